/*
 * Exercises the activities menu, the quiz category grid, the quiz and the overall leaderboard
 * through Robolectric against the backend, using AppTestSupport helpers. Screens are opened with
 * the intents the app itself started, and waitFor loops the main looper until an asynchronous
 * reply has changed the views. Users are created by posting straight to the backend and made the
 * signed-in user through PrefManager; record() and leaderboardRow() post quiz results and read the
 * overall board directly, so what the screens show can be compared with the backend's data.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrato.nova_scotia_sports.AppTestSupport;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The activities menu, the quiz categories, the quiz and the overall leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesQuizTest {

    /**
     * Application used to build intents, read strings and reach the shadow that records started
     * activities.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void selectActivities_opensTriviaAndFetchedLinks_failureShowsServerError() {
        SelectActivities menu = open(SelectActivities.class, new Intent(app, SelectActivities.class).putExtra("title", "Activities"));
        assertEquals("Activities", text(menu, R.id.mmhofheading));

        menu.findViewById(R.id.trivia_newlayout).performClick();
        // Trivia opens its screen at once, so nextStarted needs no wait.
        assertEquals("Themes", nextStarted(MultipleThemes.class).getStringExtra("title"));

        menu.findViewById(R.id.walking_tourlayout).performClick();
        // The tour link comes from a backend reply, so started() waits for the activity instead of
        // reading it at once.
        Intent tour = started(WebViewActivity.class);
        assertEquals("https://www.example.org/walking-tour", tour.getStringExtra("link"));
        // WebViewActivity loads the link extra into its WebView.
        WebView web = open(WebViewActivity.class, tour).findViewById(R.id.incidentreport_webview);
        assertEquals("https://www.example.org/walking-tour", shadowOf(web).getLastLoadedUrl());

        menu.findViewById(R.id.hunt_newlayout).performClick();
        assertEquals("https://www.example.org/scavenger-hunt", started(WebViewActivity.class).getStringExtra("link"));

        // a user id the backend does not know gets a failure status
        new PrefManager(app).setUserId("no-such-user");
        menu = open(SelectActivities.class, new Intent(app, SelectActivities.class).putExtra("title", "Activities"));
        menu.findViewById(R.id.hunt_newlayout).performClick();
        waitFor(() -> app.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the failure status blocked opening the link.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void multipleThemes_gridOpensQuizWhenSignedIn_loginFirstAndReloadAfter() throws Exception {
        // The controller is kept so the screen can be stopped and later restarted, which should
        // reload the grid.
        ActivityController<MultipleThemes> controller = Robolectric.buildActivity(MultipleThemes.class,
                new Intent(app, MultipleThemes.class).putExtra("title", "Themes")).setup();
        MultipleThemes themes = controller.get();
        GridView grid = themes.findViewById(R.id.themes_view);
        // The backend's seed has two categories, so two grid children means the reply has been
        // laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("Themes", text(themes, R.id.mmhofheading));
        assertEquals("On the Ice", ((TextView) grid.getChildAt(0).findViewById(R.id.theme_txtview)).getText().toString());
        assertEquals("Track and Field", ((TextView) grid.getChildAt(1).findViewById(R.id.theme_txtview)).getText().toString());

        // signed out: both the leaderboard link and a category ask for a login
        themes.findViewById(R.id.leaderbord_txtview).performClick();
        nextStarted(LoginActivity.class);
        // Item at position 1 (id 1), clicked while signed out, leads to login instead of the quiz.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent loginIntent = nextStarted(LoginActivity.class);
        // Stopped before login so the later restart runs the screen's restart path.
        controller.pause().stop();

        String email = "quiz" + System.nanoTime() + "@example.org";
        signUp("Grid Player", email);
        LoginActivity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password(email));
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);

        // The old adapter is kept so the wait below can tell a reloaded grid from the one already
        // shown.
        ListAdapter before = grid.getAdapter();
        controller.restart().resume();
        waitFor(() -> grid.getAdapter() != before && grid.getChildCount() == 2);

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent quiz = nextStarted(QuizActivity.class);
        assertEquals("Trivia", quiz.getStringExtra("title"));
        // The second category sends id "2" with the title Trivia.
        assertEquals("2", quiz.getStringExtra("categorieId"));
        themes.findViewById(R.id.leaderbord_txtview).performClick();
        assertEquals("Leader Board", nextStarted(OverAllLeaderboard.class).getStringExtra("title"));
    }

    @Test
    public void quiz_countsRightAnswers_recordsAndShowsScore_thenLeaderboard() throws Exception {
        // Signed in by storing the id directly, skipping the login screen.
        String userId = signUp("Quiz Player", "quiz" + System.nanoTime() + "@example.org");
        new PrefManager(app).setUserId(userId);
        MultipleThemes themes = open(MultipleThemes.class, new Intent(app, MultipleThemes.class).putExtra("title", "Themes"));
        GridView grid = themes.findViewById(R.id.themes_view);
        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        QuizActivity quiz = open(QuizActivity.class, nextStarted(QuizActivity.class));
        waitFor(() -> quiz.findViewById(R.id.question_layout).getVisibility() == View.VISIBLE);
        assertEquals("Trivia", text(quiz, R.id.header_txt));
        // seed category 1: right, right, wrong
        String[][] steps = {{"How many players per team", "6"}, {"In curling", "The house"}, {"How long is a regulation", "15 minutes"}};
        // For each question the option whose text equals the answer is clicked before pressing
        // next.
        for (String[] step : steps) {
            assertTrue(text(quiz, R.id.question_txt), text(quiz, R.id.question_txt).startsWith(step[0]));
            for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
                if (text(quiz, id).equals(step[1])) {
                    quiz.findViewById(id).performClick();
                }
            }
            quiz.findViewById(R.id.next_button).performClick();
        }
        waitFor(() -> quiz.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        // Only the prefix is checked, since the rank depends on scores other tests left in the
        // backend.
        assertTrue(text(quiz, R.id.result_txt), text(quiz, R.id.result_txt).startsWith("Your score: 2\nYour rank: "));
        // The backend recorded the same score the screen showed.
        assertEquals(2, leaderboardRow(userId).get("score").getAsInt());

        quiz.findViewById(R.id.leaderboard_button).performClick();
        assertEquals("Leader Board", nextStarted(OverAllLeaderboard.class).getStringExtra("title"));
        // Opening the leaderboard also finishes the quiz screen.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void leaderboard_tenRowsUserHighlighted_extraRowBelowTen() throws Exception {
        String top = signUp("Top Scorer", "top" + System.nanoTime() + "@example.org");
        // One million puts this user first; the eight players at 1000 fill ranks two to nine.
        record(top, 1_000_000);
        for (int i = 0; i < 8; i++) {
            record(signUp("Fast Player", "fast" + i + "x" + System.nanoTime() + "@example.org"), 1000);
        }
        String low = signUp("Low Scorer", "low" + System.nanoTime() + "@example.org");
        record(signUp("", "noname" + System.nanoTime() + "@example.org"), 999); // tenth, with no name
        // A score of 0 places this user after the tenth row.
        record(low, 0);

        OverAllLeaderboard board = openBoard(top);
        LinearLayout rows = board.findViewById(R.id.top10_layout);
        assertEquals(19, rows.getChildCount()); // ten rows, nine rules
        assertEquals("Top Scorer", cell(rows, 0, 0).getText().toString());
        // The signed-in user's row is set apart with the header color and white text.
        assertEquals(board.getColor(R.color.header_color), ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(board.getColor(R.color.white), cell(rows, 0, 0).getCurrentTextColor());
        // Rules sit at odd indexes, so row n of the board is child 2n: child 2 is the second row
        // and child 18 the tenth.
        assertEquals("Fast Player", cell(rows, 2, 0).getText().toString());
        // A blank name is shown as "No Name".
        assertEquals("No Name", cell(rows, 18, 0).getText().toString());
        // Every row other than the signed-in user's has a white background.
        for (int i = 2; i < 19; i += 2) {
            assertEquals(board.getColor(R.color.white), ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor());
        }
        // The extra row stays hidden while the user is inside the top ten.
        assertEquals(View.GONE, board.findViewById(R.id.greater10_layout).getVisibility());

        board = openBoard(low);
        assertEquals(19, ((LinearLayout) board.findViewById(R.id.top10_layout)).getChildCount());
        // Outside the top ten the board still lists ten rows and adds one more row with the user's
        // name and the backend's rank.
        assertEquals(View.VISIBLE, board.findViewById(R.id.greater10_layout).getVisibility());
        assertEquals("Low Scorer", text(board, R.id.greater10_name));
        assertEquals(leaderboardRow(low).get("rank").getAsString(), text(board, R.id.greater10_rank));
        assertTrue(Integer.parseInt(text(board, R.id.greater10_rank)) > 10);
    }

    @Test
    public void leaderboard_emptyShowsMessageAndCloses() throws Exception {
        // The stand-in keeps scores for the whole test JVM; this test sets them aside while it runs.
        java.lang.reflect.Field f = backend.BackendServer.class.getDeclaredField("scores");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Object, Object> scores = (Map<Object, Object>) f.get(null);
        Map<Object, Object> kept;
        // Copy and clear happen inside one block synchronized on the BackendServer class, so no
        // other code holding that monitor sees the map half-emptied.
        synchronized (backend.BackendServer.class) {
            kept = new LinkedHashMap<>(scores);
            scores.clear();
        }
        try {
            new PrefManager(app).setUserId(signUp("Nobody Yet", "empty" + System.nanoTime() + "@example.org"));
            OverAllLeaderboard board = open(OverAllLeaderboard.class, new Intent(app, OverAllLeaderboard.class).putExtra("title", "Leader Board"));
            waitFor(() -> app.getString(R.string.leaderboard_overall_msg).equals(ShadowToast.getTextOfLatestToast()));
            // No rows are drawn when the board is empty, only the message.
            assertEquals(0, ((LinearLayout) board.findViewById(R.id.top10_layout)).getChildCount());
            assertFalse(board.isFinishing());
            // The screen finishes only after main-looper time passes following the message; two
            // seconds of idling brings that about.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertTrue(board.isFinishing());
        } finally {
            synchronized (backend.BackendServer.class) {
                // The saved scores go back even when an assertion failed, so later tests see the
                // board as before.
                scores.putAll(kept);
            }
        }
    }

    @Test
    public void errorPaths_unknownCategoryAndUnreachableServer() throws Exception {
        new PrefManager(app).setUserId(signUp("Lost Player", "lost" + System.nanoTime() + "@example.org"));
        QuizActivity quiz = open(QuizActivity.class, new Intent(app, QuizActivity.class)
                .putExtra("title", "Trivia").putExtra("categorieId", "99"));
        waitFor(() -> app.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, quiz.findViewById(R.id.question_layout).getVisibility());

        int port;
        // Port 0 gets a free port that is closed at once, so connections to it are refused and the
        // network message shows.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base_url", "http://127.0.0.1:" + port + "/service/");
        try {
            SelectActivities menu = open(SelectActivities.class, new Intent(app, SelectActivities.class).putExtra("title", "Activities"));
            menu.findViewById(R.id.walking_tourlayout).performClick();
            waitFor(() -> app.getString(R.string.checkNetworkTry).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            // startBackend runs even when an assertion fails, after api.base_url was pointed at
            // the closed port.
            AppTestSupport.startBackend();
        }
    }

    // ------------------------------------------------------------ helpers

    private OverAllLeaderboard openBoard(String userId) {
        new PrefManager(app).setUserId(userId);
        OverAllLeaderboard board = open(OverAllLeaderboard.class, new Intent(app, OverAllLeaderboard.class).putExtra("title", "Leader Board"));
        // Waits until the reply has added rows before the caller inspects the board.
        waitFor(() -> ((LinearLayout) board.findViewById(R.id.top10_layout)).getChildCount() > 0);
        return board;
    }

    private static TextView cell(LinearLayout rows, int row, int cell) {
        // Each row is a horizontal LinearLayout of TextViews; cell 0 holds the name.
        return (TextView) ((LinearLayout) rows.getChildAt(row)).getChildAt(cell);
    }

    /** A quiz result straight through the stand-in's API (category 2). */
    private static void record(String userId, int score) throws Exception {
        // Any status other than the success one fails the setup here, before the board is checked.
        assertEquals("quiz_result_success", post("method", "quiz_result", "user_id", userId, "company_id", "1",
                "category_id", "2", "score", String.valueOf(score)).get("status").getAsString());
    }

    private static JsonObject leaderboardRow(String userId) throws Exception {
        // Scans the backend's board for this user's entry, which carries fields such as score and
        // rank.
        for (JsonElement e : post("method", "get_overall_leaderboard", "user_id", userId, "company_id", "1").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        // The user has no entry on the board.
        throw new AssertionError("not on the board: " + userId);
    }
}
