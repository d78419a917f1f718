/*
 * Picks either a shop manager or customer service staff from the organization's members. The
 * intent's mode selects single or multiple choice and the title. For service staff, the count of
 * existing staff limits how many more can be checked. onPicked turns each chosen member into a
 * ShopkeeperAndCustomServiceBean tagged "1" or "2" and returns them as a list.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.utils.ToastUtil;

import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.shop.bean.ShopkeeperAndCustomServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店长（extra:select_shopkeeper_customservice 为 1，单选）或客服（为 2，多选，
 * 与已有的 extra:exit_shopkeeper_customservice_num 人合计不超过 5 人），
 * 以 extra:select_shopkeeper_customservice_data 返回
 */
public class MyShopSelectCustomServiceActivity extends MyShopMemberPickBaseActivity {

    private static final int MAX_CUSTOM_SERVICE = 5;

    private boolean isShopkeeper() {
        // A missing extra means manager mode, and any value other than 1 means service staff mode.
        return getIntent().getIntExtra("extra:select_shopkeeper_customservice", 1) == 1;
    }

    @Override
    protected String getTitleText() {
        return isShopkeeper() ? "选择店长" : "选择客服";
    }

    @Override
    protected boolean isSingle() {
        return isShopkeeper();
    }

    @Override
    protected int getMaxCount() {
        int exist = getIntent().getIntExtra("extra:exit_shopkeeper_customservice_num", 0);
        // Room left under the cap of 5. For example, 3 existing staff leave 2, so a third check is
        // refused. The value is never below 1.
        return Math.max(1, MAX_CUSTOM_SERVICE - exist);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getMaxCount cannot say "none left" (0 means no limit), so a full staff is stopped here.
        if (!isShopkeeper() && getIntent().getIntExtra("extra:exit_shopkeeper_customservice_num", 0) >= MAX_CUSTOM_SERVICE) {
            ToastUtil.show(this, "客服最多" + MAX_CUSTOM_SERVICE + "人");
            return;
        }
        // Below the cap, the base class handles the tap, including the per-add count check.
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected void onPicked(List<OAMemberListBean> members) {
        ArrayList<ShopkeeperAndCustomServiceBean> result = new ArrayList<>();
        for (OAMemberListBean member : members) {
            ShopkeeperAndCustomServiceBean bean = new ShopkeeperAndCustomServiceBean();
            bean.member_id = member.id;
            bean.nickname = member.name;
            bean.avatar = member.avatar;
            // Manager mode tags each bean "1" and service mode tags each "2". A manager pick still
            // returns a one-item list rather than a single bean.
            bean.type = isShopkeeper() ? "1" : "2";
            result.add(bean);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra:select_shopkeeper_customservice_data", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
