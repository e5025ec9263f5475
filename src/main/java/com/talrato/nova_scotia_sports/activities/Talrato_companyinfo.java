/*
 * Shows a company contact screen: a WebView that loads the fixed url, phone and email rows, and a
 * map with one marker at fixed coordinates. onCreate binds the views and shows a progress dialog,
 * which the WebView client dismisses when the page finishes or fails. It also wires the click
 * handlers: the back row, the live image that opens the dashboard, an email chooser, and a confirm
 * dialog that leads to a direct phone call. The map is configured later, in the onMapReady
 * callback. The back key does nothing here, so the back row and the live image are the on-screen
 * ways to leave.
 */
package com.talrato.nova_scotia_sports.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

public class Talrato_companyinfo extends AppCompatActivity {
    WebView talrato_webview;
    LinearLayout poweredby_backlayout, phne_layout, email_layout;
    TextView header_textview, contactNameTextView, phne_txtvw, email_txtvw, desc_txtvw;
    ImageView live_img, logo, maptransparent_image;
    CustomProgressDialog customProgressDialog;
    /**
     * Captured when the activity is constructed, so it is the activity itself; the dialogs, the
     * intents and the permission check use it.
     */
    Context context = this;
    /**
     * Recreated on every phone-row click and kept in a field so the Call and Cancel handlers can
     * dismiss it.
     */
    Dialog dialogg;
    ScrollView poweredby_scrollview;
    /**
     * Stays null until onMapReady assigns it, which is why initilizeMap sees null when onResume
     * runs before the map is ready.
     */
    private GoogleMap googleMap;
    /**
     * Used both for the single marker and for the camera target in onMapReady.
     */
    Double latitude = 35.097056, longitude = -89.869183;
    String url = "http://company.example/";
    SingleTonMethods singleTonMethods;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.talrato_companyinfo);
        talrato_webview = (WebView) findViewById(R.id.talrato_webview);
        poweredby_backlayout = findViewById(R.id.poweredby_backlayout);
        phne_layout = findViewById(R.id.phne_layout);
        email_layout = findViewById(R.id.email_layout);
        header_textview = findViewById(R.id.header_textview);
        contactNameTextView = findViewById(R.id.contactNameTextView);
        phne_txtvw = findViewById(R.id.phne_txtvw);
        email_txtvw = findViewById(R.id.email_txtvw);
        desc_txtvw = findViewById(R.id.desc_txtvw);
        live_img = findViewById(R.id.live_img);
        logo = findViewById(R.id.logo);
        maptransparent_image = findViewById(R.id.maptransparent_image);
        poweredby_scrollview = findViewById(R.id.poweredby_scrollview);
        singleTonMethods = new SingleTonMethods(context);
        customProgressDialog = new CustomProgressDialog(context);
        // super.onBackPressed bypasses this class's no-op override and closes the screen, but the
        // rest of onCreate still runs, including showing the dialog and loading the url.
        if (!URLUtil.isValidUrl(url)) {
            super.onBackPressed();
        }
        customProgressDialog.show();
        talrato_webview = (WebView) findViewById(R.id.talrato_webview);
        talrato_webview.getSettings().setJavaScriptEnabled(true);
        talrato_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        talrato_webview.getSettings().setAllowFileAccess(true);
        talrato_webview.getSettings().setLoadsImagesAutomatically(true);
        talrato_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        talrato_webview.getSettings().setLoadWithOverviewMode(true);
        talrato_webview.getSettings().setUseWideViewPort(true);
        talrato_webview.getSettings().setBuiltInZoomControls(true);
        talrato_webview.getSettings().setSupportZoom(true);
        // With LOAD_CACHE_ELSE_NETWORK, any cached copy is used even if it has expired, so the
        // page can be stale until the cache is cleared.
        talrato_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        talrato_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        talrato_webview.getSettings().setDomStorageEnabled(true);
        talrato_webview.loadUrl(url);
        talrato_webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Dismisses only while the dialog is showing, so later finish callbacks (for
                // example after a redirect or a second load) do nothing.
                if (customProgressDialog.isShowing() && customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }

            }

            // On a load failure the WebView is hidden and the dialog closed, so the contact rows
            // and the map stay usable.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                talrato_webview.setVisibility(View.GONE);
                customProgressDialog.dismiss();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // HTTP error statuses are only logged; the page stays visible and the dialog still
            // waits for onPageFinished.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("Exc", "");

            }

            // Cancelling the handler stops the load for any certificate error, so such a page is
            // never shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("Exc", "");
                handler.cancel();
            }
        });
        // Loaded once from assets and shared by all five text views.
        Typeface poppinsTypeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        header_textview.setTypeface(poppinsTypeface);
        contactNameTextView.setTypeface(poppinsTypeface);
        phne_txtvw.setTypeface(poppinsTypeface);
        email_txtvw.setTypeface(poppinsTypeface);
        desc_txtvw.setTypeface(poppinsTypeface);
        poweredby_backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is an empty override, so finish() is what actually closes the
                // screen.
                onBackPressed();
                finish();
            }
        });

        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DashBoardActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack behind the dashboard.
                finish();
            }
        });
        email_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recipient is whatever the email row currently shows, and the chooser lets
                // the user pick the mail app.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                String aEmailList[] = { email_txtvw.getText().toString()};
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
                emailIntent.setType("text/html");
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
            }
        });
        phne_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the logout_dialog layout and relabels its buttons and text for calling.
                // Because it can't be cancelled, only Call or Cancel closes it.
                dialogg = new Dialog(context);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.logout_dialog);
                dialogg.show();
                Button btn1 = (Button) dialogg.findViewById(R.id.yesbutton);
                Button btn2 = (Button) dialogg.findViewById(R.id.nobutton);
                TextView tv = (TextView) dialogg.findViewById(R.id.confirm_text);
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                btn1.setTypeface(tf);
                btn2.setTypeface(tf);
                tv.setTypeface(tf);
                btn1.setText("Call");
                btn2.setText("Cancel");
                tv.setText("Call to " + phne_txtvw.getText().toString() + "?");
                btn1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialogg.dismiss();
                        // ACTION_CALL places the call without going through the dialer and needs
                        // the CALL_PHONE permission, which is asked for first when missing. The
                        // number is whatever text phne_txtvw currently shows.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phne_txtvw.getText().toString()));
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is missing, this tap only asks for it and places
                            // no call, so the user must tap Call again after granting it.
                            ActivityCompat.requestPermissions(Talrato_companyinfo.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            startActivity(callIntent);
                        }

                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialogg.dismiss();
                    }
                });

            }
        });
        // The map setup runs once the map is ready. Any exception during it is logged and the
        // remaining map steps are skipped. The rest of the screen stays usable.
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
        // Assigned before initilizeMap runs, so that method's null check fails and it does nothing
        // on this path.
        googleMap = map;
        try {
            // Loading map
            initilizeMap();
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            // The transparent image lies over the map. DOWN and MOVE stop the ScrollView from
            // taking the gesture and return false so the map gets it, and UP hands scrolling back.
            // Without this, vertical drags on the map would scroll the page.
            maptransparent_image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    int action = ev.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            poweredby_scrollview.requestDisallowInterceptTouchEvent(true);
                            // Disallow ScrollView to intercept touch events.
                            return false;

                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            poweredby_scrollview.requestDisallowInterceptTouchEvent(false);
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            poweredby_scrollview.requestDisallowInterceptTouchEvent(true);
                            return false;

                        default:
                            return true;
                    }
                }
            });

            // Add markers....

            for (int i = 0; i < 1; i++) {
                MarkerOptions markerOption = new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.markericon));

                // Logs the marker coordinates at error level on every map setup.
                Log.e("Random", "> " + latitude + ", " + longitude);
                // adding marker
                googleMap.addMarker(markerOption);

                if (i == 0) {
                    // Move the camera to the marker position with a zoom level
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude)).zoom(15).build();

                    // Animates from the map's default view to the marker at zoom 15, a
                    // street-level view.
                    googleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        });

    }

    protected void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime to collect; it does not force a collection.
        try {
            System.gc();
        } catch (Exception e) {
            Log.d("EXc", e.toString());
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Looks up the map fragment while no map is set; the map itself is not assigned here.
     */
    private void initilizeMap() {
        // From onResume before the map is ready, googleMap is null; the fragment found here is
        // stored only in a local and then dropped.
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initilizeMap();
        // Runs on every resume, after the map lookup.
        singleTonMethods.onResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
