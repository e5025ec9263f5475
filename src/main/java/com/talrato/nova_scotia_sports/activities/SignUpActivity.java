/*
 * Collects a user's name, email, optional mobile number, age, gender and location, checks them
 * when the sign-up button is tapped, and posts them to the server through a Retrofit call whose
 * status string decides what happens next. Location comes from chained spinners: the country
 * spinner picks which rows are visible and fills the province list, and a US state or province
 * choice fills the matching city list. Each of these listeners writes the shared country, state
 * and city fields that the request later reads. A stored begin flag decides at creation whether
 * the screen is a first-run subscribe prompt or a plain sign-up form. Success stores the user id
 * and sign-up flags in preferences and closes the screen after a short delay, while a reply that
 * the account already exists offers to link it through a second update call. The hardware back key
 * is ignored, so the screen closes only through onBack.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.NormalSignUpRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.UpdateUserRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.NormalSignupResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UpdateUserResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the sign-up button only; every other clickable view gets its
 * own anonymous listener in onCreate. The instance fields hold both the widgets and the form
 * values that listeners write and the network callbacks read. Spinner listeners, the text watcher
 * and Retrofit's Android callbacks all run on the main thread, so these fields are shared without
 * locking.
 */
public class SignUpActivity extends Activity implements View.OnClickListener {
    EditText username_edittext, email_edittext, mobileno_edittext, age_edittext;
    Spinner gender_spinner, country_edit_text, state_edit_text, city_edit_text, canada_city_spinner, selected_canadacity_spinner;
    LinearLayout state_layout, city_layout, provinces_layout, canada_city_layout;
    String selectedValue;
    /**
     * Starts empty. The two gender cards set it to "male" or "female", and the gender spinner sets
     * it to the raw item text, so whichever fired last wins. normalSignup blanks the spinner's
     * "Gender" text before sending.
     */
    String gender = "";
    Button Signup_button;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ArrayAdapter<String> gederAdapter, coutryAdapter, stateadapter, cityadapter, canadaCityAdapter;
    /**
     * Filled only when the server answers "user exist". updateAccount sends it back to link this
     * sign-up to that account.
     */
    String Account_user_id = "", user_Name, user_Email;
    RelativeLayout goto_login_textview;
    SingleTonMethods singleTonMethods;
    CustomProgressDialog customeProgressDialog;
    PrefManager prefManager;
    TextView info_textview, login, already, skip_txt, login_textview,maletxt,femaletxt;
    /**
     * These are the form values the requests read. age stays a string so that an empty entry can
     * be sent as "". country has no initial value and is first set by the country spinner's
     * listener, so normalSignup depends on that listener having run. subscribe is "Yes" or "No"
     * depending on the begin flag, and it only selects which success message appears.
     */
    String age = "", country, city = "", state = "", subscribe;
    /**
     * Holds either the empty string or the 12-character dashed number, because the length check in
     * onClick lets nothing else reach the request.
     */
    String entered_mobilenumber = "";
    /**
     * The device registration id, read from preferences in onCreate and sent unchanged with both
     * the sign-up and the update request.
     */
    String reg_id = "";
    Dialog dialogg;
    LinearLayout spindropdown_layout,male_layout,female_layout;
    /**
     * Copied from preferences in onCreate. When it is true, successful replies store the real user
     * id and set the sign-up flag; when false, they store placeholder values instead.
     * updateAccount sets it to true just before leaving.
     */
    Boolean isSkipped = false;
    Context mContext = this;
    boolean mchek = true, fcheck = true;
    ImageView female_img, male_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        // Passing 0 for both animations removes the enter transition, so the form appears without
        // animation.
        overridePendingTransition(0, 0);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // Read before any widget is configured. Its value decides further down which of the two
        // modes the screen starts in, and that branch also overwrites it.
        String beginState = prefManager.getString("begin_key");
        customeProgressDialog = new CustomProgressDialog(mContext);
        username_edittext = (EditText) findViewById(R.id.username_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        mobileno_edittext = (EditText) findViewById(R.id.mobileno_edittext);

        goto_login_textview = (RelativeLayout) findViewById(R.id.goto_login_textview);
        age_edittext = (EditText) findViewById(R.id.age_edittext);
        Signup_button = (Button) findViewById(R.id.signup_button);
        state_edit_text = (Spinner) findViewById(R.id.state_edit_text);
        canada_city_spinner = (Spinner) findViewById(R.id.canada_city_spinner);
        selected_canadacity_spinner = (Spinner) findViewById(R.id.selected_canadacity_spinner);
        city_edit_text = (Spinner) findViewById(R.id.city_edit_text);
        gender_spinner = (Spinner) findViewById(R.id.gender_spinner);
        country_edit_text = (Spinner) findViewById(R.id.country_edit_text);
        state_layout = (LinearLayout) findViewById(R.id.state_layout);
        spindropdown_layout = (LinearLayout) findViewById(R.id.spindropdown_layout);
        city_layout = (LinearLayout) findViewById(R.id.city_layout);
        provinces_layout = (LinearLayout) findViewById(R.id.provinces_layout);
        canada_city_layout = (LinearLayout) findViewById(R.id.canada_city_layout);
        info_textview = (TextView) findViewById(R.id.info_textview);
        login = (TextView) findViewById(R.id.login);
        skip_txt = (TextView) findViewById(R.id.skip_txt);
        login_textview = (TextView) findViewById(R.id.login_textview);
        male_layout = (LinearLayout) findViewById(R.id.male_layout);
        female_layout = (LinearLayout) findViewById(R.id.female_layout);
        female_img = (ImageView) findViewById(R.id.female_img);
        male_img = (ImageView) findViewById(R.id.male_img);
        femaletxt = (TextView) findViewById(R.id.femaletxt);
        maletxt = (TextView) findViewById(R.id.maletxt);
        // Sent with both requests. It is read once here, so a registration id that changes while
        // this screen is open is not picked up.
        reg_id = prefManager.getDeviceRegId();

        // Prefills the name and email passed by the caller, trimmed, and ignores null or empty
        // values. getExtras returns null when the intent carries no extras; the resulting
        // exception is swallowed, so both fields simply stay empty.
        try {
            Bundle extras = getIntent().getExtras();
            String userName = extras.getString("userName");
            String emailId = extras.getString("userEmail");
            if (userName != null) {
                if (!userName.equals("")) {
                    username_edittext.setText(userName.trim());
                }
            }
            if (emailId != null) {
                if (!emailId.equals("")) {
                    email_edittext.setText(emailId.trim());
                }
            }

        } catch (Exception e) {

        }
        // Loads the bundled regular font once for the static views. Each spinner listener below
        // loads it again to style the selected item view on every selection change.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        username_edittext.setTypeface(typeface);
        email_edittext.setTypeface(typeface);
        mobileno_edittext.setTypeface(typeface);
        age_edittext.setTypeface(typeface);
        Signup_button.setTypeface(typeface);

        info_textview.setTypeface(typeface);
        skip_txt.setTypeface(typeface, Typeface.BOLD);
        login_textview.setTypeface(typeface, Typeface.BOLD);
        login.setTypeface(typeface, Typeface.BOLD);
        maletxt.setTypeface(typeface);
        femaletxt.setTypeface(typeface);
        // First-run mode: the button reads DONE, the info text and skip link appear, the login
        // link hides and subscribe becomes "Yes". The stored flag is overwritten with "begin_done"
        // immediately, so the next creation of this screen takes the plain sign-up branch even if
        // the user leaves without submitting.
        if (beginState.equals("begin")) {
            Signup_button.setText("DONE");
            info_textview.setVisibility(View.VISIBLE);
            skip_txt.setVisibility(View.VISIBLE);
            goto_login_textview.setVisibility(View.GONE);
            subscribe = "Yes";
            prefManager.setString("begin_key", "begin_done");
        } else {
            Signup_button.setText("Sign Up");
            skip_txt.setVisibility(View.GONE);
            info_textview.setVisibility(View.GONE);
            goto_login_textview.setVisibility(View.VISIBLE);
            subscribe = "No";
        }
        // The two gender cards work as a pair. A tap sets gender and swaps drawables, backgrounds
        // and text colours on both cards, so only the tapped card shows the selected style.
        // Neither card moves the gender spinner, which can still overwrite gender later.
        male_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "male";
                male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                female_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_femaleactive));
                male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_active_bg));
                female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_bg));
                femaletxt.setTextColor(getResources().getColor(R.color.black));
                maletxt.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // Mirror of the male card: gender becomes "female" and the styles of the two cards swap
        // the other way.
        female_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "female";
                male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_active));
                female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_bg));
                female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_active_bg));
                femaletxt.setTextColor(getResources().getColor(R.color.white));
                maletxt.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // The US state list for the state spinner. Item views use spinner_listitem, whose root
        // must be a TextView because every listener below casts the selected view to one. The open
        // drop-down uses list_item.
        stateadapter = new ArrayAdapter<String>(
                mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_states));
        state_edit_text.setAdapter(stateadapter);
        stateadapter.setDropDownViewResource(R.layout.list_item);
        isSkipped = prefManager.isSkipped();
        // Android also calls onItemSelected for the initial item when the spinner is first laid
        // out, so state starts as the first entry of the list. Each new state goes to cityAstate,
        // which attaches that state's city list to city_edit_text.
        state_edit_text.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                // The displayed text is stored, not the position, and the city-list lookups below
                // compare against this exact text.
                SignUpActivity.this.state = selectedText.getText().toString();
                cityAstate(SignUpActivity.this.state);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // Writes the chosen US city into the shared city field. The Canadian city spinner writes
        // the same field, so the request carries whichever of the two fired last.
        city_edit_text.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                SignUpActivity.this.city = selectedText.getText().toString();
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // The city spinner for the Canadian path. Its adapter is attached by cityAstateCanada once
        // a province is chosen, and the chosen item goes into the same city field as the US path.
        selected_canadacity_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                SignUpActivity.this.city = selectedText.getText().toString();
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // Holds the list that canadaSelectCities attaches for CANADA. The chosen item goes into
        // state and then into cityAstateCanada, so the Canadian middle level reuses the state
        // field that the US path also writes.
        canada_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                SignUpActivity.this.state = selectedText.getText().toString();
                cityAstateCanada(SignUpActivity.this.state);

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        // A second way to set gender alongside the cards. If the item text "Gender" is what gets
        // sent, normalSignup turns it into an empty string.
        gederAdapter = new ArrayAdapter<String>(
                mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_genders));
        gender_spinner.setAdapter(gederAdapter);
        gederAdapter.setDropDownViewResource(R.layout.list_item);
        isSkipped = prefManager.isSkipped();

        // Also fires for the initial item at layout time, so gender is replaced by the spinner's
        // first entry at startup. A later tap on a gender card overrides that value.
        gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                SignUpActivity.this.gender = selectedText.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // This adapter is attached to the country spinner here. The field itself is reassigned
        // later by canadaSelectCities, but the spinner keeps this instance.
        coutryAdapter = new ArrayAdapter<String>(
                mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_newCountries));
        country_edit_text.setAdapter(coutryAdapter);
        coutryAdapter.setDropDownViewResource(R.layout.list_item);
        isSkipped = prefManager.isSkipped();
        // The choice of country decides which location rows are visible and which spinners are
        // reset. It then calls canadaSelectCities, which starts the province-then-city chain for
        // Canada.
        country_edit_text.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                TextView selectedText = (TextView) view;
                selectedText.setTypeface(typeface);
                SignUpActivity.this.country = selectedText.getText().toString();
                // Exact, case-sensitive match on the item text. The US state and city spinners
                // move back to their first entries and their rows hide, then the province and
                // Canadian city rows appear.
                if (SignUpActivity.this.country.equals("CANADA")) {
                    city_edit_text.setSelection(0);
                    state_edit_text.setSelection(0);
                    state_layout.setVisibility(View.GONE);
                    city_layout.setVisibility(View.GONE);
                    provinces_layout.setVisibility(View.VISIBLE);
                    canada_city_layout.setVisibility(View.VISIBLE);
                } else if (SignUpActivity.this.country.equals("USA")) {
                    canada_city_spinner.setSelection(0);
                    state_layout.setVisibility(View.VISIBLE);
                    city_layout.setVisibility(View.VISIBLE);
                    provinces_layout.setVisibility(View.GONE);
                    canada_city_layout.setVisibility(View.GONE);
                } else {
                    city_edit_text.setSelection(0);
                    state_edit_text.setSelection(0);
                    canada_city_spinner.setSelection(0);
                    state_layout.setVisibility(View.GONE);
                    city_layout.setVisibility(View.GONE);
                    provinces_layout.setVisibility(View.GONE);
                    canada_city_layout.setVisibility(View.GONE);
                }
                // Runs after the visibility change for every country, but it only attaches a new
                // adapter for the placeholder and for CANADA. Choosing USA therefore leaves the
                // province spinner with whatever list it last held.
                canadaSelectCities(SignUpActivity.this.country);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // Leaves through onBack, which reaches the superclass back handling because this class's
        // own onBackPressed ignores the key. finish() is then called as well.
        goto_login_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
                finish();
            }
        });
        // Skipping leaves the screen exactly as the login link does, and sends nothing.
        skip_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
                finish();
            }
        });
        // Attaches the dash formatter. The length rule in onClick expects the 12-character text
        // this formatter produces.
        mobileno_edittext.addTextChangedListener(new MyTextWatcher());
        Signup_button.setOnClickListener(this);
    }

    /**
     * Attaches the city list for the chosen province to selected_canadacity_spinner and tries to
     * keep the current city selected. The first two branches test the field and the rest test the
     * parameter; the only caller passes the field, so both forms choose the same branch. A
     * province with no branch leaves the previous list attached. For example, "Nova Scotia"
     * attaches list_of_nova_scotia and then looks up city in it.
     */
    private void cityAstateCanada(String state) {
        if (SignUpActivity.this.state.equals("Select Provinces")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.non_state));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            // ArrayAdapter.getPosition compares items with equals and returns -1 when city is not
            // in the new list.
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (SignUpActivity.this.state.equals("Alberta")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_alberta));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("British Columbia")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_british_columbia));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Manitoba")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_manitoba));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);

            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("New Brunswick")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_new_brunswick));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Newfoundland and Labrador")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_newfoundland_and_labrador));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Northwest Territories")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_northwest_territories));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Nova Scotia")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_nova_scotia));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Nunavut")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_nunavut));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Ontario")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_ontario));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Prince Edward Island")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_prince_edward_island));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Quebec")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_quebec));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Saskatchewan")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_saskatchewan));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.contentEquals("Yukon")) {
            canadaCityAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_yukon));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        }
    }

    /**
     * Fills canada_city_spinner for the placeholder country and for CANADA; other countries leave
     * it untouched. It reassigns the coutryAdapter field, so after the first call that field no
     * longer refers to the adapter still attached to country_edit_text. The city text is looked up
     * in this province-level list, so a selection is restored only if the same text appears there.
     */
    private void canadaSelectCities(String country) {
        if (this.country.equals("Select Country")) {
            coutryAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.non_county));
            coutryAdapter.setDropDownViewResource(R.layout.list_item);
            canada_city_spinner.setAdapter(coutryAdapter);
            int spinnerPosition = coutryAdapter.getPosition(city);
            canada_city_spinner.setSelection(spinnerPosition);
        } else if (this.country.equals("CANADA")) {
            coutryAdapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_canada));
            coutryAdapter.setDropDownViewResource(R.layout.list_item);
            canada_city_spinner.setAdapter(coutryAdapter);
            int spinnerPosition = coutryAdapter.getPosition(city);
            canada_city_spinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, each with its own alert:
     * non-empty name, non-empty email, email pattern, mobile length, then age range. Only the
     * exact empty string fails the name and email checks, because trimming happens later in
     * normalSignup.
     */
    @Override
    public void onClick(View view) {
        if (view == Signup_button) {
            if (username_edittext.getText().toString() != null && !username_edittext.getText().toString().equals("")) {
                if (email_edittext.getText().toString() != null && !email_edittext.getText().toString().equals("")) {
                    boolean result = Pattern.compile(".+@.+\\.[a-zA-Z]+").matcher(email_edittext.getText().toString()).matches();
                    if (String.valueOf(result).equals(String.valueOf(true))) {
                        int mobile_number_length = mobileno_edittext.getText().toString().length();
                        // 12 is the dashed form XXX-XXX-XXXX that MyTextWatcher builds from ten
                        // digits (3 + 1 + 3 + 1 + 4), and 0 means the optional number was left
                        // out. Any other length, such as 11 after deleting one digit, raises the
                        // validMobile alert.
                        if (mobile_number_length == 12 || mobile_number_length == 0) {
                            try{
                                entered_mobilenumber = mobileno_edittext.getText().toString();
                            }catch(Exception e){
                                entered_mobilenumber = "";
                            }
                            // The local int shadows the age field. If parsing fails, for empty
                            // text or non-digits, the local stays 0 and the field is blanked, and
                            // a blank field counts as valid. For example, "25" passes, "17" or
                            // "101" raise the validAge alert, and "abc" is sent as an empty age.
                            int age = 0;
                            try{
                                age = Integer.parseInt(age_edittext.getText().toString());
                                this.age = age_edittext.getText().toString();
                            }catch (Exception e){
                                this.age  = "";
                            }
                            Boolean isAgeInRange = (age >= 18 && age <= 100);
                            // An empty age skips the range test. Otherwise the parsed value must
                            // lie between 18 and 100 inclusive, so "-5", which parses, is rejected
                            // here.
                            if (SignUpActivity.this.age.equals("") || isAgeInRange) {
                                signupProcess();
                            } else {
                                singleTonMethods.alert(getString(R.string.validAge), true);
                            }
                        } else {
                            singleTonMethods.alert(getString(R.string.validMobile), true);
                        }

                    } else {
                        singleTonMethods.alert(getString(R.string.enterValidEmail), true);
                    }
                } else {
                    singleTonMethods.alert(getString(R.string.enterEmail), true);
                }
            } else {
                singleTonMethods.alert(getString(R.string.enterName), true);
            }


        }
    }


    /**
     * Calls Activity's own back handling directly, which closes the screen and bypasses the empty
     * override at the bottom of this class. Any exception it throws is logged rather than passed
     * on to the caller or the delayed runnable.
     */
    public void onBack() {
        try{
            super.onBackPressed();
        }catch (Exception e){
            Log.e("TAG", "onBack: ",e);
        }
    }

    /**
     * Sends the current form as a NormalSignUpRequest and branches on the lower-cased status of
     * the reply. It reads the shared location and gender fields, so the spinners' initial
     * selections must have been delivered before it runs. The progress dialog shown at the start
     * is dismissed on every path the callbacks can take.
     */
    public void normalSignup() {
        customeProgressDialog.show();
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Name and email are trimmed here, so leading or trailing spaces that passed validation
        // are not sent.
        String name = username_edittext.getText().toString().trim(), email = email_edittext.getText().toString().trim();

        // Placeholder texts from the state, province, city, country and gender spinners are
        // sent as empty strings. These fields are overwritten here, so they stay empty until a
        // spinner fires again.
        if (city.equals("Select City (Optional)"))
            city = "";
        // The US state placeholder and the province placeholder both become empty here, because
        // the two location paths share the state field.
        if (state.equals("Select State (Optional)") || state.equals("Select Provinces"))
            state = "";
        // country is dereferenced here, so the country spinner's listener must have fired at least
        // once before this call.
        if (country.equals("Select Country"))
            country = "";
        if (gender.equals("Gender"))
            gender = "";



        // The constructor is positional: name, email, mobile, age, gender, registration id, city,
        // state, country. Swapping two string arguments would still compile.
        NormalSignUpRequest request = new NormalSignUpRequest(name, email, entered_mobilenumber, age, gender, reg_id,
                city, state, country);
        Call<NormalSignupResponse> call = mApiInterface.normalSignUp(request);
        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so the
        // callbacks below update views and preferences directly.
        call.enqueue(new Callback<NormalSignupResponse>() {
            @Override
            public void onResponse(Call<NormalSignupResponse> call, Response<NormalSignupResponse> response) {
                // Only HTTP 200 is parsed. A code of 0 is reported as no connection, and any other
                // code as a server error.
                if (response.code() == 200) {
                    NormalSignupResponse mNormalSignupResponse = response.body();
                    if (mNormalSignupResponse != null) {
                        // Lower-casing makes the comparisons below case-insensitive; for example,
                        // "Success" and "SUCCESS" both take the success branch.
                        String status = mNormalSignupResponse.getStatus().toLowerCase();
                        if (status.equals("success")) {
                            String user_id = mNormalSignupResponse.getUser_id();
                            // The Yes and No branches store the same preferences and differ only
                            // in the alert text. The real id, the "normal" type and the sign-up
                            // flag are stored only when isSkipped is true; otherwise the id and
                            // type become a single space and the flag is false.
                            if (subscribe.equals("Yes")) {
                                if (isSkipped) {
                                    prefManager.setUserId(user_id);
                                    prefManager.setRegType("normal");
                                    prefManager.setSignUp(true);
                                } else {
                                    prefManager.setUserId(" ");
                                    prefManager.setRegType(" ");
                                    prefManager.setSignUp(false);
                                }
                                singleTonMethods.alert(getString(R.string.subscribeSuccess), true);
                                // Closing waits two seconds so the alert stays visible. The field
                                // clearing below runs at once, before the delay ends.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        onBack();
                                    }
                                }, 2000);
                                username_edittext.setText("");
                                username_edittext.setHint("Name");
                                email_edittext.setText("");
                                email_edittext.setHint("Email");
                                mobileno_edittext.setText("");
                                mobileno_edittext.setHint("Mobile Number (Optional)");
                                age_edittext.setText("");
                                age_edittext.setHint("Age (Optional)");
                                // Only the state spinner moves back to its first item. Country,
                                // city and gender keep their current selections until the screen
                                // closes.
                                state_edit_text.setSelection(0);
                            } else {
                                if (isSkipped) {
                                    prefManager.setUserId(user_id);
                                    prefManager.setRegType("normal");
                                    prefManager.setSignUp(true);
                                } else {
                                    prefManager.setUserId(" ");
                                    prefManager.setRegType(" ");
                                    prefManager.setSignUp(false);
                                }
                                singleTonMethods.alert(getString(R.string.registrationSuccess), true);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        onBack();
                                    }
                                }, 2000);

                                username_edittext.setText("");
                                username_edittext.setHint("Name");
                                email_edittext.setText("");
                                email_edittext.setHint("Email");
                                mobileno_edittext.setText("");
                                mobileno_edittext.setHint("Mobile Number (Optional)");
                                age_edittext.setText("");
                                age_edittext.setHint("Age (Optional)");
                                state_edit_text.setSelection(0);
                            }
                        } else if (status.equals("already subscribed")) {
                            String user_id = mNormalSignupResponse.getUser_id();
                            if (isSkipped) {
                                prefManager.setUserId(user_id);
                                prefManager.setRegType("normal");
                                prefManager.setSignUp(true);
                            } else {
                                prefManager.setUserId(" ");
                                prefManager.setRegType(" ");
                                prefManager.setSignUp(false);
                            }
                            singleTonMethods.alert(getString(R.string.alreadySubscribed), true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    onBack();
                                }
                            }, 2000);
                        } else if (status.equals("subscribed_success")) {
                            String user_id = mNormalSignupResponse.getUser_id();
                            if (isSkipped) {
                                prefManager.setUserId(user_id);
                                prefManager.setRegType("normal");
                                prefManager.setSignUp(true);
                            } else {
                                prefManager.setUserId(" ");
                                prefManager.setRegType(" ");
                                prefManager.setSignUp(false);
                            }
                            singleTonMethods.alert(getString(R.string.alreadyRegisteredSubscribed), true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    onBack();
                                }
                            }, 2000);
                        } else if (status.equals("user active")) {
                            singleTonMethods.alert(getString(R.string.alreadyRegisteredPlzLogin), true);
                            username_edittext.setText("");
                            username_edittext.setHint("Name");
                            email_edittext.setText("");
                            email_edittext.setHint("Email");
                            mobileno_edittext.setText("");
                            mobileno_edittext.setHint("Mobile Number (Optional)");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    onBack();

                                }
                            }, 2000);
                        } else if (status.equals("user pending")) {
                            singleTonMethods.alert(getString(R.string.alreadyRegisteredSetPwd), true);
                            username_edittext.setText("");
                            username_edittext.setHint("Name");
                            email_edittext.setText("");
                            email_edittext.setHint("Email");
                            mobileno_edittext.setText("");
                            mobileno_edittext.setHint("Mobile Number (Optional)");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    onBack();
                                }
                            }, 2000);
                        } else if (status.equals("user exist")) {
                            Account_user_id = mNormalSignupResponse.getUser_id();
                            customeProgressDialog.dismiss();
                            dialogg = new Dialog(SignUpActivity.this);
                            dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The back key may dismiss this dialog but a touch outside it may not.
                            // Dismissing it either way sends nothing and leaves the form as it
                            // was.
                            dialogg.setCancelable(true);
                            dialogg.setCanceledOnTouchOutside(false);
                            dialogg.setContentView(R.layout.logout_dialog);
                            TextView confirm_text = (TextView) dialogg.findViewById(R.id.confirm_text);
                            Button yesbtn = (Button) dialogg.findViewById(R.id.yesbutton);
                            Button nobtn = (Button) dialogg.findViewById(R.id.nobutton);
                            // The app name comes from the string resource, so the message follows
                            // whatever app_name holds.
                            confirm_text.setText("You have already registered with " + getResources().getString(R.string.app_name) + ", Do you want to connect with that account ?");

                            yesbtn.setText("Connect");
                            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                            confirm_text.setTypeface(typeface);
                            yesbtn.setTypeface(typeface);
                            nobtn.setTypeface(typeface);

                            dialogg.show();
                            // The listeners are attached after show(); the buttons exist as soon
                            // as setContentView runs, so the order does not matter.
                            yesbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogg.dismiss();
                                    // The dialog is dismissed before updateAccount shows the
                                    // progress dialog again, so the two never overlap.
                                    updateAccount();
                                }
                            });
                            nobtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogg.dismiss();
                                }
                            });
                        } else {
                            singleTonMethods.alert(getString(R.string.signupFailed), true);
                        }
                    }

                    // Runs after every 200 reply, including a null body, which otherwise does
                    // nothing. The isShowing check covers the user-exist branch, which has already
                    // dismissed the dialog.
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }

                } else if (response.code() == 0) {
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            // Network and conversion errors end here with the same server-error alert as a non-200
            // code. Nothing is stored and the form stays filled.
            @Override
            public void onFailure(Call<NormalSignupResponse> call, Throwable t) {
                if (customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Links this sign-up to the existing account reported by normalSignup. It sends
     * Account_user_id with registration type "normal", the current age, gender, registration id
     * and mobile, two empty strings, then city and state. Only the "update success" status has an
     * effect: the returned id is stored, "isSignUp" is set when the skipped preference is true,
     * isSkipped becomes true, and the screen closes. Any other 200 reply only hides the progress
     * dialog.
     */
    public void updateAccount() {
        customeProgressDialog.show();
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Age, gender, city and state hold the values that normalSignup may already have blanked,
        // so placeholder texts are sent empty here too.
        UpdateUserRequest request = new UpdateUserRequest(Account_user_id, "normal", age, gender, reg_id,
                entered_mobilenumber, "", "", city, state);
        Call<UpdateUserResponse> call = mApiInterface.updateUserAccount(request);
        call.enqueue(new Callback<UpdateUserResponse>() {
            @Override
            public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                if (response.code() == 200) {
                    UpdateUserResponse res = response.body();
                    if (res != null) {
                        String status = res.getStatus().toLowerCase();
                        if (status.equals("update success")) {
                            String user_id = res.getUser_id();
                            prefManager.setUserId(user_id);
                            // Skipped is read again from preferences rather than from the field,
                            // and only that case writes "isSignUp". Both branches then set
                            // isSkipped to true and leave.
                            if (prefManager.isSkipped()) {
                                prefManager.setBoolean("isSignUp", true);
                                isSkipped = true;
                                // onBack closes the screen before the progress dialog is dismissed
                                // below. The dismissal still runs because onBack returns normally.
                                onBack();
                            } else {
                                isSkipped = true;
                                onBack();
                            }
                        }
                    }
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }

                } else if (response.code() == 0) {
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            // A failed update leaves Account_user_id set, so tapping sign-up again goes back
            // through normalSignup rather than retrying this call.
            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                if (customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Checks connectivity before any request; without a connection, only the no-internet alert
     * appears and nothing is sent. A new detector is built from the application context on every
     * tap.
     */
    public void signupProcess() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            normalSignup();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    // Formats the mobile number as XXX-XXX-XXXX while typing
    public class MyTextWatcher implements TextWatcher {
        /**
         * Guards against re-entry. setText inside afterTextChanged triggers afterTextChanged
         * again, and the flag makes that nested call return without work, so each edit is
         * rewritten only once.
         */
        private boolean isInAfterTextChanged = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Inserts a dash when the text reaches 4 or 8 characters and that position is not already
         * a dash, moving the displaced character after it. For example, "5551" becomes "555-1",
         * "555-1234" becomes "555-123-4", and four more digits give "555-123-4567". Deleting back
         * to "555-" leaves it alone, and text of other lengths passes through unchanged.
         */
        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if(!isInAfterTextChanged){
                isInAfterTextChanged = true;
                // Reads the field instead of the editable argument. Both hold the same text, since
                // this watcher is attached only to mobileno_edittext.
                String enteredNumber = mobileno_edittext.getText().toString();
                char[] chars = enteredNumber.toCharArray();
                if(chars.length == 4 && chars[3] != '-'){
                    char cr = chars[3];
                    chars[3] = '-';
                    String newStr = new String(chars);
                    newStr += cr;
                    chars = newStr.toCharArray();
                }
                // The second check runs after the first, but a text that was just extended from 4
                // to 5 characters cannot also be 8, so at most one dash is inserted per edit.
                if(chars.length == 8 && chars[7] != '-'){
                    char cr = chars[7];
                    chars[7] = '-';
                    String newStr = new String(chars);
                    newStr += cr;
                    chars = newStr.toCharArray();
                }
                String newNumber = new String(chars);
                // setText rewrites the field even when nothing changed, and setSelection puts the
                // cursor at the end so typing continues after any inserted dash.
                mobileno_edittext.setText(newNumber);
                mobileno_edittext.setSelection(newNumber.length());
                isInAfterTextChanged = false;
            }
        }
    }

    /**
     * Adds nothing beyond the superclass; the form keeps its values across pause and resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches the city list for the chosen US state to city_edit_text and tries to reselect the
     * current city. Branches match exact text; the first two read the field and the rest the
     * parameter, which hold the same value when called from the state spinner. A state without a
     * branch leaves the previous city list attached.
     */
    public void cityAstate(String state) {
        if (this.state.equals("Select State (Optional)")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.non_state));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            // getPosition returns -1 when the current city is not in the new state's list, for
            // example right after switching from one state to another.
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (this.state.equals("Alabama")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_alabama));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Alaska")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_alaska));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Arizona")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_arizona));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Arkansas")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_arkansas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("California")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_california));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Colorado")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_colorado));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Connecticut")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_connecticut));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Delaware")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_delaware));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("District of Columbia")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_dc));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Florida")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_florida));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Georgia")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Georgia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Hawaii")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_hawaii));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Idaho")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_idaho));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Illinois")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_illinois));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Indiana")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_indiana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Iowa")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_iowa));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Kansas")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_kansas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Kentucky")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_kentucky));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Louisiana")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_louisiana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Maine")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_maine));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Maryland")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_maryland));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Massachusetts")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_massachusetts));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Michigan")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_michigan));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Minnesota")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_minnesota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Mississippi")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_mississippi));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Missouri")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Missouri));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Montana")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Montana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Nebraska")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Nebraska));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Nevada")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Nevada));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Hampshire")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_newhampshire));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Jersey")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_newjersey));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Mexico")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Newmexico));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New York")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Newyork));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("North Carolina")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Northcarolina));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("North Dakota")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Northdakota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Ohio")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Ohio));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Oklahoma")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Oklahoma));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Oregon")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Oregon));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Puerto Rico")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Puertorico));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Pennsylvania")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Pennsylvania));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Rhode Island")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Rhodeisland));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("South Carolina")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Southcarolina));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("South Dakota")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Southdakota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Tennessee")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Tennessee));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Texas")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Texas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Utah")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Utah));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Vermont")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Vermont));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Virginia")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Virginia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Washington")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Washington));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("West Virginia")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Westvrginia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Wisconsin")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Wisconsin));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Wyoming")) {
            cityadapter = new ArrayAdapter<String>(
                    mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_Wyoming));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }
    }

    /**
     * Empty override: the hardware back key does nothing on this screen. The screen is left
     * through onBack, which calls the superclass handler directly, or through finish() in the link
     * listeners.
     */
    @Override
    public void onBackPressed() {
    }
}
