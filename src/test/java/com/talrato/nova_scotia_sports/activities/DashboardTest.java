/*
 * Robolectric tests that drive DashBoardActivity, either through the app's real launch path or
 * through intents built by the test. They check tile captions and images, the activity each tile,
 * menu entry and banner starts, how social links are fetched, the side menu in each login state,
 * logout, offers, pop-ups from intent extras, and what happens when replies carry no data. launch
 * takes SplashActivity's intents in order before building the dashboard from the last one, and
 * fromSplash and click build on it. Tests that change the server seed or the security manager put
 * them back in finally blocks.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.SetViewCampaign;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;

/** The dashboard, run from the launcher or its own intent against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Application app;
    /**
     * Same preferences the activities read, so a test can plant a user id or blank a cached link
     * before or while the dashboard uses it.
     */
    private PrefManager prefs;

    @Before
    public void setUp() {
        // Started before any activity exists, because the dashboard sends requests as soon as it
        // is created.
        startBackend();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
    }

    /** Launches the app as the launcher does; the first launch puts the sign-up screen over the dashboard. */
    private ActivityController<DashBoardActivity> launch() {
        // Uses the launcher intent so the splash takes the same branch as a real first launch.
        open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The sign-up screen must be the splash's first started activity; the dashboard intent is
        // expected only after it.
        nextStarted(NewSignUpActivity.class);
        // Builds the dashboard from the exact intent the splash started, so its extras match a
        // real launch; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(DashBoardActivity.class, nextStarted(DashBoardActivity.class)).setup();
    }

    /**
     * For tests that need only the activity, not the controller used to drive lifecycle steps.
     */
    private DashBoardActivity fromSplash() {
        return launch().get();
    }

    private static String newUser() throws Exception {
        // nanoTime makes each address unique, so several sign-ups in one run never collide; the
        // value returned is used as a user id.
        return signUp("Dash User", "dash" + System.nanoTime() + "@example.org");
    }

    private Intent click(DashBoardActivity d, int id) {
        d.findViewById(id).performClick();
        // Some taps start their activity only after a network reply, so this waits; peek leaves
        // the intent queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the next click sees only the intent its
        // own tap started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tilesShowImagesAndCaptionsAndHideAnEmptyTile() throws Exception {
        // The backend keeps its reply data in a static field, read here by reflection so one tile
        // can be changed for this test alone.
        Field f = BackendServer.class.getDeclaredField("seed");
        f.setAccessible(true);
        JsonObject tiles = ((JsonObject) f.get(null)).getAsJsonObject("dashboard_images");
        // remove hands back the original entry, which the finally block puts back; without that,
        // later tests would get the empty tile.
        JsonObject support = tiles.remove("support").getAsJsonObject();
        JsonObject empty = new JsonObject();
        empty.addProperty("image", "");
        empty.addProperty("text", "");
        tiles.add("support", empty);
        try {
            DashBoardActivity d = fromSplash();
            // The support entry feeds the artistprofile tile, which is hidden once its empty image
            // and text arrive; the other captions are checked only after that reply has been
            // applied.
            waitFor(() -> d.findViewById(R.id.artistprofile_layout).getVisibility() == View.GONE);
            assertEquals("Search Inductees", text(d, R.id.expoinfo_title));
            assertEquals("Collections", text(d, R.id.event_title));
            assertEquals("About Us", text(d, R.id.map_title));
            assertEquals("Activities", text(d, R.id.news_title));
            assertEquals("Events", text(d, R.id.trivia_title));
            assertEquals("Nominations", text(d, R.id.donation_title));
            assertEquals("Education", text(d, R.id.exhibitors_title));
            assertEquals(View.VISIBLE, d.findViewById(R.id.expoinfo_layout).getVisibility());
            // The tile image is the one the stand-in serves, not the placeholder.
            ImageView img = d.findViewById(R.id.expoinfo_img);
            // A BitmapDrawable made from R.drawable.loading is still the placeholder, so both
            // checks are needed.
            waitFor(() -> img.getDrawable() instanceof BitmapDrawable
                    && shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.loading);
        } finally {
            tiles.add("support", support);
        }
    }

    @Test
    public void linkTilesOpenTheirLinksInWebView() {
        DashBoardActivity d = fromSplash();
        // Parallel arrays: tiles[i] must open links[i]. The ids do not match the paths, for
        // example trivia_layout opens the events link and events_layout opens collections.
        int[] tiles = {R.id.expoinfo_layout, R.id.trivia_layout, R.id.events_layout, R.id.exhibitors_layout,
                R.id.donation_layout, R.id.artistprofile_layout};
        String[] links = {"inductees", "events", "collections", "education", "nominations", "donate"};
        for (int i = 0; i < tiles.length; i++) {
            Intent web = click(d, tiles[i]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://www.example.org/" + links[i], web.getStringExtra("link"));
        }
    }

    @Test
    public void activitiesAboutExploreTilesAndQrButton() {
        DashBoardActivity d = fromSplash();
        // Activities and About Us open their own screens with a title extra instead of a web link.
        Intent activities = click(d, R.id.news_layout);
        assertEquals(SelectActivities.class.getName(), activities.getComponent().getClassName());
        assertEquals("Activities", activities.getStringExtra("title"));
        Intent about = click(d, R.id.map_layout);
        assertEquals(AboutUsNew.class.getName(), about.getComponent().getClassName());
        assertEquals(d.getString(R.string.dashboard_AboutUs), about.getStringExtra("title"));

        // With onboarding not yet seen, the first explore tap opens GetStartedActivity, and its
        // button then leads to ExploreActivity.
        d.findViewById(R.id.explorenew_layout).performClick();
        GetStartedActivity onboarding = open(GetStartedActivity.class, nextStarted(GetStartedActivity.class));
        onboarding.findViewById(R.id.letsgo_img).performClick();
        nextStarted(ExploreActivity.class);
        // After the onboarding button, a second explore tap goes straight to ExploreActivity, so
        // the onboarding shows only once.
        d.findViewById(R.id.explorenew_layout).performClick();
        nextStarted(ExploreActivity.class);

        d.findViewById(R.id.qrImage).performClick();
        nextStarted(QrScanner.class);
    }

    @Test
    public void socialLinksToggleAndOpenTheFetchedLinks() {
        DashBoardActivity d = fromSplash();
        View icons = d.findViewById(R.id.social_images);
        // shareimage toggles the icon row: this first tap shows it, and the tap at the end hides
        // it again.
        d.findViewById(R.id.shareimage).performClick();
        assertEquals(View.VISIBLE, icons.getVisibility());
        // Missing at start: the dashboard fetches them.
        waitFor(() -> prefs.getString("instagram_url").startsWith("https://"));
        int[] buttons = {R.id.fbimage, R.id.twitterimage, R.id.instagramimage};
        String[] names = {"facebook", "twitter", "instagram"};
        for (int i = 0; i < buttons.length; i++) {
            Intent view = click(d, buttons[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.example.org/social/" + names[i], view.getDataString());
        }
        // Missing at the tap: the tap says so and fetches them again.
        prefs.setString("facebook_url", " ");
        d.findViewById(R.id.fbimage).performClick();
        waitFor(() -> d.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
        // The missing link starts nothing; it only shows the toast.
        assertNull(shadowOf(app).peekNextStartedActivity());
        waitFor(() -> prefs.getString("facebook_url").startsWith("https://"));
        d.findViewById(R.id.shareimage).performClick();
        assertEquals(View.GONE, icons.getVisibility());
    }

    @Test
    public void bannersFromUniqueBeaconsOpenTheirLinks() {
        // Keeps the controller so the test can later drive pause and resume on the same activity.
        ActivityController<DashBoardActivity> screen = launch();
        DashBoardActivity d = screen.get();
        waitFor(() -> d.findViewById(R.id.dashboard_ads_img).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.menu_ads_img).getVisibility());
        // Each banner opens its own link, read from its started intent.
        assertEquals("https://www.example.org/ads/dashboard", click(d, R.id.dashboard_ads_img).getStringExtra("link"));
        assertEquals("https://www.example.org/ads/menu", click(d, R.id.menu_ads_img).getStringExtra("link"));
        // Back on the dashboard, onResume keeps the banners whose images answer.
        screen.pause().resume();
        assertEquals(View.VISIBLE, d.findViewById(R.id.dashboard_ads_img).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.menu_ads_img).getVisibility());
    }

    @Test
    public void sideMenuFollowsLoginState() throws Exception {
        DashBoardActivity d = fromSplash();
        // Logged out, opening the menu shows the login entry and hides logout and profile.
        d.findViewById(R.id.menuicon).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.plugin_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.logout_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.userprofile_layout).getVisibility());
        assertEquals(LoginActivity.class.getName(), click(d, R.id.plugin_layout).getComponent().getClassName());

        // Login state is read again when the menu opens, so the menu is clicked again after
        // planting the user id.
        prefs.setUserId(newUser());
        d.findViewById(R.id.menuicon).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.plugin_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.logout_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.selfie_layout).getVisibility());
        assertEquals(UserProfileActivity.class.getName(), click(d, R.id.userprofile_layout).getComponent().getClassName());
        assertEquals(SelfieActivity.class.getName(), click(d, R.id.selfie_layout).getComponent().getClassName());
        // The logo row opens the company info screen in the logged-in state.
        assertEquals(Talrato_companyinfo.class.getName(), click(d, R.id.thinkproxilogo_layout).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndGoesBackToSplash() throws Exception {
        prefs.setUserId(newUser());
        DashBoardActivity d = fromSplash();
        d.findViewById(R.id.menuicon).performClick();
        d.findViewById(R.id.logout_layout).performClick();
        // The confirmation is the most recent dialog created by the logout tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.logoutConfirmation), text(confirm, R.id.confirm_text));
        // The app ends its process after logout: the shadowed killProcess is harmless, System.exit is stopped here.
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other action through, including putting the old
        // manager back. checkExit turns System.exit into a SecurityException that rises out of
        // performClick.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.findViewById(R.id.yesbutton).performClick();
            // Reached only if the yes button returned without trying to exit.
            fail("logout did not end the process");
        } catch (SecurityException expected) {
        } finally {
            // Restored even on failure, so later tests and the runner can exit normally.
            System.setSecurityManager(before);
        }
        assertEquals("", prefs.getUserId());
        // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so any added flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, nextStarted(SplashActivity.class).getFlags());
    }

    @Test
    public void availableOffersShowViewedCampaignsOrTheNoOfferMessage() throws Exception {
        prefs.setUserId(newUser());
        DashBoardActivity d = fromSplash();
        // The entry is shown by the layout until the menu is first opened.
        d.findViewById(R.id.availableoffers_layout).performClick();
        // A brand-new user has no viewed campaigns, so the tap gives the no-offer toast.
        waitFor(() -> d.getString(R.string.noOfferavailable).equals(ShadowToast.getTextOfLatestToast()));

        // A second user gets a viewed campaign recorded straight through the API before any
        // dashboard opens for them.
        String user = newUser();
        ApiClient.getClient().create(ApiInterface.class)
                .setViewCampaign(new SetViewCampaign("set_view_campaign", user, "1", "", "1")).execute();
        prefs.setUserId(user);
        // A fresh dashboard picks up the new user id; the old activity is not reused.
        DashBoardActivity again = fromSplash();
        again.findViewById(R.id.availableoffers_layout).performClick();
        // The latest dialog may be null or another dialog for a while, so each check guards the
        // next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.campign_name) != null
                && text(ShadowDialog.getLatestDialog(), R.id.campign_name).equals("Members' Night"));
    }

    @Test
    public void pushAndCampaignPopupsFromIntentExtras() {
        // pop_message leads to a push dialog; name, description, content_type URL and content lead
        // to a campaign dialog.
        Intent intent = new Intent(app, DashBoardActivity.class)
                .putExtra("title", "News").putExtra("pop_message", "Doors open at nine.")
                .putExtra("name", "Members' Night").putExtra("content_type", "URL")
                .putExtra("description", "Free entry.").putExtra("content", "https://www.example.org/members-night");
        DashBoardActivity d = open(DashBoardActivity.class, intent);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The push dialog is shown just before the campaign dialog, so it is second from the end;
        // its title is app_name, not the "News" extra.
        Dialog push = shown.get(shown.size() - 2);
        assertEquals(d.getString(R.string.app_name), text(push, R.id.title_textview));
        assertEquals("Doors open at nine.", text(push, R.id.desc_textview));
        Dialog campaign = shown.get(shown.size() - 1);
        assertEquals("Members' Night", text(campaign, R.id.campign_name));
        assertEquals("Free entry.", text(campaign, R.id.campaign_desc));
        // With content_type URL, tapping the content opens WebViewActivity with the content extra
        // as its link.
        campaign.findViewById(R.id.content_url).performClick();
        assertEquals("https://www.example.org/members-night", nextStarted(WebViewActivity.class).getStringExtra("link"));
    }

    @Test
    public void linkTileFailureStatusShowsServerError() {
        // An unknown user id makes the link request come back with a failure status.
        prefs.setUserId("no-such-user");
        DashBoardActivity d = fromSplash();
        d.findViewById(R.id.expoinfo_layout).performClick();
        waitFor(() -> d.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
        // On failure nothing is started; the toast is the only result.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void repliesWithoutDataLeaveTheDashboardUsableAndAreAskedForAgainAFewTimesOnly() throws Exception {
        // Every reply carries only a success status and no data.
        fakeBackend("{\"status\":\"dashboardimages_success\"}");
        // Opened directly, so the splash's requests do not add to the count.
        DashBoardActivity d = open(DashBoardActivity.class, new Intent(app, DashBoardActivity.class));
        settle();
        // Two settles with an unchanged request count show that re-asking has stopped instead of
        // looping.
        int asked = requests.get();
        settle();
        assertEquals(asked, requests.get());
        // The progress dialog is dismissed even though no data came back.
        assertFalse(d.customeProgressDialog.isShowing());
        assertEquals(app.getString(R.string.serverError), ShadowToast.getTextOfLatestToast());
    }
}
