package com.belvirix.zzsh.oa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    //公告
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private OAhomecommentListAdapter mCommentAddapter;
    private RecyclerView gvTab1, gvTab2,gvTab3,gvTab5,gvTab6;
    private OAEmptyView mEmptyView;
    private OAHomeNoticationMessageBean mMessageBean;
    private TextView mCameraOffLineTv;
    private ImageView mannouncementmsgiv,mnewsmsgiv,mpolicymsgiv,mmeetingmsgiv,mvotemsgiv;

    private int messageCount1 = 0;
    private int messageCount2 = 0;
    private int messageCount3 = 0;
    private int messageCount5 = 0;
    private int messageCount6 = 0;

    public boolean isnotiyrequest = false;
    private boolean superManager = false;
    private boolean originator = false;

    private ImageView newTaskMsgTipTv,newApprovalMsgTipTv,newLiaisonMsgTipTv,newLogMsgTipTv;
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag6, item_new_message_tag5;
    private LinearLayout mCenterViewLayout,isDoneLayout;
    private TextView tvTaskNum,tvApprovalNum,tvLiaisonNum,tvLogNum;

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            isnotiyrequest = false;
            mMessageBean = bean;
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }
            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText("" + messageCount2);
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag2.setVisibility(View.GONE);
                messageCount2 = 0;
            }
            if(mMessageBean.getIs_done() == 0){
                messageCount6 = 1;
                item_new_message_tag6.setText(""+messageCount6);
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            }else{
                item_new_message_tag6.setVisibility(View.GONE);
            }
            if ( mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(""+messageCount3);
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag3.setVisibility(View.GONE);
                messageCount3 = 0;
            }
            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText("" + messageCount5);
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            if(bean.over_going_task == 0){
                newTaskMsgTipTv.setVisibility(View.GONE);
            }else{
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText(""+bean.over_going_task);
            if(bean.getTask() > 0){
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }else{
                newTaskMsgTipTv.setVisibility(View.GONE);
            }
            if(bean.getApprove() == 0){
                newApprovalMsgTipTv.setVisibility(View.GONE);
            }else{
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }
            if(bean.getReport() == 0){
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            }else{
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }
            if(bean.getLog() == 0){
                newLogMsgTipTv.setVisibility(View.GONE);
            }else{
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }

            tvApprovalNum.setText(""+bean.getApprove_num());
            tvLiaisonNum.setText(""+bean.getReport());

            if(bean.getApprove_num() > 0 
                    || bean.over_going_task > 0 
                    || bean.getReport() > 0){
                if(!(Boolean) SPUtils.get(getContext(), "nextToDo",false)){
                    toBeProcessed(bean.getApprove_num(),bean.over_going_task,bean.getReport());
                }
            }
            tvLogNum.setText(""+bean.getLog());

            if(mMessageBean.getNotice() > 0){
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            }else{
                mannouncementmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getEvent() > 0){
                mnewsmsgiv.setVisibility(View.VISIBLE);
            }else{
                mnewsmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getRule() > 0){
                mpolicymsgiv.setVisibility(View.VISIBLE);
            }else{
                mpolicymsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getMeeting() > 0){
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            }else{
                mmeetingmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getVote() > 0){
                mvotemsgiv.setVisibility(View.VISIBLE);
            }else{
                mvotemsgiv.setVisibility(View.GONE);
            }

            if(mMessageBean.getIs_done() == 0){
                isDoneLayout.setVisibility(View.VISIBLE);
            }else{
                isDoneLayout.setVisibility(View.GONE);
            }
            if(mMessageBean.device_status == 2){//设备离线
                if(superManager || originator || isPermission(1,16) || isPermission(1,1000)){
                    mCenterViewLayout.setBackgroundResource(R.color.red_sex_txt);
                    mCameraOffLineTv.setVisibility(View.VISIBLE);
                }else{
                    mCenterViewLayout.setBackgroundResource(R.color.oa_center_bg);
                    mCameraOffLineTv.setVisibility(View.GONE);
                }
            }else{
                mCenterViewLayout.setBackgroundResource(R.color.oa_center_bg);
                mCameraOffLineTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String msg, int error_code) {
            isnotiyrequest = false;
            if(getContext() == null){
                return;
            }
            ToastUtil.show(getContext(), msg);
        }
    };

    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean data) {
            if (data.data != null && data.data.size() > 0) {
                if (mAnnouncementList == null) {
                    mAnnouncementList = new ArrayList<>(data.data.size());
                }
                mAnnouncementList.clear();
                mAnnouncementList.addAll(data.data);
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
//新闻
    private ArrayList<OAEventsListBean> mNewsList;
    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String data, List<OAEventsListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mNewsList == null) {
                    mNewsList = new ArrayList<>(mList.size());
                }
                mNewsList.clear();
                mNewsList.addAll(mList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    private ArrayList<OAPolicyListBean> mPolicyList;
    //制度
    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String data, List<OAPolicyListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mPolicyList == null) {
                    mPolicyList = new ArrayList<>(mList.size());
                }
                mPolicyList.clear();
                mPolicyList.addAll(mList);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    private ArrayList<OAMeetingListBean> mMeetingList;
    //会议
    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String data, List<OAMeetingListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mList.size() > 3) {
                    mList.subList(3, mList.size()).clear();
                }
                if (mMeetingList == null) {
                    mMeetingList = new ArrayList<>(mList.size());
                }
                mMeetingList.clear();
                mMeetingList.addAll(mList);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
        }
    };
    private ArrayList<OAVoteListBean> mVoteList;
    //投票
    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String data, List<OAVoteListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mList.size() > 3) {
                    mList.subList(3, mList.size()).clear();
                }
                if (mVoteList == null) {
                    mVoteList = new ArrayList<>(mList.size());
                }
                mVoteList.clear();
                mVoteList.addAll(mList);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };


    private OAAttendanceSettingBean bean;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    //签到
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {
        @Override
        public void onSuccess(Object date) {

            //签到成功更新up信息
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };

}
