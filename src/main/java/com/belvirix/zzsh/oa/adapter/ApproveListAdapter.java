package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of ApproveListBean items; each row shows the item's main text.
 */
public class ApproveListAdapter extends BaseAbsAdapter<ApproveListBean> {
    private OnClockListener mOnClockListener;
    private OnItemTVClickListener mOnItemTVClickListener;

    public ApproveListAdapter(Context context) {
        super(context);
    }

    public interface OnClockListener {
        void onClock(ApproveListBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ApproveListBean bean);
    }

    public interface OnItemTVClickListener {
        void onItemClick(int position, ApproveListBean bean);
        void onItemTvClick(int position, ApproveListBean bean);
    }

    public interface RecyclerHolder {
    }

    public void setOnClockListener(OnClockListener p0) {
        this.mOnClockListener = p0;
    }

    public void clearData() {
        setDataSource(new ArrayList<ApproveListBean>());
    }

    public void setDatas(List<ApproveListBean> p0) {
        setDataSource(p0 == null ? new ArrayList<ApproveListBean>() : (List<ApproveListBean>) (List) p0);
    }

    public void startTimer() {
        notifyDataSetChanged();
    }

    public void initTimer() {
        notifyDataSetChanged();
    }

    public void clearTimer() {
        notifyDataSetChanged();
    }

    public void setOnItemTVClickListener(OnItemTVClickListener p0) {
        this.mOnItemTVClickListener = p0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final ApproveListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        if (mOnClockListener != null) mOnClockListener.onClock(item);
            }
        });
        return convertView;
    }
}
