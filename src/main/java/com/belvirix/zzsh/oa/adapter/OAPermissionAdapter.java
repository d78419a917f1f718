/*
 * Shows a grouped ListView of employee permissions, one row per permission with its name, an icon
 * chosen by permission id and, depending on two flags, a member count. The SectionIndexer methods
 * treat each entry's numeric type string as its section number, so the list can jump to the first
 * row of a group, while getSections returns null. The flags are public and also have setters, and
 * they are read only when rows are next drawn.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;

/**
 * 员工权限列表适配器（listview + 分组）
 */
public class OAPermissionAdapter extends BaseAbsAdapter<OAPermissionListBean> implements
        SectionIndexer {

    /**
     * When true, the count column is hidden; this takes precedence over isKernel.
     */
    public boolean isSelf = false;
    /**
     * When true and isSelf is false, the count column stays visible but empty.
     */
    public boolean isKernel = false;

    public OAPermissionAdapter(Context context) {
        super(context);
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setisKernel(boolean isKernel) {
        this.isKernel = isKernel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAPermissionListBean item = getItem(position);
        viewHolder.name.setText(item.name + "权限");
        if (isSelf) {
            viewHolder.count.setVisibility(View.GONE);
        } else if (isKernel){
            viewHolder.count.setVisibility(View.VISIBLE);
            // Keeping the view visible but blank holds the column's space in the row while showing
            // no count.
            viewHolder.count.setText("");
        }else {

            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(item.count + "人");
        }

        // 权限名称前图标
        int icon = 0;
        // item.id must be non-null, since a switch on a null String throws NullPointerException.
        // Ids not listed leave icon at 0, and several id pairs share one icon, for example 6 and
        // 20.
        switch (item.id) {
            case "3":
                icon = R.drawable.huamingce_icon;
                break;
            case "5":
                icon = R.drawable.gonggao_icon;
                break;
            case "6":
            case "20":
                icon = R.drawable.qiandao_icon;
                break;
            case "7":
                icon = R.drawable.renwu_icon;
                break;
            case "9":
                icon = R.drawable.huiyi_icon;
                break;
            case "10":
                icon = R.drawable.xinwen_icon;
                break;
            case "11":
                icon = R.drawable.zhidu_icon;
                break;
            case "14":
                icon = R.drawable.toupiao_icon;
                break;
            case "15":
            case "22":
                icon = R.drawable.qiantai_icon;
                break;
            case "16":
            case "21":
                icon = R.drawable.shiye_icon;
                break;
            case "17":
            case "23":
                icon = R.drawable.caiwu;
                break;
            case "18":
            case "24":
                icon = R.drawable.cangku_guanliquan_icon;
                break;
            case "19":
            case "25":
                icon = R.drawable.icon_crm;
                break;
            case "26":
            case "27":
                icon = R.drawable.renshi_icon;
                break;
            case "28":
            case "29":
                icon = R.drawable.permisson_shuju;
                break;
            case "30":
            case "31":
                icon = R.drawable.permisson_caigou;
                break;
            case "32":
                icon = R.drawable.rizhi;
                break;
            case "33":
                icon = R.drawable.jobmanagement;
                break;
            case "34":
                icon = R.drawable.permisson_archive;
                break;
            case "36":
                icon = R.drawable.permisson_performance;
                break;
            case "37":
                icon = R.drawable.permisson_salary;
                break;
        }
        // When no icon matches, the compound drawables are cleared on the reused view.
        if (icon != 0) {
            // setCompoundDrawables draws using the drawable's own bounds, which start empty, so
            // the bounds are set to its minimum size first or the icon would not be drawn.
            Drawable drawable = mContext.getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            viewHolder.name.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    /**
     * Scans rows in order and returns the first whose type parses to the section number, so
     * section 2 maps to the first row with type "2". The scan stops with -1 at the first row whose
     * type is null or empty, even if a later row would match, and a non-numeric type throws
     * NumberFormatException.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String type = ((OAPermissionListBean) getDataSource().get(i)).type;
            if (TextUtils.isEmpty(type)) {
                return -1;
            }
            if (Integer.valueOf(type) == section) return i;
        }
        return -1;
    }

    /**
     * Reads the row's type as its section number, with null or empty giving -1; position must be a
     * valid index into the data source.
     */
    @Override
    public int getSectionForPosition(int position) {
        String type = ((OAPermissionListBean) getDataSource().get(position)).type;
        if (TextUtils.isEmpty(type)) {
            return -1;
        } else {
            return Integer.valueOf(type);
        }
    }

    /**
     * No section objects are supplied; only the mapping between positions and section numbers is
     * provided.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        private TextView name;
        private TextView count;
    }
}
