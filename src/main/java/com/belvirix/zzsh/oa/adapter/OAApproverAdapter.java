package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of String items; each row shows the item's main text.
 */
public class OAApproverAdapter extends BaseAbsAdapter<String> {
    private onGroupItemListener mOnGroupItemListener;

    public OAApproverAdapter(Context context) {
        super(context);
    }

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }

    public void setOnGroupItemListener(onGroupItemListener p0) {
        this.mOnGroupItemListener = p0;
    }

    public void setData(List<String> p0, List<ArrayList<OAMemberListBean>> p1) {
        setDataSource(p0 == null ? new ArrayList<String>() : (List<String>) (List) p0);
    }

    public void setState(SparseBooleanArray p0, SparseArray<SparseBooleanArray> p1) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final String item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
