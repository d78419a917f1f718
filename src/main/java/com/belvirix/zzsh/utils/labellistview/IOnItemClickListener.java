package com.belvirix.zzsh.utils.labellistview;

/**
 * 标签点击: the label text and its position
 */
public interface IOnItemClickListener {
    void onClick(String message, int order);
}
