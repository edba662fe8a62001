package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;

/**
 * The new layer's app version (v10/system/appVersionUpdate/getVersion): the newest release, which
 * the other side (the app's publisher) hands in through release(); none before that.
 */
public class VersionApi {
    private String versionCode, downUrl;

    /** The releases of the server. */
    public static VersionApi of(StubServer server) {
        return server.api(VersionApi.class);
    }

    /** A new release: its version code and where the app downloads it. */
    public synchronized void release(String versionCode, String downUrl) {
        this.versionCode = versionCode;
        this.downUrl = downUrl;
    }

    static void register(StubServer server) {
        final VersionApi api = new VersionApi();
        server.add(api);

        server.on("/v10/system/appVersionUpdate/getVersion", r -> {
            if (r.signed && r.user == null) {
                return notLoggedIn();
            }
            synchronized (api) {
                if (api.versionCode == null) {
                    return ok("", null, null);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("versionCode", api.versionCode);
                data.put("downUrl", api.downUrl);
                return ok("", "data", data);
            }
        });
    }
}
