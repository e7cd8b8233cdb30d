/*
 * Shares one Gson instance for all parsing and writing; a parse failure is logged with its input
 * and returned as null instead of being thrown.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 转对象（Gson）；空串或格式错误时为 null。
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.logError("JSON 解析失败: " + json);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
