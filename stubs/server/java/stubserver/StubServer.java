// Stand-in for the app's JSON backend (its hosts in the code are placeholders that cannot be had): a small HTTP server on 127.0.0.1 answering every path the app calls from its seed catalogue, and serving the placeholder media it names.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The host of a request does not matter; the catalogue is seed.json, in the app's own JSON keys, and
 * the media are media/ (made by make-media.py), served from the server's own address.
 * It remembers the profiles saved on it; purchases start empty, are never recorded by the server
 * itself, and only a test's own {@link #markPaid} call makes a package paid for an email.
 */
public class StubServer {

    static final Gson GSON = new Gson();

    final HttpServer http;
    final JsonObject seed;
    /**
     * Keys must be all lower case, because handle lower-cases the request path before looking it
     * up here.
     */
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Saved profiles by user_deviceId: a device is known once SaveUserProfiles has saved it. */
    final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Package ids marked paid, by lower-case email; only {@link #markPaid} adds to it. */
    final Map<String, Set<String>> paid = new ConcurrentHashMap<>();

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * The seed has to be parsed before addRoutes, which reads allId from it at once, and the
     * routes are all in place before http.start, so no request meets an empty map; if seed.json is
     * absent the resource stream is null and the constructor throws.
     */
    StubServer(int port) throws IOException {
        try (InputStream in = resource("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        addRoutes();
        // A backlog of 0 lets the JDK server use the system default queue length.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A single context on "/" sends every path to handle, which does the media and route
        // dispatch itself.
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        // Reads the bound address, so after start(0) this is the port the system actually chose.
        return http.getAddress().getPort();
    }

    /** The server's own address, e.g. http://127.0.0.1:41234: media URLs in its answers start with it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** Sets the Android app version that IsDeviceExistV2 reports (the app compares it with its own). */
    public void setAppVersion(double version, boolean forceUpdate) {
        // The row comes from list, which hands out the seed's own objects, so the change shows in
        // every later IsDeviceExistV2 answer; if the seed has no Android row, first gives null and
        // this call throws.
        JsonObject android = first(list("appVersions"), o -> "Android".equals(str(o, "appclient")));
        android.addProperty("version", version);
        android.addProperty("forceupdate", forceUpdate);
    }

    /** Marks a package paid for an email, as the payment service would after a real purchase. */
    public void markPaid(String email, String packageId) {
        paid.computeIfAbsent(email.toLowerCase(Locale.ROOT), e -> ConcurrentHashMap.newKeySet()).add(packageId);
    }

    /** One request: the query string and the JSON body, both read in the app's field names. */
    static class Req {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();

        /**
         * A query parameter wins over a body field of the same name; a missing key gives null.
         */
        String get(String key) {
            if (query.containsKey(key)) return query.get(key);
            return str(body, key);
        }

        int num(String key, int fallback) {
            String v = get(key);
            // Parsed as a double and truncated, so "2.0" and "2.7" both give 2; a non-numeric
            // value throws NumberFormatException, which handle turns into a 500.
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        }
    }

    void addRoutes() {
        // The seed's allId, passed to matches as the wanted value that means every row.
        String all = seed.get("allId").getAsString();
        routes.put("/api/userprofiles/isdeviceexistv2", r -> {
            JsonObject o = new JsonObject();
            o.add("lstAppversion", seed.get("appVersions"));
            o.add("lstContentVersion", seed.get("contentVersions"));
            String device = r.get("DeviceID");
            JsonObject profile = device == null ? null : profiles.get(device);
            // With no DeviceID or an unsaved device, lstResult is null and IsDeviceExist false.
            o.add("lstResult", profile);
            o.addProperty("IsDeviceExist", profile != null);
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/userprofiles/saveuserprofiles", r -> {
            JsonObject o = new JsonObject();
            String device = r.get("user_deviceId");
            if (device == null || device.isEmpty()) {
                o.addProperty("ResultMessage", false);
                o.addProperty("ErrorMessage", "user_deviceId is required");
                return o;
            }
            // The profile is a copy of the body alone, so query parameters are not stored with it.
            JsonObject profile = r.body.deepCopy();
            JsonObject old = profiles.get(device);
            // Saving the same device again keeps its first userprofile_id; a new device gets a
            // random UUID.
            profile.addProperty("userprofile_id", old != null ? str(old, "userprofile_id") : UUID.randomUUID().toString());
            profiles.put(device, profile);
            o.addProperty("ResultMessage", true);
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/offlineapp/getallaudiodata", r -> {
            JsonObject o = ok();
            o.add("lstLanguage", seed.get("languages"));
            o.add("lstCategory", seed.get("categories"));
            // Popular audios are those whose category_id equals the seed's popularCategoryId,
            // compared ignoring case.
            o.add("lstPopular", where("audios", "category_id", str(seed, "popularCategoryId")));
            return o;
        });
        routes.put("/api/audiomaster/getaudiomasterbycategorywithpaging", r -> {
            String cat = r.get("category_id"), sub = r.get("subcategory_id");
            List<JsonObject> found = filter(list("audios"), a -> matches(a, "category_id", cat, all)
                    && matches(a, "subcategory_id", sub, all));
            // Sorted ascending by sort_index before paging, so pages are stable; a row without
            // sort_index makes the request fail with a 500.
            found.sort(Comparator.comparingInt(a -> a.get("sort_index").getAsInt()));
            JsonObject o = ok();
            o.add("lstResult", page(found, r));
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/offlineapp/getallaudiolyricsstory", r -> {
            String audio = r.get("audio_id"), lang = r.get("language_id");
            JsonObject o = ok();
            o.add("lstAudio", where("audios", "audio_id", audio));
            // Lyrics and stories need an exact audio_id match and are empty when audio_id is
            // absent, while lstAudio above matches ignoring case.
            o.add("lstLyrics", array(filter(list("lyrics"), s -> audio != null && audio.equals(str(s, "story_audioid"))
                    && matches(s, "story_languageid", lang, all))));
            o.add("lstStory", array(filter(list("stories"), s -> audio != null && audio.equals(str(s, "story_audioid"))
                    && matches(s, "story_languageid", lang, all))));
            return o;
        });
        routes.put("/api/audiomaster/getaudiomasterbylanguage", r -> {
            // Every story of the audio, the asked-for language first (the story screen offers a language spinner).
            String audio = r.get("AudioID") != null ? r.get("AudioID") : r.get("audio_id");
            String lang = r.get("LanguageID") != null ? r.get("LanguageID") : r.get("language_id");
            List<JsonObject> stories = filter(list("stories"), s -> str(s, "story_audioid").equals(audio));
            // List.sort is stable, so with stories in en, hi, gu order and hi asked for, the
            // answer is hi, en, gu.
            stories.sort(Comparator.comparing(s -> str(s, "story_languageid").equals(lang) ? 0 : 1));
            JsonObject o = new JsonObject();
            o.add("lstResult", where("audios", "audio_id", audio));
            o.add("lstImage", where("images", "audio_id", audio));
            o.add("lstStory", array(stories));
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/fenronormaster/getsingerlist", r -> {
            JsonObject o = new JsonObject();
            o.add("lstResult", seed.get("singers"));
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/offlineapp/getallupdatedgranths", r -> {
            JsonObject o = ok();
            o.add("lstFenronor", seed.get("granths"));
            return o;
        });
        routes.put("/api/offlineapp/getslokdetails", r -> {
            String granth = r.get("fenronor_id"), chapter = r.get("chapter_granthid");
            // Granth and chapter ids are compared exactly; meanings and translations are then
            // joined to the chosen shloks by their shlok_id.
            List<JsonObject> shloks = filter(list("shloks"), s -> str(s, "shlok_granthid").equals(granth)
                    && str(s, "shlok_chapterid").equals(chapter));
            JsonObject o = ok();
            o.add("lstFenronor", where("granths", "fenronor_id", granth));
            o.add("lstChapter", where("chapters", "chapter_id", chapter));
            o.add("lstShlok", array(shloks));
            o.add("lstMeaning", ofShloks("meanings", "smm_shlokid", shloks));
            o.add("lstTranslation", ofShloks("translations", "smt_shlokid", shloks));
            return o;
        });
        routes.put("/api/fenronormaster/getchapterlistbyfenronor", r -> {
            // Chapters of the granth in chapter_sortindex order; the granthid parameter is
            // compared exactly.
            List<JsonObject> chapters = filter(list("chapters"), c -> str(c, "chapter_granthid").equals(r.get("granthid")));
            chapters.sort(Comparator.comparingInt(c -> c.get("chapter_sortindex").getAsInt()));
            JsonObject o = new JsonObject();
            o.add("lstResult", array(chapters));
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/fenronormaster/getshloklistbyfenronorandchapter", r -> {
            List<JsonObject> shloks = filter(list("shloks"), s -> str(s, "shlok_granthid").equals(r.get("granthid"))
                    && str(s, "shlok_chapterid").equals(r.get("chapterid")));
            shloks.sort(Comparator.comparingInt(s -> s.get("shlok_sortindex").getAsInt()));
            JsonObject o = new JsonObject();
            o.add("lstResult", page(shloks, r));
            o.addProperty("ErrorMessage", "");
            return o;
        });
        routes.put("/api/fenronormaster/getmeaningandtranslationlistbyshlok", r -> {
            JsonObject o = ok();
            o.add("lstMeaning", where("meanings", "smm_shlokid", r.get("shlokid")));
            o.add("lstTranslation", where("translations", "smt_shlokid", r.get("shlokid")));
            return o;
        });
        routes.put("/api/packagesubscription/packagelistget", r -> {
            JsonObject o = ok();
            o.add("lstResult", seed.get("packages"));
            return o;
        });
        routes.put("/api/packagesubscription/purchasedpackagelistget", r -> {
            Set<String> ids = paidFor(r.get("subuser_email"));
            JsonObject o = ok();
            // An email with nothing marked paid, or no email at all, gets an empty list.
            o.add("lstResult", array(filter(list("packages"), p -> ids.contains(str(p, "package_id")))));
            return o;
        });
        routes.put("/api/packagesubscription/savesubscriberuser", r -> {
            // A submit records nothing: it answers the package's standing for the email, unpaid
            // (with a message saying so) unless a test has marked it paid, with the granths it
            // opens only when paid.
            String email = r.get("subuser_email"), pack = r.get("subpack_packageid");
            // The package is found by exact id; an unknown id answers EntryStatus false with a
            // message and no subscription.
            JsonObject p = first(list("packages"), x -> str(x, "package_id").equals(pack));
            if (p == null) {
                JsonObject o = ok();
                o.getAsJsonObject("FormResult").addProperty("EntryStatus", false);
                o.getAsJsonObject("FormResult").addProperty("Messages", "No such package");
                return o;
            }
            boolean isPaid = paidFor(email).contains(pack);
            JsonObject sub = new JsonObject();
            // A new packsub_id is made on every call, since nothing is kept between submits.
            sub.addProperty("packsub_id", UUID.randomUUID().toString());
            sub.addProperty("packsub_packageid", pack);
            sub.addProperty("packsub_subuserid", email);
            sub.addProperty("packsub_purchasestatus", isPaid ? 1 : 0);
            sub.addProperty("packsub_purchasestatusname", isPaid ? "Paid" : "Unpaid");
            sub.addProperty("packsub_status", 1);
            // package_granthlist is split on bare commas without trimming, so "g1,g2" opens g1 and
            // g2, while "g1, g2" would look for " g2" and open only g1.
            List<String> granths = isPaid ? List.of(str(p, "package_granthlist").split(",")) : List.of();
            JsonObject o = ok();
            if (!isPaid) {
                o.getAsJsonObject("FormResult").addProperty("Messages", "Payment not received yet: the package is not active.");
            }
            o.add("lstFenronor", array(filter(list("granths"), g -> granths.contains(str(g, "fenronor_id")))));
            o.add("objENTPSM", sub);
            return o;
        });
        routes.put("/api/youtubemaster/getyoutubelist", r -> {
            JsonObject o = new JsonObject();
            // getAsString turns a JSON number 1 into "1", so both a number and a string flag
            // match.
            o.add("lstVideo", where("videos", "youtube_is_active", "1"));
            o.addProperty("ErrorMessage", "");
            return o;
        });
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // A path with ".." skips the media branch and then finds no route, so it gets a 404.
            if (path.startsWith("/media/") && !path.contains("..")) {
                // The path minus its leading slash, e.g. media/a.png, is looked up as a class
                // resource; anything not ending in .png is served as audio/wav.
                try (InputStream in = resource(path.substring(1))) {
                    if (in == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        send(ex, 200, path.endsWith(".png") ? "image/png" : "audio/wav", in.readAllBytes());
                    }
                }
                return;
            }
            // Lower-casing lets /api/UserProfiles/IsDeviceExistV2 reach the same route as its
            // lower-case form.
            Function<Req, Object> route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Req req = new Req();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                // The raw query is split before decoding, so an encoded & or = inside a value
                // stays part of that value.
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    // Pairs without "=" or with an empty name are skipped; a repeated name keeps
                    // its last value.
                    if (eq > 0) req.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            // Only a body starting with "{" is parsed; a form or array body leaves the empty
            // object, and malformed JSON throws and gives a 500.
            if (body.startsWith("{")) req.body = JsonParser.parseString(body).getAsJsonObject();
            String json;
            // Routes run one at a time under the server's monitor, so a route never sees another
            // request's half-made changes.
            synchronized (this) {
                json = GSON.toJson(route.apply(req));
            }
            send(ex, 200, "application/json; charset=utf-8", json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the JDK server there is no body; 0 would mean a chunked one.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static InputStream resource(String name) {
        // The relative name resolves inside the stubserver package of the classpath, and a missing
        // resource gives null.
        return StubServer.class.getResourceAsStream(name);
    }

    static String decode(String s) {
        try {
            // Every JVM supports UTF-8, so the catch below is not reached in practice.
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh object on each call, so a route may change its FormResult without affecting other
     * answers.
     */
    static JsonObject ok() {
        JsonObject form = new JsonObject();
        form.addProperty("EntryStatus", true);
        form.addProperty("isExecption", false);
        form.add("Message", new JsonArray());
        form.addProperty("Messages", "");
        form.addProperty("ReturnID", "");
        JsonObject o = new JsonObject();
        o.add("FormResult", form);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Gives null for a null row, a missing key or a JSON null; other values come back as their
        // string form.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An empty value or the all-zero id asks for every value of the key. */
    static boolean matches(JsonObject o, String key, String wanted, String all) {
        // The comparison ignores case; a row lacking the key never matches a non-empty, specific
        // wanted value.
        return wanted == null || wanted.isEmpty() || wanted.equals(all) || wanted.equalsIgnoreCase(str(o, key));
    }

    List<JsonObject> list(String table) {
        List<JsonObject> out = new ArrayList<>();
        // A new list holds the seed's own row objects, so callers can sort or filter it without
        // reordering the seed, but changes to a row change the seed.
        for (JsonElement e : seed.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (keep.test(o)) out.add(o);
        return out;
    }

    static JsonObject first(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> found = filter(rows, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    JsonArray where(String table, String key, String value) {
        // A null value matches nothing, giving an empty array; otherwise the match ignores case.
        return array(filter(list(table), o -> value != null && value.equalsIgnoreCase(str(o, key))));
    }

    JsonArray ofShloks(String table, String key, List<JsonObject> shloks) {
        List<String> ids = new ArrayList<>();
        for (JsonObject s : shloks) ids.add(str(s, "shlok_id"));
        // Keeps rows whose key is one of the given shloks' ids, e.g. meanings whose smm_shlokid is
        // among them.
        return array(filter(list(table), o -> ids.contains(str(o, key))));
    }

    /** PageStart is 1-based (else PageNo, 1-based, counts pages); a missing or 0 PageSize means 10. */
    static JsonArray page(List<JsonObject> rows, Req r) {
        // A PageSize of 0, a negative one or none at all falls back to 10.
        int size = r.num("PageSize", 0) > 0 ? r.num("PageSize", 0) : 10;
        // PageStart=7 gives index 6; otherwise PageNo=3 with size 5 gives index 10, and a PageNo
        // of 0 or below gives 0.
        int start = r.num("PageStart", 0) > 0 ? r.num("PageStart", 0) - 1 : Math.max(r.num("PageNo", 1) - 1, 0) * size;
        // Both ends are clamped to the row count, so a start past the end gives an empty page, not
        // an exception.
        return array(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
    }

    Set<String> paidFor(String email) {
        // Returns an empty set for a null or unknown email, so callers need no null check.
        return email == null ? Set.of() : paid.getOrDefault(email.toLowerCase(Locale.ROOT), Set.of());
    }

    /** Command line: runs until stopped; args: [port (0 = a free one)] [Android app version to report]. */
    public static void main(String[] args) throws IOException {
        // Without arguments the command line uses port 8080, unlike start(), which picks a free
        // port.
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1 && !args[1].isEmpty()) server.setAppVersion(Double.parseDouble(args[1]), false);
        System.out.println("stand-in server listening on " + server.baseUrl() + " (Ctrl-C stops it)");
    }
}
