/*
 * Turns a flat list of fans into an alphabetical RecyclerView list with letter headers.
 * handleFansInfo runs once from the constructor. It keys each fan by the pinyin of its nickname
 * plus its member id, sorts the keys, and fills resultList with a header row before the first fan
 * of each initial. Row positions, view types and getScrollPosition all read that one list. Tapping
 * an avatar opens the person's main page, and tapping the status icon asks SetFansStasusBiz to
 * follow or unfollow; the type string decides whether follow_member_id or member_id is sent. A
 * successful request only posts an UP_FANS EventBus message, and this adapter does not edit its
 * rows afterwards.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.FansActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.bean.FansInfo;
import com.belvirix.zzsh.biz.SetFansStasusBiz;
import com.belvirix.zzsh.utils.ContactComparator;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Header row that shows one letter or "#".
     */
    public class CharacterHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        CharacterHolder(View view) {
            super(view);
            mTextView= (TextView) view.findViewById(R.id.character);
        }

    }


    /**
     * Fan row that shows the name, the avatar and the follow-status icon.
     */
    public class FansInfoHolder extends RecyclerView.ViewHolder  {
        TextView mTextView;
        ImageView ivHead;
        ImageView tvStatus;
        FansInfoHolder(View view) {
            super(view);
            mTextView= (TextView) view.findViewById(R.id.contact_name);
            tvStatus= (ImageView) view.findViewById(R.id.tvStatus);
            ivHead= (ImageView) view.findViewById(R.id.ivHead);
        }

    }

    /**
     * The ordinals of these constants are stored as the FansInfo type and returned as RecyclerView
     * view types, so their order must not change.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_CHARACTER,//首字母A-Z或#
        ITEM_TYPE_FansInfo//好友名称

    }

    /**
     * Display rows in order, with headers and fans interleaved; handleFansInfo builds it once.
     */
    private List<FansInfo> resultList;
    /**
     * One sort key per fan, made of the nickname pinyin followed by the member id.
     */
    private List<String> mFansPinyinList;
    private List<String> characterList;//字母集合
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<FansInfo> mFanInfos;
    private String type; //从关注还是从他人的专属页面进来的
    /**
     * One instance serves all rows, so its callbacks run for whichever row started the request.
     */
    SetFansStasusBiz mSetFansStatusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
        @Override
        public void onAcceptSuccess() {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_FANS));
        }

        @Override
        public void onAcceptFail(String error, int code) {
            // On failure, the error text from the request is shown as a toast.
            ToastUtil.show(mContext, error);
        }
    });

    public FansAdapter(Context context, List<FansInfo> allFans,String type) {
        this.mContext=context;
        this.type=type;
        mLayoutInflater= LayoutInflater.from(mContext);
        this.mFanInfos=allFans;
        // Must run before the RecyclerView binds any row, because getItemViewType and
        // onBindViewHolder read the lists it builds.
        handleFansInfo();
    }

    /**
     * 处理好友信息，后期得到标签对应的好友列表，用于显示
     */
    private void handleFansInfo() {
        mFansPinyinList=new ArrayList<>();
        Map<String,FansInfo> mapFansInfoToFansPinyinMap=new HashMap<>();
        // A fan with an empty nickname gets a placeholder name written back into the caller's
        // FansInfo object before its key is made.
        for (int i=0;i<mFanInfos.size();i++){
            String fansPinYin = null;
            if(TextUtils.isEmpty(mFanInfos.get(i).getNickname())){
                mFanInfos.get(i).setNickname("该粉丝未设置名字");
                // Appending member_id keeps keys apart for different members who share a name, so
                // the map does not merge them.
                fansPinYin =  Utils.getPingYin(mFanInfos.get(i).getNickname())+mFanInfos.get(i).getMember_id();
            }else{
                fansPinYin=Utils.getPingYin(mFanInfos.get(i).getNickname())+mFanInfos.get(i).getMember_id();
            }
            mapFansInfoToFansPinyinMap.put(fansPinYin,mFanInfos.get(i));
            mFansPinyinList.add(fansPinYin);
        }
        // ContactComparator sets the order of the keys, and in that order a header is added at the
        // first key of each new initial.
        Collections.sort(mFansPinyinList,new ContactComparator());
        resultList=new ArrayList<>();
        characterList=new ArrayList<>();
        for (int i=0;i<mFansPinyinList.size();i++){
            String pinyin=mFansPinyinList.get(i);
            //把每个名字转为首字母
            String character=(pinyin.charAt(0)+"").toUpperCase(Locale.ENGLISH);
            // A header is added only for an initial not seen before, so each heading appears at
            // most once; for example, the key "zhangsan1024" gives the initial "Z".
            if(!characterList.contains(character)){
                //如果不包含，该首字母，先把字母添加到LIst中
                if (!(character.hashCode()<"A".hashCode()||character.hashCode()>"Z".hashCode())){
                    //判断首字母是不是在A-Z之间
                    characterList.add(character);
                    // For a one-character string, hashCode equals the character code, so the test
                    // above checks that the initial lies in A-Z. The header row copies the avatar
                    // and ids of the first fan in its group, but only its name is displayed.
                    resultList.add(new FansInfo(character, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(),mapFansInfoToFansPinyinMap.get(pinyin).getAvatar(),mapFansInfoToFansPinyinMap.get(pinyin).getFollow_member_id(),mapFansInfoToFansPinyinMap.get(pinyin).getMember_id(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_follow(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_fans(),mapFansInfoToFansPinyinMap.get(pinyin).getId()));
                }else if(!characterList.contains("#")){
                    //不在A-Z之间,也没有包含#,则添加一个#到列表中
                    characterList.add("#");
                    // All initials outside A-Z share one "#" header, created at the first such
                    // key.
                    resultList.add(new FansInfo("#", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(),mapFansInfoToFansPinyinMap.get(pinyin).getAvatar(),mapFansInfoToFansPinyinMap.get(pinyin).getFollow_member_id(),mapFansInfoToFansPinyinMap.get(pinyin).getMember_id(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_follow(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_fans(),mapFansInfoToFansPinyinMap.get(pinyin).getId()));
                }
            }

            // Each fan row copies its fields from the mapped FansInfo and uses the nickname as the
            // row name.
            resultList.add(new FansInfo(mapFansInfoToFansPinyinMap.get(pinyin).getNickname(), ITEM_TYPE.ITEM_TYPE_FansInfo.ordinal(),mapFansInfoToFansPinyinMap.get(pinyin).getAvatar(),mapFansInfoToFansPinyinMap.get(pinyin).getFollow_member_id(),mapFansInfoToFansPinyinMap.get(pinyin).getMember_id(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_follow(),mapFansInfoToFansPinyinMap.get(pinyin).getIs_fans(),mapFansInfoToFansPinyinMap.get(pinyin).getId()));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the stored ordinal, which onCreateViewHolder compares against ITEM_TYPE.
        return resultList.get(position).getmType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use item_character, and any other type gets the contact layout.
        if(viewType==ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()){
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_character,parent,false));
        }else {
            return new FansInfoHolder(mLayoutInflater.inflate(R.layout.item_contact,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof CharacterHolder){
            ((CharacterHolder) holder).mTextView.setText(resultList.get(position).getName());
        }else if(holder instanceof FansInfoHolder){
            ((FansInfoHolder)holder).mTextView.setText(resultList.get(position).getName());
            GlideUtil.loadRoundFour(mContext, ((FansInfoHolder) holder).ivHead,resultList.get(position).getAvatar(),3);
            // If both is_fans and is_follow are "1", the mutual icon is shown; if only is_fans is
            // "1", the delete icon; otherwise the add icon.
            if(resultList.get(position).getIs_fans().equals("1")&&resultList.get(position).getIs_follow().equals("1")){
                ((FansInfoHolder)holder).tvStatus.setImageResource(R.drawable.huxiangguanzhu);
            }else  if(resultList.get(position).getIs_fans().equals("1")){
                ((FansInfoHolder)holder).tvStatus.setImageResource(R.drawable.icon_delete_fans);
            }else{
                ((FansInfoHolder)holder).tvStatus.setImageResource(R.drawable.icon_add_fans);
            }
            ((FansInfoHolder)holder).ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a FansActivity, because the intent is started through it
                    // with request code 256.
                    Intent intent=new Intent(mContext, PersonalMainPageAcivity.class);
                    // Type "1" means the list was opened from the follow page, so the other member
                    // is follow_member_id; otherwise member_id is sent.
                    if(type.equals("1")){
                        //1  从关注专属页面进来的
                        intent.putExtra(IntentConfig.MEMBER_ID,resultList.get(position).getFollow_member_id());
                    }else {
                        intent.putExtra(IntentConfig.MEMBER_ID,resultList.get(position).getMember_id());
                    }

                    ((FansActivity)mContext).startActivityForResult(intent,256);
                }
            });
            ((FansInfoHolder)holder).tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first half of this condition implies the second, so any row with is_fans
                    // "1" asks for confirmation before unfollowing.
                    if(resultList.get(position).getIs_fans().equals("1")&&resultList.get(position).getIs_follow().equals("1")||resultList.get(position).getIs_fans().equals("1")){
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage("确认不再关注此人？");
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(type.equals("1")){
                                            // Action code 2 is sent only after the user confirms,
                                            // and the id follows the same type rule as the avatar
                                            // click.
                                            mSetFansStatusBiz.request(2,resultList.get(position).getFollow_member_id());
                                        }else {
                                            mSetFansStatusBiz.request(2,resultList.get(position).getMember_id());
                                        }

                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();

                    }else {
                        // A row without is_fans "1" sends action code 1 at once, with no dialog.
                        if(type.equals("1")){
                            //1  从关注专属页面进来的
                            mSetFansStatusBiz.request(1,resultList.get(position).getFollow_member_id());
                        }else {
                            mSetFansStatusBiz.request(1,resultList.get(position).getMember_id());
                        }

                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until the rows exist.
        return resultList==null?0:resultList.size();
    }

    public int getScrollPosition(String character){
        // Returns -1 at once when the letter has no section.
        if(!characterList.contains(character)){
            return -1;
        }
        for(int i=0;i<resultList.size();i++){
            // Returns the first row named after the letter, which is where that letter's header
            // was inserted unless an earlier row has the same name.
            if(resultList.get(i).getName().equals(character)){
                return i;
            }
        }
        return -1;
    }


}
