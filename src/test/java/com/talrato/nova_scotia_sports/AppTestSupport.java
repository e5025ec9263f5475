package com.talrato.nova_scotia_sports;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.talrato.nova_scotia_sports.api.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app against the backend stand-in: starts screens as the app does and waits for replies. */
public class AppTestSupport {

    public static void startBackend() {
        BackendServer.start();
    }

    /** Loops the main looper until the condition holds (a Retrofit reply arrives there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The next activity the app started, checked to be of the given class. */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** Posts one action to the stand-in's rest_api, as the app's Retrofit calls do. */
    public static JsonObject post(String... kv) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.getBaseUrl() + "rest_api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** A user signed up at the stand-in (as on another device): the user id. */
    public static String signUp(String name, String email) throws IOException {
        return post("method", "normal_signup", "name", name, "email", email).get("user_id").getAsString();
    }

    /** The last password the stand-in mailed to this email. */
    public static String password(String email) throws IOException {
        String password = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("backend.mailbox", "target/backend-mailbox.txt")))) {
            if (line.startsWith(email + " ")) {
                password = line.substring(email.length() + 1);
            }
        }
        return password;
    }

    /** Waits until the latest screen the app started is of that class and hands back its intent. */
    public static Intent started(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && new Intent(app, screen).filterEquals(shadowOf(app).peekNextStartedActivity().cloneFilter()));
        return nextStarted(screen);
    }

    /** Loops the main looper a second: the replies on their way arrive, or nothing happens. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the view in the screen or dialog. */
    public static String text(Object screen, int id) {
        return ((TextView) (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id))).getText().toString();
    }

    private static HttpServer fake;
    private static volatile String reply;
    /** The last request body the local answerer got. */
    public static volatile String sent;
    /** How many requests the local answerer got. */
    public static final AtomicInteger requests = new AtomicInteger();

    /** Points the app at a local answerer that returns this body ("" = HTTP 500) and keeps the request. */
    public static void fakeBackend(String body) throws IOException {
        if (fake == null) {
            fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            fake.createContext("/", exchange -> {
                requests.incrementAndGet();
                sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(bytes.length == 0 ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            fake.start();
        }
        reply = body;
        System.setProperty("api.base_url", "http://127.0.0.1:" + fake.getAddress().getPort() + "/service/");
    }

    /** Starts the screen the app asked for, with the app's own intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
