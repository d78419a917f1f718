/*
 * Turns a shared-item chat message into a card in the conversation list, a one-line summary, and a
 * tap that opens the matching detail screen. newView inflates the card layout, caches its child
 * views in a ViewHolder set as the view's tag, and builds the image options. bindView reads that
 * tag back to fill the card, so it depends on a view produced by newView. The context saved in
 * newView is also the one onItemClick later uses to start activities.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.CityNewsArticleDetailActivity;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;
import com.belvirix.zzsh.city.activity.CityShopDetailActivity;
import com.belvirix.zzsh.city.bean.NewsDeskBean;
import com.belvirix.zzsh.city.bean.StoreInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.activity.GoodsDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongShareMessage.class, showPortrait=true, showProgress=true, centerInHorizontal=false)
public class RongShareMessageProvider extends IContainerItemProvider.MessageProvider<RongShareMessage> {

    /**
     * Captured from the latest newView call and reused by onItemClick to build and start intents.
     */
    private Context mContext;

    /**
     * Rebuilt on every newView call; bindView passes it to the image loader so that loading,
     * failed and empty-URL images all show the default head icon, drawn with 10-pixel rounded
     * corners.
     */
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public View newView(Context mContext, ViewGroup group) {
        this.mContext = mContext;
        // Inflated with a null parent, so the inflater does not apply the layout root's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.de_customize_message_share, null);
        ViewHolder holder = new ViewHolder();
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.titleTv = (TextView) view.findViewById(R.id.des_tv);
        holder.headIv = (ImageView) view.findViewById(R.id.head_iv);
        holder.view = view.findViewById(R.id.rc_layout);
        // The holder tag lets bindView reach the child views of a recycled view without repeating
        // the findViewById lookups.
        view.setTag(holder);

        //图片选项配置
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        return view;
    }

    @Override
    public void bindView(View view, int i, RongShareMessage rongShareMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder)view.getTag();
        // Outgoing messages get the right-side card background and all other directions get the
        // left-side one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.view.setBackgroundResource(R.drawable.rong_name_card_right_bg);
        } else {
            holder.view.setBackgroundResource(R.drawable.rong_name_card_left_bg);
        }
        // The title is shown in the view bound to des_tv and the content in the one bound to
        // name_tv.
        holder.titleTv.setText(rongShareMessage.getShareTitle());
        holder.nameTv.setText(rongShareMessage.getShareContent());

        ImageLoader.getInstance().displayImage(rongShareMessage.getImgUrl(), holder.headIv, mDisplayImageOptions);
    }

    @Override
    public Spannable getContentSummary(RongShareMessage data) {
        // A sender ID equal to the stored user ID yields "你分享了: " plus the title. Any other sender
        // ID, including null, yields "向你分享了: " plus the title.
        if(data.getSendId()!=null && data.getSendId().equals(DaoSharedPreferences.getInstance().getUserId())){
            return new SpannableString("你分享了: " + data.getShareTitle());
        }else{
            return new SpannableString("向你分享了: " + data.getShareTitle());
        }
    }

    @Override
    public void onItemClick(View view, int i, RongShareMessage rongShareMessage, UIMessage uiMessage) {
        // Stays null for any type code other than "0" to "5", so the final check skips the launch.
        Intent mIntent = null;
        // type is a string code, and a null type opens nothing: "0" goods, "1" shop, "2" company card, "3"
        // company page, "4" news desk, "5" article.
        if (rongShareMessage.getType() == null) {
            return;
        }
        if(rongShareMessage.getType().equals("0")){//商品
            mIntent = new Intent(mContext, GoodsDetailActivity.class);
            mIntent.putExtra("extra:goods_id", rongShareMessage.getId());
        } else if(rongShareMessage.getType().equals("1")){//店铺
            mIntent = new Intent(mContext, CityShopDetailActivity.class);
            // The shop screen receives a StoreInfo built only from the message, with the ID, the
            // title as store name and the content as address.
            StoreInfo item = new StoreInfo();
            item.store_id = rongShareMessage.getId();
            item.store_name = rongShareMessage.getShareTitle();
            item.address = rongShareMessage.getShareContent();
            mIntent.putExtra("extra:shop_item", item);
        } else if(rongShareMessage.getType().equals("2")){//企业名片
            mIntent = new Intent(mContext, CityCompanyDetailActivity.class);
            // Codes "2" and "3" build the same MyShopsBean and open the same company screen.
            MyShopsBean item = new MyShopsBean();
            item.storeId = rongShareMessage.getId();
            item.name = rongShareMessage.getShareTitle();
            item.address = rongShareMessage.getShareContent();
            mIntent.putExtra("extra:shop_item", item);
        } else if(rongShareMessage.getType().equals("3")){
            mIntent = new Intent(mContext, CityCompanyDetailActivity.class);
            MyShopsBean item = new MyShopsBean();
            item.storeId = rongShareMessage.getId();
            item.name = rongShareMessage.getShareTitle();
            item.address = rongShareMessage.getShareContent();
            mIntent.putExtra("extra:shop_item", item);
        } else if(rongShareMessage.getType().equals("4")){
            mIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
            NewsDeskBean item = new NewsDeskBean();
            item.news_id = rongShareMessage.getId();
            item.news_name = rongShareMessage.getShareTitle();
            // The news ID is sent both as its own extra and inside the bean.
            mIntent.putExtra("extra:news_id", rongShareMessage.getId());
            mIntent.putExtra("extra:bean", item);
        } else if(rongShareMessage.getType().equals("5")){
            mIntent = new Intent(mContext, CityNewsArticleDetailActivity.class);
            mIntent.putExtra("extra:article_id", rongShareMessage.getId());
        }

        if (mIntent != null) {
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RongShareMessage rongShareMessage, UIMessage uiMessage) {

    }

    /**
     * Caches the card's child views; view is the rc_layout container whose background bindView
     * switches by message direction.
     */
    class ViewHolder{
        ImageView headIv;
        TextView nameTv, titleTv;
        View view;
    }
}
