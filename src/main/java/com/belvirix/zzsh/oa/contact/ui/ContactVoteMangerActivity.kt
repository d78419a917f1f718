/*
 * Shows a vote-management screen with three entries that each open another activity, and fills two
 * of their labels with counts fetched through GetContactVoteCountBiz. initialize saves the label
 * texts from the layout before it builds the biz, so the callback can put them back when a count
 * is zero or absent. The activity registers with the default EventBus in onCreate and unregisters
 * in onDestroy. Each VoteManagerMessage received in between repeats the count request, which
 * refreshes both labels.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.view.View

import com.app.library.utils.event_utils.VoteManagerMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.biz.GetContactVoteCountBiz
import com.belvirix.zzsh.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_contact_vote_manager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ContactVoteMangerActivity : OABaseActivity() {

    /**
     * Kept as a field so that onMessageEvent can reuse the same request and callback. It stays
     * null until initialize creates it.
     */
    private var getContactVoteCountBiz: GetContactVoteCountBiz? = null

    override fun findView() {
        setViewsOnClick(this, contact_fa_relative, contact_shen_relative, contact_xun_relative)
    }

    override fun initialize() {
        // Both texts are read before any count replaces them, so a later refresh that returns zero
        // restores the original label instead of keeping an old number.
        val shenLaidOut = contact_shen_msg.text
        val xunLaidOut = contact_xun_msg.text
        getContactVoteCountBiz = GetContactVoteCountBiz(object : GetContactVoteCountBiz.Callback {
            // This is empty, so a failed request leaves both labels as they were.
            override fun onFailure(msg: String?, responseCode: Int) {

            }

            override fun onSuccess(response: String) {
                val obj = JSONObject(response)
                val stringOne = obj.optInt("vote_uncheck_count")
                // optInt yields 0 for a missing key, so a zero or absent count shows the label as
                // laid out. For example, 3 shows "3 投票审核".
                if (stringOne > 0) {
                    contact_shen_msg.setText(stringOne.toString() + " 投票审核")
                } else {
                    contact_shen_msg.setText(shenLaidOut)
                }
                // The same rule applies here. For example, 2 shows "当前2个模板", while 0 or a missing
                // key restores the saved text.
                val string = obj.optInt("vote_circle_count")
                if (string > 0) {
                    contact_xun_msg.setText("当前" + string + "个模板")
                } else {
                    contact_xun_msg.setText(xunLaidOut)
                }
            }
        })
        getContactVoteCountBiz?.request()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_vote_manager)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.contact_fa_relative -> {
                var intent = Intent(this, ContactVoteAddActivity::class.java)
                intent.putExtra("isHavePerToSetLoop", true)
                startActivity(intent)

            }

            //审核
            R.id.contact_shen_relative -> {
                startActivity(Intent(this, ContactVoteApproveListActivity::class.java))
            }

            // 循环
            R.id.contact_xun_relative -> {
                startActivity(Intent(this@ContactVoteMangerActivity, ContactVoteCircleListActivity::class.java))
            }else ->{

            }

        }

    }

    /**
     * Runs on a background thread. Any VoteManagerMessage posted while the activity is registered
     * starts a new count request, and nothing happens if initialize has not yet created the biz.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: VoteManagerMessage) {
        if (getContactVoteCountBiz != null)
            if(getContactVoteCountBiz!=null){
                getContactVoteCountBiz?.request()
            }
    }

}
