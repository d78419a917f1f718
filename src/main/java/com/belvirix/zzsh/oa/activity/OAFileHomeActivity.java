/*
 * Lets the user browse the file system from the directory in the path extra, or from the root,
 * then returns the picked files in a result intent. open() records the current folder and reloads
 * its sorted children into mFiles. show() rebuilds the header and the rows from mFiles and
 * mSelected. Tapping a row either descends into a folder or toggles a file, and back walks up
 * toward mRoot. The selection is kept while moving between folders, so files from several
 * directories can be returned together.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择本地文件：从 path 目录开始浏览，点文件夹进入、点文件勾选；确定后把选中的文件
 * 以 result 指定的键(默认 files)返回
 */
public class OAFileHomeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView mPathTv;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Starting directory; back navigation stops climbing here and closes the screen instead.
     */
    private File mRoot;
    private File mCurrent;
    private final List<File> mFiles = new ArrayList<>();
    /**
     * Files picked so far in every visited folder, matched by File.equals (by path), so tapping
     * the same file again removes it.
     */
    private final ArrayList<File> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("选择文件").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("确定").setRightOnClickListener(this).build();
        mPathTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mPathTv.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        String path = getIntent().getStringExtra("path");
        // An absent or empty path extra starts browsing at the filesystem root.
        mRoot = new File(TextUtils.isEmpty(path) ? "/" : path);
        // Choice mode is off because selection is tracked in mSelected and shown as a text prefix
        // on each row, not by list check state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        mListView.setOnItemClickListener(this);
        open(mRoot);
    }

    private void open(File dir) {
        mCurrent = dir;
        mFiles.clear();
        // listFiles returns null when dir cannot be listed, which leaves mFiles empty so show()
        // displays the empty view.
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders sort before files, and names within each group compare
                    // case-insensitively; e.g. folder src, a.txt and B.txt order as src, a.txt,
                    // B.txt.
                    if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            mFiles.addAll(Arrays.asList(children));
        }
        show();
    }

    private void show() {
        // The header shows the absolute path and, once anything is chosen, a selected count; e.g.
        // two picked files append the count 2.
        mPathTv.setText(mCurrent.getAbsolutePath() + (mSelected.isEmpty() ? "" : "   已选" + mSelected.size() + "个"));
        List<String> names = new ArrayList<>();
        for (File f : mFiles) {
            // Folders get a folder tag, selected files a check tag, and other files show just
            // their name.
            names.add((f.isDirectory() ? "[目录] " : mSelected.contains(f) ? "[✓] " : "") + f.getName());
        }
        // A new adapter is set on every call, so each toggle or folder change rebuilds the whole
        // list.
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = mFiles.get(position);
        if (f.isDirectory()) {
            open(f);
        } else {
            // remove returns false when the file was not yet selected, so one tap adds it and the
            // next tap takes it out.
            if (!mSelected.remove(f)) mSelected.add(f);
            show();
        }
    }

    @Override
    public void onBackPressed() {
        // 在子目录里时先回到上一级
        if (mCurrent != null && !mCurrent.equals(mRoot) && mCurrent.getParentFile() != null) {
            // Navigation only ever descends from mRoot, so repeated backs walk up to it and the
            // following back finishes.
            open(mCurrent.getParentFile());
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.right_tv:
                // Confirming with nothing selected only shows a prompt and keeps the screen open.
                if (mSelected.isEmpty()) {
                    ToastUtil.show(this, "请选择文件");
                    return;
                }
                String key = getIntent().getStringExtra("result");
                Intent data = new Intent();
                // The key comes from the result extra and defaults to files; the ArrayList of File
                // goes in as a Serializable extra.
                data.putExtra(TextUtils.isEmpty(key) ? "files" : key, mSelected);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
