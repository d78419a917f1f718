/*
 * Shows how many combos the user has bought in three groups and routes either to the paid-combo
 * list for one group or to the screen that opens a new combo. findView wires the title bar and
 * three count rows. initialize builds a GetMineBuyPackageCountBiz whose callback writes the
 * counts. onResume requests them again each time the screen comes to the front. Each row passes
 * its own extra:from_where value to MinePaidPackageListAcitivity: "1", "3" or "4".
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.biz.GetMineBuyPackageCountBiz;

/**
 * 我的套餐：购物中心、公司、社会组织三类已购套餐数量，点一类查看或开通
 */
public class MinePackagerActivity extends BaseActivity implements View.OnClickListener {

    private TextView mShopCountTv;
    private TextView mCompanyCountTv;
    private TextView mOrganizeCountTv;
    /**
     * Created once in initialize and reused by every onResume, so it has to be set before the
     * first resume.
     */
    private GetMineBuyPackageCountBiz mCountBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_packager_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的套餐");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("开通套餐");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        mShopCountTv = (TextView) findViewById(R.id.shop_package_count);
        mCompanyCountTv = (TextView) findViewById(R.id.company_package_count);
        mOrganizeCountTv = (TextView) findViewById(R.id.organize_package_count);
        findViewById(R.id.shop_package_count_rela).setOnClickListener(this);
        findViewById(R.id.company_package_count_rela).setOnClickListener(this);
        findViewById(R.id.organize_package_count_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Counts get the suffix 个, so a shop count of 2 shows "2个". On failure the old text stays
        // and only a toast shows the error.
        mCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopCount, int companyCount, int organizeCount) {
                mShopCountTv.setText(shopCount + "个");
                mCompanyCountTv.setText(companyCount + "个");
                mOrganizeCountTv.setText(organizeCount + "个");
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(MinePackagerActivity.this, error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests on every resume, not only once, so the counts follow combos bought on screens
        // opened from here.
        mCountBiz.request();
    }

    /**
     * Opens the paid-combo list for one group. That screen uses extra:from_where both to fetch its
     * list and to choose what is created from a picked item.
     */
    private void openList(String fromWhere) {
        Intent intent = new Intent(this, MinePaidPackageListAcitivity.class);
        intent.putExtra("extra:from_where", fromWhere);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            // The open-combo button always passes "3", whichever row the user looked at.
            Intent intent = new Intent(this, MinePackageOpenActivity.class);
            intent.putExtra("extra:from_where", "3");
            startActivity(intent);
        } else if (id == R.id.shop_package_count_rela) {
            openList("1");
        } else if (id == R.id.company_package_count_rela) {
            // The company and organization rows pass different values ("3" and "4") to the same
            // list screen.
            openList("3");
        } else if (id == R.id.organize_package_count_rela) {
            openList("4");
        }
    }
}
