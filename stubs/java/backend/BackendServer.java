package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which can't be had. A small working replacement on the JDK's HTTP server,
 * bound to 127.0.0.1: it keeps accounts, catalogue, delivery and purchase orders, cards, balances and messages
 * in memory, seeded from /backend/seed.json, and answers each call of the app by doing the work. Every answer
 * is HTTP 200 with {status, message, data}; status 1 is success. Business calls live under "agent/", deliverer
 * calls under "deliverer/"; the "token" in the JSON body names the user. Images are served under img/, the
 * update package at download/app.apk. Payments are only prepared, never completed (no payment service here).
 */
public class BackendServer {

    private static final int PAGE_SIZE = 10;
    private static final double NEARBY = 10000;
    private static final int NONE = 0, AGENT = 1, DELIVERER = 2, EITHER = 3;
    private static final Pattern SEED_TIME = Pattern.compile("now(?:([+-]\\d+)([mhd]))?");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer http;
    private String baseUrl;
    private State s;

    // ------------------------------------------------------------------ state

    static class State {
        List<Account> agents = new ArrayList<>();
        List<Account> deliverers = new ArrayList<>();
        List<Catalog> catalogs = new ArrayList<>();
        List<DOrder> deliveryOrders = new ArrayList<>();
        List<POrder> purchaseOrders = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        Banner advert;
        Share share;
        List<Version> versions = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
    }

    static class Account {
        int id;
        String phone, password, token, name, address, avatar, fullname, idCard, bindWeixin, bindAlipay;
        int approved;
        boolean submit;
        double userMoney, frozenMoney;
        List<Card> cards = new ArrayList<>();
        Outlet outlet;
    }

    static class Card {
        int id;
        String bankNo, bankName, name;
    }

    static class Outlet {
        String storeName = "", manager = "", phone = "", address = "", lngLat = "", createDate = "";
        int star;
    }

    static class Catalog {
        int id;
        String name;
        List<Product> products = new ArrayList<>();
    }

    static class Product {
        int productId;
        String option_id, spec_id, spec_name, name, image, categoryId, categoryName;
        double price;
        int sale, minPurchases, stock, buyNum;
        List<String> label = new ArrayList<>();
    }

    /** A customer's order that a business delivers; the business view is this object as it stands. */
    static class DOrder {
        String orderSn, orderStatus, name, phone, address, lnglat, orderTime, estReceiveDate, deliverFee;
        int method, agentId, delivererId;
        double deliverTotal;
        List<Item> products = new ArrayList<>();
        Reward reward;
        List<String> reports;
    }

    static class Item {
        String image, name, specification, spec_name, price;
        int quantity;
    }

    static class Reward {
        String brokerage, remark, delivererName, delivererPhone, avatar, push_time, receiveTime;
    }

    static class POrder {
        String order_sn, total, createTime, company;
        int order_status_id, agentId;
        List<Item> products = new ArrayList<>();
        List<Track> list;
    }

    static class Track {
        String time, context;

        Track(String time, String context) {
            this.time = time;
            this.context = context;
        }
    }

    static class Banner {
        String image, link;
    }

    static class Share {
        String link, title, content;
    }

    static class Version {
        String downloadUrl, versionName, updateLog;
        int versionCode, forceStatus;
    }

    static class Msg {
        int id, accountId;
        String role, title, content, createTime;
    }

    // ------------------------------------------------------------------ replies and routes

    static class Reply {
        final int status;
        final String message;
        final Object data;

