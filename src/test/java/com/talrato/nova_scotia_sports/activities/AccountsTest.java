/*
 * Drives the account screens through Robolectric as a user would. launch() runs SplashActivity,
 * which starts NewSignUpActivity and DashBoardActivity; the dashboard is built, then paused in the
 * dash field so menu() can later resume it and check which side-menu entries the sign-in state
 * shows. Messages are read from toasts by click() and logIn(), which loop the main looper until a
 * new toast appears, so a message raised by a network reply is caught as well as one shown at
 * once. Tests use the backend started in setUp unless they call fakeBackend, which answers every
 * request with one fixed body and records what was sent.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.fakeBackend;
import static com.talrato.nova_scotia_sports.AppTestSupport.password;
import static com.talrato.nova_scotia_sports.AppTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.talrato.nova_scotia_sports.AppTestSupport;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Log in, sign up and forgot password, each run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Dashboard controller from launch(), left paused under the screen opened over it; menu()
     * resumes it and toLogin pauses it again before the login screen opens.
     */
    private ActivityController<DashBoardActivity> dash;
    /**
     * Set by newUser() to the id the backend returned for the earlier sign-up, so the
     * connect-to-existing-account path can be checked to store exactly that id.
     */
    private String userId;
    /**
     * Intent that NewSignUpActivity started, kept by toSignUp so a test can open a fresh
     * SignUpActivity with the same name and email extras.
     */
    private Intent signUpIntent;

    @Before
    public void setUp() {
        // Each test starts from a running backend before any screen is opened.
        AppTestSupport.startBackend();
        // Spinners fire their listener after layout with the selected row, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Runs after every test, including those that called fakeBackend and so left api.base_url
        // pointing at the local answerer.
        AppTestSupport.startBackend();
    }

    /**
     * The checks surface in order: empty name, then empty email, then a malformed email; only a
     * well-formed address makes the click start SignUpActivity and finish this screen.
     */
    @Test
    public void newSignUpChecksNameAndEmailThenOpensSignUp() {
        NewSignUpActivity nsu = launch();
        assertEquals(View.VISIBLE, nsu.findViewById(R.id.skip_txt).getVisibility());
        assertEquals(View.GONE, nsu.findViewById(R.id.goto_login_textview).getVisibility());
        assertEquals(s(R.string.enterName), click(nsu, R.id.signup_button));
        type(nsu, R.id.username_edittext, "Ann Lee");
        assertEquals(s(R.string.enterEmail), click(nsu, R.id.signup_button));
        type(nsu, R.id.email_edittext, "ann@example");
        assertEquals(s(R.string.enterValidEmail), click(nsu, R.id.signup_button));
        type(nsu, R.id.email_edittext, "ann@example.com");
        nsu.findViewById(R.id.signup_button).performClick();
        Intent next = AppTestSupport.nextStarted(SignUpActivity.class);
        assertEquals("Ann Lee", next.getStringExtra("userName"));
        assertEquals("ann@example.com", next.getStringExtra("userEmail"));
        assertTrue(nsu.isFinishing());
        // Later launches open the dashboard alone.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.nextStarted(DashBoardActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signUpSendsTheFormAndSignsTheUserIn() throws Exception {
        String email = email();
        SignUpActivity su = toSignUp(launch(), "Ann Lee", email);
        assertEquals(email, ((EditText) su.findViewById(R.id.email_edittext)).getText().toString());
        EditText mobile = su.findViewById(R.id.mobileno_edittext);
        // Digits go in one at a time so the phone field's formatting runs per keystroke:
        // 9025550123 comes out as 902-555-0123.
        for (char c : "9025550123".toCharArray()) {
            mobile.append(String.valueOf(c));
        }
        assertEquals("902-555-0123", mobile.getText().toString());
        type(su, R.id.age_edittext, "30");
        su.findViewById(R.id.female_layout).performClick();
        // pick() asserts the spinner is shown, so each pick also checks that the previous choice
        // revealed the next one: country, then province, then city.
        pick(su, R.id.country_edit_text, "CANADA");
        pick(su, R.id.canada_city_spinner, "Nova Scotia");
        pick(su, R.id.selected_canadacity_spinner, "Halifax");
        assertEquals(s(R.string.registrationSuccess), click(su, R.id.signup_button));
        assertNotEquals("", new PrefManager(su).getUserId().trim());
        assertNotNull("password mailed", password(email));
        // The screen finishes only after main-looper time passes following the success toast;
        // idling two seconds lets that delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(su.isFinishing());
        // Signed in now: the dashboard menu shows logout and profile and hides the log-in entry.
        menu(true);
    }

    @Test
    public void signUpChecksTheFormAndSendsOnlyChosenPlaces() throws Exception {
        SignUpActivity su = toSignUp(launch(), "Ann Lee", email());
        // A partial number is rejected; the field is then cleared, and the later successful sends
        // show an empty mobile is accepted.
        type(su, R.id.mobileno_edittext, "902-555");
        assertEquals(s(R.string.validMobile), click(su, R.id.signup_button));
        type(su, R.id.mobileno_edittext, "");
        // Both 17 and 101 are rejected, while 18, typed further down, passes.
        for (String age : new String[]{"17", "101"}) {
            type(su, R.id.age_edittext, age);
            assertEquals(s(R.string.validAge), click(su, R.id.signup_button));
        }
        // With age still invalid the email message appears, and with email empty the name message
        // appears, so name is checked before email and email before age.
        type(su, R.id.email_edittext, "ann@example");
        assertEquals(s(R.string.enterValidEmail), click(su, R.id.signup_button));
        type(su, R.id.email_edittext, "");
        assertEquals(s(R.string.enterEmail), click(su, R.id.signup_button));
        type(su, R.id.username_edittext, "");
        assertEquals(s(R.string.enterName), click(su, R.id.signup_button));

        type(su, R.id.age_edittext, "18");
        // From here requests go to the local answerer, so the sent body can be read back field by
        // field.
        fakeBackend("{\"status\":\"success\",\"user_id\":\"7\"}");
        pick(su, R.id.country_edit_text, "CANADA");
        JsonObject sent = signUp(su, R.string.registrationSuccess);
        // With only a country picked, state and city go out as empty strings: country CANADA, age
        // 18 gives CANADA|||18.
        assertEquals("CANADA|||18", sent.get("country").getAsString() + "|" + sent.get("state").getAsString()
                + "|" + sent.get("city").getAsString() + "|" + sent.get("age").getAsString());
        // Choosing USA uses the state and city spinners instead of the Canadian province and city
        // ones.
        pick(su, R.id.country_edit_text, "USA");
        pick(su, R.id.state_edit_text, "New Hampshire");
        pick(su, R.id.city_edit_text, "Nashua");
        sent = signUp(su, R.string.registrationSuccess);
        assertEquals("USA|New Hampshire|Nashua", sent.get("country").getAsString() + "|"
                + sent.get("state").getAsString() + "|" + sent.get("city").getAsString());
    }

    @Test
    public void signUpHandlesEachStatus() throws Exception {
        // The backend already knows this email, so sending the form brings up the connect dialog
        // instead of registering again.
        String known = newUser();
        SignUpActivity su = toSignUp(launch(), "Ann Lee", known);
        su.findViewById(R.id.signup_button).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text) != null);
        Dialog connect = ShadowDialog.getLatestDialog();
        assertEquals("You have already registered with " + s(R.string.app_name) + ", Do you want to connect with that account ?",
                ((TextView) connect.findViewById(R.id.confirm_text)).getText().toString());
        connect.findViewById(R.id.yesbutton).performClick();
        AppTestSupport.waitFor(su::isFinishing);
        PrefManager prefs = new PrefManager(su);
        // Accepting the dialog stores the id the backend holds for that email and marks the app as
        // signed up.
        assertEquals(userId, prefs.getUserId());
        assertTrue(prefs.getBoolean("isSignUp"));

        // Statuses for subscriptions and accounts the stand-in does not keep.
        su = AppTestSupport.open(SignUpActivity.class, signUpIntent);
        // Statuses and expected messages pair by index; the empty status makes fakeBackend answer
        // HTTP 500, which shows the server error message.
        String[] statuses = {"already subscribed", "Subscribed_Success", "user active", "user pending", "closed", ""};
        int[] messages = {R.string.alreadySubscribed, R.string.alreadyRegisteredSubscribed, R.string.alreadyRegisteredPlzLogin,
                R.string.alreadyRegisteredSetPwd, R.string.signupFailed, R.string.serverError};
        for (int i = 0; i < statuses.length; i++) {
            fakeBackend(statuses[i].isEmpty() ? "" : "{\"status\":\"" + statuses[i] + "\",\"user_id\":\"9" + i + "\"}");
            signUp(su, messages[i]);
            // Only the first two statuses store the returned id: after i=1 the id is 91, and
            // statuses 2 to 5 leave 91 in place.
            assertEquals(i < 2 ? "9" + i : "91", prefs.getUserId());
            // The email field is left empty only after "user active" and "user pending" (i 2 and
            // 3); the other statuses keep what was typed.
            assertEquals(i == 2 || i == 3, ((EditText) su.findViewById(R.id.email_edittext)).getText().length() == 0);
        }
    }

    @Test
    public void logInSignsTheUserInForTheDashboard() throws Exception {
        String email = newUser();
        LoginActivity login = toLogin();
        // Login checks run in order: empty email, malformed email, unknown user, then wrong
        // password; only the mailed password closes the screen.
        assertEquals(s(R.string.enterEmail), logIn(login, "", "x"));
        assertEquals(s(R.string.enterValidEmail), logIn(login, "ann@", "x"));
        assertEquals(s(R.string.screen_login_user_not_found), logIn(login, email(), "x"));
        assertEquals(s(R.string.screen_login_wrong_password), logIn(login, email, "wrong"));
        assertNull(logIn(login, email, password(email)));
        assertTrue(login.isFinishing());
        menu(true);
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatLogsIn() throws Exception {
        String email = newUser();
        String old = password(email);
        LoginActivity login = toLogin();
        ForgotpasswordActivity fp = forgot(login);
        assertEquals(s(R.string.enterEmail), click(fp, R.id.reset_password_layout));
        type(fp, R.id.enteremailedittext, "ann@example");
        assertEquals(s(R.string.enterValidEmail), click(fp, R.id.reset_password_layout));
        type(fp, R.id.enteremailedittext, email);
        assertEquals(s(R.string.emailSentSuccess), click(fp, R.id.reset_password_layout));
        assertTrue(fp.isFinishing());
        // Resetting mails a new password, so the old one now fails and the new one signs in.
        assertNotEquals(old, password(email));
        assertEquals(s(R.string.screen_login_wrong_password), logIn(login, email, old));
        assertNull(logIn(login, email, password(email)));
        menu(true);
    }

    @Test
    public void forgotPasswordShowsEachStatus() throws Exception {
        LoginActivity login = toLogin();
        String[][] cases = {{"fail", RuntimeEnvironment.getApplication().getString(R.string.cantRecognizeEmail, s(R.string.app_name))},
                {"pending", s(R.string.userAlreadyRegistered)}, {"both", s(R.string.forgotpwd_both)},
                {"facebook", s(R.string.forgotpwd_fb)}, {"gmail", s(R.string.forgotpwd_google)}};
        for (String[] c : cases) {
            // "fail" goes to the real backend with a fresh, unknown email; every other status
            // comes from fakeBackend.
            if (!c[0].equals("fail")) {
                fakeBackend("{\"status\":\"" + c[0] + "\"}");
            }
            // Each round opens a new reset screen from the same login screen, because every status
            // finishes the one before.
            ForgotpasswordActivity fp = forgot(login);
            type(fp, R.id.enteremailedittext, email());
            assertEquals(c[1], click(fp, R.id.reset_password_layout));
            assertTrue(fp.isFinishing());
        }
    }

    // ---- the app's paths, as a user takes them ----

    /** Launches the app: the dashboard opens with NewSignUpActivity over it. */
    private NewSignUpActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // nextStarted hands back intents in the order they were started, so the sign-up intent is
        // taken before the dashboard's.
        Intent signUp = AppTestSupport.nextStarted(NewSignUpActivity.class);
        // The dashboard is paused because NewSignUpActivity opens on top of it.
        dash = Robolectric.buildActivity(DashBoardActivity.class, AppTestSupport.nextStarted(DashBoardActivity.class)).setup().pause();
        return AppTestSupport.open(NewSignUpActivity.class, signUp);
    }

    private SignUpActivity toSignUp(NewSignUpActivity nsu, String name, String email) {
        type(nsu, R.id.username_edittext, name);
        type(nsu, R.id.email_edittext, email);
        nsu.findViewById(R.id.signup_button).performClick();
        signUpIntent = AppTestSupport.nextStarted(SignUpActivity.class);
        return AppTestSupport.open(SignUpActivity.class, signUpIntent);
    }

    /** Skips the first-run sign-up, then takes the side menu's log in entry. */
    private LoginActivity toLogin() {
        NewSignUpActivity nsu = launch();
        nsu.findViewById(R.id.skip_txt).performClick();
        assertTrue(nsu.isFinishing());
        // menu(false) first checks the signed-out entries; plugin_layout is the entry that opens
        // the login screen.
        menu(false).findViewById(R.id.plugin_layout).performClick();
        // Paused again, since the login screen now covers the dashboard.
        dash.pause();
        return AppTestSupport.open(LoginActivity.class, AppTestSupport.nextStarted(LoginActivity.class));
    }

    private ForgotpasswordActivity forgot(LoginActivity login) {
        login.findViewById(R.id.forgot_password_txt).performClick();
        return AppTestSupport.open(ForgotpasswordActivity.class, AppTestSupport.nextStarted(ForgotpasswordActivity.class));
    }

    /** Back on the dashboard: opens the side menu and checks its entries. */
    private DashBoardActivity menu(boolean signedIn) {
        DashBoardActivity d = dash.resume().get();
        d.findViewById(R.id.menuicon).performClick();
        assertEquals(signedIn, d.findViewById(R.id.logout_layout).getVisibility() == View.VISIBLE);
        assertEquals(signedIn, d.findViewById(R.id.userprofile_layout).getVisibility() == View.VISIBLE);
        assertEquals(!signedIn, d.findViewById(R.id.plugin_layout).getVisibility() == View.VISIBLE);
        return d;
    }

    /** The message shown, or null when the login closed the screen. */
    private String logIn(LoginActivity login, String email, String password) {
        type(login, R.id.email_edittext, email);
        type(login, R.id.password_edittext, password);
        // Counting toasts before the click keeps an earlier message from being taken as this
        // attempt's answer.
        int shown = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown || login.isFinishing());
        // Null signals success: the screen finished instead of showing a message.
        return login.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Fills name and email again (a handled status clears them) and sends the form. */
    private JsonObject signUp(SignUpActivity su, int message) {
        type(su, R.id.username_edittext, "Ann Lee");
        type(su, R.id.email_edittext, email());
        assertEquals(s(message), click(su, R.id.signup_button));
        // sent holds the last body the local answerer received, or null if none has reached it, in
        // which case no parsed form is returned.
        return sent == null ? null : new Gson().fromJson(sent, JsonObject.class);
    }

    /** Clicks and returns the message the app shows (now or when the reply arrives). */
    private static String click(Activity a, int id) {
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private static void pick(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        // getPosition gives -1 for an item the adapter lacks, and the assertion then fails naming
        // that item.
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        assertTrue(item, position >= 0 && spinner.isShown());
        spinner.setSelection(position);
        // Idling lets the selection listener run, which fills and shows the spinners that depend
        // on this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---- users and mail ----

    private static String email() {
        // The nanosecond clock keeps each email new to the backend, which keeps users between
        // tests.
        return "acct" + System.nanoTime() + "@example.com";
    }

    /** A user who signed up earlier (elsewhere): the stand-in knows the email, this app is signed out. */
    private String newUser() throws IOException {
        String email = email();
        // Signs the user up straight at the backend, so this app stays signed out while the email
        // is already known.
        userId = AppTestSupport.signUp("Ann Lee", email);
        return email;
    }
}
