/*
 * Holds the count of new order messages and the message list, and passes both through a Parcel.
 * The list is rebuilt with the CREATOR of MessageBoxOrderMessageListBean, so that class must write
 * and read its own fields in matching order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvirix.zzsh.city.bean.MessageBoxOrderMessageListBean;

import java.util.ArrayList;
import java.util.List;

public class OAOrderMessageBoxBean implements Parcelable {


    /**
     * new_count : 1
     * message_list : [{"notice_ids":"12","notice_type":"40","add_time":"1530609143","parent_id":"0","is_parent":"0","author_id":"0","notice_content":"","notice_status":"1","body_status":"0","name":"51","sender":"6","recipients":"6","message_id":"43"}]
     */

    public int new_count;
    public List<MessageBoxOrderMessageListBean> message_list = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the list second, and the Parcel constructor reads them in that
        // same order; a null message_list is read back as null, not as an empty list.
        dest.writeInt(this.new_count);
        dest.writeTypedList(this.message_list);
    }

    public OAOrderMessageBoxBean() {
    }

    protected OAOrderMessageBoxBean(Parcel in) {
        this.new_count = in.readInt();
        this.message_list = in.createTypedArrayList(MessageBoxOrderMessageListBean.CREATOR);
    }

    public static final Creator<OAOrderMessageBoxBean> CREATOR = new Creator<OAOrderMessageBoxBean>() {
        @Override
        public OAOrderMessageBoxBean createFromParcel(Parcel source) {
            return new OAOrderMessageBoxBean(source);
        }

        @Override
        public OAOrderMessageBoxBean[] newArray(int size) {
            return new OAOrderMessageBoxBean[size];
        }
    };
}