        Reply(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    interface Handler {
        Reply handle(Account me, JsonObject body);
    }

    static class Route {
        final int auth;
        final Handler handler;

        Route(int auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static Reply ok(Object data) {
        return new Reply(1, "成功", data);
    }

    private static Reply fail(String message) {
        return new Reply(0, message, null);
    }

    private void on(String path, int auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server::serve);
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.reset();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the seed data and forgets the codes sent. */
    public synchronized void reset() {
        JsonElement tree;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            tree = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        s = gson.fromJson(resolveTimes(tree), State.class);
        for (Catalog c : s.catalogs) {
            for (Product p : c.products) {
                p.categoryId = String.valueOf(c.id);
                p.categoryName = c.name;
            }
        }
        for (DOrder o : s.deliveryOrders) {
            if (o.reward == null) {
                o.reward = new Reward();
            }
            clean(o.reward);
        }
        codes.clear();
        registerRoutes();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] serving at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test-only controls

    /** Sets the audit result of an account (role "business"/"agent" or "distributor"/"deliverer"). */
    public synchronized boolean setApproved(String phone, String role, int approved) {
        Account a = find(accounts(role), phone);
        if (a == null) {
            return false;
        }
        a.approved = approved;
        a.submit = true;
        if (approved == 1) {
            message(a, "实名认证通过", "您的实名认证已通过。");
        } else if (approved == -1) {
            message(a, "实名认证未通过", "您的实名认证未通过，请重新提交。");
        }
        return true;
    }

    /** Ships a paid purchase order (2 -> 3) and records its logistics. */
    public synchronized boolean shipPurchaseOrder(String orderSn) {
        POrder o = purchaseOrder(orderSn, 0);
        if (o == null || o.order_status_id != 2) {
            return false;
        }
        o.order_status_id = 3;
        o.company = "顺丰速运";
        if (o.list == null) {
            o.list = new ArrayList<>();
        }
        o.list.add(new Track(now(), "商品已发货，顺丰速运揽收"));
        return true;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        String v = codes.get(phone);
        return v == null ? null : v.substring(v.indexOf(':') + 1);
    }

    public synchronized String tokenOf(String phone, String role) {
        Account a = find(accounts(role), phone);
        return a == null ? null : a.token;
    }

    /** The business-side status ("1", "10", "11", "2", "3") of a delivery order, or null. */
    public synchronized String orderStatus(String orderSn) {
        DOrder o = deliveryOrder(orderSn);
        return o == null ? null : o.orderStatus;
    }

    /** The status (1, 2, 3, 5) of a purchase order, or -1. */
    public synchronized int purchaseOrderStatus(String orderSn) {
        POrder o = purchaseOrder(orderSn, 0);
        return o == null ? -1 : o.order_status_id;
    }

    /** A copy of an account's whole record (balances, cards, bindings, approval...), or null. */
    public synchronized JsonObject account(String phone, String role) {
        Account a = find(accounts(role), phone);
        return a == null ? null : gson.toJsonTree(a).getAsJsonObject();
    }

    /** A copy of a delivery order's record, or null. */
    public synchronized JsonObject deliveryOrderRecord(String orderSn) {
        DOrder o = deliveryOrder(orderSn);
        return o == null ? null : gson.toJsonTree(o).getAsJsonObject();
    }

    /** A copy of a purchase order's record, or null. */
    public synchronized JsonObject purchaseOrderRecord(String orderSn) {
        POrder o = purchaseOrder(orderSn, 0);
        return o == null ? null : gson.toJsonTree(o).getAsJsonObject();
    }

    /** Sets the version code and force status (1 forced) of the newest version in the list. */
    public synchronized void setLatestVersion(int versionCode, String versionName, int forceStatus) {
        Version v = s.versions.get(s.versions.size() - 1);
        v.versionCode = versionCode;
        v.versionName = versionName;
        v.forceStatus = forceStatus;
    }

    /** The titles of an account's messages, newest first. */
    public synchronized List<String> messageTitles(String phone, String role) {
        List<String> titles = new ArrayList<>();
        Account a = find(accounts(role), phone);
        if (a != null) {
            for (Msg m : messagesOf(a)) {
                titles.add(m.title);
            }
        }
        return titles;
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                file(ex, "/backend/img/" + path.substring(4), "image/png");
            } else if (path.equals("download/app.apk")) {
                file(ex, "/backend/app.apk", "application/vnd.android.package-archive");
            } else {
                byte[] body = readAll(ex.getRequestBody());
                send(ex, 200, "application/json; charset=utf-8", answer(path, new String(body, StandardCharsets.UTF_8)));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] answer(String path, String text) {
        Reply reply;
        Route route = routes.get(path);
        if (route == null) {
            reply = new Reply(404, "接口不存在", null);
        } else {
            JsonObject body;
            try {
                JsonElement e = text.trim().isEmpty() ? null : new JsonParser().parse(text);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null) {
                reply = fail("请求格式错误");
            } else {
                Account me = null;
                if (route.auth != NONE) {
                    String token = str(body, "token");
                    me = route.auth == DELIVERER ? byToken(s.deliverers, token) : byToken(s.agents, token);
                    if (me == null && route.auth == EITHER) {
                        me = byToken(s.deliverers, token);
                    }
                }
                reply = route.auth != NONE && me == null ? new Reply(4001, "登录已失效", null) : route.handler.handle(me, body);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", reply.status);
        out.addProperty("message", reply.message);
        if (reply.data != null) {
            out.add("data", gson.toJsonTree(reply.data));
        }
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private void file(HttpExchange ex, String resource, String type) throws IOException {
        InputStream in = resource.contains("..") ? null : BackendServer.class.getResourceAsStream(resource);
        if (in == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            send(ex, 200, type, readAll(in));
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ endpoints

    private void registerRoutes() {
        routes.clear();
        // role-neutral
        on("agent/advertInfo", NONE, (me, b) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("img_domain", baseUrl + "img");
            d.put("banners", Collections.singletonList(s.advert));
            return ok(d);
        });
        on("agent/appShare", NONE, (me, b) -> {
            Share share = new Share();
            share.link = absolute(s.share.link);
            share.title = s.share.title;
            share.content = s.share.content;
            return ok(share);
        });
        on("agent/checkVersion", NONE, (me, b) -> {
            List<Version> list = new ArrayList<>();
            for (Version v : s.versions) {
                Version c = gson.fromJson(gson.toJson(v), Version.class);
                c.downloadUrl = absolute(v.downloadUrl);
                list.add(c);
            }
            return ok(Collections.singletonMap("versionList", list));
        });
        on("agent/getNetInfo", EITHER, (me, b) -> ok(me.outlet != null ? me.outlet : new Outlet()));
        on("agent/getMessageList", EITHER, (me, b) ->
                ok(Collections.singletonMap("messages", page(messagesOf(me), pageIndex(b)))));
        // accounts, both roles
        for (final String role : new String[]{"agent", "deliverer"}) {
            final List<Account> list = role.equals("agent") ? s.agents : s.deliverers;
            final int auth = role.equals("agent") ? AGENT : DELIVERER;
            final boolean agent = role.equals("agent");
            on(role + (agent ? "/isRegistered" : "/delivererIsRegister"), NONE, (me, b) -> isRegistered(list, b));
            on(role + "/login", NONE, (me, b) -> login(list, b));
            on(role + "/register", NONE, (me, b) -> register(list, b));
            on(role + (agent ? "/getCode" : "/getValidateCode"), NONE, (me, b) -> sendCode(list, b));
            on(role + "/realNameAuth", auth, this::realNameAuth);
            on(role + (agent ? "/updateAgentPhone" : "/updateDelivererPhone"), auth, (me, b) -> updatePhone(list, me, b));
            on(role + (agent ? "/getAgentInfo" : "/getDelivererAgentInfo"), auth, (me, b) -> ok(profile(me)));
            on(role + "/bindAccount", auth, this::bindAccount);
            on(role + (agent ? "/unBindAccount" : "/deliverUnBindAccount"), auth, this::unBindAccount);
            on(role + "/addCard", auth, this::addCard);
            on(role + (agent ? "/deleteCards" : "/delivererDeleteCards"), auth, this::deleteCard);
            on(role + (agent ? "/requestFetchMoney" : "/dispatchRequestFetchMoney"), auth, this::withdraw);
        }
        // business: catalogue and purchase orders
        on("agent/getGoodList", AGENT, (me, b) -> ok(Collections.singletonMap("catalogs", catalogs(str(b, "keyword")))));
        on("agent/sureOrder", AGENT, this::sureOrder);
        on("agent/getWxPayInfo", AGENT, (me, b) -> payInfo(me, b, true));
        on("agent/getAliPayInfo", AGENT, (me, b) -> payInfo(me, b, false));
        on("agent/getGoodOrder", AGENT, this::purchaseOrders);
        on("agent/meSureGetGood", AGENT, (me, b) -> {
            POrder o = purchaseOrder(str(b, "orderSn"), me.id);
            if (o == null || o.order_status_id != 3) {
                return fail(o == null ? "订单不存在" : "订单未发货，不能确认收货");
            }
            o.order_status_id = 5;
            return ok(null);
        });
        on("agent/getTransportInfo", AGENT, (me, b) -> {
            POrder o = purchaseOrder(str(b, "orderSn"), me.id);
            if (o == null) {
                return fail("订单不存在");
            }
            List<Track> tracks = o.list == null ? new ArrayList<Track>() : new ArrayList<>(o.list);
            Collections.reverse(tracks);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderSn", o.order_sn);
            d.put("company", o.company == null ? "" : o.company);
            d.put("list", tracks);
            return ok(d);
        });
        // business: delivery orders
        on("agent/getMyOrderInfo", AGENT, this::myOrders);
        on("agent/byMeDispatch", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderNo"));
            if (o == null || !(o.orderStatus.equals("1") || o.orderStatus.equals("10"))) {
                return fail(o == null ? "订单不存在" : "订单已在配送中");
            }
            o.orderStatus = "2";
            o.method = 1;
            o.reward = new Reward();
            clean(o.reward);
            return ok(null);
        });
        on("agent/sureGetGood", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderNo"));
            if (o == null || !o.orderStatus.equals("11")) {
                return fail(o == null ? "订单不存在" : "订单尚未被配送员接单");
            }
            o.orderStatus = "2";
            message(byId(s.deliverers, o.delivererId), "商家已确认取货", "订单" + o.orderSn + "已取货，请尽快送达。");
            return ok(null);
        });
        on("agent/sureDelivery", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderNo"));
            if (o == null || !o.orderStatus.equals("2")) {
                return fail(o == null ? "订单不存在" : "订单不在配送中");
            }
            delivered(o);
            message(byId(s.deliverers, o.delivererId), "订单已送达", "商家已确认订单" + o.orderSn + "送达。");
            return ok(null);
        });
        on("agent/publishReward", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderSn"));
            Double money = num(b, "money");
            if (o == null || !(o.orderStatus.equals("1") || o.orderStatus.equals("10"))) {
                return fail(o == null ? "订单不存在" : "订单已被接单，不能发布悬赏");
            }
            if (money == null || money <= 0) {
                return fail("悬赏金额有误");
            }
            o.orderStatus = "10";
            o.method = 3;
            o.reward.brokerage = money(money);
            o.reward.remark = str(b, "remark") == null ? "" : str(b, "remark");
            o.reward.push_time = now();
            message(me, "悬赏已发布", "订单" + o.orderSn + "已发布悬赏" + o.reward.brokerage + "元。");
            for (Account d : s.deliverers) {
                if (d.approved == 1) {
                    message(d, "新的悬赏订单", "附近有新的悬赏订单" + o.orderSn + "，佣金" + o.reward.brokerage + "元。");
                }
            }
            return ok(null);
        });
        on("agent/addPublishReward", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderSn"));
            Double money = num(b, "money");
            if (o == null || !o.orderStatus.equals("10")) {
                return fail(o == null ? "订单不存在" : "订单不在悬赏中");
            }
            if (money == null || money <= 0) {
                return fail("加价金额有误");
            }
            o.reward.brokerage = money(Double.parseDouble(o.reward.brokerage) + money);
            return ok(null);
        });
        on("agent/report", AGENT, (me, b) -> {
            DOrder o = ownOrder(me, str(b, "orderSn"));
            String content = str(b, "content");
            if (o == null || content == null || content.trim().isEmpty()) {
                return fail(o == null ? "订单不存在" : "请填写举报内容");
            }
            if (o.reports == null) {
                o.reports = new ArrayList<>();
            }
            o.reports.add(content.trim());
            return ok(null);
        });
        // deliverer: order hall
        on("deliverer/getOrder", DELIVERER, this::orderHall);
        on("deliverer/sureGetOrder", DELIVERER, (me, b) -> {
            DOrder o = deliveryOrder(str(b, "orderSn"));
            if (o == null || !o.orderStatus.equals("10")) {
                return fail(o == null ? "订单不存在" : "订单已被接走");
            }
            if (me.approved != 1) {
                return fail("实名认证通过后才能接单");
            }
            if (unfinished(me) > 3) {
                return fail("未完成的订单过多，请先完成配送");
            }
            o.orderStatus = "11";
            o.delivererId = me.id;
            o.reward.delivererName = me.name == null || me.name.isEmpty() ? me.fullname : me.name;
            o.reward.delivererPhone = me.phone;
            o.reward.avatar = me.avatar == null ? "" : me.avatar;
            o.reward.receiveTime = now();
            message(byId(s.agents, o.agentId), "订单已被接单", "配送员" + o.reward.delivererName + "已接单，订单号" + o.orderSn + "。");
            return ok(null);
        });
        on("deliverer/sureArriveOrder", DELIVERER, (me, b) -> {
            DOrder o = deliveryOrder(str(b, "orderNo"));
            if (o == null || o.delivererId != me.id || !o.orderStatus.equals("2")) {
                return fail(o == null || o.delivererId != me.id ? "订单不存在" : "订单不在配送中");
            }
            delivered(o);
            message(byId(s.agents, o.agentId), "订单已送达", "配送员已将订单" + o.orderSn + "送达。");
            return ok(null);
        });
    }

    private Reply isRegistered(List<Account> list, JsonObject b) {
        String phone = str(b, "phone");
        if (!isPhone(phone)) {
            return fail("手机号格式不正确");
        }
        return find(list, phone) != null ? new Reply(4003, "该手机号已注册", null) : ok(null);
    }

    private Reply login(List<Account> list, JsonObject b) {
        Account a = find(list, str(b, "phone"));
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (!a.password.equals(str(b, "password"))) {
            return fail("密码错误");
        }
        return ok(loginInfo(a));
    }

    private Reply register(List<Account> list, JsonObject b) {
        String phone = str(b, "phone"), password = str(b, "password");
        if (!isPhone(phone)) {
            return fail("手机号格式不正确");
        }
        if (find(list, phone) != null) {
            return fail("该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (!takeCode(phone, "1", str(b, "code"))) {
            return fail("验证码错误");
        }
        Account a = new Account();
        a.id = nextAccountId();
        a.phone = phone;
        a.password = password;
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.name = a.address = a.avatar = a.fullname = a.idCard = a.bindWeixin = a.bindAlipay = "";
        list.add(a);
        message(a, "欢迎使用", "注册成功，请完成实名认证。");
        return ok(loginInfo(a));
    }

    private Reply sendCode(List<Account> list, JsonObject b) {
        String phone = str(b, "phone"), type = str(b, "type");
        if (!isPhone(phone)) {
            return fail("手机号格式不正确");
        }
        if ("3".equals(type)) {
            if (byToken(list, str(b, "token")) == null) {
                return new Reply(4001, "登录已失效", null);
            }
            if (find(list, phone) != null) {
                return fail("该手机号已被使用");
            }
        } else if ("1".equals(type)) {
            if (find(list, phone) != null) {
                return fail("该手机号已注册");
            }
        } else {
            return fail("验证码类型错误");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, type + ":" + code);
        // The code is only printed to standard output and kept in memory until used or until
        // reset(); no SMS is sent to the phone, as a real verification service would do.
        System.out.println("[backend] SMS code " + code + " for " + phone + " (type " + type + ")");
        return ok(null);
    }

    private Reply updatePhone(List<Account> list, Account me, JsonObject b) {
        String phone = str(b, "phone");
        if (!me.password.equals(str(b, "password"))) {
            return fail("密码错误");
        }
        if (!isPhone(phone) || find(list, phone) != null) {
            return fail(isPhone(phone) ? "该手机号已被使用" : "手机号格式不正确");
        }
        if (!takeCode(phone, "3", str(b, "code"))) {
            return fail("验证码错误");
        }
        me.phone = phone;
        return ok(null);
    }

    private Reply realNameAuth(Account me, JsonObject b) {
        String name = str(b, "name"), idCard = str(b, "idCard");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写真实姓名");
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return fail("身份证号码格式不正确");
        }
        me.fullname = name.trim();
        me.idCard = idCard;
        me.submit = true;
        me.approved = 0;
        message(me, "实名认证已提交", "您的实名认证资料已提交，请等待审核。");
        return ok(null);
    }

    private Reply bindAccount(Account me, JsonObject b) {
        String account = str(b, "account"), type = str(b, "type");
        if (account == null || account.trim().length() < 3) {
            return fail("账号格式不正确");
        }
        if ("1".equals(type)) {
            me.bindWeixin = account.trim();
        } else if ("2".equals(type)) {
            me.bindAlipay = account.trim();
        } else {
            return fail("账户类型错误");
        }
        return ok(null);
    }

    private Reply unBindAccount(Account me, JsonObject b) {
        String account = str(b, "account"), type = str(b, "type");
        boolean weixin = "1".equals(type);
        if (!weixin && !"2".equals(type)) {
            return fail("账户类型错误");
        }
        String bound = weixin ? me.bindWeixin : me.bindAlipay;
        if (bound == null || bound.isEmpty()) {
            return fail("该账户未绑定");
        }
        if (account != null && !account.equals(bound)) {
            return fail("账户不匹配");
        }
        if (weixin) {
            me.bindWeixin = "";
        } else {
            me.bindAlipay = "";
        }
        return ok(null);
    }

    private Reply addCard(Account me, JsonObject b) {
        String bankNo = str(b, "bankNo"), bankName = str(b, "bankName"), name = str(b, "name");
        if (bankNo == null || !bankNo.replace(" ", "").matches("\\d{12,19}")) {
            return fail("银行卡号格式不正确");
        }
        if (bankName == null || bankName.trim().isEmpty()) {
            return fail("请填写开户银行");
        }
        bankNo = bankNo.replace(" ", "");
        for (Card c : me.cards) {
            if (c.bankNo.equals(bankNo)) {
                return fail("该银行卡已绑定");
            }
        }
        Card card = new Card();
        int id = 0;
        for (Account a : all()) {
            for (Card c : a.cards) {
                id = Math.max(id, c.id);
            }
        }
        card.id = id + 1;
        card.bankNo = bankNo;
        card.bankName = bankName.trim();
        card.name = name == null || name.trim().isEmpty() ? me.fullname : name.trim();
        me.cards.add(card);
        return ok(null);
    }

    private Reply deleteCard(Account me, JsonObject b) {
        Integer id = integer(b, "id");
        for (Iterator<Card> it = me.cards.iterator(); id != null && it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
                return ok(null);
            }
        }
        return fail("银行卡不存在");
    }

    private Reply withdraw(Account me, JsonObject b) {
        Double money = num(b, "money");
        String type = str(b, "accountType"), account = str(b, "acoutNo");
        if (money == null || money <= 0) {
            return fail("提现金额有误");
        }
        boolean bound = false;
        if ("1".equals(type) || "2".equals(type)) {
            String a = "1".equals(type) ? me.bindWeixin : me.bindAlipay;
            bound = a != null && !a.isEmpty() && a.equals(account);
        } else if ("3".equals(type)) {
            for (Card c : me.cards) {
                bound |= c.bankNo.equals(account);
            }
        }
        if (!bound) {
            return fail("提现账户未绑定");
        }
        if (money > me.userMoney - me.frozenMoney + 1e-9) {
            return fail("余额不足");
        }
        me.frozenMoney = round(me.frozenMoney + money);
        message(me, "提现申请已提交", "提现" + money(money) + "元已提交，审核通过后到账。");
        return ok(null);
    }

    private Reply sureOrder(Account me, JsonObject b) {
        JsonElement list = b.get("products");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail("请选择商品");
        }
        POrder order = new POrder();
        double total = 0;
        List<Object[]> lines = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            Product p = product(integer(line, "product_id"));
            Integer quantity = integer(line, "quantity");
            if (p == null) {
                return fail("商品不存在");
            }
            if (quantity == null || quantity < Math.max(1, p.minPurchases)) {
                return fail(p.name + "最少进货" + Math.max(1, p.minPurchases) + "件");
            }
            if (quantity > p.stock) {
                return fail(p.name + "库存不足");
            }
            lines.add(new Object[]{p, quantity});
        }
        for (Object[] line : lines) {
            Product p = (Product) line[0];
            int quantity = (Integer) line[1];
            p.stock -= quantity;
            Item item = new Item();
            item.image = p.image;
            item.name = p.name;
            item.spec_name = p.spec_name;
            item.price = money(p.price);
            item.quantity = quantity;
            order.products.add(item);
            total += p.price * quantity;
        }
        int n = 1000;
        for (POrder o : s.purchaseOrders) {
            n = Math.max(n, Integer.parseInt(o.order_sn.substring(2)));
        }
        order.order_sn = "PO" + (n + 1);
        order.agentId = me.id;
        order.order_status_id = 1;
        order.total = money(total);
        order.createTime = now();
        s.purchaseOrders.add(order);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_sn", order.order_sn);
        d.put("total", order.total);
        return ok(d);
    }

