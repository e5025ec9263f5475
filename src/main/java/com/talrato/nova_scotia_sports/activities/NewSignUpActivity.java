/*
 * Collects a name and an email, checks them in order, and hands them to SignUpActivity in a bundle
 * under "userName" and "userEmail", then closes this screen. The "begin_key" preference decides
 * whether a skip link or a login link is shown, and the first visit changes it so that later
 * visits show the login link. The back key is ignored. The skip link, the login link and a
 * successful sign-up all leave through onBack() followed by finish().
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewSignUpActivity extends Activity implements View.OnClickListener{
    EditText username_edittext,email_edittext;
    TextView skip_txt;
    Button Signup_button;
    RelativeLayout goto_login_textview;
    PrefManager prefManager;
    ConnectionDetector cd;
    Boolean isInternetPresent=false;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    Context mContext = this;
    Dialog dialogg;
    String entered_mobilenumber= "";
    String reg_id="";
    boolean mchek = true,fcheck=true;
    Boolean isSkipped = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_up);
        overridePendingTransition(0, 0);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        String beginState = prefManager.getString("begin_key");
        customeProgressDialog = new CustomProgressDialog(mContext);
        username_edittext = (EditText)findViewById(R.id.username_edittext);
        email_edittext = (EditText)findViewById(R.id.email_edittext);
        Signup_button = (Button)findViewById(R.id.signup_button);
        skip_txt = (TextView)findViewById(R.id.skip_txt);
        goto_login_textview= (RelativeLayout) findViewById(R.id.goto_login_textview);
        reg_id = prefManager.getDeviceRegId();
        Typeface myfont = Typeface.createFromAsset(getAssets(),"fonts/PoppinsRegular.ttf");
        username_edittext.setTypeface(myfont);
        email_edittext.setTypeface(myfont);
        Signup_button.setTypeface(myfont);
        skip_txt.setTypeface(myfont,Typeface.BOLD);
        // Only the exact value "begin" shows the skip link. The preference is then changed to
        // "begin_done" right away, so a later visit takes the else branch and shows the login
        // link.
        if (beginState.equals("begin"))
        {
            skip_txt.setVisibility(View.VISIBLE);
            goto_login_textview.setVisibility(View.GONE);
            prefManager.setString("begin_key", "begin_done");
        }else
        {
            skip_txt.setVisibility(View.GONE);
            goto_login_textview.setVisibility(View.VISIBLE);
        }
        goto_login_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });
        skip_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });

        username_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The soft keyboard is hidden each time the name field gains focus, rather than
                // shown.
                if (hasFocus)
                {
                    InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(username_edittext.getWindowToken(), 0);


                }
            }
        });
        username_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A leading space wipes the whole field. setText runs this watcher again, but the
                // empty text does not start with a space, so it stops after one more pass.
                if(username_edittext.getText().toString().startsWith(" ")){
                    username_edittext.setText("");
                }

            }
        });
        Signup_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: name present, email present, email format. Only the first
        // check that fails shows an alert.
        if (v == Signup_button)
        {
            if (username_edittext.getText().toString()!=null && !username_edittext.getText().toString().equals(""))
            {
                if (email_edittext.getText().toString()!=null&& !email_edittext.getText().toString().equals(""))
                {
                    String regex = ".+@.+\\.[a-zA-Z]+";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher mmatcher = pattern.matcher(email_edittext.getText().toString());
                    boolean check = mmatcher.matches();
                    // This is the same as testing check directly, since both sides are the string
                    // "true" only when the match succeeded.
                    if (String.valueOf(check).equals(String.valueOf(true)))
                    {
                        // Any exception while building or starting the intent is swallowed. In
                        // that case onBack() and finish() are not reached and the screen stays as
                        // it is.
                        try
                        {
                            Intent intent = new Intent(mContext,SignUpActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName",username_edittext.getText().toString());
                            bundle.putString("userEmail",email_edittext.getText().toString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The new activity is started first, and only then is this one closed
                            // through the superclass back handling and finish().
                            onBack();
                            finish();
                        }catch (Exception e){}
                    }else
                    {

                        singleTonMethods.alert(getString(R.string.enterValidEmail), true);
                    }

                }else
                {
                    singleTonMethods.alert(getString(R.string.enterEmail), true);
                }


            }else
            {
                singleTonMethods.alert(getString(R.string.enterName),true);
            }



        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the superclass back handling that the empty onBackPressed below blocks; any exception
     * it throws is only logged.
     */
    public void onBack()
    {
        try
        {
            super.onBackPressed();
        }catch(Exception e)
        {
            Log.e("TAG", "onBack: ",e);
        }
    }

    /**
     * The back key does nothing here; all exits from this screen go through onBack().
     */
    @Override
    public void onBackPressed()
    {
    }

}
