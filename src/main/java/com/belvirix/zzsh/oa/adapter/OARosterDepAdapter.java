package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of DepartmentAndMemberBean items; each row shows the item's main text.
 */
public class OARosterDepAdapter extends BaseAbsAdapter<DepartmentAndMemberBean> {
    private boolean mChild;

    public OARosterDepAdapter(Context context) {
        super(context);
    }

    public void setChild(boolean p0) {
        this.mChild = p0;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final DepartmentAndMemberBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
