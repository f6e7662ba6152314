/*
 * Part of the backend stand-in (see BackendServer): the newest app version and its download.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Updates {
    private Updates() {
    }

    static void register(BackendServer server) {
        // r {version (the newest versionCode, as text), downloadUrl}
        server.route("user/getNewestDownloadUrl", request -> {
            Store.Row app = server.store.all("app").get(0);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("version", app.str("version"));
            r.put("downloadUrl", server.baseUrl() + "download/app.apk");
            return r;
        });
        // the package of the newest version; each download is counted
        server.route("download/app.apk", request -> {
            Store.Row app = server.store.all("app").get(0);
            app.put("downloads", Integer.parseInt(app.str("downloads")) + 1);
            return new BackendServer.Bare("app version " + app.str("version"));
        });
    }
}
