/*
 * Builds a loading dialog that shows a spinning image and a message and cannot be cancelled with
 * the back key.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belvirix.zzsh.R

object LoadingDialog {

    fun createLoadingDialog(context:Context?,msg:String?): Dialog {
        val inflater = LayoutInflater.from(context)
        //得到加载view
        val v = inflater.inflate(R.layout.loading_dialog, null)
        //加载布局
        val layout = v.findViewById<View>(R.id.dialog_view) as LinearLayout
        val spaceshipImage = v.findViewById<View>(R.id.img) as ImageView
        val tipTextView = v.findViewById<View>(R.id.tipTextView) as TextView
        //加载动画
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation)
        //使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation)
        tipTextView.text = msg
        //创建自定义样式dialog
        val loadingDialog = Dialog(context, R.style.loading_dialog)
        //是否可以按“返回键”消失
        loadingDialog.setCancelable(false)
        // Only the inflated dialog_view layout becomes the content, sized to fill the dialog
        // window.
        loadingDialog.setContentView(layout, LinearLayout.LayoutParams(//设置布局
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        // Returned unshown. The animation was started earlier, so it is already running when the
        // caller shows the dialog, and because cancel is off the caller must also dismiss it.
        return loadingDialog

    }
}
