/*
 * Part of the backend stand-in (see BackendServer): the home page, banners, recommendations, the
 * teacher list and search.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {
    private final Store store;

    private Home(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Home h = new Home(server.store);
        server.route("user/homepage", request -> h.homepage(request.user()));
        // bare {c, i, r}: the banners
        server.route("weapp/utils/all_banner", request -> new BackendServer.Bare(
                BackendServer.envelope(0, "请求成功", server.store.all("banners"))));
        server.route("recommend/materail_V2", request -> page(h.materials(request.param("searchTxt")), request));
        server.route("recommend/teacher_V2", request -> page(h.teachers(request.param("searchTxt")), request));
        server.route("recommend/largeClass", request -> h.largeClasses());
        server.route("user/teacher_list", request -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("teacherList", page(h.teachers(null), request));
            return r;
        });
        server.route("course/keywords", request -> {
            List<Store.Row> all = server.store.all("hotkeys");
            int count = request.param("count") == null ? all.size() : Integer.parseInt(request.param("count"));
            return all.subList(0, Math.min(count, all.size()));
        });
        server.route("search/all", request -> {
            String words = request.require("words");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("materialList", h.materials(words));
            r.put("teacherList", h.teachers(words));
            return r;
        });
    }

    /** page (from 0) and count of the query, when given. */
    static <T> List<T> page(List<T> all, BackendServer.Request request) {
        if (request.param("count") == null) return all;
        int page = request.param("page") == null ? 0 : Integer.parseInt(request.param("page"));
        return page(all, page, Integer.parseInt(request.param("count")));
    }

    /** The page-th run of count rows, counted from 0. */
    static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.min(all.size(), page * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static boolean matches(String text, String search) {
        return search == null || search.isEmpty() || (text != null && text.contains(search));
    }

    /** A material as a list row. */
    static Map<String, Object> materialRow(Store.Row m) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", m.id());
        v.put("title", m.str("title"));
        v.put("coverUrl", m.str("coverUrl"));
        v.put("pictureUrl", m.str("coverUrl"));
        v.put("price", m.str("price"));
        v.put("buyCount", String.valueOf(((List<?>) m.get("buyers")).size()));
        v.put("createTime", m.str("createTime"));
        v.put("date", m.str("createTime"));
        return v;
    }

    private List<Object> materials(String search) {
        List<Object> list = new ArrayList<>();
        for (Store.Row m : store.all("materials")) {
            if (Boolean.TRUE.equals(m.get("sale")) && matches(m.str("title"), search)) list.add(materialRow(m));
        }
        return list;
    }

    private List<Object> teachers(String search) {
        List<Object> list = new ArrayList<>();
        for (Store.Row u : store.all("users")) {
            if ("true".equals(u.str("teacher")) && (matches(u.str("name"), search)
                    || matches(Courses.nameOf(u.get("masterSchool")), search)
                    || matches(Courses.nameOf(u.get("masterMajor")), search))) {
                list.add(Courses.teacherView(u));
            }
        }
        return list;
    }

    private Object largeClasses() {
        List<Object> list = new ArrayList<>();
        for (Store.Row c : store.all("courses")) {
            if (!"LARGECLASS".equals(c.str("courseType"))) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", c.id());
            v.put("title", c.str("title"));
            v.put("price", c.str("price"));
            v.put("teacher", Courses.teacherView(store.find("users", c.str("teacherId"))));
            list.add(v);
        }
        return list;
    }

    private static Map<String, Object> named(Store.Row row) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", row == null ? null : row.id());
        v.put("name", row == null ? null : row.str("name"));
        return v;
    }

    /** The user's wished schools and majors, and how many wishes no teacher has studied. */
    private Object homepage(Store.Row me) {
        List<Object> schools = new ArrayList<>();
        List<Object> majors = new ArrayList<>();
        int unmatched = 0;
        for (Store.Row w : store.all("wishes")) {
            if (!me.id().equals(w.str("userId"))) continue;
            if (w.str("schoolId") != null) schools.add(named(store.find("schools", w.str("schoolId"))));
            majors.add(named(store.find("majors", w.str("majorId"))));
            boolean matched = false;
            for (Store.Row u : store.all("users")) {
                Object major = u.get("masterMajor");
                if ("true".equals(u.str("teacher")) && major instanceof Map
                        && w.str("majorId").equals(String.valueOf(((Map<?, ?>) major).get("id")))) matched = true;
            }
            if (!matched) unmatched++;
        }
        List<Object> materials = new ArrayList<>();
        for (Store.Row m : store.all("materials")) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", m.id());
            v.put("coverUrl", m.str("coverUrl"));
            v.put("title", m.str("title"));
            materials.add(v);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("schoolDTOList", schools);
        r.put("majorDTOList", majors);
        r.put("materialDTOList", materials);
        r.put("teacherBriefDTOList", teachers(null));
        r.put("unmatchedAspirationCount", unmatched);
        return r;
    }
}
