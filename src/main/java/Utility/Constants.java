/*
 * Holds fixed values for the payment screen: payment gateway endpoints, the currency code and
 * merchant credentials. REDIRECT_URL and CANCEL_URL point at one handler; TRANS_URL is used only
 * when no "trans_url" preference is stored.
 */
package Utility;

public class Constants
{
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";

    public static final String GET_RSA_URL = "https://merchant.example/ccavenue/GetRSA.php";
    public static final String REDIRECT_URL = "https://merchant.example/ccavenue/ccavResponseHandler.php";
    public static final String CANCEL_URL = "https://merchant.example/ccavenue/ccavResponseHandler.php";
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    public static final String INR = "INR";
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    //use your merchant id
    public static final String ACCESS_CODE = "YOUR_ACCESS_CODE";   //use your access code

}
