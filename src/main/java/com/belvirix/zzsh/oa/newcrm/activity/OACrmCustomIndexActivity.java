/*
 * Shows a paged, pull-to-refresh list of CRM customers, limited by the year and month extras, with
 * a two-level filter panel, sort headers and long-press remove or delete. Lookup lists for
 * categories, intentions, sources and trackers load asynchronously through the biz objects in
 * initData. The filter panel is built in initType once the category list arrives. getRefreshData
 * and getMoreData set mPage and keyword, and getList2Request turns typePosition and selectsecid
 * into one of four filter slots of a single list request. The list listener merges each page into
 * mList. Remove, delete, filter, sort and clear actions all end by reloading from page 1.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OACRMNewMessageListActivity;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.bean.CustomSourceBean;
import com.belvirix.zzsh.oa.bean.CustomerCategoryBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmCustomerBiz;
import com.belvirix.zzsh.oa.biz.GetCrmIndexListBiz;
import com.belvirix.zzsh.oa.biz.GetCustomerCategryBiz;
import com.belvirix.zzsh.oa.biz.GetCustomerSourceBiz;
import com.belvirix.zzsh.oa.biz.RemoveCrmCustomerList;
import com.belvirix.zzsh.oa.newcrm.adapter.OACrmCustomerLabelAdapter;
import com.belvirix.zzsh.oa.newcrm.adapter.OACrmCustomerSecondAdapter;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.belvirix.zzsh.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own view clicks: the title back button, the filter panel toggles, the sort headers
 * and the search entry. List row taps go to onItemClick, which opens a customer's detail.
 */
