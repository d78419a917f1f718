/*
 * Carries a permission and job listing made of three lists between Android components through
 * Parcel. The outer bean parcels its group and job-class lists with writeTypedList, so they are
 * rebuilt through the CREATOR of each element type. It parcels its all-group list with writeList,
 * which stores a class name with each element and needs a class loader to read it back. Each
 * nested type writes its fields in a fixed order, and its Parcel constructor reads them back in
 * the same order, so a change to one side shifts every later field on the other. MyjobclassBean in
 * turn nests a list of MemberIdsBean and four lists of GroupBean.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The getters and setters hand out and store the list references themselves, so a caller that
 * changes a returned list changes this bean.
 */
public class OAPermissionJobListBean implements Parcelable {

    /**
     * Parcelled with writeTypedList: a null list is written as a marker, and createTypedArrayList
     * returns null for it, so this list can be null after unparcelling.
     */
    private List<MygroupBean> mygroup;

    private List<MyjobclassBean> myjobclass;

    /**
     * Unlike the other two lists, this one is never null after unparcelling, because the Parcel
     * constructor creates an empty ArrayList and readList fills it; a null list written here comes
     * back empty.
     */
    private List<MyAllgroupBean> myallgroup;

    public List<MygroupBean> getMygroup() {
        return mygroup;
    }

    public void setMygroup(List<MygroupBean> mygroup) {
        this.mygroup = mygroup;
    }

    public List<MyjobclassBean> getMyjobclass() {
        return myjobclass;
    }

    public void setMyjobclass(List<MyjobclassBean> myjobclass) {
        this.myjobclass = myjobclass;
    }

    public List<MyAllgroupBean> getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(List<MyAllgroupBean> myallgroup) {
        this.myallgroup = myallgroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: mygroup, then
        // myjobclass, then myallgroup.
        dest.writeTypedList(this.mygroup);
        dest.writeTypedList(this.myjobclass);
        // writeList stores each element through writeValue, which writes a Parcelable's class name
        // before its fields, so this list costs more bytes than the typed lists above.
        dest.writeList(this.myallgroup);
    }

    /**
     * For building the bean field by field with the setters; all three lists start out null.
     */
    public OAPermissionJobListBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; reached through CREATOR.
     */
    protected OAPermissionJobListBean(Parcel in) {
        this.mygroup = in.createTypedArrayList(MygroupBean.CREATOR);
        this.myjobclass = in.createTypedArrayList(MyjobclassBean.CREATOR);
        this.myallgroup = new ArrayList<MyAllgroupBean>();
        // The class loader of MyAllgroupBean lets the Parcel resolve the class name that writeList
        // stored with each element.
        in.readList(this.myallgroup, MyAllgroupBean.class.getClassLoader());
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild the type from a Parcel;
     * newArray serves Parcel code that reads arrays of this type.
     */
    public static final Creator<OAPermissionJobListBean> CREATOR = new Creator<OAPermissionJobListBean>() {
        @Override
        public OAPermissionJobListBean createFromParcel(Parcel source) {
            return new OAPermissionJobListBean(source);
        }

        @Override
        public OAPermissionJobListBean[] newArray(int size) {
            return new OAPermissionJobListBean[size];
        }
    };


    /**
     * One group entry with an int id and two strings, parcelled as id, name, type.
     */
    public static class MygroupBean implements Parcelable {
        private int id;
        private String name;
        private String type;

        @Override
        public String toString() {
            // The string fields are quoted in the output and the int id is not, so a null name
            // shows as 'null' in quotes.
            return "MygroupBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int goes first, then the two strings; the Parcel constructor reads in the same
            // sequence, and a null string comes back as null.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.type);
        }

        public MygroupBean() {
        }

        protected MygroupBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readString();
        }

        public static final Parcelable.Creator<MygroupBean> CREATOR = new Parcelable.Creator<MygroupBean>() {
            @Override
            public MygroupBean createFromParcel(Parcel source) {
                return new MygroupBean(source);
            }

            @Override
            public MygroupBean[] newArray(int size) {
                return new MygroupBean[size];
            }
        };
    }


    /**
     * An entry of the all-group list, with public fields, no accessors and a String id, where
     * MygroupBean has an int id.
     */
    public static class MyAllgroupBean implements Parcelable {
        public String id;
        public String name;

        @Override
        public String toString() {
            return "MyAllgroupBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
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

        public MyAllgroupBean() {
        }

        /**
         * Reads id and then name, the order writeToParcel wrote them.
         */
        protected MyAllgroupBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<MyAllgroupBean> CREATOR = new Parcelable.Creator<MyAllgroupBean>() {
            @Override
            public MyAllgroupBean createFromParcel(Parcel source) {
                return new MyAllgroupBean(source);
            }

            @Override
            public MyAllgroupBean[] newArray(int size) {
                return new MyAllgroupBean[size];
            }
        };
    }


