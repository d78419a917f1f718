/*
 * Lists vote options for deletion, reusing rows through a ViewHolder tag. Each row shows the
 * option text, plus the picture only when the option has an image url. The delete mark passes the
 * row's position to the OnDeleteListener, which decides what to remove.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

/**
 * 删除投票选项: each option with its picture (when it has one) and a delete mark that reports
 * the row's position.
 */
public class DeleteOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {

    /**
     * Gets delete clicks; with no listener set, those clicks are ignored.
     */
    private OnDeleteListener mOnDeleteListener;

    public DeleteOptionsAdapter(Context context) {
        super(context);
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_delete_option, null);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            holder.option = (TextView) convertView.findViewById(R.id.item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAVoteOptionsBean bean = getItem(position);
        // A null or empty option shows as empty text.
        holder.option.setText(TextUtils.isEmpty(bean.option) ? "" : bean.option);
        // Visibility is reset in both directions because a recycled row may come from an option
        // that had a picture, or one that lacked it.
        if (TextUtils.isEmpty(bean.image)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.image, holder.image);
        }
        // Rebuilt on each bind so the captured position belongs to this row, not to the one the
        // recycled view showed before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView delete;
        private TextView option;
        private ImageView image;
    }
}
