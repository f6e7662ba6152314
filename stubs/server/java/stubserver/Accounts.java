/*
 * Part of the backend stand-in (see BackendServer): accounts and their sessions.
 */
package stubserver;

import stubserver.BackendServer.Failure;

final class Accounts {
    private Accounts() {
    }

    static void register(BackendServer server) {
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
        server.route("user/information", request -> publicUser(request.user()));
    }

    /** A user as the app's User bean reads it: every field but the password. */
    static Store.Row publicUser(Store.Row u) {
        Store.Row copy = new Store.Row();
        copy.putAll(u);
        copy.remove("password");
        return copy;
    }
}
