/*
 * Lists the vote participants passed in the "data" Parcelable list extra in a RecyclerView backed
 * by ContactVoteLookMembersAdapter, and shows their count in the title.
 * onCreate(savedInstanceState, tag) sets the layout and stores the activity as mContxt, which
 * initialize hands to the LinearLayoutManager. The back button only finishes the activity.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.bean.OAVoteMemberBean
import com.belvirix.zzsh.oa.contact.adapter.ContactVoteLookMembersAdapter
import com.belvirix.zzsh.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_contact_vote_look_members.*

class VoteLookMembersListActivity : OABaseActivity() {

    override fun findView() {
        setViewsOnClick(this, iv_look_member_back)

    }
    private var mAdapter: ContactVoteLookMembersAdapter? = null
    private var mContxt: Context? = null
    // Starts as an empty list, so without the extra the adapter gets no data and the title keeps
    // its layout text.
    private var mList = arrayListOf<OAVoteMemberBean>()

    override fun initialize() {
        if (intent.hasExtra("data")) {
            mList = intent.getParcelableArrayListExtra("data")
        }
        mAdapter = ContactVoteLookMembersAdapter()
        mVoteLookMemberRec.layoutManager = LinearLayoutManager(mContxt)
        mVoteLookMemberRec.adapter = mAdapter
        if (mList.size > 0) {
            mAdapter?.setData(mList)
            vote_look_members_title.text = "投票参与者(" + mList.size + ")人"
        }

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_contact_vote_look_members)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        mContxt = this

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_look_member_back -> finish()

        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
