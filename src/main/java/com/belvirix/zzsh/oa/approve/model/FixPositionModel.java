/*
 * Holds three fixed-position groups, each with a count and a list of members. The member classes
 * implement both Parcelable and Serializable: writeToParcel and the Parcel constructor handle the
 * same four fields in the same order, and CREATOR rebuilds instances from a Parcel. The three
 * member classes differ only in level, an int in MembersBean and a String in the other two.
 */
package com.belvirix.zzsh.oa.approve.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fixed positions of a company: creator, super administrators and administrators.
 */
public class FixPositionModel implements Serializable {
    public InitBossBean initBoss;
    public SuperMangerBean superManger;
    public MangerBean manger;

    /** The members holding this fixed position and how many they are. */
    public static class InitBossBean implements Serializable {
        /**
         * count is stored apart from members, and nothing in this class keeps it equal to
         * members.size().
         */
        public int count;
        public ArrayList<MembersBean> members;

        public static class MembersBean implements Parcelable, Serializable {
            public String memberId;
            public String name;
            public String avatar;
            /**
             * level is an int here, so it is written with writeInt and read with readInt; the
             * other two member classes keep it as a String.
             */
            public int level;

            public MembersBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them; swapping two reads
             * would put one string into another field, and reading level with the wrong type would
             * misread it.
             */
            protected MembersBean(Parcel in) {
                memberId = in.readString();
                name = in.readString();
                avatar = in.readString();
                level = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(memberId);
                dest.writeString(name);
                dest.writeString(avatar);
                dest.writeInt(level);
            }

            @Override
            public int describeContents() {
                // 0 marks that no file descriptors are among the written fields.
                return 0;
            }

            /**
             * Parcelable requires this public static CREATOR; Parcel uses it to rebuild members
             * and arrays of them.
             */
            public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
                @Override
                public MembersBean createFromParcel(Parcel in) {
                    return new MembersBean(in);
                }

                @Override
                public MembersBean[] newArray(int size) {
                    return new MembersBean[size];
                }
            };
        }
    }

    /** The members holding this fixed position and how many they are. */
    public static class SuperMangerBean implements Serializable {
        public int count;
        public ArrayList<MembersBeanX> members;

        public static class MembersBeanX implements Parcelable, Serializable {
            public String memberId;
            public String name;
            public String avatar;
            /**
             * level is a String in this class, read and written with readString and writeString.
             */
            public String level;

            public MembersBeanX() {
            }

            /**
             * Same order as writeToParcel below: memberId, name, avatar, level.
             */
            protected MembersBeanX(Parcel in) {
                memberId = in.readString();
                name = in.readString();
                avatar = in.readString();
                level = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(memberId);
                dest.writeString(name);
                dest.writeString(avatar);
                dest.writeString(level);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Required by Parcelable to rebuild MembersBeanX from a Parcel.
             */
            public static final Creator<MembersBeanX> CREATOR = new Creator<MembersBeanX>() {
                @Override
                public MembersBeanX createFromParcel(Parcel in) {
                    return new MembersBeanX(in);
                }

                @Override
                public MembersBeanX[] newArray(int size) {
                    return new MembersBeanX[size];
                }
            };
        }
    }

    /** The members holding this fixed position and how many they are. */
    public static class MangerBean implements Serializable {
        public int count;
        public ArrayList<MembersBeanXX> members;

        public static class MembersBeanXX implements Parcelable, Serializable {
            public String memberId;
            public String name;
            public String avatar;
            public String level;

            public MembersBeanXX() {
            }

            /**
             * Same field order as writeToParcel, with level read as a String.
             */
            protected MembersBeanXX(Parcel in) {
                memberId = in.readString();
                name = in.readString();
                avatar = in.readString();
                level = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(memberId);
                dest.writeString(name);
                dest.writeString(avatar);
                dest.writeString(level);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Required by Parcelable to rebuild MembersBeanXX from a Parcel.
             */
            public static final Creator<MembersBeanXX> CREATOR = new Creator<MembersBeanXX>() {
                @Override
                public MembersBeanXX createFromParcel(Parcel in) {
                    return new MembersBeanXX(in);
                }

                @Override
                public MembersBeanXX[] newArray(int size) {
                    return new MembersBeanXX[size];
                }
            };
        }
    }
}
