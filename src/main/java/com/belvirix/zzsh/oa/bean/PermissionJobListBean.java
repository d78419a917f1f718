/*
 * Carries one job entry, with its member list, group lists, level-salary entries and salary flags,
 * and lets it be passed between Android components as a Parcelable. The outer writeToParcel and
 * the protected Parcel constructor must handle the fields in exactly the same order, because a
 * parcel stores values by position and not by name. The two nested Parcelable types supply the
 * CREATORs that rebuild the member and group lists. The level-salary list goes through the untyped
 * list path with a class loader. Getters and setters only read and write the fields, with no
 * checks.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvirix.zzsh.bean.JobLevelSalaryBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionJobListBean implements Parcelable {
    /**
     * Public, and also reachable through isIsselect and setIsselect; it is parceled as the last
     * value, as one byte holding 1 or 0.
     */
    public boolean isselect = false;
    private int id;
    private String name;
    private int type;
    /**
     * Written with writeTypedList and read back with createTypedArrayList, so a null list travels
     * as null and an empty list as empty.
     */
    private List<MemberIdsBean> member_ids;
    /**
     * This and the next three group lists all hold GroupBean and are parceled one after another in
     * declaration order. If two were swapped in only one of the parcel methods, the wrong list
     * would be filled with no error, since all four have the same element type.
     */
    private List<GroupBean> group;
    private List<GroupBean> ordinary_group;//普通成员
    private List<GroupBean> core_group;//核心成员
    private List<GroupBean> look_group;//查看成员
    /**
     * Unlike the other lists, this one uses writeList and readList, which tag each element with
     * its type. On read it is always a new ArrayList, so a null list written here arrives as an
     * empty list.
     */
    private List<JobLevelSalaryBean> member_job_level;
    private int status;
    /**
     * These public fields also have getters and setters, and they are parceled after status in
     * this order: decription, all_group, level, then the two int flags.
     */
    public String decription;//职务描述
    public String all_group;//职务隶属哪些部门
    public String level;//参与单位的组织架构层级
    public int set_jobsalrary;//是否设置岗位工资
    public int set_achievements;//是否设置绩效工资

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MemberIdsBean> getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(List<MemberIdsBean> member_ids) {
        this.member_ids = member_ids;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public List<GroupBean> getOrdinary_group() {
        return ordinary_group;
    }

    public void setOrdinary_group(List<GroupBean> ordinary_group) {
        this.ordinary_group = ordinary_group;
    }

    public List<GroupBean> getCore_group() {
        return core_group;
    }

    public void setCore_group(List<GroupBean> core_group) {
        this.core_group = core_group;
    }

    public List<GroupBean> getLook_group() {
        return look_group;
    }

    public void setLook_group(List<GroupBean> look_group) {
        this.look_group = look_group;
    }

    public List<JobLevelSalaryBean> getMember_job_level() {
        return member_job_level;
    }

    public void setMember_job_level(List<JobLevelSalaryBean> member_job_level) {
        this.member_job_level = member_job_level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getAll_group() {
        return all_group;
    }

    public void setAll_group(String all_group) {
        this.all_group = all_group;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getSet_jobsalrary() {
        return set_jobsalrary;
    }

    public void setSet_jobsalrary(int set_jobsalrary) {
        this.set_jobsalrary = set_jobsalrary;
    }

    public int getSet_achievements() {
        return set_achievements;
    }

    public void setSet_achievements(int set_achievements) {
        this.set_achievements = set_achievements;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    /**
     * Member entry made of three strings, parceled in the order id, name, avatar; its CREATOR
     * rebuilds the outer member_ids list.
     */
    public static class MemberIdsBean implements Parcelable {

        private String member_id;
        private String member_name;
        private String avatar;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.member_id);
            dest.writeString(this.member_name);
            dest.writeString(this.avatar);
        }

        public MemberIdsBean() {
        }

        /**
         * Must read the strings in the same order writeToParcel writes them; with a different
         * order, the name would land in member_id and so on.
         */
        protected MemberIdsBean(Parcel in) {
            this.member_id = in.readString();
            this.member_name = in.readString();
            this.avatar = in.readString();
        }

        public static final Creator<MemberIdsBean> CREATOR = new Creator<MemberIdsBean>() {
            @Override
            public MemberIdsBean createFromParcel(Parcel source) {
                return new MemberIdsBean(source);
            }

            @Override
            public MemberIdsBean[] newArray(int size) {
                return new MemberIdsBean[size];
            }
        };
    }

    /**
     * Group entry whose id is a String, unlike the outer int id; this one type serves group,
     * ordinary_group, core_group and look_group.
     */
    public static class GroupBean implements Parcelable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public GroupBean() {
        }

        /**
         * Reads id and then name, mirroring writeToParcel.
         */
        protected GroupBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
            @Override
            public GroupBean createFromParcel(Parcel source) {
                return new GroupBean(source);
            }

            @Override
            public GroupBean[] newArray(int size) {
                return new GroupBean[size];
            }
        };
    }


    /**
     * Returns the same static CREATOR instance defined below.
     */
    public static Creator<PermissionJobListBean> getCREATOR() {
        return CREATOR;
    }

    //********** Parcel start **********************

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. Each write needs a matching read at the same
        // position in the Parcel constructor, and a new field must be added to both methods at the
        // same place.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.member_ids);
        dest.writeTypedList(this.group);
        dest.writeTypedList(this.ordinary_group);
        dest.writeTypedList(this.core_group);
        dest.writeTypedList(this.look_group);
        dest.writeList(this.member_job_level);
        dest.writeInt(this.status);
        dest.writeString(this.decription);
        dest.writeString(this.all_group);
        dest.writeString(this.level);
        dest.writeInt(this.set_jobsalrary);
        dest.writeInt(this.set_achievements);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(isselect ? (byte) 1 : (byte) 0);
    }

    public PermissionJobListBean() {
    }

    protected PermissionJobListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Each typed list is rebuilt with its element CREATOR; GroupBean.CREATOR is used four
        // times, in the order the lists were written.
        this.member_ids = in.createTypedArrayList(MemberIdsBean.CREATOR);
        this.group = in.createTypedArrayList(GroupBean.CREATOR);
        this.ordinary_group = in.createTypedArrayList(GroupBean.CREATOR);
        this.core_group = in.createTypedArrayList(GroupBean.CREATOR);
        this.look_group = in.createTypedArrayList(GroupBean.CREATOR);
        // readList appends into the list it is given, so an empty list must exist first. The
        // JobLevelSalaryBean class loader lets the parcel find that class when it rebuilds the
        // elements.
        this.member_job_level = new ArrayList<>();
        in.readList(this.member_job_level, JobLevelSalaryBean.class.getClassLoader());
        this.status = in.readInt();
        this.decription = in.readString();
        this.all_group = in.readString();
        this.level = in.readString();
        this.set_jobsalrary = in.readInt();
        this.set_achievements = in.readInt();
        this.isselect = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild the object from a parcel and to size arrays of it;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<PermissionJobListBean> CREATOR = new Creator<PermissionJobListBean>() {
        @Override
        public PermissionJobListBean createFromParcel(Parcel source) {
            return new PermissionJobListBean(source);
        }

        @Override
        public PermissionJobListBean[] newArray(int size) {
            return new PermissionJobListBean[size];
        }
    };

    //                        Parcel end                         //

}
