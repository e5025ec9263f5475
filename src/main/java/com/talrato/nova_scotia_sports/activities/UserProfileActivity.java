package com.talrato.nova_scotia_sports.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.LastBeaconItem;
import com.talrato.nova_scotia_sports.models.pojo.request.GetUserProfileRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.UpdateUserprofileRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.GetUserProfileResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UpdateUserprofileResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UploadImageResponsePojo;
import com.talrato.nova_scotia_sports.tools.AndroidMultiPartEntity;
import com.talrato.nova_scotia_sports.tools.BeaconCallback;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.RoundedTransformationBuilder;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs as a single screen whose form values live in fields, so the click handler, spinner
 * listeners, network callbacks and enableSubmitIfReady can all read what the others wrote. The
 * system back key is ignored by onBackPressed, so the user leaves through onBack, the dashboard
 * icon, or the automatic close after a missing connection or a successful update.
 */
public class UserProfileActivity extends AppCompatActivity {
    Context mContext;
    LinearLayout back_layout;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    /**
     * Filled from PrefManager in onCreate and sent with every profile update as the device
     * registration id.
     */
    String device_id = "";
    String user_id;

    ConnectionDetector cd;
    /**
     * Refreshed from a new ConnectionDetector right before each network decision; it is not kept
     * current between checks.
     */
    Boolean isInternetPresent = false;

    ImageView male_img, female_img, transgen_img;
    TextView maletxt, femaletxt;
    LinearLayout male_layout, female_layout, transgen_layout;
    TextView gendertextview;
    /**
     * The static fields below outlive a single activity instance and are shared by all instances.
     * phone_no, genderStr, first_name, last_name, age and the T-suffixed location fields hold the
     * values last loaded from the server, which enableSubmitIfReady treats as the baseline for
     * detecting edits.
     */
    static String phone_no;
    static String genderStr;
    /**
     * phone and gender hold what the user entered or picked and are what UpdateProfile sends;
     * gender is set by the three gender buttons and reset to the loaded value after each profile
     * load.
     */
    static String phone;
    static String gender;

    /**
     * Current location choices, written by the spinner listeners and by GetUserProfile and sent by
     * UpdateProfile; they start as empty strings rather than null.
     */
    static String country = "", city = "";
    /**
     * Loaded age; GetUserProfile replaces a null, "null", empty or "0" value with an empty string,
     * and the update handler overwrites it with the validated field text.
     */
    static String age;
    /**
     * firstname and lastname hold the trimmed form text captured when update is tapped, while
     * first_name and last_name below hold the loaded server values used as the change baseline.
     */
    static String firstname;
    static String lastname;
    static String last_name;
    static String first_name;
    static String state = "";
    /**
     * The state or province value handed to the update request; UpdateProfile copies state into it
     * after clearing placeholder labels.
     */
    static String stateString = "";
    EditText firstname_edit_text, lastname_edit_text, phn_edit_text, age_edit_text;
    EditText email_edit_text;

    TextView update;

    /**
     * isReady means the first name field has at least two characters; isDisable latches to true
     * the first time any field differs from the loaded profile. The update button is enabled only
     * while both are true.
     */
    boolean isReady;
    boolean isDisable;

    /**
     * One progress dialog shared by every server call; each call shows it and its callbacks
     * dismiss it.
     */
    CustomProgressDialog customeProgressDialog;

    /**
     * Full-screen error dialog rebuilt on each failed call; its button dismisses it and repeats
     * the same call.
     */
    Dialog dialogg;

    /**
     * Read from the last stored beacon in onCreate; UUID, Major and Minor take these values only
     * when all three strings are non-empty.
     */
    String UUIDStr, MajorStr, MinorStr;
    String company_id;

    TextView username_textview, heading;
    TextView beacon_details;
    BeaconCallback beaconCallback;
    String sensor_id;

    /**
     * Set true in onResume and false in onPause through startScan and stopScan.
     */
    private boolean mIsScanning;

    /**
     * state_edit_text and city_edit_text are the state and city spinners shown when the country is
     * USA.
     */
    Spinner state_edit_text, city_edit_text;
    String id;
    String name;
    String image;
    String oldName = "";
    int Major = 0;
    int Minor = 0;
    String beaconPrint = "";
    ToggleButton chkState;
    /**
     * The selected_* fields mirror the PrefManager keys decadeEdit_* and genreEdit_*, each a
     * comma-separated list whose entries line up by position; the FinalSelection fields are the
     * ids joined again when update is tapped.
     */
    static String decadeFinalSelection, decadeselected_id, decadeselected_name, decadeselected_image, genreFinalSelection, genreselected_id, genreselected_name, genreselected_image;
    /**
     * Loaded state, city and country, or placeholder labels when missing; enableSubmitIfReady
     * compares them with the spinners and the country field to detect a location change.
     */
    static String stateT, cityT, countryT = "";

    /**
     * picView and profileimage are both bound to R.id.profileimage, so they refer to the same
     * view.
     */
    ImageView picView;

    ImageView profileimage;
    Dialog choose_image_dialog;

    String companyinfo_responseString;
    int companypage_status;

    Dialog campDialog;
    String campign_id;
    String campign_nme;
    String campign_des;
    String campign_cnt;
    String campign_typ;
    ArrayList<String> cmp_id;
    ArrayList<String> cmp_nme;
    ArrayList<String> cmp_desc;
    ArrayList<String> cmp_cnt;
    ArrayList<String> cmp_typ;
    /**
     * Kept across recreation through onSaveInstanceState and onRestoreInstanceState under the key
     * cameraImageUri.
     */
    Uri mImageUri;
    String UUID = "";
    int VCstatuscode;
    String exhibit_id = "";

    ArrayList<String> idList, nameList, imgList;

    /**
     * Adapters are replaced, not edited, whenever a parent choice changes; each new adapter is set
     * on its spinner before getPosition is used to reselect the saved value.
     */
    ArrayAdapter<String> stateadapter, cityadapter;
    /**
     * countryAdapter first lists the countries for select_country_spinner, then canadaSelectCities
     * reassigns the field to the list shown in country_spinner. GetUserProfile looks up the saved
     * country in newCountryAdapter and applies that position to select_country_spinner, so the two
     * country arrays must keep the same order.
     */
    ArrayAdapter<String> countryAdapter, newCountryAdapter; ArrayAdapter<String> canadaCityAdapter;

    /**
     * country_spinner holds the entries its listener treats as provinces, select_country_spinner
     * holds the countries, and selected_canadacity_spinner holds the cities of the chosen
     * province.
     */
    Spinner country_spinner; Spinner select_country_spinner; Spinner selected_canadacity_spinner;

    static String dataj;

    /**
     * state_layout and city_layout wrap the US spinners; country_layout and canada_city_layout
     * wrap the province spinner and the Canadian city spinner.
     */
    LinearLayout decade_dynlayout, genre_dynlayout, state_layout, city_layout, country_layout, canada_city_layout;
    /**
     * Parallel lists filled in onResume; the Name and Images lists then carry one extra empty
     * entry at the end, which the dyn layout loops stop before.
     */
    ArrayList<String> decadeID, decadeName, decadeImages, genreID, genreName, genreImages;

    ImageView live_img;

    /**
     * Request codes for startActivityForResult; onActivityResult only reacts to the cropper
     * library's own request code.
     */
    final int CAMERA_CAPTURE = 1;
    final int PICK_FROM_GALLERY = 3;
    final int CROP_PIC = 2;
    Uri pic;
    /**
     * The last cropped bitmap; saved to disk for upload and drawn round into the profile view once
     * the server confirms the upload.
     */
    Bitmap thePic;
    /**
     * Absolute path of the saved JPEG, set by persistImage before either upload path reads it.
     */
    String filePath;
    boolean mchek = true, fcheck = true;
    /**
     * Byte length of the whole multipart body, used as the denominator for upload progress.
     */
    long totalSize = 0;
    /**
     * Comma-separated ids built up by appendCampID.
     */
    String temp = "";

    Boolean isPause = false;
    Boolean isCampn2Show = false;

