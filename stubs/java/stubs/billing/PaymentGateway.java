// Stand-in for the payment gateway (the CCAvenue URLs in Utility/Constants: GetRSA, initTrans, the response handler): a billing service that leaves every order unpaid.
package stubs.billing;

import java.util.HashMap;
import java.util.Map;

public final class PaymentGateway {
    private PaymentGateway() {
    }

    /** Takes a transaction request ("key=value&key=value...") and gives the response handler's status of its order. */
    public static String initTrans(String request) {
        Map<String, String> p = new HashMap<>();
        for (String pair : request.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return "Status: Transaction Declined\nOrder " + p.get("order_id") + ": " + p.get("currency") + " " + p.get("amount") + " unpaid";
    }
}
