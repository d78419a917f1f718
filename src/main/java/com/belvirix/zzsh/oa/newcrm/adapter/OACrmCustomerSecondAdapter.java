package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;

/**
 * Second column of the customer filter: the categories, intentions or sources (type beans) or the
 * members in charge (tracker beans) of the group picked in the first column. `datatype` says which
 * name a type bean shows; the row whose name equals the current label is highlighted.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {

    private String secondLable;
    private int datatype;

    public OACrmCustomerSecondAdapter(Context context) {
        super(context);
    }

    public void setSecondLable(String secondLable) {
        this.secondLable = secondLable;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    private String nameOf(Object item) {
        if (item instanceof OANewCRMCustomerTrackerBean) {
            return ((OANewCRMCustomerTrackerBean) item).getTracker_name();
        }
        if (item instanceof OANewCrmSelectTypeBean) {
            OANewCrmSelectTypeBean bean = (OANewCrmSelectTypeBean) item;
            if (datatype == 1) return bean.getIntention_name();
            if (datatype == 2) return bean.getSource_name();
            return bean.getCategory_name();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
        }
        nameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
        String name = nameOf(getItem(position));
        nameTv.setText(name);
        if (name != null && name.equals(secondLable)) {
            nameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
        } else {
            nameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
        }
        return convertView;
    }
}
