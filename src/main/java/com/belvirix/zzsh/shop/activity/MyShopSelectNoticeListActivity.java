/*
 * Picks members to notify about one item. The chosen members are returned with the item's type and
 * id copied from the launching intent, so the caller can tell which item the choice belongs to.
 * "extra:is_check" switches the picker to single choice.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;

import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要通知的成员（extra:notice_type 事项类型，extra:id 事项 id），
 * 以 extra:list 返回所选成员，并带回 extra:notice_type、extra:id
 */
public class MyShopSelectNoticeListActivity extends MyShopMemberPickBaseActivity {

    @Override
    protected String getTitleText() {
        return "选择通知对象";
    }

    @Override
    protected boolean isSingle() {
        return getIntent().getBooleanExtra("extra:is_check", false);
    }

    @Override
    protected void onPicked(List<OAMemberListBean> members) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>(members));
        // The type defaults to 0 when absent. The id is passed back as given, or null if the
        // caller sent none.
        intent.putExtra("extra:notice_type", getIntent().getIntExtra("extra:notice_type", 0));
        intent.putExtra("extra:id", getIntent().getStringExtra("extra:id"));
        setResult(RESULT_OK, intent);
        finish();
    }
}
