/*
 * Shows permission job entries in a RecyclerView, one text row per entry with its name. Callers
 * replace the whole list through setData, and the adapter keeps its own list, so later changes to
 * the caller's list do not show until setData is called again. Tapping a row passes the clicked
 * view, the position it was bound at and the entry to the registered click listener, if one is
 * set, and then rebinds every row.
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
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公室权限适配器
 */
public class OAOfficePermissionAdapter extends RecyclerView.Adapter<OAOfficePermissionAdapter.MyViewHolder> {
    private Context mContext;

    public OAOfficePermissionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Backing list owned by the adapter; only setData changes its contents.
     */
    private ArrayList<PermissionJobListBean> mList = new ArrayList<>();

    private OnRvItemClickListener itemClickListener;

    public OnRvItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Clears and refills the owned list, then redraws all rows; the argument must be non-null
     * because ArrayList.addAll throws on null.
     */
    public void setData(List<PermissionJobListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters of the item layout are not
        // applied to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_office_permission, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PermissionJobListBean item = mList.get(position);
        holder.text.setText(item.getName());
        holder.position = position;
        if (item != null) {
            // The listener captures the position and entry from this bind, so a click reports the
            // values the row was last bound with.
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position, item);
                    }
                    // Redraws every row after each click, whether or not a listener is set.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        private View itemview;
        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            text = (TextView) itemView.findViewById(R.id.office_name);
        }
    }
}
