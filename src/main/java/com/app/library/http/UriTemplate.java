/*
 * Fills each {...} placeholder with the next argument, left to right, URL-encoding each value and
 * ignoring the placeholder name.
 */
package com.app.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地址模板: 依次用参数替换地址中的{name}占位符，参数按UTF-8编码
 */
public class UriTemplate {
    private final String template;

    public UriTemplate(String template) {
        this.template = template;
    }

    public String expand(Object... args) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            // A placeholder runs from '{' to the next '}'. A '{' with no later '}' is copied
            // literally.
            int end = c == '{' ? template.indexOf('}', i) : -1;
            // Once the arguments run out, the remaining placeholders stay as text:
            // "/u/{id}/p/{page}" with the single argument 7 becomes "/u/7/p/{page}".
            if (end > 0 && args != null && index < args.length) {
                sb.append(encode(args[index++]));
                i = end + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            // This is form encoding, so a space becomes "+", and a null argument becomes the text
            // "null".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
