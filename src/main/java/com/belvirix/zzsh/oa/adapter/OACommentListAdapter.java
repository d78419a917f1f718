package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OACommentListBean items; each row shows the item's main text.
 */
public class OACommentListAdapter extends BaseAbsAdapter<OACommentListBean> {
    private onLongListener mmLongListener;

    public OACommentListAdapter(Context context) {
        super(context);
    }

    public interface onLongListener {
        void onCommentLongClick(OACommentListBean bean);
        void onCommentClick(OACommentListBean bean);
    }

    public void setmLongListener(onLongListener p0) {
        this.mmLongListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OACommentListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        if (mmLongListener != null) mmLongListener.onCommentLongClick(item);
            }
        });
        return convertView;
    }
}
