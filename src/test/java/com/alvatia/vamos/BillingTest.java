/*
 * Follows billing from the vehicle list's side menu. The pending-payment screen lists two invoices
 * totalling 5750.50, and tapping that total opens the library's payment screen with the amount
 * filled in. Paying posts to the trans_url kept in preferences. The payment() helper signs in and
 * checks the invoice list every time, so each test starts on the payment screen. From there the
 * tests vary the transaction answer or the amount, or leave by the back arrow.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.lib.testotpappnew.PaymentActivity;
import com.sytetix.lib.testotpappnew.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Billing: the side menu's billing row, the pending invoices, paying, the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** The pending invoices from the backend the settings name, and the payment screen their total opens. */
    private static PaymentActivity payment() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_billing).performClick();
        PendingPaymentActivity pending = next(PendingPaymentActivity.class);
        // Gives the invoice request time to reach the backend and the adapter time to fill before
        // counting rows.
        settle(1000);
        assertEquals(2, ((RecyclerView) pending.findViewById(R.id.card_recycler_view)).getAdapter().getItemCount());
        assertEquals("5750.50", ((TextView) pending.findViewById(R.id.txt_total_balance)).getText().toString());
        pending.findViewById(R.id.bottom_total_amount_layout).performClick();
        return next(PaymentActivity.class);
    }

    @Test
    public void payNowReachesTheGatewayWhichLeavesTheInvoicesUnpaid() throws Exception {
        PaymentActivity payment = payment();
        EditText amount = payment.findViewById(R.id.edt_amount);
        assertEquals("5750.50", amount.getText().toString());
        payment.findViewById(R.id.btn_paynow).performClick();
        settle(1000);
        String status = ((TextView) next(StatusActivity.class).findViewById(R.id.textView1)).getText().toString();
        // The backend declines the transaction, and the status screen must report the full 5750.50
        // as still unpaid; only the text's start and end are checked.
        assertTrue(status, status.startsWith("Status: Transaction Declined") && status.endsWith("INR 5750.50 unpaid"));
    }

    @Test
    public void aGatewayThatDoesNotAnswerLeavesTheUserOnThePaymentScreen() throws Exception {
        PaymentActivity payment = payment();
        int closed;
        // Port 0 makes the system pick a free loopback port. Closing the socket when the try block
        // ends leaves a port with no listener, so the payment request cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // Changing trans_url after the payment screen is open only takes effect if the URL is read
        // when pay is tapped, and the test relies on that.
        PreferenceManager.getDefaultSharedPreferences(payment).edit().putString("trans_url", "http://127.0.0.1:" + closed + "/transaction/initTrans").commit();
        payment.findViewById(R.id.btn_paynow).performClick();
        settle(1000);
        // A failed request must show this toast and start no status screen.
        assertEquals("Failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() throws Exception {
        PaymentActivity payment = payment();
        EditText amount = payment.findViewById(R.id.edt_amount);
        // Both the empty text and "0" must set the field error and start nothing. The settle gives
        // any request that did go out time to show up.
        for (String refused : new String[]{"", "0"}) {
            amount.setText(refused);
            payment.findViewById(R.id.btn_paynow).performClick();
            settle(300);
            assertEquals("Please enter amount", String.valueOf(amount.getError()));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void theBackArrowReturnsToTheVehicleList() throws Exception {
        PaymentActivity payment = payment();
        Toolbar toolbar = payment.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow has no id to look up, so it is found as the ImageButton
        // child and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        next(VehicleListNewActivity.class);
        // The back arrow both starts the vehicle list and finishes the payment screen.
        assertTrue(payment.isFinishing());
    }
}
