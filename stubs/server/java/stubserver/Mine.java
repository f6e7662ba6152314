/*
 * Part of the backend stand-in (see BackendServer): the profile and its pictures, teacher
 * certification, coupons, purchases, complaints, suggestions and the wallet.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.BackendServer.Failure;

final class Mine {
    private final BackendServer server;
    private final Store store;

    private Mine(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        Mine m = new Mine(server);
        // multipart: the picture under the form name picture_file; r is its address
        server.route("user/upload_picture", request -> m.keep(multipartFile(request)));
        // body {base (base64 image), type}: the file is kept and its address answered
        server.route("user/upload_base64", request -> {
            request.user();
            return m.keep(Base64.getDecoder().decode(request.require("base")));
        });
        server.route("user/modify_photo", request -> {
            request.user().put("pictureUrl", request.require("picture_url"));
            return request.param("picture_url");
        });
        server.route("user/modify_user", request -> {
            Store.Row me = request.user();
            for (String key : new String[]{"name", "mail", "hide", "male"}) {
                if (request.param(key) != null) me.put(key, request.param(key));
            }
            // the app sends "null" for a picker that was left alone
            if (picked(request.param("bachelorSchoolId"))) {
                me.put("bachelorSchoolName", request.param("bachelorSchoolName"));
                me.put("bachelorSchool", Map.of("id", request.param("bachelorSchoolId"), "name", String.valueOf(request.param("bachelorSchoolName"))));
            }
            if (picked(request.param("bachelorMajorId"))) {
                me.put("bachelorMajorName", request.param("bachelorMajorName"));
                me.put("bachelorMajor", Map.of("id", request.param("bachelorMajorId"), "name", String.valueOf(request.param("bachelorMajorName"))));
            }
            return null;
        });
        server.route("user/modify_teacher", request -> {
            Store.Row me = request.user();
            me.put("introduction", request.param("introduction"));
            me.put("introductionPicUrl", request.param("introductionPicUrl"));
            return null;
        });
        server.route("user/certificateStatus", request -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("teacherStatus", request.user().str("teacherStatus"));
            return r;
        });
        server.route("user/authenticate", request -> m.authenticate(request.user(), request));
        server.route("user/coupon_list", request -> {
            Store.Row me = request.user();
            List<Object> unused = new ArrayList<>();
            List<Object> used = new ArrayList<>();
            for (Store.Row c : server.store.all("coupons")) {
                if (!me.id().equals(c.str("userId"))) continue;
                boolean expired = ((Number) c.get("endTimeS")).longValue() < System.currentTimeMillis();
                (Boolean.TRUE.equals(c.get("uesd")) || expired ? used : unused).add(c);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("notUsedCouponList", unused);
            r.put("usedCouponList", used);
            return r;
        });
        server.route("user/pay_history", request -> {
            Store.Row me = request.user();
            List<Object> list = new ArrayList<>();
            for (Store.Row o : server.store.all("orders")) if (me.id().equals(o.str("userId")) && "paid".equals(o.str("state"))) list.add(m.orderView(o));
            Map<String, Object> r = new LinkedHashMap<>();
            // the app asks page 0 on refresh and page n for the n-th ten rows
            int page = Math.max(0, Integer.parseInt(request.require("page")) - 1);
            r.put("consumptionList", Home.page(list, page, Integer.parseInt(request.require("count"))));
            r.put("count", list.size());
            return r;
        });
        server.route("feedback/complaint_user", request -> m.complainable(request.user()));
        server.route("feedback/complaint", request -> {
            Store.Row c = new Store.Row();
            c.put("fromId", request.user().id());
            c.put("userId", request.require("userId"));
            c.put("content", request.require("content"));
            c.put("pictureUrl", request.param("pictureUrl"));
            server.store.insert("complaints", c);
            return null;
        });
        server.route("feedback/suggest", request -> {
            Store.Row s = new Store.Row();
            s.put("userId", request.user().id());
            s.put("title", request.require("title"));
            s.put("content", request.require("content"));
            server.store.insert("suggestions", s);
            return null;
        });
        server.route("user/product_list", request -> m.income(request.user()));
        server.route("user/invite_list", request -> m.invites(request.user(), request));
        server.route("pay/withdraw", request -> m.withdraw(request.user(), request));
        server.route("user/pay_balance", request -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("balance", request.user().str("balance"));
            return r;
        });
    }

    private static boolean picked(String id) {
        return id != null && !id.isEmpty() && !"null".equals(id);
    }

    /** The bytes of the multipart part named picture_file. */
    private static byte[] multipartFile(BackendServer.Request request) throws Failure {
        String type = request.contentType == null ? "" : request.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Failure(1, "没有图片");
        byte[] body = request.rawBody;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"picture_file\"");
        if (part < 0) throw new Failure(1, "没有图片");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n--" + type.substring(b + 9).replace("\"", ""), start);
        byte[] out = new byte[end - start];
        System.arraycopy(body, start, out, 0, out.length);
        return out;
    }

    /** Keeps an uploaded file and gives its address. */
    private String keep(byte[] bytes) {
        String name = UUID.randomUUID() + ".png";
        server.files.put(name, bytes);
        return "{base}files/" + name;
    }

    private Object authenticate(Store.Row me, BackendServer.Request request) throws Failure {
        if ("SUCCEED".equals(me.str("teacherStatus"))) throw new Failure(1, "已认证");
        String name = request.require("name");
        Store.Row school = store.find("schools", idOf(request, "masterSchool"));
        Store.Row institute = store.find("institutes", idOf(request, "masterInstitute"));
        Store.Row major = store.find("majors", idOf(request, "masterMajor"));
        if (school == null || institute == null || major == null) throw new Failure(1, "请选择学校、学院和专业");
        me.put("realName", name);
        me.put("masterSchool", Map.of("id", school.id(), "name", school.str("name")));
        me.put("masterInstitute", Map.of("id", institute.id(), "name", institute.str("name")));
        me.put("masterMajor", Map.of("id", major.id(), "name", major.str("name")));
        me.put("masterYear", request.param("masterYear"));
        me.put("preScore", request.param("preScore"));
        me.put("reScore", request.param("reScore"));
        me.put("recommendedPostgraduate", request.param("recommendedPostgraduate"));
        me.put("introduction", request.param("introduction"));
        me.put("masterVerificationUrl", request.require("masterVerificationUrl"));
        me.put("teacherStatus", "APPLYING");
        return null;
    }

    /** The id of a picked {id, name} in the body. */
    private static String idOf(BackendServer.Request request, String key) {
        com.google.gson.JsonElement e = request.json().get(key);
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("id") || e.getAsJsonObject().get("id").isJsonNull()) return null;
        return e.getAsJsonObject().get("id").getAsString();
    }

    private Map<String, Object> orderView(Store.Row o) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("teacher", Courses.teacherView(store.find("users", o.str("teacherId"))));
        v.put("date", o.str("date"));
        v.put("product", Map.of("price", o.str("price"), "type", o.str("type"), "count", o.str("count"), "name", o.str("name")));
        v.put("sumPay", o.str("sumPay"));
        v.put("hasCoupon", o.get("couponId") != null);
        if (o.get("couponId") != null) {
            Store.Row c = store.find("coupons", o.str("couponId"));
            v.put("coupon", Map.of("type", "Money".equals(c.str("type")) ? "0" : "1",
                    "value", "Money".equals(c.str("type")) ? c.str("money") : c.str("discount")));
        }
        return v;
    }

    /** The teachers of one's courses, or the students of a teacher's. */
    private Object complainable(Store.Row me) {
        Map<String, Object> users = new LinkedHashMap<>();
        for (Store.Row c : store.all("courses")) {
            if (Courses.student(c, me.id()) != null) {
                Store.Row t = store.find("users", c.str("teacherId"));
                users.put(t.id(), Accounts.publicUser(t));
            }
            if (me.id().equals(c.str("teacherId"))) {
                for (Map<String, Object> s : Courses.students(c)) {
                    Store.Row u = store.find("users", String.valueOf(s.get("userId")));
                    users.put(u.id(), Accounts.publicUser(u));
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userList", new ArrayList<>(users.values()));
        return r;
    }

    /** What a teacher earned from each paid order of their courses and materials. */
    private Object income(Store.Row me) {
        List<Object> list = new ArrayList<>();
        for (Store.Row o : store.all("orders")) {
            if (!me.id().equals(o.str("teacherId")) || !"paid".equals(o.str("state"))) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("cover", "");
            v.put("courseType", o.str("courseType"));
            v.put("title", o.str("name"));
            v.put("price", o.str("price"));
            v.put("date", Long.parseLong(o.str("time")));
            v.put("count", o.str("count"));
            v.put("pay", o.str("sumPay"));
            list.add(v);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        // what can still be withdrawn: paid orders are credited to the balance
        r.put("totalScore", Double.parseDouble(me.str("balance")));
        r.put("userProductIncomeDTOList", list);
        return r;
    }

    private Object invites(Store.Row me, BackendServer.Request request) {
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (Store.Row i : store.all("invites")) {
            if (!me.id().equals(i.str("inviterId"))) continue;
            Store.Row u = store.find("users", i.str("userId"));
            total += Double.parseDouble(i.str("score"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userId", Integer.parseInt(u.id()));
            v.put("nickName", u.str("name"));
            v.put("pictureUrl", u.str("pictureUrl"));
            v.put("teacherStatus", "true".equals(u.str("teacher")));
            v.put("passwordStatus", u.get("password") != null);
            list.add(v);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalScore", String.valueOf(total));
        r.put("userInviteDTOList", Home.page(list, request));
        return r;
    }

    private Object withdraw(Store.Row me, BackendServer.Request request) throws Failure {
        double balance = Double.parseDouble(me.str("balance"));
        // the app sends no amount of its own ("0"): then the whole balance is withdrawn
        double amount = Double.parseDouble(request.require("amount"));
        if (amount <= 0) amount = balance;
        if (amount <= 0 || amount > balance) throw new Failure(1, "余额不足");
        me.put("balance", String.valueOf(balance - amount));
        Store.Row w = new Store.Row();
        w.put("userId", me.id());
        w.put("account", request.require("ali_acount"));
        w.put("name", request.require("name"));
        w.put("amount", String.valueOf(amount));
        store.insert("withdrawals", w);
        return null;
    }
}
