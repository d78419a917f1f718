/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this app.
 */
package com.iflytek.cloud;

public interface InitListener {
    /** @param code 0 (ErrorCode.SUCCESS) when the engine is ready */
    void onInit(int code);
}
