/*
 * Renders an approval timeline in a ListView, with one row per checker. A row shows the name,
 * avatar, exact time, time taken since the previous row, connector lines set by the row's place in
 * the list, the opinion text, an attachment link and a result coloured by its code. Tapping the
 * avatar opens that member's page. The attachment link opens the opinion detail screen with the
 * checker and the same time-taken text shown in the row.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.activity.ApproveOpinionDetailActivity;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;

public class OAApprovalResultAdapter extends BaseAbsAdapter<OAApproveDetailsCheckerBean> {

    /**
     * Cached from the constructor's context so the colours for each result can be looked up on
     * every bind.
     */
    private Resources mResources;

    public OAApprovalResultAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_result, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_approval_name);//名字
            holder.result = (TextView) convertView.findViewById(R.id.item_approval_result);//审批结果
            holder.reason = (TextView) convertView.findViewById(R.id.item_approval_tv_reason);//审批原因
            holder.time = (TextView) convertView.findViewById(R.id.item_result_time); //时间
            holder.usetime = (TextView) convertView.findViewById(R.id.item_result_usetime);//用时
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_approval_avatar);//头像
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_approval_arrow);//箭头
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_approval_reason);//审批原因rl
            holder.lineMargin = convertView.findViewById(R.id.lineMargin);//margin
            holder.lineTop = convertView.findViewById(R.id.lineTop);//上
            holder.lineBottom = convertView.findViewById(R.id.lineBottom);//下
            holder.line1 = convertView.findViewById(R.id.line1);//审批原因
            holder.line2 = convertView.findViewById(R.id.line2);//附件
            holder.tvFileOrPicture = (TextView) convertView.findViewById(R.id.tvFileOrPicture); //附件
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OAApproveDetailsCheckerBean checker = getItem(position);

        // A null item skips all binding, so a recycled view keeps the previous row's content.
        if (checker != null) {
            //名字
            holder.name.setText(TextUtils.isEmpty(checker.member_name) ? "" : checker.member_name);
            //头像
            GlideUtil.loadRoundFour(mContext, holder.avatar, checker.avatar, SizeUtils.dp2px(mContext, 1.0F));
            //时间
            holder.time.setText(OATimeUtils.getTime(checker.time, "yyyy-MM-dd HH:mm:ss"));
            //用时
            holder.usetime.setText("");
            // Time taken compares this row with the one before it, both cut to minute precision;
            // the first row has none. The text is reset to empty just before, so recycled rows
            // don't keep an older value.
            if (position > 0 && getItem(position - 1) != null) {
                String start = OATimeUtils.getTime(getItem(position - 1).time, "yyyy-MM-dd HH:mm");
                String end = OATimeUtils.getTime(checker.time, "yyyy-MM-dd HH:mm");
                String mTime = OATimeUtils.getTimeDifference(start, end);
                // An empty difference leaves the label blank instead of showing only the "用时"
                // prefix.
                holder.usetime.setText(TextUtils.isEmpty(mTime) ? "" : ("用时" + mTime));
            }

            //线
            if (position == 0) {
                // The first row hides the top connector and the last row hides the bottom one;
                // INVISIBLE keeps their space so rows line up. A one-item list takes the first-row
                // branch, so its bottom line stays visible.
                holder.lineMargin.setVisibility(View.VISIBLE);
                holder.lineTop.setVisibility(View.INVISIBLE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                holder.lineMargin.setVisibility(View.INVISIBLE);
                holder.lineTop.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.lineMargin.setVisibility(View.VISIBLE);
                holder.lineTop.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            }

            //审批意见
            if (TextUtils.isEmpty(checker.reason)) {
                // With no opinion, the divider and text are hidden but the container stays
                // visible; setText still runs so a recycled text view is cleared.
                holder.line1.setVisibility(View.GONE);
                holder.rl.setVisibility(View.VISIBLE);

                holder.reason.setVisibility(View.GONE);
                holder.reason.setText(checker.reason);
            } else {
                holder.line1.setVisibility(View.VISIBLE); //分割线
                holder.rl.setVisibility(View.VISIBLE);

                holder.reason.setVisibility(View.VISIBLE);
                holder.reason.setText(checker.reason);
            }
            //附件
            if ((null != checker.files && 0 != checker.files.size()) || (null != checker.pics && 0 != checker.pics.size())) {
                // Files or pictures, either one non-empty, are enough to show the attachment link.
                holder.tvFileOrPicture.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                // Captured now from the label filled earlier in this bind, so the detail screen
                // shows the same time-taken text as the row.
                final String time = holder.usetime.getText().toString();
                holder.tvFileOrPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ApproveOpinionDetailActivity.class);
                        // The whole checker bean travels as an extra, so it must stay Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("extra:approve_opinion_detail", checker);
                        intent.putExtra("extra:approve_opinion_detail_time", time);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tvFileOrPicture.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
            }

            // 审批结果
            holder.result.setText(checker.text);
            // Codes 1 and 2 share the passed style; any other code leaves the text colour and
            // arrow from whatever row last used this view.
            switch (checker.color) {
                case 1: // 已通过
                case 2:
                    holder.result.setTextColor(mResources.getColor(R.color.initiate_application));
                    holder.arrow.setImageResource(R.drawable.tongguo_new);
                    break;
                case 3: // 没有通过
                    holder.result.setTextColor(mResources.getColor(R.color.oa_red_for_not_pass));
                    holder.arrow.setImageResource(R.drawable.yijujue);
                    break;
                case 4: // 审批中
                    holder.result.setTextColor(mResources.getColor(R.color.approval));
                    holder.arrow.setImageResource(R.drawable.shenpizhong);
                    break;
                case 5: // 还没审批 未开始
                    holder.result.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                    holder.arrow.setImageResource(R.drawable.dengdai);
                    break;
                case 6: // 已转交
                    holder.result.setTextColor(mResources.getColor(R.color.approval));
                    holder.arrow.setImageResource(R.drawable.yizhuanjiao);
                    break;
                case 7: //已撤销
                    holder.result.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                    holder.arrow.setImageResource(R.drawable.icon_undo_right_tag);
                    break;
            }
        }

        // Set outside the null check, so it is attached even when the item is null; the guard
        // below handles that case.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final checker is captured per bind, so a tap opens the member for this row
                // even after the view is recycled.
                if (checker == null) {
                    return;
                }
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, checker.member_id);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView name;           //名称
        private TextView result;         //审批结果
        private ImageView avatar;        //头像
        private TextView time;           //时间
        private TextView usetime;        //用时
        private ImageView arrow;         //箭头
        private RelativeLayout rl;       //包含审批原因的布局
        private TextView reason;         //审批原因
        private View lineMargin;
        private View lineTop;
        private View lineBottom;
        private View line1;
        private View line2;
        private TextView tvFileOrPicture;
    }
}
