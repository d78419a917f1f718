/*
 * Binds a mixed list of NearbyCompanyBean, NearbyShopBean, NearbyNewsBean and
 * NearbyCameraBean.DevicelistBean items to rows that share one layout. The items live in an
 * internal ArrayList that setDataSource replaces. getView uses instanceof to find the item's
 * concrete type, which decides the fields that fill the icon, name and distance views. Each branch
 * loads the logo through Glide with a center crop followed by a rounded-corner transform, adds the
 * "以内" suffix to the distance when it is missing, and tints the row when the item is checked. Rows
 * are recycled through a Holder stored as the view's tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.NearbyCameraBean;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.bean.NearbyNewsBean;
import com.belvirix.zzsh.bean.NearbyShopBean;
import com.belvirix.zzsh.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailsAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Created when the adapter is built and then only cleared and refilled, never reassigned in
     * this class, so code here can treat it as non-null.
     */
    protected ArrayList<T> mDataSource = new ArrayList<>();

    public ExploreDetailsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0
                : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing, and a null item matches
        // none of the branches in getView.
        return mDataSource.size() <= position ? null : mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public List<T> getDataSource() {
        // Returns the live internal list, not a copy, so a caller that changes it must call
        // notifyDataSetChanged itself.
        return mDataSource;
    }

    public void setDataSource(List<T> list) {
        // Copies the elements into the internal list instead of keeping the caller's list, so
        // later edits to that list are not seen until it is passed in again. Passing null just
        // empties the adapter.
        mDataSource.clear();
        if (list != null) {
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        T bean = getItem(i);

        // A row is inflated only when there is no recycled view to reuse, and the Holder saved as
        // the tag lets later binds skip the findViewById lookups.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.adapter_explore_details, null);
            holder.headerIv = (ImageView) view.findViewById(R.id.iv_explore_details_item_icon);
            holder.nameTv = (TextView) view.findViewById(R.id.tv_explore_details_item_name);
            holder.distanceTv = (TextView) view.findViewById(R.id.tv_explore_details_item_distance);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Starts empty, so an item of any other type, or a null item, leaves the distance text
        // blank.
        String distance = "";
        if (bean instanceof NearbyCompanyBean) {
            Glide.with(mContext).load(((NearbyCompanyBean) bean).logo)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.headerIv);
            holder.nameTv.setText(((NearbyCompanyBean) bean).store_name);
            distance = ((NearbyCompanyBean) bean).distance;
            // The suffix is added only to a non-empty value that lacks it: "500m" becomes
            // "500m以内", while "1km以内" and an empty value are left unchanged.
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            // The background is set in both cases because the row may be a recycled view that
            // still carries the previous item's tint.
            if (((NearbyCompanyBean) bean).isChecked) {
                view.setBackgroundColor(Color.parseColor("#ebfbff"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        } else if (bean instanceof NearbyShopBean) {
            Glide.with(mContext).load(((NearbyShopBean) bean).logo)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.headerIv);
            holder.nameTv.setText(((NearbyShopBean) bean).store_name);
            distance = ((NearbyShopBean) bean).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyShopBean) bean).isChecked) {
                view.setBackgroundColor(Color.parseColor("#ebfbff"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        } else if (bean instanceof NearbyNewsBean) {
            Glide.with(mContext).load(((NearbyNewsBean) bean).logo)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.headerIv);
            holder.nameTv.setText(((NearbyNewsBean) bean).news_name);
            distance = ((NearbyNewsBean) bean).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyNewsBean) bean).isChecked) {
                view.setBackgroundColor(Color.parseColor("#ebfbff"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        } else if (bean instanceof NearbyCameraBean.DevicelistBean) {
            // Camera items supply their image through getPicx() and take their name from the first
            // entry of getCameraInfo(), so that list must hold at least one entry.
            Glide.with(mContext).load(((NearbyCameraBean.DevicelistBean) bean).getPicx())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.headerIv);
            holder.nameTv.setText(((NearbyCameraBean.DevicelistBean) bean).getCameraInfo().get(0).getSet_name());
            distance = ((NearbyCameraBean.DevicelistBean) bean).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyCameraBean.DevicelistBean) bean).isChecked) {
                view.setBackgroundColor(Color.parseColor("#ebfbff"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        }

        // Set once after the branches, using whatever value the matching branch computed.
        holder.distanceTv.setText(distance);

        return view;
    }

    private class Holder {
        private ImageView headerIv;
        private TextView nameTv;
        private TextView distanceTv;
    }

}
