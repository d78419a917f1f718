/*
 * Shows pending join requests with avatar and name, plus agree and refuse buttons. Pressing either
 * button opens a confirmation dialog built by showPopView. Only that dialog's positive button
 * forwards the item, with a status of 1 (agree) or 2 (refuse), to the onClickCallBack set through
 * setCallback. Tapping the avatar opens the requester's personal page.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.List;

public class CompanyNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {


    /**
     * Null until setCallback is called; a confirmation made while it is null closes the dialog
     * without reporting anything.
     */
    private onClickCallBack mCallback;


    public void setCallback(onClickCallBack mCallback) {
        this.mCallback = mCallback;
    }

    public CompanyNewPeopleAdapter(Context context, List<GroupNewPeopleBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    /**
     * With isRefresh true, the current list is cleared before the new items are appended, so they
     * replace it; otherwise they are added after the existing items.
     */
    public void setData(List<GroupNewPeopleBean> datas, boolean isRefresh) {
        if (isRefresh) {
            clear();
            addAll(datas);
        } else {
            addAll(datas);
        }
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder, int position, final GroupNewPeopleBean item) {
        if (item != null) {
            //头像
            viewHolder.setImageUrl(R.id.head_iv, item.getAvatar());

            viewHolder.setText(R.id.name_tv, item.getName());

            // Refusing passes status 2 and agreeing passes status 1, the codes that showPopView
            // and the callback expect.
            viewHolder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, 2);
                }
            });
            viewHolder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(item, 1);
                }
            });

            viewHolder.setOnClickListener(R.id.head_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    // Opens the requester's page by member id.
                    intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void showPopView(final GroupNewPeopleBean item, final int status) {//status  1  同意   2  拒绝
        String content = null;
        String title = null;
        // Only statuses 1 and 2 fill the title and message; any other value leaves both null.
        if (status == 1) {
            content = "你是否确认" + item.getName() + "加入";
            title = "确认加入";
        } else if (status == 2) {
            content = "你是否确认拒绝" + item.getName() + "加入";
            title = "确认拒绝";
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        CustomDialog dialog = builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The callback runs before the dialog closes, and the dialog
                                // closes even when no callback is set.
                                if (mCallback != null) {
                                    mCallback.onclick(item, status);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }


    /**
     * Receives the confirmed request and its status, 1 to agree or 2 to refuse; the adapter does
     * not change its own list afterward.
     */
    public interface onClickCallBack {
        public void onclick(GroupNewPeopleBean item, int status);
    }
}
