/*
 * Shows one approval opinion read-only, from the "extra:approve_opinion_detail" parcelable plus a
 * separate time string in the extras. It fills the name, avatar, formatted time and reason text.
 * The status text gets a color chosen by the bean's color code. Pictures show in a four-column
 * grid and attachments in a linear list, each through its upload adapter in detail mode. The back
 * button finishes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.UploadAnnexAdapter;
import com.belvirix.zzsh.oa.adapter.UploadPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.FullyLinearLayoutManager;

/**
 * 审批意见详情
 */

public class ApproveOpinionDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleBuilder mTitleBuilder;
    private ImageView ivHead;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvUserTime;
    private TextView tvContent;
    private RecyclerView picRecyclerView;
    private RecyclerView annexRecyclerView;
    private UploadAnnexAdapter loadAnnexAdapter;
    private UploadPictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion_detail);
    }

    @Override
    protected void findView() {

        // initialize builds a second TitleBuilder that sets the back text, the click listener and
        // the title, then calls build; this field keeps the first one.
        mTitleBuilder = new TitleBuilder(this);

        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvUserTime = (TextView) findViewById(R.id.tvUserTime);
        tvContent = (TextView) findViewById(R.id.tvContent);

        picRecyclerView = (RecyclerView) findViewById(R.id.picRecyclerView);
        annexRecyclerView = (RecyclerView) findViewById(R.id.annexRecyclerView);
    }

    @Override
    protected void initialize() {

        TitleBuilder titleBuilder = new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("\u8be6\u60c5");
        titleBuilder.build();

        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout defaults and no adapters are attached.
        if (bundle==null){
            return;
        }

        OAApproveDetailsCheckerBean opinionBean = bundle.getParcelable("extra:approve_opinion_detail");
        String userTime = bundle.getString("extra:approve_opinion_detail_time");

        // A null or empty name is shown as "".
        tvName.setText(TextUtils.isEmpty(opinionBean.member_name)?"":opinionBean.member_name);
        OAImageLoader.displayImage(opinionBean.avatar,ivHead);
        // The bean's time is formatted with the pattern "yyyy-MM-dd HH:mm", for example
        // "2020-01-05 09:30".
        tvTime.setText(OATimeUtils.getTime(opinionBean.time,"yyyy-MM-dd HH:mm"));
        tvContent.setText(opinionBean.reason);
        tvUserTime.setText(userTime);
        tvStatus.setText(opinionBean.text);
        // Codes 1 and 2 share one color and so do 4 and 6; 3 and 5 each have their own. Any other
        // code keeps the layout's text color.
        if (opinionBean.color == 1) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if (opinionBean.color == 2) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if (opinionBean.color == 3) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_red_for_not_pass));
        } else if (opinionBean.color == 4) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        } else if (opinionBean.color == 5) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        } else if (opinionBean.color == 6) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        }
        pictureAdapter = new UploadPictureAdapter();
        pictureAdapter.setDisplay(true);
        pictureAdapter.setShowDetail(true);
        // Four columns, with vertical scrolling turned off on the grid's own layout manager.
        FullyGridLayoutManager manager3 = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecyclerView.setLayoutManager(manager3);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setData(opinionBean.pics);

        loadAnnexAdapter = new UploadAnnexAdapter(this);
        loadAnnexAdapter.setShowDetail(true);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        annexRecyclerView.setLayoutManager(manager);
        annexRecyclerView.setAdapter(loadAnnexAdapter);
        // The attachment list uses a linear manager, so each file takes one row.
        loadAnnexAdapter.setData(opinionBean.files);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // This screen closes with finish, while the two submit screens call onBackPressed.
                finish();
                break;

        }
    }
}
