/*
 * Manages one store's manager slot and its customer-service staff grid. initialize loads the staff
 * list, sorting type "1" members into the manager header and all others into a four-column adapter
 * grid; it hides the manager section when the source type is not 1. Adding opens
 * MyShopSelectCustomServiceActivity with request code 74, and the isShopkeeper flag set before
 * launch decides in onActivityResult whether the result fills the header or extends the grid.
 * Deleting stores the target's flag, position and member id in fields before the shared delete
 * request, because the asynchronous success callback reads them to update the right view and then
 * ask the camera-user service to drop that member.
 */
package com.belvirix.zzsh.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.adapter.MyShopSelectedCustomServiceAdapter;
import com.belvirix.zzsh.shop.bean.ShopkeeperAndCustomServiceBean;
import com.belvirix.zzsh.shop.biz.AddShopkeeperAndCustomServiceListBiz;
import com.belvirix.zzsh.shop.biz.DeleShopkeeperAndCustomServiceBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加店长和客服
 *
 */
public class MyShopAddShopkeeperAndCustomServiceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 店长名称信息
     */
    private TextView mAddShopkeeperNameTv;
    /**
     * 店长头像信息
     */
    private ImageView mAddShopkeeperIv;
    /**
     * 图片缓存加载
     */
    private ImageLoader mImageLoader;
    /**
     * 客服列表信息
     */
    private RecyclerView mRecyclerView;
    /**
     * 获取店长和客服列表
     */
    private AddShopkeeperAndCustomServiceListBiz mAddShopkeeperAndCustomServiceListBiz;
    /**
     * 店铺id
     */
    private String mStoreId;
    /**
     * 店长店员删除
     */
    private DeleShopkeeperAndCustomServiceBiz mDeleShopkeeperAndCustomServiceBiz;
    /**
     * 选择客服的列表，adapter中需要的数据
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedCustomServiceInfo = new ArrayList<>();
    /**
     * 当前选择的是店长还是客服
     */
    private boolean isShopkeeper;
    /**
     * 选择的店长信息
     */
    private ArrayList<ShopkeeperAndCustomServiceBean> mSelectedShopkeeperInfo = new ArrayList<>();
    /**
     * 是删除店长还是客服
     */
    private boolean isDeleShopkeeper;
    /**
     * 删除客服时获取当前客服的位置
     */
    private int removeCustomServicePosition;
    /**
     * 删除成功后更新摄像头用户
     */
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * 被删除客服的会员id
     */
    private String changememberid = "";
    /**
     * 店长删除按钮
     */
    private ImageView mAddShopkeeperDeleIv;
    /**
     * 标示当前页面的来源
     */
    private int mJumpToHomeShopType = 1;


    /**
     * 客服列表的删除和选择回调
     */
    MyShopSelectedCustomServiceAdapter.onDeleCallbackListener mCustomServiceAdapterListener =new MyShopSelectedCustomServiceAdapter.onDeleCallbackListener() {
        // Saves the target position and member id first, because the delete success callback reads
        // these fields rather than receiving them back.
        @Override
        public void onRemove(int position) {
            isDeleShopkeeper = false;
            removeCustomServicePosition = position;
            changememberid = mSelectedCustomServiceInfo.get(position).member_id;
            // Code "2" marks a service member here, while the manager delete sends "1", matching
            // the type "1" used to pick out the manager when the list loads.
            mDeleShopkeeperAndCustomServiceBiz.request(mStoreId, mSelectedCustomServiceInfo.get(position).member_id, "2");
        }

        // Opens the picker in service mode (2), passing the current staff count and the source
        // type; the manager picker also uses request code 74, so isShopkeeper is what tells the
        // two results apart.
        @Override
        public void onChoice() {
            isShopkeeper = false;
            Intent intent=new Intent();
            intent.setClass(MyShopAddShopkeeperAndCustomServiceActivity.this, MyShopSelectCustomServiceActivity.class);
            intent.putExtra("extra:shop_id",mStoreId);
            intent.putExtra("extra:select_shopkeeper_customservice",2);
            intent.putExtra("extra:exit_shopkeeper_customservice_num",mSelectedCustomServiceInfo.size());
            intent.putExtra("extra:from_where",mJumpToHomeShopType);
            startActivityForResult( intent, 74);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_add_shopkeeper_and_custom_service_activity);
    }

    @Override
    protected void findView() {
        mImageLoader = new ImageLoader(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.add_custom_service_recycler_view);
        mAddShopkeeperNameTv = (TextView) findViewById(R.id.add_shopkeeper_name_tv);
        mAddShopkeeperIv = (ImageView) findViewById(R.id.add_shopkeeper_iv);
        mAddShopkeeperDeleIv = (ImageView) findViewById(R.id.shopkeeper_dele_iv);
        mAddShopkeeperDeleIv.setOnClickListener(this);
        mAddShopkeeperIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Falls back to 1 when no source is given, which keeps the manager section visible.
        mJumpToHomeShopType = getIntent().getIntExtra("extra:from_where",1);
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The adapter gets the same list instance this activity edits, so in-place changes
        // followed by notifyDataSetChanged refresh the grid.
        mAdapter = new MyShopSelectedCustomServiceAdapter(this, mCustomServiceAdapterListener, mSelectedCustomServiceInfo,mJumpToHomeShopType);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        //来源不是1时隐藏店长信息
        if(mJumpToHomeShopType == 1){
            findViewById(R.id.textView5).setVisibility(View.VISIBLE);
            findViewById(R.id.add_shopkeeper_rl).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.textView5).setVisibility(View.GONE);
            findViewById(R.id.add_shopkeeper_rl).setVisibility(View.GONE);
        }
        mDeleShopkeeperAndCustomServiceBiz = new DeleShopkeeperAndCustomServiceBiz(new DeleShopkeeperAndCustomServiceBiz.OnListener() {
            @Override
            public void onSuccess() {
                // A manager delete resets the header to its "add" state and makes the avatar
                // clickable again so a new manager can be picked.
                if (isDeleShopkeeper) {
                    mAddShopkeeperIv.setClickable(true);
                    mAddShopkeeperNameTv.setText("添加");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oa_icon_add);
                    mAddShopkeeperIv.setImageBitmap(bitmap);
                    mAddShopkeeperDeleIv.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(changememberid)){
                        // mSelectedShopkeeperInfo is not cleared in this branch, so index 0 is
                        // still the member that was just deleted.
                        mGetCameraUserUpdataBiz.request(mSelectedShopkeeperInfo.get(0).member_id, DaoSharedPreferences.getInstance().getShopId(), "delete", "2");
                    }
                }else{
                    if(!TextUtils.isEmpty(changememberid)){
                        // The member id is read before the removal below; reversing the order
                        // would send the id of whichever member shifted into that position.
                        mGetCameraUserUpdataBiz.request(mSelectedCustomServiceInfo.get(removeCustomServicePosition).member_id, DaoSharedPreferences.getInstance().getShopId(), "delete", "2");
                    }
                    mSelectedCustomServiceInfo.remove(removeCustomServicePosition);
                    mAdapter.notifyDataSetChanged();
                }

                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, "删除成功");
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, msg);
            }
        });
        // Handles the list load: a null list leaves the screen unchanged; otherwise both lists are
        // cleared first, so a reload replaces entries instead of doubling them.
        mAddShopkeeperAndCustomServiceListBiz = new AddShopkeeperAndCustomServiceListBiz(new AddShopkeeperAndCustomServiceListBiz.OnAddListener() {
            @Override
            public void onSuccess(List<ShopkeeperAndCustomServiceBean> addCustomServiceBeanList) {
                if (addCustomServiceBeanList != null) {
                    mSelectedCustomServiceInfo.clear();
                    mSelectedShopkeeperInfo.clear();
                    for (int i = 0; i < addCustomServiceBeanList.size(); i++) {
                        ShopkeeperAndCustomServiceBean bean = addCustomServiceBeanList.get(i);
                        // Only type "1" counts as manager; a null or any other type goes to the
                        // grid. If several members have type "1", all are kept in the manager list
                        // but the header shows the last one.
                        if (bean.type != null && bean.type.equals("1")) {
                            mAddShopkeeperIv.setClickable(false);
                            mAddShopkeeperNameTv.setText(bean.nickname);
                            mImageLoader.DisplayImage(bean.avatar, mAddShopkeeperIv, null, false, false);
                            mAddShopkeeperDeleIv.setVisibility(View.VISIBLE);
                            mSelectedShopkeeperInfo.add(bean);
                        } else {
                            mSelectedCustomServiceInfo.add(bean);
                        }
                    }
                    mAdapter.setData(mSelectedCustomServiceInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, msg);
            }
        });
        // The camera-user biz is built after this call. Its only users are delete callbacks, and a
        // delete is only sent from a user tap.
        mAddShopkeeperAndCustomServiceListBiz.request(mStoreId);
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String message) {

                // A camera-user update shows the server's message on success; a failure shows
                // nothing.
                ToastUtil.show(MyShopAddShopkeeperAndCustomServiceActivity.this, message);

            }

            @Override
            public void onFail(String msg, int errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_shopkeeper_iv:
                // Manager mode (1) sends only the shop id, with no staff count or source type.
                isShopkeeper = true;
                Intent intent=new Intent();
                intent.setClass(MyShopAddShopkeeperAndCustomServiceActivity.this, MyShopSelectCustomServiceActivity.class);
                intent.putExtra("extra:shop_id",mStoreId);
                intent.putExtra("extra:select_shopkeeper_customservice",1);
                startActivityForResult( intent, 74);
                break;
            case R.id.shopkeeper_dele_iv:
                isDeleShopkeeper = true;
                // The delete icon becomes visible only after a manager has been loaded or picked,
                // so index 0 holds that manager when it is tapped.
                changememberid = mSelectedShopkeeperInfo.get(0).member_id;
                mDeleShopkeeperAndCustomServiceBiz.request(mStoreId, mSelectedShopkeeperInfo.get(0).member_id, "1");
                break;
        }
    }

    private MyShopSelectedCustomServiceAdapter mAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 74) {
                if (isShopkeeper) {
                    mAddShopkeeperIv.setClickable(false);
                    // 返回的店长数据只有一个
                    mSelectedShopkeeperInfo = data.getParcelableArrayListExtra("extra:select_shopkeeper_customservice_data");
                    mAddShopkeeperNameTv.setText(mSelectedShopkeeperInfo.get(0).nickname);
                    mImageLoader.DisplayImage(mSelectedShopkeeperInfo.get(0).avatar, mAddShopkeeperIv, null, false, false);
                    mAddShopkeeperDeleIv.setVisibility(View.VISIBLE);

                } else {
                    // 返回的客服数据列表
                    ArrayList<ShopkeeperAndCustomServiceBean> selectCustomBean = data.getParcelableArrayListExtra("extra:select_shopkeeper_customservice_data");
                    // Picked members are appended after those already shown; nothing here removes
                    // duplicates.
                    mSelectedCustomServiceInfo.addAll(selectCustomBean);
                    mAdapter.setData(mSelectedCustomServiceInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
