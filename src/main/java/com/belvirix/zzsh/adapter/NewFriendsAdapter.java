/*
 * Backs a list of friend applications in which each row shows the applicant's name and avatar, a
 * message line, and an action button. The button's label, colour and click behaviour depend on
 * apply_type and apply_status. Rows of apply_type 1, and rows of type 2 whose apply_member_id
 * belongs to someone else, can be accepted through AcceptFriendBiz. Other type 2 rows open
 * RongAddFriendSayHelloActivity instead. A successful accept sets apply_status to 1 on the shared
 * ApplyFriend object and refreshes the list. For type 1 rows it also sends a private greeting
 * through RongIMClient, then reloads conversations and sends a broadcast.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongAddFriendSayHelloActivity;
import com.belvirix.zzsh.bean.ApplyFriend;
import com.belvirix.zzsh.biz.AcceptFriendBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.widget.ViewHolder;
import com.umeng.socialize.utils.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsAdapter extends BaseAdapter {
    protected Context context;
    /**
     * setData stores the caller's list reference itself, so removeItemView and the accept
     * callbacks change that same list.
     */
    private List<ApplyFriend> mApplyFriends = new ArrayList<>();
    private ImageLoader mImageLoader;

    public NewFriendsAdapter(Context context) {
        this.context = context;
        mImageLoader = new ImageLoader(this.context);
    }

    /**
     * The list must not be null, because getCount calls size() on it straight away.
     */
    public void setData(List<ApplyFriend> applyFriends) {
        this.mApplyFriends = applyFriends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApplyFriends.size();
    }

    @Override
    public ApplyFriend getItem(int position) {
        // An empty list returns null instead of letting get throw; a non-empty list with an
        // out-of-range position still throws.
        return mApplyFriends.isEmpty() ? null : mApplyFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Nothing happens on an empty list; a position outside a non-empty list throws from remove.
     */
    public void removeItemView(int position) {
        if (!mApplyFriends.isEmpty() && mApplyFriends.size() > 0) {
            mApplyFriends.remove(position);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up again on every pass and a recycled row keeps its old text and
        // colours, so every field below has to be set again for each position.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_item_newfriend, parent, false);
        }
        ImageView imgPhoto = ViewHolder.get(v, R.id.img_photo);
        TextView txtName = ViewHolder.get(v, R.id.txt_name);
        TextView txtMsg = ViewHolder.get(v, R.id.txt_msg);
        final TextView txt_add = ViewHolder.get(v, R.id.txt_add);

        final ApplyFriend user = mApplyFriends.get(position);
        txtName.setText(user.nickname);
        // The logged-in user's id, compared with apply_member_id to tell whether the current user
        // sent this application.
        String member_id = DaoSharedPreferences.getInstance().getUserId();

        if (user.apply_type == 1) {
            if (!TextUtils.isEmpty(user.apply_msg)) {
                txtMsg.setText(user.apply_msg);
            } else {
                txtMsg.setText("");
            }
        } else if (user.apply_type == 2) {
            // When the current user sent a contact-book application, the line reads 来自手机通讯录 and
            // adds phone_name in brackets when present, e.g. phone_name "X" gives 来自手机通讯录(X).
            if (member_id.equals(user.apply_member_id)) {
                if (!TextUtils.isEmpty(user.phone_name)) {
                    txtMsg.setText("来自手机通讯录(" + user.phone_name + ")");
                } else {
                    txtMsg.setText("来自手机通讯录");
                }

            } else {
                txtMsg.setText(user.apply_msg);
            }
        }
        // The default head is set first so a recycled row does not keep showing the previous
        // person's avatar while DisplayImage loads.
        imgPhoto.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(user.avatar, imgPhoto, null, false, true);

        //判断当前状态
        if (user.apply_type == 2) {
            // This reduces to "apply_member_id is non-empty and differs from member_id", meaning
            // someone else sent the request. For example, with apply_member_id "7" and member_id
            // "5" the row gets an accept or added button.
            if (!TextUtils.isEmpty(user.apply_member_id) && !(!TextUtils.isEmpty(user.apply_member_id) && user.apply_member_id.equals(member_id))) {
                if (user.apply_status == 1) {
                    //已经添加
                    txt_add.setText("已添加");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                } else {
                    txt_add.setText("接受");
                    txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                    txt_add.setTextColor(context.getResources().getColor(R.color.white));
                }

            } else {
                // This branch covers applications sent by the current user or with no
                // apply_member_id. Status 0 or -1 gives 添加, 2 gives 等待验证, and 1 gives 已添加; any
                // other status leaves the button as it was.
                if (user.apply_status == 0 || user.apply_status == -1) {
                    //添加
                    txt_add.setText("添加");
                    txt_add.setBackgroundResource(R.drawable.btn_bg_gray);
                    txt_add.setTextColor(context.getResources().getColor(R.color.commo_text_color));
                } else if (user.apply_status == 2) {
                    txt_add.setText("等待验证");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));

                } else if (user.apply_status == 1) {
                    txt_add.setText("已添加");
                    txt_add.setBackgroundResource(R.drawable.white_bg);
                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                }

            }
        } else if (user.apply_type == 1) {
            // For type 1, status 1 shows 已添加, and every other status, 0 included, shows the green
            // 接受 button.
            if (user.apply_status == 0) {
                txt_add.setText("接受");
                txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                txt_add.setTextColor(context.getResources().getColor(R.color.white));
            } else if (1 == user.apply_status) {
                txt_add.setText("已添加");
                txt_add.setBackgroundResource(R.drawable.white_bg);
                txt_add.setTextColor(context.getResources().getColor(R.color.black1));
            } else {
                txt_add.setText("接受");
                txt_add.setBackgroundResource(R.drawable.btn_bg_green);
                txt_add.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // The listener repeats the display branches but reads the user id again at click time, so
        // the action matches the same who-sent-it test used above.
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user.apply_type == 2) {
                    String member_id = DaoSharedPreferences.getInstance().getUserId();
                    if (!TextUtils.isEmpty(user.apply_member_id) && !(!TextUtils.isEmpty(user.apply_member_id) && user.apply_member_id.equals(member_id))) {
                        if (user.apply_status == 1) {
                            ToastUtil.show(context, "已添加");
                        } else {
                            // On success the button is redrawn at once, and apply_status is set to
                            // 1 on the shared item so that the notifyDataSetChanged rebind also
                            // draws the added state.
                            AcceptFriendBiz acceptFriendBiz = new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                                    txt_add.setBackgroundResource(R.drawable.white_bg);
                                    txt_add.setText("已添加");
                                    user.apply_status = 1;
                                    NewFriendsAdapter.this.notifyDataSetChanged();
                                    ToastUtil.show(context, "已接受好友申请");
                                }

                                @Override
                                public void onAcceptFail(String msg, int flag) {
                                    ToastUtil.show(context, msg);
                                }
                            });
                            acceptFriendBiz.request(user.id);

                        }

                    } else {
                        if (user.apply_status == 1) {
                            ToastUtil.show(context, "已添加");
                        } else {
                            // For outgoing or anonymous type 2 applications not yet added, this
                            // opens the say-hello screen for user.member_id with the check flag
                            // and add mode 2.
                            Intent intent = new Intent(context, RongAddFriendSayHelloActivity.class);
                            intent.putExtra("extra:member_id", user.member_id);
                            intent.putExtra("extra:is_check", true);
                            intent.putExtra("extra:add_new_friend", 2);
                            context.startActivity(intent);

                        }

                    }

                } else {
                    if (user.apply_status == 1) {
                        ToastUtil.show(context, "已添加");
                    } else {
                        AcceptFriendBiz acceptFriendBiz = new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                            @Override
                            public void onAcceptSuccess() {
                                txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                                txt_add.setBackgroundResource(R.drawable.white_bg);
                                txt_add.setText("已添加");
                                user.apply_status = 1;
                                NewFriendsAdapter.this.notifyDataSetChanged();
                                ToastUtil.show(context, "已接受好友申请");
                                // Only the type 1 accept path greets the applicant, using
                                // apply_member_id as the chat target.
                                sendtextmsg(user.apply_member_id);
                            }

                            @Override
                            public void onAcceptFail(String msg, int flag) {
                                ToastUtil.show(context, msg);
                            }
                        });
                        acceptFriendBiz.request(user.id);
                    }
                }
            }
        });
        return v;
    }

    /**
     * Sends a fixed text message to userid in a private conversation. On success it fetches the
     * conversation list and then calls BaseUtils.sendBroadcast with code 86; each failure along
     * the way is only logged.
     */
    private void sendtextmsg(String userid) {
        TextMessage myTextMessage = TextMessage.obtain("我通过了你的朋友验证请求，现在我们可以开始聊天了");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userid, myTextMessage, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onSuccess(Integer integer) {
                Log.e("devlog", "消息发送成功");
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversationList) {
                        Log.e("getConversationList", conversationList.toString());
                        //会话列表获取成功后发送广播
                        BaseUtils.sendBroadcast(context, 86);

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e("getConversationList", e + "");
                    }


                });

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("devlog", "消息发送失败");
            }

        }, null);
    }
}
