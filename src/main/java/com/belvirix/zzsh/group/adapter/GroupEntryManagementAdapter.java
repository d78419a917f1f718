/*
 * Lists incoming requests to link social organizations in a RecyclerView, each row showing the
 * applicant's logo, name and a prompt chosen by apply_type. The agree and refuse buttons open a
 * confirm dialog, and confirming hands the item with 1 (agree) or -1 (refuse) to the registered
 * callback. The adapter makes no request itself; acting on the choice is left to the callback
 * owner.
 */
package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.entity.GroupEntryListBean;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.List;

public class GroupEntryManagementAdapter extends EasyRVAdapter<GroupEntryListBean> {

    /**
     * Optional; while it is unset, confirming only closes the dialog.
     */
    private onClickCallBack mCallback;

    public GroupEntryManagementAdapter(Context context, List<GroupEntryListBean> dataList, int... layoutIds) {
        super(context, dataList, layoutIds);
    }

    public void setCallback(onClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * With isClean true the rows are replaced, as on a refresh; with false the data is appended,
     * as on loading another page.
     */
    public void setData(List<GroupEntryListBean> data, boolean isClean) {
        if (isClean) {
            clear();
            addAll(data);
        } else {
            addAll(data);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final GroupEntryListBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.group_head_icon, item.getApply_log());
            holder.setText(R.id.group_name_tv, item.getName());
            // apply_type "2" means the applicant wants you as its superior organization, and any
            // other value means its subordinate; the value must be non-null, because equals is
            // called on it.
            if(item.getApply_type().equals("2")){
                holder.setText(R.id.group_request_tv,"请求添加您成为他的上级社会组织，是否同意?");
            }else {
                holder.setText(R.id.group_request_tv,"请求添加您成为他的下级社会组织，是否同意?");
            }
            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, -1);
                }
            });

            holder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, 1);
                }
            });
        }
    }

    /**
     * type 1 means agree and -1 means refuse. Any other value leaves the title and message null.
     */
    private void showPopView(final GroupEntryListBean item, final int type) {
        String title = null;
        String msg = null;
        if (type == 1) {
            title = "确认加入";
            msg = "你是否确认添加";
        } else if (type == -1) {
            title = "确认拒绝";
            msg = "你是否确认拒绝添加";
        }
        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            // The same type value chosen in onBindData is passed back, so the
                            // callback tells agree from refuse by 1 or -1.
                            mCallback.onclick(item,type);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Receives the confirmed request and the chosen action, 1 or -1.
     */
    public interface onClickCallBack {
        void onclick(GroupEntryListBean item, int type);
    }
}
