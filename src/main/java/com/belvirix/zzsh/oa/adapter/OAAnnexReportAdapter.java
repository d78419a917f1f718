/*
 * Binds attachment beans into RecyclerView rows. Each row gets an icon chosen from the file name's
 * extension, a downloaded or download marker based on whether DownloadUtil already has the file,
 * and an optional size label. Tapping the name or the marker starts a download, and its success
 * callback rebinds the whole list so the marker updates. After that, the isRemove mode set through
 * setRemove can replace the marker's look and click behaviour so that taps go to the remove
 * listener instead. The adapter must be built with an Activity, because each DownloadUtil call
 * casts mContext to Activity.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Package com.belvirix.zzsh.oa.adapter * 
 * @Description OA 通用附件
 * 
 */
public class OAAnnexReportAdapter extends RecyclerViewAdapter<OAAnnexBean> {

    /**
     * Stored from setOnRemoveListener and read when a mode 1 or 2 marker is tapped, so a listener
     * registered after binding still receives clicks.
     */
    private OAAnnexAdapter.onRemoveListener listener;
    /**
     * The default -1 matches no case in the bind switch, so the download marker and its download
     * click stay in place.
     */
    private int isRemove = -1;

    public OAAnnexReportAdapter(Context context) {
        super(context, R.layout.oa_item_annex);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final OAAnnexBean bean) {
        // Passed to onRemove so the listener gets the row container along with the position.
        final RelativeLayout parent = holder.getView(R.id.mRelativeLayout);
        final ImageView imageView = holder.getView(R.id.item_icon);
        final TextView textView = holder.getView(R.id.item_text);
        TextView tvFileSize = holder.getView(R.id.tvFileSize);
        final ImageView imageView1 = holder.getView(R.id.item_download);

        // getSuffix returns null for an empty name or one with no dot; ".pdf".equals(null) is
        // false, so such names fall through to the generic image icon. Example: "Report.PDF" gives
        // ".pdf" and shows the pdf icon.
        String suffix = getSuffix(bean.name);
        if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
            imageView.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
            imageView.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
            imageView.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
            imageView.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            // Unrecognised extensions share the image icon used for png, jpg and gif.
            imageView.setImageResource(R.drawable.oa_icon_tupian);
        }

        // Forced visible on every bind because mode 0 hides it and the recycled holder would
        // otherwise stay hidden.
        imageView1.setVisibility(View.VISIBLE);
        // Looks up the file by name and url so the marker shows whether a local copy already
        // exists.
        boolean isExt = DownloadUtil.getInstance((Activity) mContext).isFileExits(bean.name, bean.url);
        if (isExt) {
            imageView1.setImageResource(R.drawable.downloaded_icon);
        } else {
            imageView1.setImageResource(R.drawable.log_download);
        }

        // An empty or null size hides the label, so recycled rows don't show an earlier size.
        if (TextUtils.isEmpty(bean.size)) {
            tvFileSize.setVisibility(View.GONE);
        } else {
            tvFileSize.setVisibility(View.VISIBLE);
            tvFileSize.setText(bean.size);
        }

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both url and name are needed, since DownloadUtil takes the pair to fetch and
                // store the file.
                if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {

                    DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                        @Override
                        public void success() {
                            // Rebinds every row so isFileExits is queried again and the finished
                            // file switches to the downloaded icon.
                            OAAnnexReportAdapter.this.notifyDataSetChanged();
                        }
                    });
                }


            }
        });

        // Tapping the file name starts the same download as the marker, whatever isRemove mode is
        // set.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {

                    DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                        @Override
                        public void success() {
                            OAAnnexReportAdapter.this.notifyDataSetChanged();
                        }
                    });
                }

            }
        });

        textView.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);

        // Runs after the download listener is attached, so modes 1 and 2 replace that listener on
        // the marker; both modes report the tap through onRemove with the row container and
        // position.
        switch (isRemove) {
            case 0:
                // Mode 0 hides the marker, leaving the name tap as the only way to download.
                imageView1.setVisibility(View.GONE);
                break;
            case 1:
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImageResource(R.drawable.oa_icon_delete_mini);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
            case 2:
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImageResource(R.drawable.oa_icon_download_blue);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemove(parent, position);
                        }
                    }
                });
                break;
        }


    }

    /**
     * Only read during binding, so already bound rows change only after the caller refreshes the
     * adapter.
     */
    public void setRemove(int isRemove) {
        this.isRemove = isRemove;
    }

    public void setOnRemoveListener(OAAnnexAdapter.onRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文件的后缀
     */
    private String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // lastIndexOf takes the final extension, so "a.b.docx" gives ".docx", and lowercasing
        // makes the icon match case-insensitive.
        int indexOf = path.lastIndexOf(".");
        if (indexOf < 0) {
            return null;
        }
        return path.substring(indexOf, path.length()).toLowerCase();
    }

    public interface onRemoveListener {
        void onRemove(ViewGroup parent, int position);
    }
}
