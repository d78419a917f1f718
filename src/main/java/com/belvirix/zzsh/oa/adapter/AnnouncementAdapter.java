package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAAnnouncementListBean.Data items; each row shows the item's main text.
 */
public class AnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    public AnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAAnnouncementListBean.Data item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
