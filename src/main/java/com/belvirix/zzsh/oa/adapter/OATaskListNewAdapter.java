/*
 * Builds each row of a ListView of OATaskListBean items, reusing inflated rows through a
 * ViewHolder kept in the row's tag. On every bind, the status string picks the left strip colour
 * and the status label, and status "3" also shows a grade badge taken from task_complete.
 * task_level then colours the title and sets its left icon. task_type adds a suffix to the title
 * and picks which participant line goes in the end field, and the other fields come straight from
 * the bean.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskListBean;

public class OATaskListNewAdapter extends BaseAbsAdapter<OATaskListBean> {

    /**
     * Only passes the context to BaseAbsAdapter, which supplies the mInflater, mContext and
     * getItem that getView uses.
     */
    public OATaskListNewAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and each
        // child view is looked up once and cached in a new ViewHolder. A recycled row takes the
        // holder from its tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_task_index, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.end = (TextView) convertView.findViewById(R.id.end);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.divider);
            holder.statusRight = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_pass =(TextView)convertView.findViewById(R.id.tv_pass);

            // The strip is made visible once, when the row is created, and nothing later hides it,
            // so recycled rows keep it visible.
            holder.statusLeft.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden before every bind so an earlier row's grade badge does not carry over; only the
        // status "3" branch shows it again.
        holder.tv_pass.setVisibility(View.GONE);
        OATaskListBean item = getItem(position);
        //设置任务状态
        String status = item.status;
        // status is a string compared with equals on the literal, so a null status matches no
        // branch and falls into the final else.
        if ("1".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("任务进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        } else if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("任务已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("任务已审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
            // Within status "3", task_complete values 1 to 4 each set a label, a text colour and a
            // left icon on tv_pass. Any other value hides it again, so a passed task with no grade
            // shows no badge.
            holder.tv_pass.setVisibility(View.VISIBLE);
            switch (item.task_complete){
                case 1:
                    holder.tv_pass.setText("优秀");
                    holder.tv_pass.setTextColor(Color.parseColor("#ff4848"));
                    //添加图片
                    Drawable imgPass = mContext.getResources().getDrawable(R.drawable.ic_pass_excellent);
                    // setCompoundDrawables draws a drawable at its own bounds, so the bounds are
                    // first set to the drawable's minimum size; without this the icon would have
                    // empty bounds and not appear.
                    imgPass.setBounds(0,0,imgPass.getMinimumWidth(),imgPass.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(imgPass,null,null,null);
                    break;
                case 2:
                    holder.tv_pass.setText("良好");
                    holder.tv_pass.setTextColor(Color.parseColor("#ff8448"));
                    //添加图片
                    Drawable imgPassGood = mContext.getResources().getDrawable(R.drawable.ic_pass_good);
                    imgPassGood.setBounds(0,0,imgPassGood.getMinimumWidth(),imgPassGood.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(imgPassGood,null,null,null);
                    break;
                case 3:
                    holder.tv_pass.setText("一般");
                    holder.tv_pass.setTextColor(Color.parseColor("#c548ff"));
                    //添加图片
                    Drawable imgPassSoso = mContext.getResources().getDrawable(R.drawable.ic_pass_soso);
                    imgPassSoso.setBounds(0,0,imgPassSoso.getMinimumWidth(),imgPassSoso.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(imgPassSoso,null,null,null);
                    break;
                case 4:
                    holder.tv_pass.setText("差");
                    holder.tv_pass.setTextColor(Color.parseColor("#4896ff"));
                    //添加图片
                    Drawable imgPassBad = mContext.getResources().getDrawable(R.drawable.ic_pass_bad);
                    imgPassBad.setBounds(0,0,imgPassBad.getMinimumWidth(),imgPassBad.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(imgPassBad,null,null,null);
                    break;
                default:
                    holder.tv_pass.setVisibility(View.GONE);
                    break;
            }
        } else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("任务未审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        } else {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("任务已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        }

        // task_level values 1 to 5 and 100 each pick a fixed title colour and a level icon drawn
        // left of the title. Other values leave the title's colour and icon as they already are.
        switch (item.task_level){//任务等级
            case 1:
                holder.title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable imgS = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                imgS.setBounds(0,0,imgS.getMinimumWidth(),imgS.getMinimumHeight());
                holder.title.setCompoundDrawables(imgS,null,null,null);
                break;
            case 2:
                holder.title.setTextColor(Color.parseColor("#fda23a"));
                Drawable imgA = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                imgA.setBounds(0,0,imgA.getMinimumWidth(),imgA.getMinimumHeight());
                holder.title.setCompoundDrawables(imgA,null,null,null);
                break;
            case 3:
                holder.title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable imgB = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                imgB.setBounds(0,0,imgB.getMinimumWidth(),imgB.getMinimumHeight());
                holder.title.setCompoundDrawables(imgB,null,null,null);
                break;
            case 4:
                holder.title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable imgC = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                imgC.setBounds(0,0,imgC.getMinimumWidth(),imgC.getMinimumHeight());
                holder.title.setCompoundDrawables(imgC,null,null,null);
                break;
            case 5:
                holder.title.setTextColor(Color.parseColor("#50d76a"));
                Drawable imgD = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                imgD.setBounds(0,0,imgD.getMinimumWidth(),imgD.getMinimumHeight());
                holder.title.setCompoundDrawables(imgD,null,null,null);
                break;
            case 100:
                holder.title.setTextColor(Color.parseColor("#000000"));
                Drawable imgSelf = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                imgSelf.setBounds(0,0,imgSelf.getMinimumWidth(),imgSelf.getMinimumHeight());
                holder.title.setCompoundDrawables(imgSelf,null,null,null);
                break;
        }
        //设置任务类型
        String type = "";
        switch (item.task_type) {
            case 1: {
                type = "（悬赏任务）";
                // The comma-separated names are rejoined with "、", so "a,b" becomes "领取人：a、b".
                holder.end.setText("领取人："+item.task_member_get_names.replace(",","、"));
                break;
            }
            case 2: {
                type = "（部门任务）";
                holder.end.setText("领取人："+item.task_member_get_names.replace(",","、"));
                break;
            }
            case 3: {
                type = "（指定部门任务）";
                // Type 3 shows the department title instead of a member list, and type 4 reads
                // partin_members instead of task_member_get_names.
                holder.end.setText("参与部门："+item.department_title);
                break;
            }
            case 4: {
                type = "（个人任务）";
                holder.end.setText("参与人："+item.partin_members.replace(",","、"));
                break;
            }
        }
        // The suffix goes straight after the title, so title "X" with task_type 3 shows
        // "X（指定部门任务）".
        holder.title.setText(item.title + type);
        holder.publisher.setText("发布人：" + item.member_name);
        holder.tvType.setText("审核人："+item.checker);
        // The item_latest image shows only when is_new is exactly 1 and is hidden for any other
        // value.
        holder.msg.setVisibility(item.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so binding a recycled row only touches
     * these references.
     */
    private class ViewHolder {
        private TextView title;
        private TextView publisher;
        private TextView tvType;
        private TextView end;
        private ImageView msg;
        private TextView statusLeft;
        private TextView statusRight;
        private TextView tv_pass;
    }

}
