/*
 * Lists PeopleRecordListBean rows, each with a circular avatar, a name, a remark and a time,
 * reusing rows through a tag-held ViewHolder. When type is 2 the time string is shown as given.
 * Any other type, including the default 3, formats it through OATimeUtils as yyyy-MM-dd HH:mm.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class OAPeopleRecordListAdapter extends BaseAbsAdapter<PeopleRecordListBean> {
    /**
     * Selects how the time is shown in getView; only the value 2 leaves it unformatted.
     */
    private int type = 3;
    private boolean isempty;
    private boolean isshowtimeformat = false;

    public OAPeopleRecordListAdapter(Context context) {
        super(context);
    }

    public void setshowtimeformat(boolean format) {
        isshowtimeformat = format;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_oa_people_record, null);
            viewHolder.headicon = (ImageView) view.findViewById(R.id.people_head_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.people_name_tv);
            viewHolder.time = (TextView) view.findViewById(R.id.people_time_tv);
            viewHolder.tipstv = (TextView) view.findViewById(R.id.people_tips_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PeopleRecordListBean bean = getItem(i);
        viewHolder.name.setText(bean.getName());
        viewHolder.tipstv.setText(bean.getRemark());
        // Type 2 displays getTime() as it is; every other value passes it to OATimeUtils.getTime
        // with the pattern yyyy-MM-dd HH:mm.
        if (type == 2)
            viewHolder.time.setText(bean.getTime());
        else viewHolder.time.setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd HH:mm"));
        // The avatar is cropped to a circle, and the default head is shown while loading and when
        // loading fails.
        Glide.with(mContext).load(bean.getAvatar())
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic)
                .into(viewHolder.headicon);
        return view;
    }

    class ViewHolder {
        private ImageView headicon;
        private TextView name;
        private TextView time;
        private TextView tipstv;
    }
}
