/*
 * Shows pending join requests in a recycler list, with a reject and an agree button on each row.
 * Either button opens a confirmation dialog. Only when the user confirms does the stored callback
 * receive the row's bean and a type code: 1 for agree, 2 for reject. setData either replaces the
 * rows or appends to them.
 */
package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.List;

/**
 * 新人适配器
 */

public class GroupNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {

    /**
     * Receives confirmed decisions. It stays null until setCallback is called, and while it is
     * null, confirming only closes the dialog.
     */
    private onClickCallBack mCallback;

    public GroupNewPeopleAdapter(Context context, List<GroupNewPeopleBean> data, int... layoutId) {
        super(context, data, layoutId);
    }

    public void setCallback(onClickCallBack callback) {
        mCallback = callback;
    }

    /**
     * When boo is true the current rows are cleared and replaced by datas, as for a refresh. When
     * it is false, datas is added after the existing rows, as for loading another page.
     */
    public void setData(List<GroupNewPeopleBean> datas, boolean boo) {
        if (boo) {
            clear();
            addAll(datas);
        } else {
            addAll(datas);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final GroupNewPeopleBean srcData) {
        if (srcData != null) {
            holder.setImageUrl(R.id.head_iv, srcData.getAvatar());
            holder.setText(R.id.name_tv,srcData.getName());

            //拒绝
            holder.setOnClickListener(R.id.group_unagree_tv,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures srcData, so the dialog and the callback refer to the
                    // item bound to this row.
                    showPopView(srcData, 2);
                }
            });

            //同意
            holder.setOnClickListener(R.id.group_agree_tv,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(srcData, 1);
                }
            });
        }
    }

    /**
     * Type 1 builds the agree wording and type 2 the reject wording. Any other value leaves title
     * and msg null. The same type is passed unchanged to the callback.
     */
    private void showPopView(final GroupNewPeopleBean bean, final int type) {
        String title = null;
        String msg = null;
        if (type == 1) {
            title = "确认加入";
            msg = "你是否确认" + bean.getName() + "加入本社会组织";
        } else if (type == 2) {
            title = "确认拒绝";
            msg = "你是否确认拒绝" + bean.getName() + "加入本社会组织";
        }
        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            // The callback runs before the dialog is dismissed, with the exact
                            // bean and type the dialog was opened for.
                            mCallback.onclick(bean, type);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Called only from the positive button of the confirmation dialog, with type 1 (agree) or 2
     * (reject).
     */
    public interface onClickCallBack {
        void onclick(GroupNewPeopleBean bean, int type);
    }
}
