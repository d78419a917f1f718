/*
 * Lists the given district names in item_district rows and colors the row at the chosen index dark
 * gray.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * @description:距离列表
 */
public class DistrictListAdapter extends BaseAdapter {

    private Context mContext;
    private final String[] mDistricts;
    /**
     * Position to highlight. A value outside 0 to length-1 highlights nothing.
     */
    private int mIndex;

    public DistrictListAdapter(Context context, String[] districts, int index) {
        mContext = context;
        mDistricts = districts;
        mIndex = index;
    }

    @Override
    public int getCount() {
        return mDistricts.length;
    }

    /**
     * getItem returns null and getItemId returns 0, so callers must read names from the array by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so rows that are not highlighted
        // always start with the layout's default color.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = new View(mContext);
        contentView = inflater.inflate(R.layout.item_district, null);
        TextView districtTV = (TextView)contentView.findViewById(R.id.district_name);
        districtTV.setText(mDistricts[position]);

        if (position == mIndex) {
            districtTV.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
        }
        return contentView;
    }
}
