/*
 * Signs the user in against the backend's mobile/login endpoint. The button handler checks the two
 * fields and the connection, then doSignin posts the credentials off the UI thread. On a success
 * status it replaces the stored user row, writes the login preferences and opens the first screen.
 * A failed request, a malformed reply or a non-success status each end in a toast and leave the
 * user on this screen.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyCustomProgressDialog;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sign-in. Asks the backend for the user, stores the user row and the login preferences that the
 * other screens read, then opens the first screen the way LandingPage routes a signed-in user.
 */
public class RegistrationPage extends AppCompatActivity {
    EditText mEdtUserId, mEdtPassword;
    SharedPreferences sp;
    ConnectionDetector cd;
    /**
     * Shared with doSignin, which shows it before the request and dismisses it when the reply
     * arrives.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_registration_page);
        setTitle(R.string.reg_title);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A server address saved in Settings is applied before any request, so sign-in goes to
        // that server.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        cd = new ConnectionDetector(getApplicationContext());
        mEdtUserId = (EditText) findViewById(R.id.edt_user_id);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            String userId = mEdtUserId.getText().toString().trim();
            String password = mEdtPassword.getText().toString().trim();
            // The checks run in order and only the first failure is reported: empty user id, then
            // empty password, then no connection.
            if (userId.length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.reg_enter_user_id), Toast.LENGTH_SHORT).show();
            } else if (password.length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.reg_enter_password), Toast.LENGTH_SHORT).show();
            } else if (!cd.isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
            } else {
                // Both fields are trimmed before sending, so surrounding spaces never become part
                // of the credentials.
                new doSignin().execute(userId, password);
            }
        });
    }

    private class doSignin extends AsyncTask<String, String, String> {
        /**
         * Kept from doInBackground so that onPostExecute can fall back to the typed id and pass
         * the password to Const.passwordHash.
         */
        String userId, password;

        @Override
        protected void onPreExecute() {
            progressDialog = MyCustomProgressDialog.ctor(RegistrationPage.this);
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            userId = params[0];
            password = params[1];
            try {
                // The body is form-encoded, and URLEncoder escapes characters such as & and =. For
                // example, a&b is sent as a%26b, so a credential cannot split into extra fields.
                return new HttpConfig().httpPost(Const.API_URL + "mobile/login", "userId=" + URLEncoder.encode(userId, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8"), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                // Null marks a failed request; trim on it in onPostExecute throws and ends in the
                // please-try-again toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so every outcome below, success or error, clears the
            // dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject json = new JSONObject(result.trim());
                // Any status other than "success" (ignoring case) shows the server's error text,
                // or oops_error when the reply has none.
                if (!"success".equalsIgnoreCase(json.optString("status"))) {
                    Toast.makeText(getApplicationContext(), json.optString("error", getResources().getString(R.string.oops_error)), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id the server returns takes priority; the typed id is used only when the
                // reply has none.
                String signedInId = json.optString("userId", userId);
                ContentValues values = new ContentValues();
                values.put("user_id", signedInId);
                // groupList is required: without it getJSONArray throws and sign-in ends in the
                // retry toast. The other fields are stored as null when the reply lacks them.
                values.put("group_list", json.getJSONArray("groupList").toString());
                values.put("refresh_rate", json.optString("refreshRate", null));
                values.put("history_interval", json.optString("historyInterval", null));
                values.put("support_adds", json.optString("supportAdds", null));
                // The old row is deleted before the insert, so the table holds only this user.
                new DaoHandler(getApplicationContext(), true).deleteUserDB();
                new DaoHandler(getApplicationContext(), true).insertUserData(values);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("login_status", true);
                editor.putBoolean("is_logged_in", true);
                editor.putString("user_name", signedInId);
                // Stores what Const.passwordHash returns for the signed-in id and the typed
                // password.
                editor.putString("password", Const.passwordHash(signedInId, password));
                editor.commit();
                Constant.is_logged_in = true;
                // Only "Home" (ignoring case) opens HomeActivity. Every other value, including the
                // default and the DashBoard choice Settings can store, opens the vehicle list.
                String firstActivity = sp.getString("first_activity", "Vehicle");
                startActivity(new Intent(RegistrationPage.this, "Home".equalsIgnoreCase(firstActivity)
                        ? HomeActivity.class : VehicleListNewActivity.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
