/*
 * Shows a list of return records, passed in as the JSON string extra "dataJSON", as an expandable
 * list. Each top-level record becomes an ApproveBackHeadModel group, and its mSubItems become
 * OAApproveDetailsCheckerBeanNew child rows. findView sets the fixed title. initialize parses the
 * extra with generateData, binds the result to mRecyclerView through
 * ApproveBackExpandableItemAdapter and opens the first group. When the extra is missing or empty,
 * no adapter is created and the list stays blank.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveBackExpandableItemAdapter
import com.belvirix.zzsh.oa.approve.biz.GetApproveRebackListBiz
import com.belvirix.zzsh.oa.approve.model.ApproveBackHeadModel
import com.belvirix.zzsh.oa.bean.OAAnnexBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBeanNew

import kotlinx.android.synthetic.main.activity_approve_back.*

import org.json.JSONArray

class ApproveBackActivity : ApproveBaseActivity(), GetApproveRebackListBiz.CallBackListener{

    /**
     * Stays null unless initialize receives a non-empty extra, which is why the calls on it use
     * safe calls.
     */
    private var mAdapter: ApproveBackExpandableItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        // findView and initialize both look up views inside this layout, so it must be set before
        // they run.
        setContentView(R.layout.activity_approve_back)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun findView() {
        setViewsOnClick(this)
        val tvTitle : TextView = findViewById(R.id.tv_title)
        tvTitle.text = "退回记录"
    }

    override fun initialize() {
        // A missing extra gives null and an empty one gives length 0; both skip the whole setup
        // below.
        val extra = intent.getStringExtra("dataJSON")
        if(extra != null && extra.length > 0){
            // Any JSONException from malformed input or a missing required key is thrown out of
            // initialize from here.
            val generateData = generateData(extra)
            mAdapter = ApproveBackExpandableItemAdapter(generateData)
            // A span count of 1 lays the records out as a single full-width column.
            val manager = GridLayoutManager(this, 1)
            mRecyclerView.layoutManager = manager
            mRecyclerView.adapter = mAdapter
            // Opens the first record. isOnlyExpandOne = false lets other records stay open
            // alongside it.
            mAdapter?.expand(0)
            mAdapter?.isOnlyExpandOne = false
        }
    }


    override fun onClick(v: View?) {
    }


    override fun onSuccess(response: String?) {
        TODO("Not yet implemented")
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Walks the top-level JSON array in order and builds one head model per object, each holding
     * its child beans. An empty array gives an empty list. The returned list holds only level-0
     * heads; the adapter reaches the children through each head.
     */
    private fun generateData(dateJSON: String): ArrayList<MultiItemEntity> {
        val dataJSON = JSONArray(dateJSON)
        val lv0 = ArrayList<MultiItemEntity>()
        for (i in 0 until dataJSON.length() ){
            val dataJSONItem = dataJSON.getJSONObject(i)

            val backHeadModel = ApproveBackHeadModel()
            // The head fields use getInt, getString and getLong without presence checks, so each
            // of these keys must exist in every record or parsing throws. getInt and getLong also
            // accept numeric strings such as "12".
            backHeadModel.id = dataJSONItem.getInt("id")
            backHeadModel.data_id = dataJSONItem.getInt("data_id")
            backHeadModel.company_id = dataJSONItem.getString("company_id")
            backHeadModel.member_avatar = dataJSONItem.getString("member_avatar")
            backHeadModel.member_id = dataJSONItem.getString("member_id")
            backHeadModel.member_name = dataJSONItem.getString("member_name")
            backHeadModel.reback_avatar = dataJSONItem.getString("reback_avatar")
            backHeadModel.reback_member = dataJSONItem.getString("reback_member")
            backHeadModel.reback_name = dataJSONItem.getString("reback_name")
            backHeadModel.time = dataJSONItem.getLong("time")
            // getJSONArray throws rather than returning null when "mSubItems" is missing or not an
            // array, so every record must carry one. An empty array gives a head with no children.
            val mSubItems = dataJSONItem.getJSONArray("mSubItems")


            if(mSubItems != null && mSubItems.length() > 0){
                for(j in 0 until mSubItems.length() ){
                    val mSubItem = mSubItems.getJSONObject(j)
                    val oaApproveDetailsCheckerBeanNew = OAApproveDetailsCheckerBeanNew()


                    // Each child field is copied only when the key is present and not JSON null;
                    // otherwise the bean keeps its own default.
                    if(!mSubItem.isNull("avatar")){
                        oaApproveDetailsCheckerBeanNew.avatar = mSubItem.getString("avatar") }
                    if(!mSubItem.isNull("friend")){
                        oaApproveDetailsCheckerBeanNew.friend = mSubItem.getString("friend")}
                    if(!mSubItem.isNull("member_name")){
                        oaApproveDetailsCheckerBeanNew.member_name = mSubItem.getString("member_name")}
                    if(!mSubItem.isNull("member_id")){
                        oaApproveDetailsCheckerBeanNew.member_id = mSubItem.getString("member_id")}
                    if(!mSubItem.isNull("phone")){
                        oaApproveDetailsCheckerBeanNew.phone = mSubItem.getString("phone")}
                    if(!mSubItem.isNull("reason")){
                        oaApproveDetailsCheckerBeanNew.reason = mSubItem.getString("reason")}
                    if(!mSubItem.isNull("text")){
                        oaApproveDetailsCheckerBeanNew.text = mSubItem.getString("text")}
                    if(!mSubItem.isNull("color")){
                        // color, status and position are read as ints, so a non-numeric string
                        // here throws. A numeric string such as "3" is converted.
                        oaApproveDetailsCheckerBeanNew.color = mSubItem.getInt("color")}
                    if(!mSubItem.isNull("status")){
                        oaApproveDetailsCheckerBeanNew.status = mSubItem.getInt("status")}
                    if(!mSubItem.isNull("position")){
                        oaApproveDetailsCheckerBeanNew.position = mSubItem.getInt("position")}
                    if(!mSubItem.isNull("time")){
                        oaApproveDetailsCheckerBeanNew.time = mSubItem.getString("time")}
                    if(!mSubItem.isNull("isBackPeople")){
                        oaApproveDetailsCheckerBeanNew.isBackPeople = mSubItem.getString("isBackPeople")}



                    if(!mSubItem.isNull("nameLength")){
                        oaApproveDetailsCheckerBeanNew.nameLength = mSubItem.getInt("nameLength")}

                    // getString on an array returns its JSON text, so "files": [] gives "[]",
                    // passes the check, and the loop then runs zero times. A value of "" is
                    // skipped here, where getJSONArray would otherwise throw.
                    if (!mSubItem.isNull("files") && mSubItem.getString("files").isNotEmpty()) {
                        val fileList = mSubItem.getJSONArray("files")
                        for (fileIndex in 0 until fileList.length()) {
                            val fileBean = OAAnnexBean()
                            val fileItem = fileList.getJSONObject(fileIndex)
                            // Each file entry's name, url and size are optional and are copied
                            // only when present and non-null.
                            if (!fileItem.isNull("name")) {
                                fileBean.name = fileItem.getString("name")
                            }
                            if (!fileItem.isNull("url")) {
                                fileBean.url = fileItem.getString("url")
                            }
                            if (!fileItem.isNull("size")) {
                                fileBean.size = fileItem.getString("size")
                            }
                            oaApproveDetailsCheckerBeanNew.files.add(fileBean)
                        }
                    }
                    // Follows the same empty-string guard as files. Each entry is taken as a
                    // string and appended in array order.
                    if (!mSubItem.isNull("pics") && mSubItem.getString("pics").isNotEmpty()) {
                        val picList = mSubItem.getJSONArray("pics")
                        for (picIndex in 0 until picList.length()) {
                            oaApproveDetailsCheckerBeanNew.pics.add(picList.getString(picIndex))
                        }
                    }
                    // The child is attached only after its files and pics lists are filled.
                    backHeadModel.addSubItem(oaApproveDetailsCheckerBeanNew)
                }
            }
            // The head is appended after all its children are attached, so groups keep the input
            // order.
            lv0.add(backHeadModel)
        }

        return lv0
    }

}
