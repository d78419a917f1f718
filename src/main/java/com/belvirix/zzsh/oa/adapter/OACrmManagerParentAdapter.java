/*
 * Renders a ranked list of groups, each row holding its own nested RecyclerView of member rows.
 * Each time a row is bound, onBindData builds a new OACrmManagerPSonAdapter, fills it with the
 * group's memberlist and forwards its item clicks to the listener given to setOnParentClick. That
 * listener has to be set before any member row is tapped.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OACrmParentManagerBean;
import com.belvirix.zzsh.oa.newcrm.bean.MemberBusinessInfo;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OACrmManagerParentAdapter extends RecyclerViewAdapter<OACrmParentManagerBean> {
    private SetOnParentClickListener mListener;

    public OACrmManagerParentAdapter(Context context) {
        super(context, R.layout.litem_oa_crm_manager_parent);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OACrmParentManagerBean data) {
        // The number comes from the list position, not the data: position 0 shows "No.1  " before
        // the title.
        holder.setText(R.id.tv_bar,  "No."+(position+1)+"  "+ data.title);
        holder.setText(R.id.countMoneyTv, "总营业额" + data.sumAmount + "元");
        RecyclerView mSonRecyclerView = (RecyclerView) holder.getView(R.id.mSonRecyclerView);
        mSonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // keeps the previous group's members.
        OACrmManagerPSonAdapter adapter = new OACrmManagerPSonAdapter(mContext);
        mSonRecyclerView.setAdapter(adapter);
        adapter.addAll(data.memberlist);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MemberBusinessInfo>() {
            @Override
            public void onItemClick(View view, int viewType, MemberBusinessInfo data) {
                // Forwards the tapped member unchanged, together with the view and view type from
                // the child adapter.
                mListener.onParentClick(view, viewType, data);
            }
        });
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    public void setOnParentClick(SetOnParentClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    public interface SetOnParentClickListener {
        void onParentClick(View view, int viewType, MemberBusinessInfo data);
    }
}
