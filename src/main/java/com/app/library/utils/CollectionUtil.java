/*
 * Null-tolerant emptiness check for any Collection, so callers need no separate null test.
 */
package com.app.library.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
