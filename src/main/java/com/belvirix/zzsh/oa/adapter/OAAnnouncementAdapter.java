/*
 * Backs a ListView of announcements, reusing row views through a ViewHolder stored as the view's
 * tag. Each row shows the first picture, title, author and a yyyy-MM-dd date. Its delete icon
 * hands the row position to the OnDeleteListener registered with setOnDeleteListener.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.RoundRectImageView;

/**
 * @Package com.belvirix.zzsh.oa.adapter * 
 * @Description OA公告
 * 
 */
public class OAAnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    private OnDeleteListener listener;

    public OAAnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflating only for a new row and keeping the holder in the tag avoids repeating
        // findViewById on recycled views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_announment, null);
            holder.image = (RoundRectImageView) convertView.findViewById(R.id.item_announment_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_announment_title); //标题
            holder.dept = (TextView) convertView.findViewById(R.id.item_announment_dept);   //部门
            holder.time = (TextView) convertView.findViewById(R.id.item_announment_time);   //时间
            holder.delete = (ImageView) convertView.findViewById(R.id.item_announment_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAnnouncementListBean.Data bean = getItem(position);
        // Only the first picture in the list is shown.
        if (bean.pic != null && bean.pic.size() > 0) {
            OAImageLoader.displayImage(bean.pic.get(0), holder.image);               //图片
        } else {
            // Cancelling Glide's pending load on a recycled view keeps a previous row's image from
            // arriving after the drawable is cleared.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);                              //标题
        holder.dept.setText(TextUtils.isEmpty(bean.author) ? "" : bean.author);                             //部门
        // The raw time is formatted as a date only, without the clock time.
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));     //时间
        //删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when tapped and the callback carries the bound position, so
                // the owner decides how to delete and refresh.
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RoundRectImageView image;
        private TextView title;
        private TextView dept;
        private TextView time;
        private ImageView delete;
    }

    /**
     * 删除公告监听器
     */
    public interface OnDeleteListener {
        void onDelete(int postion);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
