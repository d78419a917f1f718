/*
 * Stand-in for the Ezviz open SDK (com.videogo.openapi), written for this app.
 * Keeps the access token the app's server hands out for the camera cloud; no camera service is
 * reachable from here.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.openapi.bean.EZAccessToken;

public class EZOpenSDK {

    private static final EZOpenSDK sInstance = new EZOpenSDK();

    private final EZAccessToken mToken = new EZAccessToken();
    private String mAppKey;

    private EZOpenSDK() {
    }

    /** Starts the SDK with the app key of the camera cloud account. */
    public static boolean initLib(Application application, String appKey) {
        sInstance.mAppKey = appKey;
        return true;
    }

    public static EZOpenSDK getInstance() {
        return sInstance;
    }

    /** The token holder; its token is null until setAccessToken, "" after logout. */
    public EZAccessToken getEZAccessToken() {
        return mToken;
    }

    public void setAccessToken(String accessToken) {
        mToken.setAccessToken(accessToken);
    }
}
