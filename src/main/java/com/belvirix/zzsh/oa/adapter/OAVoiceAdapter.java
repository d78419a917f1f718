/*
 * Lists voice recordings in an adapter view. Each row shows the name, an optional size, a play
 * button and a convert button that shows or hides a text panel. Play hands the bean's URL and a
 * generated file name to DownloadUtil. Convert flips the bean's isconvert; when it turns on, the
 * registered listener's onConvert is called so the caller can produce the text. On each bind the
 * icon follows isconvert and the panel follows whether converresult is non-empty, and both values
 * live on the bean, so they survive row recycling.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.belvirix.zzsh.oa.util.DownloadUtil;

public class OAVoiceAdapter extends BaseAbsAdapter<OAVoiceBean> {
    /**
     * Optional callback; every call is guarded by a null check, so without a listener the convert
     * button only toggles the panel.
     */
    private onVoiceListener listener;
    private int isRemove = -1;

    public OAVoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated once and its child views are cached in the tag, so a recycled
        // convertView skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_voice, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.tvFileSize = (TextView) convertView.findViewById(R.id.item_size);
            holder.tvPlay = (TextView) convertView.findViewById(R.id.play_record);
            holder.tvConvert = (TextView) convertView.findViewById(R.id.convert_record);
            holder.tvcontent = (TextView) convertView.findViewById(R.id.record_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAVoiceBean bean = getItem(position);
        // A null or empty name shows as a blank label.
        holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // The size line is hidden when size is null or empty and shown otherwise.
        if (TextUtils.isEmpty(bean.size)) {
            holder.tvFileSize.setVisibility(View.GONE);
        } else {
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(bean.size);
        }
        // Listeners are set again on every bind so they capture this position's bean, not the bean
        // a recycled row showed before.
        holder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                // The current time in milliseconds is part of the file name, so each tap produces
                // a different name; the extension comes from getSuffix.
                DownloadUtil.getInstance((Activity) mContext).start(bean.id + bean.member_id + System.currentTimeMillis() + getSuffix(bean.name), bean.url);
            }
        });
        holder.tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                // Collapsing hides the panel and switches back to the record icon without calling
                // the listener.
                if (bean.isconvert) {
                    bean.isconvert = false;
                    holder.tvcontent.setVisibility(View.GONE);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_convert_record);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvConvert.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Expanding shows the panel at once, with whatever text tvcontent already
                    // holds, while onConvert may supply converresult later.
                    if (listener != null) {
                        listener.onConvert(bean);
                    }
                    holder.tvcontent.setVisibility(View.VISIBLE);
                    bean.isconvert = true;
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_convert_text);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvConvert.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        // The icon is rebuilt from isconvert on every bind so a recycled row matches its bean;
        // setBounds is required because setCompoundDrawables does not size the drawable itself.
        Drawable convertIcon = mContext.getResources().getDrawable(bean.isconvert ? R.drawable.icon_convert_text : R.drawable.icon_convert_record);
        convertIcon.setBounds(0, 0, convertIcon.getMinimumWidth(), convertIcon.getMinimumHeight());
        holder.tvConvert.setCompoundDrawables(convertIcon, null, null, null);
        // At bind time the panel follows converresult rather than isconvert, so a bean with
        // isconvert true and no result binds with the panel hidden.
        if (!StringUtils.isEmpty(bean.converresult)) {
            holder.tvcontent.setVisibility(View.VISIBLE);
            holder.tvcontent.setText(bean.converresult);
        } else {
            holder.tvcontent.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private TextView tvFileSize;
        private TextView tvPlay;
        private TextView tvConvert, tvcontent;
    }

    public void setRemove(int isremove) {
        isRemove = isremove;

    }

    /**
     * onConvert receives the bean whose panel was just expanded; of the two callbacks, only
     * onConvert is called in this adapter.
     */
    public interface onVoiceListener {
        void onConvert(OAVoiceBean node);

        void onRemove(ViewGroup vg, int position);
    }

    public void setOnVoiceListener(onVoiceListener onVoiceListener) {
        listener = onVoiceListener;
    }

    /**
     * Returns the text from the last dot to the end, lowercased, so "rec.AMR" gives ".amr". It
     * returns null for a null or empty name or one with no dot.
     */
    private String getSuffix(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        int index = file.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        String suffix = file.substring(index, file.length()).toLowerCase();
        return suffix;
    }
}
