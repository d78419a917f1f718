/*
 * Drives the grid cells of the "mine" page. Each cell shows a name, an optional icon and a count
 * badge, taken from parallel arrays of names and icon resource ids. Six counters are held as
 * fields, and each setter stores its value and redraws the whole grid. At bind time, badge() maps
 * a cell to a counter by its label text, so badges follow the labels passed in, not grid
 * positions. Counts above 99 show as "99+", and zero or less hides the badge.
 */
package com.belvirix.zzsh.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * "我的"页格子：订单（待付款/待发货/待收货/待评价/退款售后）或工具（视野/简历/关注/足迹/名片），带未读角标
 */
public class MineToolsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The length of mNames sets the cell count, and its text picks each cell's badge.
     */
    private String[] mNames;
    /**
     * Icon ids are matched to mNames by index, and the array may be null or shorter than mNames.
     */
    private int[] mRes;
    private int mOrderpayNum;
    private int mOrderfahuoNum;
    private int mOrdershouhuoNum;
    private int mOrderpingjiaNum;
    private int mOrdertuikuanNum;
    private int mResumeNum;

    public MineToolsAdapter(Context context, String[] names, int[] res) {
        this.mContext = context;
        this.mNames = names;
        this.mRes = res;
    }

    /**
     * Every setter triggers a full redraw, so setting five order counts redraws the grid five
     * times.
     */
    public void setmOrderpayNum(int num) {
        mOrderpayNum = num;
        notifyDataSetChanged();
    }

    public void setmOrderfahuoNum(int num) {
        mOrderfahuoNum = num;
        notifyDataSetChanged();
    }

    public void setmOrdershouhuoNum(int num) {
        mOrdershouhuoNum = num;
        notifyDataSetChanged();
    }

    public void setmOrderpingjiaNum(int num) {
        mOrderpingjiaNum = num;
        notifyDataSetChanged();
    }

    public void setmOrdertuikuanNum(int num) {
        mOrdertuikuanNum = num;
        notifyDataSetChanged();
    }

    public void setmResumeNum(int num) {
        mResumeNum = num;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null names array yields an empty grid.
        return mNames == null ? 0 : mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Labels are matched exactly, except refunds, which match any name beginning with "退款". For
     * example, "退款售后" gets the refund count, while a label such as "足迹" gets 0.
     */
    private int badge(int position) {
        String name = mNames[position];
        if ("待付款".equals(name)) {
            return mOrderpayNum;
        } else if ("待发货".equals(name)) {
            return mOrderfahuoNum;
        } else if ("待收货".equals(name)) {
            return mOrdershouhuoNum;
        } else if ("待评价".equals(name)) {
            return mOrderpingjiaNum;
        } else if (name != null && name.startsWith("退款")) {
            return mOrdertuikuanNum;
        } else if ("简历".equals(name)) {
            return mResumeNum;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_tools, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tools_name_tv)).setText(mNames[position]);
        // A cell whose position has no icon entry leaves its image view untouched.
        if (mRes != null && position < mRes.length) {
            ((ImageView) convertView.findViewById(R.id.tools_icon_iv)).setImageResource(mRes[position]);
        }
        TextView countTv = (TextView) convertView.findViewById(R.id.tools_count_tv);
        int count = badge(position);
        if (count > 0) {
            countTv.setVisibility(View.VISIBLE);
            // For example, 5 shows "5" and 120 shows "99+".
            countTv.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            // GONE makes an empty badge take no space in the cell.
            countTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
