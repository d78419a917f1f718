/*
 * Stand-in for the Ezviz open SDK (com.videogo.util), written for this app.
 */
package com.videogo.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
