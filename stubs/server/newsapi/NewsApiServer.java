// Stand-in for the app's PHP news API, which can't be had here: a small working server that keeps
// its own data (news-api.json beside this file, read at start) and answers each endpoint by the
// path's last segment, whatever host the URL names. The app reaches it through the JVM's
// http.proxyHost/http.proxyPort settings, pointed at 127.0.0.1 and this server's port.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsApiServer {
    public static final String DATA = "stubs/server/newsapi/news-api.json";
    private static final int PAGE = 15;

    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> news = new ArrayList<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    /** Every request's parameters, with its endpoint under "endpoint", in the order they came. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    public NewsApiServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        JSONArray items = data.getJSONArray("news");
        for (int i = 0; i < items.length(); i++) {
            news.add(items.getJSONObject(i));
        }
        sortNewestFirst();
        JSONObject liked = data.getJSONObject("likes");
        for (Iterator<String> users = liked.keys(); users.hasNext(); ) {
            String user = users.next();
            Set<Integer> ids = likes.computeIfAbsent(user, u -> new HashSet<>());
            JSONArray list = liked.getJSONArray(user);
            for (int i = 0; i < list.length(); i++) {
                ids.add(list.getInt(i));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes one more news item, as the API's editors would. */
    public synchronized void publish(JSONObject item) {
        news.add(item);
        sortNewestFirst();
    }

    private void sortNewestFirst() {
        news.sort((a, b) -> Long.compare(time(b), time(a)));
    }

    private static long time(JSONObject item) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(item.optString("news_time")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        q.put("endpoint", endpoint);
        received.add(q);
        int status = 200;
        String body;
        try {
            synchronized (this) {
                body = answer(endpoint, q);
            }
            if (body == null) {
                status = 404;
                body = "not found: " + path;
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "bad request: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String type = body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private String answer(String endpoint, Map<String, String> q) throws JSONException {
        switch (endpoint) {
            case "getAllnews.php": {
                String category = q.getOrDefault("category", "all");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject item : news) {
                    if (category.equals("all") || category.equals(item.getString("cat_name"))) {
                        list.add(item);
                    }
                }
                return page(list, q).toString();
            }
            case "getAllLikednews.php": {
                Set<Integer> liked = likes.getOrDefault(q.get("userid"), new HashSet<>());
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject item : news) {
                    if (liked.contains(item.getInt("id"))) {
                        list.add(item);
                    }
                }
                return page(list, q).toString();
            }
            case "getNewsById.php": {
                JSONObject item = find(q.get("id"));
                return item == null ? null : withLike(item, q.get("userid")).toString();
            }
            case "getAllCategory.php":
                return data.getJSONArray("categories").toString();
            case "getLatestNews.php":
                return new JSONObject().put("id", news.get(0).getInt("id")).toString();
            case "getLatestNews2.php": {
                JSONObject newest = news.get(0);
                return new JSONObject().put("headline", newest.getString("headline"))
                        .put("image_url", newest.getString("image_url"))
                        .put("link", newest.getString("link")).toString();
            }
            case "setFavouriteNews.php": {
                JSONObject item = find(q.get("newsid"));
                if (item == null) {
                    return null;
                }
                Set<Integer> liked = likes.computeIfAbsent(q.get("userid"), u -> new HashSet<>());
                int id = item.getInt("id");
                boolean favourite = liked.add(id);
                if (!favourite) {
                    liked.remove(id);
                }
                item.put("like_count", item.getInt("like_count") + (favourite ? 1 : -1));
                return new JSONObject().put("isFavourite", favourite).toString();
            }
            case "setSharedNews.php": {
                JSONObject item = find(q.get("quoteid"));
                if (item == null) {
                    return null;
                }
                item.put("share_count", item.getInt("share_count") + 1);
                return status(true);
            }
            case "setRating.php":
                return status(has(q, "userid", "rating"));
            case "getForceUpdate.php": {
                long minimum = data.getJSONObject("min_version").optLong(q.getOrDefault("package", ""), 0);
                return Long.parseLong(q.getOrDefault("version", "0")) < minimum ? "nothing_test" : "up_to_date";
            }
            case "getUserId.php":
                return users.computeIfAbsent(q.getOrDefault("deviceid", ""), d -> String.valueOf(101 + users.size()));
            case "sendContactUs.php":
                return status(has(q, "name", "email", "phone", "message"));
            case "sendAddNewspaper.php":
                return status(has(q, "name", "email", "phone", "message", "agency")
                        && (has(q, "website") || has(q, "paper")));
            case "getApiKey.php": {
                JSONArray keys = new JSONArray();
                String key = data.getJSONObject("api_keys").optString(q.getOrDefault("package", ""), "");
                if (!key.isEmpty()) {
                    keys.put(new JSONObject().put("apikey", key));
                }
                return keys.toString();
            }
            case "getLiveList.php":
                return data.getJSONArray("live").toString();
            case "getNewsVideos.php":
                return data.getJSONArray("videos").toString();
            case "getRashiList.php":
                return data.getJSONArray("rashi").toString();
            case "getNewsPapers.php":
                return data.getJSONArray("papers").toString();
            case "getWebNews.php":
                return data.getJSONArray("webnews").toString();
            default:
                return null;
        }
    }

    private JSONArray page(List<JSONObject> list, Map<String, String> q) throws JSONException {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(list.size(), offset + PAGE); i++) {
            page.put(withLike(list.get(i), q.get("userid")));
        }
        return page;
    }

    private JSONObject withLike(JSONObject item, String user) throws JSONException {
        boolean liked = likes.getOrDefault(user, new HashSet<>()).contains(item.getInt("id"));
        return new JSONObject(item.toString()).put("isliked", liked);
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONObject item : news) {
            if (String.valueOf(item.getInt("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean has(Map<String, String> q, String... names) {
        for (String name : names) {
            if (q.getOrDefault(name, "").trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String status(boolean ok) throws JSONException {
        return new JSONObject().put("status", ok).toString();
    }

    /** Starts the server alone: java newsapi.NewsApiServer [port], 8089 by default. */
    public static void main(String[] args) throws Exception {
        NewsApiServer server = new NewsApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("News API stand-in on 127.0.0.1:" + server.port());
    }
}
