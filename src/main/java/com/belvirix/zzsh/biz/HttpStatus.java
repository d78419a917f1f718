/*
 * Holds the envelope status value that HttpBiz.parseResponse treats as success.
 */
package com.belvirix.zzsh.biz;

public class HttpStatus {

    /**
     * Http状态码，成功
     */
    public static final int SUCC = 100;
}
