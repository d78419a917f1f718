/*
 * Thin wrapper over java.util.Base64 that converts between bytes and ASCII text.
 */
package com.app.library.utils;

import java.nio.charset.Charset;

/**
 * 标准Base64编码（RFC 4648基本字母表，带=补位，不换行）
 */
public class BASE64 {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private BASE64() {
    }

    public static String encode(byte[] data) {
        return new String(java.util.Base64.getEncoder().encode(data), ASCII);
    }

    /**
     * 忽略空白字符；非法内容返回空数组
     */
    public static byte[] decode(String text) {
        try {
            // The MIME decoder skips every character outside the Base64 alphabet, not only
            // whitespace, so stray symbols are dropped silently. Malformed padding still throws,
            // which gives the empty array.
            return java.util.Base64.getMimeDecoder().decode(text.getBytes(ASCII));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
