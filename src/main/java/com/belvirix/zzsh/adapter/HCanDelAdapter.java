/*
 * Lists recruitment-type names, each with a delete icon that reports the tapped row's position to
 * an OnDelClickListener.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HCanDelAdapter extends RecyclerViewAdapter<HRRecruitmentTypeBean> {
    
    private OnDelClickListener mOnDelClickListener;
    
    public HCanDelAdapter(Context context) {
        super(context, R.layout.item_rv_archives_level_sel);
    }
    
    @Override
    protected void onBindData(EasyRVHolder holder, final int position, HRRecruitmentTypeBean item) {
        holder.setText(R.id.tv_content, item.getName());
        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound, so the list must be
                // rebound after removals for it to match; setOnDelClickListener must be called
                // before any tap, since there is no null check.
                mOnDelClickListener.setOnDellClick(position);
            }
        });
    }
    
    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        mOnDelClickListener = onDelClickListener;
    }
    
    public interface OnDelClickListener {
        
        public void setOnDellClick(int position);
    }
}
