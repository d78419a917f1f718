/*
 * Wraps a list of companies, each of which can be passed between Android components as a
 * Parcelable. CompanyBean writes its five strings in a fixed order, and its Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近的公司
 */
public class NearbyActivityBean {
    public List<CompanyBean> list = new ArrayList<>();

    public static class CompanyBean implements Parcelable {
        public String store_id;
        public String store_name;
        public String company_id;
        public String logo;
        public String address;

        /**
         * Needed alongside the Parcel constructor, because declaring that one removes Java's
         * implicit no-argument constructor.
         */
        public CompanyBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; swapping two reads would
         * silently put, for example, the logo into store_name.
         */
        protected CompanyBean(Parcel in) {
            store_id = in.readString();
            store_name = in.readString();
            company_id = in.readString();
            logo = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(store_id);
            dest.writeString(store_name);
            dest.writeString(company_id);
            dest.writeString(logo);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks up this static field by name when unparcelling, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
            @Override
            public CompanyBean createFromParcel(Parcel in) {
                return new CompanyBean(in);
            }
            @Override
            public CompanyBean[] newArray(int size) {
                return new CompanyBean[size];
            }
        };

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }
    }
}
