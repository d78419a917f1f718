/*
 * Shows rows of post content from KnowHotBoWenBean items, each with a delete button that appears
 * only when deletion is allowed. A tap on delete goes to the listener registered through
 * setDeleteOnClickListener, along with the item, its position and the dataType given at
 * construction.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class FirstListAdapter extends RecyclerViewAdapter<KnowHotBoWenBean> {


    private DeleteOnClickListener mDeleteOnClickListener;
    /**
     * Passed back unchanged in every delete callback.
     */
    private int dataType;
    //isDelPower=1时删除按钮始终显示，否则仅对发帖用户自己显示
    private int isDelPower;

    public FirstListAdapter(Context context, int dt) {
        super(context, R.layout.litem_first_list);
        dataType = dt;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final KnowHotBoWenBean item) {
        holder.setText(R.id.tvContent, item.content);
        TextView tvDelete = (TextView) holder.getView(R.id.deleteTv);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a visible delete button is tapped, because the
                // field starts out null.
                mDeleteOnClickListener.deleteOnClick(item, position, dataType);
            }
        });

        //删除按钮显示控制
        if (isDelPower == 1 || (null != item && !TextUtils.isEmpty(item.memberId) && null != DaoSharedPreferences.getInstance().getUserInfo() && item.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))) {
            //判断权限,权限为是发帖用户自己时显示
            tvDelete.setVisibility(View.VISIBLE);

        } else {
            // Hidden unless isDelPower is 1 or the item's memberId equals the member_id of the
            // user stored in DaoSharedPreferences; a missing user or an empty memberId hides it.
            tvDelete.setVisibility(View.GONE);
        }

    }

    public void setDeleteOnClickListener(DeleteOnClickListener listener) {
        // Null is ignored, so once a listener is set this method cannot clear it.
        if (null == listener) {
            return;
        }
        mDeleteOnClickListener = listener;
    }

    public void setIsDelPower(int isDelPower) {
        this.isDelPower = isDelPower;
    }

    public interface DeleteOnClickListener {
        void deleteOnClick(KnowHotBoWenBean item, int position, int dataType);
    }

}
