/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * All conversations of one type (the activity's data URI names it: ...?type=<type>), one row each,
 * drawn by the adapter the app sets. A tap opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends Fragment {

    private SubConversationListAdapter mAdapter;
    private Conversation.ConversationType mType;

    private final Runnable mObserver = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setAdapter(SubConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        mType = null;
        for (Conversation.ConversationType value : Conversation.ConversationType.values()) {
            if (value.getName().equals(type)) {
                mType = value;
            }
        }
        if (mAdapter == null) {
            mAdapter = new SubConversationListAdapter(getActivity());
        }
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFF0F0F0);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mAdapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), ConversationListAdapter.getTitle(conversation));
            }
        });
        return list;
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
        mAdapter.clear();
        if (mType != null) {
            mAdapter.addCollection(RongIMClient.getInstance().getConversationList(mType));
        }
        mAdapter.notifyDataSetChanged();
    }
}
