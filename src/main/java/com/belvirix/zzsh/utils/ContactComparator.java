/*
 * Orders entries that start with a letter alphabetically, ignoring case, and places them ahead of
 * entries that start with "#" or any other non-letter.
 */
package com.belvirix.zzsh.utils;

import java.util.Comparator;

/**
 * 按拼音排序, letters A-Z first and "#" last
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        // An empty string sorts before any non-empty one, and two empty strings are equal.
        if (o1.isEmpty() || o2.isEmpty()) {
            return o1.length() - o2.length();
        }
        boolean other1 = o1.startsWith("#") || !Character.isLetter(o1.charAt(0));
        boolean other2 = o2.startsWith("#") || !Character.isLetter(o2.charAt(0));
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.compareToIgnoreCase(o2);
    }
}
