/*
 * Fills a ListView with organization-structure rows: an avatar, a name and an action button. The
 * type field decides how items are read. Type 1 casts them as parent-organization beans and labels
 * the button "退出". Any other value casts them as child-organization beans and labels it "解除". The
 * type must therefore match the kind of objects in the data, or the cast in getView throws
 * ClassCastException.
 */
package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.entity.GroupEntryManagermentBean;

/**
 * Description:组织架构添加或删除除了的适配器
 */

public class GroupStructureAdapter extends BaseAbsAdapter {

    /**
     * 1 selects parent rows. Every other value, including the default 0, selects child rows.
     */
    private int type;


    /**
     * Does not call notifyDataSetChanged, so rows already drawn keep their old label until the
     * list redraws.
     */
    public void setType(int type) {
        this.type = type;
    }

    public GroupStructureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        // A new row inflates the layout and caches its three views in a holder stored as the tag.
        // A recycled row reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_structure, null);
            holder = new ItemViewHolder();

            holder.avatarIv = (ImageView) convertView.findViewById(R.id.group_avatar);
            holder.titleTv = (TextView) convertView.findViewById(R.id.group_title);
            holder.buttonTv = (TextView) convertView.findViewById(R.id.group_choice_btn);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }


        // Both branches set the button text, avatar and title, so a recycled row is fully
        // overwritten whichever type it last showed.
        if (type == 1) {//父级
            holder.buttonTv.setText("退出");

            // The item at position must be a ParentInfoBean here; any other object makes this cast
            // throw.
            GroupEntryManagermentBean.ParentInfoBean data = (GroupEntryManagermentBean.ParentInfoBean) getItem(position);

            // The default head drawable is shown while the logo loads and stays if loading fails.
            Glide.with(mContext)
                    .load(data.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarIv);

            holder.titleTv.setText(data.getOrgnize_name());

        } else {

            holder.buttonTv.setText("解除");
            // In this branch the item must be a ChildInfoBean for the cast to succeed.
            GroupEntryManagermentBean.ChildInfoBean data = (GroupEntryManagermentBean.ChildInfoBean) getItem(position);

            Glide.with(mContext)
                    .load(data.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarIv);

            holder.titleTv.setText(data.getOrgnize_name());


        }

        return convertView;
    }

    /**
     * Holds the row's views between getView calls so they are looked up once per inflated row.
     */
    private class ItemViewHolder {
        private ImageView avatarIv;
        private TextView titleTv;
        private TextView buttonTv;
    }
}
