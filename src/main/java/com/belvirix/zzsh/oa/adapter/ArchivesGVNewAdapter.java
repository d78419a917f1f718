/*
 * Binds function names as text, and icons from a parallel list of drawable IDs, into a
 * RecyclerView grid that uses the item_oa_archives layout.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 档案管理 gridView适配器（new）
 */
public class ArchivesGVNewAdapter extends RecyclerViewAdapter<String> {

    private List<Integer> mFunctionRes;

    public ArchivesGVNewAdapter(Context context, List<Integer> functionRes) {
        super(context, R.layout.item_oa_archives);
        mFunctionRes = functionRes;//设置数据源
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, String item) {
        viewHolder.setText(R.id.tv_item, item);

        // The icon list is read at the same position as the name, so it must be at least as long
        // as the list of displayed names.
        setImageSrcById(viewHolder,R.id.iv_item,mFunctionRes.get(position));
        ImageView imageView =  viewHolder.getView(R.id.iv_item);
        // The icon is forced to a 60dp square, converted to pixels for the current screen density,
        // which replaces whatever size the layout declares.
        int imageSize =SizeUtils.dp2px(mContext,60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,imageSize);
        imageView.setLayoutParams(params);

        imageView.setImageResource(mFunctionRes.get(position));
    }
}
