/*
 * Keeps one shared progress dialog in a static field that the user cannot cancel.
 * showLoadingDialog builds a new one only when none is showing, so repeated calls don't stack
 * dialogs; cancelLoading dismisses it only if it is still shown.
 */
package Utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog{
    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String loadingMsg) {
        if (progressDialog == null || !progressDialog.isShowing()){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(loadingMsg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
