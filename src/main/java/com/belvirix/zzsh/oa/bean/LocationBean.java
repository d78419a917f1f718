/*
 * Holds a point as lat and lng strings plus a content text; it has setters only and is read
 * through its public fields, as inside ExplainBean.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class LocationBean implements Serializable {
    public String lat;
    public String lng;
    public String content;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
