/*
 * Binds each SettledCompayListBean.Data row to its company name and status text. The status code
 * picks the text's rounded background colour, and an expiry label shows only when isExpire is 1.
 */
package com.belvirix.zzsh.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.SettledCompayListBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SelectSettledInAdapter(context: Context) : RecyclerViewAdapter<SettledCompayListBean.Data>(context, R.layout.litem_select_settled_in) {


    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: SettledCompayListBean.Data) {
        viewHolder.setText(R.id.nameTv, item.companyName)
        val joinT = viewHolder.getView<TextView>(R.id.joinStatusTv)
        joinT.text = item.statusText
        val bHave = item.isExpire
        //用户身份过期的时候 显示过期文字
        if (bHave != null && bHave == 1) {
            val outTimeTv = viewHolder.getView<TextView>(R.id.out_time_tv)
            outTimeTv.visibility = View.VISIBLE
        } else {
            val outTimeTv = viewHolder.getView<TextView>(R.id.out_time_tv)
            outTimeTv.visibility = View.GONE
        }

        // A null status matches no branch below.
        val status = item.status

        // Codes outside 0–3 set no background, so a recycled view keeps whatever the previous row
        // set.
        when (status) {
            0 ->
                joinT.background = mContext.getDrawable(R.drawable.round_bg_gray_radio_5)
            1 ->
                joinT.background = mContext.getDrawable(R.drawable.round_bg_blue_radio_5)
            2 ->
                joinT.background = mContext.getDrawable(R.drawable.round_bg_red_radio_5)
            3 ->
                joinT.background = mContext.getDrawable(R.drawable.round_bg_orange_radio_5)
        }

    }
}
