/*
 * Shows a list of job-class names, one text row per item, in a RecyclerView. setData copies the
 * caller's items into the adapter's own list and redraws. onBindViewHolder fills each row's text
 * from that list. Every row's click goes to the same mOfficeListeren callback, which gets no item
 * or position.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

public class NewRosterPeoplePositionAdapter extends RecyclerView.Adapter<NewRosterPeoplePositionAdapter.MyViewHolder> {
    /**
     * Owned by the adapter. setData replaces its contents, and getItemCount and onBindViewHolder
     * read from it.
     */
    private ArrayList<OAPermissionJobListBean.MyjobclassBean> mList=new ArrayList<>();
    private Context mContext;
    private OnRvItemClickListener itemClickListener;
    /**
     * The only callback the rows trigger. It may be null, in which case taps do nothing.
     */
    private onclickOfficeListeren mOfficeListeren;

    public onclickOfficeListeren getmOfficeListeren() {
        return mOfficeListeren;
    }

    public void setmOfficeListeren(onclickOfficeListeren mOfficeListeren) {
        this.mOfficeListeren = mOfficeListeren;
    }

    public interface onclickOfficeListeren{
        void onclickoffice();
    }

    public NewRosterPeoplePositionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty rather than keeping old rows.
     * notifyDataSetChanged then redraws every row.
     */
    public void setData(List<OAPermissionJobListBean.MyjobclassBean> list){
        this.mList.clear();
        if(null != list && list.size() > 0){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roster_office,null);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OAPermissionJobListBean.MyjobclassBean bean=mList.get(position);
        // A null element in the list leaves the row's recycled text and position unchanged.
        if(null != bean){
            holder.text.setText(bean.getName());
            // Records the bound index on the holder. The click handler below does not pass it on.
            holder.position=position;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        private int position;
      public  TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemview=itemView;
            // Attached once per holder when it is created. The callback takes no arguments, so the
            // listener cannot tell which row was tapped.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(null != mOfficeListeren){
                       mOfficeListeren.onclickoffice();
                   }
                }
            });
            text=itemView.findViewById(R.id.eoffic_name_tv);
        }
    }
}
