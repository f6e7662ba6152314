/*
 * Part of the backend stand-in (see BackendServer): a teacher's profile and message board, with
 * comments, replies and likes.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Failure;

final class Profiles {
    private final Store store;

    private Profiles(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Profiles p = new Profiles(server.store);
        // body {id, courseCount, materialCount}
        server.route("user/information_teacher", request -> p.teacher(request.user(), request.require("id")));
        // bare {c, i, r}: the board's comments, newest first
        server.route("comment/userComments", request -> new BackendServer.Bare(
                BackendServer.envelope(0, "请求成功", p.board(request.require("userId")))));
        server.route("comment/addComment", request -> p.comment(request.user(), request.require("toId"),
                request.require("content"), null, null));
        server.route("comment/addCommentReply", request -> {
            Store.Row to = server.store.find("comments", request.require("relatedCommentId"));
            if (to == null) throw new Failure(1, "留言不存在");
            // userId: the user the reply is addressed to
            String toUser = request.require("userId");
            if (server.store.find("users", toUser) == null) throw new Failure(1, "用户不存在");
            return p.comment(request.user(), to.str("toId"), request.require("content"), to.id(), toUser);
        });
        server.route("comment/addLikeComment", request -> p.like(request.user(), request.require("relatedCommentId"), true));
        server.route("comment/removeLikeComment", request -> p.like(request.user(), request.require("relatedCommentId"), false));
        // bare {c, i, r}: ids of the board's comments that the user liked
        server.route("comment/likeCommentForUserIds", request -> {
            Store.Row me = request.user();
            List<Integer> ids = new ArrayList<>();
            for (Store.Row c : server.store.all("comments")) {
                if (c.str("toId").equals(request.require("userId")) && likes(c).contains(me.id())) ids.add(Integer.parseInt(c.id()));
            }
            return new BackendServer.Bare(BackendServer.envelope(0, "请求成功", ids));
        });
    }

    @SuppressWarnings("unchecked")
    static List<Object> likes(Store.Row comment) {
        return (List<Object>) comment.get("likes");
    }

    private Object teacher(Store.Row me, String id) throws Failure {
        Store.Row t = store.find("users", id);
        if (t == null || !"true".equals(t.str("teacher"))) throw new Failure(1, "老师不存在");
        Map<String, Object> r = new LinkedHashMap<>(Courses.teacherView(t));
        r.put("masterYear", t.str("masterYear"));
        r.put("bachelorSchool", Courses.nameOf(t.get("bachelorSchool")));
        r.put("bachelorMajor", Courses.nameOf(t.get("bachelorMajor")));
        r.put("introduction", t.str("introduction"));
        r.put("introductionPicUrl", t.str("introductionPicUrl"));
        r.put("reScore", t.str("reScore"));
        Store.Row advisory = Courses.advisory(store, t);
        r.put("advisoryId", advisory.id());
        r.put("buyAdvisoryStatus", Courses.student(advisory, me.id()) != null);
        r.put("advisoryPrice", t.str("advisoryPrice"));
        r.put("demoName", t.str("demoName"));
        r.put("demoUrl", t.str("demoUrl"));
        List<Object> courses = new ArrayList<>();
        for (Store.Row c : store.all("courses")) {
            if (id.equals(c.str("teacherId"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", c.id());
                v.put("title", c.str("title"));
                v.put("price", c.str("price"));
                v.put("durationMin", c.str("durationMin"));
                v.put("durationMax", c.str("durationMax"));
                v.put("type", "LARGECLASS".equals(c.str("courseType")) ? "大课" : "1V1");
                v.put("teacherId", id);
                v.put("teacherName", t.str("name"));
                v.put("userCount", String.valueOf(Courses.students(c).size()));
                courses.add(v);
            }
        }
        List<Object> materials = new ArrayList<>();
        for (Store.Row m : store.all("materials")) if (id.equals(m.str("teacherId"))) materials.add(Home.materialRow(m));
        r.put("courseDTOList", courses);
        r.put("materialDTOList", materials);
        return r;
    }

    private List<Object> board(String teacherId) {
        List<Object> list = new ArrayList<>();
        for (Store.Row c : store.all("comments")) {
            if (!teacherId.equals(c.str("toId"))) continue;
            Store.Row from = store.find("users", c.str("fromId"));
            Store.Row to = store.find("users", c.get("replyTo") == null ? teacherId : c.str("replyToUser"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", Integer.parseInt(c.id()));
            v.put("toId", Integer.parseInt(to.id()));
            v.put("toName", to.str("name"));
            v.put("fromId", Integer.parseInt(from.id()));
            v.put("fromName", from.str("name"));
            v.put("content", c.str("content"));
            v.put("likeCount", likes(c).size());
            v.put("updateTime", (long) Double.parseDouble(c.str("time")));
            list.add(0, v);
        }
        return list;
    }

    private Object comment(Store.Row me, String toId, String content, String replyTo, String replyToUser) throws Failure {
        if (content.trim().isEmpty()) throw new Failure(1, "留言不能为空");
        Store.Row c = new Store.Row();
        c.put("fromId", me.id());
        c.put("toId", toId);
        c.put("content", content);
        c.put("likes", new ArrayList<Object>());
        c.put("time", System.currentTimeMillis());
        c.put("replyTo", replyTo);
        c.put("replyToUser", replyToUser);
        store.insert("comments", c);
        return c.id();
    }

    private Object like(Store.Row me, String commentId, boolean like) throws Failure {
        Store.Row c = store.find("comments", commentId);
        if (c == null) throw new Failure(1, "留言不存在");
        if (like && likes(c).contains(me.id())) throw new Failure(1, "已经点过赞了");
        if (!like && !likes(c).contains(me.id())) throw new Failure(1, "还没有点赞");
        if (like) likes(c).add(me.id());
        else likes(c).remove(me.id());
        return likes(c).size();
    }
}
