/*
 * Holds nine values for one company_id, all kept as Strings, and moves them across a Parcel.
 * writeToParcel writes the fields one by one in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is how Android and the typed list in TotalRecordBean
 * rebuild instances. Parcel entries carry no field names, so that order is the only link between
 * writer and reader.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalRecordInfoBean implements Parcelable {
    
    /**
     * Every value here, including the *_num counts, is a String. Callers must convert before doing
     * arithmetic and must handle null, because a field that was never set is written and read back
     * as null.
     */
    private String company_id;
    
    private String late_num;
    
    private String advance_num;
    
    private String leave_num;
    
    private String absenteeism_num;
    
    private String out_num;
    
    private String lost_num;
    
    private String normal_day;
    
    private String explain_num;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getLate_num() {
        return late_num;
    }

    public void setLate_num(String late_num) {
        this.late_num = late_num;
    }

    public String getAdvance_num() {
        return advance_num;
    }

    public void setAdvance_num(String advance_num) {
        this.advance_num = advance_num;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(String leave_num) {
        this.leave_num = leave_num;
    }

    public String getAbsenteeism_num() {
        return absenteeism_num;
    }

    public void setAbsenteeism_num(String absenteeism_num) {
        this.absenteeism_num = absenteeism_num;
    }

    public String getOut_num() {
        return out_num;
    }

    public void setOut_num(String out_num) {
        this.out_num = out_num;
    }

    public String getLost_num() {
        return lost_num;
    }

    public void setLost_num(String lost_num) {
        this.lost_num = lost_num;
    }

    public String getNormal_day() {
        return normal_day;
    }

    public void setNormal_day(String normal_day) {
        this.normal_day = normal_day;
    }

    public String getExplain_num() {
        return explain_num;
    }

    public void setExplain_num(String explain_num) {
        this.explain_num = explain_num;
    }


    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes company_id first and explain_num last; the constructor below must read in exactly
        // this sequence, or values land in the wrong fields without any error.
        dest.writeString(this.company_id);
        dest.writeString(this.late_num);
        dest.writeString(this.advance_num);
        dest.writeString(this.leave_num);
        dest.writeString(this.absenteeism_num);
        dest.writeString(this.out_num);
        dest.writeString(this.lost_num);
        dest.writeString(this.normal_day);
        dest.writeString(this.explain_num);
    }

    public TotalRecordInfoBean() {
    }

    /**
     * Mirror of writeToParcel, so adding a field means adding one write and one read at the same
     * position in both lists.
     */
    protected TotalRecordInfoBean(Parcel in) {
        this.company_id = in.readString();
        this.late_num = in.readString();
        this.advance_num = in.readString();
        this.leave_num = in.readString();
        this.absenteeism_num = in.readString();
        this.out_num = in.readString();
        this.lost_num = in.readString();
        this.normal_day = in.readString();
        this.explain_num = in.readString();
    }

    /**
     * TotalRecordBean passes this CREATOR to createTypedArrayList, so every element of its list is
     * built through here.
     */
    public static final Creator<TotalRecordInfoBean> CREATOR = new Creator<TotalRecordInfoBean>() {
        @Override
        public TotalRecordInfoBean createFromParcel(Parcel source) {
            return new TotalRecordInfoBean(source);
        }

        @Override
        public TotalRecordInfoBean[] newArray(int size) {
            return new TotalRecordInfoBean[size];
        }
    };
}
