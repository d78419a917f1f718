/*
 * Lets the user pick a purchase order category from a server-loaded list and returns it to the
 * caller, and lets them add, rename or delete categories in place. Each server call is a new
 * TypeBiz bound to one action. Any successful add, edit or delete triggers a fresh list request,
 * whose response refills the adapter built in findView. A successful delete sets mDeleted, which
 * is reported with a pick and, through finish, when the user leaves without one.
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
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.purchase.bean.PurchaseOrderTypeBean;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 采购单类别: picks the category of a purchase order, returned in "extra:goods_type" (with its id in
 * "extra:type_id"). Categories are added here, and changed or deleted with a long press; after a
 * delete "extra:delete" tells the caller to drop its choice.
 */
public class OAPurchaseOrderTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private BaseAbsAdapter<PurchaseOrderTypeBean> mAdapter;
    /**
     * Set once a delete succeeds; only a pick clears it again.
     */
    private boolean mDeleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_purchase_order_type);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("采购单类别")
                .setRightText("添加").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.order_type_lv);
        mAdapter = new BaseAbsAdapter<PurchaseOrderTypeBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
                }
                ((TextView) convertView.findViewById(R.id.warehouse_type_name_tv)).setText(getItem(position).getCategory_name());
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        // Fills the list; its response writes to mAdapter, which findView creates.
        new TypeBiz(TypeBiz.LIST).request(null, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PurchaseOrderTypeBean bean = mAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("extra:goods_type", bean);
        // Tells the caller whether a category was deleted during this visit even when one is
        // picked, since its held choice may be gone.
        data.putExtra("extra:delete", mDeleted);
        try {
            // Left out when the id is not an integer; the bean itself is still returned.
            data.putExtra("extra:type_id", Integer.parseInt(bean.getId()));
        } catch (Exception ignored) {
        }
        setResult(RESULT_OK, data);
        // Cleared before finish so that finish does not replace this result with one that carries
        // only the delete flag.
        mDeleted = false;
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final PurchaseOrderTypeBean bean = mAdapter.getItem(position);
        // Option 0 opens the edit dialog with the current name and id; option 1 deletes at once,
        // with no confirmation.
        new AlertDialog.Builder(this).setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    input("编辑类别", bean.getCategory_name(), bean.getId());
                } else {
                    new TypeBiz(TypeBiz.DELETE).request(bean.getId(), null);
                }
            }
        }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * Shared by add and edit: a null id makes it an add, and any other id edits that category.
     */
    private void input(String title, String name, final String id) {
        final EditText editText = new EditText(this);
        editText.setId(R.id.order_type_name_et);
        editText.setText(name);
        new AlertDialog.Builder(this).setTitle(title).setView(editText)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // Blank or whitespace-only names get a toast and no request is sent.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(mContext, "请填写类别");
                            return;
                        }
                        new TypeBiz(id == null ? TypeBiz.ADD : TypeBiz.EDIT).request(id, text);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                input("添加类别", "", null);
                break;
        }
    }

    @Override
    public void finish() {
        // Leaving after a delete without picking still returns RESULT_OK with only "extra:delete",
        // so the caller can clear its choice; otherwise the result is left as it was set.
        if (mDeleted) {
            Intent data = new Intent();
            data.putExtra("extra:delete", true);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /** Lists, adds, renames or deletes order categories; every change reloads the list. */
    private class TypeBiz extends HttpBiz {
        /**
         * Action codes; each instance handles one, fixed by the constructor.
         */
        static final int LIST = 0, ADD = 1, EDIT = 2, DELETE = 3;
        private final int action;

        TypeBiz(int action) {
            this.action = action;
        }

        /**
         * Sends the token and company id, plus id and name only when non-null, so LIST sends
         * neither. A JSONException is only logged, and the request still goes out.
         */
        void request(String id, String name) {
            JSONObject object = new JSONObject();
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                if (id != null) object.put("id", id);
                if (name != null) object.put("category_name", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any action other than ADD, EDIT or DELETE, including LIST, posts to the list
            // endpoint.
            String url = action == ADD ? HttpConstants.ADD_OA_PURCHASE_ORDER_TYPE
                    : action == EDIT ? HttpConstants.EDIT_OA_PURCHASE_ORDER_TYPE
                    : action == DELETE ? HttpConstants.DELETE_OA_PURCHASE_ORDER_TYPE
                    : HttpConstants.GET_OA_PURCHASE_ORDER_TYPE_LIST;
            doOInPost(url, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The list response replaces the adapter's data; every other successful action instead
            // reloads the list so the screen matches the server.
            if (action == LIST) {
                List<PurchaseOrderTypeBean> list = parseList(result, new TypeToken<List<PurchaseOrderTypeBean>>() {}.getType());
                mAdapter.setDataSource(list);
                return;
            }
            if (action == DELETE) {
                mDeleted = true;
            }
            new TypeBiz(LIST).request(null, null);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            ToastUtil.show(mContext, error);
        }
    }
}
