// Stands in for the app's backend (study part): purchased courses, chapters and levels with their
// locks, study plans and today's plan, the overview, contract checks, video-complete and study-time
// reports (with the clock-in pop box), clock-in share info and count, and the rankings computed from
// clock-in days.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.*;

final class Study {
    private final BackendServer s;

    Study(BackendServer s) {
        this.s = s;
        // Seeded dates are day offsets from today; they become real dates here.
        for (JsonObject u : objs(arr(s.db, "users"))) {
            JsonObject study = new JsonObject();
            for (Map.Entry<String, JsonElement> e : obj(u, "study").entrySet()) {
                study.add(day(Integer.parseInt(e.getKey())), e.getValue());
            }
            u.add("study", study);
            JsonArray clock = new JsonArray();
            for (JsonElement e : arr(u, "clockDays")) clock.add(day(e.getAsInt()));
            u.add("clockDays", clock);
            for (JsonObject p : objs(arr(u, "courses"))) {
                p.addProperty("buyDate", day(num(p, "bought")));
                p.addProperty("endDate", day(num(p, "ends")));
            }
        }
        s.get("/xiaoka/api/study/app/course/study/overview", r -> overview(r.user));
        s.get("/xiaoka/api/study/app/course/study/todayPlan", r -> todayPlan(r.user));
        s.get("/xiaoka/api/study/app/course/study/list", r -> page(courseList(r.user), r.pi("pageIndex", 1), r.pi("pageSize", 10)));
        s.get("/xiaoka/api/study/app/course/study/learnPlan", this::learnPlan);
        s.post("/xiaoka/api/study/app/course/study/formulatePlan", this::formulatePlan);
        s.post("/xiaoka/api/study/app/course/study/planClose", this::closePlan);
        s.get("/xiaoka/api/study/app/course/study/check/contractNew", this::checkContract);
        s.post("/xiaoka/api/study/app/course/study/coming/course", this::comingCourse);
        s.get("/xiaoka/api/study/app/course/study/course/detail", r -> courseDetail(course(r.p("goodsId"))));
        s.get("/xiaoka/api/study/app/course/study/chapter/contents", this::chapters);
        s.get("/xiaoka/api/study/app/course/study/level/detail", this::levelDetail);
        s.post("/xiaoka/api/study/app/course/study/last/Level", this::lastLevel);
        s.post("/xiaoka/api/study/app/course/study/vedio/complete/report", this::videoComplete);
        s.post("/xiaoka/api/study/app/course/study/report", this::studyReport);
        s.get("/xiaoka/api/marketing/app/clock/share/info", r -> clockInfo(r.user));
        s.get("/xiaoka/api/marketing/app/clock/share/count", this::clockIn);
        s.get("/xiaoka/api/marketing/app/clock/rank", this::ranking);
        s.get("/xiaoka/api/marketing/app/clock/info", r -> s.db.get("rankingBanner"));
    }

    static String day(int offset) { return today().plusDays(offset).toString(); }

    // ---- courses and purchases ----

    JsonObject course(String goodsId) throws Fail {
        JsonObject c = find(arr(s.db, "courses"), "goodsId", goodsId);
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    /** The user's purchase of a course; refused when the user hasn't bought it. */
    JsonObject purchase(JsonObject user, String goodsId) throws Fail {
        JsonObject p = find(arr(user, "courses"), "goodsId", goodsId);
        if (p == null) throw new Fail("未购买该课程");
        return p;
    }

    static boolean valid(JsonObject purchase) {
        return !LocalDate.parse(str(purchase, "endDate")).isBefore(today());
    }

    /** Owned and not expired. */
    JsonObject usable(JsonObject user, String goodsId) throws Fail {
        JsonObject p = purchase(user, goodsId);
        if (!valid(p)) throw new Fail("课程权限已过期");
        return p;
    }

    static List<JsonObject> levels(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : objs(arr(course, "chapters"))) out.addAll(objs(arr(ch, "levels")));
        return out;
    }

    static boolean done(JsonObject user, String levelId) {
        return arr(user, "videoDone").contains(el(levelId));
    }

    /** Level i is locked when the course expired, or (unlock in order) while level i-1 isn't finished. */
    static boolean locked(JsonObject user, JsonObject course, JsonObject purchase, String levelId) {
        if (!valid(purchase)) return true;
        if (num(course, "unlockMethod") != 1) return false;
        String previous = null;
        for (JsonObject l : levels(course)) {
            if (str(l, "id").equals(levelId)) return previous != null && !done(user, previous);
            previous = str(l, "id");
        }
        return true;
    }

