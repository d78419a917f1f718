/*
 * Binds HRRecruitmentTypeBean items into centered text rows, each with a checkbox that reflects
 * the bean's isSelect flag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class PopSelectAdapter extends RecyclerViewAdapter<HRRecruitmentTypeBean> {

    public PopSelectAdapter(Context context) {
        super(context,R.layout.item_textview_center);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HRRecruitmentTypeBean bean) {
        holder.setText(R.id.tv_center,bean.getName());
        // The checkbox is set on every bind, so recycled rows show the current bean's state; no
        // listener is set here, so ticking the box does not change isSelect.
        CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setChecked(bean.isSelect);

    }
}
