/*
 * Holds one entry of a customer type list, such as the entries GetCustomerIntentionBiz parses from
 * its reply, and can be passed between screens as a Parcelable. Every field, sort included, is
 * kept as a string.
 */
package com.belvirix.zzsh.oa.newcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer category, intention or source (only the matching name is filled).
 */
public class OANewCrmSelectTypeBean implements Parcelable {
    private String id;
    private String category_name;
    private String intention_name;
    private String source_name;
    /**
     * Stored as received; nothing in this class orders entries by it.
     */
    private String sort;

    public OANewCrmSelectTypeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them: id, category_name,
     * intention_name, source_name, sort. Adding a field means changing both methods at the same
     * position.
     */
    protected OANewCrmSelectTypeBean(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        intention_name = in.readString();
        source_name = in.readString();
        sort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(intention_name);
        dest.writeString(source_name);
        dest.writeString(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel; the framework
     * looks the field up by the name CREATOR.
     */
    public static final Creator<OANewCrmSelectTypeBean> CREATOR = new Creator<OANewCrmSelectTypeBean>() {
        @Override
        public OANewCrmSelectTypeBean createFromParcel(Parcel in) {
            return new OANewCrmSelectTypeBean(in);
        }

        @Override
        public OANewCrmSelectTypeBean[] newArray(int size) {
            return new OANewCrmSelectTypeBean[size];
        }
    };
}