    static int learned(JsonObject user, JsonObject course) {
        int n = 0;
        for (JsonObject l : levels(course)) if (done(user, str(l, "id"))) n++;
        return n;
    }

    /** {course, chapter, level} of a level id, or a refusal. */
    JsonObject[] level(String goodsId, String levelId) throws Fail {
        JsonObject c = course(goodsId);
        for (JsonObject ch : objs(arr(c, "chapters"))) {
            JsonObject l = find(arr(ch, "levels"), "id", levelId);
            if (l != null) return new JsonObject[]{c, ch, l};
        }
        throw new Fail("小节不存在");
    }

    private List<JsonObject> courseList(JsonObject user) throws Fail {
        List<JsonObject> owned = objs(arr(user, "courses"));
        owned.sort(Comparator.comparing((JsonObject p) -> str(p, "buyDate")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : owned) {
            JsonObject c = course(str(p, "goodsId"));
            JsonObject plan = find(arr(user, "plans"), "goodsId", str(p, "goodsId"));
            int total = levels(c).size(), learned = learned(user, c);
            long left = ChronoUnit.MILLIS.between(LocalDateTime.now(), LocalDate.parse(str(p, "endDate")).plusDays(1).atStartOfDay());
            out.add(o("id", str(p, "orderNo"), "orderNo", str(p, "orderNo"), "goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"),
                    "name", str(c, "name"), "cover", str(c, "cover"), "description", str(c, "description"),
                    "buyTime", str(p, "buyDate"), "haveStartTime", str(p, "buyDate"), "haveEndTime", str(p, "endDate"),
                    "permissions", valid(p) ? 1 : 0, "status", learned == total ? 2 : 1, "surplusMs", "" + Math.max(left, 0),
                    "totalLvelNum", total, "totalChapterNum", "" + learned,
                    "lastLearnChapterId", str(p, "lastChapterId"), "lastLearnLevelId", str(p, "lastLevelId"),
                    "studyPlan", plan != null, "studyPlanId", str(plan, "id"), "studyTime", num(plan, "studyTime"),
                    "studyFrequency", str(plan, "studyFrequency"), "marketingType", 0, "specialType", 0, "teachingMethod", 0));
        }
        return out;
    }

    private Object checkContract(BackendServer.Req r) throws Fail {
        JsonObject p = find(arr(r.user, "courses"), "orderNo", r.p("orderId"));
        if (p == null) throw new Fail("订单不存在");
        JsonObject c = obj(p, "contract");
        return o("needContract", flag(c, "needContract"), "status", num(c, "status"), "applyStatus", num(c, "applyStatus"));
    }

    private Object comingCourse(BackendServer.Req r) throws Fail {
        purchase(r.user, r.ds("goodsId"));
        JsonArray coming = arr(r.user, "coming");
        coming.remove(el(r.ds("goodsId")));
        coming.add(r.ds("goodsId"));
        return null;
    }

