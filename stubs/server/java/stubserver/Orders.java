/*
 * Part of the backend stand-in (see BackendServer): orders of courses, consultations and
 * materials, their payment and its check, coupons used, refunds and class ratings. Billing is not
 * rebuilt: an order is paid only when the payment stand-in's result says so (tests alone can).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Failure;

final class Orders {
    private final Store store;

    private Orders(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Orders o = new Orders(server.store);
        // raw text: "free" (nothing to pay: the order is complete), "error null UserId" (not logged
        // in), or the order string for the payment SDK
        server.route("pay/alipay/getOrderString", request -> {
            if (request.userId == null) return new BackendServer.Bare("error null UserId");
            Store.Row order = o.order(request.user(), request.require("type"), request.require("itemId"),
                    request.require("amount"), request.param("couponId"));
            if ("paid".equals(order.str("state"))) return new BackendServer.Bare("free");
            // The string holds only these three unsigned fields, unlike the order string that the
            // Alipay app SDK takes, which also carries fields such as app_id, method and
            // biz_content, plus a sign made with the merchant's key.
            return new BackendServer.Bare("out_trade_no=" + order.id() + "&total_amount=" + order.str("sumPay")
                    + "&subject=" + order.str("name"));
        });
        // raw "true" when the payment result says the order was paid
        server.route("pay/alipay/checkOrderInfo", request -> {
            JsonObject r = JsonParser.parseString(request.require("result")).getAsJsonObject()
                    .getAsJsonObject("alipay_trade_app_pay_response");
            Store.Row order = server.store.find("orders", r.get("out_trade_no").getAsString());
            boolean paid = order != null && "10000".equals(r.get("code").getAsString());
            if (paid) o.complete(order);
            return new BackendServer.Bare(String.valueOf(paid));
        });
        // body {body, tradeType, type, itemId, couponId, amount}: r is WeChat's prepay order; "free" completes
        server.route("pay/buyItem", request -> {
            Store.Row order = o.order(request.user(), request.require("type"), request.require("itemId"),
                    request.require("amount"), request.param("couponId"));
            if ("paid".equals(order.str("state"))) throw new Failure(1, "free");
            Map<String, Object> r = new LinkedHashMap<>();
            // The app id is fixed and the prepay id is built from the order id, whereas in WeChat
            // Pay the prepay id is issued by WeChat's unified order call.
            r.put("appid", "wx-stand-in");
            r.put("prepayid", "prepay" + order.id());
            r.put("out_trade_no", order.id());
            r.put("total_fee", order.str("sumPay"));
            return r;
        });
        server.route("user/addRefund", request -> {
            Store.Row refund = new Store.Row();
            refund.put("userId", request.user().id());
            refund.put("courseId", request.require("userId"));
            refund.put("content", request.require("content"));
            server.store.insert("refunds", refund);
            return null;
        });
        // body {content, star, toId, type}
        server.route("user/add_evaluate", request -> {
            Store.Row e = new Store.Row();
            e.put("fromId", request.user().id());
            e.put("toId", request.require("toId"));
            e.put("star", request.require("star"));
            e.put("content", request.param("content"));
            e.put("type", request.param("type"));
            server.store.insert("evaluations", e);
            return "评价成功";
        });
    }

    /** A new order; with nothing to pay it is paid at once. */
    private Store.Row order(Store.Row me, String type, String itemId, String amount, String couponId) throws Failure {
        if ("true".equals(me.str("teacher"))) throw new Failure(1, "暂不支持老师购买老师");
        double count = Double.parseDouble(amount);
        Store.Row order = new Store.Row();
        double price;
        if ("1".equals(type)) {
            Store.Row m = store.find("materials", itemId);
            if (m == null) throw new Failure(1, "资料不存在");
            price = Double.parseDouble(m.str("price"));
            count = 1;
            order.put("name", m.str("title"));
            order.put("teacherId", m.str("teacherId"));
            order.put("courseType", "3");
        } else {
            Store.Row c = store.find("courses", itemId);
            Store.Row t = c == null ? store.find("users", itemId) : null;
            if (c != null) {
                price = Double.parseDouble(c.str("price"));
                order.put("name", c.str("title"));
                order.put("teacherId", c.str("teacherId"));
                order.put("courseType", "LARGECLASS".equals(c.str("courseType")) ? "2" : "1");
            } else if (t != null && "true".equals(t.str("teacher"))) {
                price = Double.parseDouble(t.str("advisoryPrice"));
                order.put("name", "咨询课");
                order.put("teacherId", t.id());
                order.put("courseType", "0");
            } else {
                throw new Failure(1, "课程不存在");
            }
        }
        double sum = price * count;
        if (couponId != null && !"-1".equals(couponId)) {
            Store.Row coupon = store.find("coupons", couponId);
            if (coupon == null || !me.id().equals(coupon.str("userId")) || Boolean.TRUE.equals(coupon.get("uesd"))) {
                throw new Failure(1, "优惠券不可用");
            }
            sum = "Money".equals(coupon.str("type")) ? sum - Double.parseDouble(coupon.str("money"))
                    : sum * Double.parseDouble(coupon.str("discount"));
            order.put("couponId", couponId);
        }
        order.put("userId", me.id());
        order.put("type", type);
        order.put("itemId", itemId);
        order.put("count", String.valueOf(count));
        order.put("price", String.valueOf(price));
        order.put("sumPay", String.format("%.2f", Math.max(0, sum)));
        order.put("time", String.valueOf(System.currentTimeMillis()));
        order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("state", "pending");
        store.insert("orders", order);
        if (Math.max(0, sum) == 0) complete(order);
        return order;
    }

    /** Paid: the teacher is credited, the buyer gets the hours or the material, the coupon is used up. */
    @SuppressWarnings("unchecked")
    private void complete(Store.Row order) {
        if ("paid".equals(order.str("state"))) return;
        order.put("state", "paid");
        Store.Row teacher = store.find("users", order.str("teacherId"));
        teacher.put("balance", String.valueOf(Double.parseDouble(teacher.str("balance")) + Double.parseDouble(order.str("sumPay"))));
        String buyer = order.str("userId");
        if (order.get("couponId") != null) store.find("coupons", order.str("couponId")).put("uesd", true);
        if ("1".equals(order.str("type"))) {
            List<Object> buyers = (List<Object>) store.find("materials", order.str("itemId")).get("buyers");
            if (!buyers.contains(buyer)) buyers.add(buyer);
            return;
        }
        Store.Row course = "0".equals(order.str("courseType"))
                ? Courses.advisory(store, store.find("users", order.str("teacherId")))
                : store.find("courses", order.str("itemId"));
        if (course == null) return;
        Map<String, Object> mine = Courses.student(course, buyer);
        double hours = Double.parseDouble(order.str("count"));
        if (mine == null) {
            mine = new LinkedHashMap<>();
            mine.put("userId", buyer);
            mine.put("allHour", "0");
            mine.put("usedHour", "0");
            Courses.students(course).add(mine);
        }
        mine.put("allHour", String.valueOf(Double.parseDouble(String.valueOf(mine.get("allHour"))) + hours));
    }
}
