/*
 * Null-or-empty checks for strings and collections.
 */
package com.example.lsproject.tools;

import java.util.Collection;

/**
 * 判空
 */
public class DataUtils {

    //null、空串或只有空白都算空
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0;
    }

    //null 或空集合算空
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        // Any other non-null object, including an empty string or array, counts as not empty.
        return false;
    }
}
