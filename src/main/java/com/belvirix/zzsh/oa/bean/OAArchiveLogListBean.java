package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

/** One entry of the archive record list (Api/Archive/getArchiveLogList): who did what to which archive, when. */
public class OAArchiveLogListBean implements Serializable {
    public String archive_id;
    public String member_name;
    public String content;
    public String time;
}
