/*
 * Holds a member's achievement summary: a MouthSetBean, a HistoryTotalListBean and three task
 * figures. It is parsed from JSON through @SerializedName and can be moved across a Parcel. The
 * outer writeToParcel writes each nested bean with writeParcelable, which calls that bean's own
 * writeToParcel. The protected constructor reads them back with readParcelable in the same order.
 * Each of the three classes keeps its own fixed field order, and reading must follow writing
 * exactly at every level.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAchievementsCountBean implements Parcelable {

    /**
     * Both nested beans start non-null, so a JSON response that lacks their keys still gives
     * callers an object to read. After unparceling, they hold whatever readParcelable returns,
     * which is null if null was written.
     */
    @SerializedName("mouth_set")
    public MouthSetBean mouthSet = new MouthSetBean();
    @SerializedName("history_total_list")
    public HistoryTotalListBean historyTotalList = new HistoryTotalListBean();
    @SerializedName("get_task_num")
    public int getTaskNum;
    /**
     * completeNum and completion are doubles while getTaskNum is an int, so the Parcel gets one
     * int followed by two doubles.
     */
    @SerializedName("complete_num")
    public double completeNum;
    @SerializedName("completion")
    public double completion;


    /**
     * Bound to the mouth_set key. Its five letter scores are ints here, unlike the String scores
     * in UserAchievementsDetailBean.MouthSetBean, so they only accept numeric JSON values.
     */
    public static class MouthSetBean implements Parcelable {

        @SerializedName("id")
        public String id;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("full_marks")
        public String fullMarks;
        @SerializedName("base_score")
        public String baseScore;
        @SerializedName("s_score")
        public int sScore;
        @SerializedName("a_score")
        public int aScore;
        @SerializedName("b_score")
        public int bScore;
        @SerializedName("c_score")
        public int cScore;
        @SerializedName("d_score")
        public int dScore;
        @SerializedName("count_member")
        public String countMember;
        @SerializedName("exempt_member")
        public String exemptMember;
        @SerializedName("time")
        public String time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes five Strings, then five ints, then three Strings; the constructor below reads
            // the same thirteen values in the same order.
            dest.writeString(this.id);
            dest.writeString(this.dateid);
            dest.writeString(this.companyId);
            dest.writeString(this.fullMarks);
            dest.writeString(this.baseScore);
            dest.writeInt(this.sScore);
            dest.writeInt(this.aScore);
            dest.writeInt(this.bScore);
            dest.writeInt(this.cScore);
            dest.writeInt(this.dScore);
            dest.writeString(this.countMember);
            dest.writeString(this.exemptMember);
            dest.writeString(this.time);
        }

        public MouthSetBean() {
        }

        protected MouthSetBean(Parcel in) {
            this.id = in.readString();
            this.dateid = in.readString();
            this.companyId = in.readString();
            this.fullMarks = in.readString();
            this.baseScore = in.readString();
            this.sScore = in.readInt();
            this.aScore = in.readInt();
            this.bScore = in.readInt();
            this.cScore = in.readInt();
            this.dScore = in.readInt();
            this.countMember = in.readString();
            this.exemptMember = in.readString();
            this.time = in.readString();
        }

        /**
         * readParcelable in the outer class finds this CREATOR through the class name stored in
         * the Parcel and the class loader it is given.
         */
        public static final Parcelable.Creator<MouthSetBean> CREATOR = new Parcelable.Creator<MouthSetBean>() {
            @Override
            public MouthSetBean createFromParcel(Parcel source) {
                return new MouthSetBean(source);
            }

            @Override
            public MouthSetBean[] newArray(int size) {
                return new MouthSetBean[size];
            }
        };

        /**
         * Builds a debug string of all thirteen fields and quotes the String ones, so a null
         * String prints as 'null' and an empty one as ''.
         */
        @Override
        public String toString() {
            return "MouthSetBean{" +
                    "id='" + id + '\'' +
                    ", dateid='" + dateid + '\'' +
                    ", companyId='" + companyId + '\'' +
                    ", fullMarks='" + fullMarks + '\'' +
                    ", baseScore='" + baseScore + '\'' +
                    ", sScore=" + sScore +
                    ", aScore=" + aScore +
                    ", bScore=" + bScore +
                    ", cScore=" + cScore +
                    ", dScore=" + dScore +
                    ", countMember='" + countMember + '\'' +
                    ", exemptMember='" + exemptMember + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    /**
     * Bound to history_total_list. The *_count values are Strings, the *_num values and
     * taskIntegral are ints, and totalScore is a double; all fourteen fields are parcelled.
     */
    public static class HistoryTotalListBean implements Parcelable {

        @SerializedName("s_count")
        public String sCount;
        @SerializedName("a_count")
        public String aCount;
        @SerializedName("b_count")
        public String bCount;
        @SerializedName("c_count")
        public String cCount;
        @SerializedName("d_count")
        public String dCount;
        @SerializedName("s_num")
        public int sNum;
        @SerializedName("a_num")
        public int aNum;
        @SerializedName("b_num")
        public int bNum;
        @SerializedName("c_num")
        public int cNum;
        @SerializedName("d_num")
        public int dNum;
        @SerializedName("task_integral")
        public int taskIntegral;
        @SerializedName("total_score")
        public double totalScore;

        @SerializedName("member_id")
        public String memberId;
        @SerializedName("over_num")
        public String overNum;

        public HistoryTotalListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: it starts with totalScore and
            // ends with taskIntegral. Only the match with the constructor's read order matters, so
            // reordering the field declarations is harmless but reordering these calls is not.
            dest.writeDouble(this.totalScore);
            dest.writeString(this.sCount);
            dest.writeString(this.aCount);
            dest.writeString(this.bCount);
            dest.writeString(this.cCount);
            dest.writeString(this.dCount);
            dest.writeString(this.memberId);
            dest.writeString(this.overNum);
            dest.writeInt(this.sNum);
            dest.writeInt(this.aNum);
            dest.writeInt(this.bNum);
            dest.writeInt(this.cNum);
            dest.writeInt(this.dNum);
            dest.writeInt(this.taskIntegral);
        }

        /**
         * Reads one double, seven Strings, then six ints, exactly as they were written above.
         */
        protected HistoryTotalListBean(Parcel in) {
            this.totalScore = in.readDouble();
            this.sCount = in.readString();
            this.aCount = in.readString();
            this.bCount = in.readString();
            this.cCount = in.readString();
            this.dCount = in.readString();
            this.memberId = in.readString();
            this.overNum = in.readString();
            this.sNum = in.readInt();
            this.aNum = in.readInt();
            this.bNum = in.readInt();
            this.cNum = in.readInt();
            this.dNum = in.readInt();
            this.taskIntegral = in.readInt();
        }

        public static final Parcelable.Creator<HistoryTotalListBean> CREATOR = new Creator<HistoryTotalListBean>() {
            @Override
            public HistoryTotalListBean createFromParcel(Parcel source) {
                return new HistoryTotalListBean(source);
            }

            @Override
            public HistoryTotalListBean[] newArray(int size) {
                return new HistoryTotalListBean[size];
            }
        };
    }

    /**
     * Keeps the field initializers, so a bean built with this constructor, including one Gson
     * creates, has both nested beans present.
     */
    public UserAchievementsCountBean() {
    }

    /**
     * The class loaders let readParcelable resolve the nested class names written by
     * writeParcelable. After those, the reads continue with one int and two doubles, matching
     * writeToParcel.
     */
    protected UserAchievementsCountBean(Parcel in) {
        this.mouthSet = in.readParcelable(MouthSetBean.class.getClassLoader());
        this.historyTotalList = in.readParcelable(HistoryTotalListBean.class.getClassLoader());
        this.getTaskNum = in.readInt();
        this.completeNum = in.readDouble();
        this.completion = in.readDouble();
    }

    public static final Parcelable.Creator<UserAchievementsCountBean> CREATOR = new Parcelable.Creator<UserAchievementsCountBean>() {
        @Override
        public UserAchievementsCountBean createFromParcel(Parcel source) {
            return new UserAchievementsCountBean(source);
        }

        @Override
        public UserAchievementsCountBean[] newArray(int size) {
            return new UserAchievementsCountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on to the nested beans. Each nested bean is preceded in the Parcel by its
        // class name, which the reading side uses to find its CREATOR.
        dest.writeParcelable(this.mouthSet, flags);
        dest.writeParcelable(this.historyTotalList, flags);
        dest.writeInt(this.getTaskNum);
        dest.writeDouble(this.completeNum);
        dest.writeDouble(this.completion);
    }

}
