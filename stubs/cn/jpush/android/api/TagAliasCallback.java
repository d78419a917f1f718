/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), written for this app.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** @param responseCode 0 on success */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
