/*
 * Binds a member's business records to RecyclerView rows using the customer-detail row layout:
 * name, tracker, times, amount and a colour-coded tracking status. Transfer, delete and edit
 * proceed only when the static OANewCrmIndexListActivity.mPermission is set or the row's tracker
 * is the logged-in member; otherwise a toast refuses the action. Transfer opens a member picker,
 * delete publishes the id on Event.DELETE_SINGLE for a subscriber to act on, and edit opens the
 * add-business screen. Remind stores the row's id in itemId and shows a popup, whose confirm
 * button, handled in onClick, posts the text through OACustomerRemindTrackerBiz.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACRMAddBussinessAcitivity;
import com.belvirix.zzsh.oa.activity.SelectMemberRadioActivity;
import com.belvirix.zzsh.oa.biz.OACustomerRemindTrackerBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;

/**
 * crm跟踪状态构建数据类
 */
public class OACRMStatusBusinessAdapter extends RecyclerViewAdapter<BusinessListByMemberInfo> implements View.OnClickListener {

    /**
     * Business id of the row whose remind was tapped. It is set on the tap and read when the popup
     * is confirmed, so it links the two steps.
     */
    private String itemId;
    /**
     * Status labels, where status n reads entry n minus one, so the add order in the constructor
     * fixes the mapping.
     */
    private ArrayList<String> itemlist = new ArrayList<> ();

    /**
     * Id handed to the edit screen as extra:id for every row.
     */
    private String mId;
    private PopupView mView;
    private EditText mReasonEdt;

    /**
     * Builds the single reminder popup up front. mContext comes from the base class constructor,
     * which must run first.
     */
    public OACRMStatusBusinessAdapter(Context context, String id) {
        super(context, R.layout.item_crm_customer_detail);
        mId = id;
        initPopup();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    @Override
    protected void onBindData(EasyRVHolder easyRVHolder, int position, final BusinessListByMemberInfo bean) {
        //业务名称
        easyRVHolder.setText(R.id.crm_detail_title, bean.businessName);
        //业务负责人
        easyRVHolder.setText(R.id.crm_detail_person, "业务负责人: " + bean.trackerName);
        easyRVHolder.setText(R.id.createTimeTv, "创建时间：" + TimeUtil.String2StringTimeToMin(bean.addTime));
        // A present last-update time is shown as received; without one, the formatted creation
        // time stands in.
        if (!TextUtils.isEmpty(bean.lastUpdateTime)) {
            easyRVHolder.setText(R.id.endTimeTv, "最后更新时间：" + bean.lastUpdateTime);
        } else {
            easyRVHolder.setText(R.id.endTimeTv, "最后更新时间：" + TimeUtil.String2StringTimeToMin(bean.addTime));
        }


        //业务金额
        if (!TextUtils.isEmpty(bean.amount)) {
            // "业务金额：" has five characters, so 0–5 is the label span and the rest is the amount.
            // Amount "35.5" gives "业务金额：35.5元", with the second span running from 5 to 10.
            SpannableStringBuilder builder = new SpannableStringBuilder("业务金额：" + bean.amount + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
            builder.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(span2, 5, 5 + (bean.amount + "元").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) easyRVHolder.getView(R.id.crm_detail_amount)).setText(builder);
        } else {
            // Cleared so a reused holder does not show another item's amount.
            easyRVHolder.setText(R.id.crm_detail_amount, "");
        }

        //跟踪状态
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // status must be 1 to 6, or the lookup throws. Status 6 picks "汇款完成", which is four
        // characters, so its span below runs from 5 to 9 in #50d76a.
        builder.append("跟踪状态：").append(itemlist.get(bean.status - 1));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (bean.status == 1) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#909090"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.status == 2) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.status == 3) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.status == 4) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.status == 5) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.status == 6) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#50d76a"));
            builder.setSpan(span2, 5, 5 + itemlist.get(bean.status - 1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((TextView) easyRVHolder.getView(R.id.crm_detail_status)).setText(builder);

        //转让业务
        easyRVHolder.getView(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is allowed when the screen-wide permission flag is true or the row's
                // trackerId equals the stored user's member_id. trackerId must be non-null for the
                // equals call when the flag is false.
                if (!OANewCrmIndexListActivity.mPermission && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    // The picker receives transfer mode 1, is_self true and the business id; the
                    // transfer itself is left to that screen.
                    Intent intent = new Intent(mContext, SelectMemberRadioActivity.class);
                    intent.putExtra("extra:transfer", 1);
                    intent.putExtra("extra:is_self", true);
                    intent.putExtra("extra:id", bean.id);
                    mContext.startActivity(intent);
                }
            }
        });

        //New标签
        easyRVHolder.getView(R.id.item_new_tag).setVisibility(bean.isNew == 1 ? View.VISIBLE : View.GONE);

        //删除业务
        easyRVHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same permission gate as transfer. Only the dialog's confirm button
                // publishes the id, and the subscriber performs the delete.
                if (!OANewCrmIndexListActivity.mPermission && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("是否删除业务单");
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Event.DELETE_SINGLE.onNext(bean.id);
                        }
                    }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });

        //修改业务
        easyRVHolder.getView(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same gate. Edit mode passes the adapter-wide mId rather than a per-row
                // id, together with the row's bean.
                if (!OANewCrmIndexListActivity.mPermission && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    Intent intent = new Intent(mContext, OACRMAddBussinessAcitivity.class);
                    intent.putExtra("extra:is_edit", true);
                    intent.putExtra("extra:id", mId);
                    intent.putExtra("extra:info", bean);
                    mContext.startActivity(intent);
                }
            }
        });

        //提醒跟踪人
        easyRVHolder.getView(R.id.tv_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before showing the popup so onClick's confirm branch knows which business
                // to remind. Unlike the other actions, remind has no permission gate.
                itemId = bean.id;
                mView.showView(view);
            }
        });
    }

    //提醒跟踪人弹窗视图初始化
    private void initPopup() {
        // Runs its body only while mView is null, so the popup, its EditText and its listeners are
        // created once and shared by all rows.
        if (mView == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, view);

            TextView title = view.findViewById(R.id.operate_title);
            title.setText("请输入提醒内容");

            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);

            mReasonEdt = view.findViewById(R.id.edit_refuse_reason);
            // Touches that reach the popup root close it; returning false leaves the event
            // unconsumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    //提醒跟踪人
    private void remind(String businessId, String content) {
        // Creates a new request for each reminder; success and failure both just toast the
        // returned message.
        new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        }).request(businessId, content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                String reason = mReasonEdt.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                mView.dismissView();
                remind(itemId, reason);
                mReasonEdt.setText("");
                break;
        }
    }
}
