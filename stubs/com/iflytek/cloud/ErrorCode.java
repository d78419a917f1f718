/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this app.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No connection to the recognition service. */
    public static final int ERROR_NO_NETWORK = 20001;
}
