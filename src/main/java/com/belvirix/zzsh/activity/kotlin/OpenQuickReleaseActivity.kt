/*
 * Shows today's date with its Chinese weekday and seven choices. Each choice opens
 * CreateAllStasusActivity with its number, 1 to 7, as the "extra:type_id" extra and then closes
 * this screen. Click listeners are attached in initialize, and onClick dispatches on the view id.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.library.activity.BaseActivity
import com.blankj.utilcode.util.TimeUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.CreateAllStasusActivity
import com.belvirix.zzsh.utils.TimeUtil
import kotlinx.android.synthetic.main.activity_open_quick_release.*

/**
 * 建立快速发布的提示页面
 */
class OpenQuickReleaseActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_open_quick_release)
    }

    override fun initialize() {
        // The date text comes from TimeUtil with this pattern, and the weekday from TimeUtils is
        // appended with no separator.
        val systemCurrentTime = TimeUtil.getSystemCurrentTime("yyyy年MM月dd日")
        val chineseWeek = TimeUtils.getChineseWeek(System.currentTimeMillis())
        time_tv.text = "$systemCurrentTime$chineseWeek"
        setViewsOnClick(this, close_iv, send_type1, send_type2, send_type3, send_type4, send_type5, send_type6, send_type7)
    }

    // Views are bound and wired in initialize, so nothing is needed here.
    override fun findView() {
    }

    override fun onClick(v: View?) {
        // Only the views registered in initialize arrive here; a null view would throw at !!.
        when (v!!.id) {
            R.id.close_iv -> finish()
            R.id.send_type1 -> {
                // The branches differ only in the number put under "extra:type_id".
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 1)
                startActivity(intent)
                // Finishing after startActivity removes this prompt from the back stack, so
                // pressing Back on the new screen does not return here.
                finish()
            }
            R.id.send_type2 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 2)
                startActivity(intent)
                finish()
            }
            R.id.send_type3 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 3)
                startActivity(intent)
                finish()
            }
            R.id.send_type4 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 4)
                startActivity(intent)
                finish()
            }
            R.id.send_type5 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 5)
                startActivity(intent)
                finish()
            }
            R.id.send_type6 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 6)
                startActivity(intent)
                finish()
            }
            // The last choice passes 7.
            R.id.send_type7 -> {
                val intent = Intent(this, CreateAllStasusActivity::class.java)
                intent.putExtra("extra:type_id", 7)
                startActivity(intent)
                finish()
            }

        }
    }
}
