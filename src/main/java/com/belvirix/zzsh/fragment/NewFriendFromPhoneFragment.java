/*
 * Shows a list of friend applications, fetched with request type "2", and offers to upload the
 * phone's contacts before it is shown. On a device that App.isnewdevices() flags, a tip panel
 * replaces the list, with two choices. "Upload" requires the agreement checkbox, sends
 * Dfine.contacts through PhoneToNetBiz and reloads the list. "Skip" reloads the list directly.
 * Each path clears App.isNeedCheckNewDevices, so setRefresh shows the panel only until one button
 * is used. Long-clicking an item can delete it through DeleteApplyFriendBiz, which reloads the
 * list on success. Clicking an item opens that person's page.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.adapter.NewFriendsAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.ApplyFriend;
import com.belvirix.zzsh.bean.Contact;
import com.belvirix.zzsh.bean.Dfine;
import com.belvirix.zzsh.biz.ApplyFriendListBiz;
import com.belvirix.zzsh.biz.DeleteApplyFriendBiz;
import com.belvirix.zzsh.biz.PhoneToNetBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录好友
 */
public class NewFriendFromPhoneFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {

    private NewFriendsAdapter mAdapter;
    private ApplyFriendListBiz mBiz;
    private ListView mlistview;
    private Dialog mCustomDialog;
    private DeleteApplyFriendBiz mDeleteBiz;
    private LinearLayout mDevicesContactsUpll;
    private PhoneToNetBiz mPhoneBiz;
    private TextView newdevicestiptv;
    /**
     * Passed unchanged to every ApplyFriendListBiz.request call in this fragment.
     */
    private String requesttype="2";
    private TextView noupcontactstv,toServerUrlTv;
    /**
     * Set to true once either panel button is pressed, even if the agreement check then stops the
     * upload; from then on an empty list result shows the empty text instead of bringing the tip
     * panel back.
     */
    private boolean isshowcontackdialog=false;
    private CheckBox agreeRb;



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_friend_from_phone, container, false);
    }

    @Override
    protected void findView() {
        mlistview = (ListView) findViewById(R.id.listview);
        mlistview.setOnItemLongClickListener(this);
        mlistview.setOnItemClickListener(this);
        mDevicesContactsUpll = (LinearLayout) findViewById(R.id.contacts_up_tips_ll);
        // Hidden here; only initialize and setRefresh reveal it, on a flagged device.
        mDevicesContactsUpll.setVisibility(View.GONE);
        newdevicestiptv = (TextView) findViewById(R.id.btn_upcontacts_tv);
        noupcontactstv =(TextView) findViewById(R.id.btn_noup_tv);
        mAdapter = new NewFriendsAdapter(getContext());
        mlistview.setAdapter(mAdapter);

        toServerUrlTv= (TextView) findViewById(R.id.toServerUrlTv);
        agreeRb =(CheckBox) findViewById(R.id.agreeRb);
        // The two panel buttons can also get anonymous listeners in initialize and setRefresh; a
        // view holds one click listener, so those replace this registration, and their bodies
        // repeat the matching cases in onClick.
        setViewOnClickListener(this,toServerUrlTv,newdevicestiptv,noupcontactstv);
    }

    @Override
    protected void initialize() {
        mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {
            @Override
            public void onApplySuccess(List<ApplyFriend> result) {
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                mAdapter.setData(result);
                // Example: with an empty result and isshowcontackdialog still false, the list is
                // hidden and the tip panel reappears, offering the upload again.
                if (result.size() > 0)
                    findViewById(R.id.emptyTxt).setVisibility(View.GONE);
                else {
                    if(isshowcontackdialog){
                        findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
                    }else{
                        mlistview.setVisibility(View.GONE);
                        mDevicesContactsUpll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onApplyFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        mDeleteBiz = new DeleteApplyFriendBiz(new DeleteApplyFriendBiz.OnDeleteListListener() {
            @Override
            public void onDeleteSuccess(String result) {
                // A successful delete is followed by a fresh fetch, so the removed entry
                // disappears from the list.
                mBiz.request(requesttype);
            }

            @Override
            public void onDeleteFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        mPhoneBiz = new PhoneToNetBiz(new PhoneToNetBiz.OnListener() {
            @Override
            public void onApplySuccess() {
                DaoSharedPreferences.getInstance().setHasContactToNet("1");//是否同步过通讯录
                // Reloads the list after the upload so entries created from the uploaded contacts
                // can appear.
                mBiz.request(requesttype);
            }

            @Override
            public void onApplyFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
                // The list is reloaded even when the upload fails, so the screen is not left
                // without data.
                mBiz.request(requesttype);
            }
        });
        // Only flagged devices get the tip panel. Otherwise the list is fetched at once, and
        // nothing in this path touches App.isNeedCheckNewDevices.
        if(App.getInstance().isnewdevices()){
            mlistview.setVisibility(View.GONE);
            mDevicesContactsUpll.setVisibility(View.VISIBLE);
            newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isshowcontackdialog=true;
                    if(!agreeRb.isChecked()){
                        // Returns before any upload or list fetch, so the panel stays visible
                        // until the box is checked.
                        ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                        return;
                    }
                    // With no contacts collected, nothing is uploaded and the list is fetched
                    // directly, because upPhone would send nothing and trigger no reload.
                    if(!CollectionUtil.isEmpty(Dfine.contacts)) {
                        upPhone(Dfine.contacts);
                    }else{
                        mBiz.request(requesttype);
                    }
                    // Cleared here so later setRefresh calls skip the panel and load the list
                    // straight away.
                    App.isNeedCheckNewDevices=false;
                    mlistview.setVisibility(View.VISIBLE);
                    // The list is shown right away, before the upload or list request reports
                    // back.
                    mDevicesContactsUpll.setVisibility(View.GONE);
                }
            });
            noupcontactstv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isshowcontackdialog=true;
                    App.isNeedCheckNewDevices=false;
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);
                    mBiz.request(requesttype);
                }
            });
        }else{
            mlistview.setVisibility(View.VISIBLE);
            mDevicesContactsUpll.setVisibility(View.GONE);
            mBiz.request(requesttype);
        }

    }

    /**
     * Does nothing while mBiz is null, that is before initialize has built the business objects.
     */
    public void setRefresh(){
        if(mBiz != null){
            // Both conditions must hold. After either panel button has cleared
            // App.isNeedCheckNewDevices, refreshes on a flagged device go straight to loading.
            if(App.getInstance().isnewdevices()&&App.isNeedCheckNewDevices){
                mlistview.setVisibility(View.GONE);
                mDevicesContactsUpll.setVisibility(View.VISIBLE);
                newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isshowcontackdialog=true;
                        if(!agreeRb.isChecked()){
                            ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                            return;
                        }
                        if(!CollectionUtil.isEmpty(Dfine.contacts)) {
                            upPhone(Dfine.contacts);
                        }else{
                            mBiz.request(requesttype);
                        }
                        App.isNeedCheckNewDevices=false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);
                    }
                });
                noupcontactstv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isshowcontackdialog=true;
                        App.isNeedCheckNewDevices=false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);
                        mBiz.request(requesttype);
                    }
                });
            }else{
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                mBiz.request(requesttype);
            }
        }
    }
    public void upPhone(List<Contact> mList) {
        // When CollectionUtil.isEmpty reports the list empty, no request is made and no callback
        // runs, so the list is not reloaded.
        if (!CollectionUtil.isEmpty(mList)) {
            JSONArray mJSONArray = new JSONArray();
            try {
                for (int i = 0; i < mList.size(); i++) {
                    JSONObject mObject = new JSONObject();
                    // Each contact becomes one object with "phone" and "phone_name". Example: two
                    // contacts give a two-element array, sent in a single request.
                    mObject.put("phone", mList.get(i).getPhoneNum());
                    mObject.put("phone_name", mList.get(i).getName());
                    mJSONArray.put(mObject);
                }
                mPhoneBiz.request(mJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        // Only items with apply_status 1 or -1 get the delete dialog. For other statuses the long
        // press is still consumed and nothing happens.
        if (item.apply_status == 1 || item.apply_status == -1) {
            // rebuilt each time so the confirm action deletes the item that was long-clicked
            mCustomDialog = new CustomDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.de_dialog_item_message_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item captured when the dialog was built supplies the id, so the
                            // entry that was long-pressed is the one deleted.
                            mDeleteBiz.request(item.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            mCustomDialog.show();
        }

        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);

        DaoSharedPreferences.getInstance().getUserId();
        if (item != null) {
            Intent intent = new Intent(getContext(), PersonalMainPageAcivity.class);
            // The page opens on member_id unless StringUtils.isEmpty reports it empty. Example:
            // member_id "" with friend_id set opens the friend_id page.
            intent.putExtra(IntentConfig.MEMBER_ID, !StringUtils.isEmpty(item.member_id) ? item.member_id : item.friend_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // Both handled broadcast types refetch the list. Any other type is ignored.
        switch (type) {
            case 71:
                mBiz.request(requesttype);
                break;
            case 73:
                mBiz.request(requesttype);
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_upcontacts_tv:
                // Repeats the upload path of the anonymous listener. It runs only while this
                // fragment is the view's listener, such as when initialize took the branch for an
                // unflagged device.
                isshowcontackdialog=true;
                if(!agreeRb.isChecked()){
                    ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                    return;
                }
                if(!CollectionUtil.isEmpty(Dfine.contacts)) {
                    upPhone(Dfine.contacts);
                }else{
                    mBiz.request(requesttype);
                }
                App.isNeedCheckNewDevices=false;
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                break;
            case R.id.btn_noup_tv:
                isshowcontackdialog=true;
                App.isNeedCheckNewDevices=false;
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                mBiz.request(requesttype);
                break;
            // Opens the agreement page, passing a title and a relative page path under the
            // "extra:title" and "extra:url" keys.
            case R.id.toServerUrlTv:
                Intent i=new Intent(getActivity(), ShopServiceAgreementActivity.class);
                i.putExtra("extra:title", "示例协会隐私服务协议");
                i.putExtra("extra:url", "Home/Paper/AboutPrivacy_new");
                startActivity(i);
                break;
        }
    }
}
