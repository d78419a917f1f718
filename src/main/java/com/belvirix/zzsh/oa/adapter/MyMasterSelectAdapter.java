/*
 * Lists the user's shops, companies, news stations, organisations and homes for picking one,
 * marking the row whose id matches the selected bean. Each getView inflates a new row. The row
 * then gets an unread badge, a type tag, a closed tag, name, logo and address. Three setters
 * adjust rendering state: setmSelectBen refreshes the list at once, while setFlagBusy and
 * setIsShowMsg only affect rows bound afterwards.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

public class MyMasterSelectAdapter extends BaseAbsAdapter<MyShopsBean> {

    private ImageLoader mImageLoader;
    /**
     * Read in getView to choose the fourth DisplayImage argument for logo loads.
     */
    private boolean mBusy = false;
    /**
     * When false, the unread badge is hidden on every row regardless of the unread count.
     */
    private boolean isShowMsg = true;
    /**
     * Matched against each row by id; while null, no row gets the selection mark or a colour
     * change.
     */
    private MyShopsBean mSelectBen;

    public MyMasterSelectAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds and moves the mark to the new
     * selection.
     */
    public void setmSelectBen(MyShopsBean mSelectBen) {
        this.mSelectBen = mSelectBen;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; only rows built after this call see the new flag.
     */
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    public void setIsShowMsg(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyShopsBean data = getItem(position);

        // convertView is ignored and a new row is inflated every time, so no view state carries
        // over between rows.
        ViewHolder holder = new ViewHolder();

        convertView = mInflater.inflate(R.layout.my_master_selelct_item, null);

        holder.shopLogoIv = (ImageView) convertView.findViewById(R.id.shop_iv);

        holder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);

        holder.shopLocationTv = (TextView) convertView.findViewById(R.id.shop_location_tv);

        holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
        holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);

        //tag
        holder.shopMessageTag = (TextView) convertView.findViewById(R.id.shop_new_message_tag);

        holder.closedshoptag = (TextView) convertView.findViewById(R.id.closed_shop_tag);

        holder.mSelectiv = (ImageView) convertView.findViewById(R.id.selectBtn);

        String shopName = "";

        String shopLogo = "";

        String shopLocation = "";

        // A null item yields the freshly inflated layout with nothing bound.
        if (data != null) {

            // 消息tag
            if (isShowMsg) {
                // Badge shows only for unread above 0, for example unread 3 shows "3" and unread 0
                // hides it.
                holder.shopMessageTag.setVisibility(data.unread > 0 ? View.VISIBLE : View.GONE);
                holder.shopMessageTag.setText(String.valueOf(data.unread));
            } else {
                holder.shopMessageTag.setVisibility(View.GONE);
            }

            // Types 1 and 2 share the shop tag and news stations (type 0) hide the address but
            // keep its space. An unknown type, such as 5, sets only the default logo and leaves
            // the type tag as the layout has it.
            if (data.type == 1 || data.type == 2) {
                holder.type_tv.setText("店铺");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
                holder.shopLocationTv.setVisibility(View.VISIBLE);
            } else if (data.type == 3) {
                holder.type_tv.setText("公司");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
                holder.shopLocationTv.setVisibility(View.VISIBLE);
            } else if (data.type == 0) {
                holder.type_tv.setText("新闻台");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
                holder.shopLocationTv.setVisibility(View.INVISIBLE);
            } else if (data.type == 4) {
                holder.type_tv.setText("社会组织");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
                holder.shopLocationTv.setVisibility(View.VISIBLE);
            } else if (data.type == 6) {
                holder.type_tv.setText("家");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_home_bg);
                holder.shopLocationTv.setVisibility(View.VISIBLE);
            } else {
                holder.shopLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }

            // 是否有效
            if (!TextUtils.isEmpty(data.status)) {
                if (data.status.equals("1")) {
                    holder.closedshoptag.setVisibility(View.GONE);
                } else if (data.status.equals("0")) {
                    holder.closedshoptag.setVisibility(View.VISIBLE);
                } else if (data.status.equals("-1")) {
                    holder.closedshoptag.setVisibility(View.GONE);
                }
            } else {
                holder.statusTv.setVisibility(View.GONE);
                holder.closedshoptag.setVisibility(View.GONE);
            }

            // 昵称
            if (!TextUtils.isEmpty(data.name)) {
                shopName = data.name;
                holder.shopNameTv.setText(shopName);
            } else {
                holder.shopNameTv.setText(shopName);
            }

            // 图像
            if (!mBusy) {
                if (!TextUtils.isEmpty(data.logo)) {
                    shopLogo = data.logo;
                    mImageLoader.DisplayImage(shopLogo, holder.shopLogoIv, null, false, true);
                } else if (!TextUtils.isEmpty(data.pic_url)) {
                    shopLogo = data.pic_url;
                    mImageLoader.DisplayImage(shopLogo, holder.shopLogoIv, null, false, true);
                } else {
                    // With no image URL the default head is set as background, not as image
                    // source.
                    holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
                }

            } else {// 加载图片
                if (!TextUtils.isEmpty(data.logo)) {
                    shopLogo = data.logo;
                    mImageLoader.DisplayImage(shopLogo, holder.shopLogoIv, null, true, true);
                } else if (!TextUtils.isEmpty(data.pic_url)) {
                    shopLogo = data.pic_url;
                    mImageLoader.DisplayImage(shopLogo, holder.shopLogoIv, null, false, true);
                } else {
                    holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
                }
            }

            // 地址
            if (!TextUtils.isEmpty(data.address)) {
                shopLocation = data.address;
                holder.shopLocationTv.setText(shopLocation);
            } else {
                holder.shopLocationTv.setText(shopLocation);
            }
            // The selected row gets the check icon and blue name; every other row gets the icon
            // hidden and the title colour.
            if (mSelectBen != null) {
                if (data.id.equals(mSelectBen.id)) {
                    holder.mSelectiv.setVisibility(View.VISIBLE);
                    holder.shopNameTv.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                } else {
                    holder.mSelectiv.setVisibility(View.GONE);
                    holder.shopNameTv.setTextColor(mContext.getResources().getColor(R.color.title_color));
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {

        private ImageView shopLogoIv;// 商户、公司、家里的logo

        private TextView shopNameTv;// 商户、公司、家里名字TextView；

        private TextView shopLocationTv;// 商户、公司、家里地址

        public TextView statusTv;

        private TextView shopMessageTag;// 未读消息tag

        private TextView closedshoptag;

        public TextView type_tv;

        private ImageView mSelectiv;
    }
}
