/*
 * Backs a small popup menu of text entries, each row pairing the string at a position with the
 * drawable at the same position. The drawables live in mIcons, which is filled on the first bind
 * and kept for the adapter's lifetime.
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

public class OAWarehouseGoodsPopAdapter extends BaseAbsAdapter<String> {


    /**
     * Once filled it holds three drawable ids in the order added, and index 0 pairs with the first
     * menu string.
     */
    private List<Integer> mIcons = new ArrayList<>();


    public OAWarehouseGoodsPopAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
            holder.itemTv = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<String> list = getDataSource();

        // icons are filled once; each row picks the icon at its own position
        if (mIcons.isEmpty()) {
            mIcons.add(R.drawable.xiugaixiangqing_icon02);
            mIcons.add(R.drawable.delete_icon01);
            mIcons.add(R.drawable.share_icon01);
        }
        // mIcons.get(position) requires the data source to hold no more than three strings, and
        // the order of the strings decides which icon each entry gets.
        holder.itemImg.setImageResource(mIcons.get(position));
        holder.itemTv.setText(list.get(position));
        return convertView;
    }

    private class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv;
    }
}
