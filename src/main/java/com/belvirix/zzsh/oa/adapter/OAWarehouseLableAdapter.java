/*
 * Lists warehouse categories by name and highlights the one whose id equals the selected value in
 * lable. Rows are recycled through a Holder in the view tag, and every bind sets the text colour
 * to either blue or grey, so a reused row never keeps an earlier highlight.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.WareHouseTypeBean;

public class OAWarehouseLableAdapter extends BaseAbsAdapter<WareHouseTypeBean> {

    private int[] mNearTypeRes;

    /**
     * Holds the id of the currently selected category, which getView compares against each bean's
     * id.
     */
    private String lable;

    /**
     * This must be called before the list is drawn, because getView calls lable.equals on every
     * row.
     */
    public void setLable(String lable) {
        this.lable = lable;
    }

    public OAWarehouseLableAdapter(Context context,int[] nearTypeRes) {
        super(context);
        mNearTypeRes=nearTypeRes;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        WareHouseTypeBean bean  =  getItem(i);
        if(view == null){
            holder = new Holder();
            view=mInflater.inflate(R.layout.item_choice_warehouse_type, null);
            holder.warehouseTypeNameTv=((TextView) view.findViewById(R.id.warehouse_type_name_tv));
            view.setTag(holder);
        } else {
            holder=(Holder)view.getTag();
        }
        holder.warehouseTypeNameTv.setText(bean.getCategory_name());
        if(lable.equals(bean.getId())){
            holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
        }else{
            holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
        }
        return view;
    }


    private final class Holder{
        public TextView warehouseTypeNameTv;
    }

}
