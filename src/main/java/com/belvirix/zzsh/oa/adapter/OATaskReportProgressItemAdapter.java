/*
 * Binds each string item, named as an image address, to the imgView of a
 * litem_oa_task_reprot_progress row through the inherited setImageSrcById, touching no other view.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskReportProgressItemAdapter extends RecyclerViewAdapter<String> {

    public OATaskReportProgressItemAdapter(Context context) {
        super(context, R.layout.litem_oa_task_reprot_progress);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String imgUrl) {
        setImageSrcById(holder, R.id.imgView, imgUrl);
    }
}
