package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import com.belvirix.zzsh.oa.bean.FinancePreRecordBean;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of FinancePreRecordBean.DataBean items; each row shows the item's main text.
 */
public class FinancePayOrReceiverAdapter extends BaseAbsAdapter<FinancePreRecordBean.DataBean> {
    private int from;

    public FinancePayOrReceiverAdapter(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final FinancePreRecordBean.DataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
