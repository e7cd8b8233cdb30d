/*
 * Converts homework answer and comment JSON: the typed object helpers all pass through to
 * JsonUtils.fromJson and give null on bad input, the list readers give an empty list instead of
 * null, and the writers turn a uuid list back into a JSON array.
 */
package app.common;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业答案与评语的 JSON：选项 uuid 列表与字符串互转，题目详情、评语列表、IM 扩展字段转对象。
 */
public class AnswerListUtils {

    public static <T> T parseObject(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }

    public static <T> T parseExtend(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }

    /** JSON 数组转对象列表；空或格式错误时为空列表 */
    public static <T> List<T> parseList(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try {
            // getParameterized builds the List<type> type, so elements come back as type rather
            // than as Gson's generic maps; Gson yields null for whitespace-only input, hence the
            // check below.
            List<T> list = JsonUtils.GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    /**
     * 答案 uuid 列表：接受 JSON 数组 ["a","b"]，也接受列表的 toString 形式 "[a, b]"；空时为空列表。
     */
    public static List<String> parseList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text) || "null".equals(text)) return list;
        String body = text.trim();
        // Brackets and quotes are stripped by hand rather than parsed, so both forms work: ["a",
        // "b"] and [a, b] each give a and b. Splitting is on every comma, whatever the quotes.
        if (body.startsWith("[")) body = body.substring(1);
        if (body.endsWith("]")) body = body.substring(0, body.length() - 1);
        for (String item : body.split(",")) {
            String value = item.trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Empty pieces are dropped, so "[]" gives [] and "[a,,b]" gives [a, b].
            if (!value.isEmpty()) list.add(value);
        }
        return list;
    }

    public static List<String> jsonToList(String text) {
        return parseList(text);
    }

    public static List<String> split(String text) {
        return parseList(text);
    }

    public static List<String> parseAnswerList(String text) {
        return parseList(text);
    }

    public static List<String> splitAnswers(String text) {
        return parseList(text);
    }

    /** 选中的 uuid 列表转为提交用的 JSON 数组 */
    public static String listToJson(List<String> list) {
        // A null list is written as [] rather than null.
        return JsonUtils.toJson(list == null ? new ArrayList<String>() : list);
    }

    public static String join(List<String> list) {
        return listToJson(list);
    }

    public static String joinList(List<String> list) {
        return listToJson(list);
    }

    public static String formatList(List<String> list) {
        return listToJson(list);
    }

    public static String joinAnswers(List<String> list) {
        return listToJson(list);
    }
}
