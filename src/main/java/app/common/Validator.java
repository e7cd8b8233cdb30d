/*
 * Reports whether a whole string is either a Chinese name of one to six CJK characters or an
 * eleven-digit mainland mobile number.
 */
package app.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用输入验证工具类。
 */
public class Validator {

    // ── 正则表达式常量 ───────────────────────────────────────────────────────

    /** 中文姓名：1-6 个汉字 */
    public static final String CHINESE_NAME_PATTERN = "^[\u4e00-\u9fa5]{1,6}$";


   // ── 校验方法 ─────────────────────────────────────────────────────────────


    /** 校验是否为 1-6 个汉字的中文姓名 */
    public static boolean isChineseName(String chineseName) {
        // Pattern.matches compiles the pattern on every call and throws NullPointerException for a
        // null argument.
        return Pattern.matches(CHINESE_NAME_PATTERN, chineseName);
    }

    /**
     * 校验手机号（中国大陆）。
     * 匹配规则：1 开头，第二位 3-9，共 11 位。
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // For example, 13812345678 passes, while 12812345678 fails on its second digit.
        Pattern pattern = Pattern.compile("[1][3456789]\\d{9}");

        // 使用 Matcher 对整个字符串进行完整匹配检查
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }

    }
}
