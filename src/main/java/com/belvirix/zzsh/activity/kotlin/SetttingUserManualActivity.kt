/*
 * Shows a user-manual menu with three image buttons. Each button opens OaFirstUserActivity with a
 * different integer under "extra:type_id". onCreate sets the layout, and findView then sets the
 * title and wires the buttons.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.activity.OaFirstUserActivity

class SetttingUserManualActivity : BaseActivity()  {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_user_manual)
    }
    override fun findView() {

        findViewById<TextView>(R.id.titleTv).text = "用户手册"

        // The three listeners differ only in the type_id they pass: 1 here, 2 for
        // manager_user_manual and 3 for normal_user_manual.
        findViewById<ImageView>(R.id.creater_user_manual).setOnClickListener {
            var intent = Intent(this, OaFirstUserActivity::class.java)
            intent.putExtra("extra:type_id", 1)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.manager_user_manual).setOnClickListener {
            var intent = Intent(this, OaFirstUserActivity::class.java)
            intent.putExtra("extra:type_id", 2)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.normal_user_manual).setOnClickListener {
            var intent = Intent(this, OaFirstUserActivity::class.java)
            intent.putExtra("extra:type_id", 3)
            startActivity(intent)
        }
    }

    override fun initialize() {

    }
}
