// Stands in for the app's backend (homework part): the question bank as the app reads it (types 5/6
// single/multiple choice with text, picture or voice options, 10 picture, 13 question, 14 fill-in,
// 15 video, 16 voice, 17 file answers), homework per chapter, answers stored and marked against the
// right options, the study-status gate, and the answers of in-class level practice.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.BackendServer.*;

final class Homework {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final BackendServer s;

    Homework(BackendServer s) {
        this.s = s;
        s.get("/xiaoka/api/study/app/class/homework/course/list", r -> courses(r.user));
        s.get("/xiaoka/api/study/app/class/homework/list", this::list);
        s.get("/xiaoka/api/study/app/class/homework/check/study/status", this::studyStatus);
        s.get("/xiaoka/api/study/app/class/homework/detail", this::detail);
        s.post("/xiaoka/api/study/app/class/homework/submit", this::submit);
        s.post("/xiaoka/api/study/app/course/study/study/level/info", this::submitLevel);
    }

    // ---- the question bank ----

    static String uuid(String qid, int option) { return qid + "-" + (char) ('a' + option); }

    /** One question as CourseQuestionListBean, with the user's answer record (complete, answer, comments). */
    static JsonObject row(JsonObject db, String qid, int sort, JsonObject answers, String chapterId) {
        JsonObject q = db.getAsJsonObject("questions").getAsJsonObject(qid);
        List<JsonObject> options = new ArrayList<>();
        JsonArray opts = arr(q, "options");
        for (int i = 0; i < opts.size(); i++) {
            JsonObject op = opts.get(i).getAsJsonObject();
            options.add(o("uuid", uuid(qid, i), "content", str(op, "content"), "adjunct", str(op, "adjunct"),
                    "adjunctType", str(q, "optionType") == null ? "" : str(q, "optionType")));
        }
        JsonElement answer = q.get("answer");
        if (answer != null && answer.isJsonArray()) {
            List<String> uuids = new ArrayList<>();
            for (JsonElement i : answer.getAsJsonArray()) uuids.add(uuid(qid, i.getAsInt()));
            answer = el(uuids);
        }
        JsonObject detail = o("uuid", qid, "title", str(q, "title"), "sort", "" + sort, "isRequired", true,
                "adjunct", str(q, "adjunct") == null ? "" : str(q, "adjunct"), "adjunctType", str(q, "adjunctType") == null ? "" : str(q, "adjunctType"),
                "duration", str(q, "duration"), "answer", answer, "optionList", options, "parsing", str(q, "parsing"));
        JsonObject a = answers.getAsJsonObject(qid);
        return o("id", qid, "uuid", qid, "type", num(q, "type"), "sort", sort, "title", str(q, "title"), "detail", GSON.toJson(detail),
                "syllabusId", chapterId, "syllabusWorkId", chapterId == null ? null : chapterId + "-" + qid,
                "complete", a == null ? 0 : 1, "userAnswer", str(a, "userAnswer"), "createTime", str(a, "time"),
                "comments", a == null || arr(a, "comments").size() == 0 ? null : GSON.toJson(a.get("comments")),
                "reviewTime", str(a, "reviewTime"), "reviewTeacherUid", str(a, "reviewTeacher"));
    }

