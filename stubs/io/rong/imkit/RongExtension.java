/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The input bar under a conversation: a text box, a send button and a "+" button that opens the
 * board of plugins the registered extension modules give for the conversation type. A plugin
 * starts activities through startActivityForPluginResult and gets their results back.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Builds the input bar in code with only a text box, a send button and the "+" plugin board. The
 * kit's own RongExtension also offers voice input and an emoticon board, and neither exists in
 * this stub.
 */
public class RongExtension extends LinearLayout {

    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<IPluginModule> mPlugins = new ArrayList<IPluginModule>();

    private EditText mInput;
    private Button mPluginToggle;
    private HorizontalScrollView mBoard;
    private LinearLayout mBoardItems;

    public RongExtension(Context context) {
        super(context);
        build(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        int pad = RongUtils.dip2px(context, 6);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);

        mPluginToggle = new Button(context);
        mPluginToggle.setText("+");
        mPluginToggle.setVisibility(GONE);
        mPluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtensionExpanded()) {
                    collapseExtension();
                } else {
                    mBoard.setVisibility(VISIBLE);
                }
            }
        });
        bar.addView(mPluginToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mInput = new EditText(context);
        mInput.setSingleLine(false);
        mInput.setMaxLines(4);
        mInput.setBackgroundColor(Color.WHITE);
        mInput.setPadding(pad, pad, pad, pad);
        LayoutParams inputParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        inputParams.leftMargin = pad;
        inputParams.rightMargin = pad;
        bar.addView(mInput, inputParams);

        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBoard = new HorizontalScrollView(context);
        mBoard.setVisibility(GONE);
        mBoardItems = new LinearLayout(context);
        mBoardItems.setOrientation(HORIZONTAL);
        mBoardItems.setPadding(pad, pad, pad, pad);
        mBoard.addView(mBoardItems);
        addView(mBoard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /** Sets the conversation the input sends to and loads its plugins. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
        mPlugins.clear();
        mBoardItems.removeAllViews();
        if (conversationType != null) {
            mPlugins.addAll(RongExtensionManager.getInstance().getPluginModules(conversationType));
        }
        Context context = getContext();
        int size = RongUtils.dip2px(context, 48);
        int margin = RongUtils.dip2px(context, 10);
        for (final IPluginModule plugin : mPlugins) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            item.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            title.setTextSize(12);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(mFragment, RongExtension.this);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            mBoardItems.addView(item, params);
        }
        mPluginToggle.setVisibility(mPlugins.isEmpty() ? GONE : VISIBLE);
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public boolean isExtensionExpanded() {
        return mBoard.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        mBoard.setVisibility(GONE);
    }

    private void sendText() {
        final String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mConversationType == null || mTargetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(mConversationType, mTargetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        if (text.equals(mInput.getText().toString())) {
                            mInput.setText("");
                        }
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        Toast.makeText(getContext(), "发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Starts an activity for a plugin; its result goes back to that plugin's onActivityResult
     * with the same request code (which must be below 256).
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule pluginModule) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int position = mPlugins.indexOf(pluginModule);
        if (position < 0) {
            mPlugins.add(pluginModule);
            position = mPlugins.size() - 1;
        }
        mFragment.startActivityForResult(intent, ((position + 1) << 8) + (requestCode & 0xff));
    }

    /** Called by the conversation fragment with every activity result it receives. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int position = (requestCode >> 8) - 1;
        if (position >= 0 && position < mPlugins.size()) {
            mPlugins.get(position).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
