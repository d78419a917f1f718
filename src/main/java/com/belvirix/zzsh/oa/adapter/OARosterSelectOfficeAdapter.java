/*
 * Lists positions to choose from, with a check mark before each selected one. The selection lives
 * in each bean's isselect flag, which a tap flips and getselectlist reads back.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions to choose from: a tap on a row checks or unchecks it.
 */
public class OARosterSelectOfficeAdapter extends RecyclerViewAdapter<PermissionJobListBean> {

    public OARosterSelectOfficeAdapter(Context context) {
        super(context, R.layout.oa_item_text);
    }

    public void setData(List<PermissionJobListBean> list) {
        // Clears first so the list holds exactly the new items; a null list leaves it empty.
        clear();
        if (list != null) addAll(list);
        notifyDataSetChanged();
    }

    public List<PermissionJobListBean> getselectlist() {
        List<PermissionJobListBean> selected = new ArrayList<>();
        // Collects the checked beans in list order into a new list; an empty result means nothing
        // is selected.
        for (PermissionJobListBean bean : getData()) {
            if (bean.isselect) selected.add(bean);
        }
        return selected;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final PermissionJobListBean item) {
        holder.setText(R.id.oa_item_text, (item.isselect ? "✓ " : "") + item.getName());
        holder.getView(R.id.oa_item_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isselect = !item.isselect;
                // Redraws so that the flipped row gains or loses its ✓.
                notifyDataSetChanged();
            }
        });
    }
}
