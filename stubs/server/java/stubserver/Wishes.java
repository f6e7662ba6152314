/*
 * Part of the backend stand-in (see BackendServer): regions, schools, institutes and majors, and
 * each user's wishes (graduate aspirations) by school or by major.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.BackendServer.Failure;

final class Wishes {
    private final Store store;

    private Wishes(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Wishes w = new Wishes(server.store);
        server.route("aspiration/districts", request -> w.named("districts", r -> true, null, request));
        server.route("aspiration/schools", request -> w.named("schools", r -> true, request.param("searchTxt"), request));
        server.route("aspiration/district_schools", request -> {
            List<String> ids = new ArrayList<>();
            JsonElement e = request.json().get("ids");
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(i -> ids.add(i.getAsString()));
            return w.named("schools", r -> ids.isEmpty() || ids.contains(r.str("districtId")), request.param("searchTxt"), request);
        });
        server.route("aspiration/school_institutes", request -> w.named("institutes",
                r -> r.str("schoolId").equals(request.param("school_id")), request.param("searchTxt"), request));
        server.route("aspiration/school_majors", request -> w.named("majors",
                r -> w.schoolOf(r).equals(request.param("school_id")), null, request));
        server.route("aspiration/institute_majors", request -> w.named("majors",
                r -> r.str("instituteId").equals(request.param("institute_id")), request.param("searchTxt"), request));
        server.route("aspiration/distinctMajors", request -> w.named("majors", r -> true, null, request));
        server.route("aspiration/all_science", request -> w.named("majors",
                r -> Boolean.TRUE.equals(r.get("science")), request.param("searchTxt"), request));
        server.route("aspiration/all_profession", request -> w.named("majors",
                r -> !Boolean.TRUE.equals(r.get("science")), request.param("searchTxt"), request));
        server.route("aspiration/bachelor_schools", request -> w.named("bachelorSchools", r -> true, request.param("searchTxt"), request));
        server.route("aspiration/bachelor_majors", request -> w.named("bachelorMajors", r -> true, request.param("searchTxt"), request));
        server.route("aspiration/add_school", request -> w.add(request.user(), "school", request.require("districtId"),
                request.require("schoolId"), request.require("instituteId"), request.require("majorId")));
        server.route("aspiration/add_major", request -> w.add(request.user(), "major", request.param("districtId"),
                null, null, request.require("majorId")));
        server.route("aspiration/user_school", request -> w.wishes(request.user(), "school"));
        server.route("aspiration/user_major", request -> w.wishes(request.user(), "major"));
        // body: the wish id as a JSON string
        server.route("aspiration/user_delete", request -> {
            Store.Row me = request.user();
            String id = JsonParser.parseString(request.body()).getAsString();
            Store.Row wish = server.store.find("wishes", id);
            if (wish == null || !me.id().equals(wish.str("userId"))) throw new Failure(1, "志愿不存在");
            server.store.all("wishes").remove(wish);
            return null;
        });
    }

    private String schoolOf(Store.Row major) {
        Store.Row institute = store.find("institutes", major.str("instituteId"));
        return institute == null ? "" : institute.str("schoolId");
    }

    /** id/name pairs of the table that pass the filter and hold the search text, paged (count -1: all). */
    private List<Object> named(String table, Predicate<Store.Row> filter, String search, BackendServer.Request request) {
        List<Object> list = new ArrayList<>();
        for (Store.Row r : store.all(table)) {
            if (filter.test(r) && Home.matches(r.str("name"), search)) list.add(temp(r));
        }
        return "-1".equals(request.param("count")) ? list : Home.page(list, request);
    }

    private static Map<String, Object> temp(Store.Row r) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", r == null ? null : r.id());
        v.put("name", r == null ? null : r.str("name"));
        return v;
    }

    private Object add(Store.Row me, String kind, String districtId, String schoolId, String instituteId, String majorId)
            throws Failure {
        if (store.find("majors", majorId) == null) throw new Failure(1, "专业不存在");
        for (Store.Row w : store.all("wishes")) {
            if (me.id().equals(w.str("userId")) && kind.equals(w.str("kind")) && majorId.equals(w.str("majorId"))
                    && (schoolId == null || schoolId.equals(w.str("schoolId")))) {
                throw new Failure(1, "该志愿已添加");
            }
        }
        Store.Row wish = new Store.Row();
        wish.put("userId", me.id());
        wish.put("kind", kind);
        wish.put("districtId", districtId);
        wish.put("schoolId", schoolId);
        wish.put("instituteId", instituteId);
        wish.put("majorId", majorId);
        store.insert("wishes", wish);
        return null;
    }

    private Object wishes(Store.Row me, String kind) {
        List<Object> list = new ArrayList<>();
        for (Store.Row w : store.all("wishes")) {
            if (!me.id().equals(w.str("userId")) || !kind.equals(w.str("kind"))) continue;
            Store.Row major = store.find("majors", w.str("majorId"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", w.id());
            v.put("district", w.str("districtId") == null ? null : temp(store.find("districts", w.str("districtId"))));
            v.put("school", w.str("schoolId") == null ? null : temp(store.find("schools", w.str("schoolId"))));
            v.put("institute", w.str("instituteId") == null ? null : temp(store.find("institutes", w.str("instituteId"))));
            v.put("major", temp(major));
            v.put("science", major != null && Boolean.TRUE.equals(major.get("science")));
            list.add(v);
        }
        return list;
    }
}
