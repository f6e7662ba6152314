/*
 * Part of the backend stand-in (see BackendServer): accounts, SMS codes and sessions.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.BackendServer.Failure;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> the last SMS code sent to it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final BackendServer server;

    private Accounts(BackendServer server) {
        this.server = server;
    }

    static Accounts register(BackendServer server) {
        Accounts a = new Accounts(server);
        // body {loginKey (phone or name), password (the MD5 that the app sends)}
        server.route("user/login", request -> {
            String key = request.require("loginKey");
            String password = request.require("password");
            for (Store.Row u : server.store.all("users")) {
                if ((key.equals(u.str("phone")) || key.equals(u.str("name"))) && password.equals(u.str("password"))) {
                    server.login(request, u.id());
                    return u.id();
                }
            }
            throw new Failure(1, "用户名或密码错误");
        });
        // body {phone}: makes a code, keeps it and "sends" it (the log shows it)
        server.route("user/login_code_V2", request -> {
            String phone = request.require("phone");
            if (!phone.matches("1\\d{10}")) throw new Failure(1, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            a.smsCodes.put(phone, code);
            System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
            return "验证码已发送";
        });
        // body {loginKey: phone, password: SMS code}: logs in, signing a new phone up
        server.route("user/login_phone_V2", request -> {
            String phone = request.require("loginKey");
            a.checkCode(phone, request.require("password"));
            Store.Row user = a.byPhone(phone);
            if (user == null) {
                user = new Store.Row();
                user.put("phone", phone);
                user.put("name", phone);
                user.put("teacher", "false");
                user.put("userRole", "STUDENT");
                user.put("male", "");
                user.put("mail", "");
                user.put("hide", "false");
                user.put("pictureUrl", "");
                user.put("balance", "0");
                server.store.insert("users", user);
            }
            server.login(request, user.id());
            return user.id();
        });
        // body {phone, verificationCode, password (MD5)}
        server.route("user/reset_password", request -> {
            String phone = request.require("phone");
            Store.Row user = a.byPhone(phone);
            if (user == null) throw new Failure(1, "手机号未注册");
            a.checkCode(phone, request.require("verificationCode"));
            user.put("password", request.require("password"));
            return null;
        });
        server.route("user/logout", request -> {
            request.user();
            server.logout(request);
            return "已退出";
        });
        server.route("user/information", request -> publicUser(request.user()));
        return a;
    }

    private Store.Row byPhone(String phone) {
        for (Store.Row u : server.store.all("users")) {
            if (phone.equals(u.str("phone"))) return u;
        }
        return null;
    }

    /** A code is good once. */
    private void checkCode(String phone, String code) throws Failure {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Failure(1, "验证码错误");
        smsCodes.remove(phone);
    }

    /** The code last sent to the phone, as the person holding it would read it. */
    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A user as the app's User bean reads it: every field but the password and IM signature. */
    static Store.Row publicUser(Store.Row u) {
        Store.Row copy = new Store.Row();
        copy.putAll(u);
        copy.remove("password");
        copy.remove("imSig");
        // a user who has picked no bachelor school or major yet gets them with no id and name, and
        // empty names
        for (String key : new String[]{"bachelorSchool", "bachelorMajor"}) {
            if (copy.get(key) == null) copy.put(key, new java.util.HashMap<String, Object>());
            if (copy.get(key + "Name") == null) copy.put(key + "Name", "");
        }
        return copy;
    }
}
