/*
 * Shows attachment tiles for an approval form. It is fed from a comma-separated text, and while
 * there are fewer than MAX attachments an extra add tile is appended. getCount and getItem report
 * the add tile as a null item, and getView uses that null to tell the add tile from attachments.
 * Adding and removing go to the owner through OnAnnexListener, which is expected to update the
 * text and call setData again.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批表单附件: one tile per attachment with a delete mark, then an add tile while there are
 * fewer than 5.
 */
public class ApproveAnnexAdapter extends BaseAbsAdapter<String> {

    /**
     * The add tile disappears once this many attachments are shown.
     */
    private static final int MAX = 5;

    /**
     * May be null; clicks are then ignored.
     */
    private OnAnnexListener mOnAnnexListener;

    public ApproveAnnexAdapter(Context context) {
        super(context);
    }

    /**
     * onRemoveAnnex gets the attachment's index in the data list.
     */
    public interface OnAnnexListener {
        void onAddAnnex();

        void onRemoveAnnex(int index);
    }

    /**
     * The attachments as a comma-separated text of names or urls; null means none.
     */
    public void setData(String annex) {
        // Parts are trimmed and blanks dropped, so "a.png, ,b.png" gives two attachments.
        List<String> list = new ArrayList<String>();
        if (annex != null) {
            for (String x : annex.split(",")) {
                if (x.trim().length() > 0) list.add(x.trim());
            }
        }
        setDataSource(list);
    }

    public void setOnAnnexListener(OnAnnexListener listener) {
        this.mOnAnnexListener = listener;
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // For example, 3 attachments give 4 rows, the last being the add tile; 5 give 5 rows and
        // no add tile.
        return size < MAX ? size + 1 : size;
    }

    @Override
    public String getItem(int position) {
        // Positions past the data, that is the add tile, return null.
        return position < super.getCount() ? super.getItem(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_annex, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.item_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String annex = getItem(position);
        if (annex == null) {
            // 添加
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_annex);
            holder.text.setText("添加");
            // The add handler must be set on each bind because a recycled attachment tile has its
            // picture listener cleared.
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            // Cleared so a recycled add tile does not keep its add handler on an attachment.
            holder.picture.setOnClickListener(null);
            // A url shows its file name.
            holder.text.setText(annex.substring(annex.lastIndexOf('/') + 1));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAnnexListener != null) {
                        // The captured position equals the data index, because attachments come
                        // before the add tile.
                        mOnAnnexListener.onRemoveAnnex(position);
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView picture;
        private ImageView delete;
        private TextView text;
    }
}
