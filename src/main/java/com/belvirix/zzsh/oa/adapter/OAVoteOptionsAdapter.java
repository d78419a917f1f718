package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of Object items; each row shows the item's main text.
 */
public class OAVoteOptionsAdapter extends BaseAbsAdapter<Object> {
    private OnOptionsListener mOnOptionsListener;

    public OAVoteOptionsAdapter(Context context) {
        super(context);
    }

    public interface OnOptionsListener {
    }

    public void setData(SparseArray<OAVoteOptionsBean> p0) {
        setDataSource(p0 == null ? new ArrayList<Object>() : (List<Object>) (List) p0);
    }

    public void setOnOptionsListener(OnOptionsListener p0) {
        this.mOnOptionsListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final Object item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
