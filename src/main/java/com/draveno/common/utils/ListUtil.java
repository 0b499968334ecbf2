package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {
    public static boolean haveData(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }

    /**
     * 越界或为空返回null
     */
    public static <T> T safeGetData(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
