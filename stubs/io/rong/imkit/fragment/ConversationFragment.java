/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * One conversation: its messages from the in-memory store (kept current while shown) above the
 * input bar (RongExtension). The conversation comes from setUri, else from the activity's data URI
 * (rong://<package>/conversation/<type>?targetId=<id>). Showing it marks it read.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private Uri mUri;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private MessageListAdapter mAdapter;
    private ListView mList;
    private RongExtension mExtension;

    private final Runnable mObserver = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
        mConversationType = null;
        mTargetId = null;
        if (uri == null) {
            return;
        }
        mTargetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        try {
            mConversationType = type == null ? null : Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            Log.e("ConversationFragment", "unknown conversation type " + type);
        }
        if (mExtension != null) {
            mExtension.setConversation(mConversationType, mTargetId);
            refresh();
        }
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mUri == null && getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getData() != null) {
            setUri(getActivity().getIntent().getData());
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEBEBEB);

        mList = new ListView(getActivity());
        mList.setDivider(null);
        mList.setStackFromBottom(true);
        mList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MessageListAdapter(getActivity());
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mExtension = new RongExtension(getActivity());
        mExtension.setFragment(this);
        mExtension.setConversation(mConversationType, mTargetId);
        root.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addDataObserver(mObserver);
        if (mConversationType == Conversation.ConversationType.GROUP && mTargetId != null) {
            RongIMClient.getInstance().joinGroup(mTargetId, null, null);
        }
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeDataObserver(mObserver);
        super.onPause();
    }

    private void refresh() {
        if (mAdapter == null || mConversationType == null || mTargetId == null) {
            return;
        }
        List<UIMessage> rows = new ArrayList<UIMessage>();
        for (Message message : RongIMClient.getInstance().getLatestMessages(mConversationType, mTargetId, Integer.MAX_VALUE)) {
            rows.add(UIMessage.obtain(message));
        }
        mAdapter.clear();
        mAdapter.addCollection(rows);
        mAdapter.notifyDataSetChanged();
        if (isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
        }
    }

    /** @return true when the back press closed the plugin board */
    public boolean onBackPressed() {
        if (mExtension != null && mExtension.isExtensionExpanded()) {
            mExtension.collapseExtension();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }
}
