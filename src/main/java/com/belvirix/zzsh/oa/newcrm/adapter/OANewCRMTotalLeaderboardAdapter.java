package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.GlideUtil;

import java.lang.reflect.Method;

/**
 * The first places of a ranking (tasks, turnover...), one cell each: place, avatar, name and the
 * figure. Rank rows of different modules share it, so the shown values are read by their getter
 * names (member_name / name, avatar / member_avatar, and the first of the figure getters present);
 * an empty bean shows an empty place.
 */
public class OANewCRMTotalLeaderboardAdapter<T> extends BaseAbsAdapter<T> {

    private static final String[] NAME = {"getMember_name", "getName", "getTracker_name"};
    private static final String[] AVATAR = {"getAvatar", "getMember_avatar"};
    private static final String[] FIGURE = {"getAmount", "getSum_amount", "getNum", "getCount_num", "getScore", "getTotal"};

    public OANewCRMTotalLeaderboardAdapter(Context context) {
        super(context);
    }

    private static String read(Object bean, String[] getters) {
        if (bean == null) return "";
        for (String name : getters) {
            try {
                Method method = bean.getClass().getMethod(name);
                Object value = method.invoke(bean);
                if (value != null) return String.valueOf(value);
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_crm_leaderboard, parent, false);
        }
        T bean = getItem(position);
        String name = read(bean, NAME);
        ((TextView) convertView.findViewById(R.id.leaderboard_rank_tv)).setText("NO." + (position + 1));
        ((TextView) convertView.findViewById(R.id.leaderboard_name_tv)).setText(TextUtils.isEmpty(name) ? "暂无" : name);
        ((TextView) convertView.findViewById(R.id.leaderboard_value_tv)).setText(read(bean, FIGURE));
        ImageView head = (ImageView) convertView.findViewById(R.id.leaderboard_head_iv);
        String avatar = read(bean, AVATAR);
        if (TextUtils.isEmpty(avatar)) {
            head.setImageResource(R.drawable.com_default_head_ic);
        } else {
            GlideUtil.load(mContext, avatar, head);
        }
        return convertView;
    }
}
