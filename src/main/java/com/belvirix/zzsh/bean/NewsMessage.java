/*
 * Carries one news message between Android components as a Parcelable. writeToParcel flattens ten
 * strings and then the nested article and comment, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. Parcel data holds no field names. Both
 * methods must therefore list the fields in identical order: adding, removing or reordering a
 * field on one side only shifts every later read.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvirix.zzsh.shop.bean.Article;
import com.belvirix.zzsh.shop.bean.ArticleComment;

public class NewsMessage implements Parcelable {

    public String id;
    public String source_id;
    public String news_id;
    public String message_title;
    public String message_body;
    public String message_time;
    public String x2;
    public String x3;
    public String xhdpi;
    public String code;
    public Article article;
    public ArticleComment comment;
    
    protected NewsMessage(Parcel in) {
        id = in.readString();
        source_id = in.readString();
        news_id = in.readString();
        message_title = in.readString();
        message_body = in.readString();
        message_time = in.readString();
        x2 = in.readString();
        x3 = in.readString();
        xhdpi = in.readString();
        code = in.readString();
        // Each nested object is rebuilt with its own class's loader, and a null written by
        // writeParcelable reads back as null.
        article = in.readParcelable(Article.class.getClassLoader());
        comment = in.readParcelable(ArticleComment.class.getClassLoader());
    }
    
    public static final Creator<NewsMessage> CREATOR = new Creator<NewsMessage>() {
        @Override
        public NewsMessage createFromParcel(Parcel in) {
            return new NewsMessage(in);
        }
        
        @Override
        public NewsMessage[] newArray(int size) {
            return new NewsMessage[size];
        }
    };
    
    /**
     * No file descriptors are flattened here, so the content bitmask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(source_id);
        dest.writeString(news_id);
        dest.writeString(message_title);
        dest.writeString(message_body);
        dest.writeString(message_time);
        dest.writeString(x2);
        dest.writeString(x3);
        dest.writeString(xhdpi);
        dest.writeString(code);
        dest.writeParcelable(article, flags);
        dest.writeParcelable(comment, flags);
    }
}