    /** The uuids of a choice answer: a JSON array, "[a, b]" or "a,b". */
    static List<String> chosen(String answer) {
        String t = answer.trim();
        List<String> out = new ArrayList<>();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : new JsonParser().parse(t).getAsJsonArray()) out.add(e.getAsString().trim());
                return out;
            } catch (RuntimeException e) {
                t = t.substring(1, t.endsWith("]") ? t.length() - 1 : t.length());
            }
        }
        for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim().replace("\"", ""));
        return out;
    }

    /** Checks an answer's form for its type and marks it: a new answer record (right is absent for teacher-reviewed types). */
    JsonObject mark(String qid, int type, String userAnswer) throws Fail {
        JsonObject q = s.db.getAsJsonObject("questions").getAsJsonObject(qid);
        if (num(q, "type") != type) throw new Fail("题型不匹配");
        if (userAnswer == null || userAnswer.trim().isEmpty()) throw new Fail("请先作答");
        JsonObject a = o("userAnswer", userAnswer, "time", LocalDateTime.now().format(TIME));
        String comment;
        switch (type) {
            case 5:
            case 6: {
                List<String> picked = chosen(userAnswer);
                Set<String> right = new HashSet<>(), valid = new HashSet<>();
                for (JsonElement i : arr(q, "answer")) right.add(uuid(qid, i.getAsInt()));
                for (int i = 0; i < arr(q, "options").size(); i++) valid.add(uuid(qid, i));
                if (picked.isEmpty() || !valid.containsAll(picked) || (type == 5 && picked.size() != 1)) throw new Fail("选项不正确");
                boolean ok = right.equals(new HashSet<>(picked));
                a.addProperty("right", ok);
                StringBuilder labels = new StringBuilder();
                for (JsonElement i : arr(q, "answer")) labels.append(labels.length() > 0 ? "、" : "").append((char) ('A' + i.getAsInt()));
                comment = ok ? "回答正确" : "回答错误，正确答案：" + labels;
                break;
            }
            case 14: {
                boolean ok = norm(userAnswer).equals(norm(str(q, "answer")));
                a.addProperty("right", ok);
                comment = ok ? "回答正确" : "回答错误，正确答案：" + str(q, "answer");
                break;
            }
            case 10:
            case 15:
            case 16:
            case 17:
                if (s.blobAt(userAnswer.trim()) == null) throw new Fail("答案文件不存在，请重新上传");
                return a;
            default:
                return a;
        }
        arr(a, "comments").add(o("type", "1", "content", comment));
        return a;
    }

    private static String norm(String t) {
        return t == null ? "" : t.replaceAll("[\\s，。,.]", "");
    }

    // ---- homework ----

    /** {course, chapter} of a chapter (syllabus) id the user owns. */
    private JsonObject[] chapter(JsonObject user, String syllabusId) throws Fail {
        for (JsonObject c : objs(arr(s.db, "courses"))) {
            JsonObject ch = find(arr(c, "chapters"), "id", syllabusId);
            if (ch != null) {
                s.study.purchase(user, str(c, "goodsId"));
                return new JsonObject[]{c, ch};
            }
        }
        throw new Fail("章节不存在");
    }

    static JsonObject answers(JsonObject user, String chapterId) {
        return obj(obj(user, "homework"), chapterId);
    }

    static boolean submitted(JsonObject user, JsonObject chapter) {
        return answers(user, str(chapter, "id")).size() == arr(chapter, "homework").size();
    }

    /** 2 when every answer is marked (all objective) or a teacher reviewed it, else 1. */
    static int reviewStatus(JsonObject user, JsonObject chapter) {
        if (flag(obj(user, "reviews"), str(chapter, "id"))) return 2;
        for (String qid : strs(arr(chapter, "homework"))) {
            if (!obj(answers(user, str(chapter, "id")), qid).has("right")) return 1;
        }
        return 2;
    }

    private Object courses(JsonObject user) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(arr(user, "courses"))) {
            JsonObject c = s.study.course(str(p, "goodsId"));
            int n = 0;
            for (JsonObject ch : objs(arr(c, "chapters"))) if (arr(ch, "homework").size() > 0) n++;
            if (n > 0) {
                out.add(o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "courseName", str(c, "name"),
                        "courseCover", str(c, "cover"), "subjectId", str(c, "cateId"), "subjectName", str(c, "subject"), "num", n));
            }
        }
        return out;
    }

    /** Status 1: chapters not yet submitted; 2: submitted. filterUseService keeps those whose correction can still be booked. */
    private Object list(BackendServer.Req r) throws Fail {
        JsonObject c = s.study.course(r.p("goodsId"));
        s.study.purchase(r.user, r.p("goodsId"));
        int status = r.pi("status", 1);
        boolean filter = "true".equals(r.p("filterUseService"));
        JsonObject service = s.services.ofType(str(c, "goodsId"), 6);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : objs(arr(c, "chapters"))) {
            if (arr(ch, "homework").size() == 0 || (submitted(r.user, ch) ? 2 : 1) != status) continue;
            int serviceStatus = service == null ? 0 : s.services.bookedFor(r.user, str(ch, "id")) ? 2
                    : s.services.remaining(r.user, service) > 0 ? 1 : 0;
            if (filter && serviceStatus != 1) continue;
            out.add(o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "courseName", str(c, "name"),
                    "subjectId", str(c, "cateId"), "syllabusId", str(ch, "id"), "syllabusName", str(ch, "name"),
                    "count", arr(ch, "homework").size(), "status", "" + status, "submitTime", str(obj(r.user, "submitTimes"), str(ch, "id")),
                    "reviewStatus", status == 2 ? reviewStatus(r.user, ch) : 0,
                    "serviceProductId", service == null ? "-1" : str(service, "id"), "userServiceId", str(service, "id"),
                    "serviceStatus", serviceStatus));
        }
        return out;
    }

    /** True once every lesson video of the chapter is finished. */
    private Object studyStatus(BackendServer.Req r) throws Fail {
        JsonObject ch = chapter(r.user, r.p("syllabusId"))[1];
        for (JsonObject l : objs(arr(ch, "levels"))) if (!Study.done(r.user, str(l, "id"))) return false;
        return true;
    }

    private Object detail(BackendServer.Req r) throws Fail {
        JsonObject ch = chapter(r.user, r.p("syllabusId"))[1];
        List<JsonObject> out = new ArrayList<>();
        int sort = 1;
        for (String qid : strs(arr(ch, "homework"))) {
            out.add(row(s.db, qid, sort++, answers(r.user, str(ch, "id")), str(ch, "id")));
        }
        return out;
    }

    private Object submit(BackendServer.Req r) throws Fail {
        JsonObject[] at = chapter(r.user, r.ds("syllabusId"));
        JsonObject c = at[0], ch = at[1];
        s.study.usable(r.user, str(c, "goodsId"));
        String qid = r.ds("id");
        if (!arr(ch, "homework").contains(el(qid))
                || (r.ds("syllabusWorkId") != null && !r.ds("syllabusWorkId").equals(str(ch, "id") + "-" + qid))) {
            throw new Fail("题目不存在");
        }
        JsonObject answers = answers(r.user, str(ch, "id"));
        if (answers.has(qid)) throw new Fail("该题已提交");
        answers.add(qid, mark(qid, num(r.d(), "type"), r.ds("userAnswer")));
        if (submitted(r.user, ch)) obj(r.user, "submitTimes").addProperty(str(ch, "id"), LocalDateTime.now().format(TIME));
        JsonObject q = row(s.db, qid, strs(arr(ch, "homework")).indexOf(qid) + 1, answers, str(ch, "id"));
        return o("goodsId", str(c, "goodsId"), "courseId", str(c, "courseId"), "chapterId", str(ch, "id"), "list", List.of(q));
    }

    /** An answer of in-class practice (a level's questions). */
    private Object submitLevel(BackendServer.Req r) throws Fail {
        JsonObject[] at = s.study.open(r.user, r.ds("goodsId"), r.ds("levelId"));
        JsonObject l = at[2];
        String qid = r.ds("levelDetailId");
        if (!arr(l, "questions").contains(el(qid))) throw new Fail("题目不存在");
        JsonObject answers = obj(obj(r.user, "levelAnswers"), str(l, "id"));
        if (answers.has(qid)) throw new Fail("该题已提交");
        answers.add(qid, mark(qid, num(r.d(), "type"), r.ds("userAnswer")));
        JsonObject q = row(s.db, qid, strs(arr(l, "questions")).indexOf(qid) + 1, answers, null);
        return o("goodsId", str(at[0], "goodsId"), "levelId", str(l, "id"), "chapterId", str(at[1], "id"), "list", List.of(q));
    }
}
