/*
 * Runs a change-password screen. It checks three password fields on the device and sends the
 * change to the server. The current password is checked by passing the user name and typed text to
 * Const.passwordHash and comparing the result with the "password" intent extra. Only then are
 * userId, oldPassword and newPassword sent through Retrofit's resetPassword call. On success the
 * hashed new password is saved under "password" in the default shared preferences. The fromLogin
 * flag is shared by onCreate, the success callback and onBackPressed. It decides whether leaving
 * clears the login flags and opens RegistrationPage, or opens VehicleListNewActivity.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.alvatia.model.ChangePasswordResponse;
import com.alvatia.vamos.databinding.ActivityChangePasswordBinding;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Set first in onCreate; every listener and callback reaches the views through it, so none may
     * run before setContentView.
     */
    ActivityChangePasswordBinding binding;
    /**
     * Default shared preferences, written both here and in onBackPressed; each write uses commit,
     * which saves synchronously.
     */
    SharedPreferences sp;
    /**
     * strUserName is the userId sent to the server and the salt-like first argument to
     * Const.passwordHash; passsword holds the value that hash must equal for the current password
     * to pass.
     */
    String strUserName, passsword;
    /**
     * Read in onBackPressed to pick the destination; the success callback sets it true so a
     * completed change takes the login-clearing path.
     */
    Boolean fromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
            sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            strUserName = getIntent().getStringExtra("user_name");
            passsword = getIntent().getStringExtra("password");
            // Defaults to false when the extra is absent, which sends the user to
            // VehicleListNewActivity on leaving.
            fromLogin = getIntent().getBooleanExtra("fromLogin",false);
            // When arriving from login, both "is_logged_in" and "login_status" are set false
            // before the user does anything, and the info text is shown; onBackPressed clears them
            // again on the way out.
            if(fromLogin){
                try {
                    SharedPreferences.Editor preferencesEditor;
                    preferencesEditor = sp.edit();
                    preferencesEditor.putBoolean("is_logged_in", false);
                    preferencesEditor.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreferences.Editor preferencesEditor;
                preferencesEditor = sp.edit();
                preferencesEditor.putBoolean("login_status", false);
                preferencesEditor.commit();

                binding.txtInfo.setVisibility(View.VISIBLE);
            }
            // Back arrow and cancel both go through onBackPressed, so the choice of destination
            // stays in one place.
            binding.pwdBackArrow.setOnClickListener((v) -> {
                onBackPressed();
            });

            // The layout's selected state acts as the visibility flag: unselected means masked, so
            // a click unmasks, then the state is flipped; the cursor is put back at the end after
            // the transformation swap.
            binding.txtNewPwd.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!binding.txtNewPwd.isSelected()) {
                        // show password
                        binding.newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        // hide password
                        binding.newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    Log.d("TAG", "onClick: is " + binding.txtNewPwd.isSelected());
                    binding.txtNewPwd.setSelected(!binding.txtNewPwd.isSelected());
                    binding.newPwd.setSelection(binding.newPwd.getText().length());
                }
            });
            // Same show/hide toggle as the new-password field, for the current password.
            binding.txtCurentPwd.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!binding.txtCurentPwd.isSelected()) {
                        // show password
                        binding.currentPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        // hide password
                        binding.currentPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    Log.d("TAG", "onClick: is " + binding.txtCurentPwd.isSelected());
                    binding.txtCurentPwd.setSelected(!binding.txtCurentPwd.isSelected());
                    binding.currentPwd.setSelection(binding.currentPwd.getText().length());
                }
            });

            // Same show/hide toggle, for the confirm field.
            binding.txtConfirmPwd.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!binding.txtConfirmPwd.isSelected()) {
                        // show password
                        binding.cnfmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        // hide password
                        binding.cnfmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    Log.d("TAG", "onClick: is " + binding.txtConfirmPwd.isSelected());
                    binding.txtConfirmPwd.setSelected(!binding.txtConfirmPwd.isSelected());
                    binding.cnfmPwd.setSelection(binding.cnfmPwd.getText().length());
                }
            });

            // Editing the current password only clears its error; unlike the other two fields,
            // spaces are kept here.
            binding.currentPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    binding.txtCurentPwd.setError(null);
                    binding.txtCurentPwd.setErrorEnabled(false);
                }
            });

            binding.newPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Spaces are stripped as typed. setText fires afterTextChanged again, but the
                    // second pass finds no spaces, so the equality check ends the loop; e.g. "ab
                    // c" becomes "abc", then "abc" equals itself and nothing more happens.
                    String NEW = s.toString().replaceAll(" ", "");
                    if (!s.toString().equals(NEW)) {
                        binding.newPwd.setText(NEW);
                        // setText moves the cursor, so it is put back at the end of the cleaned
                        // text.
                        binding.newPwd.setSelection(NEW.length());
                    }
                    // Any error left from the update check is removed as soon as the field
                    // changes.
                    binding.txtNewPwd.setError(null);
                    binding.txtNewPwd.setErrorEnabled(false);
                }
            });

            binding.cnfmPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Same space stripping and loop guard as the new-password field.
                    String CONFRIM = s.toString().replaceAll(" ", "");
                    if (!s.toString().equals(CONFRIM)) {
                        binding.cnfmPwd.setText(CONFRIM);
                        binding.cnfmPwd.setSelection(CONFRIM.length());
                    }
                    binding.txtConfirmPwd.setError(null);
                    binding.txtConfirmPwd.setErrorEnabled(false);
                }
            });

            // Checks run in a fixed order, and the first failure marks its field and stops. The
            // current password must be non-empty and hash-match. The new password needs 6 or more
            // characters. The confirm field needs 6 or more and must equal the new one. New must
            // differ from current. At most 6 characters may be non-alphanumeric. The text watchers
            // clear these errors on the next edit.
            binding.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "onClick: update");
                    // An empty current password and a wrong one both fail here and get the same
                    // message.
                    if (binding.currentPwd.getText().toString().trim() != null && binding.currentPwd.getText().length() > 0 && Const.passwordHash(strUserName, binding.currentPwd.getText().toString()).equals(passsword)) {
                        // length() > 5 means at least 6 characters, counted after the watcher has
                        // removed spaces.
                        if (binding.newPwd.getText().toString().trim() != null && binding.newPwd.getText().length() > 5) {
                            if (binding.cnfmPwd.getText().toString().trim() != null && binding.cnfmPwd.getText().length() > 5 && binding.cnfmPwd.getText().toString().equals(binding.newPwd.getText().toString())) {
                                if (!binding.currentPwd.getText().toString().equals(binding.newPwd.getText().toString())) {
                                    // count characters that are not letters or digits
                                    int int_CrctrCntr = 0;
                                    // Counts characters outside ASCII a–z, A–Z and 0–9; "pass@#12"
                                    // gives 2, and accented letters count as well. The confirm
                                    // text is scanned, which equals the new text at this point.
                                    for (int j = 0; j < binding.cnfmPwd.getText().length(); j++) {
                                        char cChar_ = binding.cnfmPwd.getText().charAt(j);
                                        if (!((cChar_ >= 'a' && cChar_ <= 'z') || (cChar_ >= 'A' && cChar_ <= 'Z') || (cChar_ >= '0' && cChar_ <= '9'))) {
                                            int_CrctrCntr = int_CrctrCntr + 1;
                                        }
                                    }

                                    // A count of 7 or more is rejected; exactly 6 passes, e.g.
                                    // "ab!!!!!!" (6) is sent, "ab!!!!!!!" (7) is not.
                                    if (int_CrctrCntr > 6) {
                                        Log.d("TAG", "onClick: " + int_CrctrCntr + " greater than 6 not allowed");
                                        binding.txtConfirmPwd.setError("Minimum 6 special characters only allowed ");
                                        binding.txtNewPwd.setError("Minimum 6 special characters only allowed ");
                                        binding.txtConfirmPwd.setErrorEnabled(true);
                                        binding.txtNewPwd.setErrorEnabled(true);
                                    }
                                    else{
                                        // Built with org.json, then reparsed into a Gson
                                        // JsonObject, which is the type resetPassword takes; old
                                        // and new passwords go as typed, not hashed.
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("userId", strUserName);
                                            jsonObject.put("oldPassword", binding.currentPwd.getText().toString());
                                            jsonObject.put("newPassword", binding.newPwd.getText().toString());
                                            JsonParser parser = new JsonParser();
                                            JsonObject gsonObject = (JsonObject) parser.parse(jsonObject.toString());
                                            Log.d("TAG", "onClick: password request");
                                            // The request is asynchronous; Retrofit on Android
                                            // delivers these callbacks on the main thread, so the
                                            // views and toasts can be touched directly.
                                            Call<ChangePasswordResponse> resetPasswordCall = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).resetPassword(gsonObject);
                                            resetPasswordCall.enqueue(new Callback<ChangePasswordResponse>() {
                                                @Override
                                                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                                                    // A null body covers error status codes and empty
                                                    // replies; both get the generic error toast.
                                                    if (response.body() != null) {
                                                        // Only a response string equal to "Success",
                                                        // ignoring case, counts as done; any other value
                                                        // shows the server's error text.
                                                        if (response.body() != null && response.body().getResponse() != null && response.body().getResponse().equalsIgnoreCase("Success")) {
                                                            Toast.makeText(ChangePasswordActivity.this, "" + response.body().getResponse(), Toast.LENGTH_SHORT).show();
                                                            SharedPreferences.Editor preferencesEditor = sp.edit();
                                                            // The new hash replaces the stored one. fromLogin is
                                                            // then forced true, so onBackPressed clears both
                                                            // login flags and opens RegistrationPage.
                                                            preferencesEditor.putString("password", Const.passwordHash(strUserName, binding.newPwd.getText().toString()));
                                                            preferencesEditor.commit();
                                                            fromLogin = true;
                                                            onBackPressed();
                                                        }
                                                        else {
                                                            Toast.makeText(ChangePasswordActivity.this, "" + response.body().getError(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(ChangePasswordActivity.this, R.string.oops_error, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                                    // Network or conversion failures show the same
                                                    // generic toast as a null body.
                                                    Toast.makeText(ChangePasswordActivity.this, R.string.oops_error, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } catch (Exception e) {
                                            // Catches JSONException from put and any parse or
                                            // client setup error, so a bad request shows a toast
                                            // instead of crashing the click.
                                            e.printStackTrace();
                                            Toast.makeText(ChangePasswordActivity.this, R.string.oops_error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    binding.txtNewPwd.setError("New password should not be same as current password");
                                    binding.txtNewPwd.setErrorEnabled(true);
                                }
                            } else {
                                binding.txtConfirmPwd.setError("Confirm password must be match with new password");
                                binding.txtConfirmPwd.setErrorEnabled(true);
                            }
                        } else {
                            binding.txtNewPwd.setError("6-character minimum; case sensitive");
                            binding.txtNewPwd.setErrorEnabled(true);
                        }
                    } else {
                        binding.txtCurentPwd.setError("6-character minimum; case sensitive");
                        binding.txtCurentPwd.setErrorEnabled(true);
                    }
                }
            });

            binding.cancel.setOnClickListener((v) -> {
                onBackPressed();
            });

        } catch (Exception e) {
            // Any setup exception is only logged, so the listeners registered after the failing
            // step are not attached.
            Log.d("TAG", "onCreate: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Always starts a fresh activity and finishes this one instead of returning to the previous
     * screen; every exit from this screen (back key, arrow, cancel, success) comes here.
     */
    @Override
    public void onBackPressed() {
        if(fromLogin){
            try {
                SharedPreferences.Editor preferencesEditor;
                preferencesEditor = sp.edit();
                preferencesEditor.putBoolean("is_logged_in", false);
                // Same flag clearing as in onCreate, repeated so that a success reached by a
                // non-login entry also logs out.
                preferencesEditor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }
            SharedPreferences.Editor preferencesEditor;
            preferencesEditor = sp.edit();
            preferencesEditor.putBoolean("login_status", false);
            preferencesEditor.commit();

            // Registration screen is the destination after the login flags are cleared.
            startActivity(new Intent(this, RegistrationPage.class));
        }else {
            startActivity(new Intent(this, VehicleListNewActivity.class));
        }
        // Removes this screen so it is not left behind the one just started.
        finish();
    }

}
