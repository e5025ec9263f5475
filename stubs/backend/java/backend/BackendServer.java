// Stand-in for the app's backend server (not available here): answers the app's actions from seed.json and in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves POST rest_api and POST / (JSON body, action in "method"), POST upload_image (multipart) and
 * GET images/name under /service/. Seed data comes from stubs/backend/seed.json (System property
 * "backend.seed"); users, likes, favourites, comments, viewed campaigns, quiz scores and uploads live
 * in memory for the life of the process.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static String base;

    private static JsonObject seed;
    private static Path imageDir;
    private static final Map<String, JsonObject> exhibits = new LinkedHashMap<>();
    private static final Map<String, JsonObject> sensors = new LinkedHashMap<>();
    private static final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    private static final Map<String, JsonObject> categories = new LinkedHashMap<>();

    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Set<String> likes = new HashSet<>();
    private static final Set<String> favorites = new LinkedHashSet<>();
    private static final Map<String, Map<String, String>> comments = new HashMap<>();
    private static final Set<String> viewed = new LinkedHashSet<>();
    private static final Map<String, Map<String, Integer>> scores = new LinkedHashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextUserId = 1;

    /** Starts the server once on 127.0.0.1 with a free port; returns and publishes the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                loadSeed(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/service/", BackendServer::handle);
                server.setExecutor(Executors.newFixedThreadPool(4));
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/";
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        System.setProperty("api.base_url", base);
        return base;
    }

    private static void loadSeed(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, JsonObject.class);
        }
        imageDir = file.toAbsolutePath().getParent().resolve("images");
        for (JsonElement e : seed.getAsJsonArray("exhibits")) {
            JsonObject ex = e.getAsJsonObject();
            exhibits.put(s(ex, "exhibit_id"), ex);
            for (JsonElement se : ex.getAsJsonArray("sensors")) {
                JsonObject sensor = se.getAsJsonObject().deepCopy();
                sensor.addProperty("exhibit_id", s(ex, "exhibit_id"));
                sensor.add("campaigns", ex.getAsJsonArray("campaigns"));
                sensors.put(s(sensor, "sensor_id"), sensor);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("other_sensors")) {
            sensors.put(s(e.getAsJsonObject(), "sensor_id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            campaigns.put(s(e.getAsJsonObject(), "campaign_id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.put(s(e.getAsJsonObject(), "category_id"), e.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/service/".length());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("images/")) {
                serveImage(ex, path.substring("images/".length()));
            } else if (ex.getRequestMethod().equals("POST") && path.equals("upload_image")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                sendJson(ex, 200, upload(Multipart.parse(type, body)));
            } else if (ex.getRequestMethod().equals("POST") && (path.equals("rest_api") || path.isEmpty())) {
                JsonObject req;
                try {
                    req = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                } catch (RuntimeException e) {
                    req = null;
                }
                JsonObject answer = req == null ? null : answer(req);
                if (answer == null) {
                    sendJson(ex, 400, o("status", "unknown_method"));
                } else {
                    sendJson(ex, 200, answer);
                }
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, o("status", "server_error", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (BackendServer.class) {
            bytes = uploads.get(name);
        }
        if (bytes == null && name.matches("[A-Za-z0-9._-]+") && Files.isRegularFile(imageDir.resolve(name))) {
            bytes = Files.readAllBytes(imageDir.resolve(name));
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- actions

    private static synchronized JsonObject answer(JsonObject q) {
        String uid = s(q, "user_id");
        JsonObject user = users.get(uid);
        JsonObject links = seed.getAsJsonObject("links");
        switch (s(q, "method")) {
            case "get_dashboard_images": {
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("dashboard_images").entrySet()) {
                    JsonObject tile = e.getValue().getAsJsonObject();
                    data.add(e.getKey(), o("image", img(s(tile, "image")), "text", s(tile, "text")));
                }
                return o("status", "dashboardimages_success", "data", data);
            }
            case "search_inductee_link":
            case "event_link":
            case "search_collection_link":
            case "education_link":
            case "nomination_link":
            case "donation_link":
                return user == null && !uid.isEmpty() ? fail() : o("status", "success", s(q, "method"), s(links, s(q, "method")));
            case "get_donation_link":
                return user == null && !uid.isEmpty() ? fail() : o("status", "success", "donation_link", s(links, "donation_link"));
            // signed out ("") gets the link; a user id this server does not know gets "fail"
            case "get_walking_tour":
                return user == null && !uid.isEmpty() ? fail() : o("status", "success", "walking_tour_link", s(links, "walking_tour_link"));
            case "get_scavenger_hunt":
                return user == null && !uid.isEmpty() ? fail() : o("status", "success", "scavenger_hunt_link", s(links, "scavenger_hunt_link"));
            case "get_social_media_links": {
                JsonObject a = seed.getAsJsonObject("social").deepCopy();
                a.addProperty("status", "success");
                return a;
            }
            case "get_business_info": {
                if (!uid.trim().isEmpty() && user == null) {
                    return fail();
                }
                JsonObject b = seed.getAsJsonObject("business_info").deepCopy();
                b.addProperty("logo", img(s(b, "logo")));
                return o("status", "businessinfo_success", "businessData", b);
            }
            case "get_unique_beacons": {
                JsonArray data = new JsonArray();
                for (JsonObject se : sensors.values()) {
                    data.add(o("uuid", s(se, "uuid").toLowerCase(), "major", s(se, "major"), "minor", s(se, "minor"),
                            "sensor_id", s(se, "sensor_id"), "assigned_type", s(se, "assigned_type"),
                            "business_name", s(se, "business_name")));
                }
                JsonObject ads = seed.getAsJsonObject("ads");
                return o("status", "beacon_success", "data", data, "dashboard_ads", img(s(ads, "dashboard_ads")),
                        "dashboard_ads_link", s(ads, "dashboard_ads_link"), "menu_ads", img(s(ads, "menu_ads")),
                        "menu_ads_link", s(ads, "menu_ads_link"));
            }
            case "get_categories": {
                JsonArray data = new JsonArray();
                for (JsonObject c : categories.values()) {
                    data.add(o("category_id", s(c, "category_id"), "name", s(c, "name"), "image", img(s(c, "image"))));
                }
                return o("status", "categories_success", "data", data);
            }
            case "get_quiz": {
                JsonObject c = categories.get(s(q, "category_id"));
                return c == null ? fail() : o("status", "quiz_success", "data", c.getAsJsonArray("questions"));
            }
            case "quiz_result":
                return quizResult(q, uid, user);
            case "get_overall_leaderboard": {
                JsonArray data = new JsonArray();
                for (Object[] row : ranked(null)) {
                    data.add(o("user_id", row[0], "name", fullName(users.get((String) row[0])), "rank", String.valueOf(row[2]),
                            "score", row[1]));
                }
                return o("status", "quiz_result_success", "data", data);
            }
            case "get_frames": {
                JsonArray data = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("frames")) {
                    data.add(o("frame_image", img(s(e.getAsJsonObject(), "frame_image"))));
                }
                return o("status", "frames_success", "data", data);
            }
            case "normal_signup":
                return signUp(q);
            case "update_user_account":
                if (user == null) {
                    return fail();
                }
                putIfGiven(user, "age", s(q, "age"));
                putIfGiven(user, "gender", s(q, "gender"));
                putIfGiven(user, "reg_id", s(q, "reg_id"));
                putIfGiven(user, "phone", s(q, "mobile"));
                putIfGiven(user, "city", s(q, "city"));
                putIfGiven(user, "state", s(q, "state"));
                return o("status", "update success", "user_id", uid);
            case "normal_login": {
                JsonObject u = userByEmail(s(q, "email"));
                if (u == null) {
                    return o("status", "user_not_found");
                }
                return s(u, "password").equals(s(q, "password")) ? o("status", "success", "user_id", s(u, "user_id"))
                        : o("status", "wrong_password");
            }
            case "forgot_password": {
                JsonObject u = userByEmail(s(q, "email"));
                if (u == null) {
                    return fail();
                }
                u.addProperty("password", newPassword());
                mail(s(u, "email"), s(u, "password"));
                return o("status", "success");
            }
            case "get_profile": {
                if (user == null) {
                    return fail();
                }
                JsonObject data = new JsonObject();
                for (String k : new String[]{"first_name", "last_name", "email", "gender", "phone", "state", "city", "country", "age", "profile_image"}) {
                    data.addProperty(k, s(user, k));
                }
                return o("status", "profiledata_success", "data", data);
            }
            case "update_profile":
                if (user == null) {
                    return fail();
                }
                for (String k : new String[]{"first_name", "last_name", "gender", "phone", "country", "age", "city", "state", "device_id", "platform"}) {
                    user.addProperty(k, s(q, k));
                }
                return o("status", "update_success");
            case "sensor_assigned":
                return q.has("uuid") ? beaconCampaigns(q, uid) : exhibitData(q, uid);
            case "get_sensors_assets_data":
                return gridData(q);
            case "exhibit_like":
            case "exhibit_favorites": {
                String exId = s(q, "exhibit_id");
                if (user == null || !exhibits.containsKey(exId)) {
                    return fail();
                }
                boolean like = s(q, "method").equals("exhibit_like");
                boolean added = (like ? likes : favorites).add(exId + "|" + uid);
                return o("status", added ? "success" : like ? "already liked" : "already saved");
            }
            case "exhibit_comment":
            case "update_exhibit_comment": {
                String exId = s(q, "exhibit_id");
                String text = s(q, "comment").trim();
                if (user == null || !exhibits.containsKey(exId) || text.isEmpty()) {
                    return fail();
                }
                Map<String, String> byUser = comments.computeIfAbsent(exId, k -> new LinkedHashMap<>());
                boolean update = s(q, "method").equals("update_exhibit_comment");
                if (update && !byUser.containsKey(uid)) {
                    return fail();
                }
                byUser.put(uid, text);
                return o("status", update ? "update_comment_success" : "success");
            }
            case "get_favorites": {
                if (user == null) {
                    return fail();
                }
                JsonArray list = new JsonArray();
                for (String key : favorites) {
                    if (key.endsWith("|" + uid)) {
                        list.add(listItem(exhibits.get(key.substring(0, key.indexOf('|')))));
                    }
                }
                return o("status", "favorites_success", "data", list);
            }
            case "get_exhibit_list": {
                JsonArray list = new JsonArray();
                for (JsonObject e : exhibits.values()) {
                    list.add(listItem(e));
                }
                return o("status", "exhibits_success", "data", list);
            }
            case "set_view_campaign": {
                String id = s(q, "campaign_id");
                if (!campaigns.containsKey(id)) {
                    return fail();
                }
                viewed.add(viewer(uid, s(q, "device_id")) + "|" + id);
                return o("status", "success");
            }
            case "get_viewed_campaigns": {
                JsonArray list = new JsonArray();
                String who = viewer(uid, s(q, "device_id"));
                for (String key : viewed) {
                    if (key.startsWith(who + "|")) {
                        list.add(campaign(key.substring(who.length() + 1)));
                    }
                }
                return o("status", "campaigns_success", "data", list);
            }
            default:
                return null;
        }
    }

    private static JsonObject signUp(JsonObject q) {
        String email = s(q, "email").trim();
        if (email.isEmpty()) {
            return fail();
        }
        JsonObject known = userByEmail(email);
        if (known != null) {
            return o("status", "user exist", "user_id", s(known, "user_id"));
        }
        String id = String.valueOf(nextUserId++);
        String name = s(q, "name").trim();
        int space = name.indexOf(' ');
        JsonObject u = o("user_id", id, "email", email, "password", newPassword(),
                "first_name", space < 0 ? name : name.substring(0, space), "last_name", space < 0 ? "" : name.substring(space + 1).trim(),
                "phone", s(q, "mobile"), "age", s(q, "age"), "gender", s(q, "gender"), "reg_id", s(q, "reg_id"),
                "city", s(q, "city"), "state", s(q, "state"), "country", s(q, "country"), "profile_image", "");
        users.put(id, u);
        mail(email, s(u, "password"));
        return o("status", "success", "user_id", id);
    }

    private static JsonObject quizResult(JsonObject q, String uid, JsonObject user) {
        String cat = s(q, "category_id");
        int score;
        try {
            score = Integer.parseInt(s(q, "score").trim());
        } catch (NumberFormatException e) {
            return fail();
        }
        if (user == null || !categories.containsKey(cat)) {
            return fail();
        }
        scores.computeIfAbsent(uid, k -> new LinkedHashMap<>()).merge(cat, score, Math::max);
        String rank = "";
        for (Object[] row : ranked(cat)) {
            if (row[0].equals(uid)) {
                rank = String.valueOf(row[2]);
            }
        }
        return o("status", "quiz_result_success", "score", String.valueOf(score), "rank", rank);
    }

    /** Rows {user_id, score, rank} by best score in one category, or by the sum of best scores (cat null). */
    private static List<Object[]> ranked(String cat) {
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : scores.entrySet()) {
            Integer total = e.getValue().get(cat);
            if (cat == null) {
                total = e.getValue().values().stream().mapToInt(Integer::intValue).sum();
            }
            if (total != null) {
                rows.add(new Object[]{e.getKey(), total, 0});
            }
        }
        rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i)[2] = i > 0 && rows.get(i)[1].equals(rows.get(i - 1)[1]) ? rows.get(i - 1)[2] : i + 1;
        }
        return rows;
    }

    /** sensor_assigned with sensor_id / exhibit_id: the exhibit page data (ExhibitDataResponse). */
    private static JsonObject exhibitData(JsonObject q, String uid) {
        JsonObject ex = exhibits.get(s(q, "exhibit_id"));
        String sensorId = "";
        JsonObject sensor = null;
        if (ex == null) {
            for (String id : s(q, "sensor_id").split(",")) {
                JsonObject se = sensors.get(id.trim());
                // the first sensor of an exhibit wins; else the first known sensor (campaigns only)
                if (se != null && (sensor == null || ex == null && exhibits.containsKey(s(se, "exhibit_id")))) {
                    sensor = se;
                    sensorId = id.trim();
                    ex = exhibits.get(s(se, "exhibit_id"));
                }
            }
            if (sensor == null) {
                return o("status", "fail", "sensor_id", "");
            }
        }
        JsonArray camps = unviewed(ex != null ? ex.getAsJsonArray("campaigns") : sensor.getAsJsonArray("campaigns"),
                viewer(uid, s(q, "device_id")));
        JsonObject a = o("status", "assigned_success", "sensor_id", sensorId, "exhibit_assigned", ex != null ? "yes" : "no",
                "campaigns", camps);
        if (ex != null) {
            a.add("exhibit_data", exhibitDetails(ex, uid));
        }
        return a;
    }

    private static JsonObject exhibitDetails(JsonObject ex, String uid) {
        String id = s(ex, "exhibit_id");
        Map<String, String> cm = comments.getOrDefault(id, Map.of());
        JsonArray texts = new JsonArray();
        cm.forEach((u, c) -> texts.add(o("user_id", u, "user_name", fullName(users.get(u)), "comment", c)));
        int likeCount = 0;
        for (String key : likes) {
            likeCount += key.startsWith(id + "|") ? 1 : 0;
        }
        JsonArray images = new JsonArray();
        ex.getAsJsonArray("exhibit_images").forEach(e -> images.add(img(e.getAsString())));
        JsonArray videos = new JsonArray();
        for (JsonElement e : ex.getAsJsonArray("video")) {
            videos.add(o("video_link", s(e.getAsJsonObject(), "video_link"), "thumbnail_image", img(s(e.getAsJsonObject(), "thumbnail_image"))));
        }
        JsonObject share = ex.getAsJsonObject("share_data").deepCopy();
        if (share.has("gmail_image")) {
            share.addProperty("gmail_image", img(s(share, "gmail_image")));
        }
        share.addProperty("fb_image", img(s(share, "fb_image")));
        return o("exhibit_id", id, "asset_name", s(ex, "asset_name"), "description", s(ex, "description"),
                "booth_no", s(ex, "booth_no"), "promo_image", img(s(ex, "promo_image")), "exhibit_ads", img(s(ex, "exhibit_ads")),
                "exhibit_ads_link", s(ex, "exhibit_ads_link"), "auto_play", s(ex, "auto_play"),
                // a visitor who is not logged in has no like, save or comment flags
                "like", uid.isEmpty() ? null : yesNo(likes.contains(id + "|" + uid)),
                "save", uid.isEmpty() ? null : yesNo(favorites.contains(id + "|" + uid)),
                "comment", uid.isEmpty() ? null : yesNo(cm.containsKey(uid)), "likes", String.valueOf(likeCount), "comments", String.valueOf(cm.size()),
                "comment_texts", texts, "exhibit_images", images, "music_link", ex.getAsJsonArray("music_link"),
                "video", videos, "share_data", share);
    }

    /** sensor_assigned with uuid/major/minor (NotifyCampaigns): the campaigns of that beacon's sensor. */
    private static JsonObject beaconCampaigns(JsonObject q, String uid) {
        for (JsonObject se : sensors.values()) {
            if (s(se, "uuid").equalsIgnoreCase(s(q, "uuid")) && s(se, "major").equals(s(q, "major"))
                    && s(se, "minor").equals(s(q, "minor"))) {
                return o("status", "assigned_success", "sensor_id", s(se, "sensor_id"),
                        "campaigns", unviewed(se.getAsJsonArray("campaigns"), users.containsKey(uid) ? viewer(uid, "") : null));
            }
        }
        return o("status", "not_assigned");
    }

    private static JsonObject gridData(JsonObject q) {
        JsonArray exhibitRows = new JsonArray();
        JsonArray campaignRows = new JsonArray();
        Set<String> seen = new HashSet<>();
        boolean known = false;
        for (String id : s(q, "sensor_ids").split(",")) {
            JsonObject se = sensors.get(id.trim());
            if (se == null) {
                continue;
            }
            known = true;
            JsonObject ex = exhibits.get(s(se, "exhibit_id"));
            if (ex != null && seen.add(s(ex, "exhibit_id"))) {
                JsonObject row = listItem(ex);
                row.addProperty("sensor_id", id.trim());
                exhibitRows.add(row);
            } else if (ex == null && se.getAsJsonArray("campaigns").size() > 0) {
                campaignRows.add(o("sensor_id", id.trim(), "campaigns", unviewed(se.getAsJsonArray("campaigns"), null)));
            }
        }
        return known ? o("status", "assets_data_success", "exhibits_data", exhibitRows, "campaigns_data", campaignRows) : fail();
    }

    private static JsonObject upload(Map<String, Multipart.Part> parts) {
        Multipart.Part image = parts.get("image");
        Multipart.Part userPart = parts.get("user_id");
        synchronized (BackendServer.class) {
            JsonObject user = userPart == null ? null : users.get(userPart.text().trim());
            if (user == null || image == null || image.data.length == 0) {
                return fail();
            }
            boolean png = image.data.length > 3 && image.data[0] == (byte) 0x89 && image.data[1] == 'P';
            String name = "upload_" + s(user, "user_id") + "_" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
            uploads.put(name, image.data);
            user.addProperty("profile_image", base + "images/" + name);
            return o("status", "upload_success", "profile_image", base + "images/" + name);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject listItem(JsonObject ex) {
        JsonArray images = ex.getAsJsonArray("exhibit_images");
        String image = images.size() > 0 ? images.get(0).getAsString() : s(ex, "promo_image");
        return o("exhibit_id", s(ex, "exhibit_id"), "exhibit_name", s(ex, "asset_name"), "exhibit_image", img(image));
    }

    private static JsonObject campaign(String id) {
        JsonObject c = campaigns.get(id).deepCopy();
        if (s(c, "campain_type").equalsIgnoreCase("Image")) {
            c.addProperty("campaign_content", img(s(c, "campaign_content")));
        }
        return c;
    }

    /** The campaigns (ids) not yet marked viewed by this viewer (all of them for a null viewer). */
    private static JsonArray unviewed(JsonArray ids, String who) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ids) {
            if (who == null || !viewed.contains(who + "|" + e.getAsString())) {
                list.add(campaign(e.getAsString()));
            }
        }
        return list;
    }

    /** Viewed campaigns are kept per logged-in user, else per device. */
    private static String viewer(String uid, String deviceId) {
        return users.containsKey(uid) ? "user:" + uid : "device:" + deviceId;
    }

    private static JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (s(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private static String fullName(JsonObject u) {
        return u == null ? "" : (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    private static void putIfGiven(JsonObject o, String key, String value) {
        if (!value.isEmpty()) {
            o.addProperty(key, value);
        }
    }

    private static String newPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    /** Records the mail the server would send: one line "email password" in the mailbox file. */
    private static void mail(String email, String password) {
        Path box = Paths.get(System.getProperty("backend.mailbox", "target/backend-mailbox.txt"));
        try {
            if (box.toAbsolutePath().getParent() != null) {
                Files.createDirectories(box.toAbsolutePath().getParent());
            }
            Files.write(box, (email + " " + password + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException("mailbox not writable: " + box, e);
        }
    }

    /** A seed image name becomes this server's URL for it; full URLs and "" stay as they are. */
    private static String img(String name) {
        return name.isEmpty() || name.contains("://") ? name : base + "images/" + name;
    }

    private static String yesNo(boolean b) {
        return b ? "yes" : "no";
    }

    private static JsonObject fail() {
        return o("status", "fail");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }
}
