/*
 * Runs the home screen: it sizes a grid of tiles from the screen width, fills their images and
 * captions from one server reply, and turns most tile taps into a Retrofit call whose returned
 * link opens in WebViewActivity. Beside the grid it drives beacon detection: onCreate binds the
 * shared BeaconManager, onBeaconServiceConnect registers a ranging callback that maps each beacon
 * to a stored sensor id, and new id sets pass through gettingSenorIds to GridData, which may open
 * a detail screen and finish this one. Lifecycle methods share flags such as isdashboardnavigated
 * and ispause with those callbacks, so that no navigation starts while the screen is hidden or a
 * request is running. onResume fetches the beacon table and ad banner URLs through getUuidList the
 * first time it runs with a connection, and a side menu in mSlideHolder shows profile, login,
 * logout and other rows depending on the stored user id.
 */
package com.talrato.nova_scotia_sports.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.CampaignItem;
import com.talrato.nova_scotia_sports.models.pojo.request.AvailableOffersRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.DashboardNewImageRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.DonationRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.EducationProgramRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.EventsNewRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetUniqueBeaconsRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GridDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.HallOfFameRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.NominateInducteesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SearchCollectionRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SearchInducteesRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.AvailableOffersResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.DashboardNewImageResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.DonationResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.EducationProgramResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.EventsNewResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.GetUniqueBeaconse;
import com.talrato.nova_scotia_sports.models.pojo.response.GridDataResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.HallOfFameResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.NominateInducteesResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.SearchCollectionResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.SearchInducteesResponce;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.CustomToast;
import com.talrato.nova_scotia_sports.tools.GPSTracker1;
import com.talrato.nova_scotia_sports.tools.ImageViewLoader;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;
import com.talrato.nova_scotia_sports.ui.controllers.SlideHolder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BeaconConsumer so that the bind call in onCreate leads to onBeaconServiceConnect once
 * the beacon service is up, and ranging starts there; onDestroy unbinds and removes the range
 * notifier again.
 */
public class DashBoardActivity extends Activity implements BeaconConsumer {

    /**
     * Sliding side menu; each menu row calls toggle so the menu closes around opening its screen,
     * and the menu icon toggles it and refreshes which rows are shown.
     */
    SlideHolder mSlideHolder;
    TextView expoinfo_title, news_title, events_title, map_title, trivia_title, exhibitors_title, artistprofile_title;
    TextView donation_title, explorenew_title, logout_textview;
    TextView userprofile_textview, availableoffers_textview, favorite_textview, selfie_textview, plugin_txtview, home_textview;
    TextView dashboard_heading;
    ImageView expoinfo_img, map_img, live_image, live_inactive, shareimage, fbimage, twitterimage, instagramimage;
    ImageView news_img, trivia_img, exhibitors_img, menuIcon, artistprofile_img, donation_img, explorenew_img, livemusic_img, menu_ads_img, dashboard_ads_img;
    LinearLayout plugin_layout, userprofile_layout, logout_layout, fav_seplayout, plugin_separator, userprofile_seperator, logout_seplayout;
    LinearLayout home_layout, favorite_layout, live_layout, social_images;
    ConstraintLayout expoinfo_layout, news_layout, events_layout, map_layout, trivia_layout, exhibitors_layout, donation_layout, explorenew_layout;
    ConstraintLayout artistprofile_layout;
    RelativeLayout thinkproxilogo_layout;
    /**
     * One progress dialog shared by getDashboardNewImages and getDonationLink; the link calls also
     * dismiss it on a non-success status, and onPause and onStop close it when it is showing.
     */
    CustomProgressDialog customeProgressDialog;
    Display display;
    Point size;
    LinearLayout selfie_layout, availableoffers_layout, availableoffers_sepLayout, selfie_sepLayout;

    /**
     * loc_dialog is built once in onCreate and reused by checkloc, log_dialogg is rebuilt on each
     * logout tap, and vote_dialog and already_voted_dialog are checked for null and closed in
     * onPause.
     */
    Dialog loc_dialog, log_dialogg, subsrcibe_dialog, already_voted_dialog, vote_dialog;
    /**
     * act_width is the display width in pixels and req_width and req_height are half of it, so on
     * a 1080-pixel-wide screen each tile image becomes 540 by 540 and the explore image 1080 by
     * 540.
     */
    int act_width, req_width, req_height;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    protected LocationManager locationManager;

    boolean isNetworkEnabled = false;
    CustomToast customToast;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * isfirst lets onResume call getUuidList once; isfirstcamp is set after the first batch of
     * campaign ids is sent, and from then on GridData skips campaign ids already in
     * validSensorIdsList; isdashboardnavigated blocks navigation and approach alerts while true
     * (set on pause, stop and navigation, cleared in onResume and by the home row); ispause is
     * true while a GridData request is running, so gettingSenorIds starts no second one.
     */
    Boolean isfirst = false, isfirstcamp = false, isdashboardnavigated = false, ispause = false;
    boolean isbeaconscanning = false;

    Intent bgScanIntent;
    ImageViewLoader imageViewLoader;
    Handler handler;
    Runnable runnable;
    Context mContext = this;
    Boolean issubscription = false;
    Boolean isscanning = false;
    /**
     * company_id is set to "1" in onCreate and device_id to the stored registration id or a fresh
     * Firebase token; both go into the server requests, and user_id is read again in onResume,
     * where null or a single space becomes empty.
     */
    String company_id, user_id, device_id = "";
    /**
     * Business names found during ranging, joined with ", "; the text is cleared only when the
     * approach alert is shown, so while isdashboardnavigated is true the names keep collecting
     * across ranging callbacks.
     */
    String business_names = "";
    Dialog notificationDialog, notifyCampaignDailog;
    ArrayList<String> sensortype_arr;
    /**
     * Set for the length of one gettingSenorIds run, which returns at once when it finds the flag
     * already set.
     */
    boolean isScanned = false;
    ArrayList<String> sensorid_arr;
    private BluetoothAdapter mBTAdapter;
    /**
     * Sensor ids already acted on: seeded from the "lastSensorIds" preference in onCreate,
     * extended by gettingSenorIds and GridData, and emptied by the home row and by
     * resetLastBeacon. A ranged id found here raises no new approach alert.
     */
    ArrayList<String> validSensorIdsList = new ArrayList<>();
    /**
     * Sensor ids whose business name already went into an approach alert; the ranging callback
     * treats them like validSensorIdsList until resetLastBeacon clears both lists.
     */
    ArrayList<String> detectedSensorIdsList = new ArrayList<>();
    /**
     * Set by onlineModeValidation; the live badge is shown only when both are true.
     */
    Boolean livemode_loc = false, livemode_bluetooth = false;
    BeaconManager beaconManager;
    RangeNotifier rangeNotifier;
    /**
     * Buffer for the beacons of one ranging callback, filled at its start and emptied at its end.
     */
    List<Beacon> mList = new ArrayList<>();
    private static final int REQUEST_ENABLE_BT = 1234;
    /**
     * Number of location permission denials in a row, restored from and saved to the "dashboard"
     * preference so the count carries over to new instances; once it is above zero and no
     * rationale is due, checkPermission offers the settings page instead of asking.
     */
    int requestCount = 0;
    /**
     * Counts getUuidList retries for this instance; the post-increment test lets a retry through
     * while the old value is 0, 1 or 2.
     */
    int uuidListRetries = 0;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int ACCESS_FINE_LOCATION = 1;
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Chooses what a granted permission leads to: true opens location settings through
     * openLocationSettings, false shows the location dialog through checkloc.
     */
    boolean toShare = false;
    double latitude, longitude;
    String newBeaconsIds = "";

