package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MessageApi.relogin;
import static stubserver.StubServer.old;

/**
 * The old layer's record of where the shipper has been (location/log.action: the fixes the app
 * kept, list[i].*) and of the company's position (company/save_company.action), for the user who
 * last logged in. Tests read them back through {@link #locations} and {@link #company}.
 */
public class LocationApi {
    private static final String[] FIELDS = {"locType", "latitude", "longitude", "radius", "speed", "province",
            "city", "town", "address", "userId", "addTime"};
    private final Map<Store.User, List<Map<String, String>>> locations = new HashMap<Store.User, List<Map<String, String>>>();
    private final Map<Store.User, Map<String, String>> companies = new HashMap<Store.User, Map<String, String>>();

    /** The location records of the server. */
    public static LocationApi of(StubServer server) {
        return server.api(LocationApi.class);
    }

    /** The fixes the user's app has uploaded, oldest first, each as the fields it sent. */
    public synchronized List<Map<String, String>> locations(Store.User user) {
        List<Map<String, String>> list = locations.get(user);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /** The user's company position (latitude, longitude, province, city, town, address), or null. */
    public synchronized Map<String, String> company(Store.User user) {
        return companies.get(user);
    }

    static void register(StubServer server) {
        final LocationApi api = new LocationApi();
        server.add(api);

        server.on("/location/log.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                if (!api.locations.containsKey(r.user)) {
                    api.locations.put(r.user, new ArrayList<Map<String, String>>());
                }
                for (int i = 0; r.param("list[" + i + "].latitude") != null; i++) {
                    Map<String, String> fix = new LinkedHashMap<String, String>();
                    for (String field : FIELDS) {
                        fix.put(field, r.param("list[" + i + "]." + field));
                    }
                    api.locations.get(r.user).add(fix);
                }
            }
            return old(true, "", null);
        });

        server.on("/company/save_company.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            Map<String, String> company = new LinkedHashMap<String, String>();
            for (String field : new String[]{"latitude", "longitude", "province", "city", "town", "address"}) {
                company.put(field, r.param(field));
            }
            synchronized (api) {
                api.companies.put(r.user, company);
            }
            return old(true, "保存成功", null);
        });
    }
}
