/*
 * Lists attachments in a ListView and picks an icon from each file's extension. Each row shows the
 * name, an optional size and an action icon. By default the icon shows whether the file is already
 * downloaded, and tapping it or the name starts a download through `DownloadUtil`. Finishing a
 * download redraws the list so the icon becomes the downloaded one. `setRemove` switches the icon
 * into hidden, delete or blue-download modes, where a tap calls `onRemoveListener` instead.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.util.DownloadUtil;

public class OAAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {

    private onRemoveListener listener;
    /**
     * Modes: -1 (default) shows download state, 0 hides the icon, and 1 and 2 show the delete or
     * blue download icon with a tap that calls `onRemove`.
     */
    private int isRemove = -1;

    public OAAnnexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_annex, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.tvFileSize = (TextView) convertView.findViewById(R.id.tvFileSize);
            holder.download = (ImageView) convertView.findViewById(R.id.item_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAnnexBean info = getItem(position);
        // Example: "Report.PDF" gives ".pdf" and the PDF icon. A name with no dot, or an empty
        // name, gives null and falls through to the default icon.
        String url = getSuffix(info.name);
        if (".ppt".equals(url) || ".pptx".equals(url) || ".pdf".equals(url)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(url) || ".xlsx".equals(url)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(url) || ".docx".equals(url)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(url) || ".jpg".equals(url) || ".gif".equals(url)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }
        holder.download.setVisibility(View.VISIBLE);
        // `mContext` is cast to Activity here and in the click handlers, so the adapter must be
        // built with an Activity context or a `ClassCastException` is thrown.
        if (DownloadUtil.getInstance((Activity) mContext).isFileExits(info.name, info.url)) {
            holder.download.setImageResource(R.drawable.downloaded_icon);
        } else {
            holder.download.setImageResource(R.drawable.log_download);
        }
        if (TextUtils.isEmpty(info.size)) {
            holder.tvFileSize.setVisibility(View.GONE);
        } else {
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(info.size);
        }
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                // The item is read again from the data source when clicked, using the position
                // this row had when it was bound.
                OAAnnexBean item = getDataSource().get(position);
                if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                    DownloadUtil.getInstance((Activity) mContext).start(item.name, item.url,
                            new DownloadUtil.DownLoadListener() {
                                @Override
                                public void success() {
                                    // Redrawing after success makes `isFileExits` run again, so
                                    // the row switches to the downloaded icon.
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                OAAnnexBean item = getDataSource().get(position);
                if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                    DownloadUtil.getInstance((Activity) mContext).start(item.name, item.url,
                            new DownloadUtil.DownLoadListener() {
                                @Override
                                public void success() {
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        holder.text.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
        // This runs after the download listener was set, so modes 1 and 2 replace the icon's tap
        // action. Tapping the name still downloads in every mode.
        switch (isRemove) {
            case 0:
                holder.download.setVisibility(View.GONE);
                break;
            case 1:
                holder.download.setVisibility(View.VISIBLE);
                holder.download.setImageResource(R.drawable.oa_icon_delete_mini);
                holder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
            case 2:
                holder.download.setVisibility(View.VISIBLE);
                holder.download.setImageResource(R.drawable.oa_icon_download_blue);
                holder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView text;
        private TextView tvFileSize;
        private ImageView download;
    }

    /**
     * Takes effect only on rows bound after this call. Call `notifyDataSetChanged` to redraw the
     * rows already shown.
     */
    public void setRemove(int type) {
        this.isRemove = type;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文件类型
     */
    private String getSuffix(String s) {
        // Returns the text from the last dot on, lowercased. For example, "a.tar.GZ" gives ".gz".
        // It returns null for an empty name or one with no dot.
        if (TextUtils.isEmpty(s)) return null;
        int index = s.lastIndexOf(".");
        if (index < 0) {
            return null;
        } else {
            return s.substring(index, s.length()).toLowerCase();
        }

    }

    /**
     * Receives the ListView and the row position whose delete or download icon was tapped in modes
     * 1 and 2.
     */
    public interface onRemoveListener {

        void onRemove(ViewGroup parent, int index);

    }
}