    /**
     * The four ad fields are filled from the getUuidList reply, donation_url by getDonationLink,
     * and sensor_ids from the stored last sensor ids in onCreate, to which GridData appends
     * campaign ids.
     */
    String dashboard_ads, menu_ads, menu_ads_link, dashboard_ads_link, donation_url, sensor_ids;
    LocationListener gpslistner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        // Views are looked up before any sizing or listener below touches them; several fields are
        // bound to ids with other names, such as livemusic_img to events_img and events_title to
        // event_title, and the tile mapping in getDashboardNewImages follows the fields.
        expoinfo_img = findViewById(R.id.expoinfo_img);
        live_image = findViewById(R.id.live_image);
        live_inactive = findViewById(R.id.live_inactive);
        shareimage = findViewById(R.id.shareimage);
        fbimage = findViewById(R.id.fbimage);
        twitterimage = findViewById(R.id.twitterimage);
        instagramimage = findViewById(R.id.instagramimage);
        social_images = findViewById(R.id.social_images);
        live_layout = findViewById(R.id.live_layout);
        livemusic_img = findViewById(R.id.events_img);
        home_layout = findViewById(R.id.home_layout);
        favorite_layout = findViewById(R.id.favorite_layout);
        trivia_img = findViewById(R.id.trivia_img);
        news_img = findViewById(R.id.news_img);
        donation_img = findViewById(R.id.donation_img);
        map_img = findViewById(R.id.map_img);
        exhibitors_img = findViewById(R.id.exhibitors_img);
        thinkproxilogo_layout = findViewById(R.id.thinkproxilogo_layout);
        exhibitors_layout = findViewById(R.id.exhibitors_layout);
        donation_layout = findViewById(R.id.donation_layout);
        explorenew_layout = findViewById(R.id.explorenew_layout);
        expoinfo_title = findViewById(R.id.expoinfo_title);
        news_title = findViewById(R.id.news_title);
        events_title = findViewById(R.id.event_title);
        trivia_title = findViewById(R.id.trivia_title);
        map_title = findViewById(R.id.map_title);
        expoinfo_layout = findViewById(R.id.expoinfo_layout);
        news_layout = findViewById(R.id.news_layout);
        events_layout = findViewById(R.id.events_layout);
        map_layout = findViewById(R.id.map_layout);
        trivia_layout = findViewById(R.id.trivia_layout);
        donation_title = findViewById(R.id.donation_title);
        exhibitors_title = findViewById(R.id.exhibitors_title);
        artistprofile_title = findViewById(R.id.artistprofile_title);
        artistprofile_img = findViewById(R.id.artistprofile_img);
        artistprofile_layout = findViewById(R.id.artistprofile_layout);
        menuIcon = findViewById(R.id.menuicon);
        logout_textview = findViewById(R.id.logout_textview);
        userprofile_textview = findViewById(R.id.userprofile_textview);
        availableoffers_textview = findViewById(R.id.availableoffers_textview);
        favorite_textview = findViewById(R.id.favorite_textview);
        selfie_textview = findViewById(R.id.selfie_textview);
        plugin_txtview = findViewById(R.id.plugin_txtview);
        home_textview = findViewById(R.id.home_textview);
        dashboard_heading = findViewById(R.id.dashboard_heading);
        menu_ads_img = findViewById(R.id.menu_ads_img);
        dashboard_ads_img = findViewById(R.id.dashboard_ads_img);
        explorenew_img = findViewById(R.id.explorenew_img);
        explorenew_title = findViewById(R.id.explorenew_title);
        plugin_layout = findViewById(R.id.plugin_layout);
        mSlideHolder = findViewById(R.id.slideHolder);
        userprofile_seperator = findViewById(R.id.userprofile_seperator);
        logout_seplayout = findViewById(R.id.logout_seplayout);
        plugin_separator = findViewById(R.id.plugin_separator);
        fav_seplayout = findViewById(R.id.fav_seplayout);
        userprofile_layout = findViewById(R.id.userprofile_layout);
        logout_layout = findViewById(R.id.logout_layout);
        selfie_layout = findViewById(R.id.selfie_layout);
        availableoffers_layout = findViewById(R.id.availableoffers_layout);
        availableoffers_sepLayout = findViewById(R.id.availableoffers_sepLayout);
        // Set before the first request is built, because getDashboardNewImages further down sends
        // it.
        company_id = "1";
        selfie_sepLayout = findViewById(R.id.selfie_sepLayout);

        // Starts the NotifyCampaigns service every time the screen is created, apart from the
        // ranging done in this activity.
        bgScanIntent = new Intent(DashBoardActivity.this, NotifyCampaigns.class);
        startService(bgScanIntent);
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        // getInstanceForApplication hands back one manager per application, so parsers added here
        // stay registered after this activity ends.
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // Builds the iBeacon parser from its layout string and adds it only when no equal parser
        // is in the list yet, so creating the activity again does not stack copies.
        BeaconParser iBeaconParser = new BeaconParser("iBeacon").setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
        if (!beaconManager.getBeaconParsers().contains(iBeaconParser)) {
            beaconManager.getBeaconParsers().add(iBeaconParser);
        }
        // Binding starts the beacon service connection; onBeaconServiceConnect runs later and
        // starts ranging, so the parser has to be added before this call.
        beaconManager.bind(this);

        customeProgressDialog = new CustomProgressDialog(mContext);
        customToast = new CustomToast(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        try {
            // A Firebase token is fetched only when no registration id is stored, and it is saved
            // as both the registration id and the device id, which the requests then send. Any
            // exception here is ignored.
            device_id = prefManager.getDeviceRegId();
            if (device_id == null || device_id.equals("")) {
                String token = FirebaseInstanceId.getInstance().getToken();
                prefManager.setDeviceRegId(token);
                prefManager.setDeviceId(token);
                device_id = prefManager.getDeviceRegId();
            }
        } catch (Exception e) {

        }


        // Built once with the logout dialog layout; checkloc replaces its texts and button
        // handlers whenever it shows the dialog.
        loc_dialog = new Dialog(mContext);
        loc_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loc_dialog.setCancelable(false);
        loc_dialog.setCanceledOnTouchOutside(false);
        loc_dialog.setContentView(R.layout.logout_dialog);

        // Restores the denial count that onRequestPermissionsResult keeps.
        requestCount = prefManager.getInt("dashboard");

        user_id = prefManager.getUserId();

        //For BLUETOOTH
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            // A failed registration is ignored; onDestroy wraps unregisterReceiver the same way.
            registerReceiver(mReceiver, intentFilter);
        } catch (Exception e) {
        }

        // Fresh lists for this instance; the home row clears sensorid_arr again.
        sensorid_arr = new ArrayList<>();
        sensortype_arr = new ArrayList<>();

        // Reads mBTAdapter, so it must run after the adapter is fetched above;
        // getDashboardNewImages right after it shows customeProgressDialog, which is also created
        // above.
        onlineModeValidation();

        // DashBoard Screen Banners
        getDashboardNewImages();

        //LastBeacon
        try {
            // Turns the stored list text back into ids: "[12, 15]" becomes "12, 15", splits into
            // "12" and " 15", and trimming gives 12 and 15. A stored single space, as the home row
            // and resetLastBeacon write, is not empty, so it adds one empty string; a null
            // preference throws and leaves the list empty.
            validSensorIdsList.clear();
            sensor_ids = prefManager.getString("lastSensorIds");
            sensor_ids = sensor_ids.replace("[", "");
            sensor_ids = sensor_ids.replace("]", "");
            // Split the sensor IDs into an array
            String[] sensorIds = sensor_ids.split(",");
            if (!sensor_ids.isEmpty()) {
                for (int i = 0; i < sensorIds.length; i++) {
                    validSensorIdsList.add(sensorIds[i].trim());
                }
            }

        } catch (Exception e) {

        }

        //for push msg notification popup
        try {
            // A push message opens the plain popup only when its pop_message extra is present and
            // not empty.
            Intent in = getIntent();
            String title = in.getStringExtra("title");
            String message = in.getStringExtra("pop_message");
            if (message != null && !message.equals("")) {
                NotificationPopup(title, message);
            }
        } catch (Exception e) {

        }

        //for campaign notification popup
        try {
            // A campaign notification opens the campaign popup only when its name extra is not
            // empty; content_type then chooses how the content is shown.
            Intent in = getIntent();
            String title = in.getStringExtra("name");
            String type = in.getStringExtra("content_type");
            String description = in.getStringExtra("description");
            String content = in.getStringExtra("content");
            if (title != null && !title.equals("")) {
                NotificationPopupCampaign(title, type, description, content);
            }
        } catch (Exception e) {

        }

        // Internet state is computed here and again further down, each time from a new
        // ConnectionDetector.
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        imageViewLoader = new ImageViewLoader(this);
        // getSize gives the usable display size in pixels; only the width is used, so the tiles
        // are squares of half that width.
        display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        act_width = size.x;
        req_width = act_width / 2;
        req_height = act_width / 2;
        expoinfo_img.getLayoutParams().width = req_width;
        expoinfo_img.getLayoutParams().height = req_height;
        livemusic_img.getLayoutParams().width = req_width;
        livemusic_img.getLayoutParams().height = req_height;
        news_img.getLayoutParams().width = req_width;
        news_img.getLayoutParams().height = req_height;
        map_img.getLayoutParams().width = req_width;
        map_img.getLayoutParams().height = req_height;
        trivia_img.getLayoutParams().width = req_width;
        trivia_img.getLayoutParams().height = req_height;
        exhibitors_img.getLayoutParams().width = req_width;
        exhibitors_img.getLayoutParams().height = req_height;
        artistprofile_img.getLayoutParams().width = req_width;
        artistprofile_img.getLayoutParams().height = req_height;
        // The explore tile spans the full width at the same height as the half-width tiles.
        explorenew_img.getLayoutParams().width = act_width;
        explorenew_img.getLayoutParams().height = req_height;
        donation_img.getLayoutParams().width = req_width;
        donation_img.getLayoutParams().height = req_height;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        news_title.setTypeface(font, Typeface.BOLD);
        events_title.setTypeface(font, Typeface.BOLD);
        map_title.setTypeface(font, Typeface.BOLD);
        expoinfo_title.setTypeface(font, Typeface.BOLD);
        trivia_title.setTypeface(font, Typeface.BOLD);
        explorenew_title.setTypeface(font, Typeface.BOLD);
        donation_title.setTypeface(font, Typeface.BOLD);
        exhibitors_title.setTypeface(font, Typeface.BOLD);
        artistprofile_title.setTypeface(font, Typeface.BOLD);
        logout_textview.setTypeface(font, Typeface.BOLD);
        userprofile_textview.setTypeface(font, Typeface.BOLD);
        favorite_textview.setTypeface(font, Typeface.BOLD);
        availableoffers_textview.setTypeface(font, Typeface.BOLD);
        selfie_textview.setTypeface(font, Typeface.BOLD);
        plugin_txtview.setTypeface(font, Typeface.BOLD);
        home_textview.setTypeface(font);
        dashboard_heading.setTypeface(font);

