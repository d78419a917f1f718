/*
 * Fills an adapter view from a list of labels, pairing each position with a fixed icon and showing
 * a new-message badge on the first entry only. Row views are recycled through a ViewHolder kept in
 * the view's tag. setnewmsg updates the badge by redrawing every row.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

import java.util.List;

public class MainMenuAdapter extends BaseAbsAdapter<String> {

    /**
     * Icons match labels by index, so the data source may hold at most five labels; a sixth throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mHomeIcons = {
            R.drawable.main_tongxunlu_icon,
            R.drawable.main_qunliao_icon,
            R.drawable.main_shouqian_icon,
            R.drawable.main_saoyisao_icon,
            R.drawable.main_mingpian_icon};

    private String newmsgnum;//新消息的数量--
    public MainMenuAdapter(Context context) {
        super(context);
    }

    public void setnewmsg(String newmsgnum) {
        this.newmsgnum = newmsgnum;
        notifyDataSetChanged();
    }
    private class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv, msgtv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; reused rows get them back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            holder.itemImg = ((ImageView) convertView.findViewById(R.id.img));
            holder.itemTv = ((TextView) convertView.findViewById(R.id.text));
            holder.msgtv = (TextView) convertView.findViewById(R.id.new_msg_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<String> menuText = getDataSource();

        holder.itemImg.setImageResource(mHomeIcons[position]);
        holder.itemTv.setText(menuText.get(position));

        //设置消息的提醒数量
        if (!TextUtils.isEmpty(newmsgnum) && position == 0) {
            holder.msgtv.setText(newmsgnum);
            holder.msgtv.setVisibility(View.VISIBLE);
        } else {
            holder.msgtv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
