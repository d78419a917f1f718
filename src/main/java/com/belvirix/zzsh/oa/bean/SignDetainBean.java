/*
 * Holds one location record. Each public field is paired with a getter that returns it unchanged.
 * distance, lat and lng are doubles, and address, set_id, type, mac_name and accuracy are strings.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class SignDetainBean implements Serializable {
    public double distance;

    public double getDistance() {
        return distance;
    }
    public String address;

    public String getAddress() {
        return address;
    }
    public String set_id;

    public String getSet_id() {
        return set_id;
    }
    public String type;

    public String getType() {
        return type;
    }
    public String mac_name;

    public String getMac_name() {
        return mac_name;
    }
    public double lat;

    public double getLat() {
        return lat;
    }
    public double lng;

    public double getLng() {
        return lng;
    }
    /**
     * accuracy is a String even though lat, lng and distance are doubles, so any numeric use needs
     * a parse.
     */
    public String accuracy;

    public String getAccuracy() {
        return accuracy;
    }
}
