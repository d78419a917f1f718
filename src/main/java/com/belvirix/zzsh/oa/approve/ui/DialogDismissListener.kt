/*
 * Shared dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface, i: Int) {
    dialogInterface.dismiss()
  }
}
