/*
 * Serves only as the container for Components, which describes one form field.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAApproveFormDetailsBean implements Serializable {

    public static class Components implements Serializable {
        public String type;
        /**
         * A primitive boolean, so it is false when not set.
         */
        public boolean isenable;
        public String title;
        /**
         * Text of the entered value; nothing here checks it against type or unit.
         */
        public String result;
        public String prompt;
        public String unit;
        public String check;
        public String image;
        public String description;
        public String annex;
    }
}
