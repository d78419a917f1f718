/*
 * Lists the members returned by GetStrangerListBiz and opens a person page when one is tapped.
 * initialize attaches MemberAdapter to the list and creates the request, whose success callback
 * hands the rows to the adapter. onResume issues the request, so the list is fetched on first show
 * and again each time the screen comes back to the front. The list's empty view stands in whenever
 * the adapter has no rows.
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
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetStrangerListBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.List;

/**
 * 陌生人: members who chatted with the user without being friends; a tap opens their page.
 */
public class CommunicationStrangerActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private MemberAdapter mAdapter;
    private GetStrangerListBiz mGetStrangerListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.app_list_title_tv)).setText("陌生人");
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        // ListView shows this text view instead of the list whenever the adapter reports no rows.
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new MemberAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommunicationStrangerActivity.this, PersonalMainPageAcivity.class);
                // Only the tapped row's member_id is passed, under IntentConfig.MEMBER_ID.
                intent.putExtra(IntentConfig.MEMBER_ID, mAdapter.getItem(position).member_id);
                startActivity(intent);
            }
        });
        mGetStrangerListBiz = new GetStrangerListBiz(new GetStrangerListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<UserInfo> lists, String response) {
                // Rows change only in this callback; a failed request keeps whatever rows are
                // already shown and just toasts.
                mAdapter.setDataSource(lists);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.show(CommunicationStrangerActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested here rather than in initialize so the list refreshes when the user returns,
        // for example from a person page.
        mGetStrangerListBiz.request();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_list_back_tv) {
            finish();
        }
    }

    private class MemberAdapter extends BaseAbsAdapter<UserInfo> {

        MemberAdapter() {
            super(CommunicationStrangerActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is offered, and both avatar and
            // name are rebound below so no stale values remain.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_app_member, parent, false);
            }
            UserInfo item = getItem(position);
            GlideUtil.loadRoundHead(mContext, item.avatar, (ImageView) convertView.findViewById(R.id.item_app_member_avatar_iv));
            ((TextView) convertView.findViewById(R.id.item_app_member_name_tv))
                    .setText(!TextUtils.isEmpty(item.nickname) ? item.nickname : item.member_name);
            return convertView;
        }
    }
}