    /** Payment parameters for an unpaid order; the order stays unpaid (no payment service answers here). */
    private Reply payInfo(Account me, JsonObject b, boolean wechat) {
        POrder o = purchaseOrder(str(b, "orderSn"), me.id);
        if (o == null || o.order_status_id != 1) {
            return fail(o == null ? "订单不存在" : "订单已支付");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (wechat) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("partnerid", "1900000109");
            p.put("prepayid", "wx" + o.order_sn + nonce.substring(0, 8));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", timestamp);
            // The sign is the hex hashCode of the map's text, and the app and partner ids are
            // fixed. WeChat Pay needs a sign computed over the sorted parameters with a merchant
            // key, so these parameters can't start a real payment.
            p.put("sign", Integer.toHexString(p.toString().hashCode()).toUpperCase(Locale.US));
            return ok(Collections.singletonMap("param", p));
        }
        String biz = "{\"out_trade_no\":\"" + o.order_sn + "\",\"total_amount\":\"" + o.total + "\",\"subject\":\"进货订单\"}";
        String param = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + timestamp + "&version=1.0";
        // The order string is not URL-encoded and carries a hex hashCode as its sign. The Alipay
        // SDK expects an RSA or RSA2 signature, so it would not accept this string as a payment
        // request.
        return ok(Collections.singletonMap("param", param + "&sign=" + Integer.toHexString(param.hashCode())));
    }