        // Scale animations for the social icon row, one for each direction of the share toggle.
        final Animation animationScaleUp = AnimationUtils.loadAnimation(this, R.anim.socialmedia_scale_up);
        final Animation animationScaleDown = AnimationUtils.loadAnimation(this, R.anim.socialmedia_scale_down);

        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding sets GONE before the scale-down runs; showing starts the scale-up first
                // and then sets VISIBLE.
                if (social_images.getVisibility() == View.VISIBLE) {
                    social_images.setVisibility(View.GONE);
                    social_images.startAnimation(animationScaleDown);
                } else {
                    social_images.startAnimation(animationScaleUp);
                    social_images.setVisibility(View.VISIBLE);
                }
            }
        });

        dashboard_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dashboard_ads_link stays null until getUuidList succeeds, so a tap before then
                // does nothing.
                if (dashboard_ads_link != null && !dashboard_ads_link.equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", dashboard_ads_link);
                    startActivity(intent);
                }
            }
        });

        menu_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single space is rejected as well, since that is the marker stored for an empty
                // value; the menu closes before the link opens.
                if (menu_ads_link != null && !menu_ads_link.equals("") && !menu_ads_link.equals(" ")) {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", menu_ads_link);
                    startActivity(intent);
                }
            }
        });

        // Each social icon checks connectivity at tap time; when its stored link is missing, it
        // asks SingleTonMethods to fetch the links again and shows a server error, so a later tap
        // may succeed.
        fbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for Internet Connection
                cd = new ConnectionDetector(getApplicationContext());
                // get Internet status
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent == true) {
                    String url = prefManager.getString("facebook_url");
                    if (url != null && !url.equals("") && !url.equals(" ")) {

                        Intent fb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(fb);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }

                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        twitterimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for Internet Connection
                cd = new ConnectionDetector(getApplicationContext());
                // get Internet status
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent == true) {
                    String url = prefManager.getString("twiter_url");
                    if (url != null && !url.equals("") && !url.equals(" ")) {
                        Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(twitter);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        instagramimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for Internet Connection
                cd = new ConnectionDetector(getApplicationContext());
                // get Internet status
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent == true) {
                    String url = prefManager.getString("instagram_url");
                    if (url != null && !url.equals("") && !url.equals(" ")) {
                        Intent Instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(Instagram);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }

                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        // Tile taps go by layout field: this one asks for the search inductees link, and the
        // artistprofile, events, donation, exhibitors and trivia tiles each fetch their own link
        // the same way.
        expoinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchInducteesApi();
            }
        });

        // Opens the link from getHallofFameApi, whose request action is "donation_link".
        artistprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHallofFameApi();
            }
        });

        // Opens SelectActivities directly with no server call; onResume can replay this tap after
        // a login.
        news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectActivities.class);
                intent.putExtra("title", "Activities");
                startActivity(intent);

            }
        });

        // Fetches the collection search link for this tile.
        events_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchCollectionApi();
            }
        });

        // Opens the about screen with its localized title, without a server call.
        map_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AboutUsNew.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_AboutUs));
                startActivity(intent);
            }
        });

        // Fetches the nomination link for this tile.
        donation_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNominateInducteesApi();
            }
        });

        explorenew_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the "isgetstartedscreen" preference is true, the explore tile opens
                // GetStartedActivity instead of ExploreActivity.
                boolean ischecked = prefManager.getBoolean("isgetstartedscreen");
                if (!ischecked) {
                    Intent in = new Intent(mContext, GetStartedActivity.class);
                    startActivity(in);
                } else {
                    Intent intent = new Intent(mContext, ExploreActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Fetches the education link for this tile.
        exhibitors_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEducaationProgramApi();
            }
        });

        // Fetches the events link for this tile.
        trivia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEventsNewApi();
            }
        });

        // The menu is toggled first and the rows are set after, so the rows match the current
        // login whenever the menu opens.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    sidemenuValidation();
                } catch (Exception e) {

                }
            }
        });

        // The profile row closes the menu before opening its screen; failures are only logged.
        userprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("exc", e.toString());
                }
            }
        });

        // The logo row in the side menu opens the company info screen.
        thinkproxilogo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                Intent intent = new Intent(mContext, Talrato_companyinfo.class);
                startActivity(intent);
            }
        });

        availableoffers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    cd = new ConnectionDetector(getApplicationContext());

                    //Check for Internet Connection
                    isInternetPresent = cd.isConnectingToInternet();
                    // Connectivity is checked before getAvailableOffers, so the offline case gets
                    // its own alert instead of a failed call.
                    if (isInternetPresent != true) {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    } else {
                        getAvailableOffers();
                    }

                } catch (Exception e) {

                }

            }
        });

        // The home row restarts detection: it asks for location services on Android 6.0 and above
        // and for Bluetooth when it is off, then forgets every stored and remembered sensor id and
        // clears the pause and navigation flags, so the next ranged beacons count as new.
        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkloc();
                    }
                    // Without a Bluetooth adapter mBTAdapter is null and this throws; the catch
                    // skips only the prompts, and the reset below still runs.
                    if (!mBTAdapter.isEnabled()) {
                        Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
                    }
                } catch (Exception e) {

                }
                prefManager.setString("sensorid_str", "");
                sensorid_arr.clear();
                validSensorIdsList.clear();
                ispause = false;
                isfirstcamp = false;
                isdashboardnavigated =false;
                // Writes the single-space marker that resetLastBeacon also uses, rather than an
                // empty string.
                prefManager.setString("lastSensorIds", " ");
            }
        });

        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, FavoritesActivityScan.class);
                    intent.putExtra("from", "");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("exc", e.toString());
                }
            }
        });

        // Shown only when no user is stored (see sidemenuValidation); opens the login screen and
        // closes the menu.
        plugin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mSlideHolder.toggle();
            }
        });

        selfie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                Intent intent = new Intent(mContext, SelfieActivity.class);
                startActivity(intent);
            }
        });

        // A new dialog is built on each tap; Yes logs out and No only closes it.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    log_dialogg = new Dialog(mContext);
                    log_dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    log_dialogg.setCancelable(false);
                    // Back does not close this dialog, but a touch outside it does.
                    log_dialogg.setCanceledOnTouchOutside(true);
                    log_dialogg.setContentView(R.layout.logout_dialog);
                    log_dialogg.show();
                    Button yes = (Button) log_dialogg.findViewById(R.id.yesbutton);
                    Button no = (Button) log_dialogg.findViewById(R.id.nobutton);
                    TextView txt = (TextView) log_dialogg.findViewById(R.id.confirm_text);
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    yes.setTypeface(font);
                    no.setTypeface(font);
                    txt.setTypeface(font);
                    txt.setText(getResources().getString(R.string.logoutConfirmation));

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the stored user id that sidemenuValidation and onResume read,
                            // starts the splash screen, moves the task to the back and ends the
                            // process.
                            prefManager.setUserId("");
                            Intent intent = new Intent(mContext, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            log_dialogg.dismiss();
                        }
                    });

                } catch (Exception e) {
                    Log.d("exc", e.toString());
                }
            }
        });

        //===================================================ONLINE MODE===============================================
        cd = new ConnectionDetector(getApplicationContext());
        //Check for Internet Connection
        isInternetPresent = cd.isConnectingToInternet();
        // When offline at start, the shared internet dialog is shown only if it is not already
        // showing; gettingSenorIds guards it the same way.
        if (isInternetPresent != true) {

            if (singleTonMethods.internet_dialogg == null || !singleTonMethods.internet_dialogg.isShowing()) {
                singleTonMethods.internetValidation();
            }

        }
        // The QR icon opens the scanner screen.
        findViewById(R.id.qrImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, QrScanner.class));
            }
        });
    }

    /**
     * Loads tile images and captions. Image and caption are hidden separately, and the whole tile
     * only when both are empty. The progress dialog shown here is dismissed when the reply or the
     * failure arrives, and onPause and onStop also dismiss it.
     */
    private void getDashboardNewImages() {
        // Both callbacks dismiss the dialog first, so the later dismiss calls on the success path
        // have no further effect.
        customeProgressDialog.show();
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // Sends the "get_dashboard_images" action with the user id read from preferences earlier
        // in onCreate and the fixed company id.
        Call<DashboardNewImageResponce> bs = ai.getDashboardImages(new DashboardNewImageRequest("get_dashboard_images", user_id, company_id));
        bs.enqueue(new Callback<DashboardNewImageResponce>() {
            @Override
            public void onResponse(Call<DashboardNewImageResponce> call, Response<DashboardNewImageResponce> response) {
                customeProgressDialog.dismiss();
                // Only HTTP 200 is parsed; other codes alert a server error, and the status must
                // be exactly "dashboardimages_success".
                if (response.code() == 200) {
                    try {
                        DashboardNewImageResponce dashboardNewResponce = response.body();
                        if (dashboardNewResponce != null) {
                            // A null data object or section throws, and the catch leaves the tiles
                            // as laid out and shows the server error alert.
                            if (dashboardNewResponce.getStatus().equals("dashboardimages_success")) {
                                // Server sections map to tiles by field: search_inductees to
                                // expoinfo, collections to livemusic_img and events_title,
                                // business to map, trivia to news, events to trivia, nominations
                                // to donation, education to exhibitors and support to
                                // artistprofile.
                                String search_inductees_img = dashboardNewResponce.getData().getSearch_inductees().getImage();
                                String search_inductees_txt = dashboardNewResponce.getData().getSearch_inductees().getText();

                                String collections_img = dashboardNewResponce.getData().getCollections().getImage();
                                String collections_txt = dashboardNewResponce.getData().getCollections().getText();

                                String business_img = dashboardNewResponce.getData().getBusiness().getImage();
                                String business_txt = dashboardNewResponce.getData().getBusiness().getText();

                                String trivia_image = dashboardNewResponce.getData().getTrivia().getImage();
                                String trivia_txt = dashboardNewResponce.getData().getTrivia().getText();

                                String events_img = dashboardNewResponce.getData().getEvents().getImage();
                                String events_txt = dashboardNewResponce.getData().getEvents().getText();

                                String nominations_img = dashboardNewResponce.getData().getNominations().getImage();
                                String nominations_txt = dashboardNewResponce.getData().getNominations().getText();

                                String education_img = dashboardNewResponce.getData().getEducation().getImage();
                                String education_txt = dashboardNewResponce.getData().getEducation().getText();

                                String support_img = dashboardNewResponce.getData().getSupport().getImage();
                                String support_txt = dashboardNewResponce.getData().getSupport().getText();

                                //search inducttes
                                if (search_inductees_img != null && !search_inductees_img.equals("")) {
                                    // Images are made VISIBLE again on success, but no path here
                                    // shows a hidden title again; onCreate calls this method only
                                    // once.
                                    expoinfo_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(search_inductees_img)
                                            .placeholder(R.drawable.loading)
                                            .into(expoinfo_img);
                                } else {
                                    expoinfo_img.setVisibility(View.GONE);
                                }

                                if (search_inductees_txt != null && !search_inductees_txt.equals("")) {
                                    expoinfo_title.setText(search_inductees_txt);
                                } else {
                                    expoinfo_title.setVisibility(View.GONE);
                                }

                                //collections
                                if (collections_img != null && !collections_img.equals("")) {
                                    livemusic_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(collections_img)
                                            .placeholder(R.drawable.loading)
                                            .into(livemusic_img);
                                } else {
                                    livemusic_img.setVisibility(View.GONE);
                                }

                                if (collections_txt != null && !collections_txt.equals("")) {
                                    events_title.setText(collections_txt);
                                } else {
                                    events_title.setVisibility(View.GONE);
                                }

                                //business
                                if (business_img != null && !business_img.equals("")) {
                                    map_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(business_img)
                                            .placeholder(R.drawable.loading)
                                            .into(map_img);
                                } else {
                                    map_img.setVisibility(View.GONE);
                                }

                                if (business_txt != null && !business_txt.equals("")) {
                                    map_title.setText(business_txt);
                                } else {
                                    map_title.setVisibility(View.GONE);
                                }

                                //trivia
                                if (trivia_image != null && !trivia_image.equals("")) {
                                    news_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(trivia_image)
                                            .placeholder(R.drawable.loading)
                                            .into(news_img);
                                } else {
                                    news_img.setVisibility(View.GONE);
                                }

                                if (trivia_txt != null && !trivia_txt.equals("")) {
                                    news_title.setText(trivia_txt);
                                } else {
                                    news_title.setVisibility(View.GONE);
                                }

                                //events
                                if (events_img != null && !events_img.equals("")) {
                                    trivia_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(events_img)
                                            .placeholder(R.drawable.loading)
                                            .into(trivia_img);
                                } else {
                                    trivia_img.setVisibility(View.GONE);
                                }

                                if (events_txt != null && !events_txt.equals("")) {
                                    trivia_title.setText(events_txt);
                                } else {
                                    trivia_title.setVisibility(View.GONE);
                                }

                                //nominations
                                if (nominations_img != null && !nominations_img.equals("")) {
                                    donation_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(nominations_img)
                                            .placeholder(R.drawable.loading)
                                            .into(donation_img);
                                } else {
                                    donation_img.setVisibility(View.GONE);
                                }

                                if (nominations_txt != null && !nominations_txt.equals("")) {
                                    donation_title.setText(nominations_txt);
                                } else {
                                    donation_title.setVisibility(View.GONE);
                                }

                                //education
                                if (education_img != null && !education_img.equals("")) {
                                    exhibitors_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(education_img)
                                            .placeholder(R.drawable.loading)
                                            .into(exhibitors_img);
                                } else {
                                    exhibitors_img.setVisibility(View.GONE);
                                }

                                if (education_txt != null && !education_txt.equals("")) {
                                    exhibitors_title.setText(education_txt);
                                } else {
                                    exhibitors_title.setVisibility(View.GONE);
                                }

                                //support
                                if (support_img != null && !support_img.equals("")) {
                                    artistprofile_img.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(support_img)
                                            .placeholder(R.drawable.loading)
                                            .into(artistprofile_img);
                                } else {
                                    artistprofile_img.setVisibility(View.GONE);
                                }

                                if (support_txt != null && !support_txt.equals("")) {
                                    artistprofile_title.setText(support_txt);
                                } else {
                                    artistprofile_title.setVisibility(View.GONE);
                                }

                                // A tile layout is hidden only after both its image and its
                                // caption were found empty, and nothing in this class makes it
                                // visible again.
                                if ((search_inductees_img == null || search_inductees_img.equals("")) && (search_inductees_txt == null || search_inductees_txt.equals(""))) {
                                    expoinfo_layout.setVisibility(View.GONE);
                                }
                                if ((collections_img == null || collections_img.equals("")) && (collections_txt == null || collections_txt.equals(""))) {
                                    events_layout.setVisibility(View.GONE);
                                }

                                if ((business_img == null || business_img.equals("")) && (business_txt == null || business_txt.equals(""))) {
                                    map_layout.setVisibility(View.GONE);
                                }

                                if ((trivia_image == null || trivia_image.equals("")) && (trivia_txt == null || trivia_txt.equals(""))) {
                                    news_layout.setVisibility(View.GONE);
                                }

                                if ((events_img == null || events_img.equals("")) && (events_txt == null || events_txt.equals(""))) {
                                    trivia_layout.setVisibility(View.GONE);
                                }

                                if ((nominations_img == null || nominations_img.equals("")) && (nominations_txt == null || nominations_txt.equals(""))) {
                                    donation_layout.setVisibility(View.GONE);
                                }

                                if ((education_img == null || education_img.equals("")) && (education_txt == null || education_txt.equals(""))) {
                                    exhibitors_layout.setVisibility(View.GONE);
                                }

                                if ((support_img == null || support_img.equals("")) && (support_txt == null || support_txt.equals(""))) {
                                    artistprofile_layout.setVisibility(View.GONE);
                                }
                                customeProgressDialog.dismiss();
                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<DashboardNewImageResponce> call, Throwable t) {
                // A transport failure closes the dialog and asks the user to check the network and
                // retry.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    /**
     * Read and cleared in onResume: when it holds "Quiz" and a user is logged in, onResume replays
     * the news tile tap.
     */
    private String loginRequest = "";
    /**
     * Holds the link from the last successful reply; the link fields below do the same for their
     * own calls.
     */
    private String searchInducteesLink = "";

    /**
     * Fetches the search inductees link and opens it in WebViewActivity. No progress dialog is
     * shown; a non-success status dismisses the shared one and alerts, and a null body or an
     * exception while parsing ends without a message.
     */
    private void getSearchInducteesApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // Action "search_inductee_link" plus user and company; the returned link goes to
        // WebViewActivity as it is.
        Call<SearchInducteesResponce> bs = ai.getSearchInductees(new SearchInducteesRequest("search_inductee_link", user_id, company_id));
        bs.enqueue(new Callback<SearchInducteesResponce>() {
            @Override
            public void onResponse(Call<SearchInducteesResponce> call, Response<SearchInducteesResponce> response) {
                // Retrofit delivers this callback on the main thread, so it can start activities
                // and show alerts directly.
                if (response.code() == 200) {
                    try {
                        SearchInducteesResponce searchInducteesResponce = response.body();
                        if (searchInducteesResponce != null) {
                            if (searchInducteesResponce.getStatus().equals("success")) {
                                searchInducteesLink = searchInducteesResponce.getSearch_inductee_link();

                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", searchInducteesLink);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<SearchInducteesResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private String eventsNewLink = "";

    /**
     * Same pattern as getSearchInducteesApi with action "event_link"; the trivia tile calls it.
     */
    private void getEventsNewApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<EventsNewResponce> bs = ai.getEventsNew(new EventsNewRequest("event_link", user_id, company_id));
        bs.enqueue(new Callback<EventsNewResponce>() {
            @Override
            public void onResponse(Call<EventsNewResponce> call, Response<EventsNewResponce> response) {
                if (response.code() == 200) {
                    try {
                        EventsNewResponce eventsNewResponce = response.body();
                        if (eventsNewResponce != null) {
                            if (eventsNewResponce.getStatus().equals("success")) {
                                eventsNewLink = eventsNewResponce.getEvent_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", eventsNewLink);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<EventsNewResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private String searchCollectionLink = "";

    /**
     * Same pattern with action "search_collection_link"; the events tile calls it.
     */
    private void getSearchCollectionApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<SearchCollectionResponce> bs = ai.getSearchCollections(new SearchCollectionRequest("search_collection_link", user_id, company_id));
        bs.enqueue(new Callback<SearchCollectionResponce>() {
            @Override
            public void onResponse(Call<SearchCollectionResponce> call, Response<SearchCollectionResponce> response) {
                if (response.code() == 200) {
                    try {
                        SearchCollectionResponce searchCollectionResponce = response.body();
                        if (searchCollectionResponce != null) {
                            if (searchCollectionResponce.getStatus().equals("success")) {
                                searchCollectionLink = searchCollectionResponce.getSearch_collection_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", searchCollectionLink);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<SearchCollectionResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private String educationProgram = "";

    /**
     * Same pattern with action "education_link"; the exhibitors tile calls it.
     */
    private void getEducaationProgramApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<EducationProgramResponce> bs = ai.getEducationProgram(new EducationProgramRequest("education_link", user_id, company_id));
        bs.enqueue(new Callback<EducationProgramResponce>() {
            @Override
            public void onResponse(Call<EducationProgramResponce> call, Response<EducationProgramResponce> response) {
                if (response.code() == 200) {
                    try {
                        EducationProgramResponce educationProgramResponce = response.body();
                        if (educationProgramResponce != null) {
                            if (educationProgramResponce.getStatus().equals("success")) {
                                educationProgram = educationProgramResponce.getEducation_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", educationProgram);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<EducationProgramResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private String nominationInductees = "";

    /**
     * Same pattern with action "nomination_link"; the donation tile calls it.
     */
    private void getNominateInducteesApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<NominateInducteesResponce> bs = ai.getNominateInductees(new NominateInducteesRequest("nomination_link", user_id, company_id));
        bs.enqueue(new Callback<NominateInducteesResponce>() {
            @Override
            public void onResponse(Call<NominateInducteesResponce> call, Response<NominateInducteesResponce> response) {
                if (response.code() == 200) {
                    try {
                        NominateInducteesResponce nominateInducteesResponce = response.body();
                        if (nominateInducteesResponce != null) {
                            if (nominateInducteesResponce.getStatus().equals("success")) {
                                nominationInductees = nominateInducteesResponce.getNomination_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", nominationInductees);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<NominateInducteesResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private String hallOfFameLink = "";

    /**
     * Same pattern with action "donation_link", read back through getDonation_link; the
     * artistprofile tile calls it.
     */
    private void getHallofFameApi() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<HallOfFameResponce> bs = ai.getHallOfFame(new HallOfFameRequest("donation_link", user_id, company_id));
        bs.enqueue(new Callback<HallOfFameResponce>() {
            @Override
            public void onResponse(Call<HallOfFameResponce> call, Response<HallOfFameResponce> response) {
                if (response.code() == 200) {
                    try {
                        HallOfFameResponce hallOfFameResponce = response.body();
                        if (hallOfFameResponce != null) {
                            if (hallOfFameResponce.getStatus().equals("success")) {
                                hallOfFameLink = hallOfFameResponce.getDonation_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", hallOfFameLink);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<HallOfFameResponce> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    /**
     * Decides how to get the fine location permission. Without it, a due rationale means asking
     * again; otherwise, if requestCount is above zero (an earlier denial with no rationale, as
     * after "don't ask again"), it offers the app settings page, and on a first request it asks
     * directly. With the permission already granted, isToShare picks between location settings and
     * the location dialog.
     */
    private void checkPermission(boolean isToShare) {
        this.toShare = isToShare;
        int locationPermission = ContextCompat.checkSelfPermission(DashBoardActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
            } else if (requestCount > 0) {
                // For example, with requestCount 2 and no rationale, Grant opens this app's
                // details page with request code ACCESS_FINE_LOCATION; its result reaches
                // onActivityResult, which runs checkPermission(true) again.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                alertBuilder.setTitle("Location Permission");
                alertBuilder.setMessage("Need Location permission to detect the sensor");
                alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, ACCESS_FINE_LOCATION);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant location", Toast.LENGTH_LONG).show();
                    }
                });
                alertBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
            } else {
                ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
            }
        } else {
            // The same choice is kept in toShare, so a later permission result takes the same
            // branch.
            if (isToShare) {
                openLocationSettings();
            } else {
                checkloc();
            }
        }
    }

    /**
     * Opens the system location settings only when GPSTracker1 reports that no location can be
     * had; otherwise it does nothing.
     */
    private void openLocationSettings() {
        GPSTracker1 gpsTracker = new GPSTracker1(getApplicationContext());
        if (!gpsTracker.canGetLocation()) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            Toast.makeText(mContext, "Turn on location settings.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // ACCESS_FINE_LOCATION is the request code checkPermission uses.
        if (requestCode == ACCESS_FINE_LOCATION) {
            // A grant resets the count to zero; a denial or an empty result adds one, and the
            // toast appears from the third denial in a row: counts 0 and 1 pass silently, at 2 the
            // toast shows and the count becomes 3.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (toShare) {
                    openLocationSettings();
                } else {
                    checkloc();
                }
                requestCount = 0;
            } else {
                if (requestCount > 1) {
                    Toast.makeText(mContext, "Can't get the location permission", Toast.LENGTH_SHORT).show();
                }
                requestCount++;
            }
            // Saved so the next instance and checkPermission see the same count.
            prefManager.setInt("dashboard", requestCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACCESS_FINE_LOCATION comes back from the settings page opened by checkPermission; the
        // permission is checked again on the sharing path. REQUEST_ENABLE_BT results are not
        // handled here.
        if (requestCode == ACCESS_FINE_LOCATION) {
            checkPermission(true);
        }
    }

    /**
     * Decides whether the live badge shows. Location is checked through GPSTracker1 only when the
     * release string is exactly "6.0" and counts as on for any other release, and Bluetooth must
     * be enabled; the badge shows as an animated GIF when both hold and is hidden otherwise.
     * Without an adapter the call throws and the badge keeps its state.
     */
    public void onlineModeValidation() {
        try {
            if (Build.VERSION.RELEASE.equals("6.0")) {
                GPSTracker1 gpsTracker = new GPSTracker1(mContext);
                livemode_loc = gpsTracker.canGetLocation();
            } else {
                livemode_loc = true;
            }
            livemode_bluetooth = mBTAdapter.isEnabled();

            if (livemode_bluetooth == true && livemode_loc == true) {
                live_layout.setVisibility(View.VISIBLE);
                live_inactive.setVisibility(View.GONE);
                Glide.with(mContext)
                        .asGif()
                        .load(R.drawable.live_icon_gif)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(live_image);
            } else {
                live_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Undoes what onCreate set up: unbinds the beacon service and removes the range notifier kept
     * in rangeNotifier, then unregisters the Bluetooth receiver, ignoring a failure there since
     * registration may have failed too.
     */
    protected void onDestroy() {
        super.onDestroy();
        beaconManager.unbind(this);
        beaconManager.removeRangeNotifier(rangeNotifier);
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(gpslistner);
            }
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception ignored) {
            }
            System.gc();
        } catch (Exception e) {

        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    //BLUETOOTH
    final private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Checks the live badge again when Bluetooth is fully on or off; the turning-on and
        // turning-off states, and the ERROR default for a missing extra, change nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF: {
                        onlineModeValidation();
                    }
                    break;
                    case BluetoothAdapter.STATE_ON: {
                        onlineModeValidation();
                    }
                    break;
                }
            }
        }
    };

    //LOCATION DIALOG
    public void checkloc() {
        // Shows loc_dialog only when GPSTracker1 reports that no location can be had; a showing
        // dialog is dismissed first, and texts and handlers are set again on the same instance.
        GPSTracker1 gpsTracker = new GPSTracker1(getApplicationContext());
        if (!gpsTracker.canGetLocation()) {
            try {
                if (loc_dialog.isShowing()) {
                    loc_dialog.dismiss();
                }
                loc_dialog.show();
                Button yes = (Button) loc_dialog.findViewById(R.id.yesbutton);
                Button no = (Button) loc_dialog.findViewById(R.id.nobutton);
                TextView txt = (TextView) loc_dialog.findViewById(R.id.confirm_text);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                yes.setTypeface(font);
                no.setTypeface(font);
                txt.setTypeface(font);
                txt.setText(getResources().getString(R.string.enableLocationServiceMessage));
                yes.setText(getResources().getString(R.string.settingsString));
                // Settings opens the location source settings and closes the dialog; the dialog
                // cannot be cancelled, so these two buttons are the only way out.
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        loc_dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loc_dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                Log.d("Exc", e.toString());
            }
        }
    }

    /**
     * Shows a push message. The title argument is set before show and replaced by the app name
     * after it, so the app name is what appears; the close icon is hidden, so OK or back closes
     * the dialog.
     */
    public void NotificationPopup(String title, String desc) {
        notificationDialog = new Dialog(mContext);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cancels the dialog, but touches outside it do not.
        notificationDialog.setCancelable(true);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setContentView(R.layout.pushnotification_dialog);
        TextView title_textview = (TextView) notificationDialog.findViewById(R.id.title_textview);
        TextView ok_btn = (TextView) notificationDialog.findViewById(R.id.ok_btn);
        TextView desc_textview = (TextView) notificationDialog.findViewById(R.id.desc_textview);
        ImageView close_iconimg = (ImageView) notificationDialog.findViewById(R.id.close_icon);
        close_iconimg.setVisibility(View.GONE);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        title_textview.setTypeface(font, Typeface.BOLD);
        ok_btn.setTypeface(font, Typeface.BOLD);
        ok_btn.setText("OK");
        desc_textview.setTypeface(font);
        title_textview.setText(title);
        notificationDialog.show();
        title_textview.setText(getResources().getString(R.string.app_name));
        desc_textview.setText(desc);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
            }
        });

    }

    /**
     * The title argument is shown as the description, and the dialog title is the app name. OK
     * passes link and type to WebViewActivity.
     */
    public void NotificationPopupSurvey(String title, final String link, final String type) {
        notificationDialog = new Dialog(mContext);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setContentView(R.layout.pushnotification_dialog);
        TextView title_textview = (TextView) notificationDialog.findViewById(R.id.title_textview);
        TextView ok_btn = (TextView) notificationDialog.findViewById(R.id.ok_btn);
        TextView desc_textview = (TextView) notificationDialog.findViewById(R.id.desc_textview);
        ImageView close_iconimg = (ImageView) notificationDialog.findViewById(R.id.close_icon);
        // Unlike NotificationPopup, the close icon is visible here and closes the dialog without
        // opening the survey.
        close_iconimg.setVisibility(View.VISIBLE);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        title_textview.setTypeface(font, Typeface.BOLD);
        ok_btn.setTypeface(font, Typeface.BOLD);
        ok_btn.setText("Survey Now");
        desc_textview.setTypeface(font);
        title_textview.setText(getApplicationContext().getString(R.string.app_name));
        notificationDialog.show();
        title_textview.setText(getResources().getString(R.string.app_name));
        desc_textview.setText(title);

        close_iconimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("link", link);
                intent.putExtra("survey_type", type);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a campaign from a notification, with only a Close button. content_type "URL" shows the
     * content as link text, "Image" loads it with Picasso as an image address, and any other value
     * or null shows it as plain text; a null name or description keeps the layout's default text.
     */
    public void NotificationPopupCampaign(String title, String type, String desc, final String url) {
        notifyCampaignDailog = new Dialog(mContext);
        notifyCampaignDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notifyCampaignDailog.setCancelable(true);
        notifyCampaignDailog.setCanceledOnTouchOutside(false);
        notifyCampaignDailog.setContentView(R.layout.notify_campign_list);
        TextView campaign_name = (TextView) notifyCampaignDailog.findViewById(R.id.campign_name);
        TextView campaign_desc = (TextView) notifyCampaignDailog.findViewById(R.id.campaign_desc);
        ImageView content_image = (ImageView) notifyCampaignDailog.findViewById(R.id.content_image);
        TextView content_text = (TextView) notifyCampaignDailog.findViewById(R.id.content_text);
        TextView content_url = (TextView) notifyCampaignDailog.findViewById(R.id.content_url);
        TextView interestedButton = (TextView) notifyCampaignDailog.findViewById(R.id.interestedButton);
        TextView notInterestedText = (TextView) notifyCampaignDailog.findViewById(R.id.notInterestedText);
        RelativeLayout mainlayout = (RelativeLayout) notifyCampaignDailog.findViewById(R.id.mainlayout);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        campaign_name.setTypeface(font, Typeface.BOLD);
        campaign_desc.setTypeface(font);
        content_text.setTypeface(font);
        notifyCampaignDailog.show();
        notInterestedText.setVisibility(View.VISIBLE);
        notInterestedText.setText("Close");
        interestedButton.setVisibility(View.GONE);

        //Set campaign name
        if (title != null) {
            campaign_name.setText(title);
        }

        //Set campaign description
        if (desc != null) {
            campaign_desc.setText(desc);
        }

        //Set campaign content view
        if (type != null && type.equals("URL")) {
            // content_text is not hidden in this branch and keeps its layout visibility.
            content_url.setVisibility(View.VISIBLE);
            content_image.setVisibility(View.GONE);
            content_url.setText(url);
        } else if (type != null && type.equals("Image")) {
            content_url.setVisibility(View.GONE);
            content_text.setVisibility(View.GONE);
            content_image.setVisibility(View.VISIBLE);
            try {
                // If Picasso throws while the load is set up, the loading drawable is set
                // directly.
                Picasso.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.loading)
                        .into(content_image);
            } catch (Exception e) {
                content_image.setImageResource(R.drawable.loading);
            }
        } else {
            content_url.setVisibility(View.GONE);
            content_text.setVisibility(View.VISIBLE);
            content_image.setVisibility(View.GONE);
            content_text.setText(url);
        }


        notInterestedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyCampaignDailog.dismiss();
            }
        });

        // Tapping the link text opens WebViewActivity only when URLUtil accepts the address; any
        // other text does nothing.
        content_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (URLUtil.isValidUrl(url)) { // To validate the url link
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("link", url);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //side menu validation
    public void sidemenuValidation() {
        // Sets menu rows by login state: with no user id only the login row and its separator
        // show; a logged-in user gets profile, logout and selfie. The offers and favorites rows
        // stay hidden in both states, though the offers separator shows for logged-in users. A
        // null user id throws and leaves the rows unchanged.
        try {
            String userId = prefManager.getUserId();
            if (userId.equals("")) {
                userprofile_layout.setVisibility(View.GONE);
                userprofile_seperator.setVisibility(View.GONE);
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.GONE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.GONE);
                logout_seplayout.setVisibility(View.GONE);
                selfie_layout.setVisibility(View.GONE);
                selfie_sepLayout.setVisibility(View.GONE);
                plugin_layout.setVisibility(View.VISIBLE);
                plugin_separator.setVisibility(View.VISIBLE);
            } else {
                userprofile_layout.setVisibility(View.VISIBLE);
                userprofile_seperator.setVisibility(View.VISIBLE);
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.VISIBLE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.VISIBLE);
                logout_seplayout.setVisibility(View.VISIBLE);
                plugin_layout.setVisibility(View.GONE);
                plugin_separator.setVisibility(View.GONE);
                selfie_layout.setVisibility(View.VISIBLE);
                selfie_sepLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Ex", e.toString());
        }
    }

    //Resume
    @Override
    protected void onResume() {
        // Runs on every return to the screen: reads the user id again, probes the two ad URLs,
        // resets the navigation flags so ranging can navigate again, fetches the beacon table on
        // the first resume with a connection, and replays a pending quiz tap.
        super.onResume();
        user_id = prefManager.getUserId();
        // Both probes run on the calling thread; on the first resume menu_ads and dashboard_ads
        // are still null, so building the URL throws, both probes return false and the banners
        // stay hidden until getUuidList shows them.
        Boolean isMenuImage = isOnlineMenu(mContext);
        Boolean isDashboardImage = isOnlineDashboard(mContext);

        //new menu image
        if (isMenuImage == true) {
            // The single-space marker counts as empty here as well.
            if (menu_ads != null && !menu_ads.equals("") && !menu_ads.equals(" ")) {
                menu_ads_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(menu_ads)
                        .into(menu_ads_img);
            } else {
                menu_ads_img.setVisibility(View.GONE);
            }
        } else {
            menu_ads_img.setVisibility(View.GONE);
        }

        //new dashboard image
        if (isDashboardImage == true) {
            if (dashboard_ads != null && !dashboard_ads.equals("")) {
                dashboard_ads_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dashboard_ads)
                        .into(dashboard_ads_img);
            } else {
                dashboard_ads_img.setVisibility(View.GONE);
            }
        } else {
            dashboard_ads_img.setVisibility(View.GONE);
        }

        // Null or a single space becomes empty, so the equals checks below work on a value that is
        // never null.
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }

        // Clears the flags that onPause and onStop set, so ranging may alert and navigate again.
        inBackground = false;
        isdashboardnavigated = false;
        try {
            if (issubscription != true) {
                isscanning = true;
            }
        } catch (Exception e) {

        }

        singleTonMethods.onResumed(true);
        //Check for Internet Connection
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent == true) {
            if (!user_id.equals("")) {
                isscanning = true;
            }
            // isfirst is never reset, so only the first resume with a connection calls
            // getUuidList; its own retries cover a failed first call.
            if (isfirst != true) {
                isfirst = true;
                getUuidList();
            }
        }

        String face = prefManager.getString("facebook_url");
        String twi = prefManager.getString("twiter_url");
        String insta = prefManager.getString("instagram_url");
        // Any social link still holding the single-space marker triggers a new fetch of all links.
        if (face.equals(" ") || twi.equals(" ") || insta.equals(" ")) {
            singleTonMethods.getSocialMediaLinks();
        }

        // After a login, a "Quiz" request replays the news tile tap; loginRequest is emptied on
        // both branches, so the replay happens once.
        if (user_id != null && !user_id.equals("") && loginRequest.equals("Quiz")) {
            loginRequest = "";
            news_layout.performClick();
        } else {
            loginRequest = "";
        }

    }

    /**
     * True only when menu_ads answers HTTP 200 and the connection opens within the 1500 ms
     * timeout. No internet or any exception, such as a refused network call on the main thread,
     * gives false.
     */
    public boolean isOnlineMenu(Context context) {
        cd = new ConnectionDetector(getApplicationContext());
        //Check for Internet Connection
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent == true) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo is null without an active network; the resulting exception
                // is caught and the method returns false.
                if (cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL(menu_ads)
                            .openConnection());
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    return (urlc.getResponseCode() == 200) ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Same probe as isOnlineMenu, for dashboard_ads: true only when that URL answers HTTP 200
     * within the 1500 ms connect timeout.
     */
    public boolean isOnlineDashboard(Context context) {
        cd = new ConnectionDetector(getApplicationContext());
        //Check for Internet Connection
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent == true) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL(dashboard_ads)
                            .openConnection());
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    return (urlc.getResponseCode() == 200) ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //PAUSE
    @Override
    protected void onPause() {
        // Marks the screen as left before super.onPause: ranging then shows no approach alert and
        // GridData does not navigate, and any progress or vote dialog that is showing is closed.
        try {
            isdashboardnavigated = true;
            isscanning = false;
            inBackground = true;
            if (customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
            if (vote_dialog != null && vote_dialog.isShowing()) {
                vote_dialog.dismiss();
            }
            if (already_voted_dialog != null && already_voted_dialog.isShowing()) {
                already_voted_dialog.dismiss();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    //Stop
    @Override
    protected void onStop() {
        // Closes the location and notification dialogs and sets the same flags as onPause again,
        // since the screen may stay stopped for a long time.
        if (loc_dialog != null && loc_dialog.isShowing()) {
            loc_dialog.dismiss();
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
        try {
            isscanning = false;
            isdashboardnavigated = true;
            inBackground = true;
            if (customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        super.onStop();
    }

    // API for viewed offers
    public void getAvailableOffers() {
        // Asks for viewed campaigns with user, company and device id. A lowercased status of
        // "campaigns_success" with a non-empty list opens SingleTonMethods.showMyOffers, an empty
        // list alerts that no offer is available, and any other status or a null body does
        // nothing.
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<AvailableOffersResponse> bs = ai.getAvailableOffers(new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id));
        bs.enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, Response<AvailableOffersResponse> response) {
                if (response.code() == 200) {
                    AvailableOffersResponse availableOffersResponse = response.body();
                    if (availableOffersResponse != null) {
                        String status = availableOffersResponse.getStatus();
                        if (status.toLowerCase().equals("campaigns_success")) {
                            if (availableOffersResponse.getData().size() > 0) {
                                ArrayList<CampaignItem> list = availableOffersResponse.getData();
                                if (list.size() > 0) {
                                    singleTonMethods.showMyOffers(list, user_id, "offer");
                                }
                            } else {
                                singleTonMethods.alert(getString(R.string.noOfferavailable), true);
                            }
                        }
                    }

                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }

            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Fetches the beacon table and ad banners for this device. On "beacon_success" it keeps the
     * four ad fields, stores three of them in preferences, shows or hides both banners, and hands
     * a non-empty sensor list to prefManager.sensorIdsList; the ranging callback later looks
     * sensor ids, types and business names up through prefManager.
     */
    public void getUuidList() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<GetUniqueBeaconse> bs = ai.getUniqueBeacons(new GetUniqueBeaconsRequest(device_id));
        bs.enqueue(new Callback<GetUniqueBeaconse>() {
            @Override
            public void onResponse(Call<GetUniqueBeaconse> call, Response<GetUniqueBeaconse> response) {
                if (response.code() == 200) {
                    GetUniqueBeaconse getUniqueBeaconse = response.body();
                    if (getUniqueBeaconse != null) {
                        String status = getUniqueBeaconse.getStatus();
                        // The status is lowercased first, so any letter case of "beacon_success"
                        // matches.
                        if (status.toLowerCase().equals("beacon_success")) {
                            int size = getUniqueBeaconse.getData().size();
                            // These are the addresses onResume probes and the banner taps open.
                            dashboard_ads = getUniqueBeaconse.getDashboard_ads();
                            menu_ads = getUniqueBeaconse.getMenu_ads();
                            menu_ads_link = getUniqueBeaconse.getMenu_ads_link();
                            dashboard_ads_link = getUniqueBeaconse.getDashboard_ads_link();

                            prefManager.setString("sidemenu_ads", menu_ads);
                            prefManager.setString("dashboard_ads", dashboard_ads);
                            prefManager.setString("menu_ads_link", menu_ads_link);

                            //Dashboard image banner
                            if (dashboard_ads != null && !dashboard_ads.equals("")) {
                                dashboard_ads_img.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(dashboard_ads)
                                        .into(dashboard_ads_img);
                            } else {
                                dashboard_ads_img.setVisibility(View.GONE);
                            }

                            //Side menu image banner
                            if (menu_ads != null && !menu_ads.equals("")) {
                                menu_ads_img.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(menu_ads)
                                        .into(menu_ads_img);
                            } else {
                                // An empty side-menu ad stores the single-space marker in
                                // "sidemenu_ads".
                                prefManager.setString("sidemenu_ads", " ");
                                menu_ads_img.setVisibility(View.GONE);
                            }
                            // With an empty data list nothing is passed to prefManager.
                            if (size > 0) {
                                prefManager.sensorIdsList(getUniqueBeaconse);
                            }
                        } else if (uuidListRetries++ < 3) {
                            // Any other status, a non-200 code, or a failure retries at once, up
                            // to three times in all for this screen.
                            getUuidList();
                        }
                    }
                } else if (uuidListRetries++ < 3) {
                    // A non-200 reply retries as well; uuidListRetries values 0, 1 and 2 pass, so
                    // at most four requests go out per instance. A 200 reply with a null body does
                    // not retry.
                    getUuidList();
                }

            }

            @Override
            public void onFailure(Call<GetUniqueBeaconse> call, Throwable t) {
                // A transport failure retries under the same counter.
                if (uuidListRetries++ < 3) {
                    getUuidList();
                }
            }
        });
    }

    protected void onStart() {
        super.onStart();

    }

    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        //To make it non clickable
    }


    //Grid Data API
    public void GridData(final String sensorIds) {
        // Marks a request as running before the call, so gettingSenorIds starts no other until a
        // callback clears ispause; each response and failure branch below clears it.
        ispause = true;
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // "sensorid_str" keeps the id text of the latest request; the home row empties it.
        prefManager.setString("sensorid_str", sensorIds);
        // Sends the comma-joined ids, for example "12, 15", with the company written as the
        // literal "1" instead of company_id.
        Call<GridDataResponse> bs = ai.getGridData(new GridDataRequest("get_sensors_assets_data", user_id, "1", device_id, sensorIds));
        bs.enqueue(new Callback<GridDataResponse>() {
            @Override
            public void onResponse(Call<GridDataResponse> call, Response<GridDataResponse> response) {
                if (response.code() == 200) {
                    GridDataResponse gridDataResponse = response.body();
                    if (gridDataResponse != null) {
                        String status = gridDataResponse.getStatus();
                        if (status.toLowerCase().equals("assets_data_success")) {
                            int exhibitSize = gridDataResponse.getExhibits_data().size();
                            int campaignSize = gridDataResponse.getCampaigns_data().size();
                            // Exactly one exhibit opens BusinessNoDetectionActivity, more than one
                            // opens CollisionActivity, and campaigns are looked at only when there
                            // is no exhibit. Either navigation runs once under
                            // isdashboardnavigated, stores the ids and the time for
                            // resetLastBeacon, and finishes this activity.
                            if (exhibitSize == 1) {
                                ispause = false;
                                if (isdashboardnavigated != true) {
                                    isdashboardnavigated = true;
                                    // lastTimeMillis starts the 60-second window that
                                    // resetLastBeacon checks.
                                    prefManager.setString("lastSensorIds", sensorIds);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                                    intent.putExtra("sensorIds", sensorIds);
                                    intent.putExtra("from", "");
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (exhibitSize > 0) {
                                ispause = false;
                                if (isdashboardnavigated != true) {
                                    isdashboardnavigated = true;
                                    prefManager.setString("lastSensorIds", sensorIds);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    Intent intent = new Intent(DashBoardActivity.this, CollisionActivity.class);
                                    intent.putExtra("dashboard_sensorid", sensorIds);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (campaignSize > 0) {
                                // No campaign is handled while isdashboardnavigated is true.
                                if (isdashboardnavigated != true) {
                                    if (campaignSize > 0) {
                                        // Collects the taken campaign sensor ids with a leading
                                        // comma: ids 7 and 9 give ",7,9".
                                        String campaignSensorIds = "";
                                        for (int ss = 0; ss < campaignSize; ss++) {
                                            String addedSensorId = gridDataResponse.getCampaigns_data().get(ss).getSensor_id().trim();
                                            // An id is skipped only when it is already in
                                            // validSensorIdsList and a campaign batch was sent
                                            // before; in the first batch every id is taken, and
                                            // each taken id is appended to lastSensorIds and to
                                            // validSensorIdsList.
                                            if (!(validSensorIdsList.contains(addedSensorId) && isfirstcamp)) {
                                                String ValidLastSensorIds = prefManager.getString("lastSensorIds") + "," + addedSensorId;
                                                prefManager.setString("lastSensorIds", ValidLastSensorIds);
                                                validSensorIdsList.add(addedSensorId);
                                                campaignSensorIds = campaignSensorIds + "," + gridDataResponse.getCampaigns_data().get(ss).getSensor_id();
                                            }
                                        }
                                        // campaignSensorIds starts as an empty string, so this
                                        // holds exactly when at least one id was taken.
                                        if (campaignSensorIds != null && !campaignSensorIds.equals("")) {
                                            isfirstcamp = true;
                                            // Overwrites the appended value with the request ids,
                                            // so lastSensorIds ends equal to sensorIds, which
                                            // gettingSenorIds compares against.
                                            prefManager.setString("lastSensorIds", sensorIds);
                                            // Appends the campaign ids to sensor_ids, for example
                                            // "12" plus ",7,9" gives "12,,7,9".
                                            sensor_ids = sensor_ids + "," + campaignSensorIds;
                                            singleTonMethods.campaignsService(campaignSensorIds);
                                        }
                                    }
                                }
                                // ispause is cleared even when the navigation flag skipped the
                                // campaign handling.
                                ispause = false;
                            } else {
                                ispause = false;
                            }
                        } else {
                            ispause = false;
                        }
                    } else {
                        ispause = false;
                    }
                } else if (response.code() == 0) {
                    ispause = false;
                } else {
                    ispause = false;
                }
            }

            @Override
            public void onFailure(Call<GridDataResponse> call, Throwable t) {
                ispause = false;
            }
        });
    }

    //Getting sensorids
    private void gettingSenorIds(ArrayList<String> sensorIdsList) {
        // Decides whether a ranged id list is new and, if so, requests GridData. A list is new
        // when validSensorIdsList is empty (and then all its ids are added to it), when it holds
        // more ids than validSensorIdsList, or when any of its ids is missing from it.
        if (!isScanned) {
            boolean isScanSensorId = false;
            isScanned = true;
            if (validSensorIdsList.size() > 0 && sensorIdsList.size() > 0) {
                int lastsize = validSensorIdsList.size();
                int currentsize = sensorIdsList.size();
                // For example, with valid [A], the list [A, B] is new by size, [B] is new because
                // B is missing, and [A] is not new; only the empty-list branch adds ids to
                // validSensorIdsList.
                if (currentsize > lastsize) {
                    isScanSensorId = true;
                } else {
                    for (int i = 0; i < currentsize; i++) {
                        String sensor = sensorIdsList.get(i).trim();
                        if (!validSensorIdsList.contains(sensor)) {
                            isScanSensorId = true;
                        }
                    }
                }
            } else if (sensorIdsList.size() > 0) {
                validSensorIdsList.addAll(sensorIdsList);
                isScanSensorId = true;
            }

            if (isScanSensorId) {
                // ArrayList.toString gives "[12, 15]"; removing the brackets leaves "12, 15", the
                // same form onCreate parses back from lastSensorIds.
                String sensorIds = sensorIdsList.toString();
                if (sensorIds.contains("[")) {
                    sensorIds = sensorIds.replace("[", "");
                }
                if (sensorIds.contains("]")) {
                    sensorIds = sensorIds.replace("]", "");
                }
                String lastSensorIds = prefManager.getString("lastSensorIds");
                // A request goes out only when no GridData call is running, the text is not empty
                // and it differs from lastSensorIds, so a repeat of the last handled set is
                // ignored.
                if (ispause == false && !sensorIds.isEmpty()) {
                    if (!lastSensorIds.equals(sensorIds)) {
                        cd = new ConnectionDetector(getApplicationContext());
                        //Check for Internet Connection
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent == true) {
                            ispause = true;
                            // "newSensorBeacons" keeps the text of the latest request.
                            prefManager.setString("newSensorBeacons", sensorIds);
                            GridData(sensorIds);
                        } else {
                            if (singleTonMethods.internet_dialogg == null || !singleTonMethods.internet_dialogg.isShowing()) {
                                singleTonMethods.internetValidation();
                            }
                        }
                    }
                }
            }
            // Cleared so that the next ranging callback can run the method again.
            isScanned = false;
        }
    }

    //Resetting last beacon
    private boolean resetLastBeacon(String purpose) {
        // Forgets known sensor ids once more than 60 seconds have passed since lastTimeMillis and
        // the screen is not navigating: a difference of 61000 ms exceeds 60000, clears both lists,
        // stores the space marker and restarts the timer, while 59000 ms returns false. The
        // purpose text only goes to the log.
        long currentTime = System.currentTimeMillis();
        long lastTime = prefManager.getLong("lastTimeMillis");
        boolean flag = false;
        // 60 * 1000 is 60000 ms.
        flag = currentTime - lastTime > 60 * 1000;

        Log.d("Reset", "resetLastBeacon: " + (currentTime - lastTime ) + " >> " + purpose);
        if (flag && (isdashboardnavigated != true)) {
            validSensorIdsList.clear();
            detectedSensorIdsList.clear();
            prefManager.setString("lastSensorIds", " ");
            prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Set true by onPause and onStop and false by onResume.
     */
    Boolean inBackground = false;
    @Override
    public void onBeaconServiceConnect() {
        // The notifier is kept in rangeNotifier so onDestroy can remove it. Each callback turns
        // the ranged beacons into sensor ids, drops repeats and non-exhibit types, alerts for
        // newly seen businesses and hands the ids to gettingSenorIds; an exception anywhere ends
        // the callback without a message.
        beaconManager.addRangeNotifier(rangeNotifier = new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                try {
                    if (beacons.size() > 0) {
                        isbeaconscanning = true;
                        // Add found beacons to the list
                        mList.addAll(beacons);

                        // Check if scan valid beacons or not
                        if (mList.size() > 0) {
                            ArrayList<String> list = new ArrayList<>();
                            Boolean isSensorid = false;
                            Boolean isBusinessname = false;
                            for (int ind = 0; ind < mList.size(); ind++) {
                                Beacon beacon = mList.get(ind);
                                // The lookup key is the lowercase uuid followed by major and minor
                                // as decimal text: uuid "aa-bb", major 1 and minor 23 give
                                // "aa-bb123".
                                String uuid = beacon.getId1().toString();
                                int major = beacon.getId2().toInt();
                                int minor = beacon.getId3().toInt();

                                String sensorId = prefManager.getSensorIDList(uuid.toLowerCase() + major + minor).trim();
                                // An empty result means the beacon is not in the stored table, and
                                // it is passed over.
                                if (sensorId != null && !sensorId.equals("")) {
                                    String sensortype = prefManager.getAssignedType(sensorId);
                                    // Only sensors typed "exhibit" or untyped count, each once per
                                    // callback; a repeated id or another type runs resetLastBeacon
                                    // instead.
                                    if (!list.contains(sensorId) && (sensortype.equals("exhibit") || sensortype.equals(""))) {
                                        isSensorid = true;
                                        list.add(sensorId);
                                        // An id already in validSensorIdsList or
                                        // detectedSensorIdsList gets no new alert; seeing it only
                                        // gives resetLastBeacon the chance to forget known ids
                                        // after 60 seconds, and the id still goes to
                                        // gettingSenorIds.
                                        if ((!validSensorIdsList.isEmpty() && validSensorIdsList.contains(sensorId))
                                            ||
                                                (!detectedSensorIdsList.isEmpty() && detectedSensorIdsList.contains(sensorId))
                                        ) {
                                            resetLastBeacon("No Tp Beacons");
                                        } else {
                                            // A new id with a business name joins
                                            // detectedSensorIdsList and the alert text; ids
                                            // without a name get no alert but still reach
                                            // gettingSenorIds.
                                            String businessName = prefManager.getBusinessName(sensorId);
                                            if (!businessName.equals("")) {
                                                if (business_names.equals("")) {
                                                    detectedSensorIdsList.add(sensorId);
                                                    isBusinessname = true;
                                                    business_names = prefManager.getBusinessName(sensorId);
                                                } else {
                                                    detectedSensorIdsList.add(sensorId);
                                                    isBusinessname = true;
                                                    business_names = business_names + ", " + prefManager.getBusinessName(sensorId);
                                                }
                                            }
                                        }
                                    } else {
                                        resetLastBeacon("No Tp Beacons");
                                    }
                                }
                            }

                            // The alert shows only while the screen is not navigating, and
                            // business_names is cleared only then.
                            if (isSensorid) {
                                if (isBusinessname) {
                                    if (isdashboardnavigated != true) {
                                        String msg = "You are approaching \n" + business_names;
                                        singleTonMethods.businessAlert(msg);
                                        business_names = "";
                                    }
                                }
                                gettingSenorIds(list);
                            }
                            // Both collections are emptied so the next callback starts fresh.
                            list.clear();
                            mList.clear();
                        }
                    } else {
                        // An empty scan also runs resetLastBeacon, so after 60 seconds without
                        // beacons the known ids are forgotten.
                        resetLastBeacon("");
                    }
                    mList.clear();
                } catch (Exception e) {

                }
            }

        });

        try {
            // The monitor notifier's handlers are empty; detection works only through the range
            // notifier above.
            beaconManager.addMonitorNotifier(new MonitorNotifier() {
                @Override
                public void didEnterRegion(Region region) {

                }

                @Override
                public void didExitRegion(Region region) {

                }

                @Override
                public void didDetermineStateForRegion(int i, Region region) {

                }
            });

        } catch (Exception e) {
        }

        try {
            // Monitoring and ranging use a region whose identifiers are all null, which matches
            // every beacon the registered parsers decode; a RemoteException leaves ranging
            // unstarted without notice.
            beaconManager.startMonitoringBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
        }
    }

    /**
     * Fetches the donation link for the user and opens it in WebViewActivity with header "Webview"
     * once URLUtil accepts it; otherwise it alerts "Invalid url." or "No data available.". The
     * dialog shown here is closed at the end of onResponse on every path, and in onFailure.
     */
    public void getDonationLink() {
        customeProgressDialog.show();
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<DonationResponsePojo> bs = ai.getdonationlink(new DonationRequestPojo(user_id));
        bs.enqueue(new Callback<DonationResponsePojo>() {
            @Override
            public void onResponse(Call<DonationResponsePojo> call, Response<DonationResponsePojo> response) {
                if (response.code() == 200) {
                    try {
                        DonationResponsePojo donationResponsePojo = response.body();
                        if (donationResponsePojo != null) {
                            String status = donationResponsePojo.getStatus();
                            if (status != null && status.equals("success")) {
                                donation_url = donationResponsePojo.getDonation_link();
                                if (donation_url != null && !donation_url.equals("")) {
                                    if (!URLUtil.isValidUrl(donation_url)) {
                                        singleTonMethods.alert("Invalid url.", true);
                                    } else {
                                        Intent webIntent = new Intent(DashBoardActivity.this, WebViewActivity.class);
                                        webIntent.putExtra("link", donation_url);
                                        webIntent.putExtra("header", "Webview");
                                        startActivity(webIntent);
                                    }
                                } else {
                                    singleTonMethods.alert("No data available.", true);
                                }
                            } else {
                                singleTonMethods.alert(getResources().getString(R.string.serverError), true);
                            }

                        }
                    } catch (Exception ex) {

                    }
                } else if (response.code() == 0) {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
                if (customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<DonationResponsePojo> call, Throwable t) {
                customeProgressDialog.dismiss();
                // isInternetPresent holds the result of the last connectivity check made anywhere
                // on this screen, not a fresh one.
                if (isInternetPresent)
                    singleTonMethods.alert(getString(R.string.serverError), true);
                else
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);

            }
        });
    }

}
