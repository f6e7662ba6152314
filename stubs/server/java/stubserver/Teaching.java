/*
 * Part of the backend stand-in (see BackendServer): the teaching page, and courses as their
 * teachers publish and edit them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Failure;

final class Teaching {
    private final Store store;

    private Teaching(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Teaching t = new Teaching(server.store);
        server.route("user/homepage_teaching", request -> t.page(request.user(), request.param("searchTxt")));
        server.route("course/edit_information", request -> t.editInfo(request.user(), request.require("course_id")));
        server.route("course/edit_submit", request -> t.submit(request.user(), request.json()));
        server.route("user/teacher_course", request -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("courseDTOList", t.courses(c -> c.str("teacherId").equals(request.require("teacherId")), null));
            return r;
        });
    }

    interface Filter {
        boolean test(Store.Row course) throws Failure;
    }

    /** A course as a list row; leftHour is the viewer's, when they bought it. */
    Map<String, Object> courseRow(Store.Row c, Store.Row viewer) {
        Store.Row teacher = store.find("users", c.str("teacherId"));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", c.id());
        v.put("title", c.str("title"));
        v.put("teacherId", c.str("teacherId"));
        v.put("teacherName", teacher.str("name"));
        v.put("teacherPictureUrl", teacher.str("pictureUrl"));
        v.put("durationMin", c.str("durationMin"));
        v.put("durationMax", c.str("durationMax"));
        v.put("price", c.str("price"));
        v.put("userCount", String.valueOf(Courses.students(c).size()));
        v.put("type", "LARGECLASS".equals(c.str("courseType")) ? "大课" : "1V1");
        Map<String, Object> mine = viewer == null ? null : Courses.student(c, viewer.id());
        if (mine != null) {
            v.put("leftHour", String.valueOf(Double.parseDouble(String.valueOf(mine.get("allHour")))
                    - Double.parseDouble(String.valueOf(mine.get("usedHour")))));
        }
        return v;
    }

    List<Object> courses(Filter filter, Store.Row viewer) throws Failure {
        List<Object> list = new ArrayList<>();
        for (Store.Row c : store.all("courses")) if (filter.test(c)) list.add(courseRow(c, viewer));
        return list;
    }

    private Object page(Store.Row me, String search) throws Failure {
        boolean teacher = "true".equals(me.str("teacher"));
        List<Object> teacherMaterials = new ArrayList<>();
        List<Object> userMaterials = new ArrayList<>();
        for (Store.Row m : store.all("materials")) {
            if (!Home.matches(m.str("title"), search)) continue;
            if (me.id().equals(m.str("teacherId"))) teacherMaterials.add(Home.materialRow(m));
            if (((List<?>) m.get("buyers")).contains(me.id())) userMaterials.add(Home.materialRow(m));
        }
        List<Object> students = Courses.people(store, me, true, search);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("teacherFlag", teacher);
        r.put("teacherCourseList", courses(c -> me.id().equals(c.str("teacherId")) && Home.matches(c.str("title"), search), me));
        r.put("teacherMaterialList", teacherMaterials);
        r.put("teacherStudentList", students);
        r.put("userCourseList", courses(c -> Courses.student(c, me.id()) != null && Home.matches(c.str("title"), search), me));
        r.put("userMaterialList", userMaterials);
        return r;
    }

    private Object editInfo(Store.Row me, String courseId) throws Failure {
        Store.Row c = store.find("courses", courseId);
        if (c == null) throw new Failure(1, "课程不存在");
        List<Object> majors = new ArrayList<>();
        for (Object id : (List<?>) c.get("majorIds")) {
            Store.Row m = store.find("majors", String.valueOf(id));
            if (m != null) majors.add(Map.of("id", m.id(), "name", m.str("name")));
        }
        List<Object> materials = new ArrayList<>();
        for (Store.Row m : store.all("materials")) {
            if (((List<?>) m.get("courseIds")).contains(courseId)) materials.add(Home.materialRow(m));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.id());
        r.put("title", c.str("title"));
        r.put("introduction", c.str("introduction"));
        r.put("price", (int) Double.parseDouble(c.str("price")));
        r.put("available", c.get("available"));
        r.put("courseType", c.str("courseType"));
        r.put("durationMin", (int) Double.parseDouble(c.str("durationMin")));
        r.put("durationMax", (int) Double.parseDouble(c.str("durationMax")));
        r.put("userCount", String.valueOf(Courses.students(c).size()));
        r.put("hasBuy", Courses.student(c, me.id()) != null);
        r.put("teacher", Courses.teacherView(store.find("users", c.str("teacherId"))));
        r.put("materialList", materials);
        r.put("majorList", majors);
        r.put("selectedTimeList", c.get("schedule"));
        return r;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Creates (id -1) or updates the teacher's course, its class times included. */
    private Object submit(Store.Row me, JsonObject body) throws Failure {
        if (!"true".equals(me.str("teacher"))) throw new Failure(1, "请先认证教师身份");
        String title = str(body, "title");
        if (title == null || title.trim().isEmpty()) throw new Failure(1, "课程名称不能为空");
        JsonArray add = body.has("addTimeList") ? body.getAsJsonArray("addTimeList") : new JsonArray();
        for (JsonElement e : add) {
            if (str(e.getAsJsonObject(), "start") == null || str(e.getAsJsonObject(), "end") == null) {
                throw new Failure(1, "上课时间不能为空");
            }
        }
        String id = str(body, "id");
        Store.Row c;
        if (id == null || "-1".equals(id)) {
            c = new Store.Row();
            c.put("teacherId", me.id());
            c.put("schedule", new ArrayList<Object>());
            c.put("students", new ArrayList<Object>());
            store.insert("courses", c);
        } else {
            c = store.find("courses", id);
            if (c == null || !me.id().equals(c.str("teacherId"))) throw new Failure(1, "课程不存在");
        }
        c.put("title", title.trim());
        c.put("introduction", str(body, "introduction"));
        c.put("price", str(body, "price"));
        c.put("durationMin", str(body, "durationMin"));
        c.put("durationMax", str(body, "durationMax"));
        c.put("courseType", str(body, "type"));
        c.put("type", "LARGECLASS".equals(str(body, "type")) ? "大课" : "1V1");
        c.put("available", body.has("available") && body.get("available").getAsBoolean());
        List<String> majorIds = new ArrayList<>();
        if (body.has("majorIds")) for (JsonElement e : body.getAsJsonArray("majorIds")) majorIds.add(e.getAsString());
        c.put("majorIds", majorIds);
        @SuppressWarnings("unchecked")
        List<Object> schedule = (List<Object>) c.get("schedule");
        if (body.has("deleteTimeList")) {
            for (JsonElement e : body.getAsJsonArray("deleteTimeList")) {
                schedule.removeIf(t -> e.getAsString().equals(String.valueOf(((Map<?, ?>) t).get("id"))));
            }
        }
        for (JsonElement e : add) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> time = new LinkedHashMap<>();
            String timeId = str(t, "id");
            schedule.removeIf(old -> timeId != null && timeId.equals(String.valueOf(((Map<?, ?>) old).get("id"))));
            time.put("id", timeId == null || "0".equals(timeId) ? String.valueOf(System.nanoTime() % 1_000_000) : timeId);
            time.put("name", str(t, "name"));
            // "yyyy-MM-dd HH:mm" from a row on screen, with seconds from a row loaded unchanged
            time.put("start", str(t, "start").substring(0, 16) + ":00");
            time.put("end", str(t, "end").substring(0, 16) + ":00");
            schedule.add(time);
        }
        return c.id();
    }
}
