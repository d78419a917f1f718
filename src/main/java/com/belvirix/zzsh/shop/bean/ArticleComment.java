/*
 * Parcelable news comment holding id, content and time as strings.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻评论
 */
public class ArticleComment implements Parcelable {
    public String id;
    public String content;
    public String time;

    public ArticleComment() {
    }

    /**
     * Read order must match writeToParcel, or every later field shifts.
     */
    protected ArticleComment(Parcel in) {
        id = in.readString();
        content = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleComment> CREATOR = new Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel in) {
            return new ArticleComment(in);
        }
        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
