/*
 * Shows the screen after a company is created and routes the user on to one of four management
 * screens. On `initialize` it clears the stored first-entry flag through `DaoSharedPreferences`.
 * Each option starts its target with permission extras and then finishes this activity, so
 * pressing back from the target does not return here.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.library.activity.BaseKtActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.app.App
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity
import com.belvirix.zzsh.oa.activity.OARosterNewActivity
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity
import kotlinx.android.synthetic.main.activity_create_company_success.*

/**
 *
 * 功能：创建公司成功页
 */
class CreateCompanySuccessActivity : BaseKtActivity() {
    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_company_success)
    }

    override fun findView() {
        setViewsOnClick(this, closeImg, editJobLayout, toWorkingLayout, lookNameListLayout, preformanceLayout)
    }

    override fun initialize() {
        // The flag is cleared as soon as this screen initialises, whichever option the user then
        // picks.
        DaoSharedPreferences.getInstance().setIsFirstEnter(false)
    }

    // `view` is non-null here, unlike the other activities' handlers, so `view.id` is read
    // directly.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeImg -> finish()
            R.id.editJobLayout -> {
                startActivity(Intent(this, OAJobIndexActivity::class.java))
                finish()
            }
            R.id.lookNameListLayout -> {
                val intent = Intent(this, OARosterNewActivity::class.java)
                intent.putExtra("extra:permission", true)
                intent.putExtra("extra:from_where", "1")
                startActivity(intent)
                finish()
            }
            R.id.toWorkingLayout -> {
                val intent = Intent(this, OAHRStatisticalIndexActivity::class.java)
                intent.putExtra("extra:permission", true)
                intent.putExtra("extra:read_permission", true)
                // The current shop is read from the `App` singleton at click time and passed along
                // with owner and read permissions.
                intent.putExtra("extra:shop_detail", App.getInstance().mShop)
                intent.putExtra("extra:isowner", true)
                startActivity(intent)
                finish()
            }
            R.id.preformanceLayout -> {
                val intent = Intent(this, OAPerformanceActivity::class.java)
                intent.putExtra("extra:permission", true)
                startActivity(intent)
                finish()
            }
        }
    }
}
