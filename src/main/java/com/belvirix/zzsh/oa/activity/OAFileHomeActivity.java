package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks files from the phone's storage, starting at the folder in "path"; a tap on a folder
 * opens it, a tap on a file ticks it, and "确定" hands the ticked files back in "files".
 */
public class OAFileHomeActivity extends BaseActivity {
    private ListView mListView;
    private File mDir;
    private final List<File> mEntries = new ArrayList<>();
    private final ArrayList<File> mChecked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File parent = mDir == null ? null : mDir.getParentFile();
                if (parent != null && parent.canRead()) {
                    show(parent);
                } else {
                    finish();
                }
            }
        });
        TextView right = (TextView) findViewById(R.id.oa_right);
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("files", mChecked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.oa_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mEntries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    if (mChecked.contains(file)) mChecked.remove(file);
                    else mChecked.add(file);
                    show(mDir);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        String path = getIntent().getStringExtra("path");
        File start = path == null ? Environment.getExternalStorageDirectory() : new File(path);
        if (start == null || !start.canRead()) start = getFilesDir();
        show(start);
    }

    private void show(File dir) {
        mDir = dir;
        ((TextView) findViewById(R.id.oa_title)).setText(dir.getName());
        mEntries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            mEntries.addAll(Arrays.asList(files));
        }
        List<String> labels = new ArrayList<>();
        for (File f : mEntries) {
            labels.add((f.isDirectory() ? "[" + f.getName() + "]" : f.getName()) + (mChecked.contains(f) ? "  ✓" : ""));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.oa_item_text, R.id.oa_item_text, labels));
    }
}
