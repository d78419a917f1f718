/*
 * Binds a customer's business records to list rows, showing name, amount, tracker, creation and
 * last-update time, and a colour-coded tracking status, plus delete, edit, remind and transfer
 * actions on each row. Delete is published on the shared Event.DELETE_SINGLE stream, and transfer
 * is handed to a listener set through setOnTransferClick, so the caller carries out both. Edit
 * opens the add-business screen in edit mode. Remind asks for text in a MaterialDialog and posts
 * it through OACustomerRemindTrackerBiz, which only toasts the result. A second reminder input,
 * the inflated popup, reaches the same remind path through this adapter's onClick and the id
 * field.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OACRMAddBussinessAcitivity;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.biz.OACustomerRemindTrackerBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;

public class OACRMMyBussinessAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> implements View.OnClickListener {

    /**
     * Status labels looked up by status minus one, so status 1 maps to the first entry and 6 to
     * the last. The order of the adds in the constructor defines that mapping.
     */
    private ArrayList<String> itemlist=new ArrayList<>();
    /**
     * Customer id passed to the edit screen as extra:id, alongside the row's bean.
     */
    private String mCustomerId;
    private PopupView mView;
    private EditText mReasonEdt;
    /**
     * Business id of the row whose remind action was tapped last; the popup's confirm branch in
     * onClick sends the reminder for this id.
     */
    private String id;
    private Context mContext;

    /**
     * oid is the owning customer's id, and isRead true hides each row's bottom action bar. The
     * popup is built here once, using the inflater set by the super constructor and the mContext
     * assigned just before.
     */
    public OACRMMyBussinessAdapter(Context context,String oid,boolean isRead) {
        super(context);
        mContext = context;
        this.mCustomerId=oid;
        gone = isRead;
        initPopup();
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
    }

    /**
     * Builds the reminder popup only while mView is null, so repeated calls reuse the same view,
     * EditText and listeners. Cancel and confirm both route to this adapter's onClick.
     */
    private void initPopup() {
        if(mView == null) {
            View view = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
            mView = new PopupView(mContext, view);

            TextView title = (TextView) view.findViewById(R.id.operate_title);
            title.setText("请输入提醒内容");

            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);

            mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
            // Any touch that reaches the popup's root view dismisses it; returning false leaves
            // the event unconsumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mView.dismissView();
                    return false;
                }
            });
        }
    }

    /**
     * Read-only flag from the constructor, checked on every bind to hide or show the action bar.
     */
    private boolean gone;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CrmCutomerDetailBean.BusinessListBean bean=getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_customer_detail, null);
            holder.ll_bottom=(LinearLayout)convertView.findViewById(R.id.ll_bottom);
            holder.nametv=(TextView)convertView.findViewById(R.id.crm_detail_title);
            holder.amountnumtv=(TextView)convertView.findViewById(R.id.crm_detail_amount);
            holder.statustv=(TextView)convertView.findViewById(R.id.crm_detail_status);
            holder.msgtv=(TextView)convertView.findViewById(R.id.item_new_tag);
            holder.crm_detail_person=(TextView)convertView.findViewById(R.id.crm_detail_person);
            holder.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
            holder.tv_modify=(TextView)convertView.findViewById(R.id.tv_modify);
            holder.tv_remind=(TextView)convertView.findViewById(R.id.tv_remind);
            holder.tv_transfer=(TextView)convertView.findViewById(R.id.tv_transfer);
            holder.createTimeTv=(TextView)convertView.findViewById(R.id.createTimeTv);
            holder.upTimeTv=(TextView)convertView.findViewById(R.id.endTimeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.createTimeTv.setText("创建时间："+ TimeUtil.String2StringTimeToMin(bean.add_time + ""));
        // With no last-update time, the creation time is shown in its place and formatted the same
        // way. A present value is shown as received, without formatting.
        if(TextUtils.isEmpty(bean.last_update_time)){
            holder.upTimeTv.setText("最后更新时间："+ TimeUtil.String2StringTimeToMin(bean.add_time + ""));
        }else {
            holder.upTimeTv.setText("最后更新时间："+ bean.last_update_time);
        }
        holder.ll_bottom.setVisibility(gone? View.GONE: View.VISIBLE);
        holder.nametv.setText(bean.getBusiness_name());
        if(!TextUtils.isEmpty(bean.getAmount())){
            // The label "业务金额：" is five characters, so span 0–5 colours the label and 5 onward
            // colours the amount plus unit. For amount "1200" the text is "业务金额：1200元", and the
            // second span runs from 5 to 10.
            SpannableStringBuilder builder=new SpannableStringBuilder("业务金额："+bean.getAmount()+"元");
            ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#333333"));
            builder.setSpan(span,0,5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(span2,5,5+(bean.getAmount()+"元").length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.amountnumtv.setText(builder);
        }else {
            // Cleared explicitly so a recycled row does not keep the previous item's amount.
            holder.amountnumtv.setText("");
        }
        holder.crm_detail_person.setText("业务负责人：" + bean.getTracker_name());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Status must lie from 1 to 6, since any other value makes the list lookup throw. Status
        // 3, for example, picks "拜访约谈中", which is five characters, so the colour span below runs
        // from 5 to 10 in #f2a65c.
        builder.append("跟踪状态：").append(itemlist.get(bean.getStatus()-1));
        ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(span,0,5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if(bean.getStatus()==1){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#909090"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(bean.getStatus()==2){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(bean.getStatus()==3){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#f2a65c"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(bean.getStatus()==4){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(bean.getStatus()==5){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(bean.getStatus()==6){
            ForegroundColorSpan span2=new ForegroundColorSpan(Color.parseColor("#50d76a"));
            builder.setSpan(span2,5,5+itemlist.get(bean.getStatus()-1).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.statustv.setText(builder);

        // Only is_new equal to 1 shows the tag; any other value hides it, which also resets a
        // recycled row.
        if (bean.getIs_new() == 1) {
            holder.msgtv.setVisibility(View.VISIBLE);
        } else {
            holder.msgtv.setVisibility(View.GONE);
        }

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setMessage("是否删除业务单");
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Publishes only the business id. The subscriber to this event does the
                        // actual deletion, and this adapter's data is not changed here.
                        Event.DELETE_SINGLE.onNext(bean.getId());


                    }
                }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        holder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode reuses the add-business screen: extra:is_edit switches it on, extra:id
                // carries the customer id and extra:info carries the row's bean.
                Intent intent =new Intent(mContext, OACRMAddBussinessAcitivity.class);
                intent.putExtra("extra:is_edit",true);
                intent.putExtra("extra:id",mCustomerId);
                intent.putExtra("extra:info",bean);
                mContext.startActivity(intent);
            }
        });

        holder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Stored for the popup's confirm path; the dialog callback below reads
                // bean.getId() directly. The third input argument, false, keeps the dialog from
                // accepting empty text, so remind is only reached with content.
                id = bean.getId();
                new MaterialDialog.Builder(mContext)
                        .title("请输入提醒的内容").titleGravity(GravityEnum.CENTER)
                        .positiveText("确认").positiveColor(mContext.getResources().getColor(R.color.blue))
                        .negativeText("取消").negativeColor(mContext.getResources().getColor(R.color.red))
                        .input("", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                remind(bean.getId(), input.toString());
                            }
                        }).show();
            }
        });

        holder.tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnTransferClick must be set through setOnTransferClick before any transfer tap,
                // because it is called here without a null check.
                mOnTransferClick.onClick(bean.getId());
            }
        });

        return convertView;
    }

    /**
     * Caches each row's child views so findViewById runs only when a row view is first inflated.
     */
    private class ViewHolder{
        private LinearLayout ll_bottom;
        private TextView nametv;//业务名称
        private TextView amountnumtv;//业务金额
        private TextView statustv;//跟踪状态
        private TextView msgtv;
        private TextView crm_detail_person;//业务负责人
        private TextView tv_delete;
        private TextView tv_modify;
        private TextView tv_remind;
        private TextView tv_transfer;
        private TextView createTimeTv;
        private TextView upTimeTv;

    }
    //提醒跟踪人
    private void remind(String businessId,String content) {
        // Each call builds a new request object. Success and failure are both reported only as a
        // toast of the returned message, with no change to the adapter's state.
        new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        }).request(businessId,content);
    }

    /**
     * Callback the host implements to act on a row's transfer tap; it receives that row's business
     * id.
     */
    public interface OnTransferClick {
        void onClick(String id);
    }

    private OnTransferClick mOnTransferClick;

    public void setOnTransferClick(OnTransferClick onTransferClick) {
        mOnTransferClick = onTransferClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                mView.dismissView();
                break;
            case R.id.sure:
                String reason = mReasonEdt.getText().toString();
                if(TextUtils.isEmpty(reason)) {
                    return;
                }
                mView.dismissView();
                remind(id, reason);
                mReasonEdt.setText("");
                break;
        }
    }
}
