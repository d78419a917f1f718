/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The current user's conversation list, from the in-memory store, kept current while shown. The
 * URI set by setUri names the conversation types to list: each type present as a query parameter
 * is listed, one row per conversation for "false", one aggregated row for the whole type for
 * "true". A tap opens the conversation (or the list of the aggregated type).
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    private Uri mUri;
    /** The listed types, each with whether it is aggregated; empty: every type, one row each. */
    private final Map<Conversation.ConversationType, Boolean> mTypes =
            new LinkedHashMap<Conversation.ConversationType, Boolean>();
    private ConversationListAdapter mAdapter;

    private final Runnable mObserver = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
        mTypes.clear();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                String value = uri.getQueryParameter(type.getName());
                if (value != null) {
                    mTypes.put(type, "true".equals(value));
                }
            }
        }
    }

    public Uri getUri() {
        return mUri;
    }

    /** Rebuilds the list from the store. */
    public void onRestoreUI() {
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFF0F0F0);
        list.setDividerHeight(1);
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        mAdapter = new ConversationListAdapter(getActivity());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mAdapter.getItem(position);
                if (conversation.getTargetId() == null) {
                    RongIM.getInstance().startSubConversationList(getActivity(), conversation.getConversationType());
                } else {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getTargetId(), ConversationListAdapter.getTitle(conversation));
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addDataObserver(mObserver);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeDataObserver(mObserver);
        super.onPause();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        List<Conversation> rows = new ArrayList<Conversation>();
        Map<Conversation.ConversationType, Conversation> aggregated =
                new LinkedHashMap<Conversation.ConversationType, Conversation>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            Boolean aggregate = mTypes.isEmpty() ? Boolean.FALSE : mTypes.get(type);
            if (aggregate == null) {
                continue;
            }
            if (!aggregate) {
                rows.add(conversation);
                continue;
            }
            // conversations come newest first, so the first of a type gives the aggregated row its latest message
            Conversation row = aggregated.get(type);
            if (row == null) {
                row = Conversation.obtain(type, null, null);
                row.setLatestMessage(conversation.getLatestMessage());
                row.setObjectName(conversation.getObjectName());
                row.setSentTime(conversation.getSentTime());
                aggregated.put(type, row);
                rows.add(row);
            }
            row.setUnreadMessageCount(row.getUnreadMessageCount() + conversation.getUnreadMessageCount());
        }
        mAdapter.clear();
        mAdapter.addCollection(rows);
        mAdapter.notifyDataSetChanged();
    }
}