public class OACrmCustomIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 1-based page number. getRefreshData resets it to 1 and getMoreData increments it. A failed
     * load of a later page steps it back, so the same page is asked for again.
     */
    private int mPage = 1;
    private int mPageSize = 30;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    private EditText searchContentEt;
    private TextView delTv;
    private TextView createTimeTv;
    private TextView upTimeTv;
    /**
     * Two sort settings built by the helper from the two time headers. Every list request passes
     * get(0) and get(1), and the list is rebuilt each time a header is tapped.
     */
    private List<String> orderList;
    private Dialog mCustomDialog;
    private OAEmptyView mEmptyView;
    private ArrayList<CrmIndexListBean> mList;
    private RelativeLayout mChoiceTyperl;
    private LinearLayout mSearchlay;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private View mSelectTypeview;
    private TextView mClearTypetv;
    protected String month_id;
    protected String year_id;
    /**
     * Either "1" or "0", set in findView. It is sent as a string with each list request and parsed
     * to an int for the tracker request.
     */
    private String ispermission;
    /**
     * Selected filter group: -1 means no filter; 0 to 3 match the order of mTypeList and the cases
     * in getList2Request.
     */
    private int typePosition = -1;
    //选择的二级菜单的id值
    private String selectsecid = "";
    private ListView groupTypeLv;
    private OACrmCustomerLabelAdapter typeAdapter;
    private ListView groupValueLv;
    private OACrmCustomerSecondAdapter mSecondAdapter;
    private String lable;
    private String mSecondLable;
    private List<OANewCrmSelectTypeBean> mSecondtypeList = new ArrayList<>();
    //选择二级分类的名字
    private String selectsecname = "";
    /**
     * Group labels shown in the left column of the filter panel. Their indexes 0 to 3 are the
     * values used for typePosition, setDatatype and getSelectpos.
     */
    private List<String> mTypeList = new ArrayList<>();
    private String keyword = "";
    private View mSelectTypeEmptyview;

    /**
     * 获取客户列表
     */
    GetCrmIndexListBiz.OnListener mCrmIndexListListener = new GetCrmIndexListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> list, int page) {
            // The refresh indicator is stopped first, so the pull gesture ends whether or not any
            // rows came back.
            mListView.onRefreshComplete();
            mSelectTypeview.clearFocus();
            mListView.hasFocus();
            // Every list response, success or failure, closes the filter panel.
            mSelectTypeview.setVisibility(View.GONE);
            // Only a page-1 response replaces the rows; later pages append. For example, with 30
            // rows shown, a page-1 response of 12 rows leaves 12, but a page-2 response of 12
            // leaves 42.
            if (mPage == 1 && mList != null && mList.size() > 0) {
                mList.clear();
            }
            if (list != null && list.size() > 0) {
                mEmptyView.setVisible(false);
                mList.addAll(list);
            } else {
                // An empty first page shows the empty view with an image. An empty later page
                // keeps the rows already shown and only shows a toast.
                if (mPage == 1) {
                    mEmptyView.setVisible(true).setFirstText("\u6682\u65e0\u5185\u5bb9");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACrmCustomIndexActivity.this, "\u6682\u65e0\u66f4\u591a\u6570\u636e");
                }
            }
            // The whole accumulated list is handed to the adapter after each response, including
            // empty ones.
            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFail(String message, int type) {
            mListView.onRefreshComplete();
            // Undoes the increment from getMoreData. If page 3 fails, mPage goes back to 2, so the
            // next pull-up asks for 3 again. Page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
            mSelectTypeview.clearFocus();
            mListView.hasFocus();
            mSelectTypeview.setVisibility(View.GONE);
            // Tapping the failure view retries from page 1 with the current keyword, filter and
            // sort.
            mEmptyView.setVisible(true).setFirstText("\u52a0\u8f7d\u5f02\u5e38,\u8bf7\u91cd\u65b0\u52a0\u8f7d").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getRefreshData();
                }
            });
        }
    };
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;

    /**
     * 客户来源
     */
    GetCustomerSourceBiz.OnListener mCustomerSourceListener = new GetCustomerSourceBiz.OnListener() {


        @Override
        public void onSuccess(List<CustomSourceBean> list) {
            // A new list is built on each response. It stays empty when the response has no items.
            // Each source is copied into the shared select-type bean so the second-level adapter
            // can show it.
            mSourcetypelist = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (CustomSourceBean sourceBean : list) {
                    OANewCrmSelectTypeBean selectType = new OANewCrmSelectTypeBean();
                    selectType.setId(sourceBean.getId());
                    selectType.setSource_name(sourceBean.getSource_name());
                    selectType.setSort(sourceBean.getSort());
                    mSourcetypelist.add(selectType);
                }
            }
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };
    /**
     * 客户类别
     */
    GetCustomerCategryBiz.OnListener mCustomerCategryListener = new GetCustomerCategryBiz.OnListener() {


        @Override
        public void onSuccess(List<CustomerCategoryBean> list) {
            // Replaced on each response. initType and resetSecondType add it after the "all" item,
            // so it is read there directly.
            mCategorylist = new ArrayList<>();

            if (list != null && list.size() > 0) {
                for (CustomerCategoryBean categoryBean : list) {
                    OANewCrmSelectTypeBean selectType = new OANewCrmSelectTypeBean();
                    selectType.setId(categoryBean.getId());
                    selectType.setCategory_name(categoryBean.getCategory_name());
                    selectType.setSort(categoryBean.getSort());
                    mCategorylist.add(selectType);
                }
            }
            // The filter panel is built only here, after categories arrive. Until then
            // mSecondAdapter and typeAdapter are null, which is why the clear button and onPause
            // check mSecondAdapter first.
            initType();
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };
    /**
     * 获取跟踪人
     */
    GetCustomerTrackerBiz.OnListener mCustomerTrackerListener = new GetCustomerTrackerBiz.OnListener() {
        @Override
        public void onSuccess(List<OANewCRMCustomerTrackerBean> list) {
            // Replaced on each response and read when the tracker group (index 3) is opened.
            mTrackerlist = new ArrayList<>();
            mTrackerlist.addAll(list);
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };
    /**
     * 获取业务意向
     */
    GetCustomerIntentionBiz.OnListener mCustomerIntentionListener = new GetCustomerIntentionBiz.OnListener() {


        @Override
        public void onSuccess(List<OANewCrmSelectTypeBean> list) {
            // Replaced on each response and read when the intention group (index 1) is opened.
            mIntentionlist = new ArrayList<>();
            mIntentionlist.addAll(list);
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    /**
     * A successful remove reloads from page 1, so the removed row goes away from the list.
     */
    RemoveCrmCustomerList.OnListener mRemoveCrmCustomerListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String result) {
            getRefreshData();
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    /**
     * A successful delete reloads from page 1, the same as a remove.
     */
    DeleteCrmCustomerBiz.OnListener mDeleteCrmCustomerListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String result) {
            getRefreshData();
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexActivity.this, message);
        }
    };


    @Override
    protected void onCreate(Bundle savedState, String extra) {
        // Only sets the layout. Views are looked up in findView.
        setContentView(R.layout.fragment_crm_customer_list);
    }

    @Override
    protected void findView() {
        // These extras limit the list to a year or a month. They are passed unchanged to every
        // list request and forwarded to the search screen.
        year_id = getIntent().getStringExtra("extra:year");
        month_id = getIntent().getStringExtra("extra:month");
        // Either of the two static flags on the index activity grants "1"; if neither is set the
        // value is "0".
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            ispermission = "1";
        } else {
            ispermission = "0";
        }
        String title;
        // The title depends on which extras are present. Neither present gives the total-count
        // title, year only gives the yearly title, and year plus month gives the monthly title.
        // Month without a year falls through to an empty title.
        if (TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)) {
            title = "\u603b\u5ba2\u6237\u6570";
        } else if (!TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)) {
            title = "\u672c\u5e74\u65b0\u589e\u5ba2\u6237";
        } else if (!TextUtils.isEmpty(year_id) && !TextUtils.isEmpty(month_id)) {
            title = "\u672c\u6708\u65b0\u589e\u5ba2\u6237";
        } else {
            title = "";
        }
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
        searchContentEt = (EditText) findViewById(R.id.searchContentEt2);
        delTv = (TextView) findViewById(R.id.delTv2);
        // The clear button and the top layout start hidden. ViewVisibleStatu shows the clear
        // button again.
        delTv.setVisibility(View.GONE);
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        // Initial sort: createTimeTv is the active header, with mode 1, the same call the
        // createTimeTv click makes.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(
                OACrmCustomIndexActivity.this, createTimeTv, upTimeTv, 1);
        mChoiceTyperl = (RelativeLayout) findViewById(R.id.choice_type_view);
        mSearchlay = (LinearLayout) findViewById(R.id.search_lay);
        mSelectTypeview = findViewById(R.id.crm_search_type);
        mClearTypetv = (TextView) findViewById(R.id.clear_search_tv);
        mSelectTypeEmptyview = findViewById(R.id.search_type_empty);
        mSelectTypeview.setOnClickListener(this);
        mChoiceTyperl.setOnClickListener(this);
        mSearchlay.setOnClickListener(this);
        mClearTypetv.setOnClickListener(this);
        mSelectTypeEmptyview.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables the two gestures: pulling down reloads page 1 and pulling up loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The adapter is read at position - 1, treating the first row of the refreshable
                // list as outside the data. Status 0 offers removal.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("\u79fb\u9664\u5ba2\u6237\u8bb0\u5f55")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The biz object is created on first use and reused for later
                                    // removals with the same listener.
                                    if (mRemoveCrmCustomerList == null) {
                                        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveCrmCustomerListener);
                                    }
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            }
                            ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("\u662f\u5426\u5220\u9664\u5ba2\u6237")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mDeleteCrmCustomerBiz == null) {
                                        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteCrmCustomerListener);
                                    }
                                    mDeleteCrmCustomerBiz.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                }
                // Returning true consumes the long press even when no dialog was shown.
                return true;
            }
        });
        setViewsOnClick(this, createTimeTv, upTimeTv, delTv);
    }

    @Override
    protected void initialize() {
        // The empty view and mList are created here, before the first request, because the list
        // listener writes to both.
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<CrmIndexListBean>();
        // getRefreshData reads searchContentEt, so findView must have run before this.
        getRefreshData();
        initData();
    }

    private void initType() {
        mTypeList = new ArrayList<>();
        mTypeList.add("\u5ba2\u6237\u7c7b\u522b");
        mTypeList.add("\u4e1a\u52a1\u610f\u5411");
        mTypeList.add("\u5ba2\u6237\u6765\u6e90");
        mTypeList.add("\u8d1f\u8d23\u4eba");
        // The first group label is kept in lable and reused to reset the left column in clear and
        // onPause.
        lable = mTypeList.get(0).toString();
        mSecondLable = "\u5168\u90e8";
        groupTypeLv = ((ListView) findViewById(R.id.group_type_lv));
        typeAdapter = new OACrmCustomerLabelAdapter(this);
        groupTypeLv.setAdapter(typeAdapter);
        typeAdapter.setLable(lable);
        typeAdapter.setSelectpos(0);
        typeAdapter.setDataSource(mTypeList);
        // Picking a group stores it in typePosition and shows its values, each list starting with
        // an "all" item with id "0". The customer list is not fetched again until a value is
        // picked.
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                typePosition = i;
                typeAdapter.setLable(mTypeList.get(i));
                typeAdapter.setSelectpos(i);
                mSecondtypeList = new ArrayList<>();
                mSecondAdapter.setSecondLable(mSecondLable);
                mSecondAdapter.setDatatype(i);
                // Group 0 adds mCategorylist without a null check; this relies on initType running
                // only from the category listener, after that list is set.
                if (i == 0) {
                    OANewCrmSelectTypeBean allItem = new OANewCrmSelectTypeBean();
                    allItem.setId("0");
                    allItem.setCategory_name("\u5168\u90e8");
                    allItem.setSort("0");
                    mSecondtypeList.add(allItem);
                    mSecondtypeList.addAll(mCategorylist);
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (i == 1) {
                    OANewCrmSelectTypeBean allItem = new OANewCrmSelectTypeBean();
                    allItem.setId("0");
                    allItem.setIntention_name("\u5168\u90e8");
                    allItem.setSort("0");
                    mSecondtypeList.add(allItem);
                    if (mIntentionlist != null) {
                        mSecondtypeList.addAll(mIntentionlist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (i == 2) {
                    OANewCrmSelectTypeBean allItem = new OANewCrmSelectTypeBean();
                    allItem.setId("0");
                    allItem.setSource_name("\u5168\u90e8");
                    allItem.setSort("0");
                    mSecondtypeList.add(allItem);
                    if (mSourcetypelist != null) {
                        mSecondtypeList.addAll(mSourcetypelist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (i == 3) {
                    // The tracker group uses a different bean type, so its list is built
                    // separately. The value click handler casts by group index to match.
                    List<OANewCRMCustomerTrackerBean> trackerList = new ArrayList<>();
                    OANewCRMCustomerTrackerBean allTracker = new OANewCRMCustomerTrackerBean();
                    allTracker.setTracker_id("0");
                    allTracker.setTracker_name("\u5168\u90e8");
                    trackerList.add(0, allTracker);
                    if (mTrackerlist != null) {
                        trackerList.addAll(mTrackerlist);
                    }
                    mSecondAdapter.setDataSource(trackerList);
                }
                // Only the left column is notified here; the right column gets its new data
                // through setDataSource.
                typeAdapter.notifyDataSetChanged();
            }
        });
        groupValueLv = ((ListView) findViewById(R.id.group_second_type_lv));
        mSecondAdapter = new OACrmCustomerSecondAdapter(this);
        groupValueLv.setAdapter(mSecondAdapter);
        // The right column starts on the category group, the same as the left column's selection
        // 0.
        mSecondtypeList = new ArrayList<>();
        OANewCrmSelectTypeBean allItem = new OANewCrmSelectTypeBean();
        allItem.setId("0");
        allItem.setCategory_name("\u5168\u90e8");
        allItem.setSort("0");
        mSecondtypeList.add(allItem);
        mSecondtypeList.addAll(mCategorylist);
        mSecondLable = mSecondtypeList.get(0).getCategory_name();
        mSecondAdapter.setSecondLable(mSecondLable);
        mSecondAdapter.setDataSource(mSecondtypeList);
        groupValueLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a value before touching the groups means the category group, since the
                // panel opens on group 0.
                if (typePosition == -1) {
                    typePosition = 0;
                }
                mPage = 1;
                // The group is read from typeAdapter's selection, not typePosition, so the cast
                // matches the bean type of the list being shown.
                if (typeAdapter.getSelectpos() != 3) {
                    // The "all" item has id "0", so choosing it sends "0" in the filter slot
                    // rather than the empty string used when there is no filter.
                    selectsecid = ((OANewCrmSelectTypeBean) (mSecondAdapter.getDataSource().get(i))).getId();
                    if (typeAdapter.getSelectpos() == 0) {
                        selectsecname = ((OANewCrmSelectTypeBean) (mSecondAdapter.getDataSource().get(i))).getCategory_name();
                    } else if (typeAdapter.getSelectpos() == 1) {
                        selectsecname = ((OANewCrmSelectTypeBean) (mSecondAdapter.getDataSource().get(i))).getIntention_name();
                    } else if (typeAdapter.getSelectpos() == 2) {
                        selectsecname = ((OANewCrmSelectTypeBean) (mSecondAdapter.getDataSource().get(i))).getSource_name();
                    }
                } else {
                    if (typeAdapter.getSelectpos() == 3) {
                        selectsecid = ((OANewCRMCustomerTrackerBean) (mSecondAdapter.getDataSource().get(i))).getTracker_id();
                        selectsecname = ((OANewCRMCustomerTrackerBean) (mSecondAdapter.getDataSource().get(i))).getTracker_name();
                    }
                }
                // The request goes out first; the chosen name then becomes the right column's
                // label.
                getRefreshData();
                mSecondAdapter.setSecondLable(selectsecname);
                mSecondAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        //客户类别
        if (mGetCustomerCategryBiz == null) {
            mGetCustomerCategryBiz = new GetCustomerCategryBiz(mCustomerCategryListener);
        }
        // The category, intention and source requests are each made with the same (100, 1)
        // arguments. Their biz objects are created once and reused on later calls.
        mGetCustomerCategryBiz.request(100, 1);
        //客户意向
        if (mGetCustomerIntentionBiz == null) {
            mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(mCustomerIntentionListener);
        }
        mGetCustomerIntentionBiz.request(100, 1);

        //来源
        if (mGetCustomerSourceBiz == null) {
            mGetCustomerSourceBiz = new GetCustomerSourceBiz(mCustomerSourceListener);

        }
        mGetCustomerSourceBiz.request(100, 1);

        //跟踪人
        if (mGetCustomerTrackerBiz == null) {
            mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(mCustomerTrackerListener);
        }
        // ispermission is only ever "0" or "1", so parseInt gets an int from either.
        mGetCustomerTrackerBiz.request(Integer.parseInt(ispermission));
    }

    /**
     * Reloads the filter lookup lists and then page 1 of the customer list. Because the category
     * response calls initType, the panel is rebuilt with its defaults.
     */
    public void setRefresh() {
        initData();
        getRefreshData();
    }

    protected void getRefreshData() {
        mPage = 1;
        if (mGetCrmIndexListBiz == null) {
            mGetCrmIndexListBiz = new GetCrmIndexListBiz(mCrmIndexListListener);
        }
        // The keyword is read from the search field and trimmed on every reload, so text typed
        // since the last reload takes effect.
        keyword = searchContentEt.getText().toString().trim();
        getList2Request();
    }

    protected void getMoreData() {
        // No keyword is read here, so next pages keep the keyword, filter and sort of the last
        // reload.
        mPage++;
        getList2Request();
    }

    /**
     * 根据不同的分类条件取出客户列表
     */
    private void getList2Request() {

        LogHupa.eLogHupa("typePosition :" + typePosition + " selectsecid:" + selectsecid);
        // The group picks which of four slots gets selectsecid, with the others empty. For
        // example, typePosition 2 with selectsecid "7" gives "", "", "7", "". With -1 every slot
        // is empty. Any other value sends nothing, since there is no default case.
        switch (typePosition) {
            case -1:
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", keyword, year_id, month_id, orderList.get(0), orderList.get(1), mPage, mPageSize);
                break;
            case 0:
                //客户类别状态id
                mGetCrmIndexListBiz.requestnew(ispermission, selectsecid, "", "", "", keyword, year_id, month_id, orderList.get(0), orderList.get(1), mPage, mPageSize);
                break;
            case 1:
                //意向类别状态id
                mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", keyword, year_id, month_id, orderList.get(0), orderList.get(1), mPage, mPageSize);
                break;
            case 2:
                //来源状态Id
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", keyword, year_id, month_id, orderList.get(0), orderList.get(1), mPage, mPageSize);
                break;
            case 3:
                //负责人状态id
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, keyword, year_id, month_id, orderList.get(0), orderList.get(1), mPage, mPageSize);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.choice_type_view: {
                // The filter button toggles the panel between shown and hidden.
                if (mSelectTypeview.getVisibility() == View.GONE) {
                    mSelectTypeview.hasFocus();
                    mSelectTypeview.setVisibility(View.VISIBLE);
                    mListView.clearFocus();
                } else {
                    mSelectTypeview.clearFocus();
                    mListView.hasFocus();
                    mSelectTypeview.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.clear_search_tv: {
                // Clearing returns to the no-filter state and shows page 1 of the unfiltered list.
                typePosition = -1;
                selectsecid = "";
                selectsecname = "";
                mSecondLable = "\u5168\u90e8";
                // The panel adapters exist only after categories have loaded; before that only the
                // fields are reset.
                if (mSecondAdapter != null) {
                    mSecondAdapter.setSecondLable(mSecondLable);
                    typeAdapter.setLable(lable);
                    typeAdapter.setSelectpos(0);
                    resetSecondType();
                }
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                getRefreshData();
                break;
            }
            case R.id.crm_index_new_tips_tv: {
                intent = new Intent(OACrmCustomIndexActivity.this,
                        OACRMNewMessageListActivity.class);
                // The detail-list screen receives both static permission flags.
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
            }
            case R.id.search_lay:
            case R.id.logsearchLay: {
                intent = new Intent(OACrmCustomIndexActivity.this,
                        OACrmCustomIndexSearchActivity.class);
                intent.putExtra("extra:year", year_id);
                intent.putExtra("extra:month", month_id);
                startActivity(intent);
                break;
            }
            case R.id.createTimeTv:
                // The tapped header is passed first, with mode 1 for create time and 2 for update
                // time. The result replaces orderList, and the list reloads from page 1.
                orderList = Get2TextviewViewStatuListString
                        .setLayoutStatu(OACrmCustomIndexActivity.this, createTimeTv,
                                upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString
                        .setLayoutStatu(OACrmCustomIndexActivity.this, upTimeTv,
                                createTimeTv, 2);
                getRefreshData();
                break;
            case R.id.delTv2:
                // Empties the search field and keyword, then reloads page 1 without a keyword.
                searchContentEt.setText("");
                keyword = "";
                getRefreshData();
                break;
            case R.id.right_iv:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            // Tapping the blank area of the panel only closes it; the current filter stays.
            case R.id.search_type_empty:
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The same position - 1 offset as the long press. Only status 1 opens the detail with the
        // customer id and permission flags; other statuses show a toast.
        if (mAdapter.getDataSource().get(i - 1).getStatus() == 1) {
            Intent intent = new Intent(this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(i - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "\u60a8\u5df2\u4e0d\u518d\u8d1f\u8d23\u8be5\u5ba2\u6237\u8d44\u6599");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen hides the panel and clears the filter back to none (typePosition -1),
        // matching the panel reset to the first group below.
        mSelectTypeview.clearFocus();
        mSelectTypeview.setVisibility(View.GONE);
        typePosition = -1;
        selectsecid = "";
        selectsecname = "";
        mSecondLable = "\u5168\u90e8";
        if (mSecondAdapter != null) {
            mSecondAdapter.setSecondLable(mSecondLable);
            typeAdapter.setLable(lable);
            typeAdapter.setSelectpos(0);
            resetSecondType();
        }
    }

    /**
     * Rebuilds the right column as the category group ("all" plus mCategorylist) and sets data
     * type 0, matching the left column reset to selection 0.
     */
    private void resetSecondType() {
        mSecondtypeList = new ArrayList<>();
        OANewCrmSelectTypeBean allItem = new OANewCrmSelectTypeBean();
        allItem.setId("0");
        allItem.setCategory_name("\u5168\u90e8");
        allItem.setSort("0");
        mSecondtypeList.add(allItem);
        mSecondtypeList.addAll(mCategorylist);
        mSecondAdapter.setDatatype(0);
        mSecondAdapter.setDataSource(mSecondtypeList);
    }

    /**
     * Lets subclasses reach the search field that getRefreshData reads the keyword from.
     */
    protected EditText getSearchContentEt() {
        return searchContentEt;
    }

    /**
     * Switches to inline search: shows the field and its clear button, hides searchTv and makes
     * search_lay no longer clickable.
     */
    protected void ViewVisibleStatu() {
        mSearchlay.setClickable(false);
        delTv.setVisibility(View.VISIBLE);
        searchContentEt.setVisibility(View.VISIBLE);
        findViewById(R.id.searchTv).setVisibility(View.GONE);
    }


}
