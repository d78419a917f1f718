/*
 * Renders several home-page lists (announcements, events, policies, meetings, votes and articles)
 * in one row layout of title, time and a new marker. The adapter is generic, and getView chooses
 * how to display each item by checking its runtime class, so one instance can serve any of these
 * lists. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.shop.bean.Article;

public class OAhomecommentListAdapter<T> extends BaseAbsAdapter<T> {

    private boolean isshowtimeformat = false;

    public OAhomecommentListAdapter(Context context) {
        super(context);

    }

    public void setshowtimeformat(boolean isshowtimeformat) {
        this.isshowtimeformat = isshowtimeformat;
    }

    private boolean isempty;

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_home_comment, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_title_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.newstag = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The branches are tested in order and the first matching type wins; an item that matches
        // none of them leaves the recycled row's previous text in place.
        if (getItem(position) instanceof OAAnnouncementListBean.Data) {
            OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data) getItem(position);
            holder.name.setText(data.title);
            holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
            // An is_new value of 1 shows the new marker; any other value hides it with INVISIBLE,
            // which keeps the marker's space in the row.
            holder.newstag.setVisibility(data.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (getItem(position) instanceof OAEventsListBean) {
            OAEventsListBean bean = (OAEventsListBean) getItem(position);
            holder.name.setText(bean.title);
            holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);

        } else if (getItem(position) instanceof OAPolicyListBean) {
            OAPolicyListBean bean = (OAPolicyListBean) getItem(position);
            holder.name.setText(bean.title);
            holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (getItem(position) instanceof OAMeetingListBean) {
            OAMeetingListBean bean = (OAMeetingListBean) getItem(position);
            holder.name.setText(bean.title);
            holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);

        } else if (getItem(position) instanceof OAVoteListBean) {
            OAVoteListBean bean = (OAVoteListBean) getItem(position);
            // Vote rows show the subject as the title and put the member name in the time field,
            // with no date formatting.
            holder.name.setText(bean.subject);
            holder.time.setText(bean.member_name);
            holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (getItem(position) instanceof Article) {
            final Article art = (Article) getItem(position);
            // Article rows use the article content as their title and the update time as their
            // date.
            holder.name.setText(art.article_content);
            holder.time.setText(OATimeUtils.getTime(art.update_time, "yyyy-MM-dd"));
            // Articles never show the marker, and GONE removes its space; the other branches set
            // the marker's visibility again, so a reused row is correct after its next bind.
            holder.newstag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three child views found at inflation so getView skips findViewById for recycled
     * rows.
     */
    class ViewHolder {
        private TextView name;
        private TextView time;

        private ImageView newstag;

    }
}
