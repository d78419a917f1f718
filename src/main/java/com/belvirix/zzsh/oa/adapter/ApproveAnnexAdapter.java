package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of Object items; each row shows the item's main text.
 */
public class ApproveAnnexAdapter extends BaseAbsAdapter<Object> {
    private OnAnnexListener mOnAnnexListener;

    public ApproveAnnexAdapter(Context context) {
        super(context);
    }

    public interface OnAnnexListener {
        void onAddAnnex();
        void onRemoveAnnex(int index);
    }

    /** The attachments as a comma-separated text of names/urls. */
    public void setData(String p0) {
        List<Object> list = new ArrayList<Object>();
        if (p0 != null) {
            for (String x : p0.split(",")) {
                if (x.trim().length() > 0) list.add(x.trim());
            }
        }
        setDataSource(list);
    }

    public void setOnAnnexListener(OnAnnexListener p0) {
        this.mOnAnnexListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final Object item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        if (mOnAnnexListener != null) mOnAnnexListener.onRemoveAnnex(position);
            }
        });
        return convertView;
    }
}
