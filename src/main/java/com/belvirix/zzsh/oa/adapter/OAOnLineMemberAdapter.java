/*
 * Binds on-duty member entries into a row layout shared with another list, showing the member's
 * name and drawing the avatar as a rounded image through the project's image helper.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.GetJobStatusListBean;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * desc   : 在岗人员适配器
 */

public class OAOnLineMemberAdapter extends RecyclerViewAdapter<GetJobStatusListBean.ListBean> {

    public OAOnLineMemberAdapter(Context context) {
        super(context, R.layout.item_rv_archives_hr);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, GetJobStatusListBean.ListBean item) {
        // The application context is passed for the image load instead of the adapter's own
        // context.
        GlideLoadUtils.showRoundImageView(mContext.getApplicationContext(), item.getAvatar(), (ImageView) holder.getView(R.id.iv), 2);
        holder.setText(R.id.tv_name, item.getName());
    }
}
