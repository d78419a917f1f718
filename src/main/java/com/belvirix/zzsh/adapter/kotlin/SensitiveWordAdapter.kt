/*
 * Lists sensitive words with a delete control on each row. Every control shares the one listener
 * supplied by the caller and carries its own SensitiveWordBean as its tag, so the handler can read
 * the tag to know which word was tapped.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.SensitiveWordBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SensitiveWordAdapter(context: Context,private val onClickListener: View.OnClickListener) : RecyclerViewAdapter<SensitiveWordBean>(context, R.layout.litem_sensitive_word) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: SensitiveWordBean?) {
        viewHolder?.setText(R.id.wordTv, item?.word)
        val deleteTv: TextView? = viewHolder?.getView(R.id.deleteTv) as TextView?
        deleteTv?.tag = item
        deleteTv?.setOnClickListener(onClickListener)
    }
}
