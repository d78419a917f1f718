/*
 * Renders one customer's business records as list cards: times, owner, an amount in two colours, a
 * tracking status coloured by its code, a new-item tag and a row of action buttons. Transfer,
 * delete and modify are allowed only when the static OANewCrmIndexListActivity.mPermission is true
 * or tracker_id equals the logged-in member id, so setTracker_id must be called before those
 * buttons are tapped. Transfer goes to the OnTransferClick callback, delete asks for confirmation
 * and then publishes the business id on Event.DELETE_SINGLE, and modify opens the edit activity.
 * Remind opens one shared popup; its confirm button sends the id stored in the id field and the
 * typed text through OACustomerRemindTrackerBiz, and the result is shown as a toast.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACRMAddBussinessAcitivity;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.biz.OACustomerRemindTrackerBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;

public class OACRMDetailAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> implements View.OnClickListener {
    /**
     * One popup serves every row; it is built once in initPopup and reused for each remind tap.
     */
    private PopupView mView;
    private EditText mReasonEdt;
    private String mCustomerId;
    /**
     * Assigned before initPopup runs, because the popup and all toasts, dialogs and intents use
     * this context.
     */
    private Context mContext;
    /**
     * Null until setTracker_id is called; while mPermission is false, the permission checks call
     * equals on it, so it must be set before the guarded buttons are tapped.
     */
    private String tracker_id;
    /**
     * Id of the record whose remind button was tapped most recently; the popup's confirm button
     * reads it, so the last tapped row wins.
     */
    private String id;
    /**
     * Status labels in code order, so label = itemlist.get(status - 1) for status codes 1 to 6.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();
    /**
     * Not null-checked when transfer is allowed, so it must be set before a permitted transfer
     * tap.
     */
    private OnTransferClick mOnTransferClick;
    /**
     * True hides every card's bottom action row; only the three-argument constructor sets it, and
     * the other constructor leaves it false.
     */
    private boolean gone;

    public OACRMDetailAdapter(Context context, String mCustomerId) {
        super(context);
        mContext = context;
        this.mCustomerId = mCustomerId;
        // Runs after mContext is assigned, because PopupView is created with that context and the
        // inflater from the base class.
        initPopup();

        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    /**
     * Same setup as the other constructor, plus the flag that hides the action row.
     */
    public OACRMDetailAdapter(Context context, String mCustomerId, boolean gone) {
        super(context);
        mContext = context;
        this.mCustomerId = mCustomerId;
        this.gone = gone;
        initPopup();

        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    /**
     * The null check keeps a second call from building another popup and rebinding its buttons.
     */
    private void initPopup() {
        if (mView == null) {
            View contentView = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, contentView);
            TextView mTitleTv = (TextView) contentView.findViewById(R.id.operate_title);
            mTitleTv.setText("请输入提醒内容");
            // Both popup buttons are routed to this adapter's onClick, which tells them apart by
            // view id.
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.sure).setOnClickListener(this);
            mReasonEdt = (EditText) contentView.findViewById(R.id.edit_refuse_reason);
            // A touch that reaches the content view itself dismisses the popup; returning false
            // leaves the event unconsumed.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The bean is fetched before inflation because every listener below captures it, so a
        // recycled row acts on the record it currently shows.
        final CrmCutomerDetailBean.BusinessListBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_customer_detail, null);

            holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.nametv = (TextView) convertView.findViewById(R.id.crm_detail_title);
            holder.amountnumtv = (TextView) convertView.findViewById(R.id.crm_detail_amount);
            holder.statustv = (TextView) convertView.findViewById(R.id.crm_detail_status);
            holder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            holder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
            holder.tv_transfer = (TextView) convertView.findViewById(R.id.tv_transfer);
            holder.crm_detail_person = (TextView) convertView.findViewById(R.id.crm_detail_person);
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.createTimeTv);
            holder.endTimeTv = (TextView) convertView.findViewById(R.id.endTimeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // add_time is turned into a string with + "" before TimeUtil formats it to minute
        // precision.
        holder.createTimeTv.setText("创建时间：" + TimeUtil.String2StringTimeToMin(bean.add_time + ""));
        // With no last_update_time the creation time is shown again as the update time; a
        // non-empty value is shown as is, without formatting.
        if (TextUtils.isEmpty(bean.last_update_time)) {
            holder.endTimeTv.setText("最后更新时间：" + TimeUtil.String2StringTimeToMin(bean.add_time + ""));
        } else {
            holder.endTimeTv.setText("最后更新时间：" + bean.last_update_time);
        }
        // Set on every bind so a recycled row cannot keep another mode's visibility.
        holder.ll_bottom.setVisibility(gone ? View.GONE : View.VISIBLE);
        holder.nametv.setText(bean.getBusiness_name());
        holder.crm_detail_person.setText("业务负责人: " + bean.getTracker_name());
        // If the amount is empty, the TextView is cleared.
        if (!TextUtils.isEmpty(bean.getAmount())) {
            // Example: amount "1200" gives "业务金额：1200元"; the five-character label 0..5 is dark
            // grey and 5..5+len("1200元")=10 is red.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("业务金额：" + bean.getAmount() + "元");
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#333333"));
            stringBuilder.setSpan(color, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            stringBuilder.setSpan(color2, 5, (bean.getAmount() + "元").length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.amountnumtv.setText(stringBuilder);
        } else {
            holder.amountnumtv.setText("");
        }
        // getStatus() must be 1 to 6; any other value makes itemlist.get throw. Example: status 3
        // gives "跟踪状态：拜访约谈中", with 0..5 dark grey and 5..10 in the status colour.
        SpannableStringBuilder stringbd = new SpannableStringBuilder("跟踪状态：" + itemlist.get(bean.getStatus() - 1));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        stringbd.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //1-未处理,2-有意向,3-拜访约谈中,4-签约成功,5-洽谈失败,6-汇款完成
        if (bean.getStatus() == 1) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#909090"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 2) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 3) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 4) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 5) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (bean.getStatus() == 6) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#50d76a"));
            stringbd.setSpan(color, 5, itemlist.get(bean.getStatus() - 1).length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.statustv.setText(stringbd);
        holder.tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time, so it reads the current static permission flag and
                // the currently stored user.
                if (!OANewCrmIndexListActivity.mPermission && !tracker_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    // Passes only the business id; the transfer itself is up to the callback's
                    // owner.
                    mOnTransferClick.onClick(bean.getId());
                }
            }
        });
        holder.msgtv.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OANewCrmIndexListActivity.mPermission && !tracker_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    // On confirmation the id is only published on Event.DELETE_SINGLE; removing
                    // the row is left to subscribers of that event.
                    new CustomDialog.Builder(mContext)
                            .setMessage("是否删除业务单")
                            .setPositiveButton(com.belvirix.zzsh.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Event.DELETE_SINGLE.onNext(bean.getId());
                                }
                            })
                            .setNegativeButton(com.belvirix.zzsh.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        });
        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OANewCrmIndexListActivity.mPermission && !tracker_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(mContext, "您的权限不足");
                } else {
                    // Opens the business editor in edit mode with the customer id and the whole
                    // bean; putExtra with a bean needs it to be Serializable or Parcelable.
                    Intent intent = new Intent(mContext, OACRMAddBussinessAcitivity.class);
                    intent.putExtra("extra:is_edit", true);
                    intent.putExtra("extra:id", mCustomerId);
                    intent.putExtra("extra:info", bean);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field because the single popup has no other link to the row that
                // opened it.
                id = bean.getId();
                mView.showView(v);
            }
        });
        return convertView;
    }

    /**
     * A new biz object is created for each request, and both success and failure just toast the
     * returned message.
     */
    private void remind(String id, String reason) {
        OACustomerRemindTrackerBiz biz = new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onFail(String msg, int resultCode) {
                ToastUtil.show(mContext, msg);
            }
        });
        biz.request(id, reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                String reason = mReasonEdt.getText().toString();
                // An empty reason returns early, leaving the popup open and sending nothing.
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                mView.dismissView();
                remind(id, reason);
                // Cleared after sending, whatever the request's outcome, so the next popup opens
                // empty.
                mReasonEdt.setText("");
                break;
            default:
                break;
        }
    }

    public void setOnTransferClick(OnTransferClick mOnTransferClick) {
        this.mOnTransferClick = mOnTransferClick;
    }

    public interface OnTransferClick {
        void onClick(String businessId);
    }

    private class ViewHolder {
        private LinearLayout ll_bottom;
        private TextView nametv;
        private TextView amountnumtv;
        private TextView statustv;
        private TextView msgtv;
        private TextView tv_delete;
        private TextView tv_modify;
        private TextView tv_remind;
        private TextView tv_transfer;
        private TextView crm_detail_person;
        private TextView createTimeTv;
        private TextView endTimeTv;
    }
}
