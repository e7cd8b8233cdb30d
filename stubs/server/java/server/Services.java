// Stands in for the app's backend (service part): one-to-one services per course and their uses,
// service detail with teachers, teachers' time slots that fill up, reservations (1-on-1 tutoring
// with a slot, homework correction per chapter), the reservation list, cancelling, the record log,
// the IM student service status and user list, and video-call state and requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static server.BackendServer.*;

final class Services {
    private final BackendServer s;
    /** Live video calls by room number. */
    private final Map<String, JsonObject> calls = new HashMap<>();

    Services(BackendServer s) {
        this.s = s;
        for (JsonObject r : objs(arr(s.db, "reservations"))) {
            r.addProperty("day", Study.day(num(r, "day")));
            if (num(r, "type") == 3) r.addProperty("slot", slotId(str(r, "teacherId"), LocalDate.parse(str(r, "day")), str(r, "start")));
            for (String k : new String[]{"created", "cancelled"}) {
                if (r.has(k)) r.addProperty(k, Study.day(num(r, k)) + (k.equals("created") ? " 08:30" : " 18:30"));
            }
        }
        s.get("/xiaoka/api/study/app/course/study/service/course/list", r -> courses(r.user));
        s.get("/xiaoka/api/service/app/service/list", this::serviceList);
        s.get("/xiaoka/api/service/app/service/detail", this::detail);
        s.get("/xiaoka/api/service/app/service/teacher/time", this::timeSlots);
        s.post("/xiaoka/api/service/app/service/reserve", this::reserve);
        s.get("/xiaoka/api/service/app/service/reserve/list", r -> reserveList(r.user));
        s.post("/xiaoka/api/service/app/service/reserve/cancel", this::cancel);
        s.get("/xiaoka/api/service/app/service/record/log", this::records);
        s.get("/xiaoka/api/service/im/student/service/status", this::imStatus);
        s.post("/xiaoka/api/service/im/student/user/list", this::imUsers);
        s.get("/xiaoka/api/service/im/video/call/state", r -> callOf(str(r.user, "accid")));
        s.post("/xiaoka/api/service/im/video/call", this::videoCall);
    }

    // ---- services and their uses ----

    JsonObject ofType(String goodsId, int type) {
        for (JsonObject sv : objs(arr(s.db, "services"))) {
            if (Objects.equals(str(sv, "goodsId"), goodsId) && num(sv, "serviceType") == type) return sv;
        }
        return null;
    }

    private JsonObject service(JsonObject user, String id) throws Fail {
        JsonObject sv = find(arr(s.db, "services"), "id", id);
        if (sv == null) throw new Fail("服务不存在");
        s.study.purchase(user, str(sv, "goodsId"));
        return sv;
    }

