/*
 * Plays the link passed in the "video_url" extra inside a WebView in landscape. onCreate accepts
 * only links naming vimeo, youtube or youtu.be. It extracts an id from the link, then loads the
 * full URL and hides the YouTube player view; a link that fails either step shows an invalid-URL
 * alert instead. Once a page finishes, the WebView client set last sends a synthetic tap to the
 * page centre and closes the loading dialog. The lifecycle methods pause and resume the WebView,
 * reload the link on stop, and destroy the WebView on destroy.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

/**
 * this class will show you music video player.
 */
public class MusicVideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    Dialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    YouTubePlayerView youTubePlayerView;
    WebView exhibit_vimeo;
    String VIDEO_ID, VIDEO_URL;
    Boolean autoPlay = true;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibit_video);
        // Landscape is forced for the whole activity, before any view is used.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        exhibit_vimeo = findViewById(R.id.vimeo_web);
        youTubePlayerView = findViewById(R.id.youtube_player);
        singleTonMethods = new SingleTonMethods(getApplicationContext());
        // The extra must be present: a null value makes the contains check below throw before the
        // try is reached.
        VIDEO_URL = getIntent().getStringExtra("video_url");
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_activity,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        customeProgressDialog = new Dialog(getApplicationContext());
        customeProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customeProgressDialog.setCancelable(false);
        customeProgressDialog.setCanceledOnTouchOutside(false);
        customeProgressDialog.setContentView(R.layout.custome_progressdialog);
        customeProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView progress_imgView = customeProgressDialog.findViewById(R.id.progress_imgView);
        // A link naming none of the three hosts is never loaded, and the WebView stays blank
        // behind the alert.
        if (VIDEO_URL.contains("vimeo") || (VIDEO_URL.contains("youtube") || VIDEO_URL.contains("youtu.be"))) {
            try {
                // VIDEO_ID is the 11 characters after "embed/", e.g. ".../embed/abcdefghijk?rel=0"
                // gives "abcdefghijk". A shorter tail throws, and the catch shows the invalid URL
                // alert.
                if (VIDEO_URL.contains("embed")) {
                    VIDEO_ID = VIDEO_URL.split("embed/")[1];
                    VIDEO_ID = VIDEO_ID.substring(0, 11);
                    Log.d("VideoUrls", VIDEO_ID);
                } else if (VIDEO_URL.contains("watch?v")) {
                    // Here the id is the first 11 characters after the first "=". For example,
                    // "watch?v=zyxwvutsrqp&t=5" gives "zyxwvutsrqp".
                    VIDEO_ID = VIDEO_URL.split("=")[1];
                    VIDEO_ID = VIDEO_ID.substring(0, 11);
                } else {
                    // Vimeo ids keep the whole tail after "video/". A link without any of the
                    // three markers has no element at index 1, so the exception skips loading and
                    // alerts.
                    VIDEO_ID = VIDEO_URL.split("video/")[1];
                }
                // The id is extracted before loading, so a link that fails parsing is never
                // loaded. The full URL is loaded, and VIDEO_ID is used only by the YouTube player
                // callback.
                startWebView(VIDEO_URL);
                exhibit_vimeo.setVisibility(View.VISIBLE);
                youTubePlayerView.setVisibility(View.GONE);
            } catch (Exception e) {
                singleTonMethods.alert(getString(R.string.invalidUrl), true);
            }
        } else {
            singleTonMethods.alert(getString(R.string.invalidUrl), true);
        }
        // This replaces the client installed in startWebView. The page finishes loading only after
        // onCreate returns, so its onPageFinished goes to this auto-play client.
        exhibit_vimeo.setWebViewClient(new AutoPlayVideoWebViewClient());

    }

    /**
     * it is webview client which will auto play the music video
     * by sending a tap to the centre of the page once it has loaded.
     */
    private class AutoPlayVideoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Both events share timeNow as their down time. The up event is timed 2 ms after the
            // down event, so the page sees one short tap.
            long timeNow = SystemClock.uptimeMillis();
            // Half the width is taken in integer maths, e.g. width 1081 gives 540, in the view's
            // own coordinates.
            float x = view.getWidth() / 2;
            float y = view.getHeight() / 2;
            // Down
            MotionEvent event1 = MotionEvent.obtain(timeNow, timeNow + 100, MotionEvent.ACTION_DOWN, x, y, 0);
            event1.setSource(InputDevice.SOURCE_CLASS_POINTER);
            // Up
            MotionEvent event2 = MotionEvent.obtain(timeNow, timeNow + 100 + 2, MotionEvent.ACTION_UP, x, y, 0);
            event2.setSource(InputDevice.SOURCE_CLASS_POINTER);
            // The down event must be dispatched before the up event for the page to treat the pair
            // as a click at the centre of the player.
            view.dispatchTouchEvent(event1);
            view.dispatchTouchEvent(event2);
            // The dialog is dismissed here because this client replaced the one in startWebView
            // that would otherwise close it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * its a webview which will show  progress bar.
     */
    private void startWebView(String url) {
        try {
            // A new dialog is created on every call and kept in the field, so the WebView clients
            // and onStop can dismiss it later.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // Embedded player pages need JavaScript and DOM storage to build and run their
            // controls.
            exhibit_vimeo.getSettings().setJavaScriptEnabled(true);
            exhibit_vimeo.getSettings().setPluginState(WebSettings.PluginState.ON);
            exhibit_vimeo.getSettings().setDatabaseEnabled(true);
            exhibit_vimeo.getSettings().setDomStorageEnabled(true);
            exhibit_vimeo.getSettings().setAppCacheEnabled(true);
            exhibit_vimeo.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception exception) {
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            exhibit_vimeo.setWebChromeClient(new WebChromeClient());
            exhibit_vimeo.loadUrl(url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setFullscreen(true);
        if (!wasRestored) {
            player.cueVideo(VIDEO_ID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }

    @Override
    public void onBackPressed() {
        if (exhibit_vimeo != null) {
            exhibit_vimeo.onPause();
            exhibit_vimeo.stopLoading();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        if (youTubePlayerView == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript and layout timers for every WebView in the process, not
        // just this one. onResume undoes both calls in the reverse order.
        exhibit_vimeo.onPause();
        exhibit_vimeo.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        exhibit_vimeo.resumeTimers();
        exhibit_vimeo.onResume();
    }

    @Override
    protected void onStop() {
        // The dialog is nulled after being dismissed, so the page-finished checks skip it from
        // then on.
        super.onStop();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Reloading the URL replaces the page that was playing, so playback starts over when
            // the screen returns. A rejected link was never loaded and stays unloaded.
            if (exhibit_vimeo != null && !VIDEO_URL.equals("") && exhibit_vimeo.getUrl() != null) {
                exhibit_vimeo.loadUrl(VIDEO_URL);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onDestroy() {
        // After destroy, the field is set to null, so any code running later must check it before
        // use.
        exhibit_vimeo.destroy();
        exhibit_vimeo = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
