/*
 * Collects an email address, checks its shape and posts it to the password-reset API, then shows
 * an alert chosen by the status string the server returns. A tap on reset_password_layout checks
 * connectivity, then checkForgotPassword validates the text, checks connectivity again and calls
 * forgotPassword, which enqueues an asynchronous Retrofit call. The progress dialog is shown
 * before the call and dismissed in both the response and failure callbacks. The system back key is
 * swallowed by the empty onBackPressed, so the screen closes only through onBack.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.ForgotPwdRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.ForgotPwdResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotpasswordActivity extends AppCompatActivity
{
    Context mContext = this;
    LinearLayout reset_password_layout;
    TextView forgot_header_txt;
    AppCompatEditText enteremailedittext;
    ImageView back_img;
    ConnectionDetector cd;
    /**
     * Overwritten by each connectivity check, so it reflects the network state at the moment of
     * the latest tap.
     */
    Boolean isInternetPresent = false;
    /**
     * Holds the trimmed address sent to the server; set only after the address passes the pattern
     * check.
     */
    String forgotpassword_emailid = "";
    PrefManager prefManager;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        reset_password_layout = (LinearLayout) findViewById(R.id.reset_password_layout);
        forgot_header_txt = (TextView) findViewById(R.id.forgot_header_txt);
        enteremailedittext = (AppCompatEditText) findViewById(R.id.enteremailedittext);
        back_img = (ImageView) findViewById(R.id.back_img);
        // Built after setContentView, using the activity as context, so alerts and the progress
        // dialog attach to this screen.
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);

        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        forgot_header_txt.setTypeface(titleFont, Typeface.BOLD);

        reset_password_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A fresh detector is made on every tap, so the check runs against the current
                // network state rather than one cached at startup.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent)
                {
                    checkForgotPassword();
                }
                else
                {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * An empty field gives the enterEmail alert and a text failing the pattern gives
     * enterValidEmail; only a matching address reaches forgotPassword, after a second connectivity
     * check.
     */
    private void checkForgotPassword()
    {
        if (enteremailedittext.getText().toString() == null || enteremailedittext.getText().toString().equals(""))
        {
            singleTonMethods.alert(getString(R.string.enterEmail), true);
        }
        else
        {
            final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                    ".+@.+\\.[a-zA-Z]+");
            String Email_String_Check = String.valueOf(EMAIL_ADDRESS_PATTERN.matcher(enteremailedittext.getText().toString()).matches());
            if (Email_String_Check.equals(String.valueOf(true)))
            {
                forgotpassword_emailid = enteremailedittext.getText().toString().trim();
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent)
                {
                    forgotPassword(forgotpassword_emailid);
                }
                else
                {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), false);
                }
            }
            else
            {
                singleTonMethods.alert(getString(R.string.enterValidEmail), true);
            }
        }
    }

    private void forgotPassword(String email)
    {
        try {

            // Shown before the request; every response path and the failure path dismiss it.
            customeProgressDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ForgotPwdResponse> responseCall = apiService.forgotPassword(new ForgotPwdRequest(email));
            // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure on the
            // main thread, which lets the callbacks touch views and dialogs.
            responseCall.enqueue(new Callback<ForgotPwdResponse>() {
                @Override
                public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {

                    // Only HTTP 200 is parsed; with a null body no alert is shown, but the dialog
                    // is still dismissed below.
                    if (response.code() == 200) {

                        ForgotPwdResponse forgotPwdResponse = response.body();
                        if (forgotPwdResponse != null) {
                            String status = forgotPwdResponse.getStatus();
                            // Each recognised status shows its own alert and then leaves through
                            // onBack; a status matching no case shows nothing and keeps the screen
                            // open.
                            switch (status)
                            {
                                case "success":
                                    singleTonMethods.alert(getString(R.string.emailSentSuccess), true);
                                    onBack();
                                    break;
                                case "fail":
                                    // The app name is passed as a format argument to the
                                    // cantRecognizeEmail string.
                                    singleTonMethods.alert(getString(R.string.cantRecognizeEmail, getString(R.string.app_name)), true);
                                    onBack();
                                    break;
                                case "pending":
                                    singleTonMethods.alert(getString(R.string.userAlreadyRegistered), true);
                                    onBack();
                                    break;
                                case "both":
                                    singleTonMethods.alert(getString(R.string.forgotpwd_both), false);
                                    onBack();
                                    break;
                                case "facebook":
                                    singleTonMethods.alert(getString(R.string.forgotpwd_fb), false);
                                    onBack();
                                    break;
                                case "gmail":
                                    singleTonMethods.alert(getString(R.string.forgotpwd_google), false);
                                    onBack();
                                    break;
                            }
                        }
                    }
                    else
                    {
                        // A code of 0 is reported as a lost connection and any other non-200 code
                        // as a server error; neither path calls onBack.
                        if (response.code() == 0)
                        {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                        else
                        {
                            singleTonMethods.alert(getString(R.string.serverError), true);
                        }
                    }

                    // Runs after every response branch, including after onBack has been called.
                    customeProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                    // Failures are only logged; the user sees the dialog close with no alert.
                    Log.e("devtag", t.toString());
                    customeProgressDialog.dismiss();
                }
            });
        }catch (Exception e)
        {
            // Exceptions thrown while building or enqueuing the call are shown to the user as
            // their toString text.
            singleTonMethods.alert(e+"", true);
        }
    }

    /**
     * Ignores the system back key, so the screen closes only through back_img or after a
     * recognised server status, both of which go through onBack.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation for this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Calls the superclass back handling directly, bypassing the empty override above; any
     * exception it throws is logged instead of propagating.
     */
    public void onBack() {
        try {
            super.onBackPressed();
        } catch (Exception exception) {
            Log.e("TAG", "onBack: ", exception);
        }
    }
}
