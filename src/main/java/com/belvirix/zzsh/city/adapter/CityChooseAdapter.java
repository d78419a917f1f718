/*
 * Feeds a PinnedHeaderListView with cities, grouped by the first character of firstNamePy. A
 * section number is that character upper-cased and used as an int, so getSectionForPosition and
 * getPositionForSection together decide which row starts a group and shows its title. onScroll
 * passes the first visible row to the list view's configureHeaderView, and getPinnedHeaderState
 * and configurePinnedHeader decide and label the pinned title for a given row. Rows sharing a
 * first character must sit next to each other, or later rows of that character show no title.
 */
package com.belvirix.zzsh.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.City;
import com.belvirix.zzsh.city.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 城市选择列表：按 firstNamePy 分组，分组第一行显示组标题，标题固定在顶部
 */
public class CityChooseAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private Context mContext;
    /**
     * Kept as passed in; a null list counts as empty in getCount, but getItem and getView index it
     * directly.
     */
    private List<City> mList;

    public CityChooseAdapter(Context context, List<City> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public City getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_choose, parent, false);
            holder = new ViewHolder();
            holder.letterTv = (TextView) convertView.findViewById(R.id.letter_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = mList.get(position);
        // A row shows the title only if it is the first row of its section. Example: with keys a,
        // b, b, row 2 maps to 'B' (66), whose first row is 1, so row 2 hides its title.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.letterTv.setVisibility(View.VISIBLE);
            holder.letterTv.setText(sectionTitle(city.firstNamePy));
        } else {
            holder.letterTv.setVisibility(View.GONE);
        }
        holder.nameTv.setText(city.cityName);
        return convertView;
    }

    /**
     * '#' and '&' are group keys with fixed titles; any other key is upper-cased, and null gives
     * an empty title.
     */
    private static String sectionTitle(String letter) {
        if ("#".equals(letter)) {
            return "定位城市";
        }
        if ("&".equals(letter)) {
            return "热门城市";
        }
        return letter == null ? "" : letter.toUpperCase();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, so the first row whose key starts with that character wins; case is
        // ignored, and -1 means no row matches.
        for (int i = 0; i < getCount(); i++) {
            String letter = mList.get(i).firstNamePy;
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letter = mList.get(position).firstNamePy;
        // Null or empty keys map to 0, which getPositionForSection only matches for a key that
        // starts with the zero character, so such rows normally show no title.
        return (letter == null || letter.length() == 0) ? 0 : Character.toUpperCase(letter.charAt(0));
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // A negative position or an empty list hides the pinned header.
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int next = position + 1;
        // If the next row starts another section, the current title is being pushed up, e.g. the
        // last 'A' row at the top with a 'B' row after it; the list's last row stays VISIBLE.
        if (next < getCount() && getSectionForPosition(next) != getSectionForPosition(position)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        // If the header has no header_tv, the header itself is used when it is a TextView, or a
        // new title is built inside it when it is an empty ViewGroup.
        TextView title = (TextView) header.findViewById(R.id.header_tv);
        if (title == null && header instanceof TextView) {
            title = (TextView) header;
        } else if (title == null && header instanceof ViewGroup && ((ViewGroup) header).getChildCount() == 0) {
            title = new TextView(mContext);
            // The id lets later calls find this view, so it is added only once.
            title.setId(R.id.header_tv);
            // 8dp in pixels; at density 2.0, pad is 16, giving 32px left, 8px top and bottom, and
            // 16px right.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            title.setPadding(pad * 2, pad / 2, pad, pad / 2);
            title.setBackgroundColor(0xFFF2F2F2);
            ((ViewGroup) header).addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (title != null) {
            title.setText(sectionTitle(mList.get(position).firstNamePy));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView gets its header refreshed.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    static class ViewHolder {
        TextView letterTv;
        TextView nameTv;
    }
}
