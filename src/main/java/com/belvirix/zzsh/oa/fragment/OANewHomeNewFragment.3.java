package com.belvirix.zzsh.oa.fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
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

/**
 * Home screen fragment. It fills the module badges, the task, approval, liaison and log counters,
 * and one shared recycler list with announcements, news, policies, meetings or votes from the
 * matching biz callbacks.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextView tvTaskNum;
    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private OAEmptyView mEmptyView;

    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;

    /**
     * Set back to false when the notification request either succeeds or fails, so the flag holds
     * only while a request is in flight.
     */
    public  boolean isnotiyrequest = false;

    /**
     * Badge counts for module tabs 1, 2, 3, 5 and 6. There is no tab 4. Each count is paired with
     * its item_new_message_tag view.
     */
    private int messageCount1 = 0;
    private int messageCount2 = 0;
    private int messageCount3 = 0;
    private int messageCount5 = 0;
    private int messageCount6 = 0;
    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;

    private TextView newTaskMsgTipTv;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;

    private ImageView mannouncementmsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mpolicymsgiv;
    private ImageView mmeetingmsgiv;
    private ImageView mvotemsgiv;

    private OAAttendanceSettingBean bean;

    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;


    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();

    private OAhomecommentListAdapter mCommentAddapter = null;

    private OAHomeNoticationMessageBean mMessageBean;

    /**
     * Applies one notification snapshot to every badge and counter at once. Each view is set on
     * both branches, so a later snapshot with zeros hides badges that an earlier one showed.
     */
    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean data) {
            isnotiyrequest = false;
            mMessageBean = data;

            // Tab 1 gets only a dot with no number. messageCount1 is reset here but never set to a
            // positive value.
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                // A tab badge shows only while its grid is GONE. When the grid is expanded, its
                // badge is hidden even if messages are pending.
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
                // The badge shows the sum, for example 2 roster plus 3 personnel gives "5".
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText(messageCount2 + "");
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            // Any value of is_done other than 0 hides the badge. While it is 0, the badge always
            // reads "1". messageCount6 is not reset on the hide branch.
            if (mMessageBean.getIs_done() == 0) {
                messageCount6 = 1;
                item_new_message_tag6.setText(messageCount6 + "");
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag6.setVisibility(View.GONE);
            }

            if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(messageCount3 + "");
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                messageCount3 = 0;
                item_new_message_tag3.setVisibility(View.GONE);
            }

            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText(messageCount5 + "");
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            if (data.over_going_task == 0) {
                newTaskMsgTipTv.setVisibility(View.GONE);
            } else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText(data.over_going_task + "");
            // This check runs after the over_going_task check, so getTask decides the tip's final
            // visibility. tvTaskNum still shows over_going_task.
            if (data.getTask() > 0) {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            } else {
                newTaskMsgTipTv.setVisibility(View.GONE);
            }

            if (data.getApprove() == 0) {
                newApprovalMsgTipTv.setVisibility(View.GONE);
            } else {
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }

            if (data.getReport() == 0) {
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            } else {
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }

            if (data.getLog() == 0) {
                newLogMsgTipTv.setVisibility(View.GONE);
            } else {
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }
            // These counters are written on every success, so a zero shows as "0" rather than
            // being hidden.
            tvApprovalNum.setText(data.getApprove() + "");
            tvLiaisonNum.setText(data.getReport() + "");
            tvLogNum.setText(data.getLog() + "");

            // The section icons below only toggle a dot and carry no count.
            if (mMessageBean.getNotice() > 0) {
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            } else {
                mannouncementmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getEvent() > 0) {
                mnewsmsgiv.setVisibility(View.VISIBLE);
            } else {
                mnewsmsgiv.setVisibility(View.GONE);
            }
            if (mMessageBean.getRule() > 0) {
                mpolicymsgiv.setVisibility(View.VISIBLE);
            } else {
                mpolicymsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getMeeting() > 0) {
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            } else {
                mmeetingmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getVote() > 0) {
                mvotemsgiv.setVisibility(View.VISIBLE);
            } else {
                mvotemsgiv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            isnotiyrequest = false;
            // The server message is shown as a toast. The badges keep their previous state because
            // none are touched here.
            ToastUtil.show(getContext(), message);
        }
    };


    /**
     * Each list callback clears its own backing list before adding, so repeated responses do not
     * pile up entries.
     */
    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean data) {
            //公告
            mAnnouncementList.clear();
            // Trims the server list in place to its first three items. For example, 5 items keep
            // indices 0 to 2. The caller's list object is changed, not a copy.
            if (data.data != null && data.data.size() > 0) {
                if (data.data.size() > 3) {
                    data.data.subList(3, data.data.size()).clear();
                }
            }

            if (data.data != null && data.data.size() > 0) {
                mAnnouncementList.addAll(data.data);
                // All five section callbacks share mCommentAddapter and mEmptyView. Whichever
                // response arrives last decides what the list shows.
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                // A null or empty result clears the shared adapter and shows the announcement
                // empty state, replacing whatever section was displayed.
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    /**
     * Follows the same rules as the announcement callback: keep at most three items, then swap in
     * the list or show the news empty state.
     */
    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> eventsListData) {
            mNewsList.clear();
            if (eventsListData != null && eventsListData.size() > 0) {
                if (eventsListData.size() > 3) {
                    eventsListData.subList(3, eventsListData.size()).clear();
                }
            }

            if (eventsListData != null && eventsListData.size() > 0) {
                mNewsList.addAll(eventsListData);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    /**
     * Same three-item trim and shared-adapter swap as the other sections, with the policy empty
     * state.
     */
    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> policyListData) {
            mPolicyList.clear();
            if (policyListData != null && policyListData.size() > 0) {
                if (policyListData.size() > 3) {
                    policyListData.subList(3, policyListData.size()).clear();
                }
            }

            if (policyListData != null && policyListData.size() > 0) {
                mPolicyList.addAll(policyListData);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    /**
     * Same three-item trim and shared-adapter swap, with the meeting empty state.
     */
    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> meetingListData) {
            mMeetingList.clear();
            if (meetingListData != null && meetingListData.size() > 0) {
                if (meetingListData.size() > 3) {
                    meetingListData.subList(3, meetingListData.size()).clear();
                }
            }

            if (meetingListData != null && meetingListData.size() > 0) {
                mMeetingList.addAll(meetingListData);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        // A failed meeting request leaves the list and empty view as they were and shows no toast.
        @Override
        public void onFailure(String message, int code) {
        }
    };

    /**
     * Same three-item trim and shared-adapter swap, with the vote empty state.
     */
    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAVoteListBean> voteListData) {
            mVoteList.clear();
            if (voteListData != null && voteListData.size() > 0) {
                if (voteListData.size() > 3) {
                    voteListData.subList(3, voteListData.size()).clear();
                }
            }

            if (voteListData != null && voteListData.size() > 0) {
                mVoteList.addAll(voteListData);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao)
                        .setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    /**
     * Attendance action callback. The result object itself is ignored.
     */
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {

        @Override
        public void onSuccess(Object result) {
            // After a successful attendance action, the current sign state is fetched again so the
            // screen reflects the new record.
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };


}
