/*
 * Shows one list-typed part of a resume in a RecyclerView. A subclass passes its title through the
 * constructor and supplies the row adapter from createAdapter; initialize then reads the
 * parcelable list under "extra:info", attaches the adapter and fills it, or shows the empty view
 * when the list is missing or empty.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * One part of a resume (intentions, education, projects, work), passed in "extra:info", as a list;
 * each subclass gives the title and the adapter of its part.
 */
public abstract class UserResumeItemListBaseActivity<T extends Parcelable> extends BaseActivity implements View.OnClickListener {

    private final String mTitle;

    /**
     * Android builds activities through their no-argument constructor, so each subclass declares
     * one that calls this with its fixed title.
     */
    protected UserResumeItemListBaseActivity(String title) {
        mTitle = title;
    }

    protected abstract RecyclerViewAdapter<T> createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_user_resume_item_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(mTitle).build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // The extra must have been put as a parcelable ArrayList of the subclass's element type.
        ArrayList<T> list = getIntent().getParcelableArrayListExtra("extra:info");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.resume_item_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter<T> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        if (list != null && !list.isEmpty()) {
            adapter.addAll(list);
        } else {
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
