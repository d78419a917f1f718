package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAVoteOptionsBean items; each row shows the item's main text.
 */
public class DeleteOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {
    private OnDeleteListener mOnDeleteListener;

    public DeleteOptionsAdapter(Context context) {
        super(context);
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public void setOnDeleteListener(OnDeleteListener p0) {
        this.mOnDeleteListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAVoteOptionsBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
