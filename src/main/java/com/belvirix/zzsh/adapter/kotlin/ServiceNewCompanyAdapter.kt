/*
 * Lays out service company cards in two equal columns. Each bind sizes the card and a square logo
 * from the screen width, then fills in the store name, description and logo.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.support.v7.widget.CardView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.library.utils.ScreenUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.ServiceCompanyBean
import com.belvirix.zzsh.utils.SizeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ServiceNewCompanyAdapter(context: Context) : RecyclerViewAdapter<ServiceCompanyBean>(context, R.layout.item_service_company_new) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: ServiceCompanyBean) {
        // Screen width minus 40dp, halved. For example, 1080px at 3x density gives (1080 − 120) /
        // 2 = 480px per card.
        val itemWidth = (ScreenUtil.getInstance().screenWidth - SizeUtils.dp2px(mContext,40f)) / 2
        val margin = SizeUtils.dp2px(mContext,5f)
        // -2 is WRAP_CONTENT, so the card's height follows its content while its width stays
        // fixed.
        val layoutParams  = FrameLayout.LayoutParams(itemWidth,-2)
        layoutParams.setMargins(0,margin,0,margin)
        val cardView: CardView = viewHolder.getView(R.id.cardView) as CardView
        cardView.layoutParams = layoutParams

        // Width and height are the same value, so the image is a square as wide as the card.
        val layoutParams1 = RelativeLayout.LayoutParams(itemWidth,itemWidth)
        val imgView = viewHolder.getView(R.id.imgView) as ImageView
        imgView.layoutParams = layoutParams1
        viewHolder.setText(R.id.store_name, item.store_name)
        viewHolder.setText(R.id.contentTv, item.description)
        setImageSrc(imgView,item.logo)
    }

}
