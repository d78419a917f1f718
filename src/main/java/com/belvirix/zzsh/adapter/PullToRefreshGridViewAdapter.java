/*
 * Binds Favorite goods into grid cells that show the image, name and price, and hides the
 * original-price, sales and shop-name views. Tapping the image adds one unit of that goods to the
 * cart through AddCartBiz and reports the result in a toast. The item added is read from the image
 * view's tag at click time, so it is always whichever item the cell was last bound to.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.biz.AddCartBiz;
import com.belvirix.zzsh.shop.bean.Goods;

import java.util.ArrayList;

public class PullToRefreshGridViewAdapter extends BaseAbsAdapter<Favorite> {

    private AddCartBiz mAddCartBiz;
    private ImageLoader mImageLoader;

    public PullToRefreshGridViewAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Favorite map = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pulltorefresh_gridview_adapter, null);
            holder.logoIv = (ImageView)convertView.findViewById(R.id.logo_iv) ;
            holder.nameTv = (TextView)convertView.findViewById(R.id.name_tv);
            holder.realCostTv = (TextView)convertView.findViewById(R.id.real_tv);
            holder.originalCostTv = (TextView)convertView.findViewById(R.id.original_tv);
            holder.salesNumTv = (TextView)convertView.findViewById(R.id.sales_tv);
            holder.shopNameTv = (TextView)convertView.findViewById(R.id.shop_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to the default image first, so a recycled cell starts from the placeholder rather
        // than the previous item's picture.
        holder.logoIv.setImageResource(R.drawable.com_default_head_ic);

        mImageLoader.DisplayImage(map.goods_pic, holder.logoIv, null, false, true);
        holder.nameTv.setText(map.goods_name);
        holder.realCostTv.setText("¥ " + map.goods_price);
        // All three views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.originalCostTv.setVisibility(View.GONE);
        holder.salesNumTv.setVisibility(View.GONE);
        holder.shopNameTv.setVisibility(View.GONE);

        // The tag holds this row's Favorite, so the click handler below reads the item currently
        // bound to the cell rather than a captured one.
        holder.logoIv.setTag(map);
        holder.logoIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new AddCartBiz and stores it in mAddCartBiz, so the field
                // refers only to the most recent request.
                mAddCartBiz = new AddCartBiz(new AddCartBiz.OnAddCartListener() {

                    @Override
                    public void onAddSuccess() {
                        ToastUtil.show(mContext, "加入购物车成功~");
                    }

                    @Override
                    public void onAddFail(String msg, int errorCode) {
                        ToastUtil.show(mContext, msg);
                    }
                });
                // The request takes a list; here it holds one Goods with goods_num 1, so each tap
                // adds a single unit.
                ArrayList<Goods> goodsList = new ArrayList<Goods>();
                Goods goods = new Goods();
                Favorite fav = (Favorite)v.getTag();
                goods.goods_id = fav.goods_id;
                goods.goods_num = 1;
                goodsList.add(goods);
                mAddCartBiz.request(goodsList);
            }
        });

        return convertView;
    }

    public class ViewHolder{
        public ImageView logoIv;
        public TextView nameTv;
        public TextView shopNameTv;
        public TextView realCostTv;
        public TextView originalCostTv;
        public TextView salesNumTv;
    }
}
