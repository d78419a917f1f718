/*
 * Binds CreateTaskBean rows showing the task name and info, a selection mark, and a text color and
 * left icon that depend on the task level. setShowcheck controls whether selected beans show their
 * mark. It only stores the flag, so the change takes effect on the next bind.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CreateTaskBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CreateTaskAdapter extends RecyclerViewAdapter<CreateTaskBean> {

    private boolean showcheck = false;

    public CreateTaskAdapter(Context context) {
        super(context, R.layout.item_create_task);
    }

    public void setShowcheck(boolean showcheck) {
        this.showcheck = showcheck;
    }

    @Override
    protected void onBindData(EasyRVHolder easyRVHolder, int position, CreateTaskBean bean) {

        TextView levelTV = easyRVHolder.getView(R.id.taskLevelTv);
        levelTV.setText(bean.taskName);
        easyRVHolder.setText(R.id.taskInfoTv, bean.taskInfo);
        ImageView select_iv = easyRVHolder.getView(R.id.task_select_iv);
        // The mark is visible only when check mode is on and the bean is selected. INVISIBLE keeps
        // the mark's space, so the row layout does not shift.
        if (showcheck) {
            if (bean.isselect) {
                select_iv.setVisibility(View.VISIBLE);
            } else
                select_iv.setVisibility(View.INVISIBLE);
        } else
            select_iv.setVisibility(View.INVISIBLE);
        // Levels 1 to 5 and 100 each get their own color and icon. Any other level sets neither,
        // so the view keeps whatever color and drawable it had before, including those left from a
        // recycled row.
        switch (bean.taskLevel) {
            case 1:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.red_txt));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_slevel));
                break;
            case 2:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.orange_txt));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_alevel));
                break;
            case 3:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.color_dd59f1));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_blevel));
                break;
            case 4:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.discover_jiaoyu));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_clevel));
                break;
            case 5:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.greeny));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_dlevel));
                break;
            case 100:
                levelTV.setTextColor(mContext.getResources().getColor(R.color.font1));
                setDrawableLeft(levelTV, mContext.getResources().getDrawable(R.drawable.icon_task_zlevel));
                break;

        }

    }

    /**
     * Puts the icon at the left of the text with 10 px between them. It replaces the view's
     * padding with 15 dp on the left, converted by SizeUtils.dp2px, and zero on the other sides.
     */
    private void setDrawableLeft(TextView tv, Drawable drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setCompoundDrawablePadding(10);
        tv.setPadding(SizeUtils.dp2px(mContext, 15), 0, 0, 0);
    }
}