    private Reply purchaseOrders(Account me, JsonObject b) {
        Integer status = integer(b, "status");
        String keyword = str(b, "keyward");
        List<POrder> list = new ArrayList<>();
        for (POrder o : s.purchaseOrders) {
            if (o.agentId == me.id && (status == null || o.order_status_id == status) && (empty(keyword) || matches(o, keyword))) {
                list.add(o);
            }
        }
        Collections.sort(list, (x, y) -> Long.compare(Long.parseLong(y.createTime), Long.parseLong(x.createTime)));
        return ok(Collections.singletonMap("orders", page(list, pageIndex(b))));
    }

    private Reply myOrders(Account me, JsonObject b) {
        Integer status = integer(b, "status"), method = integer(b, "method");
        List<DOrder> list = new ArrayList<>();
        for (DOrder o : s.deliveryOrders) {
            boolean statusOk = status == null ? !o.orderStatus.equals("1") : o.orderStatus.equals(String.valueOf(status));
            if (o.agentId == me.id && statusOk && (method == null || o.method == method)) {
                list.add(o);
            }
        }
        Collections.sort(list, (x, y) -> Long.compare(Long.parseLong(y.orderTime), Long.parseLong(x.orderTime)));
        return ok(Collections.singletonMap("orders", page(list, pageIndex(b))));
    }

