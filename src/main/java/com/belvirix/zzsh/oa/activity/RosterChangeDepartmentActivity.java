/*
 * Lets the user move one roster member to another department by reusing the department picker. A
 * row tap sends the member's id and the tapped department's id to the change-department request
 * instead of returning the department. Success closes the screen with RESULT_OK; failure only
 * shows the message, so another row can be tried.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OAMemberChangeDepartmentBiz;

/**
 * 变更部门：为 people(花名册成员)选择新部门，变更成功后返回 RESULT_OK
 */
public class RosterChangeDepartmentActivity extends SelectDepartmentActivity {

    private NewRosterPeopleSortModel mPeople;

    @Override
    protected void initialize() {
        // The member is read before the parent's initialize, which wires row clicks and loads the
        // list, so it is already set when rows can be tapped.
        mPeople = getIntent().getParcelableExtra("people");
        super.initialize();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a member there is nothing to change, so the screen closes with no result set.
        if (mPeople == null) {
            finish();
            return;
        }
        OADepartmentListBean department = getDepartment(position);
        new OAMemberChangeDepartmentBiz(new OAMemberChangeDepartmentBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(RosterChangeDepartmentActivity.this, "变更成功");
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(RosterChangeDepartmentActivity.this, "" + msg);
            }
        }).request(String.valueOf(mPeople.id), department.id);
    }
}
