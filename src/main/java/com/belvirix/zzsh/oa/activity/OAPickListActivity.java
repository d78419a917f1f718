package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.oa.util.OAJson;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the OA pickers: loads the company members or departments, shows them, and hands the
 * chosen ones to the subclass (one tap for single choice, "确定" for several).
 */
public abstract class OAPickListActivity<T> extends BaseActivity {
    protected final List<T> mItems = new ArrayList<>();
    protected ListView mListView;
    private OAEmptyView mEmptyView;

    protected abstract String title();

    protected abstract String endpoint();

    protected abstract Class<T> type();

    protected abstract String label(T item);

    protected abstract void onPicked(List<T> picked);

    protected boolean multiple() {
        return false;
    }

    /** Whether the item starts checked (multiple choice). */
    protected boolean preChecked(T item) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText(title());
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.oa_list);
        mEmptyView = new OAEmptyView(this);
        if (multiple()) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            TextView right = (TextView) findViewById(R.id.oa_right);
            right.setVisibility(View.VISIBLE);
            right.setText("确定");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<T> picked = new ArrayList<>();
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mListView.isItemChecked(i)) picked.add(mItems.get(i));
                    }
                    onPicked(picked);
                }
            });
        } else {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<T> picked = new ArrayList<>();
                    picked.add(mItems.get(position));
                    onPicked(picked);
                }
            });
        }
    }

    @Override
    protected void initialize() {
        new OARequestBiz(endpoint(), true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                mItems.clear();
                mItems.addAll(OAJson.list(result, type()));
                List<String> labels = new ArrayList<>();
                for (T item : mItems) labels.add(label(item));
                mListView.setAdapter(new ArrayAdapter<String>(mContext,
                        multiple() ? android.R.layout.simple_list_item_multiple_choice : R.layout.oa_item_text,
                        multiple() ? android.R.id.text1 : R.id.oa_item_text, labels));
                if (multiple()) {
                    for (int i = 0; i < mItems.size(); i++) mListView.setItemChecked(i, preChecked(mItems.get(i)));
                }
                mEmptyView.setVisible(mItems.isEmpty());
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        }).request("page", 1, "limit", 1000);
    }
}
