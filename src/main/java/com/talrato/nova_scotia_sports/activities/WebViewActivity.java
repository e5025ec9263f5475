/*
 * Shows the web page whose address arrives in the intent's "link" extra, and sets the heading to
 * each loaded page's title. http and https links open inside the WebView unless the URL contains
 * ".pdf" or ".doc", which are handed to an external viewer. A load error swaps the WebView for a
 * no-data message. The back key first steps back through the WebView's history, while the back row
 * closes the screen at once. Pausing reloads the original link.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;

public class WebViewActivity extends Activity implements View.OnClickListener {
    String link,header,headerExtra;
    WebView incidentreport_webview;
    TextView heading, nodata_textview;
    LinearLayout back_layout, incidentreport_webview_report;
    ImageView live_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Zero animation resources turn off the opening transition.
        overridePendingTransition(0, 0);
        // The starting intent must carry extras; if getExtras returns null, the next line throws.
        Bundle b = getIntent().getExtras();
        link = b.getString("link");
        customeProgressDialog=new CustomProgressDialog(this);
        try {
            headerExtra = b.getString("header");

        }catch (Exception e){

        }

        heading = (TextView) findViewById(R.id.heading);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        incidentreport_webview_report = (LinearLayout) findViewById(R.id.incidentreport_webview_report);
        live_img = (ImageView) findViewById(R.id.live_img);
        back_layout.setOnClickListener(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        heading.setTypeface(tf);
        nodata_textview.setTypeface(tf);
        // An invalid link closes the screen through the superclass. The remaining setup in
        // onCreate still runs, without the progress dialog.
        if (!URLUtil.isValidUrl(link)) {
            super.onBackPressed();
        } else {
            customeProgressDialog.show();
        }
        // This runs even when an invalid link has already closed the screen, so the WebView is
        // still configured and given that link.
        incidentreport_webview = (WebView) findViewById(R.id.incidentreport_webview);
        incidentreport_webview.getSettings().setJavaScriptEnabled(true);
        incidentreport_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        incidentreport_webview.getSettings().setAllowFileAccess(true);
        incidentreport_webview.getSettings().setLoadsImagesAutomatically(true);
        incidentreport_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        incidentreport_webview.getSettings().setLoadWithOverviewMode(true);
        incidentreport_webview.getSettings().setUseWideViewPort(true);
        incidentreport_webview.getSettings().setBuiltInZoomControls(true);
        incidentreport_webview.getSettings().setSupportZoom(true);
        incidentreport_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        incidentreport_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        incidentreport_webview.getSettings().setDomStorageEnabled(true);
        incidentreport_webview.loadUrl(link);
        incidentreport_webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Checks isShowing because the dialog is never shown for an invalid link, and
                // redirects can finish more than once.
                if (customeProgressDialog.isShowing() && customeProgressDialog != null) {
                    customeProgressDialog.dismiss();
                }
                // Runs after every finished load, so the heading follows the user's navigation
                // within the site.
                String title = view.getTitle();
                heading.setText(title);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    if (url.contains(".pdf") || url.contains(".doc")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                } else if (url != null && (url.contains(".pdf") || url.contains(".doc"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            // Hides both the WebView and its container, so only the no-data text remains.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                nodata_textview.setVisibility(View.VISIBLE);
                incidentreport_webview.setVisibility(View.GONE);
                incidentreport_webview_report.setVisibility(View.GONE);
                customeProgressDialog.dismiss();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("Exc", "");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("Exc", "");
                // Cancelling aborts the load for any certificate error.
                handler.cancel();
            }
        });

        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Example: after two in-page links, two back presses return to the first page, and a third
     * closes the screen. Other keys fall through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && incidentreport_webview.canGoBack()) {
            incidentreport_webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Reloading the start link on pause means the user returns to the first page, not to where
        // they had navigated. It also runs while the screen is finishing.
        incidentreport_webview.loadUrl(link);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed rather than onKeyDown, so the back row skips the WebView
        // history and closes directly.
        if(v==back_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses the WebView and stops any load in progress before closing. The null check lets
        // the screen close even if the WebView field has not been bound yet.
        if(incidentreport_webview!=null) {
            incidentreport_webview.onPause();
            incidentreport_webview.stopLoading();
            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }
}
