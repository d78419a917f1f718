/*
 * Stand-in for the Ezviz open SDK (com.videogo.util), written for this app.
 * Checks a device serial number before it is sent anywhere: present, and 9 letters or digits.
 */
package com.videogo.util;

import com.videogo.exception.BaseException;

public class LocalValidate {

    /** The serial number is empty. */
    public static final int SERIAL_NUMBER_IS_NULL = 410026;
    /** The serial number is not 9 letters or digits. */
    public static final int SERIAL_NUMBER_ERROR = 410030;

    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (serialNo == null || serialNo.trim().length() == 0) {
            throw new BaseException("serial number is empty", SERIAL_NUMBER_IS_NULL);
        }
        if (!serialNo.matches("[A-Za-z0-9]{9}")) {
            throw new BaseException("serial number is invalid", SERIAL_NUMBER_ERROR);
        }
    }
}
