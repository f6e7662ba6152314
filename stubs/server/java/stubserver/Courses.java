/*
 * Part of the backend stand-in (see BackendServer): courses as their teachers and students see
 * them, the chat list those courses make, and class-time appointments.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Failure;

final class Courses {
    private final Store store;

    private Courses(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Courses c = new Courses(server.store);
        server.route("course/detail", request -> c.detail(request.require("course_id")));
        server.route("course/brief", request -> c.brief(request.require("course_id")));
        server.route("user/chat_user_list", request -> c.chatList(request.user(), request.param("searchTxt")));
        server.route("appointment/add", request -> c.addAppointment(request.user(), request.require("courseId"),
                request.param("content"), Long.parseLong(request.require("startTime"))));
        server.route("appointment/handle", request -> c.handle(request.user(), request.require("appointmentId"),
                request.require("operation")));
        server.route("appointment/teacherUnhandledAppointment", request -> c.appointments(request.user(), true, true));
        server.route("appointment/teacherAppointment", request -> c.appointments(request.user(), true, false));
        server.route("appointment/userAppointment", request -> c.appointments(request.user(), false, false));
    }

    /** A teacher as the app's TeacherBean reads one: school and major by name. */
    static Map<String, Object> teacherView(Store.Row u) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", u.id());
        t.put("userId", Integer.parseInt(u.id()));
        t.put("teacherId", u.id());
        t.put("name", u.str("name"));
        t.put("pictureUrl", u.str("pictureUrl"));
        t.put("masterSchool", nameOf(u.get("masterSchool")));
        t.put("masterMajor", nameOf(u.get("masterMajor")));
        // the exam total, which the screens show as 考研总分
        t.put("score", u.str("preScore"));
        t.put("recommendedPostgraduate", u.str("recommendedPostgraduate"));
        return t;
    }

    static String nameOf(Object tempBean) {
        return tempBean instanceof Map ? String.valueOf(((Map<?, ?>) tempBean).get("name")) : "";
    }

    /**
     * A teacher's consultation, a course of its own (table advisories) whose students are those who
     * paid for it; made on first use.
     */
    static Store.Row advisory(Store store, Store.Row teacher) {
        for (Store.Row a : store.all("advisories")) {
            if (teacher.id().equals(a.str("teacherId"))) return a;
        }
        Store.Row a = new Store.Row();
        a.put("teacherId", teacher.id());
        a.put("title", "咨询课");
        a.put("students", new ArrayList<Object>());
        return store.insert("advisories", a);
    }

    private Store.Row course(String id) throws Failure {
        Store.Row course = store.find("courses", id);
        if (course == null) throw new Failure(1, "课程不存在");
        return course;
    }

    /** A course with its teacher and its class times (ids as numbers). */
    private Object detail(String courseId) throws Failure {
        Store.Row course = course(courseId);
        List<Object> times = new ArrayList<>();
        for (Object t : (List<?>) course.get("schedule")) {
            Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) t);
            v.put("id", Integer.parseInt(String.valueOf(v.get("id"))));
            times.add(v);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("teacher", teacherView(store.find("users", course.str("teacherId"))));
        r.put("selectedTimeList", times);
        return r;
    }

    private Object brief(String courseId) throws Failure {
        Store.Row advisory = store.find("advisories", courseId);
        Store.Row course = advisory != null ? advisory : course(courseId);
        Store.Row teacher = store.find("users", course.str("teacherId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("teacher", teacherView(teacher));
        r.put("title", course.str("title"));
        r.put("price", advisory != null ? teacher.str("advisoryPrice") : course.str("price"));
        r.put("userCount", String.valueOf(students(course).size()));
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> students(Store.Row course) {
        return (List<Map<String, Object>>) course.get("students");
    }

    static Map<String, Object> student(Store.Row course, String userId) {
        for (Map<String, Object> s : students(course)) {
            if (userId.equals(String.valueOf(s.get("userId")))) return s;
        }
        return null;
    }

    private static Map<String, Object> brief(Store.Row course, Map<String, Object> student) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("courseId", course.id());
        b.put("courseName", course.str("title"));
        b.put("allHour", student.get("allHour"));
        b.put("usedHour", student.get("usedHour"));
        return b;
    }

    /** The messages tab's list of people and large classes. */
    private Object chatList(Store.Row me, String search) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("selfId", Integer.parseInt(me.id()));
        r.put("selfName", me.str("name"));
        r.put("selfHeadUrl", me.str("pictureUrl"));
        r.put("chatUserList", people(store, me, false, search));
        return r;
    }

    /**
     * One row per person one teaches or learns from in one-to-one courses, with the courses shared,
     * and one per large class; only the courses one teaches when teachingOnly. "teacher" tells
     * whether the viewer is the teacher of that person.
     */
    @SuppressWarnings("unchecked")
    static List<Object> people(Store store, Store.Row me, boolean teachingOnly, String search) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Store.Row course : store.all("courses")) {
            boolean teaching = me.id().equals(course.str("teacherId"));
            Map<String, Object> mine = student(course, me.id());
            if (!teaching && (mine == null || teachingOnly)) continue;
            if ("LARGECLASS".equals(course.str("courseType"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", course.id());
                row.put("nickName", course.str("title"));
                row.put("pictureUrl", "");
                row.put("teacher", false);
                row.put("largeClass", true);
                row.put("courseBirefList", new ArrayList<>());
                rows.put("g" + course.id(), row);
                continue;
            }
            List<Map<String, Object>> peers = new ArrayList<>();
            if (teaching) peers.addAll(students(course));
            else peers.add(Map.of("userId", course.str("teacherId")));
            for (Map<String, Object> p : peers) {
                Store.Row peer = store.find("users", String.valueOf(p.get("userId")));
                if (peer == null) continue;
                Map<String, Object> row = rows.computeIfAbsent("u" + peer.id(), k -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", peer.id());
                    r.put("nickName", peer.str("name"));
                    r.put("pictureUrl", peer.str("pictureUrl"));
                    r.put("teacher", teaching);
                    r.put("largeClass", false);
                    r.put("courseBirefList", new ArrayList<>());
                    return r;
                });
                Map<String, Object> s = teaching ? p : mine;
                ((List<Object>) row.get("courseBirefList")).add(brief(course, s));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (Home.matches(String.valueOf(row.get("nickName")), search)) list.add(row);
        }
        return list;
    }

    private Object addAppointment(Store.Row me, String courseId, String content, long startTime) throws Failure {
        Store.Row course = course(courseId);
        if (student(course, me.id()) == null) throw new Failure(1, "请先购买课程");
        if (startTime < System.currentTimeMillis()) throw new Failure(1, "预约时间不能早于现在");
        Store.Row a = new Store.Row();
        a.put("senderId", me.id());
        a.put("senderName", me.str("name"));
        a.put("teacherId", course.str("teacherId"));
        a.put("courseId", courseId);
        a.put("courseName", course.str("title"));
        a.put("content", content);
        a.put("appointDate", startTime);
        a.put("sendDate", System.currentTimeMillis());
        a.put("type", "UNHANDLED");
        store.insert("appointments", a);
        return null;
    }

    private Object handle(Store.Row me, String id, String operation) throws Failure {
        Store.Row a = store.find("appointments", id);
        if (a == null || !me.id().equals(a.str("teacherId"))) throw new Failure(1, "预约不存在");
        if (!"UNHANDLED".equals(a.str("type"))) throw new Failure(1, "预约已处理");
        a.put("type", "0".equals(operation) ? "ACCEPT" : "DECLINE");
        return null;
    }

    private Object appointments(Store.Row me, boolean asTeacher, boolean unhandledOnly) {
        List<Object> list = new ArrayList<>();
        for (Store.Row a : store.all("appointments")) {
            String owner = asTeacher ? a.str("teacherId") : a.str("senderId");
            if (!me.id().equals(owner) || (unhandledOnly && !"UNHANDLED".equals(a.str("type")))) continue;
            Map<String, Object> v = new LinkedHashMap<>(a);
            v.put("id", Integer.parseInt(a.id()));
            list.add(v);
        }
        return list;
    }
}
