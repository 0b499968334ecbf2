/*
 * Small list helpers; asList returns a resizable ArrayList copy, unlike the fixed-size
 * Arrays.asList.
 */
package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {
    public static boolean haveData(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * 越界返回null
     */
    public static <T> T safeGetData(List<T> list, int index) {
        // E.g. size 3: index 3 or -1 gives null; the list itself must be non-null.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
