/*
 * Carries an approval setting read from JSON and makes it Parcelable, so one object can be filled
 * by Gson and then passed between Android components. Gson fills the public fields by their
 * SerializedName keys. The parcel constructors and writeToParcel methods turn each object into a
 * flat stream of ints, strings and typed lists and back again. Each reader must consume values in
 * exactly the order its writer wrote them, and nested lists are rebuilt through the inner classes'
 * CREATOR fields.
 */
package com.belvirix.zzsh.oa.approve.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer record. Its flowConfs list holds the per-step entries, and each entry may hold its own
 * position list, so parceling recurses two levels deep.
 */
public class ApproveSettingBean implements Parcelable {

    @SerializedName("type_name")
    public String typeName;
    @SerializedName("icon_logo")
    public String iconLogo;
    @SerializedName("avatar")
    public  String avatar;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("flow_set_type")
    public String flowSetType;
    @SerializedName("flow_confs")
    public List<FlowConfsBean> flowConfs;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * One entry of flowConfs. The two int fields are primitives, so a missing JSON key leaves them
     * at 0 rather than null.
     */
    public static class FlowConfsBean implements Parcelable {

        @SerializedName("check_type")
        public int checkType;
        @SerializedName("level")
        public String level;
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("dept_id")
        public String deptId;
        @SerializedName("level_text")
        public String levelText;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sup_name")
        public String supName;
        @SerializedName("position")
        public List<PositionBean> position;

        @SerializedName("leader_name")
        public String leaderName;

        /**
         * The read order here (two ints, seven strings, then the list) differs from the field
         * declaration order but matches writeToParcel. Any change to one must be made to the
         * other, or values shift into the wrong fields; for example, swapping two reads would put
         * avatar into name.
         */
        protected FlowConfsBean(Parcel in) {
            checkType = in.readInt();
            memberId = in.readInt();
            name = in.readString();
            avatar = in.readString();
            level = in.readString();
            levelText = in.readString();
            leaderName = in.readString();
            supName = in.readString();
            deptId = in.readString();
            // Read last to match the final writeTypedList call; the CREATOR passed here builds
            // each PositionBean.
            position = in.createTypedArrayList(PositionBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(checkType);
            dest.writeInt(memberId);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(level);
            dest.writeString(levelText);
            dest.writeString(leaderName);
            dest.writeString(supName);
            dest.writeString(deptId);
            dest.writeTypedList(position);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        /**
         * Android looks up this public static final field by name when it reads a FlowConfsBean
         * from a parcel. createTypedArrayList in the outer constructor also uses it directly.
         */
        public static final Creator<FlowConfsBean> CREATOR = new Creator<FlowConfsBean>() {
            @Override
            public FlowConfsBean createFromParcel(Parcel in) {
                return new FlowConfsBean(in);
            }

            @Override
            public FlowConfsBean[] newArray(int size) {
                return new FlowConfsBean[size];
            }
        };

        public static class PositionBean implements Parcelable {

            @SerializedName("name")
            public String name;
            @SerializedName("level")
            public String level;

            /**
             * Reads level before name, which is the reverse of declaration order; this matches the
             * write order below.
             */
            protected PositionBean(Parcel in) {
                level = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(level);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PositionBean> CREATOR = new Creator<PositionBean>() {
                @Override
                public PositionBean createFromParcel(Parcel in) {
                    return new PositionBean(in);
                }

                @Override
                public PositionBean[] newArray(int size) {
                    return new PositionBean[size];
                }
            };
        }
    }

    /**
     * Six strings are read first and the list last, mirroring writeToParcel, so the nested
     * FlowConfsBean data sits at the end of this object's section of the parcel.
     */
    protected ApproveSettingBean(Parcel in) {
        typeName = in.readString();
        iconLogo = in.readString();
        avatar = in.readString();
        memberName = in.readString();
        flowSetType = in.readString();
        updateTime = in.readString();
        flowConfs = in.createTypedArrayList(FlowConfsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(iconLogo);
        dest.writeString(avatar);
        dest.writeString(memberName);
        dest.writeString(flowSetType);
        dest.writeString(updateTime);
        // Each element writes itself through its own writeToParcel, so a list element writes its
        // own position list inside this call.
        dest.writeTypedList(flowConfs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild the bean from a Bundle or Intent; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ApproveSettingBean> CREATOR = new Creator<ApproveSettingBean>() {
        @Override
        public ApproveSettingBean createFromParcel(Parcel in) {
            return new ApproveSettingBean(in);
        }

        @Override
        public ApproveSettingBean[] newArray(int size) {
            return new ApproveSettingBean[size];
        }
    };

}
