package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OATaskRelationBean items; each row shows the item's main text.
 */
public class OACompanyTaskDetailsAdapter extends RecyclerViewAdapter<OATaskRelationBean> {

    public OACompanyTaskDetailsAdapter(Context context) {
        super(context, R.layout.oa_item_text);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final OATaskRelationBean item) {
        holder.setText(R.id.oa_item_text, OAItemText.of(item));
    }
}
