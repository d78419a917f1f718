/*
 * Binds the child permissions inside one group row: an icon, a name, and a checkmark that is shown
 * only in selection mode. The drawable is chosen from each item's flag. JobPermissionAdapter owns
 * the selection logic and sets this adapter's mode.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class JobPermissionSonAdapter(context: Context) : RecyclerViewAdapter<OAPermissionListBean>(context, R.layout.litem_job_permission_son) {
    private var isNeedSelect = false

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAPermissionListBean?) {
        setImageSrc(viewHolder, R.id.permissionImg, item?.logo_img)
        val permissionNameTv = viewHolder?.getView<TextView>(R.id.permissionNameTv)
        permissionNameTv?.text = item?.name
        val selectImg = viewHolder?.getView<ImageView>(R.id.selectImg)
        // INVISIBLE keeps the row layout stable when selection mode is off.
        selectImg?.visibility = if (isNeedSelect) View.VISIBLE else View.INVISIBLE
        if (isNeedSelect) {
            // A null item counts as unselected because the comparison with true fails.
            setImageSrcById(selectImg, if (item?.isselect == true) R.drawable.permission_dagoulan else R.drawable.permission_dagouhui)
        }

    }

    /**
     * Only stores the flag and does not refresh the list, so callers set it before adding data.
     */
    fun setIsNeedSelect(isNeedSelect: Boolean=false) {
        this.isNeedSelect = isNeedSelect
    }
}
