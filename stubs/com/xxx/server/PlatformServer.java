package com.xxx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the xxx account and pay server and the aggregator's real-name server, on this
 * machine: accounts kept in memory, age from the ID number's birth date, order ids counted.
 */
public class PlatformServer implements HttpHandler {

    static class Account {
        String uid, password, token;
        int userType = 5;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    /** What /sdk/init answers: 0 real-name on, 1 off. */
    public int realnameSwitch;

    public PlatformServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try (HttpExchange ex = exchange) {
            Map<String, String> p = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            byte[] body = answer(ex.getRequestURI().getPath(), p).toString().getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("/realname/check")) {
            int age = age(p.get("idCard"));
            return age < 0 ? refuse("身份证号码无效") : ok(new JSONObject().put("forbid", age < 18 ? 1 : 0)
                    .put("forbidMsg", age < 18 ? "未成年人仅可在规定时间内游戏" : ""));
        }
        if (isEmpty(p.get("gameAppId"))) {
            return refuse("未知的游戏");
        }
        switch (path) {
            case "/sdk/init":
                return ok(new JSONObject().put("realnameSwitch", realnameSwitch).put("payMode", 1));
            case "/user/sms/code/send":
                return p.getOrDefault("phone", "").matches("1\\d{10}") ? ok(null) : refuse("手机号码无效");
            case "/user/login":
                Account a = accounts.computeIfAbsent(p.getOrDefault("account", ""), n -> new Account());
                if (a.uid == null) {
                    a.uid = String.valueOf(ids.incrementAndGet());
                    a.password = p.get("password");
                }
                if (isEmpty(p.get("account")) || !a.password.equals(p.get("password"))) {
                    return refuse("账号或密码错误");
                }
                a.token = UUID.randomUUID().toString();
                return ok(new JSONObject().put("uid", a.uid).put("token", a.token).put("userType", a.userType));
        }
        Account user = accounts.values().stream().filter(a -> a.uid.equals(p.get("uid")) && p.get("token").equals(a.token))
                .findFirst().orElse(null);
        if (user == null) {
            return refuse("请先登录");
        }
        switch (path) {
            case "/user/realname":
                int age = age(p.get("idCard"));
                if (age < 0) {
                    return refuse("身份证号码无效");
                }
                user.userType = age < 8 ? 2 : age < 18 ? 3 : 1;
                return ok(new JSONObject().put("userType", user.userType).put("forbid", age < 18 ? 1 : 0));
            case "/user/role":
                if (isEmpty(p.get("roleId"))) {
                    return refuse("缺少角色");
                }
                roles.add(p);
                return ok(null);
            case "/pay/order":
                if (isEmpty(p.get("productId"))) {
                    return refuse("缺少商品");
                }
                String orderId = "X" + ids.incrementAndGet();
                return ok(new JSONObject().put("orderId", orderId)
                        .put("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + p.get("price")));
        }
        return new JSONObject().put("code", 404).put("msg", "no such path");
    }

    /** Age in years from an 18-character ID number's birth date, or -1. */
    static int age(String idCard) {
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return idCard.matches("\\d{17}[\\dX]") ? Period.between(birth, LocalDate.now()).getYears() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "成功").put("data", data);
    }

    private static JSONObject refuse(String msg) throws Exception {
        return new JSONObject().put("code", 400).put("msg", msg);
    }
}
