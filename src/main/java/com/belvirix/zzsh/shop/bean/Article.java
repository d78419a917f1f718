/*
 * Parcelable news article with id, title, content and update time, all strings, so it can be
 * passed between screens.
 */
package com.belvirix.zzsh.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻文章
 */
public class Article implements Parcelable {
    public String article_id;
    public String article_title;
    public String article_content;
    public String update_time;

    public Article() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both places.
     */
    protected Article(Parcel in) {
        article_id = in.readString();
        article_title = in.readString();
        article_content = in.readString();
        update_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(article_title);
        dest.writeString(article_content);
        dest.writeString(update_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }
        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
