/*
 * Shares one insertion-ordered map of files and one size value across the whole process.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.File;
import java.util.LinkedHashMap;

public class OASelectedFileBean {
    public static LinkedHashMap<String,File> files;

    public static long size;
}
