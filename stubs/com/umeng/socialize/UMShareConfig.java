/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
 */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether fetching a user's profile asks the platform to authorize every time. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
