/*
 * Lists system announcements for the stored company id. initialize makes one request. The success
 * callback copies the result into mList and builds one text row per bean, prefixed with a dot when
 * the bean is not marked read. A tap reads the bean at that position from mList and shows its
 * title, time and body in a dialog. One helper formats the time for both the rows and the dialog.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASystemAnnouncementListBean;
import com.belvirix.zzsh.oa.biz.OASystemAnnouncementListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告：平台发给本公司的系统公告(标题、时间，未读的带圆点)，点一条看正文
 */
public class OASystemAnnouncementListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OASystemAnnouncementListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Kept parallel to the adapter rows so a clicked position maps back to its bean. Each
     * successful load replaces its contents.
     */
    private final List<OASystemAnnouncementListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("系统公告").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // The company id is read from stored preferences at the moment of the request.
        new OASystemAnnouncementListBiz(this).requestSystemAnno(null, "1", DaoSharedPreferences.getInstance().getCompanyId());
    }

    @Override
    public void onSuccess(List<OASystemAnnouncementListBean> beanList) {
        mList.clear();
        if (beanList != null) mList.addAll(beanList);
        List<String> rows = new ArrayList<>();
        for (OASystemAnnouncementListBean bean : mList) {
            // An unread bean titled "A" becomes "● A", with the time on a second line. Any read
            // value other than "1", including null, counts as unread.
            rows.add(("1".equals(bean.read) ? "" : "● ") + (bean.title == null ? "" : bean.title) + "\n" + time(bean.time));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // Shows the empty view only when no beans came back, which includes a null list.
        mEmptyView.setVisible(rows.isEmpty());
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, "" + error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening an announcement changes nothing locally, so its row keeps the dot.
        OASystemAnnouncementListBean bean = mList.get(position);
        new AlertDialog.Builder(this).setTitle(bean.title)
                .setMessage(time(bean.time) + "\n\n" + (bean.body == null ? "" : bean.body))
                .setPositiveButton("知道了", null).show();
    }

    /** 时间是 unix 秒或已排好的文字 */
    private static String time(String time) {
        // An all-digit string goes to OATimeUtils with the given pattern. Any other text, such as
        // an already formatted date, is returned unchanged.
        if (TextUtils.isEmpty(time)) return "";
        return time.matches("\\d+") ? OATimeUtils.getTime(time, "yyyy-MM-dd HH:mm") : time;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
