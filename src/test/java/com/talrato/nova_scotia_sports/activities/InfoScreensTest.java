/*
 * Robolectric tests that reach each info screen the way the app does: a dashboard or About Us tile
 * is tapped, the started intent is taken with nextStarted, and the activity is opened from it.
 * Screens with a map go through openWithMap, which swaps in RecordingMapFragment so the screen's
 * map callback runs on the main looper with a GoogleMap built by fake. Every non-Object call any
 * fake proxy receives lands in the static mapCalls list, which mapCall searches and setUp empties
 * with mapCallbacks before each test. mailTo and refusesBadCertificate check outgoing mail
 * choosers and a page client's certificate handling.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Onboarding, web page, About us, company info, music videos and selfie, run from their callers. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    Application app;
    /** Map callbacks handed to the map fragment (Play services never calls them back here). */
    static final List<OnMapReadyCallback> mapCallbacks = new ArrayList<>();
    /** Calls reaching the map (method name, argument). */
    static final List<Object[]> mapCalls = new ArrayList<>();

    /** The layout's map fragment: keeps the callback the screen registers and, as on a device, calls it back with
     *  a map once the main thread is free (before the screen's first reply, which is queued after it). */
    public static class RecordingMapFragment extends SupportMapFragment {
        @Override
        public void getMapAsync(OnMapReadyCallback callback) {
            mapCallbacks.add(callback);
            // Posting instead of calling at once means onMapReady runs only when the looper next
            // idles, after the screen's onCreate has returned. Each call builds a new GoogleMap
            // over a fresh proxy, so a screen that asked twice would leave two entries in
            // mapCallbacks, which the tests assert against.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class))));
        }
    }

    @Before
    public void setUp() {
        startBackend();
        app = RuntimeEnvironment.getApplication();
        // Both lists are static and outlive a test, so without clearing here mapCall could match
        // an addMarker recorded by an earlier test.
        mapCallbacks.clear();
        mapCalls.clear();
    }

    @Test
    public void getStartedShowsThreePagesThenLetsGoOpensExplore() {
        DashBoardActivity dash = dashboard();
        dash.findViewById(R.id.explorenew_layout).performClick();
        // With isgetstartedscreen not yet stored, the explore tile leads to onboarding rather than
        // straight to Explore.
        GetStartedActivity g = open(GetStartedActivity.class, nextStarted(GetStartedActivity.class));
        ViewPager pager = g.findViewById(R.id.getstarted_viewpager);
        ViewGroup dots = g.findViewById(R.id.viewPagerCountDots);
        View left = g.findViewById(R.id.left_arrow), right = g.findViewById(R.id.right_arrow), go = g.findViewById(R.id.letsgo_img);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.GONE, go.getVisibility());
        // The right arrow moves one page forward, and the dot for that page takes the selected
        // drawable.
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.selecteditem_dot, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        left.performClick();
        assertEquals(0, pager.getCurrentItem());
        right.performClick();
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        // On the last page (index 2) the go button replaces the dots and the right arrow.
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        go.performClick();
        nextStarted(ExploreActivity.class);
        assertTrue(g.isFinishing());
        // The flag stored on leaving onboarding is why the second tap on the same tile, at 132,
        // opens Explore directly.
        assertTrue(new PrefManager(app).getBoolean("isgetstartedscreen"));
        dash.findViewById(R.id.explorenew_layout).performClick();
        nextStarted(ExploreActivity.class);
    }

    @Test
    public void webViewShowsLinkAndSendsDocumentsToAnotherApp() {
        AboutUsNew about = aboutUs();
        // The video icon passes its page as the "link" extra, which the web view loads unchanged.
        about.findViewById(R.id.youtube_img).performClick();
        WebViewActivity w = open(WebViewActivity.class, nextStarted(WebViewActivity.class));
        WebView web = w.findViewById(R.id.incidentreport_webview);
        assertEquals("https://www.example.org/social/video", shadowOf(web).getLastLoadedUrl());
        // A true return means the client handled the URL itself; here the PDF link is handed to
        // another app as an ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/rules.pdf"));
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://www.example.org/rules.pdf", pdf.getDataString());
        // The non-PDF link stays in this web view: it is loaded here, no activity is started and
        // the screen keeps running.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/next"));
        assertEquals("https://www.example.org/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(w.isFinishing());
        assertTrue(refusesBadCertificate(web));
        // An extra that is not a URL makes the screen finish straight away.
        WebViewActivity bad = open(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("link", "no link"));
        assertTrue(bad.isFinishing());
    }

    @Test
    public void aboutUsFillsBusinessInfoLinksAndMapMarker() {
        AboutUsNew a = aboutUs();
        // Exactly one callback shows the screen asked for its map once.
        assertEquals(1, mapCallbacks.size());
        assertEquals("About Us", text(a, R.id.mmhofheading));
        // This is a literal match, including the double spaces, so any change in how the screen
        // joins the address fields breaks it.
        assertEquals("1 Sample Street, Halifax,  Nova Scotia  B3H 0A0", text(a, R.id.mloc_txtvw));
        assertEquals("Front Desk", text(a, R.id.contactNameTextView));
        assertEquals("902-555-0100", text(a, R.id.mphne_txtvw));
        assertEquals("info@example.org", text(a, R.id.memail_txtvw));
        assertEquals("B. Educator", text(a, R.id.member2name_txt));
        assertEquals("Education Officer", text(a, R.id.member2desig_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.member2mail_txt).getVisibility());
        // Only the members present in the reply are shown: member 2's views are visible, while
        // members 3 and 4 stay gone.
        assertEquals(View.GONE, a.findViewById(R.id.member3name_txt).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.member4mail_txt).getVisibility());
        ImageView logo = a.findViewById(R.id.logo);
        // The logo loads asynchronously, so the test waits until the drawable is a bitmap no
        // longer built from the loading placeholder.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable
                && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.loading);
        // mapCall returns the first recorded addMarker; index 1 holds its first argument, the
        // MarkerOptions.
        MarkerOptions marker = (MarkerOptions) mapCall("addMarker")[1];
        assertEquals(44.6488, marker.getPosition().latitude, 1e-9);
        assertEquals(-63.5752, marker.getPosition().longitude, 1e-9);
        assertEquals(text(a, R.id.mloc_txtvw), marker.getTitle());
        // mapCall throws when no such call was recorded, so this line alone asserts that the
        // camera was moved.
        mapCall("animateCamera");
        int[] icons = {R.id.facebook_img, R.id.twitter_img, R.id.insta_img, R.id.youtube_img, R.id.linkedin_img};
        String[] pages = {"facebook", "twitter", "instagram", "video", "linkedin"};
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            assertEquals("https://www.example.org/social/" + pages[i], nextStarted(WebViewActivity.class).getStringExtra("link"));
        }
        // The message icon sends the address as a mailto: string in EXTRA_EMAIL, while the email
        // row at 186 sends the bare address.
        a.findViewById(R.id.message_img).performClick();
        assertArrayEquals(new String[]{"mailto:info@example.org"}, mailTo());
        a.findViewById(R.id.memail_layout).performClick();
        assertArrayEquals(new String[]{"info@example.org"}, mailTo());
    }

    @Test
    public void aboutUsCallAsksForThePhonePermissionFirst() {
        AboutUsNew a = aboutUs();
        a.findViewById(R.id.mphne_layout).performClick();
        // The phone row first shows an explanation dialog, and only its positive button leads to
        // the permission request.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Make phone", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the request that the button's handler queued reach the activity before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // delivers the result by hand, after which the call confirmation appears.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("Call to 902-555-0100?", ((TextView) call.findViewById(R.id.confirm_text)).getText().toString());
        call.findViewById(R.id.yesbutton).performClick();
        assertEquals("tel:902-555-0100", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutUsWithoutDataShowsMessageThenDashboard() {
        // A user id made unique by the clock, so the About Us request comes back without data.
        new PrefManager(app).setUserId("gone" + System.nanoTime());
        dashboard().findViewById(R.id.map_layout).performClick();
        AboutUsNew a = open(AboutUsNew.class, nextStarted(AboutUsNew.class));
        waitFor(() -> "No data available.".equals(ShadowToast.getTextOfLatestToast()));
        // While the message shows, back is disabled and nothing is started; only after two seconds
        // of looper time does the screen move to the dashboard.
        assertFalse(a.findViewById(R.id.mmhofback_layout).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextStarted(DashBoardActivity.class);
    }

    @Test
    public void companyInfoShowsPageCallDialogMailAndMapMarker() {
        DashBoardActivity dash = dashboard();
        dash.findViewById(R.id.thinkproxilogo_layout).performClick();
        // The company screen also holds a map, so it is opened through openWithMap as well.
        Talrato_companyinfo t = openWithMap(Talrato_companyinfo.class, nextStarted(Talrato_companyinfo.class));
        WebView web = t.findViewById(R.id.talrato_webview);
        assertEquals("http://company.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, mapCallbacks.size());
        MarkerOptions marker = (MarkerOptions) mapCall("addMarker")[1];
        assertEquals(35.097056, marker.getPosition().latitude, 1e-9);
        assertEquals(-89.869183, marker.getPosition().longitude, 1e-9);
        assertTrue(refusesBadCertificate(web));
        // Unlike About Us, this screen confirms the call first and asks for the permission only
        // when yes is pressed.
        t.findViewById(R.id.phne_layout).performClick();
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("Call to 555-010-0100?", ((TextView) call.findViewById(R.id.confirm_text)).getText().toString());
        call.findViewById(R.id.yesbutton).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(t).getLastRequestedPermission().requestedPermissions);
        // Without the permission, yes only requests it: whatever was started next is not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
        // Once granted, the same tap and yes at 239–240 start ACTION_CALL with the tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        t.findViewById(R.id.phne_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:555-010-0100", dial.getDataString());
        t.findViewById(R.id.email_layout).performClick();
        assertArrayEquals(new String[]{"info@company.example"}, mailTo());
    }

    /** Stands for the Vimeo API the video list asks for a thumbnail (video/<id>.json), unreachable here. */
    @Implements(AbstractHttpClient.class)
    public static class ShadowVimeoApi {
        @Implementation
        protected HttpResponse execute(HttpUriRequest request) throws Exception {
            // Keeps only the id between /video/ and .json; for example, a path ending
            // /video/76979871.json gives 76979871. A path that does not match is left whole.
            String id = request.getURI().getPath().replaceAll(".*/video/(\\w+)\\.json", "$1");
            BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
            // Answers 200 with a one-element array whose thumbnail URL embeds the id, so the test
            // can tell which video was asked for.
            answer.setEntity(new StringEntity("[{\"thumbnail_large\":\"https://i.vimeocdn.example/" + id + ".jpg\"}]"));
            return answer;
        }
    }

    @Test
    @Config(qualifiers = "h1000dp", shadows = ShadowVimeoApi.class)
    public void musicVideosListThumbnailsAndPlayer() {
        String[] urls = {"www.youtube.com/embed/abcdefghijk?rel=0", "www.youtube.com/watch?v=ABCDEFGHIJK&t=5", "https://player.vimeo.com/video/76979871"};
        MusicVideosActivity m = open(MusicVideosActivity.class, new Intent(app, MusicVideosActivity.class).putExtra("video_urls", urls));
        ListView list = m.findViewById(R.id.videos_list);
        assertEquals(3, list.getChildCount());
        // Embed and watch URLs both give the id after embed/ or v=, without the query, inside the
        // image host's 0.jpg URL.
        assertEquals("http://img.youtube.com/vi/abcdefghijk/0.jpg", m.img_urls.get(0));
        assertEquals("http://img.youtube.com/vi/ABCDEFGHIJK/0.jpg", m.img_urls.get(1));
        // The third thumbnail arrives later, from the request the shadow answers.
        waitFor(() -> "https://i.vimeocdn.example/76979871.jpg".equals(m.img_urls.get(2)));
        list.getChildAt(0).findViewById(R.id.play_btn).performClick();
        Intent play = nextStarted(MusicVideoPlayerActivity.class);
        assertEquals("http://www.youtube.com/embed/abcdefghijk?rel=0", play.getStringExtra("video_url"));
        MusicVideoPlayerActivity p = open(MusicVideoPlayerActivity.class, play);
        WebView web = p.findViewById(R.id.vimeo_web);
        assertEquals("http://www.youtube.com/embed/abcdefghijk?rel=0", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        list.getChildAt(2).findViewById(R.id.play_btn).performClick();
        p = open(MusicVideoPlayerActivity.class, nextStarted(MusicVideoPlayerActivity.class));
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf((WebView) p.findViewById(R.id.vimeo_web)).getLastLoadedUrl());
        // A URL of neither known form shows the invalid-URL toast and loads nothing.
        p = open(MusicVideoPlayerActivity.class, new Intent(app, MusicVideoPlayerActivity.class).putExtra("video_url", "http://www.example.org/clip.mp4"));
        assertEquals(app.getString(R.string.invalidUrl), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) p.findViewById(R.id.vimeo_web)).getLastLoadedUrl());
        MusicVideosActivity none = open(MusicVideosActivity.class, new Intent(app, MusicVideosActivity.class).putExtra("video_urls", new String[0]));
        assertEquals(0, ((ListView) none.findViewById(R.id.videos_list)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfieTakesPhotoLaysFrameOverItAndShares() {
        dashboard().findViewById(R.id.selfie_layout).performClick();
        SelfieActivity s = open(SelfieActivity.class, nextStarted(SelfieActivity.class));
        ViewGroup frames = s.findViewById(R.id.frames_layout);
        // The frame thumbnails load asynchronously, so the test waits for both before using the
        // first.
        waitFor(() -> frames.getChildCount() == 2);
        s.findViewById(R.id.take_photo_button).performClick();
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The camera's reply carries a 40×30 white bitmap in "data"; (20, 15) is its centre.
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView shown = s.findViewById(R.id.selfie_img);
        assertEquals(Color.WHITE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15));
        frames.getChildAt(0).performClick();
        // Once the first frame is chosen, the shown image is redrawn with the frame over the
        // photo, so the centre pixel is no longer white.
        waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15) != Color.WHITE);
        s.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The composite is shared through the app's content provider as selfie.png in its cache
        // path.
        assertEquals("content://com.talrato.nova_scotia_sports.provider/cache/selfie.png",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    private DashBoardActivity dashboard() {
        DashBoardActivity dash = open(DashBoardActivity.class, new Intent(app, DashBoardActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return dash;
    }

    /** About us from its dashboard tile, its map handed over once ready, its business info loaded. */
    private AboutUsNew aboutUs() {
        dashboard().findViewById(R.id.map_layout).performClick();
        AboutUsNew a = openWithMap(AboutUsNew.class, nextStarted(AboutUsNew.class));
        // A filled phone field is the sign that the business reply has been applied.
        waitFor(() -> text(a, R.id.mphne_txtvw).length() > 0);
        return a;
    }

    /** Starts the screen with the app's intent, its map fragment keeping the map callback. */
    private <T extends FragmentActivity> T openWithMap(Class<T> screen, Intent intent) {
        // What Play services sets up on a device: the factories for marker icons and camera moves.
        BitmapDescriptorFactory.zza(fake(zzi.class));
        // Gives CameraUpdateFactory its delegate, so the screen's camera moves yield calls the
        // proxy can record.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class));
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        // The factory must be set before setup, because the layout's fragment is created during
        // onCreate; set any later, the real SupportMapFragment would already exist.
        c.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String name) {
                // Only the map fragment is swapped; any other fragment is built as usual.
                return name.equals(SupportMapFragment.class.getName()) ? new RecordingMapFragment() : super.instantiate(loader, name);
            }
        });
        return c.setup().get();
    }

    /** A stand-in for a Play services interface: records calls, answers with stand-ins or defaults. */
    static <T> T fake(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here without recording, so proxies still work in
            // collections and logs: equals by identity, hashCode 1 and toString "fake".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 1 : "fake";
            }
            // Records the method name and the first argument, or null when the method takes none.
            mapCalls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            Class<?> r = method.getReturnType();
            // Interface results get another proxy so chained calls keep working; primitives get
            // their default (0 or false) from a one-element array; void and class results get
            // null.
            return r.isInterface() ? fake(r) : r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        }));
    }

    private static Object[] mapCall(String name) {
        for (Object[] call : mapCalls) {
            if (call[0].equals(name)) return call;
        }
        // The message gives the number of recorded calls, to help tell whether the map was reached
        // at all.
        throw new AssertionError("map got no " + name + ": " + mapCalls.size() + " calls");
    }

    /** A certificate error handed to the page's web view client: true when the load was refused. */
    private boolean refusesBadCertificate(WebView web) {
        // A one-element array lets the anonymous handler set a flag the method can then read.
        boolean[] cancelled = {false};
        // Only cancel is overridden, so a client that proceeds leaves the flag false; the error
        // argument is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        return cancelled[0];
    }

    private String[] mailTo() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Mail is always sent through a chooser; the addresses are read from the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL);
    }
}
