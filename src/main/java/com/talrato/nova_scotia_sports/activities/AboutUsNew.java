/*
 * Shows one business's details: onCreate binds the views and click handlers, asks for the map
 * through getMapAsync, and sends the business-info request through Retrofit. A good response fills
 * the contact, address, description, four team-member slots and social icons, hiding the text
 * rows, member fields and icons whose values are null or empty, and marks the returned coordinates
 * on the map. A reply without usable data shows an alert and starts the dashboard two seconds
 * later. Other failures show a full-screen dialog, and a tap on it retries the request. Phone
 * calls pass through a CALL_PHONE permission flow in which checkPermission and
 * onRequestPermissionsResult share the toShare flag and requestCount.
 */
package com.talrato.nova_scotia_sports.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.GetBusinessInfoRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.GetBusinessInfoResponse;
import com.talrato.nova_scotia_sports.tools.CirclePageIndicator;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.ImageViewLoader;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in initilizeMap can hand the map back to
 * onMapReady on this same object.
 */
public class AboutUsNew extends AppCompatActivity implements OnMapReadyCallback {


    Context mContext;
    boolean isNetworkEnabled = false;

    SingleTonMethods singleTonMethods;
    TextView mloc_txtvw, mphne_txtvw, memail_txtvw, mdesc_txtvw, mmhofheading, contactNameTextView;
    ImageView live_img;
    LinearLayout mdesc_layout, memail_layout, mphne_layout, mmhofback_layout, mloc_layout, contactNameLayout;
    /**
     * mob and ema are filled from the business-info response and read later by the phone and email
     * click handlers, so they stay null until that response arrives. user_id comes from
     * PrefManager and is the only value placed in the request.
     */
    String user_id, mob, ema, company_id;
    ArrayList<String> idList, nameList, imgList;
    PrefManager prefManager;
    /**
     * Holds whichever dialog was built most recently, either the call confirmation or a retry
     * dialog. Each build overwrites the field, and every button handler dismisses through it, so a
     * handler acts on the latest dialog.
     */
    Dialog dialogg;
    /**
     * Counts the CALL_PHONE permission results received so far. checkPermission reads it to choose
     * between asking again and pointing to the app settings, and onRequestPermissionsResult reads
     * it to decide whether a denial shows a toast.
     */
    int requestCount = 0;
    /**
     * Boxed copies of the response coordinates, stored just before the marker is placed so that
     * the map code reads fields rather than the callback's locals.
     */
    Double latitude, longitude;
    ImageView musuemtransparent_image;
    ScrollView mscrollview;
    private GoogleMap googleMap;
    /**
     * One request code serves every CALL_PHONE request in this activity and the settings-screen
     * launch, and onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_PHONECALLS = 1023;
    /**
     * Holds the single permission requested by phonedialog and requestpermissionmethod.
     */
    private static String[] PERMISSIONS_PHONECALLS = {Manifest.permission.CALL_PHONE};
    CustomProgressDialog customeProgressDialog;
    ImageViewLoader imageViewLoader;
    /**
     * Set only in onFailure, where the connection check decides which error text the retry dialog
     * shows.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    CirclePageIndicator cri;
    ViewPager myPager;

    TextView member1name, member2name, member3name, member4name, member1desgination, member2desgination, member3desgination,
            member4desgination, member1email, member2email, member3email, member4email;
    ImageView clogo, facebookImage, twitterImage, instaImage, youtubeImage, linkedinImage, mailImage;

    LinearLayout back_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below; otherwise each of
        // them would return null.
        setContentView(R.layout.activity_about_us_new);

        mmhofback_layout = (LinearLayout) findViewById(R.id.mmhofback_layout);
        mloc_layout = (LinearLayout) findViewById(R.id.mloc_layout);
        contactNameLayout = (LinearLayout) findViewById(R.id.contactNameLayout);
        mphne_layout = (LinearLayout) findViewById(R.id.mphne_layout);
        memail_layout = (LinearLayout) findViewById(R.id.memail_layout);
        live_img = (ImageView) findViewById(R.id.live_img);
        mdesc_layout = (LinearLayout) findViewById(R.id.mdesc_layout);
        mloc_txtvw = (TextView) findViewById(R.id.mloc_txtvw);
        contactNameTextView = (TextView) findViewById(R.id.contactNameTextView);
        mphne_txtvw = (TextView) findViewById(R.id.mphne_txtvw);
        memail_txtvw = (TextView) findViewById(R.id.memail_txtvw);
        mdesc_txtvw = (TextView) findViewById(R.id.mdesc_txtvw);
        mscrollview = (ScrollView) findViewById(R.id.mscrollview);
        mmhofheading = (TextView) findViewById(R.id.mmhofheading);
        member1name = (TextView) findViewById(R.id.member1name_txt);
        member1desgination = (TextView) findViewById(R.id.member1desig_txt);
        member1email = (TextView) findViewById(R.id.member1mail_txt);

        member2name = (TextView) findViewById(R.id.member2name_txt);
        member2desgination = (TextView) findViewById(R.id.member2desig_txt);
        member2email = (TextView) findViewById(R.id.member2mail_txt);

        member3name = (TextView) findViewById(R.id.member3name_txt);
        member3desgination = (TextView) findViewById(R.id.member3desig_txt);
        member3email = (TextView) findViewById(R.id.member3mail_txt);

        member4name = (TextView) findViewById(R.id.member4name_txt);
        member4desgination = (TextView) findViewById(R.id.member4desig_txt);
        member4email = (TextView) findViewById(R.id.member4mail_txt);


        facebookImage = (ImageView) findViewById(R.id.facebook_img);
        twitterImage = (ImageView) findViewById(R.id.twitter_img);
        instaImage = (ImageView) findViewById(R.id.insta_img);
        youtubeImage = (ImageView) findViewById(R.id.youtube_img);
        linkedinImage = (ImageView) findViewById(R.id.linkedin_img);
        mailImage = (ImageView) findViewById(R.id.message_img);

        clogo = (ImageView) findViewById(R.id.logo);


        // The activity itself serves as the context for the preferences, dialogs, Glide loads and
        // intents created later.
        mContext = this;
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);


        // The optional "title" extra replaces the heading only when it is non-null and non-empty,
        // and it is trimmed first. Without it, the heading keeps the text from the layout.
        try {

            String title_txt = getIntent().getStringExtra( "title");
            if(title_txt!=null&& !title_txt.equals(""))
                mmhofheading.setText( title_txt.trim());
        } catch (Exception e) {

        }

        String font_path = "fonts/PoppinsRegular.ttf";
        String fontPath1 = "fonts/PoppinsRegular.ttf";
        // Both typefaces are loaded from the same asset path in the app's assets folder. The
        // second one is applied to the heading and the contact text views.
        Typeface poppinsType = Typeface.createFromAsset(getAssets(), font_path);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath1);

        contactNameTextView.setTypeface(typeface);

        mloc_txtvw.setTypeface(typeface);
        mphne_txtvw.setTypeface(typeface);
        memail_txtvw.setTypeface(typeface);
        mdesc_txtvw.setTypeface(typeface);
        mmhofheading.setTypeface(typeface);

        musuemtransparent_image = (ImageView) findViewById(R.id.musuemtransparent_image);


        company_id = "1";
        // The stored user id is sent as the only field of the business-info request in
        // getBusinessApi.
        user_id = prefManager.getUserId();


        idList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        imgList = new ArrayList<>();


        customeProgressDialog = new CustomProgressDialog(mContext);

        imageViewLoader = new ImageViewLoader(this);

        // Opens the dashboard and finishes this activity, so it is removed from the back stack
        // instead of remaining under the dashboard.
        mmhofback_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsNew.this, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Same navigation as the back row: the dashboard is started and this screen is finished.
        live_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Builds a send intent addressed to ema with the app name as its subject and empty body
        // and CC. The chooser lets the user pick a mail app. Before the response arrives, ema is
        // null and the address array holds a single null.
        memail_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{ema});
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "");
                i.putExtra(Intent.EXTRA_CC, "");
                i.setType("text/html");
                startActivity(Intent.createChooser(i, "Send mail"));

            }
        });

        // Scrolls the page to its bottom instead of opening an external map.
        mloc_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mscrollview.fullScroll(ScrollView.FOCUS_DOWN);


            }
        });
        // Tapping the phone row either starts the permission explanation or goes straight to the
        // call confirmation, depending on whether CALL_PHONE is already granted.
        mphne_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without the permission, an explanatory dialog appears first. The system request
                // only happens if the user taps Allow.
                if (ContextCompat.checkSelfPermission(AboutUsNew.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Make phone");
                        builder.setMessage(getString(R.string.app_name)+" needs permission to make a phone call.\n Tap \"Allow\" to call.");

                        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Passing true sets toShare, so a later grant in
                                // onRequestPermissionsResult opens the call confirmation
                                // automatically.
                                checkPermission(true);
                            }
                        });
                        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        builder.show();

                } else {
                    // The permission is already granted, so the confirmation dialog is shown
                    // directly.
                    phonedialog();

                }
            }
        });


        company_id = "1";
        // The map request and the API request both run asynchronously, so onMapReady and the
        // response callback may arrive in either order.
        initilizeMap();
        getBusinessApi();
    }


    /**
     * Builds the call confirmation dialog on the logout_dialog layout by relabeling its yes and no
     * buttons and its text. It is shown only when CALL_PHONE is granted; otherwise the system
     * permission request is issued instead.
     */
    private void phonedialog() {
        dialogg = new Dialog(AboutUsNew.this);
        // requestWindowFeature must run before setContentView, or the window throws.
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside touches both disabled, the dialog closes only through its two
        // buttons.
        dialogg.setCancelable(false);
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.setContentView(R.layout.logout_dialog);
        Button callButton = (Button) dialogg.findViewById(R.id.yesbutton);
        Button cancelButton = (Button) dialogg.findViewById(R.id.nobutton);
        TextView confirmText = (TextView) dialogg.findViewById(R.id.confirm_text);
        String font_path = "fonts/PoppinsRegular.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), font_path);
        callButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        confirmText.setTypeface(typeface);
        callButton.setText("Call");
        cancelButton.setText("Cancel");
        // The prompt embeds mob directly; for example, a number of 902-555-0100 gives "Call to
        // 902-555-0100?".
        confirmText.setText("Call to " + mob + "?");
        // The permission is checked again because this method is also reached from
        // onRequestPermissionsResult. If the permission has been lost since, the request is
        // repeated instead of showing the dialog.
        if (ActivityCompat.checkSelfPermission(AboutUsNew.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(AboutUsNew.this, PERMISSIONS_PHONECALLS, REQUEST_PHONECALLS);

        } else {
            dialogg.show();
        }
        // The listeners are attached after show(), but taps are handled on the main thread after
        // this method returns, so both buttons already respond.
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogg.dismiss();
                // ACTION_CALL places the call directly rather than opening the dialer, which is
                // why CALL_PHONE must be granted first.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + mob));
                startActivity(callIntent);
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogg.dismiss();
            }
        });
    }

    /**
     * Set by checkPermission; when true, a granted permission result opens the call confirmation.
     * It stays false if the request came from phonedialog or requestpermissionmethod.
     */
    boolean toShare = false;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_PHONECALLS) {

            // Android delivers empty result arrays when a permission request is interrupted, so
            // the length check sends that case to the denial branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (toShare) {

                    phonedialog();

                }
            } else {
                // The toast appears from the third result onward. Tracing denials: the first
                // arrives with requestCount 0 and the second with 1, so neither shows a toast; the
                // third arrives with 2, which is greater than 1, so it shows.
                if (requestCount>1) {

                    Toast.makeText(mContext, "Can't get the phone permission", Toast.LENGTH_SHORT).show();
                }
            }
            // Incremented after the branch, so the checks above see the count of earlier results,
            // not including this one.
            requestCount++;
        }
    }

    /**
     * Does not call super, so the system Back key leaves the screen as it is; navigation away goes
     * through the back row, the live image or the no-data path.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() { // call the garbage collector on destroy
        super.onDestroy();
        try {
            System.gc();
        } catch (Exception e) {
            Log.d("EXc", e.toString());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Requests the map only while no map has been stored. onMapReady receives it later on the main
     * thread and assigns googleMap.
     */
    private void initilizeMap() {
        if (googleMap == null) {

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
                    R.id.map)).getMapAsync(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        singleTonMethods.onResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The progress dialog is dismissed before super.onStop. Any exception from the dismissal is
     * swallowed so that super.onStop still runs.
     */
    @Override
    protected void onStop() {
        try{
            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
        }catch (Exception e){}

        super.onStop();
    }

    /**
     * Sends the business-info request for user_id and routes the result to one of several paths:
     * fill the screen, no-data alert, network-error retry, server-error retry, or failure retry.
     * Each retry tap calls this method again, which shows the progress dialog and enqueues a new
     * call.
     */
    private void getBusinessApi() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GetBusinessInfoResponse> call = apiInterface.getBusinessInfo(new GetBusinessInfoRequest(user_id));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the callbacks can change views directly.
        call.enqueue(new Callback<GetBusinessInfoResponse>() {
            @Override
            public void onResponse(Call<GetBusinessInfoResponse> call, Response<GetBusinessInfoResponse> response) {
                // Only HTTP 200 reaches the data path. If the body is null, nothing changes here
                // and only the progress dismissal at the end of onResponse runs.
                if (response.code() == 200) {
                    GetBusinessInfoResponse getBusinessInfoResponse = response.body();
                    if (getBusinessInfoResponse != null) {

                        // The screen is filled only when the status equals "businessinfo_success".
                        // Any other status takes the same no-data path as a missing businessData.
                        if (getBusinessInfoResponse.getStatus().equals("businessinfo_success")) {

                            GetBusinessInfoResponse.BusinessData businessData = getBusinessInfoResponse.getBusinessData();
                            if (businessData != null) {

                                String address = businessData.getAddress();
                                String contactName = businessData.getContact_person();
                                mob = businessData.getContact_num1();
                                String country = businessData.getCountry();
                                String city = businessData.getCity();
                                String state = businessData.getState();
                                String zipcode = businessData.getZipcode();
                                ema = businessData.getEmail();
                                String desc = businessData.getDescrption();
                                double longiutde = businessData.getLongitude();
                                // This local latitude shadows the field of the same name, which is
                                // why the map code below qualifies the fields with
                                // AboutUsNew.this.
                                double latitude = businessData.getLatitude();
                                String logo = businessData.getLogo();
                                String facebook_link = businessData.getFacebook_link();
                                String twitter_link = businessData.getTwitter_link();
                                String instagram_link = businessData.getInstagram_link();
                                String youtube_link = businessData.getYoutube_link();
                                String linkedin_link = businessData.getLinkedin_link();
                                String email_link = businessData.getEmail_link();

                                String member1_name = businessData.getMember1_name();
                                String member1_desig = businessData.getMember1_designation();
                                String member1_email = businessData.getMember1_email();

                                String member2_name = businessData.getMember2_name();
                                String member2_desig = businessData.getMember2_designation();
                                String member2_email = businessData.getMember2_email();

                                String member3_name = businessData.getMember3_name();
                                String member3_desig = businessData.getMember3_designation();
                                String member3_email = businessData.getMember3_email();

                                String member4_name = businessData.getMember4_name();
                                String member4_desig = businessData.getMember4_designation();
                                String member4_email = businessData.getMember4_email();


                                // Glide shows the loading drawable until the logo URL loads.
                                // Unlike the text rows, the logo view is never hidden.
                                Glide.with(mContext).load(logo).placeholder(R.drawable.loading).into(clogo);

                                // Each text row follows the same rule: a non-null, non-empty value
                                // is shown, and otherwise the whole row is set to GONE.
                                if (ema != null && !ema.equals("")) {
                                    memail_txtvw.setText(ema);
                                } else {
                                    memail_layout.setVisibility(View.GONE);
                                }
                                if (mob != null && !mob.equals("")) {
                                    mphne_txtvw.setText(mob);
                                } else {
                                    mphne_layout.setVisibility(View.GONE);
                                }
                                if (desc != null && !desc.equals("")) {
                                    // The description row is made visible explicitly, so it shows
                                    // even if the layout starts it hidden. Surrounding whitespace
                                    // is trimmed.
                                    mdesc_layout.setVisibility(View.VISIBLE);
                                    mdesc_txtvw.setText(desc.trim());
                                } else {
                                    mdesc_layout.setVisibility(View.GONE);
                                }

                                // Removes both real newline characters and the two-character
                                // sequence backslash-n. For example, "12 Main St\nSuite 4" written
                                // with a literal backslash becomes "12 Main StSuite 4", which is
                                // then trimmed.
                                if (address != null && !address.equals("")) {
                                    if (address.contains("\n")) {
                                        address = address.replace("\n", "");
                                    }
                                    if (address.contains("\\n")) {
                                        address = address.replace("\\n", "");
                                    }
                                    address = address.trim();
                                } else {
                                    address = "";
                                }
                                if (city != null && !city.equals("")) {
                                    city = city;
                                } else {
                                    city = "";
                                }
                                // State and zip get a leading space; city and country are kept as
                                // given or turned into "". Country is not used in the composed
                                // address.
                                if (state != null && !state.equals("")) {
                                    state = " " + state;
                                } else {
                                    state = "";
                                }
                                if (country != null && !country.equals("")) {
                                    country = country;
                                } else {
                                    country = "";
                                }
                                if (zipcode != null && !zipcode.equals("")) {
                                    zipcode = " " + zipcode;
                                } else {
                                    zipcode = "";
                                }
                                // For city "Halifax", state "NS" and zip "B3H" this gives
                                // "Halifax,  NS  B3H", because the prefixed spaces add to the
                                // literal separators. The string is never null or empty here,
                                // since the separators are always present.
                                String city_state_zip = city + ", " + state + " " + zipcode;
                                if (city_state_zip == null || city_state_zip.equals("")) {
                                    city_state_zip = "";
                                }
                                // When every part is empty, address becomes ", ,  ", with commas
                                // and spaces only. The check below removes the commas and trims,
                                // finds nothing left, and hides the location row.
                                address = address + ", " + city_state_zip;
                                // The contact row is hidden when the contact person is null or
                                // empty.
                                if (contactName != null && !contactName.isEmpty()) {
                                    contactNameTextView.setText(contactName);
                                }
                                else {
                                    contactNameLayout.setVisibility(View.GONE);
                                }
                                if(address!=null&&!address.replace(",", "").trim().equals("")){
                                    mloc_txtvw.setText(address);
                                }else{
                                    mloc_layout.setVisibility(View.GONE);
                                }

                                // Each of the four members has three independent fields, and each
                                // field is hidden on its own. A member with only a name therefore
                                // shows just the name, and a member with no data hides all three
                                // fields.
                                if (member1_name != null && !member1_name.equals("")) {
                                    member1name.setText(member1_name);
                                } else {
                                    member1name.setVisibility(View.GONE);
                                }
                                if (member1_desig != null && !member1_desig.equals("")) {
                                    member1desgination.setText(member1_desig);
                                } else {
                                    member1desgination.setVisibility(View.GONE);
                                }
                                if (member1_email != null && !member1_email.equals("")) {
                                    member1email.setText(member1_email);
                                } else {
                                    member1email.setVisibility(View.GONE);
                                }
                                if (member2_name != null && !member2_name.equals("")) {
                                    member2name.setText(member2_name);
                                } else {
                                    member2name.setVisibility(View.GONE);
                                }
                                if (member2_desig != null && !member2_desig.equals("")) {
                                    member2desgination.setText(member2_desig);
                                } else {
                                    member2desgination.setVisibility(View.GONE);
                                }
                                if (member2_email != null && !member2_email.equals("")) {
                                    member2email.setText(member2_email);
                                } else {
                                    member2email.setVisibility(View.GONE);
                                }
                                if (member3_name != null && !member3_name.equals("")) {
                                    member3name.setText(member3_name);
                                } else {
                                    member3name.setVisibility(View.GONE);
                                }
                                if (member3_desig != null && !member3_desig.equals("")) {
                                    member3desgination.setText(member3_desig);
                                } else {
                                    member3desgination.setVisibility(View.GONE);
                                }

                                if (member3_email != null && !member3_email.equals("")) {
                                    member3email.setText(member3_email);
                                } else {
                                    member3email.setVisibility(View.GONE);
                                }
                                if (member4_name != null && !member4_name.equals("")) {
                                    member4name.setText(member4_name);
                                } else {
                                    member4name.setVisibility(View.GONE);
                                }
                                if (member4_desig != null && !member4_desig.equals("")) {
                                    member4desgination.setText(member4_desig);
                                } else {
                                    member4desgination.setVisibility(View.GONE);
                                }

                                if (member4_email != null && !member4_email.equals("")) {
                                    member4email.setText(member4_email);
                                } else {
                                    member4email.setVisibility(View.GONE);
                                }


                                // Each social icon with a non-empty link opens WebViewActivity
                                // with the link under the "link" extra. An icon without a link is
                                // hidden. The anonymous listeners capture the local link strings,
                                // which are never reassigned and so count as effectively final.
                                if (facebook_link != null && !facebook_link.equals("")) {
                                    facebookImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("link", facebook_link);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    facebookImage.setVisibility(View.GONE);
                                }

                                if (twitter_link != null && !twitter_link.equals("")) {
                                    twitterImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("link", twitter_link);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    twitterImage.setVisibility(View.GONE);
                                }

                                if (instagram_link != null && !instagram_link.equals("")) {
                                    instaImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("link", instagram_link);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    instaImage.setVisibility(View.GONE);
                                }
                                if (youtube_link != null && !youtube_link.equals("")) {
                                    youtubeImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("link", youtube_link);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    youtubeImage.setVisibility(View.GONE);
                                }


                                if (linkedin_link != null && !linkedin_link.equals("")) {
                                    linkedinImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("link", linkedin_link);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    linkedinImage.setVisibility(View.GONE);
                                }

                                if (email_link != null && !email_link.equals("")) {
                                    // Unlike the other icons, the mail icon builds the same send
                                    // chooser as the email row, addressed to email_link instead of
                                    // ema.
                                    mailImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_link});
                                            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                            i.putExtra(Intent.EXTRA_TEXT, "");
                                            i.putExtra(Intent.EXTRA_CC, "");
                                            i.setType("text/html");
                                            startActivity(Intent.createChooser(i, "Send mail"));

                                        }
                                    });
                                } else {
                                    mailImage.setVisibility(View.GONE);
                                }

                                // The callback's coordinates are copied into the boxed fields, and
                                // the marker code below reads only those fields.
                                AboutUsNew.this.latitude = latitude;
                                AboutUsNew.this.longitude = longiutde;
                                // The loop runs a single pass with i equal to 0. The break in the
                                // catch ends it on the first exception.
                                for (int i = 0; i < 1; i++) {
                                    try {
                                        // The marker sits at the business coordinates with the
                                        // markericon drawable, and its title is the composed
                                        // address string.
                                        MarkerOptions markerOptions = new MarkerOptions()
                                                .position(new LatLng(AboutUsNew.this.latitude, AboutUsNew.this.longitude))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.markericon))
                                                .title(address);

                                        Log.e("Random", "> " + AboutUsNew.this.latitude + ", " + AboutUsNew.this.longitude);
                                        // googleMap is assigned only in onMapReady. Any exception
                                        // here, including one raised while the map is still unset,
                                        // is printed and caught, so the text views already filled
                                        // above stay as they are.
                                        AboutUsNew.this.googleMap.addMarker(markerOptions);
                                        if (i == 0) {
                                            // Animates the camera to the marker at zoom level 15.
                                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(AboutUsNew.this.latitude, AboutUsNew.this.longitude)).zoom(15.0f).build();
                                            AboutUsNew.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                        }

                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }


                                }


                            } else {

                                // Missing business data: the progress dialog is closed, the back
                                // row is disabled, an alert is shown, and after 2000 ms the
                                // dashboard is started. This activity is not finished on this
                                // path.
                                customeProgressDialog.dismiss();
                                mmhofback_layout.setEnabled(false);
                                singleTonMethods.alert(getString(R.string.noData),true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                        startActivity(intent);
                                    }
                                }, 2000);
                            }

                        } else {

                            // A status other than businessinfo_success follows the same steps as
                            // missing business data.
                            customeProgressDialog.dismiss();
                            mmhofback_layout.setEnabled(false);
                            singleTonMethods.alert(getString(R.string.noData),true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                                    startActivity(intent);
                                }
                            }, 2000);
                        }
                    }
                } else if (response.code() == 0) {
                    try{
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                    }catch (Exception e){}

                    // Full-screen light dialog with a transparent window background.
                    // It cannot be cancelled, so the only way out is tapping connectionlayout,
                    // which dismisses it and retries.
                    dialogg = new Dialog(mContext, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView connection_textView = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout connection_layout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    connection_textView.setText(R.string.networkerror);
                    connection_textView.setTypeface(Typeface.createFromAsset((mContext).getAssets(), "fonts/PoppinsRegular.ttf"));
                    dialogg.show();
                    connection_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogg.dismiss();
                            getBusinessApi();
                        }
                    });

                } else {
                    try{
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                    }catch (Exception e){}
                    dialogg = new Dialog(mContext, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView connection_textView = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout connection_layout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    connection_textView.setText(R.string.serverError);
                    connection_textView.setTypeface(Typeface.createFromAsset((mContext).getAssets(), "fonts/PoppinsRegular.ttf"));
                    dialogg.show();
                    connection_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogg.dismiss();
                            getBusinessApi();
                        }
                    });
                }

                // Runs after every branch of onResponse. This is the only UI change when a 200
                // response has a null body.
                customeProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBusinessInfoResponse> call, Throwable t) {
                try{
                    if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                }catch (Exception e){}

                dialogg = new Dialog(mContext, android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView connection_textView = (TextView) dialogg.findViewById(R.id.favoritetextview);
                LinearLayout connection_layout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                // A fresh connection check chooses the message. When a connection is present, the
                // failure is reported as a server error; when there is none, it is reported as a
                // network error.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();

                // Check for internet connection
                if (isInternetPresent) {
                    connection_textView.setText(R.string.serverError);
                } else {
                    connection_textView.setText(R.string.networkerror);
                }
                connection_textView.setTypeface(Typeface.createFromAsset((mContext).getAssets(), "fonts/PoppinsRegular.ttf"));
                dialogg.show();
                // Tapping the layout dismisses this dialog and sends the request again through
                // getBusinessApi.
                connection_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogg.dismiss();
                        getBusinessApi();
                    }
                });
            }
        });



    }

    /**
     * Issues the CALL_PHONE request only when the permission is missing. It does not set toShare,
     * so a grant from this request does not open the call dialog.
     */
    private void requestpermissionmethod() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AboutUsNew.this, PERMISSIONS_PHONECALLS, REQUEST_PHONECALLS);

        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        googleMap.setTrafficEnabled(true);
    }
    /**
     * Decides how to ask for CALL_PHONE and records toShare for the result handler. If Android
     * wants a rationale, it requests again; otherwise, after at least one earlier result, it
     * offers the app settings screen, and on the first attempt it requests directly.
     */
    private void checkPermission(boolean toShare) {
        this.toShare = toShare;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Android returns true here after an earlier denial that can still be asked again. In
            // that case the system dialog is requested once more.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONECALLS);
            }
            else{
                // No rationale but requestCount above 0 means earlier results arrived and the
                // system dialog may no longer appear, so the user is pointed to the settings
                // screen instead.
                if(requestCount>0){
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    alert.setTitle("Phone call Permission");
                    alert.setMessage("Need phone call permission to make a call");
                    alert.setPositiveButton(
                            "Grant",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    Intent i = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI opens this app's own details page, where the
                                    // user can grant the permission manually.
                                    i.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(i, REQUEST_PHONECALLS);
                                    Toast.makeText(getBaseContext(),
                                            "Go to Permissions to Grant phone calls",
                                            Toast.LENGTH_LONG).show();

                                }
                            });
                    alert.setNegativeButton(
                            "Not Now",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                }
                else {
                    // With requestCount at 0 and no rationale, this is the first request, so the
                    // system dialog is asked for directly.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONECALLS);
                }
            }

        }
    }


}
