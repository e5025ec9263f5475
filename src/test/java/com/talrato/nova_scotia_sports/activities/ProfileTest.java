/*
 * Exercises the profile screen under Robolectric, one scenario per test. Each test signs a fresh
 * user up with post and stores the id in PrefManager. It then reaches UserProfileActivity through
 * the dashboard's side menu and checks the loaded fields, editing and saving, the linked
 * country/province/city spinners, the picture crop and upload, and the phone and age checks.
 * Results are read back with get_profile through saved, so the checks cover what the server kept
 * and not only what the screen shows. signIn must run before openProfile, since saved and the
 * expected values depend on the userId and email it sets.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;

/** UserProfileActivity, opened from the dashboard's side menu on a user signed up at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfileTest.MediaBitmaps.class)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first openProfile call and reused afterwards, so a second open within one test
     * goes back through the same dashboard's side menu. JUnit gives each test a new instance, so
     * this starts null in every test.
     */
    private DashBoardActivity dash;
    /**
     * Set by signIn. saved reads the profile of this id, and the tests compare the shown email
     * against email.
     */
    private String userId;
    private String email;

    /** Android's own getBitmap: Robolectric's shadow hands back a blank 100x100 bitmap for any Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmaps {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The stream is closed once decoded. Input that BitmapFactory cannot decode gives null
            // rather than an exception.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        // Robolectric's spinner shadow otherwise calls onItemSelected at once with a null view; Android
        // calls it on layout, with the selected item's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        startBackend();
    }

    @After
    public void tearDown() {
        // Cleared so that real spinner selection does not carry over to test classes that run
        // later in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signs a user up at the stand-in (normal_signup) and keeps the id as LoginActivity does. */
    private void signIn(String... fields) throws Exception {
        // A new address on every call is needed because BackendServer's signup answers a known
        // email with the old user's id and leaves that record unchanged, so a reused address would
        // load older fields.
        email = "profile" + System.nanoTime() + "@test.example";
        // Four slots hold method and email, then the caller's key/value pairs are copied in order.
        // For example, signIn("name", "Jo Roy", "country", "CANADA") gives an eight-entry array.
        String[] kv = new String[fields.length + 4];
        kv[0] = "method";
        kv[1] = "normal_signup";
        kv[2] = "email";
        kv[3] = email;
        System.arraycopy(fields, 0, kv, 4, fields.length);
        // BackendServer splits name at its first space, so "Ann Lee" is stored as first name Ann
        // and last name Lee, with an empty profile_image.
        userId = post(kv).get("user_id").getAsString();
        PrefManager prefs = new PrefManager(app);
        prefs.setUserId(userId);
        prefs.setRegType("normal");
        prefs.setSignUp(true);
    }

    private JsonObject saved() throws Exception {
        // get_profile returns ten fields as strings, with "" where a field is unset, and
        // BackendServer does not read company_id. For a user it does not know, it answers status
        // fail with no data, so this returns null.
        return post("method", "get_profile", "user_id", userId, "company_id", "1").getAsJsonObject("data");
    }

    /** Dashboard side menu -> profile; waits until the profile has loaded. */
    private UserProfileActivity openProfile() {
        if (dash == null) {
            dash = Robolectric.buildActivity(DashBoardActivity.class, new Intent(app, DashBoardActivity.class)).setup().get();
        }
        // The menu icon has to be clicked first; the assertion below fails if the profile entry is
        // still not visible after that.
        dash.findViewById(R.id.menuicon).performClick();
        View entry = dash.findViewById(R.id.userprofile_layout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent intent = nextStarted(UserProfileActivity.class);
        UserProfileActivity p;
        // The stand-in answers once the screen has laid out its first frame, as it does on a device.
        synchronized (BackendServer.class) {
            // Holding BackendServer's class lock stalls its synchronized answer(), upload and
            // image lookup on the server threads. Any request sent while open() runs therefore
            // waits until open() returns, which gives the frame-first order described above.
            p = open(UserProfileActivity.class, intent);
        }
        View first = p.findViewById(R.id.firstname_edit_text);
        // The first-name field becoming enabled is taken as the sign that the profile answer has
        // been applied to the screen.
        waitFor(first::isEnabled);
        return p;
    }

    /**
     * setText runs the field's text watchers as typing would, but sends no key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The items shown by the country, province/state and city spinners, "|"-joined. */
    private static String shown(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // The separator is added only once something is already in the builder. An unselected
            // spinner adds "null". For example, the state and city ids of the USA test give
            // "USA|Texas|Austin".
            b.append(b.length() > 0 ? "|" : "").append(((Spinner) a.findViewById(id)).getSelectedItem());
        }
        return b.toString();
    }

    private static boolean lists(Activity a, int id, String item) {
        SpinnerAdapter ad = ((Spinner) a.findViewById(id)).getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Items are trimmed before comparison, so padded labels still match; an empty adapter
            // gives false.
            if (ad.getItem(i).toString().trim().equals(item)) {
                return true;
            }
        }
        return false;
    }

    /** Picks the item as the user does in the dropdown; the listener runs on the next layout. */
    private static void pick(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (s.getAdapter().getItem(i).toString().trim().equals(item)) {
                // There is no break, so when several items match the last one wins. When none
                // match, the selection stays and the assertion below fails.
                s.setSelection(i);
            }
        }
        // Running the main looper lets the pending layout fire onItemSelected. With the
        // real-selection property set in setUp, that call does not happen inside setSelection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, s.getSelectedItem().toString().trim());
    }

    private static int background(Activity a, int id) {
        // Gives the resource id the background drawable was inflated from; it is compared with the
        // drawables the gender buttons switch between.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void update(UserProfileActivity p) {
        TextView update = p.findViewById(R.id.updatebutton);
        // performClick calls the listener even on a disabled view, so the enabled state is
        // asserted separately.
        assertTrue(update.isEnabled());
        update.performClick();
        String done = app.getString(R.string.userProfileUpdated);
        // Only the success toast ends the wait; a validation toast does not.
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadsTheSignedInUsersProfile() throws Exception {
        signIn("name", "Ann Lee", "mobile", "902-555-0101", "age", "30", "gender", "female",
                "country", "CANADA", "state", "Nova Scotia", "city", "Halifax");
        UserProfileActivity p = openProfile();
        assertEquals("Ann|Lee|ANN LEE|" + email + "|902-555-0101|30", text(p, R.id.firstname_edit_text) + "|"
                + text(p, R.id.lastname_edit_text) + "|" + text(p, R.id.username_textview) + "|"
                + text(p, R.id.email_edit_text) + "|" + text(p, R.id.phn_edit_text) + "|" + text(p, R.id.age_edit_text));
        // The signup gender female gives the female button its active background and leaves the
        // male button plain.
        assertEquals(R.drawable.signup_female_active_bg, background(p, R.id.female_layout));
        assertEquals(R.drawable.signup_male_bg, background(p, R.id.male_layout));
        assertEquals("CANADA|Nova Scotia|Halifax",
                shown(p, R.id.select_country_spinner, R.id.country_spinner, R.id.selected_canadacity_spinner));
        // For CANADA, the Canadian city row is visible and the US state row is hidden.
        assertEquals(View.VISIBLE, p.findViewById(R.id.canada_city_layout).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.state_layout).getVisibility());
        // Signup stores an empty profile_image, so the placeholder icon stays.
        assertEquals(R.drawable.profilepic_icon, shadowOf(((ImageView) p.findViewById(R.id.profileimage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editsEnableUpdateWhichSavesThem() throws Exception {
        // Canada without a province: the US city spinner, which the change check reads, must have its list.
        signIn("name", "Jo Roy", "country", "CANADA");
        UserProfileActivity p = openProfile();
        TextView update = p.findViewById(R.id.updatebutton);
        // Nothing differs from the loaded profile yet, so update starts out disabled.
        assertFalse(update.isEnabled());
        type(p, R.id.firstname_edit_text, "Joan");
        type(p, R.id.phn_edit_text, "902-555-0199");
        type(p, R.id.age_edit_text, "45");
        // No gender was given at signup, so tapping male is a change in its own right.
        p.findViewById(R.id.male_layout).performClick();
        update(p);
        // Lets the delayed close after a successful save run. The screen must be finishing within
        // two seconds of the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(p.isFinishing());

        // A new screen opened from the same dashboard must show the saved values, with update
        // disabled again because nothing differs from them.
        p = openProfile();
        assertEquals("Joan|Roy|902-555-0199|45", text(p, R.id.firstname_edit_text) + "|" + text(p, R.id.lastname_edit_text)
                + "|" + text(p, R.id.phn_edit_text) + "|" + text(p, R.id.age_edit_text));
        assertEquals(R.drawable.signup_male_active_bg, background(p, R.id.male_layout));
        assertEquals("CANADA", shown(p, R.id.select_country_spinner));
        assertFalse(((TextView) p.findViewById(R.id.updatebutton)).isEnabled());
    }

    @Test
    public void countryProvinceAndCityListsFollowEachOther() throws Exception {
        signIn("name", "Bob Ray", "country", "USA", "state", "Texas", "city", "Austin");
        UserProfileActivity p = openProfile();
        // A USA user is shown with the state and city spinners, not the Canadian ones.
        assertEquals("USA|Texas|Austin", shown(p, R.id.select_country_spinner, R.id.state_edit_text, R.id.city_edit_text));
        pick(p, R.id.state_edit_text, "New Hampshire");
        // Picking a state reloads the city list to match it.
        assertTrue(lists(p, R.id.city_edit_text, "Concord"));

        // Switching the country to CANADA swaps the layouts: the province row is shown and the US
        // city row is hidden.
        pick(p, R.id.select_country_spinner, "CANADA");
        assertEquals(View.VISIBLE, p.findViewById(R.id.country_layout).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.city_layout).getVisibility());
        assertTrue(lists(p, R.id.country_spinner, "Ontario"));
        pick(p, R.id.country_spinner, "Ontario");
        assertTrue(lists(p, R.id.selected_canadacity_spinner, "Ottawa"));
        // The city list follows the province: Halifax belongs to Nova Scotia, so it is absent once
        // Ontario is picked.
        assertFalse(lists(p, R.id.selected_canadacity_spinner, "Halifax"));
        pick(p, R.id.selected_canadacity_spinner, "Ottawa");
        update(p);
        // update_profile overwrites country, state and city with what the screen sent, so the
        // read-back shows the new choice.
        JsonObject s = saved();
        assertEquals("CANADA|Ontario|Ottawa", s.get("country").getAsString() + "|" + s.get("state").getAsString()
                + "|" + s.get("city").getAsString());
    }

    @Test
    public void pictureIsCroppedUploadedShownAndServedBack() throws Exception {
        signIn("name", "Pia Lund", "country", "USA");
        UserProfileActivity p = openProfile();
        // Tapping the picture opens the cropper, which in turn asks for a picture with
        // ACTION_GET_CONTENT.
        p.findViewById(R.id.profileimage).performClick();
        Intent crop = nextStarted(CropImageActivity.class);
        CropImageActivity cropper = open(CropImageActivity.class, crop);
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 300x200 picture is written to the cache dir as a PNG and returned as a file Uri.
        // MediaBitmaps lets the cropper decode its real pixels and size.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the pick makes the cropper finish. The test then hands the cropper's result
        // code and intent to the profile screen itself.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(cropper.isFinishing());
        shadowOf(p).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ImageView pic = p.findViewById(R.id.profileimage);
        // getRoundedShape: the 200x200 crop on a canvas 5 px larger
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 205);
        // BackendServer's upload stores the bytes as upload_<user>_<n> with .png or .jpg and puts
        // that images/ URL in profile_image. Its GET images/ route serves the same bytes, so this
        // checks that the 200x200 crop is what was uploaded.
        String url = saved().get("profile_image").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(200, served.getWidth());
            assertEquals(200, served.getHeight());
        }

        // The first screen is closed so the next open starts a fresh one, which loads the picture
        // from the stored URL.
        p.finish();
        UserProfileActivity again = openProfile();
        ImageView shown = again.findViewById(R.id.profileimage);
        // Picasso hands finished images to the screen in batches 200 ms apart on the (paused) clock.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        assertEquals(shown.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void updateChecksPhoneAndAgeBeforeSending() throws Exception {
        signIn("name", "Kim Vo", "mobile", "512-555-0101", "age", "40", "country", "USA");
        UserProfileActivity p = openProfile();
        TextView update = p.findViewById(R.id.updatebutton);
        type(p, R.id.firstname_edit_text, "K");
        // A one-letter first name disables update again.
        assertFalse(update.isEnabled());
        type(p, R.id.firstname_edit_text, "Kit");

        TextView phone = p.findViewById(R.id.phn_edit_text);
        phone.setText("");
        // Digits appended one at a time get dashes inserted after the third and sixth digit, as
        // the next assertion shows.
        for (char c : "9025550123".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("902-555-0123", phone.getText().toString());
        // Seven digits are too few, so update answers with validMobile and sends nothing.
        phone.setText("902-555");
        update.performClick();
        assertEquals(app.getString(R.string.validMobile), ShadowToast.getTextOfLatestToast());

        phone.setText("902-555-0123");
        // Both 17 and 101 give validAge, while 18 is accepted further down.
        for (String age : new String[]{"17", "101"}) {
            type(p, R.id.age_edit_text, age);
            update.performClick();
            assertEquals(app.getString(R.string.validAge), ShadowToast.getTextOfLatestToast());
        }
        // After the three refused clicks, the server still holds the values from signup.
        assertEquals("Kim|40", saved().get("first_name").getAsString() + "|" + saved().get("age").getAsString());

        type(p, R.id.age_edit_text, "18");
        update(p);
        // The phone number is stored as formatted on screen, with its dashes.
        assertEquals("Kit|18|902-555-0123", saved().get("first_name").getAsString() + "|" + saved().get("age").getAsString()
                + "|" + saved().get("phone").getAsString());
    }
}
