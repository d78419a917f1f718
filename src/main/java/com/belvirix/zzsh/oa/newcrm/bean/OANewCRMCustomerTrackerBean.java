/*
 * Carries one customer tracker (an id, a display name and an avatar value) between screens as a
 * Parcelable, and is also the element type GetCustomerTrackerBiz parses its reply into. The three
 * strings are written and read in one fixed order.
 */
package com.belvirix.zzsh.oa.newcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member in charge of customers.
 */
public class OANewCRMCustomerTrackerBean implements Parcelable {
    private String tracker_id;
    private String tracker_name;
    private String avatar;

    public OANewCRMCustomerTrackerBean() {
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public String getTracker_name() {
        return tracker_name;
    }

    public void setTracker_name(String tracker_name) {
        this.tracker_name = tracker_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns only the tracker name, so any widget that renders the object through toString shows
     * just the name; a null name yields null.
     */
    @Override
    public String toString() {
        return tracker_name;
    }

    /**
     * Reads id, name, avatar in the same order writeToParcel writes them; changing one order
     * without the other shifts each value into the wrong field.
     */
    protected OANewCRMCustomerTrackerBean(Parcel in) {
        tracker_id = in.readString();
        tracker_name = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tracker_id);
        dest.writeString(tracker_name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OANewCRMCustomerTrackerBean> CREATOR = new Creator<OANewCRMCustomerTrackerBean>() {
        @Override
        public OANewCRMCustomerTrackerBean createFromParcel(Parcel in) {
            return new OANewCRMCustomerTrackerBean(in);
        }

        @Override
        public OANewCRMCustomerTrackerBean[] newArray(int size) {
            return new OANewCRMCustomerTrackerBean[size];
        }
    };
}
