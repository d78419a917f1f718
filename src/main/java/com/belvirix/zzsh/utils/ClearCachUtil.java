/*
 * Measures a folder's size recursively and formats it in Byte, KB, M or GB. It also empties the
 * app's internal and external cache directories while keeping the directories themselves.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除
 */
public class ClearCachUtil {

    /** @return the size of the folder, e.g. "0.0Byte", "12.50KB", "3.20M" */
    public static String getCacheSize(File dir) {
        return formatSize(folderSize(dir));
    }

    /** 清除应用的缓存 (内部和外部缓存目录) */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A null or missing file counts as 0 bytes. listFiles returns null on a read error, and
        // that case also adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subfolders are emptied first because File.delete does not remove a non-empty directory.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * Each larger unit is tried only while the value is at least 1. 500 bytes give "500.0Byte",
     * 1536 bytes give 1.5 KB shown as "1.50KB", and exactly 1024 bytes already give "1.00KB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return size + ".0Byte";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
