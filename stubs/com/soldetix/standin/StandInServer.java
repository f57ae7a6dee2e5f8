/*
 * Requests reach handle() on the server's executor thread, are logged to requests, parsed as a
 * URL-encoded form and routed by path, with unknown paths answered 404 and any exception thrown by
 * a handler answered 500. Repeat calls to start() return the first port, which also keeps
 * URL.setURLStreamHandlerFactory from being called twice, since a second call throws an Error.
 * Order and gamelog only succeed when sign equals the MD5 of the key, "-", time and the salt.
 * Registration only succeeds after sendCaptcha has stored a code in smsInbox for that phone; a
 * successful registration removes the code and blocks that phone from getting another.
 */
package com.soldetix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Stand-in for the servers the SDK talks to, on a loopback port of this machine:
 * the SDK server (init, checklogin, order, gamelog; it sets a session cookie) and the sign-in
 * server (api/sendCaptcha.php, encrypt_api/register.php). start() also sets, once per JVM, a URL
 * handler that sends the code's fixed https://*.example hosts here; any other https host is
 * unknown, as on this machine's closed network.
 */
public class StandInServer {
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /** The private half of RsaTool's public key. */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgDAUdUBIH+W8Fg5i0S7WrojhRcKeVV5wd4f/3143haD4veqgNF5jP4RHsT/UyfFXLarFW4YrAPkFkyrpVLKyEKpRTRI52JD+hTdyWZcFFTT/r6/zPkBc0bgddKlfny/1YeCs/QDeiiYQ1B60Pp2hCTyqMt8ybqG5CdXGIKeod9qwSb2n4qjPqBJOYILwXXZxGQ5JdPXPhjs+Qru4hs/DnW8O8mgJXj0ARTBpr+XTmnimhY3vmlekIushBPqzEXas4PjASSxOKqhrTXUgJuTHFAIt8Y5VV1dWqyikpjuPBK6GXeGkLWmi2UP1E26G4YZOXuOS3h26Vah06tR9N90LAf/UxDBSjF2bzXC/8y7qAVAWCpQt7JPtgp9/0x2OPQoSJUCbXFw/I4fhLUewo4nJLXVFYkZLXsZGk3euYNJetgv5K8yBqlPTuegOfuXL3N+Gh4GPIHRpXKsrHNeVMRear9i/T1R+tpVy+pVciL2PiD8loGf0kMJDnGPb41sKRfN2c0lcygn5ubgVnF1UMlrdd43BjSZCkKyKu2i5RU232taAbSKFk0SOpVNsziad6+8oshLnT+IVENd55myGdXtQZqmnIh9HTbmo/OJmzL7oEUPdNeyfLnUDsDpyyD9fm2AfmM5TddetOwnjHdtPRnLK4yiosXn0d9lscAACIsCB9NJDTIqvz4YjCn3IhvsHwMakQ3rwZ8iaeREVjBKoAMG/Tz21AYc1A9ezuhk4Ts5bNCFkJpxuphFYJS7LRkrQ/URPjANuNRv3MCjmVYfJjwwHipU/UDQXb3fIvDs";

    /** Every request, as "path body | cookie", for the harness to read. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The SMS inbox: the last code sent to each phone. */
    public static final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    /** Answer orders with code 2 (H5 pay) instead of code 1. */
    public static volatile boolean h5Pay = false;
    /** Refuse every checklogin (code 0). */
    public static volatile boolean refuseLogin = false;

    private static final Set<String> registered = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> regTimes = new ConcurrentHashMap<>();
    private static final AtomicInteger orders = new AtomicInteger(1000);
    private static int port;

