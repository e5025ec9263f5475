/*
 * Shows one exhibit fetched from the server and lets the user play its audio tracks, browse its
 * images and videos, and like, favorite, comment on or share it. onCreate binds views and
 * handlers, then GetExhibitData posts the ids from the launching Intent; its Retrofit callback
 * fills the screen, rebinds the play, track and comment buttons and may autoplay through
 * PrepareMusic. The single MediaPlayer field is released and nulled by onPause and onStop, rebuilt
 * by onResume, and loaded by PrepareMusic from musiclink at index. Actions that need a user id
 * save their key in loginRequest, open the login screen, and are replayed by onResume.
 */
package com.talrato.nova_scotia_sports.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.adapters.MyPagerAdapter;
import com.talrato.nova_scotia_sports.adapters.StoreOffersAdapter;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.CampaignItem;
import com.talrato.nova_scotia_sports.models.items.LastBeaconItem;
import com.talrato.nova_scotia_sports.models.pojo.request.AvailableOffersRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitCommentRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitLikeRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.AvailableOffersResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitDataResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitLikeResponse;
import com.talrato.nova_scotia_sports.tools.CirclePageIndicator;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.ImageViewLoader;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;
import com.talrato.nova_scotia_sports.ui.controllers.SlideHolder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * onBackPressed is overridden to do nothing, so the hardware back key never leaves this screen;
 * the header icons leave through onBack, which runs the default back handling, followed by
 * finish().
 */
