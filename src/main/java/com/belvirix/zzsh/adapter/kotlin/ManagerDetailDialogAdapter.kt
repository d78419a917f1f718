/*
 * Binds title and value pairs for a company detail dialog. Text colour is chosen from the value
 * text: normal operation is blue, deleted is red, closed is orange, and anything else uses the
 * default font colour.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.CompanyManagerDetailSonBean
import com.belvirix.zzsh.extend.setTxColor
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ManagerDetailDialogAdapter(context: Context) : RecyclerViewAdapter<CompanyManagerDetailSonBean>(context, R.layout.litem_company_manager_detail) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: CompanyManagerDetailSonBean?) {
        viewHolder?.setText(R.id.titleTv, item?.title)
        val contentTv = viewHolder?.getView<TextView>(R.id.contentTv)
        // A null item or an unmatched value falls to the default colour. Each branch sets a
        // colour, so a recycled row never keeps the colour from its last bind.
        when (item?.name) {
            "正常运营" -> contentTv?.setTxColor(R.color.blue_txt)
            "已删除" -> contentTv?.setTxColor(R.color.red_txt)
            "已关闭" -> contentTv?.setTxColor(R.color.orange_txt)
            else -> contentTv?.setTxColor(R.color.font2)
        }
        viewHolder?.setText(R.id.contentTv, item?.name)
    }
}
