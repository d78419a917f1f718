/*
 * Backs a ListView of approval forms, showing only each form's name in a single text view and
 * reusing rows through a ViewHolder kept in the view's tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAApproveFormListBean;

/**
 * @Package com.belvirix.zzsh.oa.adapter * 
 * @Description 审批 表单申请
 * 
 */
public class OAApproveAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public OAApproveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The item is read before the holder is found; only its name is used, and a null or empty
        // name shows as blank text.
        OAApproveFormListBean.Data bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approval, null);
            holder.mText = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mText.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name); //名字
        return convertView;
    }

    private class ViewHolder {
        private TextView mText;
    }
}
