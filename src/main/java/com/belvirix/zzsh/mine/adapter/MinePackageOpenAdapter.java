/*
 * Single-choice ListView adapter for package standards. Each row shows the name, plus a check mark
 * when the bean's ischeck flag is set. The selection lives in the beans, so callers flip the flags
 * and then refresh the list.
 */
package com.belvirix.zzsh.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;

/**
 * 套餐标准列表（单选，勾选项显示对勾）
 */
public class MinePackageOpenAdapter extends BaseAbsAdapter<MinePackageStandardBean> {

    public MinePackageOpenAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but their child views are looked up again on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_package_open, parent, false);
        }
        // The check icon uses INVISIBLE rather than GONE, so it keeps its space and rows line up
        // whether checked or not.
        MinePackageStandardBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.package_name_tv)).setText(bean.getName());
        ((ImageView) convertView.findViewById(R.id.package_check_iv))
                .setVisibility(bean.isIscheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
