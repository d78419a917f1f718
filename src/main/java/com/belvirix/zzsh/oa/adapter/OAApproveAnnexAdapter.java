/*
 * Backs the attachment list used when publishing an approval, where one slot acts as an "添加" (add)
 * tile. While the list holds fewer than five entries, its last position is drawn as that tile.
 * Other positions show the attachment name with a delete icon. Taps are forwarded to the
 * onAnnexListener set through setOnAnnexListener: the picture asks to add an attachment and the
 * delete icon asks to remove the row.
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
import com.belvirix.zzsh.oa.bean.OAAnnexBean;

/**
 * @Package com.belvirix.zzsh.oa.adapter * 
 * @Description 发布审批附件
 * 
 */
public class OAApproveAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {

    private onAnnexListener mOnAnnexListener;

    public OAApproveAnnexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_add_annex, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.item_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty data source sets the add tile's look: no delete icon, the attachment icon and
        // the "添加" label.
        if (null == getDataSource() || 0 == getDataSource().size()) {
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_annex);
            holder.text.setText("添加");
        }
        // Example: with 3 entries, position 2 draws as the add tile and positions 0 and 1 show
        // names. With 5 entries no tile appears, and all five show names with delete.
        if (position == getDataSource().size() - 1 && getDataSource().size() < 5) {
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_annex);
            holder.text.setText("添加");
        } else {
            // The bean at this position supplies the name, and a null name shows as blank text.
            OAAnnexBean bean = getDataSource().get(position);
            holder.delete.setVisibility(View.VISIBLE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        }

        // Attached to every row's picture, so tapping an attachment row's icon also calls
        // onAddAnnex, not only the add tile.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnAnnexListener) {
                    mOnAnnexListener.onAddAnnex();
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnAnnexListener) {
                    // The bound position is sent so the owner can drop that entry from the data
                    // source and refresh.
                    mOnAnnexListener.onRemoveAnnex(position);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView picture;
        private ImageView delete;
        private TextView text;
    }

    public interface onAnnexListener {
        void onAddAnnex();

        void onRemoveAnnex(int position);
    }

    public void setOnAnnexListener(onAnnexListener mOnAnnexListener) {
        this.mOnAnnexListener = mOnAnnexListener;
    }
}
