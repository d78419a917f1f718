/*
 * Shows purchase totals and a supplier list, and switches the same ListView to one supplier's
 * purchase orders when a supplier is tapped. mSupplier holds the mode: null means the supplier
 * list, otherwise that supplier's orders are shown, and onResume, onBackPressed and the add-order
 * button branch on it. Each server call is a new PurchaseBiz bound to one action. Its onResponse
 * updates the views for that action or chains refreshes; for example, a deleted order reloads the
 * supplier's detail and the totals. Management controls, and every order action except viewing
 * follow-ups, appear only when the launching intent grants permission.
 */
package com.belvirix.zzsh.oa.purchase.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.oa.biz.OASupplierRemindTrackerBiz;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.purchase.bean.PurchaseSupplierBean;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购管理: the purchase figures and the suppliers. A supplier opens its purchase orders, which are
 * added, changed, followed up, reminded and deleted from here; suppliers and supplier categories
 * are kept here too. Changes need "extra:permission"; "extra:read_permission" allows looking.
 */
public class OAPurchaseStatisticalIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code passed when opening the add-follow-up and add/edit-order screens.
     */
    private static final int REQUEST_ORDER = 0x170;
    /**
     * Order status names; statusName maps status 1 to the first entry.
     */
    private static final String[] STATUS = {"未处理", "询价中", "送货中", "质检合格并确认付款", "质检不合格已退货"};

    /**
     * Static, so they are shared by every instance of this class; initialize overwrites them from
     * the intent on each launch.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;

    private TitleBuilder mTitleBuilder;
    private TextView mSupplierNumTv, mOrderNumTv, mAmountTv, mSupplierInfoTv;
    private ListView mListView;
    private BaseAbsAdapter<PurchaseSupplierBean> mSupplierAdapter;
    private BaseAbsAdapter<PurchaseSupplierBean.BusinessListBean> mOrderAdapter;
    /**
     * Supplier whose orders are shown, or null while the supplier list is shown.
     */
    private PurchaseSupplierBean mSupplier;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_purchase_statistical_index);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("采购管理").build();
    }

    @Override
    protected void findView() {
        mSupplierNumTv = (TextView) findViewById(R.id.purchase_supplier_num_tv);
        mOrderNumTv = (TextView) findViewById(R.id.purchase_order_num_tv);
        mAmountTv = (TextView) findViewById(R.id.purchase_amount_tv);
        mSupplierInfoTv = (TextView) findViewById(R.id.purchase_supplier_info_tv);
        mListView = (ListView) findViewById(R.id.purchase_lv);
        mListView.setOnItemClickListener(this);
        setViewsOnClick(this, findViewById(R.id.purchase_add_supplier_tv), findViewById(R.id.purchase_category_tv),
                findViewById(R.id.purchase_add_order_tv));
        // Supplier rows join category and phone with two spaces, and a null part is left out
        // rather than printed.
        mSupplierAdapter = new BaseAbsAdapter<PurchaseSupplierBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_purchase_supplier, parent, false);
                }
                PurchaseSupplierBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.supplier_name_tv)).setText(bean.getName());
                ((TextView) convertView.findViewById(R.id.supplier_company_tv)).setText(bean.getCompany_name());
                ((TextView) convertView.findViewById(R.id.supplier_info_tv)).setText(
                        (bean.getCategory_name() == null ? "" : bean.getCategory_name() + "  ") + (bean.getPhone() == null ? "" : bean.getPhone()));
                return convertView;
            }
        };
        // Order rows reuse the supplier row layout: the order name, then the amount with its
        // status, then the category and add time.
        mOrderAdapter = new BaseAbsAdapter<PurchaseSupplierBean.BusinessListBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_purchase_supplier, parent, false);
                }
                PurchaseSupplierBean.BusinessListBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.supplier_name_tv)).setText(bean.getBusiness_name());
                ((TextView) convertView.findViewById(R.id.supplier_company_tv)).setText("采购金额：" + bean.getAmount() + "元  " + statusName(bean.getStatus()));
                ((TextView) convertView.findViewById(R.id.supplier_info_tv)).setText(
                        (bean.getBusiness_category_name() == null ? "" : bean.getBusiness_category_name() + "  ") + (bean.getAdd_time() == null ? "" : bean.getAdd_time()));
                return convertView;
            }
        };
    }

    /**
     * Maps 1..5 to STATUS[0..4], so 3 gives the third name; 0, negatives and anything above 5 give
     * "".
     */
    private static String statusName(int status) {
        return status >= 1 && status <= STATUS.length ? STATUS[status - 1] : "";
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        // Without write permission the management bar is hidden entirely.
        findViewById(R.id.purchase_manage_ll).setVisibility(mPermission ? View.VISIBLE : View.GONE);
        // Only sets supplier-list mode; the data itself is requested in onResume.
        showSuppliers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the totals and the visible list are refreshed
        // after the add, edit or follow-up screens close.
        new PurchaseBiz(PurchaseBiz.STATISTIC).request(null);
        if (mSupplier == null) {
            new PurchaseBiz(PurchaseBiz.SUPPLIERS).request(null);
        } else {
            // Reloading the detail refreshes the order list, since showSupplier takes the orders
            // from the detail.
            new PurchaseBiz(PurchaseBiz.SUPPLIER).request(mSupplier.getId());
        }
    }

    /**
     * Clearing mSupplier first is what the other methods later read as supplier-list mode.
     */
    private void showSuppliers() {
        mSupplier = null;
        mTitleBuilder.setTitleText("采购管理").build();
        mSupplierInfoTv.setVisibility(View.GONE);
        findViewById(R.id.purchase_add_order_tv).setVisibility(View.GONE);
        mListView.setAdapter(mSupplierAdapter);
    }

    private void showSupplier(PurchaseSupplierBean bean) {
        mSupplier = bean;
        mTitleBuilder.setTitleText(bean.getName()).build();
        mSupplierInfoTv.setVisibility(View.VISIBLE);
        mSupplierInfoTv.setText((bean.getCompany_name() == null ? "" : bean.getCompany_name()) + "\n联系电话：" + (bean.getPhone() == null ? "" : bean.getPhone())
                + "\n负责人：" + (bean.getTracker() == null ? "" : bean.getTracker()));
        // Adding an order needs a supplier, so the button appears only in this mode and only with
        // permission.
        findViewById(R.id.purchase_add_order_tv).setVisibility(mPermission ? View.VISIBLE : View.GONE);
        mOrderAdapter.setDataSource(bean.getBusiness_list());
        mListView.setAdapter(mOrderAdapter);
    }

    @Override
    public void onBackPressed() {
        // In order mode, back returns to the supplier list and reloads it instead of leaving the
        // screen.
        if (mSupplier != null) {
            showSuppliers();
            new PurchaseBiz(PurchaseBiz.SUPPLIERS).request(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters feed this one listener, so the item's class tells which mode the tap came
        // from.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PurchaseSupplierBean) {
            // The detail response, not this tap, switches the view to the orders.
            new PurchaseBiz(PurchaseBiz.SUPPLIER).request(((PurchaseSupplierBean) item).getId());
        } else if (item instanceof PurchaseSupplierBean.BusinessListBean) {
            orderActions((PurchaseSupplierBean.BusinessListBean) item);
        }
    }

    private void orderActions(final PurchaseSupplierBean.BusinessListBean order) {
        // The list has 1 entry without permission and 5 with it, so the click handler matches
        // entries by label rather than by index.
        final List<String> actions = new ArrayList<>();
        actions.add("查看跟进");
        if (mPermission) {
            actions.add("添加跟进");
            actions.add("修改");
            actions.add("催办");
            actions.add("删除");
        }
        new AlertDialog.Builder(this).setTitle(order.getBusiness_name())
                .setItems(actions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String action = actions.get(which);
                        if ("查看跟进".equals(action)) {
                            new PurchaseBiz(PurchaseBiz.FOLLOWS).request(order.getId());
                        } else if ("添加跟进".equals(action)) {
                            Intent intent = new Intent(mContext, OAPurchaseAddFollowUpActivity.class);
                            intent.putExtra("extra:id", order.getId());
                            startActivityForResult(intent, REQUEST_ORDER);
                        } else if ("修改".equals(action)) {
                            Intent intent = new Intent(mContext, OAPurchaseAddOrderActivity.class);
                            // mSupplier is non-null here, because order rows are only listed after
                            // showSupplier has set it.
                            intent.putExtra("extra:id", mSupplier.getId());
                            intent.putExtra("extra:is_edit", true);
                            intent.putExtra("extra:info", order);
                            startActivityForResult(intent, REQUEST_ORDER);
                        } else if ("催办".equals(action)) {
                            remind(order.getId());
                        } else if ("删除".equals(action)) {
                            new PurchaseBiz(PurchaseBiz.DELETE_ORDER).request(order.getId());
                        }
                    }
                }).show();
    }

    private void remind(final String orderId) {
        final EditText editText = new EditText(this);
        editText.setId(R.id.purchase_remind_et);
        editText.setHint("催办说明");
        new AlertDialog.Builder(this).setTitle("催办").setView(editText)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the trimmed note, which may be empty; the outcome is shown only as
                        // a toast.
                        new OASupplierRemindTrackerBiz(new OASupplierRemindTrackerBiz.OnListener() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.show(mContext, "已催办");
                            }

                            @Override
                            public void onFail(String msg, int httpCode) {
                                ToastUtil.show(mContext, msg);
                            }
                        }).request(orderId, editText.getText().toString().trim());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void addSupplier() {
        // Only the contact name is required; company and phone may be blank, and the current user
        // is sent as tracker.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEt = new EditText(this);
        nameEt.setId(R.id.supplier_name_et);
        nameEt.setHint("联系人姓名");
        final EditText companyEt = new EditText(this);
        companyEt.setId(R.id.supplier_company_et);
        companyEt.setHint("单位名称");
        final EditText phoneEt = new EditText(this);
        phoneEt.setId(R.id.supplier_phone_et);
        phoneEt.setHint("联系电话");
        form.addView(nameEt);
        form.addView(companyEt);
        form.addView(phoneEt);
        new AlertDialog.Builder(this).setTitle("添加供应商").setView(form)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.show(mContext, "请填写联系人姓名");
                            return;
                        }
                        // These fields are merged into the request body by PurchaseBiz.request.
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("name", name);
                            extra.put("company_name", companyEt.getText().toString().trim());
                            extra.put("phone", phoneEt.getText().toString().trim());
                            extra.put("tracker_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new PurchaseBiz(PurchaseBiz.ADD_SUPPLIER).request(null, extra);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /** The supplier categories: tap one to rename it, or add a new one. */
    private void categories(List<OANewCrmSelectTypeBean> list) {
        // A null list shows a dialog with no rows, leaving only the add button.
        final List<OANewCrmSelectTypeBean> items = list == null ? new ArrayList<OANewCrmSelectTypeBean>() : list;
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) names[i] = items.get(i).getCategory_name();
        new AlertDialog.Builder(this).setTitle("供应商类别").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, OAPurchaseAddCheckTypeActivity.class);
                intent.putExtra("extra:is_edit", true);
                // The edit screen receives the id and current name of the tapped category.
                intent.putExtra("extra:id", items.get(which).getId());
                intent.putExtra("extra:name", items.get(which).getCategory_name());
                startActivity(intent);
            }
        }).setPositiveButton("添加类别", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(mContext, OAPurchaseAddCheckTypeActivity.class));
            }
        }).show();
    }

    private void follows(final List<FollowBean> list) {
        // With no follow-ups, a toast is shown instead of an empty dialog.
        if (list == null || list.isEmpty()) {
            ToastUtil.show(this, "暂无跟进");
            return;
        }
        String[] texts = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            FollowBean bean = list.get(i);
            // Each row reads "member  time" above the content, with null parts left blank.
            texts[i] = (bean.member_name == null ? "" : bean.member_name) + "  " + (bean.add_time == null ? "" : bean.add_time)
                    + "\n" + (bean.content == null ? "" : bean.content);
        }
        new AlertDialog.Builder(this).setTitle("跟进记录（点击评论）").setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, CommentInputActivity.class);
                int logId = 0;
                try {
                    // An id that is not an integer is sent as 0.
                    logId = Integer.parseInt(list.get(which).id);
                } catch (Exception ignored) {
                }
                intent.putExtra("log_id", logId);
                intent.putExtra("type", 14);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The title's back icon goes through onBackPressed, so it also steps from orders
                // back to suppliers.
                onBackPressed();
                break;
            case R.id.purchase_add_supplier_tv:
                addSupplier();
                break;
            case R.id.purchase_category_tv:
                new PurchaseBiz(PurchaseBiz.CATEGORIES).request(null);
                break;
            case R.id.purchase_add_order_tv:
                // Does nothing in supplier-list mode, where showSuppliers has hidden the button.
                if (mSupplier != null) {
                    Intent intent = new Intent(this, OAPurchaseAddOrderActivity.class);
                    intent.putExtra("extra:id", mSupplier.getId());
                    startActivityForResult(intent, REQUEST_ORDER);
                }
                break;
        }
    }

    /** A follow-up of a purchase order. */
    public static class FollowBean {
        public String id;
        public String member_name;
        public String content;
        public String add_time;
    }

    /** The supplier requests of this screen. */
    private class PurchaseBiz extends HttpBiz {
        /**
         * Action codes; each instance serves one, fixed in the constructor, and onResponse
         * branches on it.
         */
        static final int STATISTIC = 0, SUPPLIERS = 1, SUPPLIER = 2, ADD_SUPPLIER = 3, CATEGORIES = 4, FOLLOWS = 5, DELETE_ORDER = 6;
        private final int action;

        PurchaseBiz(int action) {
            this.action = action;
        }

        /**
         * For calls that add no extra body fields.
         */
        void request(String id) {
            request(id, null);
        }

        /**
         * Builds the body in three layers: token and company id, then every key of extra, then the
         * action's own fields. A later put overwrites a key of the same name, so the action's id,
         * page and limit win over anything in extra.
         */
        void request(String id, JSONObject extra) {
            JSONObject object = new JSONObject();
            String url;
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                if (extra != null) {
                    JSONObject source = extra;
                    java.util.Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        object.put(key, source.get(key));
                    }
                }
                switch (action) {
                    case SUPPLIERS:
                        // Only the first page of up to 100 suppliers is requested.
                        object.put("page", 1);
                        object.put("limit", 100);
                        url = HttpConstants.OA_PURCHASE_SUPPLIER_LIST;
                        break;
                    case SUPPLIER:
                        object.put("id", id);
                        url = HttpConstants.OA_PURCHASE_SUPPLIER_DETAIL;
                        break;
                    case ADD_SUPPLIER:
                        url = HttpConstants.OA_PURCHASE_ADD_SUPPLIER_CUSTOMER;
                        break;
                    case CATEGORIES:
                        object.put("page", 1);
                        object.put("limit", 100);
                        url = HttpConstants.OA_PURCHASE_SUPPLIER_TYPE_LIST;
                        break;
                    case FOLLOWS:
                        object.put("business_id", id);
                        url = HttpConstants.OA_PURCHASE_DETAIL_FOLLOWUP_LIST;
                        break;
                    case DELETE_ORDER:
                        object.put("id", id);
                        url = HttpConstants.OA_PURCHASE_DELETE_ORDER;
                        break;
                    // STATISTIC lands here, as does any unknown action.
                    default:
                        url = HttpConstants.OA_PURCHASE_STATISTICAL_INFO;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            doOInPost(url, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            switch (action) {
                case STATISTIC:
                    try {
                        JSONObject object = new JSONObject(result);
                        // Missing fields show as "0" rather than empty.
                        mSupplierNumTv.setText(object.optString("supplier_num", "0"));
                        mOrderNumTv.setText(object.optString("business_num", "0"));
                        mAmountTv.setText(object.optString("amount", "0") + "元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SUPPLIERS:
                    List<PurchaseSupplierBean> suppliers = parseList(result, new TypeToken<List<PurchaseSupplierBean>>() {}.getType());
                    mSupplierAdapter.setDataSource(suppliers);
                    break;
                case SUPPLIER:
                    PurchaseSupplierBean bean = parse(result, PurchaseSupplierBean.class);
                    // A null parse result leaves the current view as it is.
                    if (bean != null) {
                        showSupplier(bean);
                    }
                    break;
                case ADD_SUPPLIER:
                    ToastUtil.show(mContext, "添加成功");
                    // A new supplier changes both the list and the supplier count, so both are
                    // reloaded.
                    new PurchaseBiz(SUPPLIERS).request(null);
                    new PurchaseBiz(STATISTIC).request(null);
                    break;
                case CATEGORIES:
                    List<OANewCrmSelectTypeBean> types = parseList(result, new TypeToken<List<OANewCrmSelectTypeBean>>() {}.getType());
                    categories(types);
                    break;
                case FOLLOWS:
                    List<FollowBean> list = parseList(result, new TypeToken<List<FollowBean>>() {}.getType());
                    follows(list);
                    break;
                case DELETE_ORDER:
                    // The order list comes from the supplier detail, so reloading the detail drops
                    // the deleted order; the totals are refreshed too.
                    if (mSupplier != null) {
                        new PurchaseBiz(SUPPLIER).request(mSupplier.getId());
                    }
                    new PurchaseBiz(STATISTIC).request(null);
                    break;
            }
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // For every action, a failure is reported only as a toast of the error text.
            ToastUtil.show(mContext, error);
        }
    }
}
