/*
 * Collects the email and password, validates the email locally, and posts a normal_login request
 * only when online. The reply's status picks the outcome. "success" writes the user id,
 * registration type and sign-up flag to PrefManager and finishes; "wrong_password" and
 * "user_not_found" get their own alerts; anything else is a server error. The sign-up and
 * forgot-password links start their screens on top of this one.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.NormalLoginRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.NormalLoginResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password log in. On success the user id is stored and the screen closes, so the
 * caller's onResume sees the login.
 */
public class LoginActivity extends AppCompatActivity {

    Context mContext = this;
    EditText email_edittext, password_edittext;
    Button login_button;
    TextView login_header_txt, goto_signup_txt, forgot_password_txt;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_header_txt = findViewById(R.id.login_header_txt);
        email_edittext = findViewById(R.id.email_edittext);
        password_edittext = findViewById(R.id.password_edittext);
        login_button = findViewById(R.id.login_button);
        goto_signup_txt = findViewById(R.id.goto_signup_txt);
        forgot_password_txt = findViewById(R.id.forgot_password_txt);
        prefManager = new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // Loaded from assets once and shared by four views; only the header is bold.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        login_header_txt.setTypeface(myfont, Typeface.BOLD);
        email_edittext.setTypeface(myfont);
        password_edittext.setTypeface(myfont);
        login_button.setTypeface(myfont);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, but the password is sent exactly as typed, and whether it
                // is empty is not checked here.
                String email = email_edittext.getText().toString().trim();
                // A new detector is created on every login click rather than once in onCreate.
                cd = new ConnectionDetector(getApplicationContext());
                if (email.equals("")) {
                    singleTonMethods.alert(getString(R.string.enterEmail), true);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    singleTonMethods.alert(getString(R.string.enterValidEmail), true);
                } else if (cd.isConnectingToInternet()) {
                    normalLogin(email, password_edittext.getText().toString());
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }
            }
        });
        goto_signup_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on top, so this screen stays on the back stack beneath the sign-up
                // screen.
                startActivity(new Intent(mContext, NewSignUpActivity.class));
            }
        });
        forgot_password_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ForgotpasswordActivity.class));
            }
        });
    }

    private void normalLogin(String email, String password) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends the action name, the email and the password in one request body.
        Call<NormalLoginResponse> call = apiService.normalLogin(new NormalLoginRequest("normal_login", email, password));
        call.enqueue(new Callback<NormalLoginResponse>() {
            @Override
            public void onResponse(Call<NormalLoginResponse> call, Response<NormalLoginResponse> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    NormalLoginResponse loginResponse = response.body();
                    // A null body maps to an empty status, which falls through to the server-error
                    // alert instead of throwing.
                    String status = loginResponse == null ? "" : loginResponse.getStatus();
                    if (status.equals("success")) {
                        // The user id comes from the reply, while the registration type is fixed
                        // to "normal" for this email login.
                        prefManager.setUserId(loginResponse.getUser_id());
                        prefManager.setRegType("normal");
                        prefManager.setSignUp(true);
                        finish();
                    } else if (status.equals("wrong_password")) {
                        singleTonMethods.alert(getString(R.string.screen_login_wrong_password), true);
                    } else if (status.equals("user_not_found")) {
                        singleTonMethods.alert(getString(R.string.screen_login_user_not_found), true);
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<NormalLoginResponse> call, Throwable t) {
                // The dialog is dismissed before the network alert on this path too.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
