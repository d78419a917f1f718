package com.belvirix.zzsh.oa.activity;

/**
 * 公告：工作台进入的公告列表，与 AnnouncementActivity 相同(extra:permission 可发布、extra:type_id)
 */
public class OAAnnouncementStatisticalIndexActivity extends AnnouncementActivity {
}
