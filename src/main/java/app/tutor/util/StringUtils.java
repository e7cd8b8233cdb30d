package app.tutor.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文本与格式化工具：时长、日期、文件大小与类型、作业答案与附件参数。
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** 解析文本，空时为 "" */
    public static String formatParsing(String text) {
        return nullToEmpty(text);
    }

    public static String formatAnalysis(String text) {
        return nullToEmpty(text);
    }

    public static String formatText(String text) {
        return nullToEmpty(text);
    }

    /**
     * Splits on the literal separator, since Pattern.quote stops characters such as '|' or '.'
     * acting as regex. Each piece is trimmed and blank pieces are dropped: "a, ,b" with "," gives
     * [a, b]. Null or empty text gives an empty list.
     */
    public static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return list;
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(part.trim())) list.add(part.trim());
        }
        return list;
    }

    /** url 后加上 token 和参数，如 "http://a/b?token=t&k=v" */
    public static String appendParams(String url, String token, Map<String, String> params) {
        // The token always comes first, joined with '&' when the URL already has a query and '?'
        // otherwise. Extra pairs follow in the map's iteration order, appended as given, with null
        // values written as empty.
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? "&" : "?")
                .append("token=").append(nullToEmpty(token));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append('&').append(entry.getKey()).append('=').append(nullToEmpty(entry.getValue()));
            }
        }
        return builder.toString();
    }

    // ── 时长 ──────────────────────────────────────────────────────────────

    /** 秒数显示为 "mm:ss"（一小时以上为 "HH:mm:ss"） */
    public static String formatTime(long seconds) {
        // Negative input is clamped to 0. Hours are not capped at two digits: 3725 gives h=1, m=2,
        // s=5, so "01:02:05", and 360000 gives "100:00:00".
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String formatSeconds(long seconds) {
        return formatTime(seconds);
    }

    public static String formatSeconds(String seconds) {
        return formatDuration(seconds);
    }

    public static String formatRecordTime(long seconds) {
        return formatTime(seconds);
    }

    /** 文本秒数（如 "75"）显示为 "01:15" */
    public static String formatDuration(String seconds) {
        // The cast truncates fractions, so "75.9" still shows "01:15"; empty or unparseable text
        // shows "00:00".
        return formatTime((long) toDouble(seconds));
    }

    /** 文本秒数显示为分钟数（不足一分钟按一分钟），如 "75" 为 "2" */
    public static String formatMinutes(String seconds) {
        // Rounds up, so "61" gives "2", while "0" or unparseable text gives "0".
        return String.valueOf((long) Math.ceil(toDouble(seconds) / 60));
    }

    /**
     * 学习时长如 "30分钟"、"1.5小时"、"12天"：返回数字部分，单位写进 unitView；没有单位时原样返回。
     */
    public static CharSequence formatStudyTime(String raw, TextView unitView) {
        if (TextUtils.isEmpty(raw)) return "0";
        // i stops at the first character that is neither a digit nor '.', e.g. 3 for "1.5小时". The
        // text is split only when both a number and a unit exist and unitView is non-null.
        // All-digit text such as "45", text starting with its unit, or a null unitView returns raw
        // unchanged and leaves unitView untouched.
        int i = 0;
        while (i < raw.length() && (Character.isDigit(raw.charAt(i)) || raw.charAt(i) == '.')) i++;
        if (i > 0 && i < raw.length() && unitView != null) {
            unitView.setText(raw.substring(i).trim());
            return raw.substring(0, i);
        }
        return raw;
    }

    /** 今日学习进度，如 "30分钟/60分钟" */
    public static String formatProgressText(int studyMinutes, int targetMinutes) {
        return studyMinutes + "分钟/" + targetMinutes + "分钟";
    }

    /** 剩余有效期（毫秒）显示为 "剩余3天"、"剩余5小时"，到期为 "已过期" */
    public static String formatRemainTime(String surplusMs) {
        long ms = (long) toDouble(surplusMs);
        // Empty or unparseable text parses to 0 and so reads as expired.
        if (ms <= 0) return "已过期";
        // Hours round up, so 1 ms left counts as 1 hour. From 24 hours on, days round up again: 24
        // hours gives 1 day and 25 hours gives (25+23)/24 = 2 days.
        long hours = (ms + 3_599_999L) / 3_600_000L;
        return hours >= 24 ? "剩余" + (hours + 23) / 24 + "天" : "剩余" + hours + "小时";
    }

    // ── 日期 ──────────────────────────────────────────────────────────────

    /** "2024-05-01 10:00:00" 或毫秒时间戳取日期 "2024-05-01" */
    public static String formatDay(String day) {
        if (TextUtils.isEmpty(day)) return "";
        // Eleven or more digits are read as epoch milliseconds and formatted in the device's
        // default time zone. Any other text is taken to start with a date, so its first ten
        // characters are kept.
        if (day.matches("\\d{11,}")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(day)));
        }
        return day.length() > 10 ? day.substring(0, 10) : day;
    }

    /** 日期显示为 "2024年05月01日" */
    public static String formatDate(String date) {
        String day = formatDay(date);
        // Anything that does not split into exactly three parts is returned as formatDay produced
        // it. The year stays as text while month and day are zero-padded: "2024/5/1" gives
        // "2024年05月01日".
        String[] parts = day.split("[-/]");
        if (parts.length != 3) return day;
        return String.format(Locale.CHINA, "%s年%02d月%02d日", parts[0], (int) toDouble(parts[1]), (int) toDouble(parts[2]));
    }

    // ── 文件 ──────────────────────────────────────────────────────────────

    /** 如 1536 为 "1.5KB" */
    public static String formatFileSize(double bytes) {
        // Units step by 1024. Negative sizes print as "0B", 5242880 gives "5.0MB", and from
        // 1073741824 bytes up the size is shown in GB.
        if (bytes < 1024) return String.format(Locale.CHINA, "%.0fB", Math.max(bytes, 0));
        if (bytes < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", bytes / 1024);
        if (bytes < 1024 * 1024 * 1024) return String.format(Locale.CHINA, "%.1fMB", bytes / 1024 / 1024);
        return String.format(Locale.CHINA, "%.1fGB", bytes / 1024 / 1024 / 1024);
    }

    /** 小写扩展名（不带点），没有时为 "" */
    public static String getFileExtension(String name) {
        if (TextUtils.isEmpty(name)) return "";
        String path = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileSuffix(String name) {
        return getFileExtension(name);
    }

    /** 扩展名对应的文件类型图标 */
    public static int getFileIcon(String extension) {
        // Matching is case-insensitive and null maps to the generic icon. isImageFile compares
        // against the image icon, so adding an extension to that group also makes it count as an
        // image.
        switch (nullToEmpty(extension).toLowerCase(Locale.ROOT)) {
            case "pdf":
                return R.drawable.ic_format_pdf;
            case "doc":
            case "docx":
            case "txt":
                return R.drawable.ic_format_word;
            case "xls":
            case "xlsx":
                return R.drawable.ic_format_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ic_format_ppt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.ic_format_image;
            case "mp4":
            case "mov":
            case "avi":
            case "3gp":
                return R.drawable.ic_format_video;
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
                return R.drawable.ic_format_audio;
            default:
                return R.drawable.ic_format_other;
        }
    }

    public static int getFormatIconName(String extension) {
        return getFileIcon(extension);
    }

    /** 文件类型图标的地址（应用内资源） */
    public static String getFileIconUrl(String extension) {
        // The drawable is addressed by its numeric resource id after the package name of the
        // Application that Utils.getApp() returns.
        return "android.resource://" + Utils.getApp().getPackageName() + "/" + getFileIcon(extension);
    }

    public static boolean isImageFile(String path) {
        return getFileIcon(getFileExtension(path)) == R.drawable.ic_format_image;
    }

    public static boolean isSupportedImage(String path) {
        return isImageFile(path);
    }

    public static boolean isMp4File(String path) {
        // Only "mp4" counts here, unlike the wider video group in getFileIcon.
        return "mp4".equals(getFileExtension(path));
    }

    /** 本地视频时长（秒），读不出时为 0 */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and the division truncates, so 15900 gives
            // 15; a missing value parses to 0. Any runtime failure, such as a path that
            // setDataSource rejects, also yields 0.
            return (long) (toDouble(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Release runs on every path, and its exceptions are swallowed so they cannot replace
            // the returned duration.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ── 作业答案与附件 ─────────────────────────────────────────────────────

    /**
     * 附件答案里的参数：地址形式 "url?name=a.png&size=2048&duration=15" 取查询参数，JSON 形式取同名字段；没有时为 ""。
     */
    public static String getParameter(String content, String key) {
        if (TextUtils.isEmpty(content)) return "";
        try {
            // Text whose trimmed form starts with '{' is read as a JSON object and the field taken
            // as a string, so {"size":2048} yields "2048"; a missing or null field gives "".
            // Malformed JSON or a field holding an object throws a runtime exception, which the
            // catch turns into "".
            if (content.trim().startsWith("{")) {
                JsonElement value = new JsonParser().parse(content).getAsJsonObject().get(key);
                return value == null || value.isJsonNull() ? "" : value.getAsString();
            }
            // Otherwise the text is parsed as a URI and the query value comes back decoded:
            // "url?name=a.png&size=2048" with key "size" gives "2048".
            String value = Uri.parse(content).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getValue(String content, String key) {
        return getParameter(content, key);
    }

    public static String getJsonString(String content, String key) {
        return getParameter(content, key);
    }

    public static String getFormattedSize(String content, String key) {
        // A missing or non-numeric size parses to 0 and shows "0B", while "x?size=2048" shows
        // "2.0KB".
        return formatFileSize(toDouble(getParameter(content, key)));
    }

    public static String getJsonFileSize(String content, String key) {
        return getFormattedSize(content, key);
    }

    /** 录音答案的时长，如 "15″" */
    public static String getAnswerDuration(String answerUrl) {
        // Truncates to whole seconds: "a.aac?duration=15.7" shows "15″", and a missing value shows
        // "0″".
        return (long) toDouble(getParameter(answerUrl, "duration")) + "″";
    }

    /** 选项序号（从 1 开始）对应的字母，1 为 "A" */
    public static String optionLabel(int position) {
        // Positions outside 1 to 26 fall back to the number itself, so 27 gives "27" and 0 gives
        // "0".
        return position >= 1 && position <= 26 ? String.valueOf((char) ('A' + position - 1)) : String.valueOf(position);
    }

    public static String indexToLabel(int position) {
        return optionLabel(position);
    }

    /** 正确答案（选项 uuid）对应的选项字母，如 "A、C" */
    public static String formatAnswer(List<String> uuids, List<CourseOptionListBean> options) {
        if (uuids == null || options == null) return "";
        StringBuilder builder = new StringBuilder();
        // Letters follow the order of the options list, not of uuids, and unmatched or repeated
        // uuids add nothing. So options [x, y, z] with uuids [z, x] give "A、C".
        for (int i = 0; i < options.size(); i++) {
            if (uuids.contains(options.get(i).getUuid())) {
                if (builder.length() > 0) builder.append('、');
                builder.append(optionLabel(i + 1));
            }
        }
        return builder.toString();
    }

    public static String buildAnswerText(List<String> uuids, List<CourseOptionListBean> options) {
        return formatAnswer(uuids, options);
    }

    public static String getAnswerLabels(List<String> uuids, List<CourseOptionListBean> options) {
        return formatAnswer(uuids, options);
    }

    public static String getAnswerText(List<String> uuids, List<CourseOptionListBean> options) {
        return formatAnswer(uuids, options);
    }

    public static String formatCorrectAnswer(List<String> uuids, List<CourseOptionListBean> options) {
        return formatAnswer(uuids, options);
    }

    /** 题号 "当前/总数" 为最后一题时，提示预约老师批改 */
    public static boolean shouldSubscribe(String serialNumber) {
        if (TextUtils.isEmpty(serialNumber)) return false;
        List<String> parts = Arrays.asList(serialNumber.split("/"));
        // Both sides are compared as trimmed text, so " 5 / 5" is true while "05/5" and "3/5" are
        // false. Input that does not split into exactly two parts, such as "5", is false.
        return parts.size() == 2 && parts.get(0).trim().equals(parts.get(1).trim());
    }

    public static boolean needSubscribe(String serialNumber) {
        return shouldSubscribe(serialNumber);
    }

    public static boolean needSubscribeTeacher(String serialNumber) {
        return shouldSubscribe(serialNumber);
    }

    public static boolean shouldSubscribeTeacher(String serialNumber) {
        return shouldSubscribe(serialNumber);
    }

    private static double toDouble(String text) {
        try {
            // Null, empty or unparseable text becomes 0; surrounding whitespace is trimmed before
            // parsing.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
