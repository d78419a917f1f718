/*
 * One archive list row with an encrypt flag, an id and a title. The three getters only return the
 * public fields, and there are no setters.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveListBean implements Serializable {
    public boolean encrypt;
    public String id;

    public boolean isEncrypt() {
        return encrypt;
    }

    public String getId() {
        return id;
    }
    public String title;

    public String getTitle() {
        return title;
    }
}
