/*
 * Supplier record with contact, category and tracker details, plus the purchase orders placed with
 * that supplier, held as nested BusinessListBean items. The outer class only carries values
 * through getters and setters. Each BusinessListBean is Parcelable on its own, so a single order
 * can be passed between Android components without its supplier. The order fields line up with
 * what AddPurchaseBusinessOrderBiz and EditPurchaseBusinessOrderBiz send: a name, an amount as a
 * string, an integer status, a category id and a description.
 */
package com.belvirix.zzsh.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A supplier with its purchase orders.
 */
public class PurchaseSupplierBean {
    private String id;
    private String name;
    private String company_name;
    private String position;
    private String phone;
    private String address;
    /**
     * category_id and category_name pair a supplier category id with its display name; both are
     * plain strings, and nothing here checks that they match.
     */
    private String category_id;
    private String category_name;
    /**
     * tracker_id and tracker hold the id and the name of the assigned tracker as two separate
     * strings.
     */
    private String tracker_id;
    private String tracker;
    private String description;
    /**
     * add_time and update_time are kept as the strings received rather than parsed into dates, so
     * sorting or comparing them needs the caller to parse them first.
     */
    private String add_time;
    private String update_time;
    /**
     * Starts as an empty list rather than null, so callers can iterate over it or add to it before
     * any data arrives; no method here replaces it.
     */
    private ArrayList<BusinessListBean> business_list = new ArrayList<>();

    public PurchaseSupplierBean() {
    }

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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public String getTracker() {
        return tracker;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the live list itself, not a copy, so additions or removals by the caller change this
     * bean's contents.
     */
    public ArrayList<BusinessListBean> getBusiness_list() {
        return business_list;
    }

    /**
     * One purchase order under the supplier; it is Parcelable on its own, so it can be placed in
     * an Intent or Bundle without the enclosing supplier.
     */
    public static class BusinessListBean implements Parcelable {
        private String id;
        private String business_name;
        /**
         * amount stays a string exactly as sent and received; no numeric parsing happens here, so
         * its formatting, such as decimal places, is kept.
         */
        private String amount;
        /**
         * status is the integer purchase status that the add-order and edit-order requests send
         * under the key status; it is 0 until set.
         */
        private int status;
        private String category_id;
        private String business_category_name;
        private String description;
        private String tracker_id;
        private String tracker_name;
        private String add_time;
        private String update_time;
        /**
         * is_new is an int carried through the parcel in the same way as status; it is 0 until
         * set.
         */
        private int is_new;

        public BusinessListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getBusiness_category_name() {
            return business_category_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        /**
         * Reads twelve values in the same order as writeToParcel, with status and is_new as ints
         * among the strings; any change in the order or type of one read shifts every later field.
         */
        protected BusinessListBean(Parcel in) {
            id = in.readString();
            business_name = in.readString();
            amount = in.readString();
            status = in.readInt();
            category_id = in.readString();
            business_category_name = in.readString();
            description = in.readString();
            tracker_id = in.readString();
            tracker_name = in.readString();
            add_time = in.readString();
            update_time = in.readString();
            is_new = in.readInt();
        }

        /**
         * Writes all twelve fields, so an order rebuilt from the parcel matches the original field
         * by field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(business_name);
            dest.writeString(amount);
            dest.writeInt(status);
            dest.writeString(category_id);
            dest.writeString(business_category_name);
            dest.writeString(description);
            dest.writeString(tracker_id);
            dest.writeString(tracker_name);
            dest.writeString(add_time);
            dest.writeString(update_time);
            dest.writeInt(is_new);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Android framework looks up this static CREATOR by name to rebuild BusinessListBean
         * instances and arrays from a Parcel.
         */
        public static final Creator<BusinessListBean> CREATOR = new Creator<BusinessListBean>() {
            @Override
            public BusinessListBean createFromParcel(Parcel in) {
                return new BusinessListBean(in);
            }

            @Override
            public BusinessListBean[] newArray(int size) {
                return new BusinessListBean[size];
            }
        };
    }

}
