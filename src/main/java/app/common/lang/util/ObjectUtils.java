/*
 * Both methods are Objects.equals: two nulls are equal, and null never equals an object.
 */
package app.common.lang.util;

import java.util.Objects;

/**
 * 可为 null 的对象比较。
 */
public class ObjectUtils {

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
