/*
 * Handles the confirm button of the delete dialog. It sends a delete request for the item's mid
 * through DeleMomentBiz. On success it reloads the owning fragment's list and shows a toast; on
 * failure it shows the server message. The dialog is dismissed as soon as the request is sent,
 * without waiting for the reply.
 */
package com.belvirix.zzsh.fragment

import android.content.DialogInterface

import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.biz.DeleMomentBiz
import com.belvirix.zzsh.utils.ToastUtil

class HPHNewPageDeleteDialogListener(private val owner: HPHNewPageDeleteOnClickListener, private val dataType: Int, private val item: KnowHotBoWenBean?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DeleMomentBiz(object : DeleMomentBiz.OnDeleListener {
            override fun onSetSuccess(response: String) {
                // Only data types 4 and 5 trigger a reload; any other type just gets the toast.
                when (dataType) {
                    4 -> owner.fragment.getRMList(4)
                    5 -> owner.fragment.getRMList(5)
                }
                ToastUtil.show(owner.fragment.activity, "删除成功")
            }

            override fun onSetFail(msg: String, responseCode: Int) {
                ToastUtil.show(owner.fragment.activity, msg)
            }
        }).request(item!!.mid)
        dialog!!.dismiss()
    }
}
