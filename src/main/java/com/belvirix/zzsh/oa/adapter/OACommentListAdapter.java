/*
 * Binds comment rows with the commenter's name, the time to the minute and the content, and wires
 * each row's tap and long press to the optional listener. The listener is read at each bind, so
 * set it before the list first draws rows. Otherwise rows already bound stay without handlers
 * until they are bound again.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 评论列表: commenter, time and content. With a listener set, a tap on a row calls
 * onCommentClick and a long press onCommentLongClick; without one the list's own item clicks
 * apply.
 */
public class OACommentListAdapter extends BaseAbsAdapter<OACommentListBean> {

    /**
     * Null until setmLongListener is called; while it is null, no row gets its own click handlers.
     */
    private onLongListener mmLongListener;

    public OACommentListAdapter(Context context) {
        super(context);
    }

    public interface onLongListener {
        void onCommentLongClick(OACommentListBean bean);

        void onCommentClick(OACommentListBean bean);
    }

    public void setmLongListener(onLongListener listener) {
        this.mmLongListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_comment, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click handlers created below capture this bind's bean.
        final OACommentListBean bean = getItem(position);
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        holder.content.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        if (mmLongListener != null) {
            // A row with its own click listener consumes the tap, so the list's item click no
            // longer fires for that row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mmLongListener.onCommentClick(bean);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mmLongListener.onCommentLongClick(bean);
                    // Returning true marks the long press as handled, so no plain click follows
                    // it.
                    return true;
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView content;
    }
}
