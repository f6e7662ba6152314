/*
 * Part of the backend stand-in (see BackendServer): study materials, their files, the materials
 * of a course, and the mailing addresses that bought materials are sent to.
 */
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.BackendServer.Failure;

final class Materials {
    private final Store store;
    /** Names of whole files given to those who have the material, by material id. */
    private final Map<String, String> granted = new ConcurrentHashMap<>();

    private Materials(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Materials m = new Materials(server.store);
        server.route("material/detail", request -> m.detail(request.user(), request.require("material_id")));
        // a name of the whole file of a bought (or free) material, good for the one who asked
        server.route("material/download", request -> {
            Store.Row mat = m.material(request.require("materialId"));
            if (!m.has(request.user(), mat)) throw new Failure(1, "请先购买资料");
            String name = UUID.randomUUID() + "-" + mat.str("file");
            m.granted.put(name, mat.id());
            return name;
        });
        // the file itself: a preview by the name that the detail gives, the whole file by a granted name
        server.route("material/downloadFromAliyun", request -> {
            String name = String.valueOf(request.param("fileName"));
            Store.Row whole = server.store.find("materials", m.granted.get(name));
            if (whole != null) return new BackendServer.Bare("%PDF-1.4 " + whole.str("title"));
            for (Store.Row mat : server.store.all("materials")) {
                if (previewOf(mat).equals(name)) return new BackendServer.Bare("%PDF-1.4 " + mat.str("title") + " 试读");
            }
            throw new Failure(404, "文件不存在");
        });
        server.route("material/edit_info", request -> m.editInfo(request.user(), request.require("material_id")));
        server.route("material/edit_submit", request -> m.editSubmit(request.user(), request));
        server.route("course/materials", request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row mat : server.store.all("materials")) {
                if (((List<?>) mat.get("courseIds")).contains(request.require("courseId"))) list.add(Home.materialRow(mat));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("materialList", Home.page(list, request));
            return r;
        });
        server.route("course/add_materials", request -> m.addToCourse(request.user(), request));
        server.route("user/teacher_material", request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row mat : server.store.all("materials")) {
                if (mat.str("teacherId").equals(request.require("teacherId"))) list.add(Home.materialRow(mat));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("materialDTOList", list);
            return r;
        });
        server.route("user/get_user_post", request -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userPostDTOList", m.posts(request.user()));
            return r;
        });
        server.route("user/update_user_post", request -> m.savePost(request.user(), request));
        server.route("user/delete_user_post", request -> {
            Store.Row post = m.post(request.user(), request.require("userPostId"));
            server.store.all("posts").remove(post);
            return null;
        });
        server.route("material/get_user_material_post_info", request -> {
            Store.Row mat = m.material(request.require("materialId"));
            Object postId = ((Map<?, ?>) mat.computeIfAbsent("postOf", k -> new LinkedHashMap<>())).get(request.user().id());
            Store.Row post = postId == null ? null : server.store.find("posts", String.valueOf(postId));
            return post == null ? null : m.postView(post);
        });
        server.route("material/set_user_material_post_info", request -> {
            Store.Row me = request.user();
            Store.Row mat = m.material(request.require("materialId"));
            if (!m.has(me, mat)) throw new Failure(1, "请先购买资料");
            m.post(me, request.require("userPostId"));
            @SuppressWarnings("unchecked")
            Map<String, Object> postOf = (Map<String, Object>) mat.computeIfAbsent("postOf", k -> new LinkedHashMap<>());
            postOf.put(me.id(), request.require("userPostId"));
            return null;
        });
    }

    Store.Row material(String id) throws Failure {
        Store.Row mat = store.find("materials", id);
        if (mat == null) throw new Failure(1, "资料不存在");
        return mat;
    }

    private static String previewOf(Store.Row mat) {
        return "preview-" + mat.str("file");
    }

    /** Free, bought, or one's own. */
    boolean has(Store.Row me, Store.Row mat) {
        return Double.parseDouble(mat.str("price")) == 0 || ((List<?>) mat.get("buyers")).contains(me.id())
                || me.id().equals(mat.str("teacherId"));
    }

    private Object detail(Store.Row me, String id) throws Failure {
        Store.Row mat = material(id);
        Map<String, Object> r = new LinkedHashMap<>(Home.materialRow(mat));
        r.put("introduction", mat.str("introduction"));
        r.put("hasBuy", has(me, mat));
        r.put("canBuy", !has(me, mat));
        r.put("soldCount", String.valueOf(((List<?>) mat.get("buyers")).size()));
        r.put("teacher", Courses.teacherView(store.find("users", mat.str("teacherId"))));
        r.put("downloadUrl", previewOf(mat));
        r.put("type", mat.str("type"));
        r.put("selfSupport", String.valueOf(Boolean.TRUE.equals(mat.get("selfSupport"))));
        return r;
    }

    private Object editInfo(Store.Row me, String id) throws Failure {
        Store.Row mat = material(id);
        if (!me.id().equals(mat.str("teacherId"))) throw new Failure(1, "只能编辑自己的资料");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("title", mat.str("title"));
        r.put("introduction", mat.str("introduction"));
        r.put("price", mat.str("price"));
        // type 0 is a priced material: the form selects its price toggle for it
        r.put("type", Double.parseDouble(mat.str("price")) == 0 ? 1 : 0);
        r.put("coverUrl", mat.str("coverUrl"));
        r.put("schoolList", named("schools", (List<?>) mat.get("schoolIds")));
        r.put("majorList", named("majors", (List<?>) mat.get("majorIds")));
        return r;
    }

    private List<Object> named(String table, List<?> ids) {
        List<Object> list = new ArrayList<>();
        for (Object id : ids) {
            Store.Row row = store.find(table, String.valueOf(id));
            if (row != null) list.add(Map.of("id", row.id(), "name", row.str("name")));
        }
        return list;
    }

    private static List<String> ids(BackendServer.Request request, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement e = request.json().get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(i -> ids.add(i.getAsString()));
        else if (e != null && !e.isJsonNull()) for (String s : e.getAsString().split(",")) if (!s.isEmpty()) ids.add(s);
        return ids;
    }

    private Object editSubmit(Store.Row me, BackendServer.Request request) throws Failure {
        Store.Row mat = material(request.require("id"));
        if (!me.id().equals(mat.str("teacherId"))) throw new Failure(1, "只能编辑自己的资料");
        mat.put("title", request.require("title"));
        if (request.param("coverUrl") != null) mat.put("coverUrl", request.param("coverUrl"));
        mat.put("introduction", request.param("introduction"));
        // type 1 is a free material
        mat.put("price", request.param("price") == null || "1".equals(request.param("type")) ? "0" : request.param("price"));
        if (request.param("sale") != null) mat.put("sale", Boolean.parseBoolean(request.param("sale")));
        mat.put("schoolIds", ids(request, "schoolIds"));
        mat.put("majorIds", ids(request, "majorIds"));
        return null;
    }

    private Object addToCourse(Store.Row me, BackendServer.Request request) throws Failure {
        String courseId = request.require("courseId");
        Store.Row course = store.find("courses", courseId);
        if (course == null || !me.id().equals(course.str("teacherId"))) throw new Failure(1, "课程不存在");
        for (String id : ids(request, "materialIdList")) {
            @SuppressWarnings("unchecked")
            List<Object> courses = (List<Object>) material(id).get("courseIds");
            if (!courses.contains(courseId)) courses.add(courseId);
        }
        return null;
    }

    Map<String, Object> postView(Store.Row p) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", p.id());
        v.put("postName", p.str("postName"));
        v.put("postPhone", p.str("postPhone"));
        v.put("postAddr", p.str("postAddr"));
        return v;
    }

    private List<Object> posts(Store.Row me) {
        List<Object> list = new ArrayList<>();
        for (Store.Row p : store.all("posts")) if (me.id().equals(p.str("userId"))) list.add(postView(p));
        return list;
    }

    private Store.Row post(Store.Row me, String id) throws Failure {
        Store.Row p = store.find("posts", id);
        if (p == null || !me.id().equals(p.str("userId"))) throw new Failure(1, "地址不存在");
        return p;
    }

    /** userPostId -1 adds an address; otherwise the address is changed. */
    private Object savePost(Store.Row me, BackendServer.Request request) throws Failure {
        String id = request.require("userPostId");
        Store.Row p;
        if ("-1".equals(id)) {
            p = new Store.Row();
            p.put("userId", me.id());
            store.insert("posts", p);
        } else {
            p = post(me, id);
        }
        p.put("postName", request.require("postName"));
        p.put("postAddr", request.require("postAddr"));
        p.put("postPhone", request.require("postPhone"));
        return null;
    }
}
