/*
 * Shows the sign-in screen, checks the email and password fields on the device, and sends them to
 * the login endpoint. A successful reply stores the user details and token, opens the map screen
 * and closes this one. The forgot-password link opens a dialog that asks for an email, checks it,
 * and sends it to the reset endpoint; on success it opens the create-password screen and passes
 * that email along. Both network paths work the same way: check connectivity, show progress, queue
 * an asynchronous Retrofit call, and in the callback handle codes 200 and 401, while any other
 * code only hides the progress indicator.
 */
package com.alvelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alvelix.R;
import com.alvelix.activity.resetpassword.CreatePasswordActivity;
import com.alvelix.model.login.NormalLogin;
import com.alvelix.model.login.UserDetails;
import com.alvelix.retrofit.RestService;
import com.alvelix.utility.CheckNetwork;
import com.alvelix.utility.CommonUtility;
import com.alvelix.utility.CustomTextView;
import com.alvelix.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    CustomTextView tv_register,tv_forgotpassword;
    EditText et_email, et_password;
    LinearLayout ll_submit;
    /**
     * Keeps a reference to this activity so the anonymous Retrofit callbacks can use it as a
     * Context without writing LoginActivity.this.
     */
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentOfView(R.layout.activity_login);
        // initView runs after the layout is set, because its view lookups need the inflated views
        // to exist.
        initView();
    }

    private void initView() {
        tv_register = findViewById(R.id.tv_register);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        ll_submit = findViewById(R.id.ll_submit);
        tv_forgotpassword = findViewById(R.id.tv_forgotpassword);
        // Listeners are attached only after all three views are found, because clickListen calls
        // methods on each of them.
        clickListen();
    }

    void clickListen(){
        tv_register.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        tv_forgotpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Chooses the action by view id: register opens the registration screen, submit runs
        // validation and then login, and forgot-password opens the email dialog; any other id is
        // ignored.
        switch (view.getId()){
            case R.id.tv_register:
                CommonUtility.startNewActivity(this, RegistrationActivity.class, false);
                break;
            case R.id.ll_submit:
                validationCheckForSubmit();
                break;
            case R.id.tv_forgotpassword:
                forgotPassword();
                break;
            default:
                break;
        }
    }

    private void forgotPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The input field is built in code and set as the dialog's content; it is final so the
        // button lambda can read its text.
        final EditText edittext = new EditText(this);
        edittext.setHint(getResources().getString(R.string.enter_email));
        builder.setTitle("Forgot Password");
        builder.setMessage("Please enter your registered email. Code will be sent to your registered email.");
        builder.setView(edittext);

        // AlertDialog closes on either button, so when a check fails the toast appears and the
        // user has to tap forgot-password again.
        builder.setPositiveButton("Send", (dialog, which) -> {
            if(TextUtils.isEmpty(edittext.getText().toString().trim())){
                Toast.makeText(this, "Please enter an email.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!Utility.isEmailValid((edittext.getText().toString().trim()))) {
                Toast.makeText(this, "Please enter a vaild email.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The trimmed text that passed both checks is the text sent, so leading or trailing
            // spaces never reach the request.
            servecCallForForgotPassword(edittext.getText().toString().trim());
        });
        // Cancel has no action of its own; it only closes the dialog.
        builder.setNegativeButton("Cancel", (dialog, which) -> {

        });

        builder.show();
    }

    private void servecCallForForgotPassword(String email) {
        showProgress(true);
        if (CheckNetwork.isInternetAvailable(mActivity)) {
            showProgress(true);
            // The reset call reuses the NormalLogin reply type and reads only its status and
            // message.
            Call<NormalLogin> loginCall = RestService.getInstance().restInterface.doForgotPassword(email);
            loginCall.enqueue(new Callback<NormalLogin>() {
                @Override
                public void onResponse(@NonNull Call<NormalLogin> call, @NonNull Response<NormalLogin> response) {
                    int code = response.code();
                    showProgress(false);
                    // Only 200 and 401 are handled here; a 200 with a null body shows nothing, and
                    // the spinner was already hidden above.
                    switch (code) {
                        case 200:
                            if (response.body() != null) {
                                String message = response.body().getMessage();
                                if (response.body().getStatus()) {
                                    showToastShort(message);
                                    Intent intent = new Intent(mActivity, CreatePasswordActivity.class);
                                    // The email is passed under the key "email" so the
                                    // create-password screen receives the address the request was
                                    // made for.
                                    intent.putExtra("email", email);
                                    startActivity(intent);
                                } else {
                                    showToastShort(message);
                                }
                            }
                            break;
                        case 401:
                            String authError = String.valueOf(getResources().getText(R.string.autherror));
                            showToastShort(authError);
                            break;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<NormalLogin> call, @NonNull Throwable t) {
                    // Uses toString when the throwable has no message, so the toast never shows
                    // the text "null".
                    showToastShort(t.getMessage() != null ? t.getMessage() : t.toString());
                    showProgress(false);
                }
            });
        } else {
            // Without a network no request is made; the progress indicator shown above is hidden
            // again and a toast explains why.
            showProgress(false);
            showToastShort("No internet connection detected! Enable connection & retry again");
        }
    }

    /**
     * Checks run in this order: email not blank, email format valid, password not blank. The first
     * failure sets an error on its field and returns, so each tap shows at most one error and only
     * fully valid input reaches servecCallForLogin.
     */
    private void validationCheckForSubmit() {

        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            et_email.setError(getResources().getString(R.string.enter_email));
            return;
        }
        if (!Utility.isEmailValid((et_email.getText().toString().trim()))) {
            et_email.setError(getResources().getString(R.string.email_address_not_valid));
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
            et_password.setError(getResources().getString(R.string.enter_pwd));
            return;
        }
        servecCallForLogin();
    }


    private void servecCallForLogin() {
        showProgress(true);
        if (CheckNetwork.isInternetAvailable(mActivity)) {
            showProgress(true);
            // The email is trimmed but the password is sent as typed, so " pass " keeps its
            // spaces; the trim in validation only rejects a password made entirely of spaces.
            Call<NormalLogin> loginCall = RestService.getInstance().restInterface.doLogin(
                    et_email.getText().toString().trim(),
                    et_password.getText().toString());
            loginCall.enqueue(new Callback<NormalLogin>() {
                @Override
                public void onResponse(@NonNull Call<NormalLogin> call, @NonNull Response<NormalLogin> response) {
                    int code = response.code();
                    showProgress(false);
                    switch (code) {
                        case 200:
                            if (response.body() != null) {
                                String message = response.body().getMessage();
                                // Both a true status and non-null user details are needed to sign
                                // in; a true status without details falls through to the message
                                // toast.
                                if (response.body().getStatus() && response.body().getUserDetails() != null) {
                                    UserDetails details = response.body().getUserDetails();
                                    // Session data is stored before navigating, and finish then
                                    // takes this screen off the back stack, so pressing Back from
                                    // the map does not return to login.
                                    storeUserDataToSharefrence(details, response.body().getToken());
                                    CommonUtility.startNewActivity(mActivity, MapActivity.class, false);
                                    finish();
                                } else {
                                    showToastShort(message);
                                }
                            }
                            break;
                        case 401:
                            String authError = String.valueOf(getResources().getText(R.string.autherror));
                            showToastShort(authError);
                            break;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<NormalLogin> call, @NonNull Throwable t) {
                    showToastShort(t.getMessage() != null ? t.getMessage() : t.toString());
                    showProgress(false);
                }
            });
        } else {
            showProgress(false);
            showToastShort("No internet connection detected! Enable connection & retry again");
        }
    }
}
