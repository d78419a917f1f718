/*
 * Shows a prompt screen whose texts come from intent extras and whose behaviour depends on a type
 * extra: type 1 (TYPE_CREATE_COMPANY) offers to create a company or stop the prompt, and type 2
 * asks for a paid or a free company. initialize copies the extras into fields and sets the texts,
 * the logo and the link wording. onClick later reads the same typeValue to decide what each of the
 * three clickable views does. In type 2 the choice reaches the caller only through the result code
 * set before finish, so the caller must start this screen for a result.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import com.app.library.activity.BaseKtActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.app.App
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.extend.gone
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.extend.visible
import com.belvirix.zzsh.shop.activity.CompanyCreateActivity
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_custom_tip.*

class CustomTipActiivty : BaseKtActivity() {

    // Overwritten in initialize from the TYPE extra, which falls back to 0 when absent, so this
    // default of 2 does not reach onClick.
    private var typeValue = 2
    private var tipContent = ""
    private var title = ""
    private var content = ""
    // Optional label for nowSignBtn; when it is empty the layout's own text is kept.
    private var buttonTipContnet = ""

    companion object {
        /**样式1 **/
        const val TYPE_CREATE_COMPANY = 1
        /**
         * In this type the main button returns RESULT_CODE_CREATE_MONEY and the underlined link
         * returns RESULT_CODE_CREATE_FREE.
         */
        const val TYPE_CREATE_FREE_COMPANY = 2
        /** 创建免费公司 resultCode**/
        const val RESULT_CODE_CREATE_FREE = 2000
        /** 创建未付费公司 resultCode**/
        const val RESULT_CODE_CREATE_MONEY = 30000
    }

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_custom_tip)
    }

    override fun findView() {
        remindTxt?.text = content
        // Underlines the link text; the assignment replaces the paint's current flags instead of
        // adding to them.
        noRemindTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Only these three views are routed to onClick.
        setViewsOnClick(this, nowSignBtn, noRemindTv, cancel)
    }

    override fun initialize() {
        // Each string extra falls back to empty, so the length checks below skip it and keep the
        // layout's default text.
        tipContent = intent.getStringExtra(IntentConfig.TIP_CONTENT) ?: ""
        title = intent.getStringExtra(IntentConfig.TITLE) ?: ""
        typeValue = intent.getIntExtra(IntentConfig.TYPE, 0)
        content = intent.getStringExtra(IntentConfig.CONTENT) ?: ""
        buttonTipContnet = intent.getStringExtra(IntentConfig.BUTTON_TIP_CONTNET) ?: ""

        if (tipContent.length > 0) msgTipTv.text = tipContent

        // With no title the title row is hidden entirely instead of shown blank.
        if (title.length > 0) {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE
        } else {
            titleTv.visibility = View.GONE
        }
        if (content.length > 0) remindTxt.text = content
        if (buttonTipContnet.length > 0) nowSignBtn.text = buttonTipContnet

        // Lets long remind text scroll inside its own view.
        remindTxt.movementMethod = ScrollingMovementMethod.getInstance()
        // Type 1 gets the hello logo; every other value, including 0 from a missing extra, gets
        // the message logo.
        if (typeValue != TYPE_CREATE_COMPANY) {
            GlideUtil.loadXml(this, R.drawable.ico_msg_logo, mgsLogoImg)
        } else {
            GlideUtil.loadXml(this, R.drawable.ico_hello_logo, mgsLogoImg)
        }
        noRemindTv.visibility = View.VISIBLE
        // The cancel view exists only in type 1; in other types the link serves as the decline
        // choice.
        if (typeValue == TYPE_CREATE_COMPANY) {
            noRemindTv.text = "不再提醒"
            cancel.visible()
        } else {
            noRemindTv.text = "不了，我要创建免费公司"
            cancel.gone()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nowSignBtn -> {
                when (typeValue) {
                    TYPE_CREATE_COMPANY -> {
                        // Marks the prompt as dismissed on the App instance only; unlike the link
                        // below, nothing is written to SPUtils.
                        App.getInstance().isNotShowCreateCompany = true
                        val instance = DaoSharedPreferences.getInstance()
                        // Only an auth value of 1 opens CompanyCreateActivity; any other value
                        // shows a toast, and the screen closes in both cases.
                        if (instance.auth == 1) {
                            startActivity(Intent(this, CompanyCreateActivity::class.java))
                        } else {
                            toast(this, "请先实名认证")
                        }
                        finish()
                    }
                    TYPE_CREATE_FREE_COMPANY -> {
                        // The main button in type 2 reports 30000 to the caller.
                        setResult(RESULT_CODE_CREATE_MONEY)
                        finish()
                    }
                }
            }
            R.id.noRemindTv -> {
                when (typeValue) {
                    TYPE_CREATE_COMPANY -> {
                        // Stores the suppression through SPUtils under this key, not on the App
                        // instance.
                        SPUtils.put(this, "is_not_show_create_ecompany", true)
                        finish()
                    }
                    TYPE_CREATE_FREE_COMPANY -> {
                        // Declining in type 2 reports 2000 to the caller.
                        setResult(RESULT_CODE_CREATE_FREE)
                        finish()
                    }
                }
            }
            R.id.cancel -> {
                // Cancel sets the App flag only in type 1; in other types the view is hidden, so
                // it only closes the screen.
                if (typeValue == TYPE_CREATE_COMPANY) {
                    App.getInstance().isNotShowCreateCompany = true
                }
                finish()
            }
        }
    }
}
