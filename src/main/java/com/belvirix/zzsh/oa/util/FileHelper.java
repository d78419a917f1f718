/*
 * Maps a file name or suffix to an icon drawable and turns a byte count into short text in B, KB,
 * MB or GB. Matching is a case-insensitive check on the ending, so "Report.DOCX" gets the Word
 * icon, and a null or unmatched suffix gets oa_file_other.
 */
package com.belvirix.zzsh.oa.util;

import com.belvirix.zzsh.R;

import java.text.DecimalFormat;

/**
 * File icons by suffix and readable file sizes.
 */
public class FileHelper {

    public static int getImageBySuffix(String suffix) {
        if (suffix == null) return R.drawable.oa_file_other;
        String s = suffix.toLowerCase();
        if (s.endsWith("doc") || s.endsWith("docx")) return R.drawable.oa_file_word;
        if (s.endsWith("xls") || s.endsWith("xlsx")) return R.drawable.oa_file_excel;
        if (s.endsWith("ppt") || s.endsWith("pptx")) return R.drawable.oa_file_ppt;
        if (s.endsWith("pdf")) return R.drawable.oa_file_pdf;
        if (s.endsWith("txt")) return R.drawable.oa_file_txt;
        if (s.endsWith("jpg") || s.endsWith("jpeg") || s.endsWith("png") || s.endsWith("gif")) return R.drawable.oa_file_image;
        if (s.endsWith("zip") || s.endsWith("rar")) return R.drawable.oa_file_zip;
        return R.drawable.oa_file_other;
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) return size + "B";
        // The quotient keeps two decimals, so 1536 bytes is 1.5 and shows as "1.50KB". Under 1024
        // the plain count is shown, as "512B".
        if (size < 1048576) return df.format((double) size / 1024) + "KB";
        if (size < 1073741824) return df.format((double) size / 1048576) + "MB";
        return df.format((double) size / 1073741824) + "GB";
    }
}
