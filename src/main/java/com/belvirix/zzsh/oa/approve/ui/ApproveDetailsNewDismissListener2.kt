/*
 * Dialog button listener that only closes the dialog it was clicked in; a null dialog throws.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.DialogInterface

 internal object ApproveDetailsNewDismissListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
