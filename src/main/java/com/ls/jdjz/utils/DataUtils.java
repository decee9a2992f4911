/*
 * Lets callers test null and empty collections in one call.
 */
package com.ls.jdjz.utils;

import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections.
 */
public class DataUtils {

    /**
     * null counts as empty.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
