/*
 * Binds a scoring row per OATaskPassUserBean. Each row shows a name from the separate nameStr list
 * and the bean's value string as the score. Plus and minus buttons, visible only when the task
 * child type is 3, edit that value in place. Each tap rewrites the value as a two-decimal string,
 * updates the row and sends the new total from getCountScore to the registered listener.
 * setFullScore resets every row to one score and rebinds.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OATaskPassUserBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 审核人打分
 */

public class OATaskPassScoreAdapter extends RecyclerViewAdapter<OATaskPassUserBean> {

    private double fullScore = 0;
    private OnPushOrLessCountOnClickListener mListener;
    private int mTaskChildType = 0;
    private List<String> nameStr=new ArrayList<>();

    /**
     * nameStr is read by position, so it must have at least as many entries as the adapter's list.
     */
    public OATaskPassScoreAdapter(Context context, int taskChildType,List<String> nameStr) {
        super(context, R.layout.litem_oa_task_pass_score);
        this.mTaskChildType=taskChildType;
        this.nameStr=nameStr;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, OATaskPassUserBean itemData) {
        holder.setText(R.id.userNameTv,nameStr.get(position));
        TextView pushTv = (TextView) holder.getView(R.id.pushTv);
        final TextView lessTv = (TextView) holder.getView(R.id.lessTv);
        final TextView scroseTv=(TextView) holder.getView(R.id.scoreTv);
        if (mTaskChildType != 3) {
            pushTv.setVisibility(View.GONE);
            lessTv.setVisibility(View.GONE);
        } else {
            pushTv.setVisibility(View.VISIBLE);
            lessTv.setVisibility(View.VISIBLE);
        }

        scroseTv.setText(mList.get(position).value);
        pushTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values above 1 step by 1 and values at or below 1 step by 0.01: "0.50" becomes
                // 0.51, "1.00" becomes 1.01 and "1.01" becomes 2.01.
                double value = Double.valueOf(mList.get(position).value);
                if (value > 1) {
                    value = value + 1;
                } else {
                    value = value + 0.01;
                }
                mList.get(position).value = setDoubleTwoDigits(value);
                scroseTv.setText(setDoubleTwoDigits(value));
                // mListener is used without a null check, so a listener must be registered before
                // any button is tapped.
                mListener.onGetCount(getCountScore());
            }
        });
        lessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value = Double.valueOf(mList.get(position).value);
                // The minus button tries a step of 1, then a step of 0.01, and keeps the value if
                // both would go negative: "1.00" becomes 0.00, "0.50" becomes 0.49 and "0.00"
                // stays 0.00.
                value = value - 1;
                if (value >= 0) {
                    mList.get(position).value = setDoubleTwoDigits(value);
                    scroseTv.setText(setDoubleTwoDigits(value));
                } else {
                    value = Double.valueOf(mList.get(position).value) - 0.01;
                    if (value >= 0) {
                        mList.get(position).value = setDoubleTwoDigits(value);
                        scroseTv.setText(setDoubleTwoDigits(value));
                    }else{
                        value = Double.valueOf(mList.get(position).value);
                        mList.get(position).value = setDoubleTwoDigits((value));
                        scroseTv.setText(setDoubleTwoDigits((value)));
                    }
                }
                mListener.onGetCount(getCountScore());
            }
        });
    }

    /**
     * Rounds to two decimals, so 0.5 + 0.01, which is not exact as a double, is stored and shown
     * as "0.51".
     */
    private String setDoubleTwoDigits(final double value) {
        return String.format("%.2f", value);
    }

    /**
     * Overwrites every row's value with the same two-decimal string, then rebinds all rows so
     * their score views refresh.
     */
    public void setFullScore(double value) {
        fullScore = value;
        for (int index = 0; index < mList.size(); index++) {
            mList.get(index).value = String.format("%.2f", value);
        }
        notifyDataSetChanged();
    }

    public double getCountScore() {
        double count = 0;
        for (OATaskPassUserBean score : mList) {
            double value = Double.valueOf(score.value);
            count = count + value;
        }
        // The sum is rounded half up to two decimals, e.g. 0.1 + 0.2, which adds to
        // 0.30000000000000004 as doubles, returns 0.3.
        BigDecimal big = new BigDecimal(count);
        big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
        return big.doubleValue();
    }

    public void setOnPushOrLessCountOnClickListener(OnPushOrLessCountOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the rounded total of all scores after each plus or minus tap.
     */
    public interface OnPushOrLessCountOnClickListener {
        public void onGetCount(double count);
    }
}
