/*
 * Binds company or store records into rows that show a logo, the store name and a creation-time
 * line. Every field is read through safe calls, so a null item or holder leaves the row unset
 * rather than failing.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.CompanyManagerDetailBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class CompanyManagerAdapter(context: Context) : RecyclerViewAdapter<CompanyManagerDetailBean>(context, R.layout.litem_company_manager) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: CompanyManagerDetailBean?) {
        setImageSrc(viewHolder, R.id.headImg, item?.logo)
        viewHolder?.setText(R.id.headNameTv, item?.storeName)
        // addTime is appended unformatted after the fixed creation-time label, so whatever text
        // the record carries is shown as is.
        viewHolder?.setText(R.id.createTimeTv, "创建时间：" + item?.addTime)
    }
}
