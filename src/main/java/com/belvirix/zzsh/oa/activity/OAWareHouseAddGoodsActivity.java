/*
 * Form for adding one item to the warehouse given by extra:warehouse_id. The category comes from
 * the type screen, started for REQUEST_TYPE; onActivityResult stores its id and name. The picture
 * fragment supplies the uploaded picture ids. save checks the required fields, builds the picture
 * list and logo, and sends one add request. isrequest blocks repeat submits until onSuccess or
 * onFail answers. Success closes the form with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.AddWareHouseGoodsBiz;
import com.belvirix.zzsh.oa.fragment.OAAddPictureFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONArray;

import java.util.List;

/**
 * 添加物品：向 extra:warehouse_id 的仓库添加一种物品(名称、分类、单价、库存、单位、规格、描述、图片)，
 * 成功后返回 RESULT_OK
 */
public class OAWareHouseAddGoodsActivity extends BaseActivity implements View.OnClickListener,
        AddWareHouseGoodsBiz.OnListener {

    /**
     * Request code for picking a category; onActivityResult accepts only this code.
     */
    private static final int REQUEST_TYPE = 0x112;

    private String mDepotId;
    /**
     * Stays "" until a category is picked, and save refuses to submit while it is empty.
     */
    private String mTypeId = "";
    private EditText mNameEt, mPriceEt, mNumEt, mUnitEt, mSpecEt, mDescEt;
    private TextView mTypeTv;
    private OAAddPictureFragment mPictureFragment;
    /**
     * True while an add request is in flight; save returns at once so repeated taps cannot add the
     * item twice. Both callbacks reset it.
     */
    private boolean isrequest;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_warehouse_add_goods);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("添加物品").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.goods_name_et);
        mTypeTv = (TextView) findViewById(R.id.goods_type_tv);
        mPriceEt = (EditText) findViewById(R.id.goods_price_et);
        mNumEt = (EditText) findViewById(R.id.goods_num_et);
        mUnitEt = (EditText) findViewById(R.id.goods_unit_et);
        mSpecEt = (EditText) findViewById(R.id.goods_spec_et);
        mDescEt = (EditText) findViewById(R.id.goods_desc_et);
        mTypeTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mDepotId = getIntent().getStringExtra("extra:warehouse_id");
        mPictureFragment = OAAddPictureFragment.newInstance();
        // The fragment is added in code into goods_picture_container, and save later reads its
        // picture ids.
        getSupportFragmentManager().beginTransaction().add(R.id.goods_picture_container, mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.goods_type_tv:
                Bundle bundle = new Bundle();
                bundle.putString("extra:warehouse_id", mDepotId);
                bundle.putBoolean("extra:is_select", true);
                // Passes the current category id, with is_select true, so the type screen opens as
                // a picker.
                bundle.putString("extra:id", mTypeId);
                startActivityForResult(OAWareHouseGoodsTypeActivity.class, bundle, REQUEST_TYPE);
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }

    private void save() {
        if (isrequest) return;
        String name = mNameEt.getText().toString().trim();
        String num = mNumEt.getText().toString().trim();
        // Validation order is name, category, then stock count; the first missing one is the only
        // message shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写物品名称");
            return;
        }
        if (TextUtils.isEmpty(mTypeId)) {
            ToastUtil.show(this, "请选择分类");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            ToastUtil.show(this, "请填写库存数");
            return;
        }
        // All picture ids go into the array and the first becomes the logo. For example, ids "a"
        // and "b" give logo "a" and array ["a","b"]. A null or empty list gives logo "" and an
        // empty array.
        List<String> pics = mPictureFragment.getPicId();
        JSONArray array = new JSONArray();
        String logo = "";
        if (pics != null) {
            for (String pic : pics) {
                array.put(pic);
            }
            if (!pics.isEmpty()) logo = pics.get(0);
        }
        isrequest = true;
        // Price, unit, spec and description are optional and sent trimmed, possibly empty.
        new AddWareHouseGoodsBiz(this).request(mDepotId, mTypeId, name, mPriceEt.getText().toString().trim(), num,
                mUnitEt.getText().toString().trim(), mSpecEt.getText().toString().trim(),
                mDescEt.getText().toString().trim(), logo, array);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only the request code and a non-null data intent are checked, so a return without data
        // keeps the earlier category.
        if (requestCode == REQUEST_TYPE && data != null) {
            mTypeId = data.getStringExtra("extra:id");
            mTypeTv.setText(data.getStringExtra("extra:name"));
        }
    }

    @Override
    public void onSuccess(String msg) {
        isrequest = false;
        ToastUtil.show(this, "添加成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String msg, int type) {
        isrequest = false;
        ToastUtil.show(this, TextUtils.isEmpty(msg) ? "添加失败" : msg);
    }
}
