/*
 * Renders the filled-in fields of an approval as rows of title and value. value() turns the raw
 * name string into display text, converting digit-only dates according to date_type and appending
 * units to numbers. Picture fields get a new OAPictureAdapter in the row's grid. Attachment fields
 * get one clickable TextView per OAAnnexBean, added to the row's container; a click hands that
 * bean to the OnDownloadListener.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.widget.UnScrollGridView;

/**
 * 审批详情的表单内容: each field's title with its value; pictures (type 5) in a grid and
 * attachments (type 7) as names that hand their OAAnnexBean to the OnDownloadListener.
 */
public class OAApproveDetailsDataAdapter extends BaseAbsAdapter<OAApproveDetailsDataBean> {

    /**
     * Receives attachment clicks; with no listener set, those clicks do nothing.
     */
    private OnDownloadListener mOnDownloadListener;
    private String mApprovetype;

    public OAApproveDetailsDataAdapter(Context context) {
        super(context);
    }

    public interface OnDownloadListener {
        void onDownload(OAAnnexBean bean);
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.mOnDownloadListener = listener;
    }

    /**
     * The approval's name, kept for the screen; rows show the form's own titles.
     */
    public void setApprovetype(String approvetype) {
        this.mApprovetype = approvetype;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_field, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.value = (TextView) convertView.findViewById(R.id.item_text);
            holder.grid = (UnScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.annex = (LinearLayout) convertView.findViewById(R.id.item_annex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveDetailsDataBean bean = getItem(position);
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.value.setText(value(bean));
        // Reset before the type checks because a recycled row may still show another field's grid
        // or attachment names.
        holder.grid.setVisibility(View.GONE);
        holder.annex.removeAllViews();
        // Type 5 with a null or empty image list keeps the grid hidden, so only the value text
        // shows.
        if (bean.type == 5 && bean.image != null && bean.image.size() > 0) {
            holder.grid.setVisibility(View.VISIBLE);
            // A new picture adapter is created on each bind so the grid shows only this field's
            // images.
            OAPictureAdapter pictureAdapter = new OAPictureAdapter(mContext);
            holder.grid.setAdapter(pictureAdapter);
            pictureAdapter.setDataSource(bean.image);
        }
        if (bean.type == 7 && bean.annex != null) {
            // Each attachment gets a new TextView. The loop variable is final so its click hands
            // over exactly this bean.
            for (final OAAnnexBean annex : bean.annex) {
                TextView name = new TextView(mContext);
                name.setPadding(0, 12, 0, 12);
                name.setTextColor(Color.parseColor("#4cb6ff"));
                // Example: name "a.pdf" with size "2M" shows "a.pdf  2M"; a missing size leaves
                // just the name.
                name.setText((TextUtils.isEmpty(annex.name) ? "" : annex.name) + (TextUtils.isEmpty(annex.size) ? "" : "  " + annex.size));
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDownloadListener != null) {
                            mOnDownloadListener.onDownload(annex);
                        }
                    }
                });
                holder.annex.addView(name);
            }
        }
        return convertView;
    }

    /**
     * The text value of a field: a date of type 4 given as a unix time is shown by its date_type
     * (year: day, yearTime: day and minute), numbers get their unit.
     */
    private String value(OAApproveDetailsDataBean bean) {
        // A null name becomes "", so the checks below never see null.
        String name = TextUtils.isEmpty(bean.name) ? "" : bean.name;
        // Only digit-only names are read as unix times. A date already stored as text, or a
        // date_type other than year and yearTime, falls through and is shown as stored.
        if (bean.type == 4 && name.length() > 0 && TextUtils.isDigitsOnly(name)) {
            if ("year".equals(bean.date_type)) {
                return OATimeUtils.getTime(name, "yyyy-MM-dd");
            } else if ("yearTime".equals(bean.date_type)) {
                return OATimeUtils.getTime(name, "yyyy-MM-dd HH:mm");
            }
        }
        // Example: type 2 with name "3" and unit "天" gives "3天". An empty name stays empty rather
        // than showing the unit alone.
        if (bean.type == 2 && name.length() > 0 && !TextUtils.isEmpty(bean.unit)) {
            return name + bean.unit;
        }
        return name;
    }

    private class ViewHolder {
        private TextView title;
        private TextView value;
        private UnScrollGridView grid;
        private LinearLayout annex;
    }
}
