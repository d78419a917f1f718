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
public class ApprovePictureAdapter extends BaseAbsAdapter<Object> {
    private onRemoveListener mOnRemoveListener;

    public ApprovePictureAdapter(Context context) {
        super(context);
    }

    public interface onRemoveListener {
        void onRemove(int index);
    }

    public void setOnRemoveListener(onRemoveListener p0) {
        this.mOnRemoveListener = p0;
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
        if (mOnRemoveListener != null) mOnRemoveListener.onRemove(position);
            }
        });
        return convertView;
    }

    /** The pictures as a comma-separated text of urls. */
    public void setDataSource(String urls) {
        List<Object> list = new ArrayList<Object>();
        if (urls != null) {
            for (String x : urls.split(",")) {
                if (x.trim().length() > 0) list.add((Object) (Object) x.trim());
            }
        }
        setDataSource(list);
    }
}
