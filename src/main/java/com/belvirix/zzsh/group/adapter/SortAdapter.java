/*
 * Builds the contact list. Rows are grouped by their letter field, and a letter header is shown on
 * the first row of each group. The text beside each contact depends on the user's own verification
 * flag and on the contact's auth and isAuthLook flags. The "申请查看实名" button opens a confirmation
 * dialog. On confirm it sends an ApplyAuthLookBiz request, and on success a private text message
 * goes to the contact through RongIM. When RongIM is not connected, the recipient id waits in
 * mPendingNotifyId while connectRongCloud runs, and the message is sent from the connect success
 * callback.
 */
package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.ApplyAuthLookBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.entity.SortModel;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

/**
 * 通讯录中成员布局Adapter
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener {
	private Context mContext;
    /**
     * The adapter keeps its own list: updateListView copies elements in, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<SortModel> mList = new ArrayList<SortModel>();
    /**
     * The user's own verification flag, read once in the constructor; 1 means verified. Changes
     * made later are not seen until a new adapter is built.
     */
    private int mySelfAuth = -1;
    /** Recipient id whose notice waits for the chat connect to succeed. */
    private String mPendingNotifyId;

    public SortAdapter(Context context, ArrayList<SortModel> list) {
        this.mContext = context;
        this.mySelfAuth = DaoSharedPreferences.getInstance().getAuth();
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    /**
     * Replaces every row with the elements of list (an empty or null list leaves the view empty),
     * then asks the view to redraw.
     */
    public void updateListView(ArrayList<SortModel> list) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public SortModel getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list, null);
            viewHolder.avatar = (ImageView) view
                    .findViewById(R.id.item_avatar);
            viewHolder.latter = (TextView) view.findViewById(R.id.item_letter);
            viewHolder.name = (TextView) view.findViewById(R.id.item_name);
            viewHolder.auth = (TextView) view.findViewById(R.id.item_auth);
            viewHolder.authLogo = (ImageView) view.findViewById(R.id.item_auth_logo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SortModel item = getItem(position);
        // The avatar is loaded with rounded corners through GlideUtil.
        GlideUtil.loadRoundFour(mContext,viewHolder.avatar, item.avatar, 3);
        // The section is the character code of the row's first letter. The header shows only on
        // the first row with that code. For letters "A","A","B", positions 0 and 2 get a header,
        // while position 1 hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(item.letter);
        } else {
            viewHolder.latter.setVisibility(View.GONE);
        }

        //只有我自己是已实名，才可以申请实名
        if(mySelfAuth == 1) {
            if (item.auth == 1 && item.isAuthLook == 1) {//朋友已实名，并且我自己申请查看了他的实名头像
                // Shows the nickname followed by the real name in parentheses, or the bare
                // nickname when name is empty.
                viewHolder.name.setText(item.nickname + (TextUtils.isEmpty(item.name) ? "" : ("(" + item.name + ")")));
                viewHolder.auth.setVisibility(View.GONE);
                viewHolder.authLogo.setVisibility(View.VISIBLE);
            } else if (item.auth == 1 && item.isAuthLook == 0) {//朋友实名了，我自己未申请查看他的实名头像
                viewHolder.name.setText(item.nickname);
                viewHolder.auth.setVisibility(View.VISIBLE);
                viewHolder.auth.setText("申请查看实名");
                viewHolder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                // The adapter itself handles the click. The tag carries the row's model so onClick
                // knows which contact was tapped. Recycled rows overwrite the tag on each bind.
                viewHolder.auth.setOnClickListener(this);
                viewHolder.auth.setTag(item);
                viewHolder.authLogo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.name.setText(item.nickname + "（未实名）");
                viewHolder.auth.setVisibility(View.GONE);
                viewHolder.authLogo.setVisibility(View.GONE);
            }
        }else{
            //我未实名
            if (item.auth == 1) {//朋友实名了
                viewHolder.name.setText(item.nickname+"(已实名)");
                viewHolder.auth.setVisibility(View.GONE);
                viewHolder.authLogo.setVisibility(View.VISIBLE);
            }else{
                viewHolder.name.setText(item.nickname + "（未实名）");
                viewHolder.auth.setVisibility(View.GONE);
                viewHolder.authLogo.setVisibility(View.GONE);
            }
        }
        return view;

    }

    @Override
    public void onClick(View view) {
        // Relies on the SortModel tag set in getView; only the apply button gets this listener.
        final SortModel item = (SortModel) view.getTag();
        new CustomDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否申请查看实名？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new request object is built for each confirmation. Success shows a
                        // toast and then sends the notice message, and failure shows the server's
                        // message.
                        ApplyAuthLookBiz biz = new ApplyAuthLookBiz(new ApplyAuthLookBiz.OnApplySucessListener() {
                            @Override
                            public void onApplySuccess() {
                                ToastUtil.show(mContext,"申请成功");
                                sendNotifyMessage(item.id);
                            }

                            @Override
                            public void onApplyFail(String msg, int errorCode) {
                                ToastUtil.show(mContext, msg);
                            }
                        });
                        // The request is keyed by the contact's id, which is also the RongIM
                        // recipient id used in sendNotifyMessage.
                        biz.request(item.id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 发送一段提示申请消息
     * @param id 接收方用户 id
     */
    private void sendNotifyMessage(String id) {
        // When not yet connected, the message is sent once the connect succeeds.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // Already connected, so the notice is sent at once and nothing is stored as pending.
            sendApplyText(id);
            return;
        }
        // Only one id can wait. A second call before the connect succeeds replaces the first id,
        // so only the latest notice is sent.
        mPendingNotifyId = id;
        // The token comes from stored preferences.
        connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
    }

    /**
     * Sends a fixed text in a private conversation with the user id. Push content and extra data
     * are null. Only a send error is reported to the user, as a toast.
     */
    private void sendApplyText(String id) {
        TextMessage txtMsg = TextMessage.obtain("我向您申请查看实名，是否同意？");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, txtMsg, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtil.show(mContext,"发送私信失败" + errorCode.getMessage());
                    }
                });
    }

    /**
     * Connects only when the current process is the app's main process. In any other process
     * nothing happens and any pending id stays stored.
     */
    private void connectRongCloud(String token) {
        Log.e("CONTACTS", "CommunicationFragment--connectRongCloud");
        if (mContext.getApplicationInfo().packageName.equals(App.getCurProcessName(mContext.getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // The listener registration on RongCloudEvent runs both here and on success,
                    // whenever that instance exists.
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("CONTACTS", "CommunicationFragment--onTokenIncorrect");
                    com.app.library.utils.ToastUtil.show(mContext, "获取融云token失败");
                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // Registers the current user's id, with the nickname and avatar from stored
                    // preferences, as RongIM's current user info. It also turns on attaching user
                    // info to messages.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    // The pending id is cleared before sending, so a later connect success will
                    // not send the same notice again.
                    if (mPendingNotifyId != null) {
                        String pendingId = mPendingNotifyId;
                        mPendingNotifyId = null;
                        sendApplyText(pendingId);
                    }
                }

                /**
                 * @param errorCode 错误编号。
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A connect error is only logged, and the pending id stays stored.
                    Log.e("CONTACTS", "CommunicationFragment--onError" + errorCode);
                }

            });
        }
    }

    class ViewHolder {
        TextView latter;
        ImageView avatar;
        TextView name;
        TextView auth;
        ImageView authLogo;
    }

    /**
     * Returns the character code of the row's first letter; for "B" that is 66.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).letter.charAt(0);
    }

    /**
     * Scans rows from the top and returns the first index whose upper-cased first letter equals
     * section, or -1 when no row matches. The scan is linear in the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public Object[] getSections() {
        return null;
    }

}
