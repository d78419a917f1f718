/*
 * Stand-in for the Ezviz open SDK (com.videogo.openapi.bean), written for this app.
 */
package com.videogo.openapi.bean;

public class EZAccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
