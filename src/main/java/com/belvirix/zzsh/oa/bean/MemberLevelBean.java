/*
 * Groups members under one name; both classes have only public fields and no methods.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class MemberLevelBean implements Serializable {
    public String name;
    public List<MemberBean> members;

    public static class MemberBean implements Serializable {
        public String member_id;
        public String name;
    }
}
