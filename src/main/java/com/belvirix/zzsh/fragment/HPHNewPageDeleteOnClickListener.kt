/*
 * Opens a confirmation dialog when an item's delete is tapped. The yes button gets a listener
 * holding this object, the data type and the bean, so it can reach the fragment to reload it.
 * Cancel only dismisses.
 */
package com.belvirix.zzsh.fragment

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.FirstListAdapter
import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.utils.CustomDialog

class HPHNewPageDeleteOnClickListener(val fragment: HPHNewPageFragment)
    : FirstListAdapter.DeleteOnClickListener {
    override fun deleteOnClick(bean: KnowHotBoWenBean?, position: Int, dataType: Int) {
        val deleDialog = CustomDialog.Builder(fragment.activity)
                .setMessage("确定要删除该条吗？")
                .setPositiveButton(R.string.yes, HPHNewPageDeleteDialogListener(this, dataType, bean))
                .setNegativeButton(R.string.cancel, HPHNewPageCancelListener)
                .create()
        deleDialog.show()
    }
}
