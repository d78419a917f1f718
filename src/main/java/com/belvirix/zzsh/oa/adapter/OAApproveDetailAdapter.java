package com.belvirix.zzsh.oa.adapter;

import android.graphics.Bitmap;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAddControlBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAAddControlBean items; each row shows the item's main text.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> {

    public OAApproveDetailAdapter(Context context) {
        super(context);
    }

    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAAddControlBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