public class BusinessNoDetectionActivity extends AppCompatActivity {
    TextView heading, album_name, artist_name, exhibitname_txtview, genrename_txtview,
            yearsactive_txtview, description_font, store_font,
            disco_font, label_text, description_txt, artist_txt, artist_font;
    /**
     * Rebuilt right before each connectivity check instead of being kept from onCreate, so every
     * check reads the network state at the moment of the tap.
     */
    ConnectionDetector cd;
    /**
     * Shared result of the latest connectivity check; every handler writes it just before reading
     * it, so a stale value from another handler is never the one acted on.
     */
    Boolean isInternetPresent = false;
    /**
     * Read only by the play button: when the player exists, is not playing and isnull is false,
     * true means resume with start() and false means load the track first. It becomes true after a
     * pause tap, after a first load and in onPause, which makes the next tap after a release go
     * through PrepareMusic.
     */
    Boolean isPlaying = false;
    ArrayList<Bitmap> abm;
    LinearLayout label_layout,
            favorite_layout,
            selfie_sepLayout,
            availableoffers_layout,
            availableoffers_sepLayout,
            selfie_layout,
            fav_seplayout,
            home_layout,
            logout_layout,
            logout_seplayout,
            userprofile_layout,
            plugin_layout,
            plugin_separator,
            dashboard_layout,
            userprofile_seplayout;
    TextView logout_textview, userprofile_textview, favorite_textview, dashboard_textview, plugin_txtview,
            home_textview, selfie_textview, availableoffers_textview;
    Uri bmUri;
    String beacon_id = "";
    /**
     * Both lists are replaced with new empty lists in each onCreate; being static, one pair is
     * shared by every instance of this activity in the process.
     */
    public static ArrayList<Bitmap> disco_images, product_images;
    ArrayList<Bitmap> dlist;
    CirclePageIndicator cri;
    ViewPager myPager;
    ArrayList<String>
            artistname,
            musictitle,
            musiclink,
            inducteename,
            genrenme,
            albumID,
            albumimage,
            albumname,
            productid,
            productimage,
            productname,
            productprice,
            productstatus;
    /**
     * Static, so it lives for the whole process and collects one JSON object (user_name, user_id,
     * comment) for each comment that setComment reports as saved, across every instance of this
     * activity.
     */
    public static JSONArray cmntArray = new JSONArray();
    /**
     * Both hold milliseconds from MediaPlayer; finalTime becomes the seek bar maximum and the
     * position becomes its progress, so a 180000 ms track at 90000 ms shows the bar half full.
     */
    private double timeElapsed = 0, finalTime = 0;
    ImageView live_img, genre_image, video_image, promo_imageView;
    Dialog dialogg, locdialog, cmtdialogg, shdialogg;
    /**
     * Request code passed with the storage permission request in requestpermissionmethod.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    ArrayList<ImageView> cartimgarray;
    /**
     * act_width and act_height are the display size in pixels taken in onCreate; req_height is
     * half the width, so the image pager is always twice as wide as it is tall, e.g. 1080 wide
     * gives 540 tall.
     */
    int i, act_width, act_height, req_height;
    String user_id,
            autoplay,
            share_name,
            share_description,
            device_id = "";
    /**
     * Set to "1" in onCreate and sent as the company id in every request this screen makes.
     */
    String company_id;
    Boolean isprogress = false;
    CustomProgressDialog customeProgressDialog;
    TextView cmtcount_txtview, likeCount_txtview;
    /**
     * Created at field initialisation so onCreate can attach listeners; after onPause or onStop it
     * is null until onResume creates a replacement, and every user of it checks for null first.
     */
    MediaPlayer player = new MediaPlayer();
    /**
     * index selects the track in musiclink, musictitle and artistname; value is the counter the
     * next and previous buttons move, and both handlers always copy value into index.
     */
    int index = 0, value = 0;
    /**
     * The logged-in user's own comment text: seeded from the server's comment list the first time
     * the dialog finds it, then replaced by each trimmed submission, and sent by setComment.
     */
    String commententered_text;
    /**
     * Starts as the "sensorIds" extra, which may be null, and is overwritten by the sensor id in
     * each exhibit response.
     */
    String sensor_id = "";
    SeekBar music_player;
    ImageView menuIcon;
    SlideHolder mSlideHolder;
    ImageView play_icon, previous_song, next_song;
    RelativeLayout video_layout;
    Animation animation, animation2;
    LinearLayout musicplayer_layout, description_layout, storemain_layout, store_layout,
            discrographymain_layout, discography_layout, exhibit_ads_layout, artists_layout,
            webview_layout;
    HorizontalScrollView discography_scroll;
    ImageView exhibit_ads_img;
    /**
     * isnull is true after onPause released the player, until the next play tap reloads the track.
     * inBackground is true while paused or stopped.
     */
    Boolean isnull = false, inBackground = false, isCampn2Show = false;
    String exhibit_images;
    String[] exhi_imgs;
    /**
     * Empty until an exhibit loads; the ad image opens WebViewActivity only while this is neither
     * null nor empty.
     */
    String exhibit_ads_link = "",
            video_link, like,
            comment;
    Context mContext = this;
    Activity activity = this;
    SingleTonMethods singleTonMethods;
    FloatingActionsMenu fabMenu;
    FloatingActionButton fab_comment, fab_share, fab_like, fab_favorite;
    ShareDialog shareDialog;
    PrefManager prefManager;
    /**
     * Both start false; autoplay in GetExhibitData runs only while isrestart is false and loads a
     * track only while isPause is also false.
     */
    Boolean isPause = false, isrestart = false;
    /**
     * temp accumulates the comma-separated ids built by appendCampID; share_pic_url,
     * share_fbimage, likeCts, cmntCts and savebo are copied from each exhibit response.
     */
    String share_pic_url, share_fbimage = "", likeCts, cmntCts, savebo, sensor_ids = "", imagepath = "", temp = "";
    ImageViewLoader imageviewLoader;
    /**
     * Created on the main thread when the activity is built, so the seek bar runnables posted to
     * it by the play button and autoplay run on the UI thread every 100 ms while the player
     * exists.
     */
    final Handler durationHandler1 = new Handler();
    PrepareMusic prepareMusic;
    Button donate_button;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Receives results for shareDialog; the share callbacks registered in onCreate take no action
     * on success, cancel or error.
     */
    private CallbackManager callbackManager;
    /**
     * True once the comment dialog finds a comment by this user or a submission succeeds; it picks
     * the update request instead of a new one in setComment and the success status that is
     * expected.
     */
    Boolean isCommented = false;
    /**
     * The KEY_ values are stored in loginRequest and must match the case labels of the switch in
     * onResume ("comment", "like", "share", "save") for the deferred action to be replayed.
     */
    String exhibit_id = "",
            KEY_COMMENT = "comment",
            KEY_LIKE = "like",
            KEY_SHARE = "share",
            KEY_SAVE = "save";
    /**
     * Display name taken from the user's own entry in the server's comment list; setComment writes
     * it into cmntArray.
     */
    String userNameString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; a missing one leaves that field null
        // and the later setTypeface or listener call throws.
        setContentView(R.layout.business_nodetection_layout);
        // permitAll lifts StrictMode checks on this thread, so disk or network calls made on the
        // main thread are not reported.
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The SDK is initialised before the ShareDialog is created and registered with the
        // CallbackManager, since the dialog relies on the initialised SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        // Fixed company id sent with the exhibit, like, favorite, comment and offers requests.
        company_id = "1";
        promo_imageView = (ImageView) findViewById(R.id.promo_imageView);
        musicplayer_layout = (LinearLayout) findViewById(R.id.musicplayer_layout);
        videos_recyclerview = (RecyclerView) findViewById(R.id.videos_recyclerview);
        disco_font = (TextView) findViewById(R.id.disco_font);
        store_font = (TextView) findViewById(R.id.store_font);
        heading = (TextView) findViewById(R.id.heading);
        description_font = (TextView) findViewById(R.id.description_font);
        artist_font = (TextView) findViewById(R.id.artist_font);
        exhibitname_txtview = (TextView) findViewById(R.id.exhibitname_txtview);
        genrename_txtview = (TextView) findViewById(R.id.genrename_txtview);
        yearsactive_txtview = (TextView) findViewById(R.id.yearsactive_txtview);
        album_name = (TextView) findViewById(R.id.album_name);
        artist_name = (TextView) findViewById(R.id.artist_name);
        genre_image = (ImageView) findViewById(R.id.genre_image);
        live_img = (ImageView) findViewById(R.id.live_img);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        label_text = (TextView) findViewById(R.id.label_text);
        description_txt = (TextView) findViewById(R.id.description_txt);
        artists_layout = (LinearLayout) findViewById(R.id.artists_layout);
        description_layout = (LinearLayout) findViewById(R.id.description_layout);
        storemain_layout = (LinearLayout) findViewById(R.id.storemain_layout);
        discrographymain_layout = (LinearLayout) findViewById(R.id.discrographymain_layout);
        artist_txt = (TextView) findViewById(R.id.artist_txt);
        music_player = (SeekBar) findViewById(R.id.music_player);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);

        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        dashboard_layout = (LinearLayout) findViewById(R.id.dashboard_layout);
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        userprofile_layout = (LinearLayout) findViewById(R.id.userprofile_layout);
        availableoffers_layout = (LinearLayout) findViewById(R.id.availableoffers_layout);
        availableoffers_sepLayout = (LinearLayout) findViewById(R.id.availableoffers_sepLayout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);
        plugin_layout = (LinearLayout) findViewById(R.id.plugin_layout);
        plugin_separator = (LinearLayout) findViewById(R.id.plugin_separator);
        favorite_layout = (LinearLayout) findViewById(R.id.favorite_layout);
        home_layout = (LinearLayout) findViewById(R.id.home_layout);
        menuIcon = (ImageView) findViewById(R.id.menuicon);
        next_song = (ImageView) findViewById(R.id.next_song);
        previous_song = (ImageView) findViewById(R.id.previous_song);
        selfie_layout = (LinearLayout) findViewById(R.id.selfie_layout);
        selfie_sepLayout = (LinearLayout) findViewById(R.id.selfie_sepLayout);
        donate_button = (Button) findViewById(R.id.donate_button);
        exhibit_ads_img = (ImageView) findViewById(R.id.exhibit_ads_img);
        exhibit_ads_layout = (LinearLayout) findViewById(R.id.exhibit_ads_layout);
        userprofile_seplayout = (LinearLayout) findViewById(R.id.userprofile_seplayout);
        logout_seplayout = (LinearLayout) findViewById(R.id.logout_seplayout);
        fav_seplayout = (LinearLayout) findViewById(R.id.fav_seplayout);
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        discography_layout = (LinearLayout) findViewById(R.id.discography_layout);
        discography_scroll = (HorizontalScrollView) findViewById(R.id.discography_scroll);
        label_layout = (LinearLayout) findViewById(R.id.label_layout);
        video_image = (ImageView) findViewById(R.id.video_img);
        logout_textview = (TextView) findViewById(R.id.logout_textview);
        userprofile_textview = (TextView) findViewById(R.id.userprofile_textview);
        availableoffers_textview = (TextView) findViewById(R.id.availableoffers_textview);
        favorite_textview = (TextView) findViewById(R.id.favorite_textview);
        selfie_textview = (TextView) findViewById(R.id.selfie_textview);
        dashboard_textview = (TextView) findViewById(R.id.dashboard_textview);
        plugin_txtview = (TextView) findViewById(R.id.plugin_textview);
        home_textview = (TextView) findViewById(R.id.home_textview);


        fabMenu = findViewById(R.id.fab_menu);
        fab_comment = findViewById(R.id.fab_comment);
        fab_favorite = findViewById(R.id.fab_favorite);
        fab_like = findViewById(R.id.fab_like);
        fab_share = findViewById(R.id.fab_share);

        likeCount_txtview = (TextView) findViewById(R.id.likeCount_txtview);
        cmtcount_txtview = (TextView) findViewById(R.id.cmtcount_txtview);
        video_play = (Button) findViewById(R.id.video_play);

        // The static image lists are replaced with fresh empty lists on each creation.
        disco_images = new ArrayList<Bitmap>();
        product_images = new ArrayList<Bitmap>();
        prepareMusic = new PrepareMusic();
        // getSize fills the Point with the display width and height in pixels; the width later
        // sizes the image pager.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        act_width = size.x;
        act_height = size.y;

        req_height = act_width / 2;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Loaded once from the app's assets and applied to the headings in bold and to the body
        // texts in the regular style.
        Typeface font_style = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        disco_font.setTypeface(font_style, Typeface.BOLD);
        store_font.setTypeface(font_style, Typeface.BOLD);
        description_font.setTypeface(font_style, Typeface.BOLD);
        artist_font.setTypeface(font_style, Typeface.BOLD);
        exhibitname_txtview.setTypeface(font_style);
        genrename_txtview.setTypeface(font_style);
        yearsactive_txtview.setTypeface(font_style);
        label_text.setTypeface(font_style);
        artist_txt.setTypeface(font_style);
        description_txt.setTypeface(font_style);
        album_name.setTypeface(font_style, Typeface.BOLD);
        artist_name.setTypeface(font_style);

        logout_textview.setTypeface(font_style);
        userprofile_textview.setTypeface(font_style);
        favorite_textview.setTypeface(font_style);
        availableoffers_textview.setTypeface(font_style);
        selfie_textview.setTypeface(font_style);
        dashboard_textview.setTypeface(font_style);
        plugin_txtview.setTypeface(font_style);
        home_textview.setTypeface(font_style);
        heading.setTypeface(font_style);
        donate_button.setTypeface(font_style);
        // locdialog is created here because onStop calls isShowing on it without a null check.
        locdialog = new Dialog(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.dropdown_anim);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.dropdown2_anim);
        // Progress dialog shown while the exhibit, like, favorite and comment requests run and
        // dismissed by their callbacks.
        customeProgressDialog = new CustomProgressDialog(mContext);
        shdialogg = new Dialog(this);
        cmtdialogg = new Dialog(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        imageviewLoader = new ImageViewLoader(mContext);
        // A missing id or a single space both become "", so every later login check only has to
        // compare with "".
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        Intent intent = getIntent();
        // sensor_id is not normalised like exhibit_id, so a missing extra leaves it null until the
        // first response replaces it.
        sensor_id = intent.getStringExtra("sensorIds");
        exhibit_id = intent.getStringExtra("Exhibitid");
        if (exhibit_id == null || exhibit_id.equals("")) {
            exhibit_id = "";
        }
        // Any exception from PrefManager leaves device_id as "".
        try {
            device_id = prefManager.getDeviceId();
        } catch (Exception ex) {

        }
        // All lists must exist before GetExhibitData runs, because it clears several of them
        // before its request.
        albumname = new ArrayList<>();
        inducteename = new ArrayList<>();
        albumimage = new ArrayList<>();
        albumID = new ArrayList<>();
        productimage = new ArrayList<>();
        productname = new ArrayList<>();
        productprice = new ArrayList<>();
        productid = new ArrayList<>();
        productstatus = new ArrayList<>();
        cartimgarray = new ArrayList<>();
        genrenme = new ArrayList<>();
        artistname = new ArrayList<>();
        musictitle = new ArrayList<>();
        musiclink = new ArrayList<>();
        videolink = new ArrayList<>();
        videoimage = new ArrayList<>();
        dlist = new ArrayList<>();
        abm = new ArrayList<>();
        // The request is asynchronous; its Retrofit callback fills the screen later on the main
        // thread, after the rest of onCreate has finished.
        GetExhibitData();
        // Only used by the logout confirmation, which stops the NotifyCampaigns service before
        // ending the process.
        bgScanIntent = new Intent(this, NotifyCampaigns.class);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        donate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, DonationActivity.class);
                startActivity(intent);

            }
        });
        // Closes the floating menu first; without a user id the action is stored as KEY_SAVE and
        // replayed by onResume after login, otherwise the favorite request is sent only when a
        // connection is present.
        fab_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {

                    loginRequest = KEY_SAVE;
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                } else {
                    try {
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setFavorite();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    } catch (Exception ignored) {

                    }

                }
            }
        });
        // Closes the side menu, then asks the server for the campaigns this user and device have
        // viewed.
        availableoffers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    getAvailableOffers();
                } catch (Exception ignored) {

                }
            }
        });

        // The ad link is filled by the latest exhibit response; while it is null or empty the tap
        // does nothing.
        exhibit_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exhibit_ads_link != null) {
                    if (!exhibit_ads_link.equals("")) {
                        Intent ii = new Intent(mContext, WebViewActivity.class);
                        ii.putExtra("link", exhibit_ads_link);
                        startActivity(ii);
                    }
                }
            }
        });

        // Without a user id the share is deferred to login; otherwise the permission request and
        // the share dialog start together, since the permission request does not wait for the
        // user's answer.
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_SHARE;
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                } else {
                    requestpermissionmethod();
                    shareData();
                }

            }
        });

        // onBack runs the default back handling and finish() then closes this screen, giving the
        // only ways out while the back key is ignored.
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });

        // Same login deferral as favorite, stored as KEY_LIKE; with a user id the like is sent
        // only when a connection is present.
        fab_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {

                    loginRequest = KEY_LIKE;
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                } else {
                    cd = new ConnectionDetector(mContext);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        setLike();
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }
                }
            }
        });
        // With no connection at creation the user is alerted and the dashboard is opened on top;
        // this screen stays in the stack and the exhibit request has already been sent.
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            startActivity(new Intent(this, DashBoardActivity.class));
        }

        // Completion resets the play icon and the seek bar to 0; onResume attaches the same two
        // listeners to every replacement player, since listeners belong to one MediaPlayer
        // instance.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                music_player.setProgress(0);
            }
        });
        // prepareAsync in PrepareMusic finishes here, so this is where playback actually begins
        // and the icon switches to pause.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (player != null) {
                    play_icon.setImageResource(R.drawable.exhibitpause_icon);
                    player.start();
                }
            }
        });
        // Same exit as live_img; any exception during it is ignored.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBack();
                    finish();
                } catch (Exception ignored) {
                }
            }
        });

        // Closes the side menu, finishes this screen and opens the dashboard in its place.
        dashboard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    finish();
                    startActivity(new Intent(BusinessNoDetectionActivity.this, DashBoardActivity.class));
                } catch (Exception ignored) {
                }
            }
        });

        // Opens the favorites list with "from" set to "activity".
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, FavoritesActivityScan.class);
                    intent.putExtra("from", "activity");
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });

        // Opens the login screen for a guest from the side menu.
        plugin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mSlideHolder.toggle();
            }
        });

        userprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    startActivity(new Intent(BusinessNoDetectionActivity.this, UserProfileActivity.class));
                } catch (Exception ignored) {
                }
            }
        });

        // The dialog ignores the back key but closes on a tap outside it; its buttons are looked
        // up after show(), once the content view is in place.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    dialogg = new Dialog(BusinessNoDetectionActivity.this);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(true);
                    dialogg.setContentView(R.layout.logout_dialog);
                    dialogg.show();
                    Button yesButton = dialogg.findViewById(R.id.yesbutton);
                    Button noButton = dialogg.findViewById(R.id.nobutton);
                    TextView dialogTitle = dialogg.findViewById(R.id.confirm_text);
                    Typeface font_style1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    yesButton.setTypeface(font_style1);
                    noButton.setTypeface(font_style1);
                    dialogTitle.setTypeface(font_style1);
                    dialogTitle.setText(getResources().getString(R.string.logoutConfirmation));
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The scan service is stopped and the login cleared before the process
                            // is killed, because killProcess on the app's own pid ends it at once
                            // and nothing placed after it can be relied on to run.
                            stopService(bgScanIntent);
                            prefManager.logoutUser();
                            Intent ii = new Intent(BusinessNoDetectionActivity.this, SplashActivity.class);
                            startActivity(ii);
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);

                        }
                    });
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only closes the dialog; the login stays as it was.
                            dialogg.dismiss();
                        }
                    });
                } catch (Exception ignored) {

                }

            }
        });
    }

    /**
     * Bound in onCreate; its click handler is attached in GetExhibitData once a video link is
     * known.
     */
    Button video_play;

    /**
     * Sends a "get_viewed_campaigns" request for the current user, company and device; only an
     * HTTP 200 whose status is "campaigns_success" in any letter case and whose data list is
     * non-empty reaches showCampaigns, with "offer" as the mode. Network failures are ignored.
     */
    public void getAvailableOffers() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AvailableOffersResponse> call = apiInterface.getAvailableOffers(new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id));
        call.enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, retrofit2.Response<AvailableOffersResponse> response) {
                if (response.code() == 200) {
                    AvailableOffersResponse availableOffersResponse = response.body();
                    if (availableOffersResponse != null) {
                        if (availableOffersResponse.getStatus().toLowerCase().equals("campaigns_success")) {
                            if (availableOffersResponse.getData().size() > 0) {
                                ArrayList<CampaignItem> list = availableOffersResponse.getData();
                                if (list.size() > 0) {
                                    singleTonMethods.showCampaigns(list, user_id, device_id, "offer");
                                }
                            }
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Removes the shared image saved by Shareimage through its provider Uri so it does not stay on
     * storage after the screen closes; any error is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bmUri != null && !bmUri.equals("")) {
                getContentResolver().delete(bmUri, null, null);
            }
        } catch (Exception e) {

        }
        try {
            System.gc();
        } catch (Exception e1) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }


    Intent bgScanIntent;

    /**
     * Keeps a comma-separated list of ids in temp and returns it; a negative id is made positive
     * and an id is added only when its decimal text does not already occur in temp. Example: from
     * "" adding 5 gives "5", adding -12 gives "5,12", adding 5 again leaves "5,12". On any
     * exception it returns "".
     */
    String appendCampID(int shownID) {
        String result = "";
        if (shownID < 0) {
            shownID = shownID * -1;
        }
        try {
            if (temp.equals("")) {
                temp = shownID + "";
            } else {
                if (!temp.contains(shownID + "")) {
                    temp = temp + "," + shownID + "";
                }
            }
            result = temp;
        } catch (Exception ex) {
            result = "";
        }
        return result;
    }


    /**
     * Guests see the login item and no profile or logout items; logged-in users see profile and
     * logout and no login item. Favorites and available offers are hidden in both states, and an
     * exception leaves the menu as it was.
     */
    public void updateMenuForLoginState() {
        try {
            if (prefManager.getUserId().equals("")) {
                userprofile_layout.setVisibility(View.GONE);
                userprofile_seplayout.setVisibility(View.GONE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.GONE);
                logout_seplayout.setVisibility(View.GONE);
                plugin_layout.setVisibility(View.VISIBLE);
                plugin_separator.setVisibility(View.VISIBLE);
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.GONE);

            } else {
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.GONE);
                userprofile_layout.setVisibility(View.VISIBLE);
                userprofile_seplayout.setVisibility(View.VISIBLE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.VISIBLE);
                logout_seplayout.setVisibility(View.VISIBLE);
                plugin_layout.setVisibility(View.GONE);
                plugin_separator.setVisibility(View.GONE);

            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Stops playback on restart if a player still exists and is playing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }


    /**
     * Holds the KEY_ value of the action that sent a guest to the login screen; onResume clears it
     * when it replays the action, except "comment", which GetExhibitData clears.
     */
    String loginRequest = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read because the user may have logged in on the screen opened from here; the same
        // null and single-space normalisation as onCreate applies.
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        // Reset before the replay switch below, whose branches only run while inBackground is
        // false.
        inBackground = false;
        // A resumed screen never continues playback by itself; the icon is always set back to
        // play.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
        }
        // onPause released the player, so a new one is built here with the same completion and
        // prepared listeners as in onCreate.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                    music_player.setProgress(0);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (player != null) {
                        play_icon.setImageResource(R.drawable.exhibitpause_icon);
                        player.start();
                    }
                }
            });
        }
        // The exhibit is reloaded whenever SingleTonMethods.onResumed(false) returns true.
        if (singleTonMethods.onResumed(false)) {
            GetExhibitData();
        }
        updateMenuForLoginState();

        // Resume the action that was interrupted by the login screen
        if (!loginRequest.equals("") && !user_id.equals("")) {
            // Each replay also reloads the exhibit; the like, favorite and share requests use the
            // exhibit_id already known from the earlier load, because the reload has not answered
            // yet.
            switch (loginRequest) {
                case "save":
                    loginRequest = "";
                    if (!inBackground) {
                        GetExhibitData();
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setFavorite();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    }
                    break;
                case "share":
                    loginRequest = "";
                    if (!inBackground) {
                        GetExhibitData();
                        requestpermissionmethod();
                        shareData();
                    }
                    break;
                case "like":
                    loginRequest = "";
                    if (!inBackground) {
                        GetExhibitData();
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setLike();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    }
                    break;
                case "comment":
                    // loginRequest is cleared once the data has loaded and the comment dialog opens
                    if (!inBackground) {
                        GetExhibitData();
                    }
                    break;
                // No action exists for "cart" on this screen; the request is just cleared.
                case "cart":
                    loginRequest = "";
                    break;
            }
        }
    }

    /**
     * The only route to the default back handling, since onBackPressed below is empty.
     */
    public void onBack() {
        super.onBackPressed();
    }

    /**
     * Left empty so the hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Releases the player so no audio or decoder survives in the background; isnull and isPlaying
     * both become true so the next play tap takes the branch that loads the track again, and the
     * seek bar runnables stop rescheduling once they see the null player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
        }
        if (player != null) {
            player.release();
            player = null;
            isnull = true;
            isPlaying = true;
        }
        inBackground = true;
    }

    /**
     * Dismisses every dialog this screen may have open and releases the player if onPause did not;
     * any exception is ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (customeProgressDialog != null) {
                customeProgressDialog.dismiss();
                // isprogress is set whenever the progress dialog existed, whether or not it was
                // showing.
                isprogress = true;
            }
            if (shdialogg != null && shdialogg.isShowing()) {
                shdialogg.dismiss();
            }
            if (cmtdialogg != null && cmtdialogg.isShowing()) {
                cmtdialogg.dismiss();
            }
            if (locdialog.isShowing()) {
                locdialog.dismiss();
            }

            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                }
            }
            if (player != null) {
                player.release();
                player = null;
            }
            inBackground = true;
        } catch (Exception e) {
        }


    }


    /**
     * Stops and resets the player if it is playing, shows the progress dialog, clears the product,
     * album and video lists, then posts "sensor_assigned" with the user, company, sensor, exhibit
     * and device ids. The callback fills the screen; HTTP code 0, any other non-200 code and a
     * network failure each show a full-screen dialog whose tap calls this method again.
     */
    public void GetExhibitData() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                }
            }
            // The progress dialog stays up until the callback dismisses it after filling the
            // screen, or before showing an error dialog.
            customeProgressDialog.show();
            albumname.clear();
            inducteename.clear();
            albumimage.clear();
            productimage.clear();
            productname.clear();
            productprice.clear();
            productstatus.clear();
            productid.clear();
            cartimgarray.clear();
            videoimage.clear();
            videolink.clear();

        } catch (Exception e2) {
        }
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitDataResponse> call = apiInterface.getExhibitData(new ExhibitDataRequest("sensor_assigned", user_id, company_id, sensor_id, exhibit_id, device_id));
        call.enqueue(new Callback<ExhibitDataResponse>() {
            @Override
            public void onResponse(Call<ExhibitDataResponse> call, retrofit2.Response<ExhibitDataResponse> response) {
                // Any exception while filling the screen from a 200 response is swallowed by the
                // outer catch; the block after it still dismisses the progress dialog and handles
                // autoplay.
                if (response.code() == 200) {
                    try {
                        ExhibitDataResponse responseData = response.body();

                        String campaignStatus = responseData.getStatus();
                        // The server's sensor id replaces the one from the Intent and is used by
                        // the next request.
                        sensor_id = responseData.getSensor_id();
                        // Only "assigned_success" shows the floating action menu; every other
                        // status goes to the else branch at the end.
                        if (campaignStatus.equals("assigned_success")) {
                            fabMenu.setVisibility(View.VISIBLE);
                            String exhibitAssignStatus = responseData.getExhibit_assigned().toLowerCase();
                            // The lowercased assignment flag is kept in preferences under
                            // "Assigned_exhibit".
                            prefManager.setString("Assigned_exhibit", exhibitAssignStatus);
                            beacon_id = sensor_id;
                            if (exhibitAssignStatus.equals("yes")) {
                                // An assigned response without exhibit data stops playback; when
                                // both the beacon id and the exhibit id are empty the dashboard is
                                // opened.
                                if (responseData.getExhibit_data() == null) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    if (beacon_id.equals("")) {
                                        if (player.isPlaying()) {
                                            player.stop();
                                        }
                                        if (exhibit_id.isEmpty()) {
                                            startActivity(new Intent(mContext, DashBoardActivity.class));

                                        }
                                    }
                                } else {
                                    try {
                                        String asset_id;
                                        asset_id = responseData.getExhibit_data().getExhibit_id();

                                        // Records the loaded exhibit id in the stored last beacon.
                                        LastBeaconItem lastBeacon = prefManager.getLastBeacon();
                                        lastBeacon.setExhibitID(asset_id);
                                        prefManager.setLastBeacon(lastBeacon);
                                        String assetName = responseData.getExhibit_data().getAsset_name();
                                        String description = responseData.getExhibit_data().getDescription();
                                        String exhibit_ad = responseData.getExhibit_data().getExhibit_ads();
                                        exhibit_ads_link = responseData.getExhibit_data().getExhibit_ads_link();
                                        autoplay = responseData.getExhibit_data().getAuto_play();
                                        // A missing share data object throws here, and the inner
                                        // catch then skips every view below for this response.
                                        share_pic_url = responseData.getExhibit_data().getShare_data().getGmail_image();
                                        share_name = responseData.getExhibit_data().getShare_data().getName();
                                        share_description = responseData.getExhibit_data().getShare_data().getDescription();
                                        share_fbimage = responseData.getExhibit_data().getShare_data().getFb_image();
                                        like = responseData.getExhibit_data().getLike();
                                        // The server's exhibit id replaces the one from the
                                        // Intent, so later like, favorite and comment requests
                                        // target the exhibit actually shown.
                                        exhibit_id = responseData.getExhibit_data().getExhibit_id();
                                        comment = responseData.getExhibit_data().getComment();
                                        String save = responseData.getExhibit_data().getSave();
                                        savebo = responseData.getExhibit_data().getSave();
                                        likeCts = responseData.getExhibit_data().getLikes();
                                        cmntCts = responseData.getExhibit_data().getComments();
                                        String booth_no = responseData.getExhibit_data().getBooth_no();
                                        String promo_image = responseData.getExhibit_data().getPromo_image();

                                        // A promo image is shown only for a non-empty value;
                                        // otherwise its view is hidden so it takes no space.
                                        if (promo_image != null && !promo_image.equals("")) {
                                            promo_imageView.setVisibility(View.VISIBLE);
                                            Glide.with(mContext).load(ConvertToUrl(promo_image).toString())
                                                    .placeholder(R.drawable.promoimg_placeholder).into(promo_imageView);
                                        } else {
                                            promo_imageView.setVisibility(View.GONE);
                                        }

                                        // The heading shows the booth number when one is given,
                                        // e.g. "Booth No. - 12", and "Exhibit Info" otherwise.
                                        if (booth_no != null && !booth_no.equals("")) {
                                            heading.setText("Booth No. - " + booth_no);

                                        } else {
                                            heading.setText("Exhibit Info");

                                        }


                                        // A "yes" in any letter case means this user already liked
                                        // the exhibit, so the like button is disabled with the
                                        // disabled icon; any other value enables it with the
                                        // normal icon.
                                        if (like != null && like.toLowerCase().equals("yes")) {

                                            fab_like.setEnabled(false);
                                            fab_like.setColorPressed(getResources().getColor(R.color.header_color));
                                            fab_like.setColorDisabled(getResources().getColor(R.color.header_color));
                                            fab_like.setIconDrawable(ContextCompat.getDrawable(mContext,
                                                    R.drawable.like_disable));

                                        } else {
                                            fab_like.setEnabled(true);
                                            fab_like.setColorPressed(getResources().getColor(R.color.header_color));
                                            fab_like.setColorDisabled(getResources().getColor(R.color.header_color));
                                            fab_like.setIconDrawable(ContextCompat.getDrawable(mContext,
                                                    R.drawable.like));
                                        }
                                        // The literal text "null" counts as no image; otherwise
                                        // Shareimage downloads and saves the image in the
                                        // background for the email share.
                                        if (share_pic_url == null || share_pic_url.equals("") || share_pic_url.equals("null")) {
                                            share_pic_url = "";
                                        } else {
                                            new Shareimage().execute();
                                        }
                                        // Rebound on every load so the handler captures this
                                        // response; the comment dialog is built from its comment
                                        // list, and a guest is sent to login with KEY_COMMENT.
                                        fab_comment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                fabMenu.toggle();
                                                if (user_id.equals("")) {
                                                    loginRequest = KEY_COMMENT;
                                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    commentExhibit(responseData, responseData.getExhibit_data().getComment_texts().size());
                                                }
                                            }
                                        });

                                        // The player section is hidden when the response has no
                                        // track list or an empty one.
                                        if (responseData.getExhibit_data().getMusic_link() != null && responseData.getExhibit_data().getMusic_link().size() > 0) {

                                            // With a single track the next and previous buttons
                                            // are disabled and faded; fillAfter keeps the end
                                            // alpha of 0.5 after the 200 ms animation.
                                            if (responseData.getExhibit_data().getMusic_link().size() == 1) {
                                                next_song.setEnabled(false);
                                                previous_song.setEnabled(false);
                                                AlphaAnimation btnAnimation = new AlphaAnimation(5.5F, 0.5F);
                                                btnAnimation.setDuration(200);
                                                btnAnimation.setFillAfter(true);
                                                next_song.startAnimation(btnAnimation);
                                                previous_song.startAnimation(btnAnimation);
                                            }
                                            // Cleared right before the loop, so the three lists
                                            // stay in step: entry i of each belongs to track i.
                                            musictitle.clear();
                                            artistname.clear();
                                            musiclink.clear();
                                            // Each pass appends one track and rebinds the labels
                                            // and buttons; the labels always show track 0, so
                                            // after the loop the screen shows the first track.
                                            for (int playlist = 0; playlist < responseData.getExhibit_data().getMusic_link().size(); playlist++) {
                                                musictitle.add(responseData.getExhibit_data().getMusic_link().get(playlist).getMusic_title());
                                                artistname.add(responseData.getExhibit_data().getMusic_link().get(playlist).getMusic_artist());
                                                musiclink.add(responseData.getExhibit_data().getMusic_link().get(playlist).getMusic_link());
                                                try {
                                                    musicplayer_layout.setVisibility(View.VISIBLE);
                                                    if (musictitle != null && !musictitle.equals("") && !musictitle.equals(" ")) {
                                                        if (!artistname.equals("") && !artistname.equals("null") && !artistname.equals(null) && !artistname.equals(" ")) {
                                                            album_name.setVisibility(View.VISIBLE);
                                                            artist_name.setVisibility(View.VISIBLE);
                                                            artist_name.setText(artistname.get(0));
                                                            album_name.setText(musictitle.get(0));
                                                        } else {
                                                            artist_name.setVisibility(View.GONE);
                                                            album_name.setVisibility(View.VISIBLE);
                                                            album_name.setText(musictitle.get(0));
                                                        }
                                                        // Local handler and runnable shared by the next and
                                                        // previous handlers below; the runnable refreshes
                                                        // the seek bar every 100 ms and stops rescheduling
                                                        // once the player is null.
                                                        final Handler durationHandler = new Handler();
                                                        final Runnable updateSeekBarTime = new Runnable() {
                                                            public void run() {
                                                                if (player != null) {
                                                                    double currentPosition = player.getCurrentPosition();
                                                                    finalTime = player.getDuration();
                                                                    music_player.setMax((int) finalTime);
                                                                    music_player.setProgress((int) currentPosition);
                                                                    durationHandler.postDelayed(this, 100);
                                                                }
                                                            }
                                                        };
                                                        // The play button's own runnable posts on
                                                        // durationHandler1; every exception in the tap, such
                                                        // as an index past the list, is ignored.
                                                        play_icon.setOnClickListener(new View.OnClickListener() {
                                                            final Runnable updateSeekBarTime = new Runnable() {
                                                                public void run() {
                                                                    if (player != null) {
                                                                        timeElapsed = player.getCurrentPosition();
                                                                        finalTime = player.getDuration();
                                                                        music_player.setMax((int) finalTime);
                                                                        music_player.setProgress((int) timeElapsed);
                                                                        durationHandler1.postDelayed(this, 100);
                                                                    }
                                                                }
                                                            };

                                                            @Override
                                                            public void onClick(View v) {
                                                                try {
                                                                    // Only a track whose link ends in "mp3" responds to
                                                                    // the tap; any other link leaves the player
                                                                    // untouched.
                                                                    if (musiclink.get(index).endsWith("mp3") && musiclink != null
                                                                            && musiclink.get(index) != "") {

                                                                        // Three cases follow: a playing track is paused; an
                                                                        // existing player that was not released is resumed
                                                                        // or loaded; a player rebuilt after a release is
                                                                        // loaded again.
                                                                        if (player != null && player.isPlaying()) {
                                                                            player.pause();
                                                                            play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                                                            isPlaying = true;

                                                                        } else if (player != null && !isnull) {
                                                                            // isPlaying true here means a track was loaded
                                                                            // before and only paused, so start() resumes it;
                                                                            // false means nothing is loaded yet and PrepareMusic
                                                                            // loads track index.
                                                                            if (isPlaying) {
                                                                                player.start();
                                                                                play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                                                                durationHandler1.postDelayed(updateSeekBarTime, 100);

                                                                            } else {
                                                                                cd = new ConnectionDetector(getApplicationContext());
                                                                                isInternetPresent = cd.isConnectingToInternet();
                                                                                if (isInternetPresent) {
                                                                                    durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                    new PrepareMusic().execute();
                                                                                    // Set after the first load so the next tap that
                                                                                    // finds the player stopped resumes instead of
                                                                                    // loading again.
                                                                                    isPlaying = true;

                                                                                } else {
                                                                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                                }
                                                                            }
                                                                        } else if (isnull) {
                                                                            // Reached after onPause released the player;
                                                                            // isPlaying was set true there, so the track is
                                                                            // loaded into the new player and isnull is cleared
                                                                            // for later taps.
                                                                            cd = new ConnectionDetector(getApplicationContext());
                                                                            isInternetPresent = cd.isConnectingToInternet();
                                                                            if (isInternetPresent) {
                                                                                durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                if (isPlaying) {
                                                                                    new PrepareMusic().execute();
                                                                                }
                                                                                isnull = false;
                                                                            } else {
                                                                                singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception ignored) {
                                                                }
                                                            }
                                                        });
                                                        // Track navigation only exists for playlists with more than one song
                                                        if (responseData.getExhibit_data().getMusic_link().size() != 1) {
                                                            // Next moves forward and wraps: with 3 tracks, value
                                                            // 0 becomes 1, 1 becomes 2, and 2 returns to 0.
                                                            next_song.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    cd = new ConnectionDetector(getApplicationContext());
                                                                    isInternetPresent = cd.isConnectingToInternet();
                                                                    if (isInternetPresent) {
                                                                        if (value < (musiclink.size() - 1)) {
                                                                            value = value + 1;
                                                                            index = value;
                                                                            album_name.setText(musictitle.get(index));
                                                                            artist_name.setText(artistname.get(index));
                                                                            // reset returns the MediaPlayer to its idle state,
                                                                            // which setDataSource in PrepareMusic needs before a
                                                                            // different track can be loaded.
                                                                            player.reset();
                                                                            new PrepareMusic().execute();
                                                                            durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                        } else {
                                                                            value = 0;
                                                                            index = value;
                                                                            player.reset();
                                                                            album_name.setText(musictitle.get(index));
                                                                            artist_name.setText(artistname.get(index));
                                                                            new PrepareMusic().execute();
                                                                            durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                        }
                                                                    } else {
                                                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                    }
                                                                }
                                                            });
                                                            // Previous moves back and wraps: with 3 tracks,
                                                            // value 2 becomes 1, 1 becomes 0, and 0 jumps to 2,
                                                            // the last index.
                                                            previous_song.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    cd = new ConnectionDetector(getApplicationContext());
                                                                    isInternetPresent = cd.isConnectingToInternet();
                                                                    if (isInternetPresent) {
                                                                        if (value > 0) {
                                                                            value = value - 1;
                                                                            index = value;
                                                                            player.reset();
                                                                            album_name.setText(musictitle.get(index));
                                                                            artist_name.setText(artistname.get(index));
                                                                            new PrepareMusic().execute();
                                                                            durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                        } else {
                                                                            value = musiclink.size() - 1;
                                                                            index = value;
                                                                            album_name.setText(musictitle.get(index));
                                                                            artist_name.setText(artistname.get(index));
                                                                            player.reset();
                                                                            new PrepareMusic().execute();
                                                                            durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                        }
                                                                    } else {
                                                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } else if (!artistname.equals("") && !artistname.equals("null") && !artistname.equals(null) && !artistname.equals(" ")) {
                                                        // Only the artist label is shown in this branch,
                                                        // with track 0's artist.
                                                        album_name.setVisibility(View.GONE);
                                                        artist_name.setVisibility(View.VISIBLE);
                                                        artist_name.setText(artistname.get(0));
                                                    } else {
                                                        // Neither title nor artist is usable here, so the
                                                        // album label reads "Unknown".
                                                        artist_name.setVisibility(View.GONE);
                                                        album_name.setText("Unknown");
                                                        album_name.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {
                                                    // Any failure while building the player hides the
                                                    // whole player section.
                                                    musicplayer_layout.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            musicplayer_layout.setVisibility(View.GONE);
                                        }
                                        // Each flag is lowercased only when present, so a null
                                        // stays null instead of throwing.
                                        like = like == null ? null : like.toLowerCase();
                                        comment = comment == null ? null : comment.toLowerCase();
                                        save = save == null ? null : save.toLowerCase();
                                        savebo = savebo == null ? null : savebo.toLowerCase();
                                        like = like == null ? null : like.toLowerCase();
                                        comment = comment == null ? null : comment.toLowerCase();
                                        savebo = savebo == null ? null : savebo.toLowerCase();
                                        // A missing or empty count shows "0", so setLike and
                                        // setComment can always parse the displayed count as an
                                        // integer.
                                        if (likeCts != null && !likeCts.equals("")) {
                                            likeCount_txtview.setText(likeCts);
                                        } else {
                                            likeCount_txtview.setText("0");
                                        }
                                        if (cmntCts != null && !cmntCts.equals("")) {
                                            cmtcount_txtview.setText(cmntCts);
                                        } else {
                                            cmtcount_txtview.setText("0");
                                        }

                                        // The images value is turned into text; "[]" means no
                                        // images, and otherwise brackets, quotes, backslashes and
                                        // spaces are stripped before splitting on commas, so text
                                        // such as [a.jpg, b.jpg] yields {"a.jpg", "b.jpg"}.
                                        try {
                                            exhibit_images = responseData.getExhibit_data().getExhibit_images().toString();
                                            // Splitting "" on commas gives one empty string, so
                                            // the pager receives a single blank entry and the page
                                            // indicator is hidden.
                                            if (exhibit_images.equals("[]")) {
                                                exhibit_images = "";
                                                exhi_imgs = exhibit_images.split(",");
                                                MyPagerAdapter adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                myPager = (ViewPager) findViewById(R.id.viewpager);
                                                myPager.getLayoutParams().width = act_width;
                                                myPager.getLayoutParams().height = req_height;
                                                myPager.setAdapter(adapter);
                                                myPager.setCurrentItem(0);

                                                cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                cri.setVisibility(View.GONE);
                                                cri = null;
                                            } else {
                                                // With one image there is nothing to page between,
                                                // so the indicator is hidden and its reference
                                                // dropped.
                                                if (responseData.getExhibit_data().getExhibit_images().size() == 1) {
                                                    exhibit_images = exhibit_images.replace("[", "");
                                                    exhibit_images = exhibit_images.replace("]", "");
                                                    exhibit_images = exhibit_images.replace("\"", "");
                                                    exhibit_images = exhibit_images.replace("\\", "");
                                                    exhibit_images = exhibit_images.replaceAll(" ", "");
                                                    exhi_imgs = exhibit_images.split(",");
                                                    MyPagerAdapter adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                    myPager = (ViewPager) findViewById(R.id.viewpager);
                                                    myPager.getLayoutParams().width = act_width;
                                                    myPager.getLayoutParams().height = req_height;
                                                    myPager.setAdapter(adapter);
                                                    myPager.setCurrentItem(0);
                                                    cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                    cri.setVisibility(View.GONE);
                                                    cri = null;
                                                } else {
                                                    exhibit_images = exhibit_images.replace("[", "");
                                                    exhibit_images = exhibit_images.replace("]", "");
                                                    exhibit_images = exhibit_images.replace("\"", "");
                                                    exhibit_images = exhibit_images.replace("\\", "");
                                                    exhibit_images = exhibit_images.replaceAll(" ", "");
                                                    exhi_imgs = exhibit_images.split(",");
                                                    MyPagerAdapter adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                    myPager = (ViewPager) findViewById(R.id.viewpager);
                                                    myPager.getLayoutParams().width = act_width;
                                                    myPager.getLayoutParams().height = req_height;
                                                    myPager.setAdapter(adapter);
                                                    myPager.setCurrentItem(0);
                                                    cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                    if (exhi_imgs.length >= 1) {
                                                        cri.setVisibility(View.VISIBLE);
                                                        cri.setViewPager(myPager);
                                                        cri.setRadius(10);
                                                    } else {
                                                        cri.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } catch (Exception ignored) {

                                        }
                                        try {
                                            // The first video's link and thumbnail drive the
                                            // single video button and thumbnail; every video's
                                            // link and thumbnail go into parallel lists shown in
                                            // the vertical recycler through StoreOffersAdapter.
                                            if (responseData.getExhibit_data().getVideo() != null) {
                                                if (responseData.getExhibit_data().getVideo().size() > 0) {
                                                    if (responseData.getExhibit_data().getVideo().size() >= 1) {
                                                        videolink.clear();
                                                        videoimage.clear();
                                                        for (int videoCount = 0; videoCount < responseData.getExhibit_data().getVideo().size(); videoCount++) {
                                                            if (videoCount == 0) {
                                                                videolink.add(responseData.getExhibit_data().getVideo().get(videoCount).getVideo_link());
                                                                videoimage.add(responseData.getExhibit_data().getVideo().get(videoCount).getThumbnail_image());
                                                                video_link = responseData.getExhibit_data().getVideo().get(videoCount).getVideo_link();
                                                                String video_img_url = responseData.getExhibit_data().getVideo().get(videoCount).getThumbnail_image();

                                                                // An empty thumbnail address shows the placeholder;
                                                                // otherwise Glide shows the placeholder until the
                                                                // image loads.
                                                                if (video_img_url != null && !video_img_url.equals("")) {
                                                                    Glide.with(mContext).load(video_img_url).placeholder(R.drawable.imageplaceholder).into(video_image);
                                                                } else {
                                                                    video_image.setImageResource(R.drawable.imageplaceholder);
                                                                }

                                                            } else {
                                                                videolink.add(responseData.getExhibit_data().getVideo().get(videoCount).getVideo_link());
                                                                videoimage.add(responseData.getExhibit_data().getVideo().get(videoCount).getThumbnail_image());
                                                            }
                                                        }
                                                        video_layout.setVisibility(View.GONE);
                                                        if (responseData.getExhibit_data().getVideo().size() >= 1) {
                                                            StoreOffersAdapter storeOffersAdapter = new StoreOffersAdapter(activity, videoimage, videolink);
                                                            videos_recyclerview.setAdapter(storeOffersAdapter);
                                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                            videos_recyclerview.setLayoutManager(linearLayoutManager);
                                                        }
                                                    }

                                                } else {
                                                    video_layout.setVisibility(View.GONE);
                                                }
                                            } else {
                                                video_layout.setVisibility(View.GONE);
                                            }

                                            // Opens the video player with the first video's link;
                                            // when the response had no videos video_link keeps its
                                            // earlier value, null on a first load.
                                            video_play.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(BusinessNoDetectionActivity.this, MusicVideoPlayerActivity.class);
                                                    intent.putExtra("video_url", video_link);
                                                    startActivity(intent);
                                                }
                                            });

                                            // The name, description and ad sections are each
                                            // hidden when their value is null, empty or a single
                                            // space; the description is trimmed before display.
                                            if (assetName != null && !assetName.equals("") && !assetName.equals(" ")) {
                                                exhibitname_txtview.setVisibility(View.VISIBLE);
                                                exhibitname_txtview.setText(assetName);
                                            } else {
                                                exhibitname_txtview.setVisibility(View.GONE);
                                            }

                                            if (description != null && !description.equals("") && !description.equals(" ")) {
                                                description_layout.setVisibility(View.VISIBLE);
                                                description_txt.setText(description.trim());
                                            } else {
                                                description_layout.setVisibility(View.GONE);
                                            }

                                            if (exhibit_ad != null && !exhibit_ad.equals("") && !exhibit_ad.equals(" ")) {
                                                exhibit_ads_layout.setVisibility(View.VISIBLE);
                                                Glide.with(mContext).load(exhibit_ad).into(exhibit_ads_img);
                                            } else {
                                                exhibit_ads_layout.setVisibility(View.GONE);
                                            }

                                        } catch (Exception exc) {
                                        }

                                    } catch (Exception e) {
                                    }

                                }

                            } else {
                                // Without an assigned exhibit the player stops, and the dashboard
                                // opens when both the beacon id and the exhibit id are empty.
                                if (beacon_id.equals("")) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    if (exhibit_id.isEmpty()) {
                                        startActivity(new Intent(mContext, DashBoardActivity.class));

                                    }
                                }
                            }
                            // Campaigns in the response are shown whether or not an exhibit was
                            // assigned, with "" as the mode.
                            try {
                                if (responseData.getCampaigns() != null && responseData.getCampaigns().size() > 0) {
                                    ArrayList<CampaignItem> list = responseData.getCampaigns();
                                    if (list.size() > 0) {
                                        singleTonMethods.showCampaigns(list, user_id, device_id, "");
                                    }
                                }
                            } catch (Exception exa) {

                            }

                        } else {
                            // Any status other than "assigned_success" lands here and gets the
                            // same beacon and exhibit id check as an unassigned exhibit.
                            if (beacon_id.equals("")) {
                                if (player.isPlaying()) {
                                    player.stop();
                                }
                                if (exhibit_id.isEmpty()) {
                                    startActivity(new Intent(mContext, DashBoardActivity.class));

                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Dismissed before autoplay so the progress dialog never stays up after
                        // the data has been shown.
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        // Autoplay needs the exact value "On"; a null autoplay or an empty track
                        // list throws, and the catch then skips autoplay.
                        if (autoplay.equals("On") && !isrestart) {
                            final Runnable updateSeekBarTime = new Runnable() {
                                public void run() {
                                    if (player != null) {
                                        timeElapsed = player.getCurrentPosition();
                                        finalTime = player.getDuration();
                                        music_player.setMax((int) finalTime);
                                        music_player.setProgress((int) timeElapsed);
                                        durationHandler1.postDelayed(this, 100);
                                    }
                                }
                            };
                            // Autoplay uses the same "mp3" rule as the play button, so other links
                            // never start by themselves.
                            if (musiclink.get(index).endsWith("mp3") && musiclink != null
                                    && musiclink.get(index) != "") {
                                // A player already playing is paused, which makes a reload toggle
                                // an already running track off.
                                if (player != null && player.isPlaying()) {
                                    player.pause();
                                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                } else if (!isrestart && !isPause) {
                                    // An AsyncTask instance can be executed only once, so each load
                                    // uses a new one.
                                    new PrepareMusic().execute();
                                    play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                }
                                // The seek bar maximum is set from the player's duration right
                                // away and the 100 ms ticker keeps correcting it while the prepare
                                // completes.
                                finalTime = player.getDuration();
                                music_player.setMax((int) finalTime);
                                music_player.setClickable(false);
                                durationHandler1.postDelayed(updateSeekBarTime, 100);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // A comment that waited for login is replayed only after the data has loaded,
                    // by clicking the comment button, which opens the dialog with this response;
                    // the click also toggles the floating menu.
                    if (loginRequest.equals(KEY_COMMENT)) {
                        if (!user_id.equals("")) {
                            loginRequest = "";
                            fab_comment.performClick();
                        }
                    }
                } else if (response.code() == 0) {
                    // Code 0 gets the network error text; the tap handler retries the whole load.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView no_internet_txt = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout linearLayout1 = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    no_internet_txt.setText(R.string.networkerror);
                    Typeface font_style = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    no_internet_txt.setTypeface(font_style);
                    dialogg.show();
                    linearLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetExhibitData();
                        }
                    });
                } else {
                    // Any other HTTP code gets the server error text and the same retry tap.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView no_internet_txt = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout linearLayout1 = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    no_internet_txt.setText(R.string.serverError);
                    Typeface font_style = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    no_internet_txt.setTypeface(font_style);
                    dialogg.show();
                    linearLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetExhibitData();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ExhibitDataResponse> call, Throwable t) {
                // A request that never got a response picks its message from the current
                // connectivity: server error when online, network error when offline.
                customeProgressDialog.dismiss();
                dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView no_internet_txt = (TextView) dialogg.findViewById(R.id.favoritetextview);
                LinearLayout linearLayout1 = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                cd = new ConnectionDetector(BusinessNoDetectionActivity.this.getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    no_internet_txt.setText(R.string.serverError);
                } else {
                    no_internet_txt.setText(R.string.networkerror);
                }
                Typeface font_style = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                no_internet_txt.setTypeface(font_style);
                dialogg.show();
                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogg.dismiss();
                        GetExhibitData();
                    }
                });
            }
        });
    }

    ArrayList<String> videolink;
    ArrayList<String> videoimage;
    RecyclerView videos_recyclerview;

    /**
     * Rebuilds a row of 200 by 150 px thumbnails with 5 px margins, only when there is more than
     * one video, and only for links containing "youtube" or "vimeo". Each thumbnail's view id is
     * its list index, so with links [youtube A, other B, vimeo C] two thumbnails get ids 0 and 2
     * and open A and C.
     */
    public void dynWebView() {
        webview_layout.removeAllViews();
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(200, 150);
        par.setMargins(5, 5, 5, 5);
        if (videolink.size() > 1) {
            webview_layout.setVisibility(View.VISIBLE);
            for (int z = 0; z < videolink.size(); z++) {
                if (videolink.get(z).contains("youtube") || videolink.get(z).contains("vimeo")) {
                    ImageView imgViewDyn = new ImageView(this);
                    imgViewDyn.setLayoutParams(par);
                    imgViewDyn.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgViewDyn.setId(z);
                    // videoimage must be at least as long as videolink, because the same index
                    // reads both lists.
                    if (videoimage.get(z).equals("")) {
                        imgViewDyn.setImageResource(R.drawable.imageplaceholder);
                    } else {
                        Glide.with(mContext).load(videoimage.get(z)).placeholder(R.drawable.imageplaceholder).into(imgViewDyn);
                    }
                    webview_layout.addView(imgViewDyn);
                    imgViewDyn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int viewId = imgViewDyn.getId();
                            Intent intent = new Intent(BusinessNoDetectionActivity.this, MusicVideoPlayerActivity.class);
                            intent.putExtra("video_url", videolink.get(viewId));
                            startActivity(intent);
                        }
                    });

                }
            }
        } else {
            webview_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Posts "exhibit_like" for the current user and exhibit. "success" raises the displayed count
     * by one and disables the button; "already liked" only disables it; any other status leaves
     * the button as it was. HTTP code 0 shows the no-connection alert, and other codes and network
     * failures show the server error alert.
     */
    public void setLike() {
        customeProgressDialog.show();
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_like", user_id, company_id, exhibit_id));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, retrofit2.Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {

                            String status = exhibitLikeResponse.getStatus();
                            if (status != null) {
                                if (status.equals("success")) {
                                    // The shown count ("0" when the load had none) is raised:
                                    // "4" becomes "5".
                                    int likeCountInt = Integer.parseInt(likeCount_txtview.getText().toString());
                                    // Parsing the displayed text works because the load always
                                    // writes a number or "0"; a non-numeric count throws and the
                                    // catch skips the update.
                                    likeCountInt++;
                                    likeCts = String.valueOf(likeCountInt);
                                    fab_like.setIconDrawable(ContextCompat.getDrawable(mContext,
                                            R.drawable.like_disable));
                                    fab_like.setColorPressed(getResources().getColor(R.color.header_color));
                                    fab_like.setColorDisabled(getResources().getColor(R.color.header_color));
                                    fab_like.setEnabled(false);
                                    likeCount_txtview.setText(likeCts);
                                } else {
                                    // An "already liked" answer disables the button without
                                    // changing the count.
                                    if (status.equals("already liked") || status == "already liked") {
                                        fab_like.setIconDrawable(ContextCompat.getDrawable(mContext,
                                                R.drawable.like_disable));
                                        fab_like.setColorPressed(getResources().getColor(R.color.header_color));
                                        fab_like.setColorDisabled(getResources().getColor(R.color.header_color));
                                        fab_like.setEnabled(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Dismissed after the 200 handling even when it threw, so the progress dialog
                    // never stays up.
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else if (response.code() == 0) {
                    // HTTP code 0 is treated as a missing connection.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Posts "exhibit_favorites" through the like endpoint for the current user and exhibit.
     * "success" disables the button with the inactive icon and confirms; "already saved" only
     * disables it; any other status restores the active icon and shows the failure alert. Error
     * codes and failures are handled as in setLike.
     */
    public void setFavorite() {
        customeProgressDialog.show();
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_favorites", user_id, company_id, exhibit_id));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, retrofit2.Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {

                            String status = exhibitLikeResponse.getStatus();
                            if (status != null) {
                                if (status.equals("success")) {
                                    fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext,
                                            R.drawable.favorite_inactive));
                                    fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                    fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                    fab_favorite.setEnabled(false);

                                    singleTonMethods.alert(getString(R.string.favoriteSuccess), true);
                                } else {
                                    if (status.equals("already saved") || status == "already saved") {
                                        fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext,
                                                R.drawable.favorite_inactive));
                                        fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                        fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                        fab_favorite.setEnabled(false);
                                    } else {
                                        fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext,
                                                R.drawable.favorite_active));
                                        fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                        fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                        singleTonMethods.alert(getString(R.string.favoriteFailed), true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else if (response.code() == 0) {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });

    }


    /**
     * Builds a new share dialog on each call, replacing shdialogg, with close, Facebook and email
     * choices; each choice dismisses the dialog first and checks the connection before sharing.
     */
    public void shareData() {
        try {
            shdialogg = new Dialog(BusinessNoDetectionActivity.this);
            shdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shdialogg.setCancelable(false);
            shdialogg.setCanceledOnTouchOutside(false);
            shdialogg.setContentView(R.layout.dialog_share);

            shdialogg.show();
            ImageView facebook_icon = shdialogg.findViewById(R.id.facebook_icon);
            ImageView email_icon = shdialogg.findViewById(R.id.email_icon);
            ImageView close_img = shdialogg.findViewById(R.id.close_img);
            TextView share_text = shdialogg.findViewById(R.id.share_text);
            Typeface font_style1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            share_text.setTypeface(font_style1);

            close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();
                }
            });
            facebook_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        // When the share dialog cannot show link content, the tap does nothing.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            // The Facebook share uses share_fbimage as the link, with the exhibit
                            // name as title and its description as description.
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(share_fbimage))
                                    .setContentTitle(share_name)
                                    .setContentDescription(share_description)
                                    .build();
                            shareDialog.show(linkContent);
                        }

                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }
                }
            });
            email_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                        try {
                            String message;
                            // The email body is HTML: the name in bold, two line breaks, then the
                            // description, turned into styled text by Html.fromHtml.
                            message = "<strong>" + share_name + "</strong><br/><br/>" + share_description;
                            Intent email = new Intent(Intent.ACTION_SEND);
                            // An empty recipient entry leaves the address for the user to fill in
                            // the mail app.
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
                            email.putExtra(Intent.EXTRA_CC, "");
                            email.setType("text/html");
                            // Attaches the image saved by Shareimage; when the save has not
                            // finished or failed bmUri is null and the mail goes without an image.
                            email.putExtra(Intent.EXTRA_STREAM, bmUri);
                            startActivity(Intent.createChooser(email, "Send mail"));
                        } catch (Exception e) {
                            Log.d("exc", e.toString());

                        }
                    } else {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    }
                }
            });

        } catch (Exception e) {
            Log.d("exccheck", e.toString());

        }

    }

    /**
     * Downloads share_pic_url, writes it as a PNG file in the external storage root and stores its
     * FileProvider Uri in bmUri for the email share and for deletion in onDestroy; onPostExecute
     * starts a new task while bmUri is still unset and retries remain.
     */
    public class Shareimage extends AsyncTask<Void, Integer, Void> {
        // How many more times a failed save is tried.
        int retries = 2;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {

            try {
                // share_pic_url is dereferenced before the null test, so a null address throws and
                // the outer catch ends the task with bmUri unchanged.
                if (!share_pic_url.equals("") && share_pic_url != null) {
                    try {
                        Bitmap bmp = BitmapFactory.decodeStream(ConvertToUrl(share_pic_url).openStream());
                        String path = Environment.getExternalStorageDirectory().toString();
                        File file = new File(path + "/" + "Regional Athletics Museum");
                        file.mkdirs();
                        // An existing file of the same name is deleted first, so each exhibit's
                        // image replaces the previous one instead of mixing with it.
                        File file1 = new File(path + "/" + "Regional Athletics Museum" + ".png");
                        if (file1.exists()) {
                            file1.delete();
                            file1 = new File(path + "/" + "Regional Athletics Museum" + ".png");
                        }
                        OutputStream fOutputStream = new FileOutputStream(file1);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                        fOutputStream.flush();
                        fOutputStream.close();
                        // The authority is the package name plus ".provider", which must match the
                        // FileProvider declared for the app, or getUriForFile throws and bmUri
                        // stays unset.
                        bmUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file1);
                    } catch (Exception e) {
                        Log.d("RegionalAthleticsMuseum", e.toString());

                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Retry until the share image has been saved, at most twice
            if ((bmUri == null || bmUri.equals("") || bmUri.equals("null")) && retries > 0) {
                // A new task is created for each retry because an AsyncTask instance runs only
                // once; the copy gets one retry fewer, so at most three attempts are made.
                Shareimage retry = new Shareimage();
                retry.retries = retries - 1;
                retry.execute();
            }

        }
    }

    /**
     * Saves the bitmap into the MediaStore images collection under the title "Title", keeps the
     * returned content path in imagepath and returns it as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        Uri bmpUri = Uri.parse(path);
        imagepath = path;
        return bmpUri;
    }



    /**
     * Returns null instead of throwing for malformed text, so a caller that calls methods on the
     * result must handle null itself.
     */
    private URL ConvertToUrl(String urlText) {
        try {
            return new URL(urlText);
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * Loads track index into the shared player off the main thread: the play button is disabled
     * during the load, setDataSource and prepareAsync run in the background, and the prepared
     * listener starts playback. Any exception, such as a released player or a player not in its
     * idle state, is ignored.
     */
    private class PrepareMusic extends AsyncTask<String, Integer, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled so repeated taps cannot start a second load into the same player while this
            // one is running.
            play_icon.setEnabled(false);

        }

        protected Void doInBackground(String... aurl) {
            try {
                // setDataSource requires the player to be idle, which is why the track buttons
                // call reset before starting a new task.
                player.setDataSource(musiclink.get(index));
                player.prepareAsync();
            } catch (Exception ignored) {

            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }

        protected void onPostExecute(Void unused) {
            // After 500 ms, and then every 100 ms, the runnable checks whether the player is
            // playing and dismisses the progress dialog once it is.
            final Handler updateProgress = new Handler();
            final Runnable progressDialogCloser = new Runnable() {
                public void run() {
                    if (player != null) {
                        if (player.isPlaying()) {
                            updateProgress.removeCallbacks(this);
                            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }
                        }
                    }
                    updateProgress.postDelayed(this, 100);
                }
            };
            updateProgress.postDelayed(progressDialogCloser, 500);
            // The OnPreparedListener starts playback once the prepare has finished.
            if (player != null && !isCancelled()) {
                // The icon shows pause as soon as the load is started, before the prepare
                // finishes.
                play_icon.setImageResource(R.drawable.exhibitpause_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                updateProgress.removeCallbacks(progressDialogCloser);
            }
            // Re-enabled whether the load succeeded or not, so the user can always tap again.
            play_icon.setEnabled(true);
        }
    }

    /**
     * Opens the comment dialog for a response: the user's own comment is put into the edit box,
     * the others go into the list through CommentAdapter, and submit saves the trimmed text and
     * calls setComment. The length argument is not read.
     */
    public void commentExhibit(final ExhibitDataResponse commentrespo, int length) {
        try {
            cmtdialogg = new Dialog(BusinessNoDetectionActivity.this);
            cmtdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cmtdialogg.setCancelable(false);
            cmtdialogg.setCanceledOnTouchOutside(false);
            cmtdialogg.setContentView(R.layout.comment_list_dialog);
            // Removing the dim flag leaves the screen behind the dialog undimmed.
            cmtdialogg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final EditText comment = (EditText) cmtdialogg.findViewById(R.id.entercomment);
            TextView yourcmt = (TextView) cmtdialogg.findViewById(R.id.urcmntTextView);
            ListView cmntList = (ListView) cmtdialogg.findViewById(R.id.cmntListView);
            LinearLayout cmntLayout = (LinearLayout) cmtdialogg.findViewById(R.id.cmntTextLayout);
            ImageView closecmt = (ImageView) cmtdialogg.findViewById(R.id.closeCmntView);
            ImageView submitVew = (ImageView) cmtdialogg.findViewById(R.id.submitImgView);
            Typeface fontstyle = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            comment.setTypeface(fontstyle);
            yourcmt.setTypeface(fontstyle);

            final Drawable originalDrawable = comment.getBackground();
            // The edit box background is tinted black; before Lollipop the tinted drawable is set
            // back explicitly.
            originalDrawable.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_ATOP);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                comment.setBackground(originalDrawable);
            }
            cmtdialogg.show();
            final ArrayList<String> userName = new ArrayList<>();
            final ArrayList<String> userComment = new ArrayList<>();
            try {

                // Splits the server's comments: the entry whose user id matches the logged-in user
                // fills the edit box, every other entry goes to the list.
                if (commentrespo.getExhibit_data().getComment_texts().size() > 0) {
                    for (int com = 0; com < commentrespo.getExhibit_data().getComment_texts().size(); com++) {
                        String user_id = commentrespo.getExhibit_data().getComment_texts().get(com).getUser_id();
                        String commentUserName = commentrespo.getExhibit_data().getComment_texts().get(com).getUser_name();
                        String commentString = commentrespo.getExhibit_data().getComment_texts().get(com).getComment();
                        // The local user_id shadows the field, so this.user_id is the logged-in
                        // user and user_id is the comment's author.
                        if (user_id.equals(this.user_id)) {
                            // On later openings the box keeps the text last submitted instead of
                            // the server's copy, which may not include the latest edit yet.
                            if (this.isCommented) {
                                userNameString = commentUserName;
                                comment.setText(commententered_text);
                            } else {
                                this.isCommented = true;
                                userNameString = commentUserName;
                                commententered_text = commentString;
                                comment.setText(commentString);
                            }
                        } else {
                            userName.add(commentUserName);
                            userComment.add(commentString);
                        }
                    }
                    // When the user's own comment is the only one, no list is built and the
                    // own-comment section is shown instead.
                    if (commentrespo.getExhibit_data().getComment_texts().size() == 1 && this.isCommented) {
                        cmntLayout.setVisibility(View.VISIBLE);
                        cmntList.setPadding(0, 0, 0, 0);
                    } else {
                        cmntList.setAdapter(new CommentAdapter(this, userName, userComment));
                    }
                } else {
                    cmntList.setPadding(0, 0, 0, 0);
                }
            } catch (Exception ignored) {
            }
            // Set again after the loop so the box also shows the saved text when the server list
            // is empty.
            comment.setText(commententered_text);
            // Typing a space at the very start clears the whole box, so a comment can never begin
            // with a space.
            comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (comment.getText().toString().startsWith(" ")) {
                        comment.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
            submitVew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty box shows the validation alert and sends nothing.
                    if (comment.getText().toString() == null || comment.getText().toString().equals("")) {
                        singleTonMethods.alert(getString(R.string.commentValidation), true);
                    } else {
                        cd = new ConnectionDetector(getApplicationContext());
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The trimmed text is stored before setComment, which reads it from
                            // the field, and the dialog closes right away without waiting for the
                            // reply.
                            commententered_text = comment.getText().toString().trim();
                            setComment();
                            cmtdialogg.dismiss();

                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    }
                }
            });
            closecmt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cmtdialogg.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stored comment as an update when isCommented is true and as a new comment
     * otherwise, expecting "update_comment_success" or "success" in return. Only a new comment
     * raises the displayed count, e.g. "3" becomes "4"; on either success the entry is appended to
     * cmntArray and isCommented becomes true, so the next submit is an update.
     */
    public void setComment() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String commentMode;
        if(isCommented){
            commentMode = "update_exhibit_comment";
        } else {
            commentMode =  "exhibit_comment";
        }
        final Call<ExhibitLikeResponse> call = apiInterface.setexhibitcmt(new ExhibitCommentRequest(commentMode, user_id, company_id, exhibit_id, commententered_text));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> callback, retrofit2.Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {

                            String statusNew = exhibitLikeResponse.getStatus();
                            String successStatus = isCommented ? "update_comment_success" : "success";
                            if (statusNew.equals(successStatus)) {
                                if(successStatus.equals("success")){
                                    int cmtCtInt = Integer.parseInt(cmtcount_txtview.getText().toString());
                                    cmtCtInt++;
                                    cmntCts = String.valueOf(cmtCtInt);
                                    cmntCts = String.valueOf(cmtCtInt);
                                    cmtcount_txtview.setText(cmntCts);
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("user_name", userNameString);
                                obj.put("user_id", user_id);
                                obj.put("comment", commententered_text);
                                // From here on the user's comment exists on the server, so later
                                // submissions take the update path.
                                isCommented = true;
                                cmntArray.put(obj);
                                cmtdialogg.dismiss();
                                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                                    customeProgressDialog.dismiss();
                                }
                                singleTonMethods.alert(getString(R.string.commentSuccess), true);
                            } else {
                                singleTonMethods.alert(getString(R.string.commentFailed), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Dismissed after the 200 handling even when it threw.
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else if (response.code() == 0) {
                    // HTTP code 0 is treated as a missing connection; any other code and network
                    // failures show the server error alert.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }

            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Both storage permissions are asked together, though only the write permission is checked
     * beforehand.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks only when write permission is missing; the request is asynchronous, so the caller
     * continues before the user answers.
     */
    private void requestpermissionmethod() {
        int permissionread = ActivityCompat.checkSelfPermission(BusinessNoDetectionActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionread != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Lists other users' comments from two parallel lists, names and texts; getCount uses the
     * names list, so the texts list must be at least as long. Rows are reused through a ViewHolder
     * kept in the row's tag.
     */
    public class CommentAdapter extends BaseAdapter {
        private Activity activity;
        ArrayList<String> cmntList;
        ArrayList<String> nameList;
        private LayoutInflater inflater = null;

        public CommentAdapter(Activity parentActivity, ArrayList<String> names, ArrayList<String> userCmnt) {
            activity = parentActivity;
            nameList = names;
            cmntList = userCmnt;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        public int getCount() {
            return nameList.size();
        }

        public Object getItem(int position) {
            // Returns the position itself instead of a list element.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A fresh row is inflated only when there is no recycled view; a recycled row reuses
            // the TextViews stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comment_listitem, null);
                holder = new ViewHolder();
                holder.userName = (TextView) convertView.findViewById(R.id.unameTextview);
                holder.userCmnt = (TextView) convertView.findViewById(R.id.cmntTeaxtView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null, empty or literal "null" name shows "N/A", and the comment text follows the
            // same rule.
            if (nameList.get(position) == null || nameList.get(position).equals("") || nameList.get(position).equals("null")) {
                holder.userName.setText("N/A");
            } else {
                holder.userName.setText(nameList.get(position));
            }
            if (cmntList.get(position) == null || cmntList.get(position).equals("") || cmntList.get(position).equals("null")) {
                holder.userCmnt.setText("N/A");
            } else {
                holder.userCmnt.setText(cmntList.get(position));
            }

            notifyDataSetChanged();
            return convertView;
        }

        public class ViewHolder {
            public TextView userName;
            public TextView userCmnt;
        }
    }
}
