/*
 * Feeds a grid of function entries, each a name and an icon taken from two parallel lists at the
 * same index. getView inflates either a default item layout or the layout ID passed to the second
 * constructor. It then finds the cell's text and image through BaseViewHolder, which caches child
 * views in the cell's tag. For the HR layout, entries after the ninth are drawn in a grey text
 * colour.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

public class ArchivesGVAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mFunctionNames;
    /**
     * Must hold at least as many entries as the name list, because the count comes from the names
     * alone and each position reads both lists.
     */
    private List<Integer> mFunctionRes = new ArrayList<>();
    /**
     * Layout resource for each cell; the shorter constructor leaves it at 0, which selects the
     * default item layout.
     */
    private int mlyID;


    public ArchivesGVAdapter(Context mContext, List<String> mFunctionNames, List<Integer> mFunctionRes) {
        this.mContext = mContext;
        this.mFunctionNames = mFunctionNames;
        this.mFunctionRes = mFunctionRes;
    }

    public ArchivesGVAdapter(Context mContext, List<String> mFunctionNames, List<Integer> mFunctionRes,
                             int mlyID) {
        this.mContext = mContext;
        this.mFunctionNames = mFunctionNames;
        this.mFunctionRes = mFunctionRes;
        this.mlyID = mlyID;
    }

    @Override
    public int getCount() {
        return mFunctionNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list element.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            if (mlyID == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_oa_archives, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(mlyID, parent, false);
            }
        }

        TextView tv_item = BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView iv_item = BaseViewHolder.get(convertView, R.id.iv_item);

        tv_item.setText(mFunctionNames.get(position));
        iv_item.setImageResource(mFunctionRes.get(position));

        // Positions 0 to 8 use the normal text colour and positions 9 onward the grey one, e.g.
        // position 9 is grey; other layouts keep the colour their layout declares.
        if (mlyID == R.layout.item_oa_archives_hr) {
            if (position > 8) {
                tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.commo_grey_color));
            } else {
                tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.commo_text_color));
            }

        }
        return convertView;
    }


    /**
     * Caches child views in a SparseArray stored as the view's tag
     */
    public static class BaseViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The tag is expected to be this cache or null, so a view passed here must not carry
            // any other tag object.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();

            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);

            // Each ID is looked up with findViewById only until a view is found; after that it is
            // served from the cache.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }

            return (T) childView;
        }

    }
}
