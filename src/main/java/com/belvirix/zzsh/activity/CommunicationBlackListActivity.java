/*
 * Shows the blacklist in a ListView through two inner classes. GetBlackListBiz posts the current
 * token to the blacklist endpoint and parses the reply into UserInfo items for MemberAdapter.
 * MemberAdapter draws each member with an avatar, a name and a remove button. The button calls
 * RemoveBlacklistBiz, whose success callback requests the list again through GetBlackListBiz, so a
 * removed member disappears only after the server replies. Tapping a row opens that member's
 * personal page.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.biz.RemoveBlacklistBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 黑名单: the members the user has blacklisted (Communication/Friends/blackList), each with a
 * "移出" button. A removal reloads the list, sends broadcast 73 and sets RESULT_OK.
 */
public class CommunicationBlackListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private MemberAdapter mAdapter;
    private GetBlackListBiz mGetBlackListBiz;
    private RemoveBlacklistBiz mRemoveBlacklistBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.app_list_title_tv)).setText("黑名单");
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new MemberAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommunicationBlackListActivity.this, PersonalMainPageAcivity.class);
                // No header is added to this list, so position indexes the adapter directly.
                intent.putExtra(IntentConfig.MEMBER_ID, mAdapter.getItem(position).member_id);
                startActivity(intent);
            }
        });
        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String content, int flag) {
                ToastUtil.show(CommunicationBlackListActivity.this, "成功移出黑名单");
                sendBroadcast(73);
                setResult(RESULT_OK);
                // mGetBlackListBiz is assigned further down in initialize, before any removal can
                // complete.
                mGetBlackListBiz.request();
            }

            @Override
            public void onFail(String msg, int flag) {
                ToastUtil.show(CommunicationBlackListActivity.this, msg);
            }
        });
        mGetBlackListBiz = new GetBlackListBiz();
        mGetBlackListBiz.request();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_list_back_tv) {
            finish();
        }
    }

    /** 黑名单列表 */
    private class GetBlackListBiz extends HttpBiz {

        void request() {
            JSONObject params = new JSONObject();
            try {
                // The request body carries only the login token under key. A JSONException from
                // put is logged, and the post is then never sent.
                params.put("key", getCurrentTokenCode());
                doOInPost(HttpConstants.GET_BLACK_LIST, params);
            } catch (JSONException e) {
                LogUtil.error(CommunicationBlackListActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The anonymous TypeToken subclass keeps the generic List<UserInfo> type at runtime
            // for the parser.
            List<UserInfo> list = parseList(result, new TypeToken<List<UserInfo>>() {
            }.getType());
            // The parsed list goes straight to the adapter, both on the first load and on the
            // reload after a removal.
            mAdapter.setDataSource(list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // On failure the current rows stay as they are and only a toast is shown.
            ToastUtil.show(CommunicationBlackListActivity.this, error);
        }
    }

    private class MemberAdapter extends BaseAbsAdapter<UserInfo> {

        MemberAdapter() {
            super(CommunicationBlackListActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused without a holder, so the three child views are looked up again on
            // every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_app_member, parent, false);
            }
            final UserInfo item = getItem(position);
            GlideUtil.loadRoundHead(mContext, item.avatar, (ImageView) convertView.findViewById(R.id.item_app_member_avatar_iv));
            ((TextView) convertView.findViewById(R.id.item_app_member_name_tv))
                    .setText(!TextUtils.isEmpty(item.nickname) ? item.nickname : item.member_name);
            TextView actionTv = (TextView) convertView.findViewById(R.id.item_app_member_action_tv);
            // Set on every bind, so a reused row always shows the button.
            actionTv.setVisibility(View.VISIBLE);
            actionTv.setText("移出");
            // Each bind creates a new listener that captures this row's item, so a recycled view
            // removes the member it now shows rather than the one it showed before.
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRemoveBlacklistBiz.request(item.member_id);
                }
            });
            return convertView;
        }
    }
}
