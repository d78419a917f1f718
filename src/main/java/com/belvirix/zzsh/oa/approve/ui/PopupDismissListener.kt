/*
 * Popup dismiss listener whose onDismiss does nothing when the popup closes.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.widget.PopupWindow

object PopupDismissListener : PopupWindow.OnDismissListener {
  override fun onDismiss() {}
}
