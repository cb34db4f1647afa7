/*
 * Stand-in for the hihx shop backend: the /DataApi/* endpoints that http/MyApi.java posts to
 * (form fields appsecret and args, args being lenient JSON) and the two picture upload URLs of
 * utils/FileUploadManager (UploadPic, UploadHeadLibrary). Like the real app it has a second host
 * for the uploads: a small socket listener on its own port, because the head upload URL carries
 * raw braces (args={MemberID:n}) that com.sun.net.httpserver refuses. It keeps everything in
 * memory, seeded from shop-seed.json on the class path, and serves the placeholder pictures
 * (/pic/<name>.png, solid-colour PNGs made on the fly) and the uploaded files (/files/...) itself.
 * Replies are {"Result":"200","Message":...,"Data":...}; an empty list or page answers "209".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    private static final String[] ORDER_STATES = {"", "待付款", "待发货", "待收货", "已收货", "已完成", "已取消", "", "退款成功", "退款失败"};
    private static final String[] REFUND_STATES = {"", "待审核", "审核通过", "审核未通过", "已寄回", "退款中", "退款失败", "退款成功"};
    private static final String[] RECORD_TYPES = {"", "余额支付", "充值", "退款", "提现"};
    private static final String[] MESSAGE_TYPES = {"", "资金消息", "物流消息", "其他消息"};

    private final HttpServer http;
    private final ServerSocket uploads;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    /**
     * All tables live in this one JSON tree in memory, so stop, a restart or reset() loses every
     * change, unlike a backend that keeps its data, and ids start again from the seed's largest.
     */
    private JsonObject db;
    /** For tests: endpoints (by name, e.g. "GetCart") that answer with this Result code, or fail with HTTP 500 on "500". */
    public final Map<String, String> failing = new ConcurrentHashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            uploads = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        reset();
        http.start();
        pool.execute(this::acceptUploads);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server: " + server.getUrl());
        System.out.println("-Dhihx.api.url=" + server.getUrl());
        System.out.println("-Dhihx.upload.url=" + server.getUploadPicUrl());
        System.out.println("-Dhihx.upload.head.url=" + server.getUploadHeadUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Value for the system property hihx.upload.url (FileUploadManager.upload). */
    public String getUploadPicUrl() {
        return "http://127.0.0.1:" + uploads.getLocalPort() + "/DataApi/UploadPic?appsecret=YOUR_APP_SECRET";
    }

    /** Value for the system property hihx.upload.head.url (FileUploadManager.upHead appends &args={MemberID:n}). */
    public String getUploadHeadUrl() {
        return "http://127.0.0.1:" + uploads.getLocalPort() + "/DataApi/UploadHeadLibrary?appsecret=YOUR_APP_SECRET";
    }

    public void stop() {
        http.stop(0);
        try {
            uploads.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** One table of the store (members, products, orders, carts, ...), for tests to look at. */
    public synchronized JsonArray table(String name) {
        return t(name);
    }

    /** Drops everything stored and loads the seed again. */
    public synchronized void reset() {
        String text;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        db = JsonParser.parseString(text.replace("${BASE}", getUrl())).getAsJsonObject();
        seq.clear();
        files.clear();
        failing.clear();
        codes.clear();
        for (JsonObject m : rows("members")) {
            m.addProperty("LoginPassWord", hash(s(m, "LoginPassWord")));
            m.addProperty("PayPassword", hash(s(m, "PayPassword")));
        }
        for (JsonObject p : rows("products")) prepareProduct(p);
        for (JsonObject mod : rows("modules")) {
            for (JsonElement e : mod.getAsJsonArray("List")) {
                JsonObject item = e.getAsJsonObject(), p = one("products", "ProductID", s(item, "ProductID"));
                item.addProperty("ParentID", i(mod, "IndexID"));
                if (p != null && !item.has("PicUrl")) item.add("PicUrl", p.get("PicUrl"));
                if (p != null && !item.has("ProductName")) item.add("ProductName", p.get("ProductName"));
            }
        }
        for (JsonObject so : rows("seedOrders")) {
            JsonObject o = makeOrder(so);
            for (String k : new String[]{"OrderTime", "Waybill", "Traces"}) if (so.has(k)) o.add(k, so.get(k));
            setState(o, i(so, "States"));
            t("orders").add(o);
            if (so.has("Refund")) { // a refund on the whole order that the shop has already judged
                JsonObject rf = so.getAsJsonObject("Refund");
                newRefund(o, d(o, "TotalAmount"), s(rf, "Reason"), new JsonArray());
                put(one("refunds", "OrderNum", s(o, "OrderNum")), "Status", i(rf, "Status"), "StatusText", REFUND_STATES[i(rf, "Status")]);
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                out = path.startsWith("/pic/") ? png(path) : files.get(path);
                type = out != null && out.length > 1 && out[1] == 'P' ? "image/png" : "image/jpeg";
            } else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                String name = path.substring(path.lastIndexOf('/') + 1);
                String r;
                String f = failing.get(name);
                if ("500".equals(f)) {
                    r = null;
                    status = 500;
                } else if (f != null) {
                    r = "{\"Result\":\"" + f + "\",\"Message\":\"失败\",\"Data\":null}";
                } else if (name.startsWith("Upload")) {
                    r = upload(name, q.get("args"), body, ex.getRequestHeaders().getFirst("Content-Type"));
                } else {
                    q.putAll(form(new String(body, StandardCharsets.UTF_8)));
                    r = answer(name, q.get("args"));
                }
                out = r == null ? null : r.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = null;
            status = 500;
        }
        if (out == null) {
            out = new byte[0];
            if (status == 200) status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The upload host: one request per connection, request line taken as it comes. */
    private void acceptUploads() {
        while (!uploads.isClosed()) {
            try (Socket so = uploads.accept()) {
                InputStream in = new BufferedInputStream(so.getInputStream());
                String[] line = readLine(in).split(" ");
                int length = 0;
                String type = null;
                for (String h; !(h = readLine(in)).isEmpty(); ) {
                    String k = h.substring(0, Math.max(0, h.indexOf(':'))).trim().toLowerCase(), v = h.substring(h.indexOf(':') + 1).trim();
                    if (k.equals("content-length")) length = Integer.parseInt(v);
                    if (k.equals("content-type")) type = v;
                }
                byte[] body = new byte[length];
                // The body is read by Content-Length alone, so a request sent with chunked
                // transfer encoding, which HTTP/1.1 allows, arrives as an empty body and upload
                // answers it with the parameter error.
                for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; ) n += r;
                String target = line.length > 1 ? line[1] : "/", path = target.split("\\?")[0];
                String r = upload(path.substring(path.lastIndexOf('/') + 1), form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null).get("args"), body, type);
                byte[] out = r == null ? new byte[0] : r.getBytes(StandardCharsets.UTF_8);
                so.getOutputStream().write(((r == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                so.getOutputStream().write(out);
            } catch (IOException | RuntimeException e) {
                if (!uploads.isClosed()) e.printStackTrace();
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour PNG whose colour comes from the name. */
    private static byte[] png(String name) {
        int w = 96, h = 96, c = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                for (int k = 0; k < 3; k++) raw[y * (1 + w * 3) + 1 + x * 3 + k] = (byte) ((c >> (16 - 8 * k)) & 0x7f | 0x80);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** FileUploadManager: multipart POST with one file part; the head upload names the member in args. */
    private String upload(String name, String args, byte[] body, String contentType) {
        if (!name.equals("UploadPic") && !name.equals("UploadHeadLibrary")) return null;
        String b = contentType == null || !contentType.contains("boundary=") ? null
                : "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int start = b == null ? -1 : all.indexOf("\r\n\r\n", Math.max(0, all.indexOf(b)));
        int end = start < 0 ? -1 : all.indexOf("\r\n" + b, start + 4);
        if (end < 0) return vo("201", "参数错误", null).toString();
        byte[] data = new byte[end - start - 4];
        System.arraycopy(body, start + 4, data, 0, data.length);
        String path;
        synchronized (this) {
            path = "/files/up" + next("uploads", "") + (data.length > 1 && data[1] == 'P' ? ".png" : ".jpg");
            files.put(path, data);
            if (name.equals("UploadHeadLibrary")) {
                JsonObject m = member(parse(args), "MemberID");
                if (m == null) return vo("203", "账户不存在", null).toString();
                m.addProperty("Avatar", getUrl() + path);
            }
        }
        return vo("200", "上传成功", new JsonPrimitive(getUrl() + path)).toString();
    }

    private static JsonObject parse(String args) {
        if (args == null || args.trim().isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(args);
        if (e.isJsonObject()) return e.getAsJsonObject();
        JsonObject a = new JsonObject();
        a.add("_", e);
        return a;
    }

    // ------------------------------------------------------------------ endpoints

    /** The reply text of one endpoint, or null for a path this stand-in does not answer. */
    private synchronized String answer(String name, String args) {
        JsonElement r = call(name, args);
        return r == null ? null : r.toString();
    }

    private JsonElement call(String name, String args) {
        JsonObject a;
        try {
            a = parse(args);
        } catch (RuntimeException e) {
            return vo("201", "参数错误", null);
        }
        JsonObject m, o, p, r;
        switch (name) {
            // ---- 会员
            case "Login": {
                m = byPhone(s(a, "LoginAccount"));
                if (m == null) return vo("203", "账户不存在", null);
                if (empty(s(m, "LoginPassWord")) || !hash(s(a, "LoginPassWord")).equals(s(m, "LoginPassWord"))) return vo("206", "密码错误", null);
                return ok(m.deepCopy());
            }
            case "Login2":
                for (String k : new String[]{"QQ", "XL", "WX"}) {
                    String id = s(a, k + "OpenId");
                    if (empty(id)) continue;
                    m = one("members", k + "Account", id);
                    if (m == null) {
                        m = newMember("", "");
                        m.addProperty(k + "Account", id);
                        if (!empty(s(a, "Avatar"))) m.addProperty("Avatar", s(a, "Avatar"));
                    }
                    return ok(m.deepCopy());
                }
                return vo("201", "参数错误", null);
            case "RefreshMember":
                m = member(a, "MemberID");
                return m == null ? vo("203", "账户不存在", null) : ok(m.deepCopy());
            case "GetSMSCode": {
                String phone = s(a, "Phone");
                if (phone == null || !phone.matches("1\\d{10}")) return vo("201", "手机号有误", null);
                String code = String.format("%06d", random.nextInt(1000000));
                // No text message is sent: the code only goes to standard output for a tester to
                // read, and it stays valid for that phone until a newer code or reset() replaces
                // it.
                System.out.println("[shopserver] check code for " + phone + ": " + code);
                codes.put(phone, code);
                return vo("200", "验证码已发送", null);
            }
            case "Register": {
                String phone = s(a, "Phone"), pass = s(a, "LoginPassWord");
                if (empty(phone) || empty(pass)) return vo("211", "注册失败", null);
                if (!codeOk(phone, a)) return vo("211", "验证码错误", null);
                if (byPhone(phone) != null) return vo("210", "用户已存在", null);
                m = newMember(phone, pass);
                message(m, 3, "注册成功", "欢迎加入嗨购，祝您购物愉快！");
                return ok(null);
            }
            case "UpdatePassword":
                if (a.has("NewPassword")) {
                    m = member(a, "MemberID");
                    if (m == null || empty(s(a, "NewPassword"))) return vo("201", "参数错误", null);
                    if (!hash(s(a, "LoginPassWord")).equals(s(m, "LoginPassWord"))) return vo("202", "原始密码输入错误", null);
                    m.addProperty("LoginPassWord", hash(s(a, "NewPassword")));
                    return ok(null);
                }
                m = byPhone(s(a, "Phone"));
                if (m == null) return vo("203", "账户不存在", null);
                if (!codeOk(s(a, "Phone"), a)) return vo("211", "验证码错误", null);
                if (empty(s(a, "Password"))) return vo("201", "参数错误", null);
                m.addProperty("LoginPassWord", hash(s(a, "Password")));
                return ok(null);
            case "SetPayPassword":
                m = member(a, "MemberID");
                if (m == null || empty(s(a, "PayPassword"))) return vo("201", "参数错误", null);
                if (!codeOk(s(m, "Phone"), a)) return vo("201", "验证码错误", null);
                m.addProperty("PayPassword", hash(s(a, "PayPassword")));
                return ok(null);
            case "PayPassword":
                m = member(a, "MemberID");
                if (m == null) return vo("203", "账户不存在", null);
                return !empty(s(m, "PayPassword")) && hash(s(a, "PayPassword")).equals(s(m, "PayPassword")) ? ok(null) : vo("202", "支付密码错误", null);
            case "UpdatePhone": {
                m = member(a, "MemberID");
                String phone = s(a, "Phone");
                if (m == null || phone == null || !phone.matches("1\\d{10}")) return vo("201", "参数错误", null);
                if (!codeOk(phone, a)) return vo("201", "验证码错误", null);
                JsonObject other = byPhone(phone);
                if (other != null && other != m) return vo("202", "该手机号已被绑定", null);
                if (empty(s(m, "LoginAccount")) || same(s(m, "LoginAccount"), s(m, "Phone"))) m.addProperty("LoginAccount", phone);
                m.addProperty("Phone", phone);
                return ok(null);
            }
            case "UpdateInfo":
                m = member(a, "MemberID");
                if (m == null) return vo("201", "参数错误", null);
                if (!empty(s(a, "MemberName")))
                    for (JsonObject x : where("members", "MemberName", s(a, "MemberName")))
                        if (x != m) return vo("202", "用户名已存在", null);
                for (String k : new String[]{"MemberName", "Email"}) if (a.has(k)) m.add(k, a.get(k));
                return ok(null);

            // ---- 首页与商品
            case "Index_Module":
                return list(a.has("IndexCode") ? where("modules", "IndexCode", s(a, "IndexCode")) : rows("modules"));
            case "Banner":
                return list(sort(filter(rows("banners"), x -> b(x, "IsDisplay")), "BgIndex", false));
            case "ProductCategories":
                return list(sort(filter(where("categories", "ParentID", "0"), x -> b(x, "IndexShow")), "SortNo", false));
            case "Category_All": {
                r = new JsonObject();
                r.addProperty("ClassifyID", 0);
                r.addProperty("ClassifyName", "全部分类");
                r.add("Children", tree(0));
                return ok(array(Collections.singletonList(r)));
            }
            case "Category":
                return categoryAttributes(s(a, "Number"));
            case "ProductWhere":
                return productWhere(a);
            case "GetProduct":
                p = one("products", "ProductID", s(a, "ProductID"));
                return p == null ? vo("209", "商品不存在", null) : ok(p.deepCopy());
            case "Index_News":
                return page(sort(rows("news"), "SortNo", false), a);
            case "Get_NewsModel":
                r = one("news", "NewsID", s(a, "NewsID"));
                if (r == null) return vo("209", "暂无数据", null);
                r.addProperty("Hits", i(r, "Hits") + 1);
                return list(Collections.singletonList(r));

            // ---- 购物车
            case "ShoppingCart":
                return list(where("carts", "MemberNum", s(a, "MemberNum")));
            case "SavaShoppingCart":
                return saveCart(a);
            case "ShoppingCartRemove": {
                int n = 0;
                for (JsonElement e : a.has("_") ? a.get("_").getAsJsonArray() : array(Collections.singletonList(a)))
                    if (e.isJsonObject()) n += remove("carts", "Number", s(e.getAsJsonObject(), "Number"));
                return n > 0 ? ok(null) : vo("202", "删除失败", null);
            }

            // ---- 订单
            case "SavaOrder":
                return saveOrder(a);
            case "OrderManage":
                return page(reverse(filter(where("orders", "MemberNum", s(a, "MemberNum")), x -> !b(x, "IsDelete"))), a);
            case "OrderManageNoPage":
                if (a.has("OrderNum")) {
                    o = one("orders", "OrderNum", s(a, "OrderNum"));
                    if (o == null || b(o, "IsDelete") || i(o, "States") == 6 || a.has("MemberNum") && !same(s(a, "MemberNum"), s(o, "MemberNum")))
                        return vo("201", "订单已关闭", null);
                    if (openRefund(s(o, "OrderNum")) != null) return vo("209", "退款审核中", null);
                    return list(Collections.singletonList(o));
                }
                return list(reverse(filter(where("orders", "MemberNum", s(a, "MemberNum")), x -> !b(x, "IsDelete")
                        && (!a.has("States") || i(x, "States") == i(a, "States"))
                        && (!a.has("EvalStatus") || i(x, "EvalStatus") == i(a, "EvalStatus")))));
            case "UpdateOrderStates": {
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (o == null) return vo("201", "订单不存在", null);
                int to = i(a, "States"), from = i(o, "States");
                if (!(to == 6 && (from == 1 || from == 2) || to == 4 && from == 3)) return vo("202", "订单状态不允许", null);
                setState(o, to);
                message(member(o, "MemberNum"), 2, "订单" + ORDER_STATES[to], "订单" + s(o, "OrderNum") + (to == 4 ? "已确认收货" : "已取消"));
                return ok(null);
            }
            case "DeleteOrder":
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (o == null) return vo("202", "订单不存在", null);
                o.addProperty("IsDelete", true);
                return ok(null);
            case "UpdateEval":
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (o == null) return vo("202", "订单不存在", null);
                o.addProperty("EvalStatus", i(a, "EvalStatus"));
                o.addProperty("EvalTxet", i(a, "EvalStatus") == 0 ? "未评价" : "已评价");
                return ok(null);
            case "OrderTracesByJson": {
                o = one("orders", "OrderNum", s(a, "OrderCode"));
                if (o == null && !empty(s(a, "LogisticCode"))) o = one("orders", "Waybill", s(a, "LogisticCode"));
                if (o == null || empty(s(o, "Waybill"))) return vo("209", "暂无数据", null);
                r = new JsonObject();
                r.addProperty("LogisticCode", s(o, "Waybill"));
                r.addProperty("ShipperCode", s(o, "Code"));
                r.add("Traces", o.has("Traces") ? o.get("Traces") : new JsonArray());
                return vo("200", "成功", new JsonPrimitive(r.toString()));
            }

            // ---- 退款
            case "NoShippingRefund":
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (o == null || !same(s(o, "MemberNum"), s(a, "MemberID"))) return vo("201", "订单不存在", null);
                if (i(o, "States") != 2 || openRefund(s(o, "OrderNum")) != null) return vo("202", "该订单不能退款", null);
                newRefund(o, d(o, "TotalAmount"), "未发货退款", new JsonArray());
                return ok(null);
            case "RefundsPost":
                return refundsPost(a);
            case "Refunds":
                return page(reverse(where("refunds", "Applicant", s(a, "Applicant"))), a);
            case "CancelRefunds":
                r = openRefund(s(a, "OrderNum"));
                if (r == null) return vo("202", "没有待处理的退款", null);
                remove("refunds", "Number", s(r, "Number"));
                return ok(null);

            // ---- 评价
            case "SavaEvaluation": {
                m = member(a, "MemberNum");
                p = one("products", "ProductID", s(a, "ProductID"));
                if (m == null || p == null) return vo("201", "参数错误", null);
                r = new JsonObject();
                int id = next("evaluations", "EvaluateID");
                JsonArray pics = new JsonArray();
                for (JsonObject x : objects(a.get("list"))) pics.add(obj("Number", next("evaluationPics", ""), "EvaluateID", id, "PicUrl", s(x, "PicUrl")));
                put(r, "EvaluateID", id, "MemberNum", i(m, "MemberID"), "ProductID", i(p, "ProductID"), "ShopID", i(a, "ShopID"),
                        "EvaluateTime", now(), "EvaluateContent", s(a, "EvaluateContent"), "EvaluateLevel", s(a, "EvaluateLevel"),
                        "IsAnonymous", b(a, "IsAnonymous"), "MemberName", s(m, "MemberName"), "ProductName", s(p, "ProductName"),
                        "PicUrl", s(p, "PicUrl"), "PicName", s(p, "PicName"), "MemTouXiang", s(m, "Avatar"));
                r.add("list", pics);
                t("evaluations").add(r);
                p.addProperty("EvaluateCount", i(p, "EvaluateCount") + 1);
                return ok(null);
            }
            case "EvaluateManage": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : reverse(where("evaluations", "ProductID", s(a, "ProductID")))) {
                    if (a.has("EvaluateLevel") && !same(s(x, "EvaluateLevel"), s(a, "EvaluateLevel"))) continue;
                    x = x.deepCopy();
                    if (b(x, "IsAnonymous")) x.addProperty("MemberName", "匿名用户");
                    l.add(x);
                }
                return page(l, a);
            }
            case "MyEvaluation":
                return page(reverse(where("evaluations", "MemberNum", s(a, "MemberNum"))), a);
            case "EvaluationRemove":
                r = one("evaluations", "EvaluateID", s(a, "EvaluateID"));
                if (r == null) return vo("202", "删除失败", null);
                remove("evaluations", "EvaluateID", s(r, "EvaluateID"));
                p = one("products", "ProductID", s(r, "ProductID"));
                if (p != null) p.addProperty("EvaluateCount", Math.max(0, i(p, "EvaluateCount") - 1));
                return ok(null);

            // ---- 收货地址
            case "ShippingAddress":
                return list(sort(where("addresses", "MemberID", s(a, "MemberID")), "IsDefault", true));
            case "DefaultAddress":
                r = one("addresses", "AddressID", s(a, "AddressID"));
                if (r == null || !same(s(r, "MemberID"), s(a, "MemberID"))) return vo("202", "地址不存在", null);
                for (JsonObject x : where("addresses", "MemberID", s(r, "MemberID"))) x.addProperty("IsDefault", x == r);
                return ok(null);
            case "SavaAdderss": {
                m = member(a, "MemberID");
                if (m == null) return vo("201", "参数错误", null);
                r = i(a, "AddressID") > 0 ? one("addresses", "AddressID", s(a, "AddressID")) : null;
                if (r == null && i(a, "AddressID") > 0) return vo("202", "地址不存在", null);
                if (r == null) {
                    t("addresses").add(r = obj("AddressID", next("addresses", "AddressID")));
                    if (where("addresses", "MemberID", s(m, "MemberID")).isEmpty()) r.addProperty("IsDefault", true);
                }
                for (String k : new String[]{"MemberName", "Contact", "ContactPhone", "ShippingAddress", "Remark", "IsDefault", "Latitude", "Longitude"})
                    if (a.has(k)) r.add(k, a.get(k));
                r.addProperty("MemberID", i(m, "MemberID"));
                if (b(r, "IsDefault"))
                    for (JsonObject x : where("addresses", "MemberID", s(m, "MemberID"))) x.addProperty("IsDefault", x == r);
                return ok(null);
            }
            case "AddressRemove":
                return remove("addresses", "AddressID", s(a, "AddressID")) > 0 ? ok(null) : vo("202", "删除失败", null);

            // ---- 收藏
            case "Collect":
                return page(reverse(filter(where("collects", "MemberNum", s(a, "MemberID")),
                        x -> !a.has("ProductID") || same(s(x, "ProductID"), s(a, "ProductID")))), a);
            case "SavaCollect": {
                m = member(a, "MemberID");
                p = one("products", "ProductID", s(a, "ProductID"));
                if (m == null || p == null) return vo("201", "参数错误", null);
                for (JsonObject x : where("collects", "MemberNum", s(m, "MemberID")))
                    if (same(s(x, "ProductID"), s(p, "ProductID"))) return ok(null);
                t("collects").add(obj("CollectID", next("collects", "CollectID"), "MemberNum", i(m, "MemberID"), "ProductID", i(p, "ProductID"),
                        "ShopNum", i(p, "ShopNum"), "MemberName", s(m, "MemberName"), "ProductName", s(p, "ProductName"),
                        "PicUrl", s(p, "PicUrl"), "Price", d(p, "Price"), "SalePrice", d(p, "SalePrice")));
                return ok(null);
            }
            case "CollectRemove": {
                int n = 0;
                if (a.has("CollectID")) n = remove("collects", "CollectID", s(a, "CollectID"));
                else for (JsonObject x : where("collects", "MemberNum", s(a, "MemberID")))
                    if (same(s(x, "ProductID"), s(a, "ProductID"))) n += remove("collects", "CollectID", s(x, "CollectID"));
                return n > 0 ? ok(null) : vo("202", "删除失败", null);
            }

            // ---- 优惠券与消息
            case "MyCoupon": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : where("coupons", "MemberNum", s(a, "MemberNum"))) {
                    if (i(x, "States") == 1 && now().compareTo(s(x, "EndTime")) > 0) put(x, "States", 3, "StatusStr", "已过期");
                    l.add(x);
                }
                return list(l);
            }
            case "Message": {
                JsonObject res = page(reverse(where("messages", "MemberNum", s(a, "MemberNum"))), a);
                if (res.get("Data").isJsonArray())
                    for (JsonElement e : res.getAsJsonArray("Data")) one("messages", "MessageID", s(e.getAsJsonObject(), "MessageID")).addProperty("IsRead", true);
                return res;
            }
            case "Message_IsNew":
                return filter(where("messages", "MemberNum", s(a, "MemberNum")), x -> !b(x, "IsRead")).isEmpty() ? vo("209", "没有新消息", null) : ok(null);

            // ---- 余额、银行卡、支付
            case "BankCardType":
                return list(rows("cardTypes"));
            case "BankAccount":
                return list(where("bankAccounts", "MemberNum", s(a, "MemberNum")));
            case "SavaBankAccount": {
                m = member(a, "MemberNum");
                r = one("cardTypes", "CardTypeNum", s(a, "CardTypeNum"));
                String no = s(a, "AccountNumber") == null ? "" : s(a, "AccountNumber").replace(" ", "");
                if (m == null || r == null || !no.matches("\\d{16,19}") || empty(s(a, "AccountName"))) return vo("201", "参数错误", null);
                if (one("bankAccounts", "AccountNumber", no) != null) return vo("202", "该卡已绑定", null);
                t("bankAccounts").add(obj("AccountID", next("bankAccounts", "AccountID"), "AccountNumber", no, "AccountName", s(a, "AccountName"),
                        "MemberNum", i(m, "MemberID"), "CardTypeNum", i(r, "CardTypeNum"), "BankName", s(r, "BankName"),
                        "MemberName", s(m, "MemberName"), "PicUrl", s(r, "PicUrl")));
                return ok(null);
            }
            case "RemoveBankAccount":
                return remove("bankAccounts", "AccountID", s(a, "AccountID")) > 0 ? ok(null) : vo("202", "删除失败", null);
            case "TransactionRecord":
                return page(reverse(where("records", "MemberNum", s(a, "MemberNum"))), a);
            case "SavaDepositManage": {
                m = member(a, "Applicant");
                double amount = d(a, "DepositMoney");
                if (m == null || amount <= 0 || empty(s(a, "AccountNumber"))) return vo("201", "参数错误", null);
                if (amount > d(m, "CashBalance") + 1e-9) return vo("202", "余额不足", null);
                r = a.deepCopy();
                // The balance is debited at once and the request stays at Status 1; no bank
                // transfer is made, and nothing here reads or moves the deposits table again.
                put(r, "Number", next("deposits", "Number"), "ApplyTime", now(), "Status", 1);
                t("deposits").add(r);
                record(m, 4, -amount);
                return ok(null);
            }
            case "BalancePayment": {
                m = member(a, "MemberID");
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (m == null || o == null || !same(s(o, "MemberNum"), s(m, "MemberID"))) return vo("201", "参数错误", null);
                double amount = d(o, "TotalAmount");
                if (i(o, "States") != 1 || Math.abs(amount - d(a, "PaymentMoney")) > 0.005) return vo("202", "订单不能支付", null);
                if (d(m, "CashBalance") + 1e-9 < amount) return vo("202", "余额不足", null);
                record(m, 1, -amount);
                paid(o);
                return ok(null);
            }
            case "GetSign_Recharge": {
                double amount = d(a, "Money");
                if (amount <= 0) return vo("201", "参数错误", null);
                String no = "R" + stamp() + next("payments", "");
                t("payments").add(obj("OutTradeNo", no, "Amount", amount, "Kind", "recharge", "Done", false));
                return vo("200", "成功", new JsonPrimitive(orderInfo(no, amount, s(a, "subjectp"), s(a, "bodyp"))));
            }
            case "GetSign": {
                o = one("orders", "OrderNum", s(a, "OrderNo"));
                if (o == null) return vo("201", "参数错误", null);
                if (i(o, "States") != 1 || Math.abs(d(o, "TotalAmount") - d(a, "Money")) > 0.005) return vo("202", "订单不能支付", null);
                return vo("200", "成功", new JsonPrimitive(orderInfo(s(o, "OrderNum"), d(o, "TotalAmount"), s(a, "subjectp"), s(a, "bodyp"))));
            }
            case "WxPay_Recharge": {
                double amount = d(a, "totalprice");
                JsonObject attach;
                try {
                    attach = parse(s(a, "attach"));
                } catch (RuntimeException e) {
                    attach = new JsonObject();
                }
                m = member(attach, "MemberID");
                if (m == null || amount <= 0) return vo("201", "参数错误", null);
                String no = "W" + stamp() + next("payments", "");
                t("payments").add(obj("OutTradeNo", no, "Amount", amount, "Kind", "recharge", "MemberNum", i(m, "MemberID"), "Done", false));
                return vo("200", "成功", new JsonPrimitive(prepay(no).toString()));
            }
            case "Txxc_WxPayApi":
                o = one("orders", "OrderNum", s(a, "OrderNum"));
                if (o == null) return vo("201", "参数错误", null);
                if (i(o, "States") != 1 || Math.abs(d(o, "TotalAmount") - d(a, "totalprice")) > 0.005) return vo("202", "订单不能支付", null);
                return vo("200", "成功", new JsonPrimitive(prepay(s(o, "OrderNum")).toString()));
            case "GetRequestPost":
                return alipayResult(a);

            // ---- 其他
            case "BasePage": {
                JsonElement page = db.getAsJsonObject("pages").get(s(a, "Code") == null ? "" : s(a, "Code"));
                if (page == null) return vo("209", "暂无相关数据", null);
                return list(Collections.singletonList(obj("Code", s(a, "Code"), "Content", page.getAsString())));
            }
            case "ActivityRules":
                return list(empty(s(a, "RuleCode")) ? rows("rules") : where("rules", "RuleCode", s(a, "RuleCode")));
            case "Opinion":
                if (empty(s(a, "Content"))) return vo("209", "提交失败", null);
                t("opinions").add(obj("Submitter", s(a, "Submitter"), "Content", s(a, "Content"), "Time", now()));
                return ok(null);
            case "AppUpdate":
                return ok(t("version").get(0));
            case "ExpressInfo":
                return list(rows("express"));
            default:
                return null;
        }
    }

    private JsonObject productWhere(JsonObject a) {
        String kw = s(a, "ProductName");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : rows("products")) {
            boolean in = kw == null || s(p, "ProductName").contains(kw.trim());
            for (String k : new String[]{"ParentID", "ParentCategory", "ClassifyID", "ProvinceNum"})
                if (a.has(k)) in &= subtree(i(a, k)).contains(i(p, "ClassifyID"));
            if (i(a, "CityNum") > 0) in &= i(p, "CityNum") == i(a, "CityNum");
            if (i(a, "IsDiscount") == 1) in &= b(p, "IsDiscount");
            if (a.has("LowestPrice")) in &= d(p, "SalePrice") >= d(a, "LowestPrice");
            if (a.has("LastPrice") && d(a, "LastPrice") > 0) in &= d(p, "SalePrice") <= d(a, "LastPrice");
            for (JsonObject want : objects(a.get("diclist"))) in &= attribute(p, s(want, "AttributeNum"), s(want, "DetailNumber")) != null;
            if (in) l.add(p);
        }
        String key = s(a, "sort");
        if (key == null || !key.matches("SortNo|EvaluateCount|Sales|SalePrice")) key = "SortNo";
        return page(sort(l, key, "DESC".equalsIgnoreCase(s(a, "dir"))), a);
    }

    /** Attributes (with their values) of the products under one category, for the filter drawer. */
    private JsonObject categoryAttributes(String number) {
        JsonObject c = one("categories", "ClassifyID", number);
        if (c == null) return vo("209", "暂无数据", null);
        Set<Integer> ids = subtree(i(c, "ClassifyID"));
        Map<Integer, JsonObject> items = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject p : rows("products")) {
            if (!ids.contains(i(p, "ClassifyID"))) continue;
            for (JsonObject at : objects(p.get("list"))) {
                int aid = i(at, "AttributesID");
                JsonObject item = items.get(aid);
                if (item == null) {
                    items.put(aid, item = obj("CategoriesNum", i(c, "ClassifyID"), "AttrNum", aid, "AttributeName", s(at, "AttributeName"), "Number", aid));
                    item.add("adlist", new JsonArray());
                }
                for (JsonObject v : objects(at.get("list")))
                    if (seen.add(aid + ":" + s(v, "AttributesDetailID")))
                        item.getAsJsonArray("adlist").add(obj("DetailNumber", i(v, "AttributesDetailID"), "AttributeNum", aid, "ValueName", s(v, "ValueName")));
            }
        }
        if (items.isEmpty()) return vo("209", "暂无数据", null);
        JsonObject r = c.deepCopy();
        r.add("list", array(new ArrayList<>(items.values())));
        return ok(array(Collections.singletonList(r)));
    }

    private JsonObject saveCart(JsonObject a) {
        int q = i(a, "Quantity");
        if (i(a, "Number") > 0) {
            JsonObject row = one("carts", "Number", s(a, "Number"));
            if (row == null) return vo("202", "购物车中没有该商品", null);
            if (q <= 0) remove("carts", "Number", s(row, "Number"));
            else row.addProperty("Quantity", q);
            return ok(null);
        }
        JsonObject m = member(a, "MemberNum"), p = one("products", "ProductID", s(a, "ProductNum"));
        if (m == null || p == null || q <= 0) return vo("201", "参数错误", null);
        JsonArray attrs = new JsonArray();
        List<String> key = new ArrayList<>();
        for (JsonObject x : objects(a.get("list"))) {
            JsonObject[] av = attribute(p, s(x, "AttributesID"), s(x, "AttributesDetailID"));
            if (av == null) return vo("201", "商品属性有误", null);
            attrs.add(obj("AttributesID", i(av[0], "AttributesID"), "AttributesDetailID", i(av[1], "AttributesDetailID"), "CANumber", 0, "SCNumber", 0,
                    "AttributeName", s(av[0], "AttributeName"), "ValueName", s(av[1], "ValueName")));
            key.add(s(av[0], "AttributesID") + ":" + s(av[1], "AttributesDetailID"));
        }
        Collections.sort(key);
        for (JsonObject row : where("carts", "MemberNum", s(m, "MemberID")))
            if (same(s(row, "ProductNum"), s(p, "ProductID")) && key.toString().equals(s(row, "_key"))) {
                row.addProperty("Quantity", i(row, "Quantity") + q);
                return ok(null);
            }
        JsonObject row = obj("Number", next("carts", "Number"), "MemberNum", i(m, "MemberID"), "ProductNum", i(p, "ProductID"), "Quantity", q,
                "Price", d(p, "Price"), "SalePrice", d(p, "SalePrice"), "MemberName", s(m, "MemberName"), "ProductName", s(p, "ProductName"),
                "PicName", s(p, "PicName"), "PicUrl", s(p, "PicUrl"), "ShopNum", i(p, "ShopNum"), "ShopName", s(p, "ShopName"),
                "isCheck", false, "_key", key.toString());
        row.add("list", attrs);
        t("carts").add(row);
        return ok(null);
    }

    /** SavaOrder: Gson of SavaOrder.Order ({Invoice, OrderList:[SavaOrder]}) or of one SavaOrder. */
    private JsonObject saveOrder(JsonObject a) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject so : a.has("OrderList") ? objects(a.get("OrderList")) : Collections.singletonList(a)) {
            JsonObject o = makeOrder(so);
            if (o == null) return vo("202", "提交订单失败", null);
            orders.add(o);
        }
        if (orders.isEmpty()) return vo("201", "参数错误", null);
        String total = "T" + s(orders.get(0), "OrderNum");
        JsonObject inv = a.has("Invoice") && a.get("Invoice").isJsonObject() ? a.getAsJsonObject("Invoice") : null;
        for (JsonObject o : orders) {
            o.addProperty("TotalOrderNum", total);
            if (inv != null && i(inv, "InvoiceType") > 0) o.addProperty("InvoiceTypeText", "普通发票 " + (s(inv, "InvoiceTitle") == null ? "" : s(inv, "InvoiceTitle")));
            JsonObject c = i(o, "CouponNum") > 0 ? one("coupons", "CouponNum", s(o, "CouponNum")) : null;
            if (c != null) put(c, "States", 2, "StatusStr", "已使用");
            t("orders").add(o);
            message(member(o, "MemberNum"), 2, "订单已提交", "订单" + s(o, "OrderNum") + "已提交，共" + money(d(o, "TotalAmount")) + "元");
        }
        return ok(array(orders));
    }

    /** Builds an order (not stored) from one SavaOrder; null when a member, product, attribute or coupon is wrong. */
    private JsonObject makeOrder(JsonObject so) {
        JsonObject m = member(so, "MemberNum");
        if (m == null) return null;
        String num = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", next("orderNo", ""));
        JsonArray items = new JsonArray();
        double sum = 0;
        int count = 0;
        for (JsonObject line : objects(so.get("list"))) {
            JsonObject p = one("products", "ProductID", s(line, "ProductNum"));
            int qty = i(line, "ProductQuantity"), detail = next("orderItems", "");
            if (p == null || qty <= 0) return null;
            JsonArray attrs = new JsonArray();
            for (JsonObject x : objects(line.get("list"))) {
                JsonObject[] av = attribute(p, s(x, "AttributeNum"), s(x, "DetailNumber"));
                if (av == null) return null;
                attrs.add(obj("OrderAttrNum", next("orderAttrs", ""), "OrderDetailsNum", detail, "AttributeNum", i(av[0], "AttributesID"),
                        "AttributeName", s(av[0], "AttributeName"), "DetailNumber", i(av[1], "AttributesDetailID"), "ValueName", s(av[1], "ValueName"),
                        "RowCnt", 0, "RowNo", 0, "RowState", 0));
            }
            JsonObject item = obj("OrderNum", num, "DetailsNum", detail, "ProductNum", i(p, "ProductID"), "ProductQuantity", qty,
                    "Price", d(p, "Price"), "SalePrice", d(p, "SalePrice"), "ShopNum", i(p, "ShopNum"), "ShopName", s(p, "ShopName"),
                    "ProductName", s(p, "ProductName"), "ProductDesc", s(p, "ProductDesc"), "PicUrl", s(p, "PicUrl"), "RowCnt", 0, "RowNo", 0, "RowState", 0);
            item.add("list", attrs);
            item.add("piclist", array(Collections.singletonList(obj("PicID", 1, "ProductID", i(p, "ProductID"), "RowCnt", 0, "RowNo", 0, "RowState", 0,
                    "PicUrl", s(p, "PicUrl"), "PicPath", s(p, "PicUrl"), "IsDefault", true))));
            items.add(item);
            sum += d(p, "SalePrice") * qty;
            count += qty;
        }
        if (count == 0) return null;
        double discount = 0;
        if (i(so, "CouponNum") > 0) {
            JsonObject c = one("coupons", "CouponNum", s(so, "CouponNum"));
            if (c == null || !same(s(c, "MemberNum"), s(m, "MemberID")) || i(c, "States") != 1 || now().compareTo(s(c, "EndTime")) > 0 || sum < d(c, "UsNorm"))
                return null;
            discount = d(c, "CouponFace");
        }
        JsonObject addr = one("addresses", "AddressID", s(so, "AddressNum"));
        JsonObject ex = one("express", "Number", s(so, "CourierCompy"));
        int freight = i(so, "Freight");
        JsonObject o = obj("OrderNum", num, "OrderType", 1, "TotalOrderNum", "T" + num, "OrderTime", now(), "MemberNum", i(m, "MemberID"),
                "MemberName", empty(s(so, "MemberName")) ? s(m, "MemberName") : s(so, "MemberName"),
                "TotalAmount", round(sum + freight - discount), "Freight", freight, "EvalStatus", 0, "EvalTxet", "未评价",
                "Contact", pick(s(so, "Contact"), addr, "Contact"), "ContactPhone", pick(s(so, "ContactPhone"), addr, "ContactPhone"),
                "ShippingAddress", empty(s(so, "ShippingAddress")) && addr != null ? s(addr, "Remark") + s(addr, "ShippingAddress") : s(so, "ShippingAddress"),
                "CourierCompy", i(so, "CourierCompy"), "ExpressName", s(ex, "ExpressName"), "Code", s(ex, "Code"), "Waybill", null,
                "DeliveryMethod", s(so, "DeliveryMethod"), "DeliveryTime", s(so, "DeliveryTime"), "PaymentMethod", i(so, "PaymentMethod"),
                "InvoiceTypeText", "不开发票", "CouponNum", i(so, "CouponNum"), "IsDelete", false, "TotalNumber", count,
                "RowCnt", 0, "RowNo", 0, "RowState", 0);
        setState(o, i(so, "PaymentMethod") == 1 ? 1 : 2);
        o.add("list", items);
        return o;
    }

    private JsonObject refundsPost(JsonObject a) {
        if (i(a, "Number") > 0) {
            JsonObject r = one("refunds", "Number", s(a, "Number"));
            if (r == null) return vo("202", "退款申请不存在", null);
            for (String k : new String[]{"Reason", "Waybill", "CourierCompany"}) if (a.has(k)) r.add(k, a.get(k));
            if (a.has("list")) r.add("list", refundPics(a.get("list"), i(r, "Number")));
            int st = i(a, "Status");
            // Only the applicant's own states, 1 and 4, can be set; no endpoint approves, rejects
            // or pays out a refund (only seeded orders arrive already judged), so no refund record
            // (type 3) is ever written and no balance is given back.
            if (st == 1 || st == 4) put(r, "Status", st, "StatusText", REFUND_STATES[st]);
            return ok(null);
        }
        JsonObject o = one("orders", "OrderNum", s(a, "OrderNum"));
        if (o == null || !same(s(o, "MemberNum"), s(a, "Applicant"))) return vo("201", "订单不存在", null);
        double amount = d(a, "RefundAmount");
        if (i(o, "States") < 2 || i(o, "States") > 5 || openRefund(s(o, "OrderNum")) != null || amount <= 0 || amount > d(o, "TotalAmount") + 0.005)
            return vo("202", "该订单不能退款", null);
        newRefund(o, amount, s(a, "Reason"), a.get("list"));
        return ok(null);
    }

    private void newRefund(JsonObject o, double amount, String reason, JsonElement pics) {
        int n = next("refunds", "Number");
        JsonObject r = obj("CourierCompany", "", "Waybill", "", "ApplicationTime", now(), "RefundAmount", amount, "Reason", reason,
                "Number", n, "Status", 1, "StatusText", REFUND_STATES[1], "OrderNum", s(o, "OrderNum"), "Applicant", i(o, "MemberNum"),
                "ApplicantName", s(member(o, "MemberNum"), "MemberName"));
        r.add("steps", array(Collections.singletonList(obj("Number", next("refundSteps", ""), "ProcessStep", 1, "ProcessStepText", "提交申请",
                "AuditOpinion", "等待审核", "AuditStatus", 0, "AuditStatusText", "待审核", "Auditor", 0, "UserName", "", "AuditTime", now(), "RefundsNum", n))));
        r.add("list", refundPics(pics, n));
        t("refunds").add(r);
    }

    private JsonArray refundPics(JsonElement list, int refund) {
        JsonArray pics = new JsonArray();
        for (JsonObject x : objects(list))
            if (!empty(s(x, "PicUrl"))) pics.add(obj("Number", next("refundPics", ""), "RefundsNum", refund, "PicID", 0, "PicUrl", s(x, "PicUrl")));
        return pics;
    }

    private JsonObject openRefund(String orderNum) {
        for (JsonObject r : where("refunds", "OrderNum", orderNum)) if (i(r, "Status") == 1 || i(r, "Status") == 2) return r;
        return null;
    }

    /** GetRequestPost: the app forwards Alipay's result; only resultStatus 9000 credits a top-up or pays an order. */
    private JsonObject alipayResult(JsonObject a) {
        try {
            return payResult(a);
        } catch (RuntimeException e) {
            return vo("202", "支付信息有误", null);
        }
    }

    private JsonObject payResult(JsonObject a) {
        JsonObject data = a.has("data") && a.get("data").isJsonObject() ? a.getAsJsonObject("data") : new JsonObject();
        if (!"9000".equals(s(data, "resultStatus"))) return vo("202", "未支付", null);
        JsonElement res = data.get("result");
        // The sign Alipay returns with its response is not checked here; the trade number and
        // amount alone decide whether a top-up is credited or an order is paid.
        JsonObject result = res != null && res.isJsonObject() ? res.getAsJsonObject() : parse(res == null || res.isJsonNull() ? "" : res.getAsString());
        JsonObject resp = result.has("alipay_trade_app_pay_response") ? result.getAsJsonObject("alipay_trade_app_pay_response") : new JsonObject();
        String no = s(resp, "out_trade_no");
        double amount = d(resp, "total_amount");
        JsonObject pay = one("payments", "OutTradeNo", no), o = one("orders", "OrderNum", no);
        if (pay != null) {
            JsonObject m = member(a, "MemberNum");
            if (b(pay, "Done")) return ok(null);
            if (m == null || Math.abs(d(pay, "Amount") - amount) > 0.005) return vo("202", "支付信息有误", null);
            pay.addProperty("Done", true);
            record(m, 2, amount);
            return ok(null);
        }
        if (o == null || !same(s(o, "MemberNum"), s(a, "MemberNum")) || Math.abs(d(o, "TotalAmount") - amount) > 0.005)
            return vo("202", "支付信息有误", null);
        if (i(o, "States") == 1) paid(o);
        return i(o, "States") == 2 ? ok(null) : vo("202", "订单状态不允许", null);
    }

    private String orderInfo(String no, double amount, String subject, String body) {
        JsonObject biz = obj("out_trade_no", no, "total_amount", money(amount), "subject", subject, "body", body, "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("app_id", "2021000000000000");
        f.put("biz_content", biz.toString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        // Nothing answers AlipayNotify here (call gives null, which serve turns into a 404), so no
        // asynchronous notice credits anything; only GetRequestPost does.
        f.put("notify_url", getUrl() + "/DataApi/AlipayNotify");
        f.put("sign_type", "RSA2");
        f.put("timestamp", now());
        f.put("version", "1.0");
        f.put("sign", hash(biz.toString()));
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : f.entrySet())
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }

    private JsonObject prepay(String no) {
        String nonce = Long.toHexString(random.nextLong());
        // prepay_id is made up here rather than obtained from WeChat's unified order, and the sign
        // is an upper-case MD5 of the trade number and nonce, not WeChat's signature over the
        // sorted parameters with the merchant key, so WeChat's own SDK would not accept this
        // reply.
        return obj("appid", "wx0000000000000000", "mch_id", "1900000000", "nonce_str", nonce, "prepay_id", "wx" + stamp() + no,
                "sign", hash(no + nonce).toUpperCase(), "out_trade_no", no);
    }

    private void paid(JsonObject o) {
        setState(o, 2);
        message(member(o, "MemberNum"), 2, "订单已支付", "订单" + s(o, "OrderNum") + "已支付，请耐心等待发货");
    }

    /** Moves the balance by amount and writes the transaction record (type 1 pay, 2 top-up, 3 refund, 4 withdrawal). */
    private void record(JsonObject m, int type, double amount) {
        m.addProperty("CashBalance", round(d(m, "CashBalance") + amount));
        int n = next("records", "Number");
        t("records").add(obj("Number", n, "TransactionNum", "J" + stamp() + n, "MemberNum", i(m, "MemberID"), "MemberName", s(m, "MemberName"),
                "Money", d(m, "CashBalance"), "TransactionDate", now(), "TransactionMoney", Math.abs(amount), "TransactionType", type,
                "TypeTxet", RECORD_TYPES[type], "Status", type, "StatusTxet", "成功"));
        message(m, 1, RECORD_TYPES[type], RECORD_TYPES[type] + money(Math.abs(amount)) + "元，余额" + money(d(m, "CashBalance")) + "元");
    }

    private void message(JsonObject m, int type, String title, String content) {
        if (m == null) return;
        t("messages").add(obj("MessageID", next("messages", "MessageID"), "MemberNum", i(m, "MemberID"), "MemberName", s(m, "MemberName"),
                "MessageTitle", title, "MessageContent", content, "SavaTime", now(), "MessageType", type, "TypeText", MESSAGE_TYPES[type], "IsRead", false));
    }

    /** Whether the request's Code is the check code GetSMSCode last sent to this phone. */
    private boolean codeOk(String phone, JsonObject a) {
        return phone != null && !empty(s(a, "Code")) && s(a, "Code").equals(codes.get(phone));
    }

    private JsonObject newMember(String phone, String pass) {
        int id = next("members", "MemberID");
        JsonObject m = obj("MemberID", id, "LoginAccount", phone, "Phone", phone, "Avatar", getUrl() + "/pic/avatar.png",
                "MemberName", phone.length() == 11 ? "嗨购" + phone.substring(7) : "嗨购用户" + id, "Email", "",
                "LoginPassWord", hash(pass), "CashBalance", 0.0, "QQAccount", null, "WXAccount", null, "XLAccount", null, "PayPassword", "");
        t("members").add(m);
        return m;
    }

    private void setState(JsonObject o, int st) {
        put(o, "States", st, "StatesText", st >= 0 && st < ORDER_STATES.length ? ORDER_STATES[st] : "");
    }

    /** Fills PicUrl, piclist, list (attributes with values) and the derived texts of a seeded product. */
    private void prepareProduct(JsonObject p) {
        int id = i(p, "ProductID");
        JsonArray pics = new JsonArray();
        StringBuilder html = new StringBuilder("<p>" + s(p, "ProductDesc") + "</p>");
        int n = 0;
        for (JsonElement e : p.getAsJsonArray("pics")) {
            pics.add(obj("PicNum", id * 10 + n, "ProductID", id, "PicUrl", e.getAsString(), "PicPath", e.getAsString(), "IsDefault", n++ == 0));
            html.append("<p><img src=\"").append(e.getAsString()).append("\" width=\"100%\"/></p>");
        }
        JsonArray attrs = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("attrs").entrySet()) {
            JsonObject def = one("attributes", "AttributesID", e.getKey());
            int pa = next("productAttributes", "");
            JsonArray values = new JsonArray();
            for (JsonElement v : e.getValue().getAsJsonArray())
                values.add(obj("ProductAttributeID", pa, "AttributesDetailID", v.getAsInt(), "ValueName",
                        def.getAsJsonObject("values").get(v.getAsString()).getAsString(), "ProductAttributeValueID", next("productValues", "")));
            JsonObject at = obj("ProductAttributeID", pa, "ProductID", id, "AttributesID", i(def, "AttributesID"), "AttributeName", s(def, "AttributeName"));
            at.add("list", values);
            attrs.add(at);
        }
        JsonObject c = one("categories", "ClassifyID", s(p, "ClassifyID"));
        put(p, "PicUrl", s(pics.get(0).getAsJsonObject(), "PicUrl"), "PicID", id, "PicName", "product" + id + ".png",
                "ProductCategories", i(c, "ParentID"), "ClassifyName", s(c, "ClassifyName"), "IsIsFreeMailTxet", b(p, "IsFreeMail") ? "包邮" : "不包邮");
        if (!p.has("ProductDetails")) p.addProperty("ProductDetails", html.toString());
        if (!p.has("EvaluateCount")) p.addProperty("EvaluateCount", 0);
        p.add("piclist", pics);
        p.add("list", attrs);
        p.remove("pics");
        p.remove("attrs");
    }

    /** [attribute, value] of a product for the given attribute id and value id, or null. */
    private static JsonObject[] attribute(JsonObject p, String attrId, String valueId) {
        for (JsonObject at : objects(p.get("list")))
            if (same(s(at, "AttributesID"), attrId))
                for (JsonObject v : objects(at.get("list")))
                    if (same(s(v, "AttributesDetailID"), valueId)) return new JsonObject[]{at, v};
        return null;
    }

    private JsonArray tree(int parent) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : sort(where("categories", "ParentID", String.valueOf(parent)), "SortNo", false)) {
            c = c.deepCopy();
            c.add("Children", tree(i(c, "ClassifyID")));
            l.add(c);
        }
        return array(l);
    }

    private Set<Integer> subtree(int id) {
        Set<Integer> ids = new HashSet<>(Collections.singleton(id));
        for (JsonObject c : where("categories", "ParentID", String.valueOf(id))) ids.addAll(subtree(i(c, "ClassifyID")));
        return ids;
    }

    // ------------------------------------------------------------------ store helpers

    private JsonArray t(String name) {
        JsonArray r = db.getAsJsonArray(name);
        if (r == null) db.add(name, r = new JsonArray());
        return r;
    }

    private List<JsonObject> rows(String table) {
        return objects(t(table));
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    private List<JsonObject> where(String table, String key, String value) {
        return filter(rows(table), r -> same(s(r, key), value));
    }

    private JsonObject one(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject member(JsonObject a, String key) {
        return one("members", "MemberID", s(a, key));
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject m : rows("members"))
            if (!empty(phone) && (phone.equals(s(m, "Phone")) || phone.equals(s(m, "LoginAccount")))) return m;
        return null;
    }

    private int remove(String table, String key, String value) {
        int n = 0;
        for (Iterator<JsonElement> it = t(table).iterator(); it.hasNext(); )
            if (same(s(it.next().getAsJsonObject(), key), value)) {
                it.remove();
                n++;
            }
        return n;
    }

    /** Next id of a table (one above the largest stored), or of a plain counter. */
    private int next(String table, String key) {
        Integer n = seq.get(table);
        if (n == null) {
            n = 0;
            if (db.has(table)) for (JsonObject r : rows(table)) n = Math.max(n, i(r, key));
        }
        seq.put(table, ++n);
        return n;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) if (keep.test(x)) r.add(x);
        return r;
    }

    private static List<JsonObject> sort(List<JsonObject> l, String key, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparingDouble(x -> "true".equals(s(x, key)) ? 1 : d(x, key));
        l.sort(desc ? c.reversed() : c);
        return l;
    }

    private static List<JsonObject> reverse(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(x);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static String pick(String given, JsonObject row, String key) {
        return empty(given) && row != null ? s(row, key) : given;
    }

    // ------------------------------------------------------------------ values and replies

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static boolean b(JsonObject o, String k) {
        return "true".equalsIgnoreCase(s(o, k)) || "1".equals(s(o, k));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static boolean same(String x, String y) {
        if (x == null || y == null) return false;
        if (x.equals(y)) return true;
        try {
            return Double.parseDouble(x.trim()) == Double.parseDouble(y.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Passwords are stored as MD5 hex of what the app sends (plain text); empty stays empty. */
    private static String hash(String v) {
        if (empty(v)) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject vo(String result, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", result);
        r.addProperty("Message", message);
        r.add("Data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return vo("200", "成功", data);
    }

    private static JsonObject list(List<JsonObject> l) {
        return l.isEmpty() ? vo("209", "暂无数据", null) : ok(array(l));
    }

    private static JsonObject page(List<JsonObject> l, JsonObject a) {
        int start = Math.max(0, i(a, "start")), limit = a.has("limit") ? i(a, "limit") : l.size();
        return list(start >= l.size() ? Collections.<JsonObject>emptyList() : l.subList(start, Math.min(l.size(), start + Math.max(0, limit))));
    }
}