    private List<JsonObject> reservations(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : objs(arr(s.db, "reservations"))) if (Objects.equals(str(r, "uid"), str(user, "uid"))) out.add(r);
        return out;
    }

    /** Uses left: the service's total less the user's reservations that weren't cancelled. */
    int remaining(JsonObject user, JsonObject service) {
        int used = 0;
        for (JsonObject r : reservations(user)) {
            if (str(r, "serviceId").equals(str(service, "id")) && str(r, "cancelled") == null) used++;
        }
        return Math.max(num(service, "total") - used, 0);
    }

    /** A homework correction for this chapter is booked. */
    boolean bookedFor(JsonObject user, String chapterId) {
        for (JsonObject r : reservations(user)) {
            if (chapterId.equals(str(r, "syllabusId")) && str(r, "cancelled") == null) return true;
        }
        return false;
    }

    /** 2 booked, 3 under way, 4 done, 5 cancelled. A correction is done once its homework is reviewed. */
    private int status(JsonObject r) {
        if (str(r, "cancelled") != null) return 5;
        if (num(r, "type") == 6) {
            JsonObject user = find(arr(s.db, "users"), "uid", str(r, "uid"));
            JsonObject ch = chapter(str(r, "goodsId"), str(r, "syllabusId"));
            return ch != null && Homework.reviewStatus(user, ch) == 2 ? 4 : 2;
        }
        LocalDateTime now = LocalDateTime.now(), day = LocalDate.parse(str(r, "day")).atStartOfDay();
        if (now.isBefore(day.plusSeconds(LocalTime.parse(str(r, "start")).toSecondOfDay()))) return 2;
        return now.isBefore(day.plusSeconds(LocalTime.parse(str(r, "end")).toSecondOfDay())) ? 3 : 4;
    }

    private JsonObject chapter(String goodsId, String chapterId) {
        JsonObject c = find(arr(s.db, "courses"), "goodsId", goodsId);
        return c == null ? null : find(arr(c, "chapters"), "id", chapterId);
    }

    private JsonObject teacher(String key, String value) {
        return find(arr(s.db, "teachers"), key, value);
    }

    private Object courses(JsonObject user) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(arr(user, "courses"))) {
            if (!Study.valid(p)) continue;
            int left = 0;
            boolean any = false;
            for (JsonObject sv : objs(arr(s.db, "services"))) {
                if (str(sv, "goodsId").equals(str(p, "goodsId"))) {
                    any = true;
                    left += remaining(user, sv);
                }
            }
            if (!any) continue;
            JsonObject c = s.study.course(str(p, "goodsId"));
            out.add(o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "name", str(c, "name"), "cover", str(c, "cover"),
                    "orderNo", str(p, "orderNo"), "totalServiceNum", left));
        }
        return out;
    }

    private Object serviceList(BackendServer.Req r) throws Fail {
        s.study.purchase(r.user, r.p("goodsId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : objs(arr(s.db, "services"))) {
            if (str(sv, "goodsId").equals(r.p("goodsId"))) {
                out.add(o("id", str(sv, "id"), "name", str(sv, "name"), "serviceType", num(sv, "serviceType"),
                        "totalServiceNum", remaining(r.user, sv), "url", ""));
            }
        }
        return out;
    }

    private Object detail(BackendServer.Req r) throws Fail {
        JsonObject sv = service(r.user, r.p("serviceProductId"));
        JsonObject p = s.study.purchase(r.user, str(sv, "goodsId"));
        List<JsonObject> teachers = new ArrayList<>();
        for (String id : strs(arr(sv, "teachers"))) {
            JsonObject t = teacher("id", id);
            int served = num(t, "tutored");
            for (JsonObject x : objs(arr(s.db, "reservations"))) {
                if (id.equals(str(x, "teacherId")) && num(x, "type") == 3 && status(x) == 4) served++;
            }
            teachers.add(o("id", id, "empId", str(t, "empId"), "showName", str(t, "name"), "headerIcon", str(t, "avatar"),
                    "subjects", t.get("subjects"), "tags", str(t, "tags"), "totalScore", t.get("score"), "initTutorsNum", served,
                    "desc", str(t, "desc"), "qwQrcode", str(t, "qrcode")));
        }
        return o("id", str(sv, "id"), "goodsId", str(sv, "goodsId"), "serviceType", num(sv, "serviceType"), "name", str(sv, "name"),
                "icon", str(sv, "icon"), "price", str(sv, "price"), "desc", str(sv, "desc"), "canUseNum", remaining(r.user, sv),
                "effectiveTime", str(p, "endDate"), "teachers", teachers);
    }

    // ---- time slots and reservations ----

    private static String slotId(String teacherId, LocalDate day, String start) {
        return teacherId + "_" + day + "_" + start;
    }

    private boolean full(String slot) {
        for (JsonObject r : objs(arr(s.db, "reservations"))) {
            if (slot.equals(str(r, "slot")) && str(r, "cancelled") == null) return true;
        }
        return false;
    }

    /** The next 7 days with the teacher's slots (none on a day off); a slot is bookable (0) unless taken or already begun (1). */
    private Object timeSlots(BackendServer.Req r) throws Fail {
        JsonObject t = teacher("id", r.p("teacherId"));
        if (t == null) throw new Fail("老师不存在");
        JsonObject sv = service(r.user, r.p("serviceProductId"));
        List<JsonObject> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today().plusDays(i);
            boolean works = arr(t, "workDays").contains(el(day.getDayOfWeek().getValue()));
            boolean open = false;
            JsonObject d = o("day", day.toString(), "teacherId", str(t, "id"), "teacherName", str(t, "name"),
                    "serviceName", str(sv, "name"), "serviceProductId", str(sv, "id"),
                    "schedulingId", "sch_" + str(t, "id") + "_" + day, "shiftId", "shift_" + str(t, "id") + "_" + day);
            for (String half : new String[]{"morning", "afternoon"}) {
                JsonArray slots = new JsonArray();
                for (JsonElement e : works ? arr(t, half) : new JsonArray()) {
                    String start = e.getAsJsonArray().get(0).getAsString(), end = e.getAsJsonArray().get(1).getAsString();
                    boolean taken = full(slotId(str(t, "id"), day, start)) || !day.atTime(LocalTime.parse(start)).isAfter(LocalDateTime.now());
                    open |= !taken;
                    slots.add(o("id", slotId(str(t, "id"), day, start), "startTime", start, "endTime", end,
                            "timeQuantum", start + "-" + end, "reservationStatus", taken ? 1 : 0, "shiftServiceId", str(sv, "id")));
                }
                d.add(half, slots);
            }
            d.addProperty("status", open ? 1 : 0);
            days.add(d);
        }
        return days;
    }

    private Object reserve(BackendServer.Req r) throws Fail {
        JsonObject sv = service(r.user, r.ds("serviceProductId"));
        s.study.usable(r.user, str(sv, "goodsId"));
        if (remaining(r.user, sv) <= 0) throw new Fail("服务次数已用完");
        JsonObject t = teacher("empId", r.ds("teacherEmpId"));
        if (t == null || !arr(sv, "teachers").contains(el(str(t, "id")))) throw new Fail("该老师不提供此服务");
        JsonObject res = o("id", "r" + randomId(10), "uid", str(r.user, "uid"), "serviceId", str(sv, "id"), "type", num(sv, "serviceType"),
                "teacherId", str(t, "id"), "goodsId", str(sv, "goodsId"), "courseId", r.ds("courseId"),
                "created", LocalDateTime.now().format(Homework.TIME));
        if (num(sv, "serviceType") == 6) {
            JsonObject ch = chapter(str(sv, "goodsId"), r.ds("syllabusId"));
            if (ch == null) throw new Fail("请选择课程章节");
            if (!Homework.submitted(r.user, ch)) throw new Fail("请先完成本章节作业");
            if (bookedFor(r.user, str(ch, "id"))) throw new Fail("该章节已预约批改");
            res.addProperty("syllabusId", str(ch, "id"));
            res.addProperty("day", today().toString());
            res.addProperty("start", LocalTime.now().withSecond(0).withNano(0).toString());
            res.addProperty("end", "");
        } else {
            String slot = String.valueOf(r.ds("shiftServiceTimeId"));
            String[] parts = slot.split("_");
            LocalDate day;
            try {
                day = LocalDate.parse(parts[1]);
            } catch (RuntimeException e) {
                throw new Fail("请选择预约时段");
            }
            JsonArray match = null;
            for (String half : new String[]{"morning", "afternoon"}) {
                for (JsonElement e : arr(t, half)) if (e.getAsJsonArray().get(0).getAsString().equals(parts[2])) match = e.getAsJsonArray();
            }
            if (!parts[0].equals(str(t, "id")) || match == null || day.isAfter(today().plusDays(6))
                    || !arr(t, "workDays").contains(el(day.getDayOfWeek().getValue()))) {
                throw new Fail("预约时段不存在");
            }
            if (!day.atTime(LocalTime.parse(parts[2])).isAfter(LocalDateTime.now())) throw new Fail("该时段已开始，请选择其他时段");
            if (full(slot)) throw new Fail("该时段已约满，请选择其他时段");
            for (JsonObject x : reservations(r.user)) {
                if (day.toString().equals(str(x, "day")) && parts[2].equals(str(x, "start")) && str(x, "cancelled") == null) {
                    throw new Fail("该时段您已有其他预约");
                }
            }
            res.addProperty("slot", slot);
            res.addProperty("day", day.toString());
            res.addProperty("start", parts[2]);
            res.addProperty("end", match.get(1).getAsString());
        }
        arr(s.db, "reservations").add(res);
        return o("serviceLogId", str(res, "id"), "status", "0", "reservationDay", str(res, "day"),
                "reservationStartTime", str(res, "start"), "reservationEndTime", str(res, "end"),
                "showName", str(t, "name"), "headerIcon", str(t, "avatar"), "publicPicUrl", str(s.db, "publicPicUrl"),
                "serviceType", num(sv, "serviceType"), "serviceName", str(sv, "name"), "serviceProductId", str(sv, "id"));
    }

    private JsonObject reserveRow(JsonObject x) {
        JsonObject t = teacher("id", str(x, "teacherId"));
        JsonObject sv = find(arr(s.db, "services"), "id", str(x, "serviceId"));
        return o("id", str(x, "id"), "uid", str(x, "uid"), "status", status(x), "serviceType", num(x, "type"),
                "teacherId", str(t, "id"), "teacherEmpId", str(t, "empId"), "accid", str(t, "accid"),
                "teacherName", str(t, "name"), "showName", str(t, "name"), "teacherHeaderIcon", str(t, "avatar"), "headerIcon", str(t, "avatar"),
                "serviceName", str(sv, "name"), "serviceProductId", str(sv, "id"), "goodsId", str(x, "goodsId"),
                "courseId", str(x, "courseId"), "syllabusId", str(x, "syllabusId"), "reservationDay", str(x, "day"),
                "reservationStartTime", str(x, "start"), "reservationEndTime", str(x, "end"));
    }

    /** The next 7 days, each with the user's tutoring reservations that are booked or under way. */
    private Object reserveList(JsonObject user) {
        List<JsonObject> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String day = today().plusDays(i).toString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : reservations(user)) {
                if (num(x, "type") == 3 && day.equals(str(x, "day")) && status(x) <= 3) rows.add(reserveRow(x));
            }
            rows.sort(Comparator.comparing(x -> str(x, "reservationStartTime")));
            days.add(o("date", day, "reserveType", !rows.isEmpty(), "reserveVOS", rows));
        }
        return days;
    }

    private Object cancel(BackendServer.Req r) throws Fail {
        JsonObject x = find(arr(s.db, "reservations"), "id", r.ds("id"));
        if (x == null || !Objects.equals(str(x, "uid"), str(r.user, "uid"))) throw new Fail("预约不存在");
        if (status(x) != 2) throw new Fail(status(x) == 5 ? "预约已取消" : "服务已开始，无法取消");
        x.addProperty("cancelled", LocalDateTime.now().format(Homework.TIME));
        return 1;
    }

    /** Finished (4) or cancelled (5) reservations, newest first. */
    private Object records(BackendServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = reservations(r.user);
        mine.sort(Comparator.comparing((JsonObject x) -> str(x, "day") + str(x, "start")).reversed());
        for (JsonObject x : mine) {
            int st = status(x);
            if (st < 4 || (r.p("status") != null && !r.p("status").equals("" + st))) continue;
            JsonObject row = reserveRow(x);
            row.addProperty("cutTime", st == 5 ? str(x, "cancelled") : num(x, "type") == 6 ? str(x, "created") : str(x, "day") + " " + str(x, "end"));
            rows.add(row);
        }
        return page(rows, r.pi("pageIndex", 1), r.pi("pageSize", 10));
    }

    // ---- IM ----

    /** Chat with a teacher: 3 while a tutoring session is under way, 1 while one is booked, else the last one's state. */
    private int imStatus(JsonObject user, String accid) {
        JsonObject t = teacher("accid", accid);
        int last = 1;
        String lastDay = "";
        boolean booked = false;
        for (JsonObject x : reservations(user)) {
            if (t == null || !str(t, "id").equals(str(x, "teacherId")) || num(x, "type") != 3) continue;
            int st = status(x);
            if (st == 3) return 3;
            booked |= st == 2;
            if ((str(x, "day") + str(x, "start")).compareTo(lastDay) > 0) {
                lastDay = str(x, "day") + str(x, "start");
                last = st;
            }
        }
        return booked ? 1 : last;
    }

    private Object imStatus(BackendServer.Req r) throws Fail {
        if (teacher("accid", r.p("accid")) == null && find(arr(s.db, "users"), "accid", r.p("accid")) == null) throw new Fail("用户不存在");
        return imStatus(r.user, r.p("accid"));
    }

    private Object imUsers(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (!r.data.isJsonArray()) return out;
        for (JsonElement e : r.data.getAsJsonArray()) {
            String accid = e.getAsString();
            JsonObject t = teacher("accid", accid);
            if (t != null) {
                out.add(o("accid", accid, "uid", num(t, "uid"), "account", str(t, "empId"), "nickname", str(t, "name"),
                        "headimgurl", str(t, "avatar"), "mobile", str(t, "mobile"), "serviceStatus", imStatus(r.user, accid)));
                continue;
            }
            JsonObject u = find(arr(s.db, "users"), "accid", accid);
            if (u != null) {
                out.add(o("accid", accid, "uid", Integer.parseInt(str(u, "uid")), "account", str(u, "account"), "nickname", str(u, "nickname"),
                        "headimgurl", str(u, "headimgurl"), "serviceStatus", 0));
            }
        }
        return out;
    }

    // ---- video calls ----

    private JsonObject callOf(String accid) {
        for (JsonObject c : calls.values()) {
            if (accid.equals(str(c, "fromAccid")) || accid.equals(str(c, "toAccid"))) return c;
        }
        return null;
    }

    /** action 1 call, 2 answer, 3 cancel, 4 reject, 5 no answer, 6 hang up (with callTime). */
    private Object videoCall(BackendServer.Req r) throws Fail {
        JsonObject d = r.d();
        String me = str(r.user, "accid");
        String peer = me.equals(str(d, "toAccid")) ? str(d, "fromAccid") : str(d, "toAccid");
        if (peer == null) throw new Fail("对方不存在");
        int action = num(d, "action");
        JsonObject call = callOf(me);
        if (call != null && !peer.equals(str(call, "fromAccid")) && !peer.equals(str(call, "toAccid"))) call = null;
        if (action == 1) {
            if (teacher("accid", peer) == null) throw new Fail("对方不存在");
            if (callOf(me) != null) throw new Fail("当前正在通话中");
            call = o("roomNo", "room" + randomDigits(8), "liveRoomToken", randomId(32), "fromAccid", me, "toAccid", peer,
                    "callType", num(d, "callType"), "state", 1, "startTime", LocalDateTime.now().format(Homework.TIME));
            calls.put(str(call, "roomNo"), call);
        } else if (action == 2) {
            if (call == null) {
                // Answering an invitation the teacher sent through IM.
                if (teacher("accid", peer) == null) throw new Fail("对方不存在");
                call = o("roomNo", str(d, "roomNo") != null ? str(d, "roomNo") : "room" + randomDigits(8), "liveRoomToken", randomId(32),
                        "fromAccid", peer, "toAccid", me, "callType", num(d, "callType"));
                calls.put(str(call, "roomNo"), call);
            }
            call.addProperty("state", 2);
        } else if (action >= 3 && action <= 6) {
            if (call == null && action >= 4 && action <= 5 && teacher("accid", peer) != null) {
                // Turning down (or not answering) an invitation the teacher sent through IM.
                call = o("roomNo", str(d, "roomNo"), "fromAccid", peer, "toAccid", me, "callType", num(d, "callType"));
            }
            if (call == null) throw new Fail("通话已结束");
            calls.remove(str(call, "roomNo"));
            JsonObject log = call.deepCopy();
            log.addProperty("endAction", action);
            log.addProperty("callTime", num(d, "callTime"));
            arr(s.db, "callLog").add(log);
        } else {
            throw new Fail("未知的通话操作");
        }
        return o("roomNo", str(call, "roomNo"), "liveRoomToken", str(call, "liveRoomToken"));
    }
}
