/*
 * Binds nearby places to recycler rows and lets the user ask to join some of them. convert fills
 * each row with a logo, a name, an address and a category label taken from store_type, and shows
 * the apply button only for categories "3" and "4". A tap on that button opens a confirmation
 * dialog. Confirming sends the join request through one shared GroupQuitOrJoinBiz, whose callbacks
 * report the outcome as a toast.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.group.biz.GroupQuitOrJoinBiz;
import com.belvirix.zzsh.oa.bean.OANearbyListBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideLoadUtils;

import java.util.List;

/**
 * 功能描述：OA附近的公司
 */
public class OANearbyAdapter extends CommonRecyclerViewAdapter<OANearbyListBean.StoreListBean> {

    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;
    private Context mContext;

    public OANearbyAdapter(Context context, int layoutId, List<OANearbyListBean.StoreListBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        // One request helper serves every row. Its listener is built once here and shows a toast
        // with either a fixed pending message on success or the returned message on failure.
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(mContext, "正在申请中");
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, final OANearbyListBean.StoreListBean storeBean, int position) {
        GlideLoadUtils.LoadImage(mContext, storeBean.logo, (ImageView) holder.getView(R.id.iv), com.belvirix.zzsh.R.drawable.com_default_head_ic);
        // Falls back to news_name when store_name is empty, and to description when address is
        // empty, so news entries without store fields still show text.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(storeBean.store_name) ? storeBean.news_name : storeBean.store_name);
        TextView mTvApply = (TextView) holder.getView(R.id.tv_apply);
        holder.setText(R.id.tv_adr, TextUtils.isEmpty(storeBean.address) ? storeBean.description : storeBean.address);
        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog(storeBean);
            }
        });
        // Hidden first on every bind because rows are recycled. Only the "3" and "4" cases turn it
        // back on, so a reused row never keeps a visible button from an earlier item.
        mTvApply.setVisibility(View.GONE);
        // An entry with no store_type but with a news id is labelled as a news station instead of
        // going through the switch.
        if (TextUtils.isEmpty(storeBean.store_type) && !(TextUtils.isEmpty(storeBean.news_id))) {
            holder.setText(R.id.tv_type, "类别：新闻台");
        } else {
            // Null is mapped to an empty string first because switching on a null String throws.
            // An empty or unlisted value matches no case and leaves tv_type untouched.
            switch (storeBean.store_type == null ? "" : storeBean.store_type) {
                case "1":
                case "2":
                    holder.setText(R.id.tv_type, "类别：店铺");
                    break;
                case "3":
                    mTvApply.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_type, "类别：公司");
                    break;
                case "4":
                    mTvApply.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_type, "类别：社会组织");
                    break;
                case "6":
                    holder.setText(R.id.tv_type, "类别：家");
                    break;
                case "5":
                    holder.setText(R.id.tv_type, "类别：机关单位");
                    break;
                case "7":
                    holder.setText(R.id.tv_type, "类别：社区");
                    break;
            }
        }

    }

    private void applyDialog(final OANearbyListBean.StoreListBean storeBean) {
        new CustomDialog.Builder(mContext)
                .setTitle("是否申请加入")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type "3" joins by company_id through the four-argument request. Every
                        // other type, including "4", joins by store_id.
                        if (!TextUtils.isEmpty(storeBean.store_type) && storeBean.store_type.equals("3")) {
                            mGroupQuitOrJoinBiz.request(storeBean.company_id, "", 1, 1);
                        } else {
                            mGroupQuitOrJoinBiz.request(storeBean.store_id, "", 1);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