    public static synchronized int start() throws IOException {
        if (port != 0) {
            return port;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().endsWith(".example")) {
                    throw new UnknownHostException(u.getHost());
                }
                return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, u.getFile()).openConnection();
            }
        } : null);
        System.out.println("[server] stand-in servers on 127.0.0.1:" + port);
        return port;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        requests.add(path + " " + body + " | " + cookie);
        System.out.println("[server] " + path + " " + body);
        Map<String, String> form = parseForm(body);
        JSONObject answer;
        try {
            switch (path) {
                case "/init":
                    answer = new JSONObject().put("code", 1).put("msg", "ok");
                    break;
                case "/checklogin":
                    answer = checkLogin(form);
                    break;
                case "/order":
                    answer = order(form);
                    break;
                case "/gamelog":
                    answer = new JSONObject().put("code", signed(form.get("type"), form) ? 1 : 0);
                    break;
                case "/api/sendCaptcha.php":
                    answer = sendCaptcha(form.get("username"));
                    break;
                case "/encrypt_api/register.php":
                    answer = register(parseForm(decrypt(form.get("data"))));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        if (cookie == null && !path.endsWith(".php")) {
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + Long.toHexString(new SecureRandom().nextLong()) + "; Path=/");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject checkLogin(Map<String, String> form) throws JSONException {
        JSONObject data = new JSONObject(form.get("data"));
        String token = data.optString("token");
        String name = data.optString("username");
        if (refuseLogin || token.isEmpty() || name.isEmpty()) {
            return new JSONObject().put("code", 0).put("msg", "登录验证失败");
        }
        long now = System.currentTimeMillis() / 1000;
        long regTime = regTimes.computeIfAbsent(name, n -> now);
        JSONObject result = new JSONObject()
                .put("uid", 100000 + (name.hashCode() & 0x7fffffff) % 900000)
                .put("uname", name)
                .put("token", md5(token + now))
                .put("fail_time", 0)
                .put("fcm", 0)
                .put("gid", Integer.parseInt(form.get("game_id")))
                .put("time", now)
                .put("reg_time", regTime);
        return new JSONObject().put("code", 1).put("result", result);
    }

    private static JSONObject order(Map<String, String> form) throws JSONException {
        if (!signed(form.get("game_id"), form)) {
            return new JSONObject().put("code", 0).put("msg", "签名错误");
        }
        String orderId = form.get("game_id") + "-" + orders.incrementAndGet();
        if (h5Pay) {
            return new JSONObject().put("code", 2).put("result", new JSONObject().put("order_id", orderId));
        }
        String callback = orderId + "|" + form.get("uid") + "|" + form.get("amount");
        return new JSONObject().put("code", 1).put("result", new JSONObject().put("callback", callback));
    }

    private static boolean signed(String key, Map<String, String> form) {
        return md5(key + "-" + form.get("time") + SIGN_SALT).equals(form.get("sign"));
    }

    private static JSONObject sendCaptcha(String phone) throws JSONException {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return new JSONObject().put("status", 1).put("msg", "手机号码格式不正确");
        }
        if (registered.contains(phone)) {
            return new JSONObject().put("status", 1).put("msg", "该手机号已注册");
        }
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        smsInbox.put(phone, code);
        System.out.println("[sms] " + phone + ": 验证码 " + code);
        return new JSONObject().put("status", 0).put("msg", "发送成功");
    }

    private static JSONObject register(Map<String, String> form) throws JSONException {
        String phone = form.get("username");
        String password = form.get("password");
        if (registered.contains(phone)) {
            return new JSONObject().put("status", 1).put("msg", "该手机号已注册");
        }
        if (form.get("captcha") == null || !form.get("captcha").equals(smsInbox.get(phone))) {
            return new JSONObject().put("status", 1).put("msg", "验证码错误");
        }
        if (password.matches("(\\d)\\1*") || "123456".equals(password)) {
            return new JSONObject().put("status", 0).put("msg", "密码过于简单，请重新设置");
        }
        registered.add(phone);
        smsInbox.remove(phone);
        return new JSONObject().put("status", 0).put("msg", "注册成功");
    }

    /** RSA/ECB/PKCS1Padding over 128-byte blocks of the Base64 text. */
    private static String decrypt(String data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = Base64.getDecoder().decode(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += 128) {
            out.write(cipher.doFinal(bytes, i, Math.min(128, bytes.length - i)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
