/*
 * Binds archive entries into RecyclerView rows through the RecyclerViewAdapter base, which is
 * given the archive item layout. Each bind sets the title, empty when missing, and shows the lock
 * mark only when isEncrypt() is true.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAArchiveListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 档案列表: the archive's title, marked 加密 when it is locked by a password.
 */
public class OAArchivesPersonAdapter extends RecyclerViewAdapter<OAArchiveListBean> {

    public OAArchivesPersonAdapter(Context context) {
        super(context, R.layout.oa_item_archive);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAArchiveListBean item) {
        holder.setText(R.id.item_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Set in both directions so a recycled row never keeps the lock of an earlier entry.
        holder.setVisible(R.id.item_lock, item.isEncrypt() ? View.VISIBLE : View.GONE);
    }
}
