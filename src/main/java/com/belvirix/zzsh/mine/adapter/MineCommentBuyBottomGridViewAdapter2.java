/*
 * Binds purchase-duration choices into a RecyclerView, one text cell per choice, and highlights
 * the selected choice. The adapter starts with an empty list. Callers fill it with onlyAdd,
 * refresh it themselves, and change the selection through the beans returned by getList.
 */
package com.belvirix.zzsh.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.MinePackageBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐购买时长（月、季、年、三年），选中项高亮
 */
public class MineCommentBuyBottomGridViewAdapter2 extends EasyRVAdapter<MinePackageBean> {

    public MineCommentBuyBottomGridViewAdapter2(Context context) {
        super(context, new ArrayList<MinePackageBean>(), R.layout.item_mine_buy_time);
    }

    /**
     * 只加数据，不刷新
     */
    public void onlyAdd(MinePackageBean bean) {
        // Nothing is redrawn here, so the caller must notify the adapter after adding a batch.
        mList.add(bean);
    }

    public List<MinePackageBean> getList() {
        // Returns the backing list itself, so a changed isSelected on an item shows on that item's
        // next bind.
        return mList;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, MinePackageBean item) {
        TextView nameTv = viewHolder.getView(R.id.buy_time_name_tv);
        nameTv.setText(item.name);
        nameTv.setSelected(item.isSelected);
        // A selected cell gets white text on blue, and every other cell gets dark grey text on
        // light grey.
        nameTv.setTextColor(item.isSelected ? 0xFFFFFFFF : 0xFF333333);
        nameTv.setBackgroundColor(item.isSelected ? 0xFF3395FE : 0xFFF2F2F2);
    }
}
