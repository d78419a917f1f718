package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * One archive.
 */
public class OAArchiveDetailActivity extends OAJsonDetailBaseActivity {

    public OAArchiveDetailActivity() {
        super("档案详情", HttpConstants.OA_GET_ARCHIVE_INFO, false);
    }

    public static void startAct(android.content.Context context, String id) {
        context.startActivity(new Intent(context, OAArchiveDetailActivity.class).putExtra("extra:id", id));
    }
}
