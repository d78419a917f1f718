/*
 * Builds the profile ("mine") screen. After findView binds the views and wires them, initialize
 * fires two requests: one for the profile summary (avatar, nickname, gender, real name, wallet,
 * package and file counts) and one for per-status order and resume counts. The profile result is
 * kept in index and drawn by updateUI, and it also gates the package and resume entries behind a
 * real-name check. The counts result feeds badge numbers into the two grid adapters and is passed
 * on when an order tile is opened. Taps on the fixed rows and on both grids go through this
 * fragment, and broadcasts or refreshFragment reissue the requests.
 */
package com.belvirix.zzsh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.UserVipBuyActivity;
import com.belvirix.zzsh.bean.MyIndexBean;
import com.belvirix.zzsh.biz.GetMineBiz;
import com.belvirix.zzsh.city.activity.CityAllOrderActivity;
import com.belvirix.zzsh.city.activity.CityOrderManageActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.activity.GroupMyFileActivity;
import com.belvirix.zzsh.mine.activity.MineCameraActivity;
import com.belvirix.zzsh.mine.activity.MinePackagerActivity;
import com.belvirix.zzsh.mine.activity.MineWalletActivity;
import com.belvirix.zzsh.mine.activity.MyConcemActivity;
import com.belvirix.zzsh.mine.activity.MyFootPrintActivity;
import com.belvirix.zzsh.mine.adapter.MineToolsAdapter;
import com.belvirix.zzsh.mine.bean.MineOrderUnreadBean;
import com.belvirix.zzsh.mine.biz.GetMyOrderUnreadCountBiz;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.setting.activity.SettingBusinessCardActivity;
import com.belvirix.zzsh.setting.activity.SettingHomeActivity;
import com.belvirix.zzsh.setting.activity.SettingPersonalDataActivity;
import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.widget.CommunicationGridView;

/**
 * @Description: 我的页面
 */