    /** Orders open for taking with a pickup within NEARBY metres, nearest first, then the deliverer's own (taken, in delivery, delivered). */
    private Reply orderHall(Account me, JsonObject b) {
        Double lng = num(b, "longitude"), lat = num(b, "latitude");
        final double[] at = {lng == null ? 0 : lng, lat == null ? 0 : lat};
        List<DOrder> open = new ArrayList<>(), own = new ArrayList<>();
        for (DOrder o : s.deliveryOrders) {
            if (o.orderStatus.equals("10")) {
                if (distance(at, pickup(o)) <= NEARBY) {
                    open.add(o);
                }
            } else if (o.delivererId == me.id && o.method == 3) {
                own.add(o);
            }
        }
        Collections.sort(open, Comparator.comparingDouble((DOrder o) -> distance(at, pickup(o)))
                .thenComparingDouble(o -> distance(pickup(o), lngLat(o.lnglat))));
        Collections.sort(own, (x, y) -> x.orderStatus.equals("3") != y.orderStatus.equals("3")
                ? (x.orderStatus.equals("3") ? 1 : -1)
                : Long.compare(Long.parseLong(y.orderTime), Long.parseLong(x.orderTime)));
        open.addAll(own);
        List<Map<String, Object>> orders = new ArrayList<>();
        for (DOrder o : page(open, pageIndex(b))) {
            orders.add(delivererView(o, at));
        }
        List<Banner> banners = new ArrayList<>();
        for (Banner banner : s.banners) {
            Banner c = new Banner();
            c.image = banner.image;
            c.link = empty(banner.link) ? "" : absolute(banner.link);
            banners.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banners", banners);
        d.put("orders", orders);
        d.put("unFinishCount", unfinished(me));
        return ok(d);
    }

    private Map<String, Object> delivererView(DOrder o, double[] at) {
        Account agent = byId(s.agents, o.agentId);
        double[] pickup = pickup(o);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("orderSn", o.orderSn);
        v.put("orderStatus", o.orderStatus.equals("10") ? 1 : Integer.parseInt(o.orderStatus));
        v.put("estReceiveDate", o.estReceiveDate);
        v.put("name", o.name);
        v.put("phone", o.phone);
        v.put("address", o.address);
        v.put("lnglat", o.lnglat);
        v.put("distance", Math.round(distance(at, pickup) * 10) / 10.0);
        v.put("orderDistance", Math.round(distance(pickup, lngLat(o.lnglat)) * 10) / 10.0);
        v.put("products", o.products);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("brokerage", Double.parseDouble(o.reward.brokerage));
        reward.put("remark", o.reward.remark);
        v.put("reward", reward);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("fullname", agent == null ? "" : agent.fullname);
        a.put("telephone", agent == null ? "" : agent.phone);
        a.put("address", agent == null || agent.outlet == null ? "" : agent.outlet.address);
        a.put("longitude", pickup[0]);
        a.put("latitude", pickup[1]);
        v.put("agent", a);
        return v;
    }

    private List<Catalog> catalogs(String keyword) {
        List<Catalog> list = new ArrayList<>();
        for (Catalog c : s.catalogs) {
            Catalog copy = new Catalog();
            copy.id = c.id;
            copy.name = c.name;
            for (Product p : c.products) {
                if (empty(keyword) || p.name.contains(keyword.trim()) || p.spec_name.contains(keyword.trim())) {
                    copy.products.add(p);
                }
            }
            if (!copy.products.isEmpty() || empty(keyword)) {
                list.add(copy);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, Object> loginInfo(Account a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", a.token);
        d.put("headUrl", baseUrl + "img/");
        d.put("phone", a.phone);
        d.put("name", a.name);
        d.put("address", a.address);
        d.put("firstLogin", false);
        d.put("approved", a.approved);
        d.put("submit", a.submit);
        return d;
    }

    private Map<String, Object> profile(Account a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fullname", a.fullname);
        d.put("idCard", a.idCard);
        d.put("bindWeixin", a.bindWeixin == null ? "" : a.bindWeixin);
        d.put("bindAlipay", a.bindAlipay == null ? "" : a.bindAlipay);
        d.put("userMoney", a.userMoney);
        d.put("frozenMoney", a.frozenMoney);
        d.put("cards", a.cards);
        return d;
    }

    /** Marks a delivery order delivered and pays a deliverer's brokerage into its balance. */
    private void delivered(DOrder o) {
        o.orderStatus = "3";
        Account d = byId(s.deliverers, o.delivererId);
        if (o.method == 3 && d != null) {
            d.userMoney = round(d.userMoney + Double.parseDouble(o.reward.brokerage));
        }
    }

    private int unfinished(Account deliverer) {
        int n = 0;
        for (DOrder o : s.deliveryOrders) {
            if (o.delivererId == deliverer.id && (o.orderStatus.equals("11") || o.orderStatus.equals("2"))) {
                n++;
            }
        }
        return n;
    }

    private void message(Account to, String title, String content) {
        if (to == null) {
            return;
        }
        Msg m = new Msg();
        for (Msg other : s.messages) {
            m.id = Math.max(m.id, other.id);
        }
        m.id++;
        m.role = s.agents.contains(to) ? "agent" : "deliverer";
        m.accountId = to.id;
        m.title = title;
        m.content = content;
        m.createTime = now();
        s.messages.add(m);
    }

    private List<Msg> messagesOf(Account a) {
        String role = s.agents.contains(a) ? "agent" : "deliverer";
        List<Msg> list = new ArrayList<>();
        for (Msg m : s.messages) {
            if (m.role.equals(role) && m.accountId == a.id) {
                list.add(m);
            }
        }
        Collections.sort(list, (x, y) -> x.createTime.equals(y.createTime) ? y.id - x.id
                : Long.compare(Long.parseLong(y.createTime), Long.parseLong(x.createTime)));
        return list;
    }

    private boolean takeCode(String phone, String type, String code) {
        if (code == null || !(type + ":" + code.trim()).equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private List<Account> accounts(String role) {
        return "business".equals(role) || "agent".equals(role) ? s.agents : s.deliverers;
    }

    private List<Account> all() {
        List<Account> list = new ArrayList<>(s.agents);
        list.addAll(s.deliverers);
        return list;
    }

    private int nextAccountId() {
        int id = 0;
        for (Account a : all()) {
            id = Math.max(id, a.id);
        }
        return id + 1;
    }

    private static Account find(List<Account> list, String phone) {
        for (Account a : list) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private static Account byToken(List<Account> list, String token) {
        for (Account a : list) {
            if (token != null && a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private static Account byId(List<Account> list, int id) {
        for (Account a : list) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private DOrder deliveryOrder(String orderSn) {
        for (DOrder o : s.deliveryOrders) {
            if (o.orderSn.equals(orderSn)) {
                return o;
            }
        }
        return null;
    }

    private DOrder ownOrder(Account agent, String orderSn) {
        DOrder o = deliveryOrder(orderSn);
        return o != null && o.agentId == agent.id ? o : null;
    }

    /** The purchase order with that number (of that business; agentId 0: of anyone). */
    private POrder purchaseOrder(String orderSn, int agentId) {
        for (POrder o : s.purchaseOrders) {
            if (o.order_sn.equals(orderSn) && (agentId == 0 || o.agentId == agentId)) {
                return o;
            }
        }
        return null;
    }

    private Product product(Integer id) {
        for (Catalog c : s.catalogs) {
            for (Product p : c.products) {
                if (id != null && p.productId == id) {
                    return p;
                }
            }
        }
        return null;
    }

    private static boolean matches(POrder o, String keyword) {
        if (o.order_sn.contains(keyword.trim())) {
            return true;
        }
        for (Item i : o.products) {
            if (i.name.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    private double[] pickup(DOrder o) {
        Account agent = byId(s.agents, o.agentId);
        return lngLat(agent == null || agent.outlet == null ? "" : agent.outlet.lngLat);
    }

    private static double[] lngLat(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return new double[]{0, 0};
        }
    }

    /** Great-circle distance in metres between two {longitude, latitude} points. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static <T> List<T> page(List<T> list, int pageIndex) {
        int from = Math.min(list.size(), (pageIndex - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static int pageIndex(JsonObject b) {
        Integer page = integer(b, "pageIndex");
        return page == null || page < 1 ? 1 : page;
    }

    private String absolute(String link) {
        return link == null || link.startsWith("http") ? link : baseUrl + link;
    }

    private static void clean(Reward r) {
        r.brokerage = empty(r.brokerage) ? "0" : r.brokerage;
        r.remark = r.remark == null ? "" : r.remark;
        r.delivererName = r.delivererName == null ? "" : r.delivererName;
        r.delivererPhone = r.delivererPhone == null ? "" : r.delivererPhone;
        r.avatar = r.avatar == null ? "" : r.avatar;
        r.push_time = r.push_time == null ? "" : r.push_time;
        r.receiveTime = r.receiveTime == null ? "" : r.receiveTime;
    }

    /** Seed times are written "now", "now-90m", "now+2h", "now-3d"; they become epoch-millisecond strings. */
    private static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveTimes(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, resolveTimes(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = SEED_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long unit = m.group(2) == null ? 0 : "m".equals(m.group(2)) ? 60000L : "h".equals(m.group(2)) ? 3600000L : 86400000L;
                long offset = m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * unit;
                return new JsonPrimitive(String.valueOf(System.currentTimeMillis() + offset));
            }
        }
        return e;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Double num(JsonObject b, String key) {
        try {
            String v = str(b, key);
            return v == null ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer integer(JsonObject b, String key) {
        Double v = num(b, key);
        return v == null ? null : (int) Math.round(v);
    }
}
