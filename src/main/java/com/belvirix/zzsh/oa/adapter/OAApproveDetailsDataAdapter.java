package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAApproveDetailsDataBean items; each row shows the item's main text.
 */
public class OAApproveDetailsDataAdapter extends BaseAbsAdapter<OAApproveDetailsDataBean> {
    private OnDownloadListener mOnDownloadListener;
    private String mApprovetype;

    public OAApproveDetailsDataAdapter(Context context) {
        super(context);
    }

    public interface OnDownloadListener {
        void onDownload(OAAnnexBean bean);
    }

    public void setOnDownloadListener(OnDownloadListener p0) {
        this.mOnDownloadListener = p0;
    }

    public void setApprovetype(String p0) {
        this.mApprovetype = p0;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAApproveDetailsDataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
