/*
 * Extends the IM kit's sub-conversation list adapter without changing any behavior; it only passes
 * the context to the parent constructor.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

/**
 * 聚合会话列表(同一类会话)的适配器
 */
public class SubConversationListAdapterEx extends SubConversationListAdapter {

    public SubConversationListAdapterEx(Context context) {
        super(context);
    }
}
