package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAMemberListBean items; each row shows the item's main text.
 */
public class OAMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    private boolean mEdit;
    private OnEditListener mOnEditListener;

    public OAMemberAdapter(Context context) {
        super(context);
    }

    public interface OnEditListener {
        void onEdit(int position);
    }

    public void setEdit(boolean p0) {
        this.mEdit = p0;
        notifyDataSetChanged();
    }

    public void setOnEditListener(OnEditListener p0) {
        this.mOnEditListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAMemberListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
