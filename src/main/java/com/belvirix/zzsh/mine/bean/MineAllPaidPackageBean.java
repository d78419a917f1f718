/*
 * Holds one bought package: its ids, name, two expiry times, an expired flag, and a list of
 * extension items, each with a name and a count. Both classes are Parcelable, so they can travel
 * in an Intent or Bundle. Each class writes its fields in one fixed order and reads them back in
 * that same order. Fields are public and also exposed through getters, with setters only for a
 * few.
 */
package com.belvirix.zzsh.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已购套餐
 */
public class MineAllPaidPackageBean implements Parcelable {
    public String id;
    public String combo_id;
    public String combo_name;
    public String combo_expire_time;
    /**
     * An int flag whose values come from the server reply.
     */
    public int is_expire;
    public String latest_expire_time;
    /**
     * Starts empty so that a bean built with the no-arg constructor has a non-null list.
     */
    public List<ComboExtendListBean> combo_extend_list = new ArrayList<>();

    public MineAllPaidPackageBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same place in both methods.
     */
    protected MineAllPaidPackageBean(Parcel in) {
        id = in.readString();
        combo_id = in.readString();
        combo_name = in.readString();
        combo_expire_time = in.readString();
        is_expire = in.readInt();
        latest_expire_time = in.readString();
        // createTypedArrayList returns null when a null list was written, so after a round trip
        // this list can be null.
        combo_extend_list = in.createTypedArrayList(ComboExtendListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(combo_id);
        dest.writeString(combo_name);
        dest.writeString(combo_expire_time);
        dest.writeInt(is_expire);
        dest.writeString(latest_expire_time);
        // Each element is written with its own writeToParcel, which lets it be read back with
        // ComboExtendListBean.CREATOR.
        dest.writeTypedList(combo_extend_list);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<MineAllPaidPackageBean> CREATOR = new Creator<MineAllPaidPackageBean>() {
        @Override
        public MineAllPaidPackageBean createFromParcel(Parcel in) {
            return new MineAllPaidPackageBean(in);
        }
        @Override
        public MineAllPaidPackageBean[] newArray(int size) {
            return new MineAllPaidPackageBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public String getLatest_expire_time() {
        return latest_expire_time;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public List<ComboExtendListBean> getCombo_extend_list() {
        return combo_extend_list;
    }

    /**
     * One extension entry, with its name and count both kept as strings. It is Parcelable so it
     * can sit in the typed list above.
     */
    public static class ComboExtendListBean implements Parcelable {
        public String extend_combo_name;
        public String combo_num;

        public ComboExtendListBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: name, then count.
         */
        protected ComboExtendListBean(Parcel in) {
            extend_combo_name = in.readString();
            combo_num = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(extend_combo_name);
            dest.writeString(combo_num);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ComboExtendListBean> CREATOR = new Creator<ComboExtendListBean>() {
            @Override
            public ComboExtendListBean createFromParcel(Parcel in) {
                return new ComboExtendListBean(in);
            }
            @Override
            public ComboExtendListBean[] newArray(int size) {
                return new ComboExtendListBean[size];
            }
        };

        public String getExtend_combo_name() {
            return extend_combo_name;
        }

        public String getCombo_num() {
            return combo_num;
        }
    }
}
