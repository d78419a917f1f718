/*
 * Shows a two-column grid of approval flow types for one of two categories, picked by the "type"
 * argument (1 or 2). initialize uses a list passed in the arguments if there is one; otherwise it
 * requests the list through GetFlowTypeListBiz. The request callback stores the result in the
 * cache for the current type and hands it to the adapter. A SettingMessage on the EventBus
 * triggers a fresh request and posts an index-update message. Tapping a cell opens
 * ApproveFlowSettingsActivity with that item's model.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.utils.event_utils.SettingMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveSettingsAdapter
import com.belvirix.zzsh.oa.approve.biz.GetFlowTypeListBiz
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.fragment_approve_settings.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveSettingsFragment : BaseFragment() {

    companion object {
        /**
         * Key whose integer value sets mType in initialize.
         */
        const val EXTRA_TYPE = "type"
        /**
         * Key under which the tapped item is put into the intent for ApproveFlowSettingsActivity.
         */
        const val EXTRA_FLOW_TYPE_MODEL = "flow_type_model"
    }


    private lateinit var mAdapter: ApproveSettingsAdapter

    //默认是个人的，关联分管
    private var mType = 1
    /**
     * List for type 1, filled from the "personal_flow_list" argument or the request callback; the
     * click listener also reads it to turn a grid position into an item.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * List for type 2, filled from the "affairs_flow_list" argument or the request callback.
     */
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_settings, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        mAffairsFlowTypeList = null
        mPersonalFlowTypeList = null
        // Balances the register call in findView, so a destroyed fragment gets no more
        // SettingMessage events.
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        // Registers this fragment so onMessageEvent receives SettingMessage posts.
        EventBus.getDefault().register(this)
        recycler_view.layoutManager = GridLayoutManager(context, 2)
        mAdapter = ApproveSettingsAdapter(recycler_view)
        // Converts a 15dp gap to pixels for this screen; SpacesItemDecoration applies it above and
        // to the left of each cell.
        val space = DensityUtil.dip2px(context, 15f)
        recycler_view.addItemDecoration(SpacesItemDecoration(space))
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemClickListener(mOnItemClickListener)
    }

    override fun initialize() {
        if (arguments != null) {
            // Falls back to 1 when the key is absent; a value other than 1 or 2 matches no branch
            // below, so nothing is shown or requested.
            mType = arguments!!.getInt(EXTRA_TYPE, 1)
            mPersonalFlowTypeList = arguments?.getParcelableArrayList("personal_flow_list")
            mAffairsFlowTypeList = arguments?.getParcelableArrayList("affairs_flow_list")
        }
        // A list supplied in the arguments is shown at once without a network request; a missing
        // list for the chosen type is fetched instead.
        when (mType) {
            1 -> if (mPersonalFlowTypeList != null) {
                mAdapter.setDatas(mPersonalFlowTypeList)
            } else {
                getFlowTypeList(mType)
            }
            2 -> if (mAffairsFlowTypeList != null) {
                mAdapter.setDatas(mAffairsFlowTypeList)
            } else {
                getFlowTypeList(mType)
            }
        }

    }

    override fun onClick(v: View) {

    }

    /**
     * Created lazily on the first request and reused after that, always with mFlowListCallback.
     */
    private var getFlowTypeList: GetFlowTypeListBiz? = null

    private fun getFlowTypeList(type: Int) {
        if (getFlowTypeList == null) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        getFlowTypeList?.request(type)
    }

    //获取流程类型的请求回调
    private val mFlowListCallback = object : GetFlowTypeListBiz.CallBackListener {
        override fun onSuccess(list: List<FlowTypeListModel.FlowTypeListModelItem>?) {
            // The result is filed under the mType current when the callback runs, so the list goes
            // into that type's cache.
            if (mType == 1) {
                mPersonalFlowTypeList = list
                mAdapter.setDatas(mPersonalFlowTypeList)
            } else if (mType == 2) {
                mAffairsFlowTypeList = list
                mAdapter.setDatas(mAffairsFlowTypeList)
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {

        }
    }

    /**
     * Offsets every item by space pixels at the top and left only; there is no right or bottom
     * offset.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.left = space
        }
    }

    /**
     * With BACKGROUND mode, EventBus delivers this off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: SettingMessage) {
        getFlowTypeList(mType)
        // Tells other subscribers which type's settings changed by sending the current mType with
        // UPDATE_APPROVE_INDEX.
        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE_INDEX,mType))
    }

    private val mOnItemClickListener = object : ApproveSettingsAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // The position indexes into the current type's cached list; if that list is null, the
            // extra put into the intent is null.
            val intent = Intent(context, ApproveFlowSettingsActivity::class.java)
            if (mType == 1) {
                intent.putExtra(EXTRA_FLOW_TYPE_MODEL, mPersonalFlowTypeList?.get(position))
            } else if (mType == 2) {
                intent.putExtra(EXTRA_FLOW_TYPE_MODEL, mAffairsFlowTypeList?.get(position))
            }
            startActivity(intent)
        }
    }
}
