/*
 * Robolectric tests for BusinessNoDetectionActivity, the exhibit page, and for the screens that
 * open it: explore list, live-mode grid, collision list, favourites and QR scanner. page builds
 * the page from an intent carrying Exhibitid or sensorIds and keeps its controller in shown.
 * loginAndReturn uses that controller to stop and restart the page around a login, which is how
 * like, favourite, comment, share and menu actions resume. setUp registers the audio tracks with
 * ShadowMediaPlayer and records each player created, so music checks look at the latest one. The
 * dialog helpers search shown dialogs from newest to oldest, because campaign dialogs from load
 * replies can cover the one a test needs.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.*;
import static com.talrato.nova_scotia_sports.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.budiyev.android.codescanner.CodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitLikeRequest;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

/** The exhibit page (BusinessNoDetectionActivity) and the screens that open it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitPageTest {
    /**
     * Exhibit ids served by the backend; HOCKEY has two music tracks, and ROWING has one image and
     * no music, ads or promo.
     */
    static final String HOCKEY = "nsexhibit0000000000000001", ROWING = "nsexhibit0000000000000002", BOXING = "nsexhibit0000000000000003";
    static final String AUDIO = "https://www.example.org/audio/", ORGAN = AUDIO + "arena-organ.mp3", FACEOFF = AUDIO + "faceoff.mp3";
    final Application app = RuntimeEnvironment.getApplication();
    final PrefManager prefs = new PrefManager(app);
    /**
     * Filled in creation order by the create listener, so the last entry is the player in use.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by page and used by loginAndReturn to drive the page's lifecycle.
     */
    ActivityController<BusinessNoDetectionActivity> shown;

    @Before
    public void setUp() {
        startBackend();
        for (String track : new String[]{ORGAN, FACEOFF, AUDIO + "round-one.mp3"}) {
            // MediaInfo(60000, 50) gives each track a 60 s duration and a 50 ms prepare. A track
            // with no registered info would fail in ShadowMediaPlayer when the page set it as a
            // data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 50));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Starts the page with the intent its callers use and waits for the exhibit to show. */
    BusinessNoDetectionActivity page(Intent intent) {
        shown = Robolectric.buildActivity(BusinessNoDetectionActivity.class, intent).setup();
        // A non-empty name means the load reply has been applied to the views.
        waitFor(() -> text(shown.get(), exhibitname_txtview).length() > 0);
        return shown.get();
    }

    BusinessNoDetectionActivity page(String exhibitId) {
        return page(new Intent(app, BusinessNoDetectionActivity.class).putExtra("Exhibitid", exhibitId));
    }

    /** The page sent the user to LoginActivity: log in there, then come back to the page. */
    void loginAndReturn() throws Exception {
        String email = "exhibit" + System.nanoTime() + "@example.org";
        signUp("Pat Visitor", email);
        // Takes the intent the page sent to LoginActivity, and fails if it sent none.
        Intent intent = started(LoginActivity.class);
        // Stopping the page first mirrors a real switch to another activity.
        shown.pause().stop();
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(email_edittext)).setText(email);
        ((EditText) login.findViewById(password_edittext)).setText(password(email));
        login.findViewById(login_button).performClick();
        waitFor(login::isFinishing);
        // restart and resume run the page's return path, where the pending action is carried out.
        shown.restart().resume();
    }

    /** Waits for the exhibit list, checks its names and taps the row; hands back the page intent the row starts. */
    Intent pick(Activity screen, int row, String... names) {
        ListView list = screen.findViewById(exhibit_listview);
        waitFor(() -> list.getAdapter() != null);
        // The row count must match the names given exactly.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Builds each row view with a null convertView and reads its name.
            assertEquals(names[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(exhibit_name_txt)).getText().toString());
        }
        // The null view is allowed; position and id are both the row index.
        list.performItemClick(null, row, row);
        return started(BusinessNoDetectionActivity.class);
    }

    /** The latest dialog still showing that holds the view (load replies may pop campaign dialogs over it). */
    Dialog dialogWith(int id) {
        waitFor(() -> find(id) != null);
        return find(id);
    }

    /** How many dialogs still showing hold the view. */
    long showing(int id) {
        // getShownDialogs keeps dialogs that were later dismissed, hence the isShowing filter.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).count();
    }

    /** A finger drawn across from x0 to x1. */
    void swipe(View view, float x0, float x1) {
        // The times are 0, 10 and 20 ms and y stays at 200, so only the horizontal distance and
        // the starting x change between swipes.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, 200, 0));
        // 300 ms lets the menu's animation finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    Dialog find(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so a later dialog wins over an older one holding the
        // same view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    int icon(Activity page) {
        // Reads the resource id the play icon's drawable was made from, to tell play from pause.
        return shadowOf(((ImageView) page.findViewById(play_icon)).getDrawable()).getCreatedFromResId();
    }

    DashBoardActivity dashboard() {
        return open(DashBoardActivity.class, new Intent(app, DashBoardActivity.class));
    }

    MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /** Whether the latest player plays, once 10 ms more have passed on the main looper (a prepare takes 50). */
    boolean playing() {
        // Each call moves time 10 ms, so a waitFor on it reaches the 50 ms prepare after about
        // five calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return player().isPlaying();
    }

    /** A player that fails a start() made while its prepare is still running, as a device's player does. */
    @Implements(MediaPlayer.class)
    public static class ShadowStrictPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            // An AssertionError here means the page called start() before its prepare had
            // finished.
            assertNotEquals(State.PREPARING, getState());
            super.start();
        }
    }

    @Test
    public void pageLoadsByExhibitIdFromExplore() throws Exception {
        // Marks onboarding as seen so the explore tap goes straight to ExploreActivity.
        prefs.setBoolean("isgetstartedscreen", true);
        dashboard().findViewById(explorenew_layout).performClick();
        ExploreActivity explore = open(ExploreActivity.class, started(ExploreActivity.class));
        Intent intent = pick(explore, 0, "Hockey Gallery", "Rowing on the Harbour", "Boxing Ring");
        assertEquals(HOCKEY, intent.getStringExtra("Exhibitid"));
        BusinessNoDetectionActivity page = page(intent);
        assertEquals("Skates, sticks and sweaters from a century of local hockey.", text(page, description_txt));
        // The heading shows the booth number for HOCKEY; ROWING, which has none, shows "Exhibit
        // Info".
        assertEquals("Booth No. - 12", text(page, heading));
        assertTrue(text(page, likeCount_txtview).matches("\\d+") && text(page, cmtcount_txtview).matches("\\d+"));
        assertEquals(View.VISIBLE, page.findViewById(promo_imageView).getVisibility());
        // Two images give two pager pages and a visible indicator; ROWING's single image hides it.
        assertEquals(2, ((ViewPager) page.findViewById(viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(indicator).getVisibility());
        // The video list fills after the page's name does, so it is read only after settling.
        settle();
        RecyclerView videos = page.findViewById(videos_recyclerview);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).performClick();
        assertEquals("https://www.youtube.example/watch?v=AbCdEfGhIjK", started(MusicVideoPlayerActivity.class).getStringExtra("video_url"));
        page.findViewById(exhibit_ads_img).performClick();
        assertEquals("https://www.example.org/ads/hockey", started(WebViewActivity.class).getStringExtra("link"));
    }

    @Test
    public void pageLoadsBySensorIdsFromLiveMode() {
        // A single sensor id opens the exhibit page directly; two ids open CollisionActivity
        // instead.
        dashboard().GridData("3");
        Intent intent = started(BusinessNoDetectionActivity.class);
        assertEquals("3", intent.getStringExtra("sensorIds"));
        BusinessNoDetectionActivity page = page(intent);
        assertEquals("Rowing on the Harbour", text(page, exhibitname_txtview));
        assertEquals("Exhibit Info", text(page, heading));
        assertEquals(1, ((ViewPager) page.findViewById(viewpager)).getAdapter().getCount());
        for (int gone : new int[]{indicator, promo_imageView, musicplayer_layout, exhibit_ads_layout}) {
            assertEquals(View.GONE, page.findViewById(gone).getVisibility());
        }
    }

    @Test
    public void noExhibitAnswerLeadsToDashboardOnlyWithoutExhibitId() throws Exception {
        BusinessNoDetectionActivity page = Robolectric.buildActivity(BusinessNoDetectionActivity.class,
                new Intent(app, BusinessNoDetectionActivity.class).putExtra("Exhibitid", "nsexhibit0000000000000099")).setup().get();
        // Right after setup, the latest dialog is the load's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        settle();
        // An unknown Exhibitid starts nothing and leaves the name empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", text(page, exhibitname_txtview));
        // An unknown sensor id instead sends the user to the dashboard.
        Robolectric.buildActivity(BusinessNoDetectionActivity.class, new Intent(app, BusinessNoDetectionActivity.class).putExtra("sensorIds", "99")).setup();
        started(DashBoardActivity.class);
    }

    @Test
    @Config(shadows = ShadowStrictPlayer.class)
    public void musicPlaysPausesAndSkips() {
        BusinessNoDetectionActivity page = page(HOCKEY);
        assertEquals("Arena Organ", text(page, album_name));
        // The first tap starts ORGAN and the icon switches to pause; the second tap pauses and
        // switches it back.
        page.findViewById(play_icon).performClick();
        waitFor(this::playing);
        assertEquals(DataSource.toDataSource(ORGAN), shadowOf(player()).getDataSource());
        assertEquals(R.drawable.exhibitpause_icon, icon(page));
        page.findViewById(play_icon).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.exhibit_play_icon, icon(page));
        page.findViewById(next_song).performClick();
        waitFor(this::playing);
        assertEquals("Faceoff", text(page, album_name));
        assertEquals(DataSource.toDataSource(FACEOFF), shadowOf(player()).getDataSource());
        // From FACEOFF, HOCKEY's last track, next wraps around to ORGAN.
        page.findViewById(next_song).performClick();
        waitFor(() -> DataSource.toDataSource(ORGAN).equals(shadowOf(player()).getDataSource()) && playing());
        page.findViewById(previous_song).performClick();
        waitFor(() -> DataSource.toDataSource(FACEOFF).equals(shadowOf(player()).getDataSource()) && playing());
        assertEquals("Faceoff", text(page, album_name));
    }

    @Test
    @Config(shadows = ShadowStrictPlayer.class)
    public void pageReloadsOnResumeOnlyAfterAnOutageAndAutoplaysEachLoad() throws Exception {
        BusinessNoDetectionActivity page = page(BOXING);
        waitFor(this::playing);
        assertEquals(R.drawable.exhibitpause_icon, icon(page));
        // A plain stop and restart does not reload, so nothing autoplays.
        shown.pause().stop();
        shown.restart().resume();
        settle();
        assertFalse(player().isPlaying());
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A null active network means offline, so this resume sees an outage.
        network.setActiveNetworkInfo(null);
        shown.pause().resume();
        network.setActiveNetworkInfo(online);
        // Back online, this resume reloads and autoplays.
        shown.pause().resume();
        waitFor(this::playing);
        // Pins how many players are created across the loads and reloads in this test.
        assertEquals(4, players.size());
        // The reload leaves one entry in musiclink, not one per load.
        assertEquals(1, page.musiclink.size());
    }

    @Test
    public void shareImageThatCannotBeSavedIsTriedAFewTimesOnly() throws Exception {
        // Storage that takes no file under the share image's name.
        File taken = new File(Environment.getExternalStorageDirectory(), "Regional Athletics Museum.png");
        // A child path makes mkdirs leave a non-empty directory, so it cannot be replaced by the
        // file.
        assertTrue(new File(taken, "in-use").mkdirs());
        AtomicInteger tasks = new AtomicInteger();
        // Counts every AsyncTask and still runs it on the real pool, so the save attempts really
        // happen.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        BusinessNoDetectionActivity page = page(ROWING);
        settle();
        int tried = tasks.get();
        settle();
        assertEquals(tried, tasks.get());
        // The retries have stopped, and there were at most three tasks in all.
        assertTrue(tried <= 3);
        assertNull(page.bmUri);
    }

    @Test
    public void likeResumesAfterLogin() throws Exception {
        BusinessNoDetectionActivity page = page(HOCKEY);
        int likes = Integer.parseInt(text(page, likeCount_txtview));
        // Logged out, the tap sends the user to LoginActivity.
        page.findViewById(fab_like).performClick();
        loginAndReturn();
        // The resume sends the like beside a reload whose reply may come last: the next visit shows the like.
        settle();
        BusinessNoDetectionActivity again = page(HOCKEY);
        // The next visit shows the like from the logged-in user: the button is disabled and the
        // count is one higher.
        assertFalse(again.findViewById(fab_like).isEnabled());
        assertEquals(String.valueOf(likes + 1), text(again, likeCount_txtview));
    }

    @Test
    public void favouriteResumesAfterLogin() throws Exception {
        BusinessNoDetectionActivity page = page(HOCKEY);
        page.findViewById(fab_favorite).performClick();
        loginAndReturn();
        // The favourite goes through after the return, which disables the button.
        waitFor(() -> !page.findViewById(fab_favorite).isEnabled());
        assertEquals(app.getString(R.string.favoriteSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentResumesAfterLoginThenUpdates() throws Exception {
        BusinessNoDetectionActivity page = page(HOCKEY);
        int comments = Integer.parseInt(text(page, cmtcount_txtview));
        page.findViewById(fab_comment).performClick();
        loginAndReturn();
        Dialog dialog = dialogWith(entercomment);
        settle();
        // An empty comment is refused with the validation toast.
        dialog.findViewById(submitImgView).performClick();
        assertEquals(app.getString(R.string.commentValidation), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(entercomment)).setText("Great skates");
        dialog.findViewById(submitImgView).performClick();
        waitFor(() -> app.getString(R.string.commentSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(comments + 1), text(page, cmtcount_txtview));

        // Clears toasts so the wait below cannot match the success toast from the first comment.
        ShadowToast.reset();
        page.findViewById(fab_comment).performClick();
        Dialog again = dialogWith(entercomment);
        // The dialog comes back filled with the earlier comment; a second submit edits it, so the
        // count stays one higher.
        assertEquals("Great skates", text(again, entercomment));
        ((EditText) again.findViewById(entercomment)).setText("Great old skates");
        again.findViewById(submitImgView).performClick();
        waitFor(() -> app.getString(R.string.commentSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(comments + 1), text(page, cmtcount_txtview));
        // Checks directly against the API that the stored text is the edited one.
        assertTrue(ApiClient.getClient().create(ApiInterface.class).getExhibitData(new ExhibitDataRequest("sensor_assigned", prefs.getUserId(), "1", null, HOCKEY, ""))
                .execute().body().getExhibit_data().getComment_texts().stream().anyMatch(t -> t.getComment().equals("Great old skates")));
    }

    @Test
    public void shareByEmailAndFacebook() throws Exception {
        // FileProvider caches its roots statically, beyond Robolectric's per-test storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BusinessNoDetectionActivity page = page(HOCKEY);
        page.findViewById(fab_share).performClick();
        loginAndReturn();
        // bmUri is set once the share image has been saved.
        waitFor(() -> page.bmUri != null);
        dialogWith(email_icon).findViewById(email_icon).performClick();
        // The email icon starts a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hockey Gallery\n\nI visited the Hockey Gallery.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        assertEquals(page.bmUri, mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // The second share path is run with INTERNET granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        page.findViewById(fab_share).performClick();
        dialogWith(facebook_icon).findViewById(facebook_icon).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void campaignsOnLoadThenAvailableOffers() throws Exception {
        // Gives this run a device id of its own.
        prefs.setDeviceId("device" + System.nanoTime());
        page(HOCKEY);
        Dialog campaign = dialogWith(campign_name);
        assertEquals("Members' Night", text(campaign, campign_name));
        settle();
        // After settling, exactly one campaign dialog is showing for the HOCKEY load.
        assertEquals(1, showing(campign_name));
        BusinessNoDetectionActivity rowing = page(ROWING);
        rowing.findViewById(availableoffers_layout).performClick();
        // Matches the dialog by its base context, so one left over the HOCKEY page cannot pass.
        waitFor(() -> find(campign_name) != null && ((ContextWrapper) find(campign_name).getContext()).getBaseContext() == rowing);
        assertEquals("Members' Night", text(find(campign_name), campign_name));
    }

    @Test
    public void donateOpensTheDonationLink() {
        page(ROWING).findViewById(donate_button).performClick();
        open(DonationActivity.class, started(DonationActivity.class));
        assertEquals("https://www.example.org/donate", started(WebViewActivity.class).getStringExtra("link"));
    }

    @Test
    public void sideMenuFollowsLoginAndLogsOut() throws Exception {
        BusinessNoDetectionActivity page = page(ROWING);
        ViewGroup holder = page.findViewById(slideHolder);
        // The side menu is the holder's first child.
        View menu = holder.getChildAt(0);
        // A swipe from x=100 does not open the menu; one from x=5 does, and one from 300 to 50
        // closes it.
        swipe(holder, 100, 300);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        swipe(holder, 5, 300);
        assertEquals(View.VISIBLE, menu.getVisibility());
        swipe(holder, 300, 50);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        swipe(holder, 5, 300);
        assertEquals(View.VISIBLE, page.findViewById(plugin_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(logout_layout).getVisibility());
        page.findViewById(plugin_layout).performClick();
        loginAndReturn();
        // After login the menu shows profile and logout and hides the login entry.
        assertEquals(View.GONE, page.findViewById(plugin_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(userprofile_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(logout_layout).getVisibility());
        page.findViewById(userprofile_layout).performClick();
        started(UserProfileActivity.class);
        page.findViewById(logout_layout).performClick();
        Dialog logout = dialogWith(yesbutton);
        assertEquals(app.getString(R.string.logoutConfirmation), text(logout, confirm_text));
        // The app ends its process after logout: the shadowed killProcess is harmless, System.exit is stopped here.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            logout.findViewById(yesbutton).performClick();
            fail("the process should end");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("", prefs.getUserId());
        nextStarted(SplashActivity.class);
        // The dashboard row starts DashBoardActivity and finishes the page.
        page.findViewById(dashboard_layout).performClick();
        nextStarted(DashBoardActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void favouritesListTheSavedExhibits() throws Exception {
        String userId = signUp("Pat Visitor", "exhibit" + System.nanoTime() + "@example.org");
        // Marks ROWING as a favourite through the API before any screen opens.
        ApiClient.getClient().create(ApiInterface.class).setexhibitlike(new ExhibitLikeRequest("exhibit_favorites", userId, "1", ROWING)).execute();
        prefs.setUserId(userId);
        // The dashboard's favourites row is hidden in both login states (sidemenuValidation); its tap still works.
        dashboard().findViewById(favorite_layout).performClick();
        FavoritesActivityScan favourites = open(FavoritesActivityScan.class, started(FavoritesActivityScan.class));
        // The list holds only the saved exhibit, and its row opens that exhibit.
        assertEquals(ROWING, pick(favourites, 0, "Rowing on the Harbour").getStringExtra("Exhibitid"));
    }

    @Test
    public void collisionListsTheExhibitsOfTheDetectedSensors() {
        // Two sensor ids pass through as dashboard_sensorid, and the list's second row is ROWING.
        dashboard().GridData("1,3");
        Intent intent = started(CollisionActivity.class);
        assertEquals("1,3", intent.getStringExtra("dashboard_sensorid"));
        assertEquals(ROWING, pick(open(CollisionActivity.class, intent), 1, "Hockey Gallery", "Rowing on the Harbour").getStringExtra("Exhibitid"));
    }

    @Test
    public void qrCodeOpensTheExhibitPage() throws Exception {
        dashboard().findViewById(qrImage).performClick();
        QrScanner scanner = open(QrScanner.class, started(QrScanner.class));
        // The scanner field is private, so the test reads it by reflection and drives the decode
        // callback directly.
        Field field = QrScanner.class.getDeclaredField("mCodeScanner");
        field.setAccessible(true);
        CodeScanner codeScanner = (CodeScanner) field.get(scanner);
        // A code one digit shorter than HOCKEY gets a toast, and the scanner stays open.
        codeScanner.getDecodeCallback().onDecoded(new Result("nsexhibit000000000000001", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> "Incorrect Qr-Code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());
        // A valid exhibit id opens its page and finishes the scanner.
        codeScanner.getDecodeCallback().onDecoded(new Result(HOCKEY, null, null, BarcodeFormat.QR_CODE));
        assertEquals(HOCKEY, started(BusinessNoDetectionActivity.class).getStringExtra("Exhibitid"));
        assertTrue(scanner.isFinishing());
    }
}