    /**
     * Order matters here: views are bound first, then listeners, then controllsStaus(false) locks
     * the inputs before GetUserProfile runs, so the user cannot edit fields that the response is
     * about to overwrite. The final isDisable = false clears the change latch after setup, before
     * the asynchronous profile response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_userprofile);

        username_textview = (TextView) findViewById(R.id.username_textview);
        // Find the layout for dynamic layout
        decade_dynlayout = (LinearLayout) this.findViewById(R.id.decade_dynlayout);
        genre_dynlayout = (LinearLayout) this.findViewById(R.id.genre_dynlayout);

        state_layout = (LinearLayout) this.findViewById(R.id.state_layout);
        city_layout = (LinearLayout) this.findViewById(R.id.city_layout);
        country_layout = (LinearLayout) this.findViewById(R.id.country_layout);
        canada_city_layout = (LinearLayout) this.findViewById(R.id.canada_city_layout);
        live_img = (ImageView) findViewById(R.id.live_img);
        age_edit_text = (EditText) findViewById(R.id.age_edit_text);

        // Fixed company id sent with the profile, update and upload requests from this screen.
        company_id = "1";

        male_layout = (LinearLayout) findViewById(R.id.male_layout);
        female_layout = (LinearLayout) findViewById(R.id.female_layout);
        transgen_layout = (LinearLayout) findViewById(R.id.transgen_layout);
        female_img = (ImageView) findViewById(R.id.female_img);
        transgen_img = (ImageView) findViewById(R.id.transgen_img);
        male_img = (ImageView) findViewById(R.id.male_img);
        femaletxt = (TextView) findViewById(R.id.femaletxt);
        maletxt = (TextView) findViewById(R.id.maletxt);
        // Set before anything that needs a Context, such as PrefManager, SingleTonMethods and the
        // progress dialog.
        mContext = this;
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // Both come from PrefManager; user_id names the profile to load and update and also the
        // saved image file.
        device_id = prefManager.getDeviceRegId();
        user_id = prefManager.getUserId();


        // Created once and reused by every request method of this screen.
        customeProgressDialog = new CustomProgressDialog(mContext);

        try {
            LastBeaconItem lastBeaconItem = prefManager.getLastBeacon();
            UUIDStr = lastBeaconItem.getUuid();
            MajorStr = lastBeaconItem.getMajor();
            MinorStr = lastBeaconItem.getMinor();
            exhibit_id = lastBeaconItem.getExhibitID();

            // All three parts must be non-empty. Any exception in this block is swallowed. If it
            // comes from parsing MajorStr or MinorStr, UUID has already been set, while Major and
            // Minor keep their earlier values, 0 by default.
            if (!UUIDStr.equals("") && !MajorStr.equals("") && !MinorStr.equals("")) {
                UUID = UUIDStr;
                Major = Integer.parseInt(MajorStr);
                Minor = Integer.parseInt(MinorStr);
            }
        } catch (Exception e) {

        }

        idList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        imgList = new ArrayList<String>();
        cmp_id = new ArrayList<String>();
        cmp_nme = new ArrayList<String>();
        cmp_desc = new ArrayList<String>();
        cmp_cnt = new ArrayList<String>();
        cmp_typ = new ArrayList<String>();
        // Built once here with no title and a transparent background, centered, and cancelable by
        // touching outside.
        campDialog = new Dialog(mContext);
        campDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        campDialog.setCancelable(true);
        campDialog.setCanceledOnTouchOutside(true);
        campDialog.setContentView(R.layout.campaign);
        campDialog.getWindow().setGravity(android.view.Gravity.CENTER);
        campDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        decadeID = new ArrayList<String>();
        decadeName = new ArrayList<String>();
        decadeImages = new ArrayList<String>();
        genreID = new ArrayList<String>();
        genreName = new ArrayList<String>();
        genreImages = new ArrayList<String>();
        heading = (TextView) findViewById(R.id.heading);
        update = (TextView) findViewById(R.id.updatebutton);
        profileimage = (ImageView) findViewById(R.id.profileimage);
        chkState = (ToggleButton) findViewById(R.id.chkState);
        firstname_edit_text = (EditText) findViewById(R.id.firstname_edit_text);
        lastname_edit_text = (EditText) findViewById(R.id.lastname_edit_text);
        phn_edit_text = (EditText) findViewById(R.id.phn_edit_text);
        picView = (ImageView) findViewById(R.id.profileimage);
        email_edit_text = (EditText) findViewById(R.id.email_edit_text);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);

        state_edit_text = (Spinner) findViewById(R.id.state_edit_text);
        city_edit_text = (Spinner) findViewById(R.id.city_edit_text);
        country_spinner = (Spinner) findViewById(R.id.country_spinner);
        select_country_spinner = (Spinner) findViewById(R.id.select_country_spinner);
        selected_canadacity_spinner = (Spinner) findViewById(R.id.selected_canadacity_spinner);

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.pr_bg);
        image = getCroppedBitmap(image);

        // Tapping this image opens the dashboard and finishes this screen without clearing the
        // pending decade and genre picks that onBack would clear.
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, DashBoardActivity.class);
                startActivity(in);
                UserProfileActivity.this.finish();
            }
        });

        // Loaded from assets once here; each spinner listener loads the same font again for the
        // selected item view.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/PoppinsRegular.ttf");
        firstname_edit_text.setTypeface(face);
        lastname_edit_text.setTypeface(face);
        username_textview.setTypeface(face, Typeface.BOLD);
        age_edit_text.setTypeface(face);
        phn_edit_text.setTypeface(face);
        email_edit_text.setTypeface(face);
        heading.setTypeface(face, Typeface.BOLD);
        update.setTypeface(face);
        // onBack clears the pending picks and then performs the default back navigation, since
        // onBackPressed itself is overridden to do nothing.
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               onBack();
            }
        });
        // Starts the cropper; its result comes back through onActivityResult, which saves and
        // uploads the picture.
        profileimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        // Built from string-array resources with the profile spinner item layout; the drop-down
        // layout is set when each adapter is attached.
        stateadapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.list_of_states));
        countryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.list_of_newCountries));
        newCountryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.list_of_newCountriesnew));
        canadaCityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.list_of_canada));
        // Keeps the phone field in the XXX-XXX-XXXX shape that the update check expects, where a
        // complete number is exactly 12 characters long.
        phn_edit_text.addTextChangedListener(new MyTextWatcher());

        // Validation order: first name required, last name optional, phone either empty or exactly
        // 12 characters, network present, then age either empty or an integer from 18 to 100. Each
        // failure shows an alert and stops without calling UpdateProfile.
        update.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                boolean flag = true;
                if (firstname_edit_text.getText().toString().length() > 0) {

                    firstname = firstname_edit_text.getText().toString().trim();
                } else {

                    singleTonMethods.alert(getString(R.string.enterFirstName), flag);
                    return;
                }

                // A missing last name is sent as an empty string rather than blocking the update.
                if (lastname_edit_text.getText().toString().length() > 0) {

                    lastname = lastname_edit_text.getText().toString().trim();
                } else {
                    lastname = "";
                }
                if (phn_edit_text.getText().toString().length() > 0) {
                    // formatted phone number XXX-XXX-XXXX
                    if (phn_edit_text.getText().toString().length() == 12) {
                        phone = phn_edit_text.getText().toString().trim();
                        // Connectivity is checked only after the phone passes, so an offline user
                        // with a short phone number sees the phone alert first.
                        cd = new ConnectionDetector(getApplicationContext());
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {

                            {
                                // Joins decadeID with commas, for example ids 3, 7 and 9 become
                                // "3,7,9"; an empty list gives an empty result.
                                decadeFinalSelection = "";

                                for (int x = 0; x < decadeID.size(); x++) {
                                    if (x == 0) {
                                        decadeFinalSelection += decadeID.get(x);
                                    } else {
                                        decadeFinalSelection += "," + decadeID.get(x);
                                    }
                                }
                                // Same comma joining for the genre ids.
                                genreFinalSelection = "";

                                for (int x = 0; x < genreID.size(); x++) {
                                    if (x == 0) {
                                        genreFinalSelection += genreID.get(x);
                                    } else {
                                        genreFinalSelection += "," + genreID.get(x);
                                    }
                                }
                                {
                                    {
                                        // parsedAge stays 0 and age becomes empty when the text is
                                        // not an integer, for example blank or "2a", so a
                                        // non-numeric age is treated as no age and the update
                                        // still goes ahead.
                                        int parsedAge = 0;
                                        try {
                                            parsedAge = Integer.parseInt(age_edit_text.getText().toString());
                                            age = age_edit_text.getText().toString().trim();
                                        } catch (Exception e) {
                                            age = "";
                                        }


                                        // Worked example: "17" parses to 17 and shows the age
                                        // alert, "101" likewise, while "45" passes and calls
                                        // UpdateProfile.
                                        if (!age.equals("")) {
                                            if (parsedAge < 18 || parsedAge > 100) {
                                                singleTonMethods.alert(getString(R.string.validAge), flag);
                                            } else {
                                                UpdateProfile();
                                            }
                                        } else {
                                            UpdateProfile();
                                        }

                                    }
                                }


                            }

                        } else {
                            // The offline alert leaves the form as typed, so the user can tap
                            // update again once connected.
                            singleTonMethods.alert(getString(R.string.noInternetConnection), flag);

                        }

                    } else {
                        // Any non-empty phone that is not exactly 12 characters, such as
                        // "123-456-789" with 11, is rejected here.
                        singleTonMethods.alert(getString(R.string.validMobile), flag);
                    }

                } else {
                    // An empty phone is allowed and sent as an empty string; the rest of this
                    // branch repeats the connectivity, id joining and age checks of the phone
                    // branch.
                    phone = "";
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();


                    if (isInternetPresent) {

                        {
                            decadeFinalSelection = "";

                            for (int x = 0; x < decadeID.size(); x++) {
                                if (x == 0) {
                                    decadeFinalSelection += decadeID.get(x);
                                } else {
                                    decadeFinalSelection += "," + decadeID.get(x);
                                }
                            }
                            genreFinalSelection = "";

                            for (int x = 0; x < genreID.size(); x++) {
                                if (x == 0) {
                                    genreFinalSelection += genreID.get(x);
                                } else {
                                    genreFinalSelection += "," + genreID.get(x);
                                }
                            }
                            {
                                {
                                    int parsedAge = 0;
                                    try {
                                        parsedAge = Integer.parseInt(age_edit_text.getText().toString());
                                        age = age_edit_text.getText().toString();
                                    } catch (Exception e) {
                                        age = "";
                                    }


                                    if (!age.equals("")) {
                                        if (parsedAge < 18 || parsedAge > 100) {
                                            singleTonMethods.alert(getString(R.string.validAge), flag);
                                        } else {
                                            UpdateProfile();
                                        }
                                    } else {
                                        UpdateProfile();
                                    }

                                }
                            }


                        }

                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), flag);

                    }

                }


            }

        });


        // Each gender button sets gender, swaps the three icons and backgrounds so only the chosen
        // button shows its active background, and then rechecks whether the profile has changed.
        male_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "male";
                male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_active_bg));
                female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_bg));
                transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_layout));

                enableSubmitIfReady();
            }
        });



        female_layout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Stores "female"; the male and third buttons return to their inactive
                // backgrounds.
                gender = "female";
                male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_bg));
                female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_active_bg));
                transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_layout));
                enableSubmitIfReady();

            }
        });



        transgen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "other" as the value UpdateProfile sends for this button.
                gender = "other";
                male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_bg));
                female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_bg));
                transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_activate));

                enableSubmitIfReady();

            }
        });


        // All three callbacks recheck, so the button follows every keystroke; beforeTextChanged
        // runs while the field still holds the old text, and the later callbacks see the new text.
        firstname_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmitIfReady();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                enableSubmitIfReady();

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });

        // Keeps the change check current as digits are typed; the 18 to 100 range is checked only
        // when update is tapped.
        age_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmitIfReady();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                enableSubmitIfReady();

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();

            }
        });

        // Second watcher on the phone field, next to MyTextWatcher, used only for the change
        // check.
        phn_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmitIfReady();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                enableSubmitIfReady();

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();

            }
        });

        // Last name edits count as changes even though an empty last name is allowed on update.
        lastname_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmitIfReady();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                enableSubmitIfReady();
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();

            }
        });


        // The US state spinner starts with the full state list, and the city spinner with the
        // non_state list that cityAstate also installs when no state is chosen.
        stateadapter.setDropDownViewResource(R.layout.list_item);
        state_edit_text.setAdapter(stateadapter);
        cityadapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.non_state));
        city_edit_text.setAdapter(cityadapter);

        // Reads the label of the selected view, stores it in state and reloads the city list for
        // it; the cast and text read sit inside try, so a missing or non-text view only logs.
        state_edit_text.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    Typeface face = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");
                    ((TextView) view).setTypeface(face);
                    // Uses the displayed text rather than pos, so state equals the array entry
                    // exactly as shown, which the string branches of cityAstate rely on.
                    state = ((TextView) view).getText().toString();
                    cityAstate(state);


                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }

        });

        // The Canadian city spinner starts with the list_of_canada array until cityAstateCanada
        // installs a list for a chosen province.
        canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
        selected_canadacity_spinner.setAdapter(canadaCityAdapter);

        // Writes the chosen Canadian city into the same city field the US city spinner uses, so
        // whichever of the two fired last decides what UpdateProfile sends.
        selected_canadacity_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Typeface face = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");
                    ((TextView) view).setTypeface(face);
                    city = ((TextView) view).getText().toString();

                    enableSubmitIfReady();
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        countryAdapter.setDropDownViewResource(R.layout.list_item);
        select_country_spinner.setAdapter(countryAdapter);

        // The country choice decides which location rows are visible: CANADA shows the province
        // and Canadian city rows, USA shows the state and city rows, and anything else, including
        // the placeholder, resets the four location spinners to their first entry and hides every
        // location row.
        select_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    Typeface face = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");
                    ((TextView) view).setTypeface(face);
                    country = ((TextView) view).getText().toString();

                    // Matches the upper-case label exactly; the same "CANADA" string is also
                    // compared in GetUserProfile and UpdateProfile.
                    if(country.equals("CANADA")){
                        state_layout.setVisibility(LinearLayout.GONE);
                        city_layout.setVisibility(LinearLayout.GONE);
                        country_layout.setVisibility(LinearLayout.VISIBLE);
                        canada_city_layout.setVisibility(LinearLayout.VISIBLE);
                    }
                    else if(country.equals("USA")){
                        state_layout.setVisibility(LinearLayout.VISIBLE);
                        city_layout.setVisibility(LinearLayout.VISIBLE);
                        country_layout.setVisibility(LinearLayout.GONE);
                        canada_city_layout.setVisibility(LinearLayout.GONE);
                    }
                    else {
                        // Moving a spinner back to position 0 can fire its own selection listener,
                        // which then writes that first entry into state or city.
                        city_edit_text.setSelection(0);
                        state_edit_text.setSelection(0);
                        country_spinner.setSelection(0);
                        selected_canadacity_spinner.setSelection(0);
                        state_layout.setVisibility(LinearLayout.GONE);
                        city_layout.setVisibility(LinearLayout.GONE);
                        country_layout.setVisibility(LinearLayout.GONE);
                        canada_city_layout.setVisibility(LinearLayout.GONE);
                      }



                    // Refills country_spinner for the new country; for a country other than the
                    // placeholder and CANADA it leaves that spinner as it was.
                    canadaSelectCities(country);

                    enableSubmitIfReady();
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The province choice is stored in state, the same field the US state spinner writes, and
        // the Canadian city list is reloaded for it.
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    Typeface face = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");
                    ((TextView) view).setTypeface(face);
                    // Storing the province in the shared state field lets UpdateProfile send it
                    // the same way as a US state.
                    state = ((TextView) view).getText().toString();

                    cityAstateCanada(state);


                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }

        });

        // US city choice, stored in the shared city field and then rechecked for changes.
        city_edit_text.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    Typeface face = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");
                    ((TextView) view).setTypeface(face);
                    city = ((TextView) view).getText().toString();
                    enableSubmitIfReady();
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }

        });

        // Inputs stay disabled until a profile response arrives; the update button is not part of
        // this set and is driven only by enableSubmitIfReady.
        controllsStaus(false);

        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();


        // Without a connection the screen shows an alert, blocks the back row, and closes itself
        // two seconds later through onBack.
        if (isInternetPresent) {
            GetUserProfile();
        } else {


            singleTonMethods.alert(getString(R.string.noInternetConnection),
                    true);
            back_layout.setEnabled(false);
            // The two-second delay keeps the alert on screen before the activity closes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    onBack();
                    UserProfileActivity.this.finish();
                }
            }, 2000L);

        }
        isDisable = false;
    }


    /**
     * Picks the city array for the chosen province, installs it on the Canadian city spinner, and
     * reselects the current city if that list contains it. The branch is chosen from the field
     * state, not from the parameter, so callers set state first. A province with no matching
     * branch leaves the spinner unchanged; for example state "Ontario" installs list_of_ontario.
     */
    private void cityAstateCanada(String s) {
        if (state.equals("Select Provinces")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.non_state));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            // getPosition matches list entries with equals, so the saved city must match an entry
            // exactly, case included, and gives -1 when it is absent.
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);

        } else if (state.equals("Alberta")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_alberta));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("British Columbia")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_british_columbia));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Manitoba")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_manitoba));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Brunswick")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_new_brunswick));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Newfoundland and Labrador")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_newfoundland_and_labrador));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Northwest Territories")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_northwest_territories));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Nova Scotia")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_nova_scotia));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Nunavut")){
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_nunavut));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Ontario")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_ontario));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Prince Edward Island")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_prince_edward_island));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Quebec")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_quebec));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Saskatchewan")) {
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_saskatchewan));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        } else if (state.contentEquals("Yukon")){
            canadaCityAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.spinner_listitem,
                    getResources().getStringArray(R.array.list_of_yukon));
            canadaCityAdapter.setDropDownViewResource(R.layout.list_item);
            selected_canadacity_spinner.setAdapter(canadaCityAdapter);
            int spinnerPosition = canadaCityAdapter.getPosition(city);
            selected_canadacity_spinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Fills country_spinner for the current country: the non_county list for "Select Country", the
     * list_of_canada list for CANADA, and nothing for any other country. In both filled cases the
     * current state is looked up in the new list and reselected.
     */
    private void canadaSelectCities(String s) {
        if (country.equals("Select Country")) {
            countryAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.non_county));
            countryAdapter.setDropDownViewResource(R.layout.list_item);
            country_spinner.setAdapter(countryAdapter);
            // Restores a saved province when it appears in the freshly installed list.
            int spinnerPosition = countryAdapter.getPosition(state);
            country_spinner.setSelection(spinnerPosition);

        } else if (country.equals("CANADA")) {
            countryAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_listitem, getResources().getStringArray(R.array.list_of_canada));
            countryAdapter.setDropDownViewResource(R.layout.list_item);
            country_spinner.setAdapter(countryAdapter);
            int spinnerPosition = countryAdapter.getPosition(state);
            country_spinner.setSelection(spinnerPosition);
        } 
    }

    /**
     * Enables or disables the listed inputs together; email is locked separately by
     * GetUserProfile, and the update button is handled by enableSubmitIfReady.
     */
    void controllsStaus(Boolean status) {
        profileimage.setEnabled(status);
        picView.setEnabled(status);
        chkState.setEnabled(status);
        phn_edit_text.setEnabled(status);
        age_edit_text.setEnabled(status);
        lastname_edit_text.setEnabled(status);
        firstname_edit_text.setEnabled(status);
        back_layout.setEnabled(status);
        state_edit_text.setEnabled(status);
        city_edit_text.setEnabled(status);
        select_country_spinner.setEnabled(status);
    }

    // Inserts dashes while typing so the phone number reads XXX-XXX-XXXX
    public class MyTextWatcher implements TextWatcher {
        /**
         * Guards against re-entry: setText inside afterTextChanged fires this watcher again, and
         * the flag makes that nested call do nothing.
         */
        private boolean isInAfterTextChanged;



        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!isInAfterTextChanged) {
                isInAfterTextChanged = true;
                String editText = phn_edit_text.getText().toString();
                int len = editText.length();
                char[] tempChar = editText.toCharArray();
                if (tempChar.length == 4) {
                    if (tempChar[3] != '-') {
                        char olddi = tempChar[3];
                        tempChar[3] = '-';
                        String va = new String(tempChar);
                        va = va + olddi;
                        tempChar = va.toCharArray();
                    }
                }
                if (tempChar.length == 8) {
                    if (tempChar[7] != '-') {
                        char olddi = tempChar[7];
                        tempChar[7] = '-';
                        String va = new String(tempChar);
                        va = va + olddi;
                        tempChar = va.toCharArray();
                    }
                }
                String newV = new String(tempChar);
                // The text is rewritten and the cursor moved to the end on every change, even when
                // nothing was inserted, so the cursor always ends up after the last character.
                phn_edit_text.setText(newV);
                phn_edit_text.setSelection(newV.length());
                isInAfterTextChanged = false;

            }
        }
    }

    /**
     * Opens the cropper with a fixed 1:1 ratio and guidelines, so the saved picture is square
     * before it is drawn as a circle.
     */
    private void selectImage() {

        CropImage.activity()
                .setAspectRatio(1,1)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Handles only the cropper's request code. On success the cropped image is read into thePic
     * and passed to persistImage, which saves and uploads it; a read failure is printed and
     * nothing is uploaded; a cropper error shows a toast; any other result, such as a cancel, does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    // Decodes the full cropped image into memory; the same bitmap is drawn round
                    // later once the upload succeeds.
                    thePic = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    persistImage(thePic);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named User_ followed by user_id in the app's private
     * files directory, replacing any earlier file of that name, then uploads it. A write failure
     * is logged by the inner catch and the upload still runs with that path.
     */
    private void persistImage(Bitmap bitmap) {
        try {
            File filesDir = mContext.getFilesDir();
            File imageFile = new File(filesDir, "User_" + user_id + ".jpg");
            try {
                OutputStream os = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                Log.d("Exc", e.toString());
            }
            // Recorded in the field because both upload paths read the file from filePath.
            filePath = imageFile.getAbsolutePath();
            UploadFileToServer();
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Sends the saved file as the multipart part image together with user_id and company_id parts
     * through Retrofit, with the progress dialog shown until the callback. Only a 200 response
     * whose status equals upload_success, ignoring case, updates the picture, and the view then
     * shows the local thePic cut round rather than an image fetched from the server.
     */
    public void UploadFileToServer() {

        customeProgressDialog.show();

        // A new service proxy is created from the shared ApiClient for each upload.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name image and the file name from persistImage are what the server receives for
        // the file.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        RequestBody userId =
                RequestBody.create(MediaType.parse("multipart/form-data"), user_id);

        RequestBody company =
                RequestBody.create(MediaType.parse("multipart/form-data"), company_id);

        try {

            Call<UploadImageResponsePojo> call = apiInterface.upload(


                    userId, company, body

            );

            call.enqueue(new retrofit2.Callback<UploadImageResponsePojo>() {
                @Override
                public void onResponse(Call<UploadImageResponsePojo> call, Response<UploadImageResponsePojo> response) {

                    int status = response.code();

                    if (status == 200) {
                        UploadImageResponsePojo mainModelClass = response.body();

                        // A 200 response with no body falls through to the dismiss below without
                        // any alert.
                        if (mainModelClass != null) {
                            String status_upload = mainModelClass.getStatus();
                            // Compared in lower case, so a status of UPLOAD_SUCCESS also counts as
                            // success.
                            if (status_upload.toLowerCase().equals("upload_success")) {

                                // Rounded from the in-memory thePic rather than reloading the
                                // uploaded file.
                                Bitmap bitmapRounded = getRoundedShape(thePic);
                                picView.setImageBitmap(bitmapRounded);
                            } else {
                                singleTonMethods.alert(getString(R.string.errorImageUpdate), true);
                            }
                        }


                    } else {
                        singleTonMethods.alert(getString(R.string.errorImageUpdate), true);
                    }

                    customeProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UploadImageResponsePojo> call, Throwable t) {
                    // A transport or conversion failure closes the dialog and shows the generic
                    // image update error.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.errorImageUpdate), true);
                }
            });


        } catch (Exception e) {

        }
    }


    /**
     * Second upload path that posts the same three parts with Apache HttpClient on a background
     * thread and hands the response text to onPostExecute on the UI thread.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the dialog is up for the
            // whole transfer.
            customeProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // Derives the upload address from the REST base URL by replacing the text rest_api
            // with upload_image.
            HttpPost httppost = new HttpPost(ApiClient.getBaseUrl().replace("rest_api", "upload_image"));

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Percent sent, for example 5,000 of 20,000 bytes gives 25.
                                // totalSize is assigned below before execute starts sending, so it
                                // is known when this runs.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                File sourceFile = new File(filePath);
                entity.addPart("image", new FileBody(sourceFile));
                entity.addPart("user_id", new StringBody(user_id));
                entity.addPart("company_id", new StringBody(company_id));
                // Measured after all three parts are added so the length covers the whole body.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 body is returned as received; any other status or exception becomes a
                // plain message that onPostExecute cannot parse as JSON, so that case ends in the
                // log.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes whatever the result.
            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }

            try {
                JSONObject responseJson = new JSONObject(result);

                String status = responseJson.getString("status");


                // Here the status must match exactly, while the Retrofit path ignores case.
                if (status.equals("upload_success")) {
                    Bitmap bitmapRounded = getRoundedShape(thePic);
                    profileimage.setImageBitmap(bitmapRounded);
                } else {
                    singleTonMethods.alert(getString(R.string.errorImageUpdate), true);
                }
            } catch (Exception e) {
                Log.d("Exc", e.toString());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }

    /**
     * Keeps mImageUri across configuration changes as a string; onRestoreInstanceState parses it
     * back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (mImageUri != null) {
                outState.putString("cameraImageUri", mImageUri.toString());
            }
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // The key is checked first because the URI is saved only when it was set.
            if (savedInstanceState.containsKey("cameraImageUri")) {
                mImageUri = Uri.parse(savedInstanceState
                        .getString("cameraImageUri"));
            }
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }


    }

    /**
     * Empty, so the system back key does nothing here; onBack reaches the default behavior by
     * calling super.onBackPressed directly.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Adds the absolute value of counter to the comma list in temp once and returns the list.
     * Example: starting empty, -5 gives "5", then 8 gives "5,8", then 5 again leaves "5,8". The
     * duplicate test uses contains on the whole string.
     */
    String appendCampID(int counter) {
        if (counter < 0)
            counter = counter * -1;
        if (temp.equals("")) {
            temp += counter;
        } else {
            if (!temp.contains(counter + "")) {
                temp += ("," + counter);
            }
        }
        return temp;
    }


    /**
     * Clears the decade and genre lists and their button rows, then requests the profile with
     * action get_profile. On success the response fills the current fields, the static and
     * T-suffixed baselines and every form widget, and re-enables the inputs. A code of 0, any
     * other non-200 code, or a transport failure each shows the full-screen dialog whose button
     * calls GetUserProfile again.
     */
    public void GetUserProfile() {
        decade_dynlayout.removeAllViews();
        decadeID.clear();
        decadeName.clear();
        decadeImages.clear();
        genre_dynlayout.removeAllViews();
        genreID.clear();
        genreName.clear();
        genreImages.clear();
        customeProgressDialog.show();
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);


        //create request
        GetUserProfileRequest requestBody = new GetUserProfileRequest("get_profile", user_id, company_id);

        //make call
        Call<GetUserProfileResponse> call = apiService.getUserProfile(requestBody);


        //enqueue and handle onResponse
        call.enqueue(new retrofit2.Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {

                int status = response.code();
                if (status == 200) {


                    GetUserProfileResponse mainModelClass = response.body();

                    if (mainModelClass != null) {
                        String status_profile = mainModelClass.getStatus();
                        // Any other status skips the form fill but still re-enables the inputs
                        // below.
                        if (status_profile.equals("profiledata_success")) {
                            first_name = mainModelClass.getData().getFirst_name();
                            last_name = mainModelClass.getData().getLast_name();
                            String userEmail = mainModelClass.getData().getEmail();
                            genderStr = mainModelClass.getData().getGender();
                            phone_no = mainModelClass.getData().getPhone();
                            state = mainModelClass.getData().getState();
                            city = mainModelClass.getData().getCity();
                            country = mainModelClass.getData().getCountry();
                            // Baselines are copied before the substitutions below, which may
                            // replace them with placeholder labels when a value is missing.
                            stateT = state;
                            cityT = city;
                            countryT = country;
                            age = mainModelClass.getData().getAge();

                            String profile_image = mainModelClass.getData().getProfile_image();



                            // Picasso loads the URL into the view, fitted and cut to an oval,
                            // showing the default icon until it arrives; a null or empty URL
                            // leaves the current image.
                            if (profile_image != null && !profile_image.equals("")) {

                                Transformation transformation = new RoundedTransformationBuilder()
                                        .oval(true)
                                        .build();
                                Picasso.with(mContext).load(profile_image).fit().placeholder(R.drawable.profilepic_icon)
                                        .transform(transformation).into(
                                        picView);

                            } else {

                            }

                            // The literal string "null" and "0" are both treated as no age,
                            // leaving the age field empty.
                            if (age != null && !age.equals("null") && !age.equals("") && !age.equals("0")) {
                                age_edit_text.setText(age);
                            } else {
                                age = "";
                            }
                            // A saved state with CANADA as country goes to the province spinner;
                            // any other country goes to the US state spinner. With no saved state,
                            // stateT becomes the state placeholder label that cityAstate and
                            // UpdateProfile also recognise.
                            if (state != null && !state.equals("null") && !state.equals("")) {
                                if(country.equals("CANADA")) {
                                    canadaSelectCities(country);
                                    // The position is looked up after canadaSelectCities swaps
                                    // countryAdapter to the CANADA list, so state is searched
                                    // among those entries.
                                    int spinnerPosition = countryAdapter.getPosition(state);
                                    country_spinner.setSelection(spinnerPosition);
                                    country_layout.setVisibility(LinearLayout.VISIBLE);
                                    canada_city_layout.setVisibility(LinearLayout.VISIBLE);
                                    state_layout.setVisibility(LinearLayout.GONE);
                                    city_layout.setVisibility(LinearLayout.GONE);
                                }
                                else {
                                    // cityAstate installs the city list for this state, so the
                                    // saved city can be selected in it further down.
                                    cityAstate(state);
                                    int spinnerPosition = stateadapter.getPosition(state);
                                    state_edit_text.setSelection(spinnerPosition);
                                    state_layout.setVisibility(LinearLayout.VISIBLE);
                                    city_layout.setVisibility(LinearLayout.VISIBLE);
                                    country_layout.setVisibility(LinearLayout.GONE);
                                    canada_city_layout.setVisibility(LinearLayout.GONE);
                                }
                            } else {
                                stateT = "Select State (Optional)";
                            }
                            // City handling repeats the country split; with a city but no country
                            // every location row is hidden and countryT becomes the country
                            // placeholder.
                            if (city != null && !city.equals("null") && !city.equals("")) {

                                if(country != null && !country.equals("null") && !country.equals("")) {
                                    if(country.equals("CANADA")) {
                                        // The province's city list is rebuilt from state, then the
                                        // saved city is selected in it.
                                        cityAstateCanada(state);
                                        int spinnerPosition = canadaCityAdapter.getPosition(city);
                                        selected_canadacity_spinner.setSelection(spinnerPosition);
                                        city_layout.setVisibility(LinearLayout.GONE);
                                        country_layout.setVisibility(LinearLayout.VISIBLE);
                                        canada_city_layout.setVisibility(LinearLayout.VISIBLE);
                                    }
                                    else {
                                        // The US city is looked up in the adapter that cityAstate
                                        // installed for the saved state.
                                        int spinnerPosition = cityadapter.getPosition(city);
                                        city_edit_text.setSelection(spinnerPosition);
                                        city_layout.setVisibility(LinearLayout.VISIBLE);
                                        country_layout.setVisibility(LinearLayout.GONE);
                                        canada_city_layout.setVisibility(LinearLayout.GONE);
                                    }
                                } else {
                                    countryT = "Select Country";
                                    state_layout.setVisibility(LinearLayout.GONE);
                                    city_layout.setVisibility(LinearLayout.GONE);
                                    country_layout.setVisibility(LinearLayout.GONE);
                                    canada_city_layout.setVisibility(LinearLayout.GONE);
                                }

                            } else {
                                // With no saved city, cityT becomes the city placeholder label
                                // that UpdateProfile also treats as empty.
                                if(country != null && !country.equals("null") && !country.equals("")) {
                                    if(country.equals("CANADA")) {
                                        city_layout.setVisibility(LinearLayout.GONE);
                                        country_layout.setVisibility(LinearLayout.VISIBLE);
                                        canada_city_layout.setVisibility(LinearLayout.VISIBLE);
                                        cityT = "Select City (Optional)";
                                    } else {
                                        city_layout.setVisibility(LinearLayout.VISIBLE);
                                        country_layout.setVisibility(LinearLayout.GONE);
                                        canada_city_layout.setVisibility(LinearLayout.GONE);
                                        cityT = "Select City (Optional)";
                                    }
                                } else {
                                    countryT = "Select Country";
                                    state_layout.setVisibility(LinearLayout.GONE);
                                    city_layout.setVisibility(LinearLayout.GONE);
                                    country_layout.setVisibility(LinearLayout.GONE);
                                    canada_city_layout.setVisibility(LinearLayout.GONE);
                                }
                            }

                            // Country is applied last, so its visibility settings override those
                            // chosen in the state and city steps. The saved country's position is
                            // taken from newCountryAdapter and applied to select_country_spinner.
                            if (country != null && !country.equals("null") && !country.equals("")) {
                                if(country.equals("CANADA")) {
                                    canadaSelectCities(country);
                                    int spinnerPosition = newCountryAdapter.getPosition(country);
                                    select_country_spinner.setSelection(spinnerPosition);
                                    state_layout.setVisibility(LinearLayout.GONE);
                                    city_layout.setVisibility(LinearLayout.GONE);
                                    country_layout.setVisibility(LinearLayout.VISIBLE);
                                } else {
                                    int spinnerPosition = newCountryAdapter.getPosition(country);
                                    select_country_spinner.setSelection(spinnerPosition);
                                    state_layout.setVisibility(LinearLayout.VISIBLE);
                                    city_layout.setVisibility(LinearLayout.VISIBLE);
                                    country_layout.setVisibility(LinearLayout.GONE);
                                }
                            } else {
                                countryT = "Select Country";
                                state_layout.setVisibility(LinearLayout.GONE);
                                city_layout.setVisibility(LinearLayout.GONE);
                                country_layout.setVisibility(LinearLayout.GONE);
                                canada_city_layout.setVisibility(LinearLayout.GONE);
                            }

                           
                            // The header shows the first and last names upper-cased and joined by
                            // one space, or the first name alone when no last name was loaded.
                            if (last_name != null && !last_name
                                    .equals("null")
                                    && !last_name.equals("")) {
                                lastname_edit_text.setText(last_name);
                                if (first_name != null && !first_name
                                        .equals("")) {
                                    username_textview.setText(first_name.toUpperCase()+" "+last_name.toUpperCase());
                                }
                            } else {
                                // A missing last name becomes an empty baseline, matching the
                                // empty last-name field.
                                last_name = "";

                                if (first_name != null && !first_name
                                        .equals("")) {
                                    username_textview.setText(first_name.toUpperCase());
                                }
                            }
                            // Email is shown but locked, and it is not part of the update request.
                            email_edit_text.setText(userEmail);
                            email_edit_text.setEnabled(false);
                            if (phone_no != null && !phone_no
                                    .equals("null")
                                    && !phone_no.equals("")) {
                                phn_edit_text.setText(phone_no);
                            } else {
                                // A missing phone becomes an empty baseline, matching the empty
                                // phone field.
                                phone_no = "";
                            }
                            // The loaded gender is lower-cased before matching, so "Male"
                            // highlights the male button; any other non-empty value highlights the
                            // third button.
                            if(genderStr != null && !genderStr.equals("null") && !genderStr
                                    .equals("")){
                                genderStr = genderStr.toLowerCase();
                                if(genderStr.equals("male") || genderStr.equals("male")){
                                    male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                                    female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                                    transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                                    male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_active_bg));
                                    female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_bg));
                                    transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_layout));
                                } else if(genderStr.equals("female") || genderStr.equals("female")){
                                    male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                                    female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                                    transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                                    male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_bg));
                                    female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_active_bg));
                                    transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_layout));
                                } else{
                                    male_img.setImageDrawable(getResources().getDrawable(R.drawable.signup_male_inactive));
                                    female_img.setImageDrawable(getResources().getDrawable(R.drawable.signupfemale_inactive));
                                    transgen_img.setImageDrawable(getResources().getDrawable(R.drawable.transgen_icon));
                                    male_layout.setBackground(getResources().getDrawable(R.drawable.signup_male_bg));
                                    female_layout.setBackground(getResources().getDrawable(R.drawable.signup_female_bg));
                                    transgen_layout.setBackground(getResources().getDrawable(R.drawable.transgen_activate));
                                }
                            } else {
                                // An empty baseline leaves every gender button as the layout drew
                                // it.
                                genderStr = "";
                            }

                            // gender starts as the loaded value, so genderStr.equals(gender) holds
                            // until a gender button is tapped.
                            gender = genderStr;

                            if (first_name != null && !first_name
                                    .equals("")) {
                                firstname_edit_text.setText(first_name);
                            }


                            // Dismissed here and again after the block, so a success, an
                            // unexpected status and a null body all close it.
                            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }

                            // Runs after every widget is filled, so the baseline comparison sees
                            // loaded values on both sides.
                            enableSubmitIfReady();
                        }

                        // Re-enabled whenever a body arrives, even when its status is not
                        // profiledata_success.
                        controllsStaus(true);
                    }
                    customeProgressDialog.dismiss();

                } else if (status == 0) {

                    // A code of 0 is reported as a network error, and any other non-200 code as a
                    // server error below.
                    customeProgressDialog.dismiss();

                    // A light-theme dialog that cannot be cancelled, so its button is the only way
                    // out and it retries the load.
                    dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                    LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    errormessage.setText(R.string.networkerror);
                    errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                    dialogg.show();

                    lnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetUserProfile();
                        }
                    });


                } else {

                    customeProgressDialog.dismiss();

                    dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                    LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    errormessage.setText(R.string.serverError);
                    errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                    dialogg.show();

                    lnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetUserProfile();
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                // After a transport failure connectivity is checked again to choose between the
                // server and network messages.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    errormessage.setText(R.string.serverError);

                } else {
                    errormessage.setText(R.string.networkerror);
                }
                errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                dialogg.show();

                lnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogg.dismiss();
                        GetUserProfile();
                    }
                });
            }



        });
    }

    /**
     * Adds one 130 by 130 pixel button per decade name, labelled with the name, with its list
     * index as id. The loop stops one short of the list size because onResume appends an empty
     * trailing entry; for example names 60s, 70s and "" give two buttons with ids 0 and 1.
     */
    public void dynDecadeLayout() {
        for (int i = 0; i < (decadeName.size() - 1); i++) {

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(130, 130);
            if (i == decadeName.size() - 1) {
                lparams.setMargins(5, 5, 5, 5);
            } else {
                lparams.setMargins(5, 5, 5, 5);
            }
            Button b = new Button(this);
            if (decadeImages.get(i).equals("")) {
            }
            b.setText(decadeName.get(i));
            b.setTextColor(Color.WHITE);
            b.setTextSize(9);
            b.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            b.setSingleLine();
            b.setLayoutParams(lparams);
            // Ids equal list positions, so they restart at 0 in each row and can repeat between
            // the decade and genre rows.
            b.setId(i);
            decade_dynlayout.addView(b);

        }
        enableSubmitIfReady();
    }

    /**
     * Same layout for genres: one button per genre name, skipping the empty trailing entry.
     */
    public void dynGenreLayout() {
        for (int i = 0; i < (genreName.size() - 1); i++) {

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(130, 130);
            lparams.setMargins(5, 5, 5, 5);
            Button b = new Button(this);
            if (genreImages.get(i).equals("")) {
            }
            b.setText(genreName.get(i));
            b.setTextColor(Color.WHITE);
            b.setTextSize(9);
            b.setLayoutParams(lparams);
            b.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            b.setSingleLine();

            b.setId(i);
            genre_dynlayout.addView(b);

        }
        enableSubmitIfReady();
    }

    /**
     * Reads the pending decade and genre picks from PrefManager each time the screen resumes and
     * rebuilds the lists and button rows when the id string is non-empty. Each id, name and image
     * string is split on commas and paired by index; if the names or images hold fewer entries
     * than the ids, the index error is caught and logged, leaving the lists partly filled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
        startScan();
        try {
            // A null value makes the equals check below throw, which the catch at the end logs.
            decadeselected_id = prefManager.getString("decadeEdit_id");
            decadeselected_name = prefManager.getString("decadeEdit_name");
            decadeselected_image = prefManager.getString("decadeEdit_image");

            genreselected_id = prefManager.getString("genreEdit_id");
            genreselected_name = prefManager.getString("genreEdit_name");
            genreselected_image = prefManager.getString("genreEdit_image");
            if (!decadeselected_id.equals("")) {
                decade_dynlayout.removeAllViews();
                decadeID.clear();
                decadeName.clear();
                decadeImages.clear();
                // Example: ids "3,7", names "60s,70s" and images "a.png,b.png" give two aligned
                // entries; the empty name and image added after the loop are the trailing entries
                // that dynDecadeLayout stops before.
                final String[] finalIDs = decadeselected_id.split(",");
                final String[] finalNames = decadeselected_name.split(",");
                final String[] finalImages = decadeselected_image.split(",");
                for (int j = 0; j < finalIDs.length; j++) {
                    decadeID.add(finalIDs[j]);
                    decadeName.add(finalNames[j]);
                    decadeImages.add(finalImages[j]);

                }
                decadeName.add("");
                decadeImages.add("");
                dynDecadeLayout();
            }
            if (!genreselected_id.equals("")) {
                genre_dynlayout.removeAllViews();
                genreID.clear();
                genreName.clear();
                genreImages.clear();
                final String[] finalIDs = genreselected_id.split(",");
                final String[] finalNames = genreselected_name.split(",");
                final String[] finalImages = genreselected_image.split(",");
                for (int j = 0; j < finalIDs.length; j++) {
                    genreID.add(finalIDs[j]);
                    genreName.add(finalNames[j]);
                    genreImages.add(finalImages[j]);

                }
                genreName.add("");
                genreImages.add("");
                dynGenreLayout();
            }
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan flag is cleared first, then inBackground marks the screen as hidden until
        // onResume.
        stopScan();
        inBackground = true;
    }

    /**
     * Clears all six pending decade and genre keys, so onResume on a later visit does not reload
     * them, then performs the default back navigation.
     */
    private void onBack() {
        try {
            prefManager.setString("decadeEdit_id", "");
            prefManager.setString("decadeEdit_name", "");
            prefManager.setString("decadeEdit_image", "");
            prefManager.setString("genreEdit_id", "");
            prefManager.setString("genreEdit_name", "");
            prefManager.setString("genreEdit_image", "");
            // Called on the superclass because this class's onBackPressed is empty.
            super.onBackPressed();
        } catch (Exception e) {

        }
    }

    /**
     * Turns placeholder labels into empty strings, then sends action update_profile with the names
     * and phone captured by the update button, the current gender and location, the age text,
     * device_id and the platform tag android. On update_success it confirms, clears the pending
     * picks and leaves through onBack two seconds later. Failures show the same retry dialog as
     * GetUserProfile, whose button calls UpdateProfile again.
     */
    public void UpdateProfile() {
        try {
            customeProgressDialog.show();

            // Raw age text; the update button handler has already validated it before this method
            // runs.
            ageString = age_edit_text.getText().toString();


            // Placeholders are cleared in the shared fields themselves, so after this call the
            // fields hold empty strings instead of labels.
            if (city.equals("Select City (Optional)")) {
                city = "";
            }
            if (state.equals("Select State (Optional)")) {
                state = "";
            }
            if (state.equals("Select Provinces")) {
                state = "";
            }
            if (country.equals("Select Country")) {
                country = "";
            }
            // Both branches copy state, so Canadian provinces and US states travel in the same
            // request field.
            if(country.equals("CANADA")) {
                stateString = state;
            } else {
                stateString = state;
            }

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // Argument order must follow the UpdateUserprofileRequest constructor: action, ids,
            // names, gender, phone, country, age, city, state, device id and platform.
            UpdateUserprofileRequest requestBody = new UpdateUserprofileRequest("update_profile", user_id,company_id, firstname, lastname, gender, phone,  country, ageString, city, stateString, device_id, "android");

            Call<UpdateUserprofileResponse> call = apiService.updateUserProfile(requestBody);


            //enqueue and handle onResponse
            call.enqueue(new retrofit2.Callback<UpdateUserprofileResponse>() {
                @Override
                public void onResponse(Call<UpdateUserprofileResponse> call, Response<UpdateUserprofileResponse> response) {

                    int status = response.code();
                    if (status == 200) {

                        UpdateUserprofileResponse mainModelClass = response.body();

                        if (mainModelClass != null) {
                            String status_update = mainModelClass.getStatus();
                            try {
                                // Any other status only dismisses the progress dialog, without an
                                // alert.
                                if (status_update
                                        .equals("update_success")) {

                                    singleTonMethods.alert(getString(R.string.userProfileUpdated), true);
                                    prefManager.setString("decadeEdit_id", "");
                                    prefManager.setString("decadeEdit_name", "");
                                    prefManager.setString("decadeEdit_image", "");
                                    prefManager.setString("genreEdit_id", "");
                                    prefManager.setString("genreEdit_name", "");
                                    prefManager.setString("genreEdit_image", "");
                                    // The delay lets the confirmation alert show before onBack
                                    // leaves the screen; the keys are already empty, so onBack
                                    // clearing them again changes nothing.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            onBack();
                                        }
                                    }, 2000L);
                                }
                            } catch (Exception e) {
                                Log.d("Exc", e.toString());

                            }

                        }
                        customeProgressDialog.dismiss();
                    } else if (status == 0) {

                        customeProgressDialog.dismiss();

                        dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                        LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                        errormessage.setText(R.string.networkerror);
                        errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                        dialogg.show();

                        lnButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                                // A retry re-reads the current fields; placeholder labels were
                                // already turned into empty strings on the first attempt.
                                UpdateProfile();
                            }
                        });


                    } else {

                        customeProgressDialog.dismiss();

                        dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                        LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                        errormessage.setText(R.string.serverError);
                        errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                        dialogg.show();

                        lnButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                                UpdateProfile();
                            }
                        });
                    }
                }
                @Override
                public void onFailure(Call<UpdateUserprofileResponse> call, Throwable t) {
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(UserProfileActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView errormessage = (TextView) dialogg.findViewById(R.id.favoritetextview);

                    LinearLayout lnButton = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    // After a transport failure connectivity is checked again to choose the
                    // message shown.
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {
                        errormessage.setText(R.string.serverError);

                    } else {
                        errormessage.setText(R.string.networkerror);
                    }
                    errormessage.setTypeface(Typeface.createFromAsset(UserProfileActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                    dialogg.show();

                    lnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            UpdateProfile();
                        }
                    });
                }



            });

        } catch (Exception e) {

            // An exception raised before the call is queued is shown as an alert containing its
            // text.
            singleTonMethods.alert(e+"",true);

        }

    }

    /**
     * Compares each form value with the loaded baseline: first name, last name, phone, age, the US
     * state and city spinners, gender and country. Any difference latches isDisable to true, and
     * it stays true if the text is changed back. When a baseline such as first_name is still null,
     * as before the first load, the first equals throws, the catch returns, and the button keeps
     * its state. Example: one extra letter typed into the first name sets fName and enables the
     * button.
     */
    public void enableSubmitIfReady() {
        try {


            // A first name of one character or none turns isReady off, which disables the button
            // whatever else changed.
            if (firstname_edit_text.getText().toString().length() > 1) {

                Boolean fName = false, lName = false, stateCity = false, age1 = false, phn = false, gender = false,country=false;
                // Each flag compares the trimmed field text with the loaded value.
                fName = !first_name.equals(firstname_edit_text.getText().toString().trim()) ? true : false;
                lName = !last_name.equals(lastname_edit_text.getText().toString().trim()) ? true : false;
                phn = !phone_no.equals(phn_edit_text.getText().toString().trim()) ? true : false;
                age1 = !age.equals(age_edit_text.getText().toString().trim()) ? true : false;
                // The state and city part reads the US spinners.
                stateCity = (!stateT.equals(state_edit_text.getSelectedItem().toString()) || !cityT.equals(city_edit_text.getSelectedItem().toString())) ? true : false;
                // this.gender is the field; the local Boolean named gender shadows it inside this
                // block.
                gender = !genderStr.equals(this.gender) ? true : false;
                // this.country likewise refers to the field, not the local flag.
                country=!countryT.equals(this.country)?true:false;
                if (fName || lName || stateCity || age1 || phn || gender||country) {
                        isDisable = true;
                    }
                isReady = true;
            } else {
                isReady = false;
            }

            // An enabled button uses the white color and a disabled one the
            // userprofile_updatecolor resource.
            if (isReady == true && isDisable == true) {
                update.setEnabled(true);
                update.setTextColor(getResources().getColor(R.color.white));
            } else {
                update.setEnabled(false);
                update.setTextColor(getResources().getColor(R.color.userprofile_updatecolor));

            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns a copy of bmp in which only a centered circle of radius width/2 keeps its pixels and
     * the rest is transparent: the circle is painted first, then SRC_IN draws the bitmap only
     * where the circle is. Example: a 120 by 120 image gives a full-size round image; for a wider
     * image the circle is cut off at the top and bottom.
     */
    public Bitmap getCroppedBitmap(Bitmap bmp) {
        Bitmap output;

        Rect srcRect, dstRect;

            srcRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();


        dstRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the circle is drawn.
        canvas.drawARGB(0, 0, 0, 0);


        // prepare canvas for transfer
        paint.setColor(0xFF424242);
        // Centered at half the width and height, with a radius of half the width.
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        // SRC_IN keeps the following drawing only where the circle already put paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bmp, srcRect, dstRect, paint);

        return output;
    }

    /**
     * Loads the city array for the chosen US state into city_edit_text and reselects the current
     * city when the new list contains it. Like cityAstateCanada it branches on the field state,
     * and a state with no branch leaves the city list unchanged. Example: state "Texas" installs
     * list_of_Texas, while the state placeholder installs non_state.
     */
    public void cityAstate(String s) {
        if (state.equals("Select State (Optional)")) {
            cityadapter = new ArrayAdapter<String>(this, R.layout.spinner_listitem_profile, getResources().getStringArray(R.array.non_state));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            // getPosition gives -1 when city is not in the new list, for example after switching
            // to a different state.
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);

        } else if (state.equals("Alabama")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_alabama));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Alaska")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_alaska));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Arizona")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_arizona));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Arkansas")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_arkansas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("California")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_california));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Colorado")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_colorado));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Connecticut")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_connecticut));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Delaware")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_delaware));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("District of Columbia")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_dc));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Florida")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_florida));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Georgia")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Georgia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Hawaii")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_hawaii));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Idaho")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_idaho));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Illinois")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_illinois));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Indiana")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_indiana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Iowa")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_iowa));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Kansas")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_kansas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Kentucky")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_kentucky));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Louisiana")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_louisiana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Maine")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_maine));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Maryland")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_maryland));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Massachusetts")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_massachusetts));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Michigan")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_michigan));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }else if (state.contentEquals("Minnesota")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_minnesota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Mississippi")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_mississippi));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }else if (state.contentEquals("Missouri")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Missouri));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Montana")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Montana));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }else if (state.contentEquals("Nebraska")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Nebraska));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }else if (state.contentEquals("Nevada")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Nevada));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Hampshire")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_newhampshire));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Jersey")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_newjersey));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New Mexico")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Newmexico));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("New York")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Newyork));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("North Carolina")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Northcarolina));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("North Dakota")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Northdakota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Ohio")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Ohio));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Oklahoma")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Oklahoma));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }else if (state.contentEquals("Oregon")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Oregon));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Puerto Rico")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Puertorico));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Pennsylvania")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Pennsylvania));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Rhode Island")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Rhodeisland));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("South Carolina")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Southcarolina));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("South Dakota")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Southdakota));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Tennessee")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Tennessee));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Texas")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Texas));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Utah")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Utah));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Vermont")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Vermont));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Virginia")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Virginia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Washington")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Washington));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("West Virginia")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Westvrginia));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Wisconsin")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Wisconsin));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        } else if (state.contentEquals("Wyoming")) {
            cityadapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_listitem_profile,
                    getResources().getStringArray(R.array.list_of_Wyoming));
            cityadapter.setDropDownViewResource(R.layout.list_item);
            city_edit_text.setAdapter(cityadapter);
            int spinnerPosition = cityadapter.getPosition(city);
            city_edit_text.setSelection(spinnerPosition);
        }
    }

    /**
     * Set from the age field each time UpdateProfile runs and sent as the age value.
     */
    String ageString = "";
    /**
     * False while the screen is resumed and true after onPause.
     */
    Boolean inBackground = false;

    /**
     * Only sets mIsScanning; called from onResume.
     */
    private void startScan() {
        try {
            mIsScanning = true;
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Only clears mIsScanning; called from onPause.
     */
    private void stopScan() {

        try {
            mIsScanning = false;
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Draws the bitmap into a circle whose diameter is the shorter side. The shader maps source
     * pixels at their own coordinates without scaling, so the circle shows the part of the image
     * nearest the top-left corner, and the canvas outside the circle stays transparent.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 1000;
        int targetHeight = 1000;
        Bitmap targetBitmap = null;

        Paint paint = new Paint();

        // The bitmap created in either branch only supplies the square size; it is replaced below
        // by the ARGB canvas.
        if (scaleBitmapImage.getWidth() > scaleBitmapImage.getHeight()) {
            targetWidth = scaleBitmapImage.getHeight();
            targetHeight = scaleBitmapImage.getHeight();
            targetBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight, Bitmap.Config.RGB_565);
        } else {
            targetWidth = scaleBitmapImage.getWidth();
            targetHeight = scaleBitmapImage.getWidth();
            targetBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight, Bitmap.Config.RGB_565);

        }

        // The radius is half the shorter side, for example 300 for an 800 by 600 image; integer
        // division drops a half pixel for odd sides.
        float radius = scaleBitmapImage.getWidth() > scaleBitmapImage.getHeight() ? (float) (targetBitmap.getHeight() / 2) : (float) (targetBitmap.getWidth() / 2);
        // Five pixels are added to each side, giving 605 by 605 in the example, with the circle
        // centered at (302, 302).
        targetBitmap = Bitmap.createBitmap(targetBitmap.getWidth()+5, targetHeight+5, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(scaleBitmapImage,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas c = new Canvas(targetBitmap);
        c.drawCircle((targetWidth+5)/2, (targetHeight+5)/2, radius, paint);

        // The shader is cleared so the paint no longer refers to the source bitmap.
        paint.setShader(null);
        return targetBitmap;
    }

    /**
     * Asks an app that handles the generic crop action to crop the image, returning the result
     * under request code CROP_PIC; if no app handles the action, the crop-not-supported alert is
     * shown instead.
     */
    private void performCrop(Uri mImageCaptureUri) {
        try {

            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            cropIntent.setDataAndType(mImageCaptureUri, "image/*");

            // These extras ask for a 1:1 crop scaled to a 256 pixel square.
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);

            // return-data asks for the bitmap inside the result Intent rather than in a file.
            cropIntent.putExtra("return-data", true);

            startActivityForResult(cropIntent, CROP_PIC);

        } catch (ActivityNotFoundException anfe) {
            singleTonMethods.alert(getString(R.string.doesNotSupportCrop), true);
        }
    }
}
