package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * Home grid whose entries are matched by display name. Each badge setter calls
 * notifyDataSetChanged, so the whole grid rebinds after any count changes.
 */
public class OANewHomeAdapter extends RecyclerViewAdapter<MyDiscoverBean> {

    private String unreadnum;
    private int mOrderNum;
    private int momentsnum;
    private int shopmanagerredNum;
    private boolean isShowMomentTag = false;
    public OANewHomeAdapter(Context context) {
        super(context, R.layout.communication_discover_grid_item);
    }

    /**
     * Kept as text and parsed only at bind time, so it must hold a decimal integer. Empty or null
     * means no message-board badge.
     */
    public void setUnreadnum(String unreadnum) {
        this.unreadnum = unreadnum;
        notifyDataSetChanged();
    }
    public void setOrderUnreadNum(int mOrderNum) {
        this.mOrderNum = mOrderNum;
        notifyDataSetChanged();
    }
    //朋友圈是否更新
    public void setMomentsNum(int momentsnum, boolean isShowMomentTag) {
        // A positive momentsnum shows a count. isShowMomentTag alone shows an empty marker.
        this.momentsnum = momentsnum;
        this.isShowMomentTag = isShowMomentTag;
        notifyDataSetChanged();
    }

    private int mContactnum;
    private OAHomeNoticationMessageBean mMessageBean;

    public void setMessageBean(OAHomeNoticationMessageBean messageBean) {
        mMessageBean = messageBean;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyDiscoverBean response) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_item);
        TextView tv = (TextView) holder.getView(R.id.tv_item);
        TextView tvTag = (TextView) holder.getView(R.id.item_new_message_tag);
        tv.setText(response.name);
        // The placeholder entry hides its icon and text with INVISIBLE rather than GONE, so it
        // still occupies its grid cell.
        if (response.name.equals("空白")) {
            iv.setBackgroundResource(response.res);
            iv.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.INVISIBLE);
        } else {
            iv.setBackgroundResource(response.res);
            tv.setVisibility(View.VISIBLE);
        }
        // The hot tag is set on both branches because holders are recycled between entries.
        if (response.name.equals("共享视野")) {
            holder.getView(R.id.camera_hot_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.camera_hot_tag).setVisibility(View.GONE);
        }
        // Counter badges are applied only after setMessageBean. Each entry name maps to one
        // counter: a count above 0 shows the badge, and above 99 it is capped. Example: 150 shows
        // "99+", 99 shows "99".
        if (mMessageBean != null) {
            if (response.name.equals("公告")) {
                tvTag.setVisibility(mMessageBean.getNotice() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getNotice() > 99 ? "99+" : String.valueOf(mMessageBean.getNotice()));
            }

            if (response.name.equals("名册")) {
                tvTag.setVisibility(mMessageBean.getRoster() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getRoster() > 99 ? "99+" : String.valueOf(mMessageBean.getRoster()));
            }

            if (response.name.equals("审批大厅")) {
                tvTag.setVisibility(mMessageBean.getApprove() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getApprove() > 99 ? "99+" : String.valueOf(mMessageBean.getApprove()));
            }

            if (response.name.equals("新闻")) {
                tvTag.setVisibility(mMessageBean.getEvent() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getEvent() > 99 ? "99+" : String.valueOf(mMessageBean.getEvent()));
            }
            if (response.name.equals("日志大厅")) {
                tvTag.setVisibility(mMessageBean.getLog() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getLog() > 99 ? "99+" : String.valueOf(mMessageBean.getLog()));
            }
            if (response.name.equals("会议")) {
                tvTag.setVisibility(mMessageBean.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getMeeting() > 99 ? "99+" : String.valueOf(mMessageBean.getMeeting()));
            }
            if (response.name.equals("权限管理")) {
                tvTag.setVisibility(mMessageBean.getPermission() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getPermission() > 99 ? "99+" : String.valueOf(mMessageBean.getPermission()));
            }
            if (response.name.equals("联络")) {
                tvTag.setVisibility(mMessageBean.getReport() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getReport() > 99 ? "99+" : String.valueOf(mMessageBean.getReport()));
            }
            // These three entry names share the rule counter.
            if (response.name.equals("公司制度") || response.name.equals("章程") || response.name.equals("店铺制度")) {
                tvTag.setVisibility(mMessageBean.getRule() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getRule() > 99 ? "99+" : String.valueOf(mMessageBean.getRule()));
            }
            if (response.name.equals("")) {
                tvTag.setVisibility(mMessageBean.can_get_task > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.can_get_task > 99 ? "99+" : String.valueOf(mMessageBean.can_get_task));
            }
            if (response.name.equals("投票")) {
                tvTag.setVisibility(mMessageBean.getVote() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getVote() > 99 ? "99+" : String.valueOf(mMessageBean.getVote()));
            }
            if (response.name.equals("电商")) {
                tvTag.setVisibility(mMessageBean.getSeller_manage() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getSeller_manage() > 99 ? "99+" : String.valueOf(mMessageBean.getSeller_manage()));
            }

            if (response.name.equals("客户")) {
                tvTag.setVisibility(mMessageBean.getCustomer() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getCustomer() > 99 ? "99+" : String.valueOf(mMessageBean.getCustomer()));
            }

            if (response.name.equals("招聘")) {
                tvTag.setVisibility(mMessageBean.getPersonnel() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getPersonnel() > 99 ? "99+" : String.valueOf(mMessageBean.getPersonnel()));
            }

            if (response.name.equals("采购")) {
                tvTag.setVisibility(mMessageBean.getSupplier() > 0 ? View.VISIBLE : View.GONE);
                tvTag.setText(mMessageBean.getSupplier() > 99 ? "99+" : String.valueOf(mMessageBean.getSupplier()));
            }
            // Certification uses its own marker instead of the count badge, and shows it while
            // getIs_done() is 0.
            if (response.name.equals("企业认证")) {
                holder.getView(R.id.item_new_message_weiwanshan).setVisibility(mMessageBean.getIs_done() == 0 ? View.VISIBLE : View.GONE);
            }
        }

        if (!TextUtils.isEmpty(unreadnum)) {
            // Integer.valueOf throws NumberFormatException on non-numeric text. The badge is only
            // set when the value is positive.
            int num1 = Integer.valueOf(unreadnum);
            if (num1 > 0 && response.name.equals("留言板")) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(num1 > 99 ? "99+" : String.valueOf(num1));
            }
        }

        //朋友圈是否更新
        if (response.name.equals("娱乐")) {
            // The count takes precedence over the plain marker flag.
            if (momentsnum > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(momentsnum > 99 ? "99+" : String.valueOf(momentsnum));
            } else if (isShowMomentTag) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText("");
            } else {
                tvTag.setVisibility(View.GONE);
            }

        }
        // Unlike the counters above, these entries hide the badge explicitly when their count is 0
        // or less.
        if (response.name.equals("通讯录")) {
            if (mContactnum > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(mContactnum > 99 ? "99+" : String.valueOf(mContactnum));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }
        if (response.name.equals("订单")) {
            if (mOrderNum > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(mOrderNum > 99 ? "99+" : String.valueOf(mOrderNum));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }
        if (response.name.equals("内部管理")) {
            if (shopmanagerredNum > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(shopmanagerredNum > 99 ? "99+" : String.valueOf(shopmanagerredNum));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }
    }
}