public class NewMineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private GetMineBiz mGetMineBiz;
    /**
     * Latest profile summary, null until the first successful response; while it is null, updateUI
     * and the package and resume taps do nothing.
     */
    private MyIndexBean index;

    /**
     * Loader for the unread order and resume counts, kept in a field so refreshFragment can
     * request it again.
     */
    private GetMyOrderUnreadCountBiz mGetMineWorkNewsBiz;
    /**
     * 顶部头像
     */
    private ImageView mHeadIv;

    /**
     * 姓名
     */
    private TextView mNameTv;

    /**
     * 昵称
     */
    private TextView mNickTv;

    /**
     * 手机号
     */
    private TextView mPhoneTv;

    /**
     * 性别
     */
    private ImageView mSextv;

    /**
     * 钱包
     */
    private TextView mwallettv;

    /**
     * 套餐
     */
    private TextView mpackagetv;

    /**
     * 文件
     */
    private TextView mfiletv;

    /**
     * 订单列表
     */

    private CommunicationGridView mOrderGridView;

    /**
     * 工具列表
     */
    private CommunicationGridView mToolsGridView;

    /**
     * Both grids use the same adapter type, and each gets its labels and icons from a pair of
     * parallel arrays below, so an item's position is its index in both arrays.
     */
    private MineToolsAdapter mOrderAdapter;
    private MineToolsAdapter mToolsAdapter;



    /**
     * Last counts response, null until it arrives; it is passed as-is to the order page, so a tap
     * before then passes null.
     */
    private MineOrderUnreadBean mUnreadBean;

    /**
     * 订单列表
     */
    public String[] mOrderName = {
            "待付款",
            "待发货",
            "待收货",
            "待评价",
            "退款/售后"
    };
    /**
     * Must stay the same length and order as mOrderName; the grid position chosen from these is
     * also sent to the order page as extra:id, so 0 is the first label and 4 the last.
     */
    public int[] mOrderRes = {
            R.drawable.daifukuan_icon,
            R.drawable.dafahuo_icon,
            R.drawable.daishouhuo_icon,
            R.drawable.daipingjia_icon,
            R.drawable.tuikuan_shouhou_icon
    };

    /**
     * 工具列表
     */
    public String[] mToolsNames = {
            "视野",
            "简历",
            "关注",
            "足迹",
            "名片"

    };
    /**
     * Same length and order as mToolsNames; onItemClick switches on these positions, so reordering
     * either array changes which page a tile opens.
     */
    public int[] mToolsRes = {
            R.drawable.mine_shiye_icon,
            R.drawable.mine_jianli_icon,
            R.drawable.mine_guanzhu_icon,
            R.drawable.mine_zuji_icon,
            R.drawable.mine_mingpian_icon

    };


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {

        return inflater.inflate(R.layout.new_mine_fragment, container, false);
    }

    @Override
    protected void findView() {

        mHeadIv = (ImageView) findViewById(R.id.avatar_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mNickTv = (TextView) findViewById(R.id.nick_tv);
        mPhoneTv= (TextView) findViewById(R.id.phone_tv);
        mSextv = (ImageView) findViewById(R.id.sex_tv);
        mwallettv = (TextView) findViewById(R.id.wallet_tv);
        mpackagetv = (TextView) findViewById(R.id.package_tv);
        mfiletv = (TextView) findViewById(R.id.file_tv);
        //订单
        mOrderGridView = (CommunicationGridView) findViewById(R.id.order_grid_view);

        //工具
        mToolsGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);

        // The count callback in initialize writes badge numbers into both adapters, so they must
        // be created before that callback runs.
        mOrderAdapter = new MineToolsAdapter(getContext(),mOrderName,mOrderRes);
        mToolsAdapter = new MineToolsAdapter(getContext(),mToolsNames,mToolsRes);

        mOrderGridView.setAdapter(mOrderAdapter);
        mToolsGridView.setAdapter(mToolsAdapter);

        // Both grids share one listener, and onItemClick tells them apart by comparing the parent
        // view.
        mOrderGridView.setOnItemClickListener(this);
        mToolsGridView.setOnItemClickListener(this);

        findViewById(R.id.order_more_tv).setOnClickListener(this);
        findViewById(R.id.mine_setting_tv).setOnClickListener(this);
        findViewById(R.id.wallet_rl).setOnClickListener(this);
        findViewById(R.id.file_rl).setOnClickListener(this);
        findViewById(R.id.package_rl).setOnClickListener(this);
        findViewById(R.id.gotoInfo).setOnClickListener(this);
        findViewById(R.id.vip_rl).setOnClickListener(this);


    }

    @Override
    protected void initialize() {

        // The profile callback keeps the response and redraws. It copies has_paypwd into shared
        // preferences only when it is non-empty, so an empty value leaves any earlier stored flag
        // in place.
        mGetMineBiz=new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean list) {
                index=list;
                updateUI();
                if (!TextUtils.isEmpty(index.has_paypwd)) {
                    DaoSharedPreferences.getInstance().setHasPassWord(index.has_paypwd);
                }
            }

            @Override
            public void onListFail(String msg, int errorCode) {
                // A failure only shows the server message; index keeps its previous value.
                ToastUtil.show(getActivity(), msg);
            }
        });
        mGetMineBiz.request();

        // The counts callback ignores a null bean. Otherwise it sets five order badges in grid
        // order (pay, delivery, sign, comment, after-sales) and the resume badge on the tools
        // adapter.
        mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(MineOrderUnreadBean bean) {
                if (bean != null) {
                    mUnreadBean = bean;

                    // Each count must be a decimal integer string; like my_order_all_count
                    // below, an empty or "null" value is treated as 0.
                    mOrderAdapter.setmOrderpayNum(toCount(mUnreadBean.getPrepare_pay_count()));
                    mOrderAdapter.setmOrderfahuoNum(toCount(mUnreadBean.getPrepare_delivery_count()));
                    mOrderAdapter.setmOrdershouhuoNum(toCount(mUnreadBean.getPrepare_sign_count()));
                    mOrderAdapter.setmOrderpingjiaNum(toCount(mUnreadBean.getPrepare_comment_count()));
                    mOrderAdapter.setmOrdertuikuanNum(toCount(mUnreadBean.getAfter_sales_count()));
                    mToolsAdapter.setmResumeNum(mUnreadBean.getResume_count());
                    // 空值或 "null" 按 0 处理
                    String allCount = bean.getMy_order_all_count();
                    // Same conversion as toCount: "" or "null" gives 0, and "7" gives 7, which
                    // then leads to setRefreshMineCount(7) on the host.
                    int orderAllCount = Integer.valueOf(TextUtils.isEmpty(allCount) || "null".equals(allCount) ? "0" : allCount);
                    // The host is cast to MainActivity2, so this fragment must live in that
                    // activity. The call is made once for a positive all-order count and again for
                    // a positive resume count, in that order.
                    if (orderAllCount>0){
                        ((MainActivity2)getContext()).setRefreshMineCount(orderAllCount);
                    }
                    if (bean.getResume_count()>0){
                        ((MainActivity2)getContext()).setRefreshMineCount(bean.getResume_count());
                    }


                }
            }

            // Failures are ignored here, and the badges keep their last values.
            @Override
            public void onFail(String msg, int errorCode) {

            }
        });
        mGetMineWorkNewsBiz.request();
    }

    /**
     * Turns a count string into an int: null, "" and the literal "null" give 0, and digits such as
     * "12" give 12. Any other text makes Integer.valueOf throw NumberFormatException.
     */
    private static int toCount(String value) {
        return Integer.valueOf(TextUtils.isEmpty(value) || "null".equals(value) ? "0" : value);
    }

    /**
     * Redraws the header from index. Gender "0" hides the icon and greys the nickname, "1" and "2"
     * each set their own icon and nickname color, and any other value leaves both as they were;
     * gender must not be null, since equals is called on it.
     */
    private void updateUI() {
        if(index!=null){
            Glide.with(getActivity()).load(index.avatar)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(mHeadIv);

            mNickTv.setText(index.nickname);
            if(index.gender.equals("0")){
                mSextv.setVisibility(View.GONE);
                mNickTv.setTextColor(getResources().getColor(R.color.commo_grey_color));
            }else if(index.gender.equals("1")){
                mSextv.setBackgroundResource(R.drawable.mine_nan_icon);
                mNickTv.setTextColor(getResources().getColor(R.color.blue_txt));
            }else if (index.gender.equals("2")){
                mSextv.setBackgroundResource(R.drawable.mine_nv_icon);
                mNickTv.setTextColor(getResources().getColor(R.color.red_sex_txt));
            }

            // A missing name, including the literal string "null", shows the unverified label
            // instead of a prefixed name.
            if(TextUtils.isEmpty(index.name) || index.name.equals("null")){
                mNameTv.setText("未实名");
            } else {
                mNameTv.setText("实名："+index.name);
            }
            mPhoneTv.setText(index.member_name);
            // The cash value is shown as-is after the currency sign, with no formatting or
            // rounding here.
            mwallettv.setText("￥"+ index.cash);
            mpackagetv.setText(index.combo_count);
            mfiletv.setText(index.attach_count);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_more_tv:
                startIntent(CityAllOrderActivity.class);
            break;
            case R.id.mine_setting_tv:
                startIntent(SettingHomeActivity.class);
                break;
            case R.id.wallet_rl:
                startIntent(MineWalletActivity.class);
                break;
            case R.id.file_rl:
                startIntent(GroupMyFileActivity.class);
                break;
            case R.id.package_rl:
                // 跳转套餐
                if(index != null){
                    if(index.auth.equals("1")){
                        // 已实名
                        startIntent(MinePackagerActivity.class);
                    } else {
                        new CustomDialog.Builder(getContext())
                                .setMessage("您尚未实名，请前往实名认证！")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent=new Intent(getContext(), SettingRealNameActivity.class);
                                        intent.putExtra("extra:sex","0");
                                        startActivityForResult(intent, ActivityRequestCode.REAL_NAME_AUTH);
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }

                break;
            case R.id.gotoInfo:
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.vip_rl:
                startIntent(UserVipBuyActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An order tile opens the order manager with the tile position (0 to 4, matching
        // mOrderName) as extra:id, together with the latest counts bean.
        if (parent == mOrderGridView) {
            Intent orderIntent = new Intent(getActivity(), CityOrderManageActivity.class);
            orderIntent.putExtra("extra:mine_order_unread_msg",mUnreadBean);
            orderIntent.putExtra("extra:id", position);
            startActivity(orderIntent);
            return;
        } else if (parent == mToolsGridView) {
            switch (position) {
                case 0:
                    startIntent(MineCameraActivity.class);

                    break;

                case 1:
                    // 跳转简历
                    if(index != null){
                        if(index.auth.equals("1")){
                            // 已实名
                            startIntent(MineResumeIndexActivity.class);
                        } else {
                            new CustomDialog.Builder(getContext())
                                    .setMessage("您尚未实名，请前往实名认证！")
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent=new Intent(getContext(), SettingRealNameActivity.class);
                                            intent.putExtra("extra:sex","0");
                                            startActivityForResult(intent, ActivityRequestCode.REAL_NAME_AUTH);
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }

                    break;

                case 2:
                    startIntent(MyConcemActivity.class);
                    break;

                case 3:
                    startActivity(new Intent(getActivity(), MyFootPrintActivity.class));
                    break;
                case 4:
                    Intent intent = new Intent(getActivity(), SettingBusinessCardActivity.class);
                    // The business-card page receives the member id from the stored user info
                    // rather than from index, so this tile does not depend on the profile request
                    // having returned.
                    intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                    startActivity(intent);
                    break;

                default:
                    break;

            }

        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        // Actions 3 and 48 reload only the profile. Action 80 reruns initialize, which replaces
        // both loaders with new instances and requests both again.
        switch (action) {
            case 3:
                mGetMineBiz.request();
                break;

            case 48:
                mGetMineBiz.request();
                break;

            case 80:
                initialize();
                break;
        }
    }

    /**
     * Reissues both requests. The null checks let this be called before initialize has created the
     * loaders, in which case it does nothing.
     */
    public void refreshFragment(){

        if (mGetMineBiz!=null){
            mGetMineBiz.request();
        }
        if (mGetMineWorkNewsBiz!=null){
            mGetMineWorkNewsBiz.request();
        }

    }
}
