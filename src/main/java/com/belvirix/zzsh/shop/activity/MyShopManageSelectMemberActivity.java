/*
 * Member picker for organization management, built on MyShopMemberPickBaseActivity. The intent
 * decides single or multiple choice and supplies members to preselect. onPicked packs the choice
 * into the result and closes the screen.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;

import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.shop.bean.ShopUserMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择机构成员：extra:is_check 为 true 时单选，以 extra:bean（ShopUserMember）返回；
 * 否则多选，以 extra:list（OAMemberListBean 列表）返回。extra:list 带入已选成员。
 */
public class MyShopManageSelectMemberActivity extends MyShopMemberPickBaseActivity {

    @Override
    protected String getTitleText() {
        return "选择成员";
    }

    @Override
    protected boolean isSingle() {
        // Read from the intent on every call. The base class calls isSingle repeatedly, and the
        // mode stays fixed for the screen's life.
        return getIntent().getBooleanExtra("extra:is_check", false);
    }

    @Override
    protected List<String> getPreselectedIds() {
        List<String> ids = new ArrayList<>();
        // Preselection takes member_id from the ShopUserMember entries under "extra:list". A
        // missing extra preselects no one.
        ArrayList<ShopUserMember> list = getIntent().getParcelableArrayListExtra("extra:list");
        if (list != null) {
            for (ShopUserMember member : list) {
                ids.add(member.member_id);
            }
        }
        return ids;
    }

    @Override
    protected void onPicked(List<OAMemberListBean> members) {
        Intent intent = new Intent();
        if (isSingle()) {
            // In single mode the base class always passes exactly one member, so get(0) is that
            // choice. Only id, name and avatar are copied into the ShopUserMember.
            OAMemberListBean bean = members.get(0);
            ShopUserMember member = new ShopUserMember();
            member.member_id = bean.id;
            member.name = bean.name;
            member.avatar = bean.avatar;
            intent.putExtra("extra:bean", member);
        } else {
            intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>(members));
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
