/*
 * Part of the backend stand-in (see BackendServer): class rooms and replays. It gives the room
 * numbers of one-to-one and large classes, takes the hours a class used, and lists replays.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Failure;

final class Live {
    private Live() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // bare {c, i, r}: the replays of a large class (one shape serves both callers)
        server.route("course/RecordDetail", request -> {
            Store.Row c = store.find("courses", request.require("course_id"));
            if (c == null) throw new Failure(1, "课程不存在");
            return new BackendServer.Bare(BackendServer.envelope(0, "请求成功", c.getOrDefault("replays", new ArrayList<>())));
        });
        // bare {c, i, r}: the asking student's one-to-one replays with a teacher
        server.route("course/recordListByTeacher", request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row c : store.all("courses")) {
                if (!c.str("teacherId").equals(request.require("teacherId")) || "LARGECLASS".equals(c.str("courseType"))) continue;
                Map<String, Object> mine = Courses.student(c, request.user().id());
                if (mine != null && mine.get("replays") != null) list.addAll((List<?>) mine.get("replays"));
            }
            return new BackendServer.Bare(BackendServer.envelope(0, "请求成功", list));
        });
        // bare {c, i, r}: the room of a one-to-one course and student
        server.route("course/get_user_course_id", request -> {
            Store.Row c = store.find("courses", request.require("courseId"));
            if (c == null || Courses.student(c, request.require("userId")) == null) throw new Failure(1, "没有这门课");
            int room = Integer.parseInt(c.id()) * 1000 + Integer.parseInt(request.require("userId"));
            return new BackendServer.Bare(BackendServer.envelope(0, "请求成功", room));
        });
        // bare {c, i, r}: the index of a class time in its course
        server.route("course/get_related_schedule_id", request -> {
            String courseId = request.require("courseId").replace("g_", "");
            Store.Row c = store.find("courses", courseId);
            if (c == null) throw new Failure(1, "课程不存在");
            List<?> schedule = (List<?>) c.get("schedule");
            for (int i = 0; i < schedule.size(); i++) {
                if (request.require("scheduleId").equals(String.valueOf(((Map<?, ?>) schedule.get(i)).get("id")))) {
                    return new BackendServer.Bare(BackendServer.envelope(0, "请求成功", i));
                }
            }
            throw new Failure(1, "课时不存在");
        });
        // body {courseId, usedHour}: a student's class used hours
        server.route("course/modify_left_hour", request -> useHours(store, request.user().id(), request));
        // body {courseId, usedHour, userId}: the teacher's side, for the student userId
        server.route("course/modify_left_hour_by_teacher", request -> {
            Store.Row c = store.find("courses", request.require("courseId"));
            if (c == null || !request.user().id().equals(c.str("teacherId"))) throw new Failure(1, "课程不存在");
            return useHours(store, request.require("userId"), request);
        });
    }

    private static Object useHours(Store store, String studentId, BackendServer.Request request) throws Failure {
        Store.Row c = store.find("courses", request.require("courseId"));
        Map<String, Object> s = c == null ? null : Courses.student(c, studentId);
        if (s == null) throw new Failure(1, "没有这门课");
        double used = Double.parseDouble(String.valueOf(s.get("usedHour"))) + Double.parseDouble(request.require("usedHour"));
        s.put("usedHour", String.valueOf(Math.min(used, Double.parseDouble(String.valueOf(s.get("allHour"))))));
        // the app reads r as a string: the hours used so far
        return String.valueOf(s.get("usedHour"));
    }
}
