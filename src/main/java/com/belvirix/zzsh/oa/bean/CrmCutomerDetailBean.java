/*
 * Serializable detail record: eighteen public fields on the outer class, each with a getter, plus
 * business_list, a list of nested BusinessListBean rows. The nested class is also Serializable, as
 * Java serialization of an outer instance requires for the rows it holds. Neither class has
 * setters, so values are filled through the public fields.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CrmCutomerDetailBean implements Serializable {
    public String id;

    public String getId() {
        return id;
    }

    public String tracker_id;
    /**
     * pics is a list of Strings whose getter returns the stored list itself.
     */
    public List<String> pics;
    public String name;
    public String company_name;
    public String position;
    public String phone;
    public String address;
    public String birthday;
    public String source_name;
    public String intention_name;
    public String category_name;
    public String star_level;
    public String tracker;
    public String bus_tracker_names;
    public String add_time;
    public String update_time;
    public String description;

    public String getTracker_id() {
        return tracker_id;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getTracker() {
        return tracker;
    }

    public String getBus_tracker_names() {
        return bus_tracker_names;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getDescription() {
        return description;
    }

    /**
     * One business row of nine public fields; add_time, last_update_time and intent have no
     * getters and are read through the fields.
     */
    public static class BusinessListBean implements Serializable {
        public int is_new;
        public String add_time;
        public String last_update_time;
        public String business_name;
        public String tracker_name;
        public String amount;
        /**
         * status and is_new are ints, while amount is a String, so amount needs parsing before any
         * sum.
         */
        public int status;
        public String id;
        public String intent;

        public int getIs_new() {
            return is_new;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getTracker_name() {
            return tracker_name;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
    /**
     * Declared after the nested class but part of the outer record; null until filled.
     */
    public List<BusinessListBean> business_list;

    public List<BusinessListBean> getBusiness_list() {
        return business_list;
    }

}
