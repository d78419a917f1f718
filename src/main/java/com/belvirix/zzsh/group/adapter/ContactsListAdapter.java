/*
 * Shows an alphabetically sectioned contact list whose row text depends on whether the current
 * user and each contact are real-name verified and whether the contact has granted viewing. The
 * user's own verification state is read once from preferences when the adapter is built. Rows may
 * show an "apply to view real name" badge. Tapping it opens a confirm dialog, sends the apply
 * request, and on success sends the contact a private text message through the RongCloud IM
 * client. If the client is not connected, the target id is held in a field until a connection
 * started with the saved token succeeds. The SectionIndexer methods map each row to the first
 * character of its letter, and getView uses them to show a letter header on only the first row of
 * each group.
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

public class ContactsListAdapter extends BaseAdapter implements SectionIndexer,View.OnClickListener {

    private Context mContext;
    private ArrayList<SortModel> mList = new ArrayList<>();
    /**
     * Own verification state, fixed at construction; 1 is treated as verified, so a later change
     * needs a new adapter before rows reflect it.
     */
    private int mySelfAuth;
    /**
     * Contact id waiting for the IM connection to finish; it is cleared once sent, and a second
     * request made before the connection succeeds overwrites it, so only the latest id is
     * messaged.
     */
    private String mPendingNotifyId;

    /**
     * Copies the caller's elements into the adapter's own list, so later adds or removes on the
     * caller's list are not seen until updateListView is called.
     */
    public ContactsListAdapter(Context context, ArrayList<SortModel> list) {
        mySelfAuth = DaoSharedPreferences.getInstance().getAuth();
        mContext = context;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    /**
     * Replaces the whole contents and redraws; a null or empty list leaves the adapter empty
     * rather than keeping the old rows.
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

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public SortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateListView calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.latter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.auth = (TextView) convertView.findViewById(R.id.item_auth);
            holder.authLogo = (ImageView) convertView.findViewById(R.id.item_auth_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortModel model = getItem(position);
        GlideUtil.loadRoundFour(mContext, holder.avatar, model.avatar, 3);

        // A header shows only when this row is the first row of its letter. For letters
        // "A","A","B", row 1 maps to section 65 ('A'), whose first row is 0, so its header is
        // hidden; row 2 maps to 66 ('B'), first found at 2, so it is shown.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.latter.setVisibility(View.VISIBLE);
            holder.latter.setText(model.letter);
        } else {
            holder.latter.setVisibility(View.GONE);
        }
        //当自己是实名   并且对方也是 实名
        if (mySelfAuth == 1) {
            if (model.auth == 1 && model.isAuthLook == 1) {
                //可以看对方信息
                holder.name.setText(TextUtils.isEmpty(model.name) ? "" : model.name);
                holder.auth.setText("已实名");
                holder.auth.setVisibility(View.VISIBLE);
                // Recycled views may still carry the listener and tag from an "apply" row, so both
                // are cleared here; otherwise this row could open the apply dialog for another
                // contact.
                holder.auth.setOnClickListener(null);
                holder.auth.setTag(null);
                holder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
            } else if (model.auth == 1 && model.isAuthLook == 0) {
                //不可以看对方信息
                holder.name.setText(model.nickname);
                holder.auth.setVisibility(View.VISIBLE);
                holder.auth.setText("申请查看实名");
                holder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                // The adapter itself handles the click, and the tag carries the row's model so
                // onClick knows which contact to apply for.
                holder.auth.setOnClickListener(this);
                holder.auth.setTag(model);
            } else {
                holder.name.setText(model.nickname + "（未实名）");
                holder.auth.setVisibility(View.GONE);
            }
        } else {//如果自己并没有实名  只显示 信息 和   实名标识  是否已实名
            if (model.auth == 1) {
                holder.name.setText(model.nickname+"(已实名)");
                holder.auth.setVisibility(View.GONE);
            } else {
                holder.name.setText(model.nickname + "（未实名）");
                holder.auth.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only rows in the "apply" state get a model tag, so this listener is reached only from
        // those rows.
        final SortModel model = (SortModel) v.getTag();
        new CustomDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否申请查看实名？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The apply request is sent with the contact's id. Success shows a toast
                        // and then messages the contact, while failure shows the message returned
                        // by the request.
                        new ApplyAuthLookBiz(new ApplyAuthLookBiz.OnApplySucessListener() {
                            @Override
                            public void onApplySuccess() {
                                ToastUtil.show(mContext, "申请成功");
                                sendNotifyMessage(model.id);
                            }

                            @Override
                            public void onApplyFail(String msg, int status) {
                                ToastUtil.show(mContext, msg);
                            }
                        }).request(model.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    //向对方发送申请查看实名的私信
    private void sendNotifyMessage(String targetId) {
        // Sends at once when already connected; otherwise starts a connection with the saved
        // token and sends once it succeeds.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            sendTextMessage(targetId);
            return;
        }
        // The id must be stored before connecting, because the send happens later inside the
        // connect callback.
        mPendingNotifyId = targetId;
        connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
    }

    private void sendTextMessage(String targetId) {
        // Fixed text asking the contact to approve the real-name view request.
        TextMessage message = TextMessage.obtain("我向您申请查看实名，是否同意？");
        // Sent as a private conversation to the contact with no push content or push data. Only
        // errors are surfaced, as a toast, and the attached and success callbacks do nothing.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.show(mContext, "发送私信失败" + errorCode.getMessage());
            }
        });
    }

    private void connectRongCloud(String token) {
        Log.e("ContactsTag","CommunicationFragment--connectRongCloud");
        // Connects only when running in the app's main process, judged by comparing the package
        // name with the current process name. In any other process nothing happens and the pending
        // id stays set.
        if (mContext.getApplicationInfo().packageName.equals(App.getCurProcessName(mContext.getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    // A bad token re-registers listeners and shows a toast, but the pending
                    // message is not sent and its id is kept.
                    if (RongCloudEvent.getInstance() != null){
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("ContactsTag","CommunicationFragment--onTokenIncorrect");
                    com.app.library.utils.ToastUtil.show(mContext,"获取融云token失败");
                }

                @Override
                public void onSuccess(String userid) {
                    // Sets the current user's identity from the saved nickname and avatar, and
                    // attaches it to outgoing messages so the recipient sees who sent the request.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    if (RongCloudEvent.getInstance() != null){
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    if (mPendingNotifyId != null) {
                        // The id is copied and the field cleared before sending, so a repeated
                        // success callback does not send the message twice.
                        String pendingId = mPendingNotifyId;
                        mPendingNotifyId = null;
                        sendTextMessage(pendingId);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged, and the pending id is kept for a later
                    // successful connection.
                    Log.e("ContactsTag","CommunicationFragment--onError"+errorCode);
                }
            });
        }
    }

    /**
     * Per-row view cache stored in the row's tag so getView avoids repeated findViewById calls.
     */
    private class ViewHolder {
        ImageView avatar;
        ImageView authLogo;
        TextView name;
        TextView latter;
        TextView auth;
    }


    @Override
    public Object[] getSections() {
        // No section objects are supplied; getView relies only on the two position mappings below.
        return null;
    }

    //获取某个字母的位置
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).letter.toUpperCase().charAt(0) == sectionIndex)
                return i;
        }
        return -1;
    }

    //获取字母
    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the letter's first character without uppercasing it, so each
        // model's letter must be non-empty.
        return mList.get(position).letter.charAt(0);
    }
}
