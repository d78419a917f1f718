/*
 * Shows a consent screen whose paragraph embeds two tappable agreement titles; each title opens
 * ShopServiceAgreementActivity with a title extra and a url extra. Tapping agree stores true under
 * "first_login" through SPUtils and closes the screen, while refuse closes it without writing
 * anything. The layout set in onCreate must be in place before findView and initialize run,
 * because both use its views.
 */
package com.belvirix.zzsh.activity.yinsi

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity
import com.belvirix.zzsh.db.SPUtils
import kotlinx.android.synthetic.main.activity_privacy_first.*

class PrivacyAgreementDialogActivity : BaseActivity(), View.OnClickListener {
    private var yContent:String = ""
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_privacy_first)
        // The width fills the screen and the height wraps the text, so the screen shows as a
        // full-width panel instead of covering the whole window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun findView() {
        setViewsOnClick(this,refuse_tv, agree_tv)
    }

    override fun initialize() {
        // The paragraph is built by appending in this order: lead text, first link, "和", second
        // link, closing sentence.
        val styledText = SpannableStringBuilder("请您务必审慎阅读、充分理解“隐私服务协议”和“工作服务条款“各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要手机你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读")

        var clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This assigns the activity's own intent property, so getIntent returns this new
                // intent from then on.
                intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                intent.putExtra("extra:title", "示例协会隐私服务协议")
                intent.putExtra("extra:url", "Home/Paper/AboutPrivacy_new")
                startActivity(intent)
            }
        }
        var spanText = SpannableString("《隐私服务协议》")
        // Both spans cover the whole title from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended later, such as "和", from taking on the link or its colour.
        spanText.setSpan(clickableSpan, 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.append(spanText)
        styledText.append("和")
        // Reassigning the variable does not affect the first span, which stays attached to
        // spanText.
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                intent.putExtra("extra:title", "示例协会工作用户服务条款")
                intent.putExtra("extra:url", "/Home/Paper/AboutPrivacy")
                startActivity(intent)
            }
        }
        val spanText2 = SpannableString("《工作服务条款》")
        spanText2.setSpan(clickableSpan, 0, spanText2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.append(spanText2)
        styledText.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务")
        // ClickableSpan only receives taps once LinkMovementMethod is set. The transparent
        // highlight stops a tapped link from showing a background.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.setText(styledText)
        content.highlightColor = ContextCompat.getColor(applicationContext, R.color.transparent)
    }

    override fun onClick(v: View?) {
        // The !! throws if the click arrives with a null view.
        when(v!!.id){
            R.id.refuse_tv ->{
                finish()
            }
            R.id.agree_tv ->{
                // Consent is written before finish, so the stored flag is already set when the
                // next screen reads it.
                SPUtils.put(this@PrivacyAgreementDialogActivity, "first_login", true)
                finish()
            }
        }
    }
}