    /**
     * A job-class entry holding scalar fields, a member list and four lists that share the
     * GroupBean element type; level is the only field with public access.
     */
    public static class MyjobclassBean implements Parcelable, Serializable {
        private int id;
        private String name;
        private String all_group;
        private int status;
        /**
         * Public and without accessors, unlike the other fields; it is the last value in the
         * parcel.
         */
        public String level;

        @Override
        public String toString() {
            // The lists print through their own toString, and MemberIdsBean and GroupBean do not
            // override it, so their entries show as a class name and a hash.
            return "MyjobclassBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", all_group='" + all_group + '\'' +
                    ", status=" + status +
                    ", member_ids=" + member_ids +
                    ", group=" + group +
                    ", ordinary_group=" + ordinary_group +
                    ", core_group=" + core_group +
                    ", look_group=" + look_group +
                    ", level='" + level + '\'' +
                    '}';
        }

        /**
         * Declared after toString but parcelled fifth, right after status.
         */
        private List<MemberIdsBean> member_ids;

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

        public String getAll_group() {
            return all_group;
        }

        public void setAll_group(String all_group) {
            this.all_group = all_group;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<MemberIdsBean> getMember_ids() {
            return member_ids;
        }

        public void setMember_ids(List<MemberIdsBean> member_ids) {
            this.member_ids = member_ids;
        }

        /**
         * The four GroupBean lists are parcelled one after another with writeList, so each of
         * their elements carries its class name in the parcel.
         */
        private List<GroupBean> group;

        private List<GroupBean> ordinary_group;

        private List<GroupBean> core_group;

        private List<GroupBean> look_group;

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

        /**
         * A member reference of three strings, parcelled in declaration order.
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

            protected MemberIdsBean(Parcel in) {
                this.member_id = in.readString();
                this.member_name = in.readString();
                this.avatar = in.readString();
            }

            public static final Parcelable.Creator<MemberIdsBean> CREATOR = new Parcelable.Creator<MemberIdsBean>() {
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
         * group_type is declared first but parcelled last, after id and name; writeToParcel and
         * the Parcel constructor both follow the order id, name, group_type.
         */
        public static class GroupBean implements Parcelable {
            private String group_type;

            public String getGroup_type() {
                return group_type;
            }

            public void setGroup_type(String group_type) {
                this.group_type = group_type;
            }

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
                dest.writeString(this.group_type);
            }

            public GroupBean() {
            }

            protected GroupBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.group_type = in.readString();
            }

            public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, name, all_group, status, member_ids, group, ordinary_group,
            // core_group, look_group, level. The Parcel constructor must read in exactly this order.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.all_group);
            dest.writeInt(this.status);
            // writeList rather than writeTypedList, so the reader must pass a class loader; see
            // the readList calls in the Parcel constructor.
            dest.writeList(this.member_ids);
            dest.writeList(this.group);
            dest.writeList(this.ordinary_group);
            dest.writeList(this.core_group);
            dest.writeList(this.look_group);
            dest.writeString(this.level);
        }

        public MyjobclassBean() {
        }

        /**
         * Each list is created empty before readList fills it, so all five lists are non-null
         * after unparcelling, even where null was written.
         */
        protected MyjobclassBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.all_group = in.readString();
            this.status = in.readInt();
            this.member_ids = new ArrayList<MemberIdsBean>();
            // MemberIdsBean's class loader resolves the class name stored with each element; the
            // four GroupBean reads below use GroupBean's loader for the same reason.
            in.readList(this.member_ids, MemberIdsBean.class.getClassLoader());
            this.group = new ArrayList<GroupBean>();
            in.readList(this.group, GroupBean.class.getClassLoader());
            this.ordinary_group = new ArrayList<GroupBean>();
            in.readList(this.ordinary_group, GroupBean.class.getClassLoader());
            this.core_group = new ArrayList<GroupBean>();
            in.readList(this.core_group, GroupBean.class.getClassLoader());
            this.look_group = new ArrayList<GroupBean>();
            in.readList(this.look_group, GroupBean.class.getClassLoader());
            // Read last, matching its last place in writeToParcel.
            this.level = in.readString();
        }

        public static final Creator<MyjobclassBean> CREATOR = new Creator<MyjobclassBean>() {
            @Override
            public MyjobclassBean createFromParcel(Parcel source) {
                return new MyjobclassBean(source);
            }

            @Override
            public MyjobclassBean[] newArray(int size) {
                return new MyjobclassBean[size];
            }
        };
    }
}
