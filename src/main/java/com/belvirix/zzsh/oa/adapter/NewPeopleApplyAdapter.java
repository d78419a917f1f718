/*
 * Shows pending join applications with avatar and name, each with agree, reject and avatar
 * actions. Rejecting goes through a confirmation dialog before the optional callback is called
 * with type 2. Agreeing calls the callback directly with type 1. Tapping the avatar opens the
 * applicant's personal page. setData either replaces or appends the list, and both paths refresh
 * the view.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.List;

public class NewPeopleApplyAdapter extends CommonRecyclerViewAdapter<GroupNewPeopleBean> {


    /**
     * Optional; with none set, agree and confirmed reject do nothing beyond closing the dialog.
     */
    private onClickCallBack mCallback;

    public void setCallback(onClickCallBack callback){
        mCallback = callback;
    }

    public NewPeopleApplyAdapter(Context context, int layoutId, List<GroupNewPeopleBean> datas) {
        super(context, layoutId, datas);

    }

    /**
     * ispull true clears the list before adding, as after a pull-to-refresh; false appends, as
     * when loading more.
     */
    public void setData(List<GroupNewPeopleBean> mdata, boolean ispull) {

        if (ispull) {
            clear();
            addAll(mdata);
        } else {
            addAll(mdata);
        }
    }

    /**
     * Refreshes even when the list was already empty, so the view always matches mDatas
     * afterwards.
     */
    public void clear() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        this.notifyDataSetChanged();

    }

    /**
     * Returns whatever mDatas.addAll returns and refreshes on every call.
     */
    public boolean addAll(List<GroupNewPeopleBean> datas) {
        boolean rst = mDatas.addAll(datas);
        this.notifyDataSetChanged();
        return rst;
    }

    /**
     * Listeners are set on each bind and capture this item, so clicks always act on the
     * application currently shown.
     */
    @Override
    protected void convert(ViewHolder holder, GroupNewPeopleBean item, int pos) {
        GlideLoadUtils.LoadImage(mContext, item.getAvatar(), (ImageView)holder.getView(R.id
                .head_iv), R.drawable.com_default_head_ic);
        holder.setText(R.id.name_tv,item.getName());
        holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopView(item,2);
            }
        });
        holder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null){
                    mCallback.onclick(item,1);
                }
            }
        });
        holder.setOnClickListener(R.id.head_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID,
                        item.getMember_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Type 1 and type 2 set the title and message; any other type leaves both null. Confirming
     * passes the same type to the callback and then dismisses; cancelling only dismisses.
     */
    private void showPopView(GroupNewPeopleBean item,int type){
        String title = null,msg = null;
        switch (type) {
            case 1:
                msg = "你是否确认" + item.getName() + "加入";
                title = "确认加入";
                break;
            case 2:
                msg = "你是否确认拒绝" + item.getName() + "加入";
                title = "确认拒绝";

                break;
        }
        new CustomDialog.Builder(mContext).setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (mCallback != null){
                                    mCallback.onclick(item,type);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).create().show();
    }

   /**
    * type is 1 for agree and 2 for reject, as passed by convert and showPopView.
    */
   public interface onClickCallBack{
        void onclick(GroupNewPeopleBean bean,int type);
    }

}
