/*
 * Collects a warehouse name and address, optionally fills the address and coordinates from a map
 * picker, and submits them with the id taken from the intent. Tapping the location icon shows a
 * loading dialog and opens LocationMapActivity for result 142. onActivityResult closes that dialog
 * and, when a place was picked, stores its latitude and longitude and writes a composed address
 * into the address field. Submitting requires both fields to be non-empty, and the isrequset flag
 * blocks a second submit until either callback clears it; on success the screen returns RESULT_OK
 * and closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.oa.biz.AddWareHouseBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OAAddWareHouseActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder mTitler;
    private EditText mWarehouseNameEt, mCurrentAddrEt;
    private TextView mSubmitTv;
    private AddWareHouseBiz mAddWareHouseBiz;
    private Dialog mProgressDialog = null;
    /**
     * These stay 0.0 unless a map result arrives, so an address typed by hand is submitted with
     * 0.0 coordinates.
     */
    private Double mLat = 0.0, mLon = 0.0;
    private String mCompanyID;
    /**
     * Set when a request is sent and cleared in both callbacks, so extra taps while waiting do
     * nothing.
     */
    private boolean isrequset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_add_warehouse);
        new TitleBuilder(this).setTitleText("新建仓库").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mWarehouseNameEt = ((EditText) findViewById(R.id.warehouse_name_et));
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        findViewById(R.id.location_iv).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Read from the extra "extra:shop_id" and sent as the first request argument.
        mCompanyID = getIntent().getStringExtra("extra:shop_id");
        mAddWareHouseBiz = new AddWareHouseBiz(new AddWareHouseBiz.OnListener() {
            @Override
            public void onSuccess(String Message) {
                isrequset = false;
                ToastUtil.show(OAAddWareHouseActivity.this, "添加仓库成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String Message, int Code) {
                isrequset = false;
                ToastUtil.show(OAAddWareHouseActivity.this, Message);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.location_iv:
                // The dialog opened here is closed in onActivityResult when request 142 returns.
                showProgressDialog("定位中...");
                Intent intent = new Intent(OAAddWareHouseActivity.this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                // 142 is the request code that onActivityResult matches on.
                startActivityForResult(intent, 142);
                break;
            case R.id.submit_tv:
                // Only empty text is rejected; a name made of spaces passes.
                if (TextUtils.isEmpty(mWarehouseNameEt.getText().toString())) {
                    ToastUtil.show(OAAddWareHouseActivity.this, "请输入仓库名称");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(OAAddWareHouseActivity.this, "请输入仓库地址");
                    return;
                }
                if (!isrequset) {
                    isrequset = true;
                    // Coordinates are sent as Double strings, so 30.5 becomes "30.5" and the
                    // default becomes "0.0".
                    mAddWareHouseBiz.request(mCompanyID, mWarehouseNameEt.getText().toString(), String.valueOf(mLat), String.valueOf(mLon), mCurrentAddrEt.getText().toString());
                }
                break;

        }
    }

    private void showProgressDialog(String text) {
        // createLoadingDialog returns a dialog that cannot be cancelled; the next line relaxes
        // that for locating.
        mProgressDialog = createLoadingDialog(this, text);
        mProgressDialog.setCancelable(true); // 设置是否可以通过点击Back键取消
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Uses the dialog_view layout inside loading_dialog as content, starts loading_animation on
     * its image and shows msg as the text.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the inner LinearLayout is set as content, stretched to fill the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 142) {
            // the locating dialog must also close when the map screen is left without a result
            dissmissProgressDialog();
            if (resultCode == RESULT_OK && null != data) {
                PoiItem poiItem = data.getParcelableExtra("poiItem");
                // The picked PoiItem must carry a LatLonPoint; its longitude and latitude replace
                // the stored coordinates.
                mLon = poiItem.getLatLonPoint().getLongitude();
                mLat = poiItem.getLatLonPoint().getLatitude();
                // Joins province, city, ad name, business area, the literal "街道" and the snippet
                // with no separators.
                String mAddress = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName()
                        + poiItem.getBusinessArea() + "街道" + poiItem.getSnippet();
                mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
            }
        }
    }
}
