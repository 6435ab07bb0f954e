/**
 * Stand-in server for the app's API host (ChengduAPi, /api/v1/...) and statistics host
 * (APIFunction.InfoView and updateAllAdvert): keeps in memory the users, tokens, orders, feedback
 * and click statistics it is given. Share, service QQ and products come from its data file
 * (system property standin.data, else stubs/standin-data.json). Binds 127.0.0.1 only; the port
 * comes from the standin.port system property or STANDIN_PORT (default 18080).
 * Nothing over HTTP pays an order: only a test's own call to markPaid does.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String DEAD_TOKEN = "登录已失效，请重新登录";

    /** One feedback the server was sent. */
    public static class Feedback {
        public final String content;
        public final String mobile;
        public final String fileName;
        public final int fileSize;

        Feedback(String content, String mobile, String fileName, int fileSize) {
            this.content = content;
            this.mobile = mobile;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }
    }

    private static class User {
        int uid;
        String key;
        String nickname;
        String avatar;
        String phone;
        String vipExpire;
    }

    private static class Order {
        String id;
        String token;
        int uid;
        JsonObject product;
        String payType;
        boolean paid;
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<String> clicks = new ArrayList<>();
    private final JsonArray adverts = new JsonArray();
    private int nextUid = 1;

    private ApiServer(int port) throws IOException {
        String path = System.getProperty("standin.data", "stubs/standin-data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** The port it listens on (a free one when started on port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        String env = System.getenv("STANDIN_PORT");
        int port = Integer.parseInt(System.getProperty("standin.port", env != null ? env : "18080"));
        start(port);
        System.out.println("standin.ApiServer on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ---- test accessors ----

    public synchronized List<Feedback> feedbackList() {
        return new ArrayList<>(feedback);
    }

    /** The strEntity texts sent to InfoView, in order. */
    public synchronized List<String> clickList() {
        return new ArrayList<>(clicks);
    }

    /** Adds an advert (AdvertModel JSON) that GetAllAdList answers from then on. */
    public synchronized void addAdvert(JsonObject advert) {
        adverts.add(advert);
    }

    /**
     * Test-only payment: pays the order with that id, or else the latest order made with that
     * token, and makes its user VIP for the product's days. Returns the paid order's id, or null.
     */
    public synchronized String markPaid(String orderIdOrToken) {
        Order order = null;
        for (Order o : orders) {
            if (o.id.equals(orderIdOrToken) || o.token.equals(orderIdOrToken)) {
                order = o;
            }
        }
        if (order == null) {
            return null;
        }
        order.paid = true;
        User user = users.get(order.uid);
        if (user != null) {
            LocalDate from = LocalDate.now();
            if (user.vipExpire != null && LocalDate.parse(user.vipExpire).isAfter(from)) {
                from = LocalDate.parse(user.vipExpire);
            }
            user.vipExpire = from.plusDays(order.product.get("days").getAsInt()).toString();
        }
        return order.id;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex, body);
            }
        } catch (Exception e) {
            reply = envelope(500, String.valueOf(e), null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(reply.get("code").getAsInt() == 404 ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(HttpExchange ex, byte[] body) {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("token");
        User user = token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
        switch (route) {
            case "GET /api/v1/token/status":
                return user == null ? envelope(401, DEAD_TOKEN, null) : envelope(200, "ok", null);
            case "GET /api/v1/token":
                return user == null ? envelope(401, DEAD_TOKEN, null) : envelope(200, "ok", login(user, token));
            case "POST /api/v1/token": {
                String mobile = parseForm(new String(body, StandardCharsets.UTF_8)).get("mobile");
                if (mobile == null || mobile.isEmpty()) {
                    return envelope(400, "手机号不能为空", null);
                }
                User u = findOrMake("mobile:" + mobile, mobile, "");
                u.phone = mobile;
                return envelope(200, "登录成功", login(u, issue(u)));
            }
            case "POST /api/v1/token/third": {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                if (form.get("openid") == null || form.get("openid").isEmpty()) {
                    return envelope(400, "openid不能为空", null);
                }
                User u = findOrMake(form.get("type") + ":" + form.get("openid"), form.get("nickname"), form.get("avatar"));
                return envelope(200, "登录成功", login(u, issue(u)));
            }
            case "DELETE /api/v1/token":
                if (user == null) {
                    return envelope(401, DEAD_TOKEN, null);
                }
                tokens.remove(token);
                return envelope(200, "已退出登录", null);
            case "DELETE /api/v1/user":
                if (user == null) {
                    return envelope(401, DEAD_TOKEN, null);
                }
                users.remove(user.uid);
                tokens.values().removeIf(uid -> uid == user.uid);
                return envelope(200, "账户已注销", null);
            case "PUT /api/v1/token":
            case "PUT /api/v1/user/third":
                if (user == null) {
                    return envelope(401, DEAD_TOKEN, null);
                }
                user.phone = query.get("phone");
                return envelope(200, "绑定成功", null);
            case "GET /api/v1/share":
                // {host} in the data file is this server's own address, so the shared link and icon stay on this machine.
                return envelope(200, "ok", JsonParser.parseString(data.get("share").toString().replace("{host}", "127.0.0.1:" + port())));
            case "GET /api/v1/kefu":
                return envelope(200, "ok", data.get("kefu"));
            case "GET /api/v1/products": {
                JsonArray list = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("products")) {
                    JsonObject item = new JsonObject();
                    item.add("id", p.getAsJsonObject().get("id"));
                    item.add("title", p.getAsJsonObject().get("title"));
                    item.add("price", p.getAsJsonObject().get("price"));
                    list.add(item);
                }
                JsonObject products = new JsonObject();
                products.add("list", list);
                return envelope(200, "ok", products);
            }
            case "POST /api/v1/feedback":
                return feedback(ex.getRequestHeaders().getFirst("Content-Type"), body);
            case "POST /api/v1/order":
                return user == null ? envelope(401, DEAD_TOKEN, null)
                        : order(token, user, parseForm(new String(body, StandardCharsets.UTF_8)));
            case "POST /Browser/AppData/InfoView":
                clicks.add(query.get("strEntity"));
                return envelope(200, "ok", null);
            case "GET /LR_WaterMark/AppData/GetAllAdList":
                return envelope(200, "ok", adverts.deepCopy());
            default:
                return envelope(404, "no such endpoint: " + route, null);
        }
    }

    private JsonObject order(String token, User user, Map<String, String> form) {
        String payType = form.get("pay_type");
        if (!"alipay".equals(payType) && !"wexin".equals(payType)) {
            return envelope(400, "不支持的支付方式", null);
        }
        JsonObject product = null;
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (String.valueOf(p.getAsJsonObject().get("id").getAsInt()).equals(form.get("item_id"))) {
                product = p.getAsJsonObject();
            }
        }
        if (product == null) {
            return envelope(400, "商品不存在", null);
        }
        Order order = new Order();
        order.id = "SO" + System.currentTimeMillis() + (orders.size() + 1);
        order.token = token;
        order.uid = user.uid;
        order.product = product;
        order.payType = payType;
        orders.add(order);
        JsonObject pay = new JsonObject();
        if (payType.equals("alipay")) {
            // The link has out_trade_no, total_amount and subject as bare parameters and carries
            // no sign. A real Alipay app-pay order string puts these inside biz_content and is
            // signed with the merchant's key.
            pay.addProperty("link", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + order.id
                    + "&total_amount=" + product.get("price").getAsString() + "&subject=" + product.get("title").getAsString());
        } else {
            pay.addProperty("appid", "wxstandin");
            pay.addProperty("partnerid", "standin");
            pay.addProperty("prepayid", "wx" + order.id);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the upper-case hex of the order id's String.hashCode. WeChat Pay instead
            // computes it as an MD5 or HMAC-SHA256 over the sorted parameters and the merchant
            // key, and nothing here checks it.
            pay.addProperty("sign", Integer.toHexString(order.id.hashCode()).toUpperCase());
        }
        return envelope(200, "下单成功", pay);
    }

    private JsonObject feedback(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return envelope(400, "需要 multipart/form-data", null);
        }
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        int fileSize = 0;
        // ISO-8859-1 keeps one char per byte, so part bodies can be cut out and turned back into bytes.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                fileName = file.group(1);
                fileSize = value.length();
            } else if (name.find()) {
                String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // A String part sent through the gson converter arrives as a JSON string.
                if (headers.toLowerCase().contains("json")) {
                    text = JsonParser.parseString(text).getAsString();
                }
                fields.put(name.group(1), text);
            }
        }
        String content = fields.get("content");
        if (content == null || content.isEmpty()) {
            return envelope(400, "反馈内容不能为空", null);
        }
        feedback.add(new Feedback(content, fields.get("mobile"), fileName, fileSize));
        return envelope(200, "提交成功", null);
    }

    private User findOrMake(String key, String nickname, String avatar) {
        for (User u : users.values()) {
            if (u.key.equals(key)) {
                return u;
            }
        }
        User u = new User();
        u.uid = nextUid++;
        u.key = key;
        u.nickname = nickname;
        u.avatar = avatar == null ? "" : avatar;
        users.put(u.uid, u);
        return u;
    }

    private String issue(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    private JsonObject login(User user, String token) {
        boolean vip = user.vipExpire != null && !LocalDate.parse(user.vipExpire).isBefore(LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("uid", user.uid);
        o.addProperty("nickname", user.nickname);
        o.addProperty("avatar", user.avatar);
        o.addProperty("isVip", vip);
        o.addProperty("vip_expire_time", vip ? user.vipExpire : null);
        return o;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
