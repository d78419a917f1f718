/*
 * Drives a grid of workbench modules. Each cell shows a name from the names array and, where the
 * icon array reaches that index, the icon at the same position. A red-dot tag appears when the
 * message bean reports a positive count for that module. Counts arrive through setMessageBean,
 * which refreshes the grid; until then every dot is hidden. Modules are matched by display label,
 * so only names equal to the labels in newCount can ever show a dot.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;

/**
 * 工作台模块格子: name and icon of each module; modules with news get a red dot
 */
public class MyDiscoverAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mNames;
    private final int[] mRes;
    /**
     * Null until the first setMessageBean call, and newCount treats null as no news for every
     * module.
     */
    private OAHomeNoticationMessageBean mMessageBean;

    public MyDiscoverAdapter(Context context, String[] names, int[] res) {
        mContext = context;
        mNames = names;
        mRes = res;
    }

    public void setMessageBean(OAHomeNoticationMessageBean messageBean) {
        mMessageBean = messageBean;
        // Rebinds the visible cells so the dots follow the new counts at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_discover, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.my_discover_name_tv)).setText(mNames[position]);
        // The icon array may be absent or shorter than the names; cells past its end get no icon
        // set here.
        if (mRes != null && position < mRes.length) {
            ((ImageView) convertView.findViewById(R.id.my_discover_icon_iv)).setImageResource(mRes[position]);
        }
        // GONE removes the dot from the layout. For example, an approve count of 3 on the approval
        // hall label shows the dot, while 0 or a negative count hides it.
        convertView.findViewById(R.id.my_discover_tag_iv).setVisibility(newCount(mNames[position]) > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Maps a module label to its count in the message bean by exact string match. A missing bean
     * or an unlisted label gives 0.
     */
    private int newCount(String name) {
        if (mMessageBean == null) {
            return 0;
        }
        switch (name) {
            case "审批大厅":
                return mMessageBean.getApprove();
            case "任务大厅":
                return mMessageBean.getTask();
            case "日志大厅":
                return mMessageBean.getLog();
            case "公告":
                return mMessageBean.getNotice();
            case "会议":
                return mMessageBean.getMeeting();
            case "投票":
                return mMessageBean.getVote();
            case "名册":
                return mMessageBean.getRoster();
            case "客户":
                return mMessageBean.getCustomer();
            default:
                return 0;
        }
    }
}
