/*
 * Lists one customer's business orders with their amount, tracking status, owner and times, and
 * gives each row transfer, delete, edit and remind actions. Before transfer, delete or edit, the
 * code checks that the user either holds the permission flag from OANewCrmIndexListActivity or is
 * the row's tracker. Delete does not remove data itself; it posts the order id on
 * Event.DELETE_SINGLE for a subscriber. Remind shares one popup across all rows. Tapping a row's
 * remind button stores that row's order id in the id field and shows the popup, and the popup's
 * sure button sends that id with the typed text through OACustomerRemindTrackerBiz.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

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
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACRMAddBussinessAcitivity;
import com.belvirix.zzsh.oa.activity.SelectMemberRadioActivity;
import com.belvirix.zzsh.oa.biz.OACustomerRemindTrackerBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;

public class OACRMOnGoingBusinessAdapter extends BaseAbsAdapter<BusinessListByMemberInfo>
    implements View.OnClickListener{

  /**
   * Status labels in code order: status n maps to index n - 1, so getView needs a status between 1
   * and 6.
   */
  private ArrayList<String> itemlist = new ArrayList<>();
  private Context mContext;
  private PopupView mView;
  private EditText mReasonEdt;
  /**
   * Order id of the row whose remind button was tapped last; it is read when the popup's sure
   * button is pressed.
   */
  private String id;
  private String mCustomerId;

  public OACRMOnGoingBusinessAdapter(Context context, String customerId) {
    super(context);
    mContext = context;
    mCustomerId = customerId;
    // The popup is built once here and reused by every row, so its buttons report to this
    // adapter's onClick.
    initPopup();
    itemlist.add("未处理");
    itemlist.add("有意向");
    itemlist.add("拜访约谈中");
    itemlist.add("签约成功");
    itemlist.add("洽谈失败");
    itemlist.add("汇款完成");
  }
  private void initPopup() {
    // The null check stops a second call from building another popup and replacing the listeners
    // and EditText reference set up below.
    if (mView == null) {
      View view = mInflater.inflate(R.layout.oa_item_approve_refuse, null);
      mView = new PopupView(mContext, view);
      TextView desTv = (TextView) view.findViewById(R.id.operate_title);
      desTv.setText("请输入提醒内容");
      view.findViewById(R.id.cancel_txt).setOnClickListener(this);
      view.findViewById(R.id.sure).setOnClickListener(this);
      mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
      // A touch on the popup's root view dismisses the popup. Returning false leaves the event
      // unconsumed.
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          mView.dismissView();
          return false;
        }
      });
    }
  }
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final BusinessListByMemberInfo bean = getItem(position);
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_crm_customer_detail, null);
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
    holder.nametv.setText(bean.businessName);
    holder.crm_detail_person.setText("业务负责人: " + bean.trackerName);
    // TimeUtil reformats the creation time. lastUpdateTime is shown as received, and the code
    // falls back to the formatted creation time when it is empty.
    holder.createTimeTv.setText("创建时间："+TimeUtil.String2StringTimeToMin(bean.addTime));
    //时间
    if(!TextUtils.isEmpty(bean.lastUpdateTime)){
      holder.endTimeTv.setText("最后更新时间："+bean.lastUpdateTime);
    }else{
      holder.endTimeTv.setText("最后更新时间："+TimeUtil.String2StringTimeToMin(bean.addTime));
    }
    if(!TextUtils.isEmpty(bean.amount)) {
      //设置不同的字体颜色
      SpannableStringBuilder builder = new SpannableStringBuilder(
          "业务金额：" + bean.amount + "元");
      ForegroundColorSpan colorSpan1 = new ForegroundColorSpan
          (Color.parseColor("#333333"));
      // Index 5 is the length of the five-character prefix "业务金额：", so the grey span covers the
      // label and the red span covers the amount. For amount "120" the red span runs from 5 to 5 +
      // length of "120元", which is 9, the end of the text.
      builder.setSpan(colorSpan1, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#ef5b5c"));
      builder.setSpan(colorSpan2, 5,
          (5+("" + bean.amount + "元").length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      holder.amountnumtv.setText(builder);
    }else{
      // The text must be cleared because this row may be recycled from one that showed an amount.
      holder.amountnumtv.setText("");
    }
    // The prefix "跟踪状态：" is also five characters, so the same 0–5 label span applies. Status 3
    // gives "拜访约谈中", coloured from 5 to 10.
    SpannableStringBuilder builder = new SpannableStringBuilder(
        "跟踪状态：" +itemlist.get(bean.status - 1));
    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan
        (Color.parseColor("#333333"));
    builder.setSpan(colorSpan1, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    // Each status gets its own colour for the status word. The six branches differ only in the
    // colour passed to the span.
    if (bean.status == 1){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#909090"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }else if (bean.status == 2){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#ad5cf2"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }else if (bean.status == 3){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#f2a65c"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    } else if (bean.status == 4){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#5cb5f2"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }else if (bean.status == 5){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#ef5b5c"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }else if (bean.status == 6){
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan
          (Color.parseColor("#50d76a"));
      builder.setSpan(colorSpan2, 5,
          (5+(itemlist.get(bean.status - 1)).length()),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    holder.statustv.setText(builder);
    // Listeners are set again on every bind so that a recycled row acts on its current bean, which
    // is captured as final above.
    holder.tv_transfer.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // Allowed when the list-level permission flag is set or the row's trackerId equals the
        // logged-in member_id. Otherwise the code shows only a toast.
        if(!OANewCrmIndexListActivity.mPermission
            && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
          ToastUtil.show(mContext, "您的权限不足");
          return;
        }
        // Opens the member picker in transfer mode and passes this order's id.
        Intent intent = new Intent(mContext, SelectMemberRadioActivity.class);
        intent.putExtra("extra:transfer", 1);
        intent.putExtra("extra:is_self", true);
        intent.putExtra("extra:id", bean.id);
        mContext.startActivity(intent);
      }
    });

    holder.msgtv.setVisibility(bean.isNew == 1 ? View.VISIBLE : View.GONE);

    holder.tv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(!OANewCrmIndexListActivity.mPermission
            && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
          ToastUtil.show(mContext, "您的权限不足");
          return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder (mContext);
        builder.setMessage("是否删除业务单") ;
        builder.setPositiveButton(R.string.yes,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Posts the order id for a subscriber to delete; the adapter's own list is not
                // changed here.
                Event.DELETE_SINGLE.onNext(bean.id);
              }
            });
        builder.setNegativeButton(R.string.cancel,
            new android.content.DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
        builder.create().show();
      }
    });
    holder.tv_modify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(!OANewCrmIndexListActivity.mPermission
            && !bean.trackerId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
          ToastUtil.show(mContext, "您的权限不足");
          return;
        }
        // Edit mode passes the customer id as extra:id and the whole bean as extra:info. Transfer,
        // by contrast, passes the order id as extra:id.
        Intent intent = new Intent(mContext, OACRMAddBussinessAcitivity.class);
        intent.putExtra("extra:is_edit", true);
        intent.putExtra("extra:id", mCustomerId);
        intent.putExtra("extra:info", bean);
        mContext.startActivity(intent);
      }
    });
    holder.tv_remind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stores which order to remind before showing the shared popup, anchored to the tapped
        // button.
        id = bean.id;
        mView.showView(v);

      }
    });
    return convertView;
  }

  /**
   * Sends the reminder request and shows the returned message as a toast on both success and
   * failure.
   */
  private void remind(String id, String reason) {
    new OACustomerRemindTrackerBiz(new OACustomerRemindTrackerBiz.OnListener() {
      @Override
      public void onSuccess(String msg) {
        ToastUtil.show(mContext,msg);
      }

      @Override
      public void onFail(String msg, final int errorCode) {
        ToastUtil.show(mContext,msg);
      }
    }).request(id, reason);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
    case R.id.cancel_txt:
      mView.dismissView();
      break;
    case R.id.sure:
      String reason = mReasonEdt.getText().toString();
      // Empty text leaves the popup open and sends nothing.
      if (TextUtils.isEmpty(reason)) {
        return;
      }
      mView.dismissView();
      remind(id,reason);
      // The input is cleared only after sending, so the popup is empty when the next row opens it.
      mReasonEdt.setText("");
      break;
    }
  }

  private class ViewHolder {
    private TextView nametv;
    private TextView amountnumtv;
    private TextView statustv;
    private TextView msgtv;
    private TextView createTimeTv;
    private TextView endTimeTv;
    private TextView tv_delete;
    private TextView tv_modify;
    private TextView tv_remind;
    private TextView tv_transfer;
    private TextView crm_detail_person;
  }
}
