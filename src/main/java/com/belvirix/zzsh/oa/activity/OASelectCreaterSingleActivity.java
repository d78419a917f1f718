/*
 * Specialises SelectMemberRadioActivity for handing the founder role to another member. It sets
 * the title, turns search off, and excludes the signed-in user by comparing ids with
 * DaoSharedPreferences. On pick it asks for confirmation before calling ChangeCreaterBiz. Success
 * shows a toast, returns RESULT_OK and closes; failure only shows the message.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.ChangeCreaterBiz;

/**
 * 转让创始人：从公司成员(不含自己)里选一人，确认后把创始人身份转给他
 */
public class OASelectCreaterSingleActivity extends SelectMemberRadioActivity {

    @Override
    protected String titleText() {
        return "转让创始人";
    }

    @Override
    protected boolean searchable() {
        return false;
    }

    @Override
    protected boolean shows(OAMemberListBean bean) {
        // String.valueOf compares the ids as text, so this returns false only for the member whose
        // id equals the stored user id.
        return !String.valueOf(bean.id).equals(DaoSharedPreferences.getInstance().getUserId());
    }

    @Override
    protected void onPick(final OAMemberListBean bean) {
        new AlertDialog.Builder(this).setMessage("确定将创始人转让给" + bean.name + "？转让后您将不再是创始人。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int id;
                        try {
                            // The biz takes an int id. If bean.id does not parse, the dialog
                            // closes and nothing is sent.
                            id = Integer.parseInt(bean.id);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        new ChangeCreaterBiz(new ChangeCreaterBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess(String msg) {
                                ToastUtil.show(OASelectCreaterSingleActivity.this, "转让成功");
                                // RESULT_OK is set only after the server accepts the transfer.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg, int id) {
                                ToastUtil.show(OASelectCreaterSingleActivity.this, "" + msg);
                            }
                        }).request(id);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
