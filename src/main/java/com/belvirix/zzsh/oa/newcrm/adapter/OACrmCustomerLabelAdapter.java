/*
 * Shows a list of label strings and highlights the one equal to the current lable text in blue on
 * white; all others are grey on the app background. getView decides the highlight by string match,
 * so setLable must be called before rows are drawn. setSelectpos only stores a position and does
 * not redraw.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {
    private int mgrouptypechoiceid = -1;
    private String lable;
    private int selectpos;

    public OACrmCustomerLabelAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws all rows so the new label's highlight shows.
     */
    public void setLable(String lable) {
        this.lable = lable;
        notifyDataSetChanged();
    }

    public String getLable() {
        return lable;
    }

    public int getSelectpos() {
        return selectpos;
    }

    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
        mgrouptypechoiceid = selectpos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final String bean = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
            holder.warehouseTypeNameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.warehouseTypeNameTv.setText(bean);

        // Both branches set the text colour and the background, so a recycled row loses any
        // earlier highlight. If the list holds two equal strings, both are highlighted.
        if (lable.equals(bean)) {
            holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            convertView.setBackgroundResource(R.color.white);
        } else {
            holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
            convertView.setBackgroundResource(R.color.app_background);
        }

        return convertView;
    }

    private final class Holder {
        public TextView warehouseTypeNameTv;
    }

}