    private static JsonObject courseDetail(JsonObject c) {
        return o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "title", str(c, "name"), "cover", str(c, "cover"),
                "videoCover", str(c, "cover"), "subject", str(c, "subject"), "price", str(c, "price"), "floorPrice", str(c, "floorPrice"),
                "description", str(c, "description"), "detailPic", c.get("detailPic"), "cateId", str(c, "cateId"), "courseType", 1,
                "courseState", 1, "specialType", 0, "teachingMethod", 0, "marketingType", 0, "unlockMethod", num(c, "unlockMethod"));
    }

    private Object chapters(BackendServer.Req r) throws Fail {
        JsonObject c = course(r.p("goodsId"));
        JsonObject p = purchase(r.user, r.p("goodsId"));
        List<JsonObject> out = new ArrayList<>();
        int sort = 0;
        for (JsonObject ch : objs(arr(c, "chapters"))) {
            List<JsonObject> levels = new ArrayList<>();
            for (JsonObject l : objs(arr(ch, "levels"))) {
                boolean finished = done(r.user, str(l, "id"));
                levels.add(o("id", str(l, "id"), "levelId", str(l, "id"), "chapterId", str(ch, "id"), "courseId", str(c, "courseId"),
                        "goodsId", str(c, "goodsId"), "uid", str(r.user, "uid"), "name", str(l, "name"), "sort", levels.size(),
                        "videoUrl", str(l, "video"), "videoFirstImage", str(c, "cover"), "videoSeconds", str(l, "seconds"),
                        "status", finished ? 2 : 1, "videoState", finished ? 1 : 0,
                        "lockState", locked(r.user, c, p, str(l, "id")) ? 1 : 2, "lockWay", num(c, "unlockMethod") == 1 ? "1" : "0"));
            }
            out.add(o("id", str(ch, "id"), "name", str(ch, "name"), "sort", sort++, "levelList", levels));
        }
        return out;
    }

    private Object levelDetail(BackendServer.Req r) throws Fail {
        JsonObject[] at = level(r.p("goodsId"), r.p("levelId"));
        JsonObject c = at[0], ch = at[1], l = at[2];
        JsonObject p = purchase(r.user, r.p("goodsId"));
        boolean finished = done(r.user, str(l, "id"));
        List<JsonObject> all = levels(c), inChapter = objs(arr(ch, "levels"));
        List<JsonObject> questions = new ArrayList<>();
        JsonObject answers = obj(obj(r.user, "levelAnswers"), str(l, "id"));
        int sort = 1;
        for (JsonElement q : arr(l, "questions")) {
            questions.add(Homework.row(s.db, q.getAsString(), sort++, answers, null));
        }
        boolean isLocked = locked(r.user, c, p, str(l, "id"));
        return o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "courseName", str(c, "name"),
                "chapterId", str(ch, "id"), "levelId", str(l, "id"), "levelName", str(l, "name"), "vedioName", str(l, "name"),
                "videoUrl", isLocked ? "" : str(l, "video"), "videoFirstImage", str(c, "cover"), "videoSeconds", num(l, "seconds"),
                "videoIsComplete", finished ? 1 : 0, "contentIsLearned", finished ? 1 : 0, "status", finished ? 2 : 1,
                "isLastLevel", all.get(all.size() - 1) == l ? 1 : 0, "isChapterLastLevel", inChapter.get(inChapter.size() - 1) == l ? 1 : 0,
                "attachList", c.get("attachList"), "list", questions);
    }

    /** Refuses a level the user may not study now. */
    JsonObject[] open(JsonObject user, String goodsId, String levelId) throws Fail {
        JsonObject[] at = level(goodsId, levelId);
        JsonObject p = usable(user, goodsId);
        if (locked(user, at[0], p, levelId)) throw new Fail("该小节尚未解锁");
        return at;
    }

    private Object lastLevel(BackendServer.Req r) throws Fail {
        JsonObject[] at = open(r.user, r.ds("goodsId"), r.ds("levelId"));
        JsonObject p = purchase(r.user, r.ds("goodsId"));
        p.addProperty("lastLevelId", str(at[2], "id"));
        p.addProperty("lastChapterId", str(at[1], "id"));
        return null;
    }

    private Object videoComplete(BackendServer.Req r) throws Fail {
        open(r.user, r.ds("goodsId"), r.ds("levelId"));
        JsonArray doneList = arr(r.user, "videoDone");
        if (!doneList.contains(el(r.ds("levelId")))) doneList.add(r.ds("levelId"));
        return null;
    }

    // ---- plans ----

    /** Weekdays of a frequency such as "周一、周三、周日" (also "星期一", "1,3,7"). */
    static Set<DayOfWeek> weekdays(String frequency) {
        Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
        if (frequency == null) return days;
        for (String t : frequency.split("[、,，\\s]+")) {
            int i = "一二三四五六日天".indexOf(t.isEmpty() ? ' ' : t.charAt(t.length() - 1));
            if (i >= 0) days.add(DayOfWeek.of(Math.min(i + 1, 7)));
            else if (t.matches("[1-7]")) days.add(DayOfWeek.of(Integer.parseInt(t)));
        }
        return days;
    }

    private List<JsonObject> plansToday(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(arr(user, "plans"))) {
            if (weekdays(str(p, "studyFrequency")).contains(today().getDayOfWeek())) out.add(p);
        }
        return out;
    }

    static int minutes(JsonObject user, String date, String goodsId) {
        JsonObject day = obj(user, "study").getAsJsonObject(date);
        if (day == null) return 0;
        if (goodsId != null) return num(day, goodsId);
        int sum = 0;
        for (Map.Entry<String, JsonElement> e : day.entrySet()) sum += e.getValue().getAsInt();
        return sum;
    }

    static int totalMinutes(JsonObject user) {
        int sum = 0;
        for (String date : obj(user, "study").keySet()) sum += minutes(user, date, null);
        return sum;
    }

    /** {progress, target} of today's goal: the planned minutes of today's plans, else the daily goal. */
    private int[] goal(JsonObject user) {
        int progress = 0, target = 0;
        for (JsonObject p : plansToday(user)) {
            progress += Math.min(minutes(user, today().toString(), str(p, "goodsId")), num(p, "studyTime"));
            target += num(p, "studyTime");
        }
        return target > 0 ? new int[]{progress, target} : new int[]{minutes(user, today().toString(), null), num(s.db, "dailyGoalMinutes")};
    }

    private JsonObject overview(JsonObject user) {
        int streak = 0;
        LocalDate d = minutes(user, today().toString(), null) > 0 ? today() : today().minusDays(1);
        while (minutes(user, d.toString(), null) > 0) {
            streak++;
            d = d.minusDays(1);
        }
        int todayMin = minutes(user, today().toString(), null), total = totalMinutes(user);
        int[] goal = plansToday(user).isEmpty() ? new int[2] : goal(user);
        // Figures carry their unit ("25分钟", "1.5小时", "3天"); the app splits number and unit.
        return o("todayStudy", todayMin + "分钟", "totalStudy", total < 60 ? total + "分钟" : Math.round(total / 6.0) / 10.0 + "小时",
                "continuousLearning", streak + "天", "studyTime", todayMin, "planStudyTime", goal[0], "targetTime", goal[1]);
    }

    private JsonObject todayPlan(JsonObject user) throws Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : plansToday(user)) {
            JsonObject c = course(str(p, "goodsId"));
            boolean finished = minutes(user, today().toString(), str(p, "goodsId")) >= num(p, "studyTime");
            list.add(o("id", str(p, "id"), "goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "courseName", str(c, "name"),
                    "cover", str(c, "cover"), "studyTime", num(p, "studyTime"), "studyFrequency", str(p, "studyFrequency"),
                    "status", finished ? 1 : 0, "planStatus", finished ? 1 : 0, "levelStatus", 0,
                    "totalLevelCount", levels(c).size(), "learnedLevelCount", learned(user, c)));
        }
        int status = arr(user, "plans").size() == 0 ? 1 : list.isEmpty() ? 3 : 2;
        int[] goal = goal(user);
        boolean needPop = goal[0] >= goal[1] && !arr(user, "clockDays").contains(el(today().toString()));
        return o("planStatus", status, "needPop", needPop, "planList", list);
    }

    private Object learnPlan(BackendServer.Req r) throws Fail {
        JsonObject p = find(arr(r.user, "plans"), "id", r.p("planId"));
        if (p == null) throw new Fail("学习计划不存在");
        JsonObject c = course(str(p, "goodsId"));
        return o("id", str(p, "id"), "studyPlanId", str(p, "id"), "studyPlan", true, "goodsId", str(c, "goodsId"),
                "courseId", str(c, "courseId"), "name", str(c, "name"), "cover", str(c, "cover"),
                "studyTime", num(p, "studyTime"), "studyFrequency", str(p, "studyFrequency"));
    }

    private Object formulatePlan(BackendServer.Req r) throws Fail {
        JsonObject d = r.d();
        String goodsId = r.ds("goodsId");
        JsonObject c = course(goodsId);
        usable(r.user, goodsId);
        if (learned(r.user, c) == levels(c).size()) throw new Fail("该课程已学完");
        int minutes = num(d, "studyTime");
        if (minutes < 5 || minutes > 120) throw new Fail("每日学习时长需在5-120分钟之间");
        if (weekdays(str(d, "studyFrequency")).isEmpty()) throw new Fail("请选择学习日");
        JsonArray plans = arr(r.user, "plans");
        JsonObject plan = r.ds("id") != null ? find(plans, "id", r.ds("id")) : find(plans, "goodsId", goodsId);
        if (r.ds("id") != null && plan == null) throw new Fail("学习计划不存在");
        if (plan == null) {
            plan = o("id", "p" + randomId(8), "goodsId", goodsId);
            plans.add(plan);
        }
        plan.addProperty("studyTime", minutes);
        plan.addProperty("studyFrequency", str(d, "studyFrequency"));
        plan.addProperty("hasNotify", num(d, "hasNotify"));
        return null;
    }

    private Object closePlan(BackendServer.Req r) throws Fail {
        JsonArray plans = arr(r.user, "plans");
        JsonObject plan = find(plans, "id", r.ds("planId"));
        if (plan == null) throw new Fail("学习计划不存在");
        plans.remove(plan);
        return null;
    }

    // ---- study time, pop box, clock-in ----

    /** One report a minute while a lesson page is open: adds a minute of study to today. */
    private Object studyReport(BackendServer.Req r) throws Fail {
        String goodsId = r.ds("goodsId");
        usable(r.user, goodsId);
        if (r.ds("levelId") != null) open(r.user, goodsId, r.ds("levelId"));
        JsonObject day = obj(obj(r.user, "study"), today().toString());
        day.addProperty(goodsId, num(day, goodsId) + 1);
        int[] goal = goal(r.user);
        boolean pop = goal[0] >= goal[1] && !today().toString().equals(str(r.user, "popDay"));
        if (pop) r.user.addProperty("popDay", today().toString());
        return o("isPopBox", pop);
    }

    private int[] clockCounts(JsonObject user) {
        String month = today().toString().substring(0, 7);
        int inMonth = 0;
        for (String d : strs(arr(user, "clockDays"))) if (d.startsWith(month)) inMonth++;
        return new int[]{inMonth, arr(user, "clockDays").size()};
    }

    private JsonObject clockInfo(JsonObject user) {
        int[] n = clockCounts(user);
        int todayMin = minutes(user, today().toString(), null);
        List<String> texts = new ArrayList<>();
        for (String t : strs(arr(s.db, "shareTexts"))) {
            texts.add(t.replace("{today}", "" + todayMin).replace("{month}", "" + n[0]).replace("{total}", "" + n[1]));
        }
        return o("headimgurl", str(user, "headimgurl"), "nickname", str(user, "nickname"), "monthClockCount", n[0],
                "totalClockCount", n[1], "shareMiaoCoin", num(s.db.getAsJsonObject("rankingBanner"), "shareMiaoCoin"), "shareTextList", texts);
    }

    /** Clocks today in, once today's goal is reached. */
    private Object clockIn(BackendServer.Req r) throws Fail {
        int[] goal = goal(r.user);
        if (goal[0] < goal[1]) throw new Fail("完成今日学习目标后才能打卡");
        JsonArray days = arr(r.user, "clockDays");
        if (!days.contains(el(today().toString()))) days.add(today().toString());
        int[] n = clockCounts(r.user);
        return o("monthClockCount", n[0], "totalClockCount", n[1]);
    }

    /** The day a user reached its count: its latest clock-in day (this month for type 1). */
    private static String reached(JsonObject user, int type) {
        String month = today().toString().substring(0, 7), last = "";
        for (String d : strs(arr(user, "clockDays"))) if ((type != 1 || d.startsWith(month)) && d.compareTo(last) > 0) last = d;
        return last;
    }

    /** Type 1: clock-in days this month; type 2: all clock-in days. Ties go to who reached the count first (the rules the app shows). */
    private Object ranking(BackendServer.Req r) {
        int type = r.pi("type", 1);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject u : objs(arr(s.db, "users"))) {
            if (str(u, "password") == null && clockCounts(u)[type == 1 ? 0 : 1] > 0) ranked.add(u);
        }
        ranked.sort(Comparator.comparingInt((JsonObject u) -> -clockCounts(u)[type == 1 ? 0 : 1])
                .thenComparing(u -> reached(u, type)).thenComparing(u -> str(u, "uid")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : ranked) {
            rows.add(o("ranking", rows.size() + 1, "nickname", str(u, "nickname"), "headimgurl", str(u, "headimgurl"),
                    "clockDays", clockCounts(u)[type == 1 ? 0 : 1]));
        }
        return o("headimgurl", str(r.user, "headimgurl"), "nickname", str(r.user, "nickname"),
                "clockDays", clockCounts(r.user)[type == 1 ? 0 : 1], "ranking", ranked.indexOf(r.user) + 1,
                "pageList", page(rows, r.pi("pageIndex", 1), r.pi("pageSize", 20)));
    }
}
