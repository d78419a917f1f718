/*
 * A shared negative-button handler that only dismisses the dialog it is attached to.
 */
package com.belvirix.zzsh.fragment

import android.content.DialogInterface

object HPHNewPageCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
