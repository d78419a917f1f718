/*
 * Shows settled-in organizations with logo, name and service type text. mStatus, set through
 * setStatus, decides for every row whether the exit and change-info buttons appear. Those buttons
 * share the constructor's listener and carry the row's Data as their tag.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.SettledInStatusBean
import com.belvirix.zzsh.utils.LogHupa
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SettledInStatusAdapter(context: Context?, var onClickListener: View.OnClickListener?) : RecyclerViewAdapter<SettledInStatusBean.Data>(context, R.layout.litem_settled_in_status) {

    /**
     * Defaults to 0, which matches neither branch, so button visibility stays as the layout or an
     * earlier bind set it.
     */
    var mStatus: Int = 0

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: SettledInStatusBean.Data) {
        setImageSrc(viewHolder, R.id.logoImg, item.logo)
        viewHolder.setText(R.id.organNameTv, item.companyName)
        val exitTv = viewHolder.getView(R.id.exitTv) as TextView
        val changeInfoTv: TextView = viewHolder.getView(R.id.changeInfoTv) as TextView
        //状态为2时显示退出和修改信息按钮，为1时隐藏
        if (mStatus == 2) {
            exitTv.visibility = View.VISIBLE
            exitTv.setOnClickListener(onClickListener)
            exitTv.tag = item
            changeInfoTv.visibility = View.VISIBLE
            changeInfoTv.setOnClickListener(onClickListener)
            changeInfoTv.tag = item
        } else if (mStatus == 1) {
            exitTv.visibility = View.GONE
            changeInfoTv.visibility = View.GONE
        }

        viewHolder.setText(R.id.addressInfoTv, item.serviceTypeText)


        // Logs the service type text by reading it back from the view.
        LogHupa.eLogHupa((viewHolder.getView(R.id.addressInfoTv) as TextView).text.toString())

    }

    /**
     * Nothing here rebinds rows already on screen, so the caller must refresh the adapter before a
     * new status shows.
     */
    fun setStatus(status: Int) {
        this.mStatus = status
    }



}
