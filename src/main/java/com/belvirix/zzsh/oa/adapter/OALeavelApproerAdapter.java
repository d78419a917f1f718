/*
 * Shows a list of names followed by one extra add cell. A tap on that cell reports two things to
 * the host: whether this list holds approvers, and the add cell's position. The host is found only
 * by checking whether the constructor's context implements onAddDataListener, and setVisible sets
 * the flag that is passed back.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * The approvers (or the people informed) of a leave template, with an add cell at the end. The
 * screen that hosts it receives the add taps through onAddDataListener.
 */
public class OALeavelApproerAdapter extends RecyclerViewAdapter<String> {
    private boolean mApprover;
    private onAddDataListener mListener;

    public OALeavelApproerAdapter(Context context, List<String> datas) {
        super(context, R.layout.oa_item_text);
        mList = datas;
        // A context that does not implement the interface leaves mListener null, and taps on the
        // add cell then do nothing.
        if (context instanceof onAddDataListener) mListener = (onAddDataListener) context;
    }

    public interface onAddDataListener {
        void onAddData(boolean isApprover, int position);
    }

    /** true: this grid lists approvers; false: people informed. */
    public void setVisible(boolean approver) {
        mApprover = approver;
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type, so RecyclerView may reuse a name cell's holder for the
        // add cell, and the reverse.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the names: two names give three cells, and position 2 is the
        // add cell.
        return mList.size() + 1;
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, final int position) {
        if (position == mList.size()) {
            holder.setText(R.id.oa_item_text, "+");
            holder.getView(R.id.oa_item_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAddData(mApprover, position);
                }
            });
        } else {
            onBindData(holder, position, mList.get(position));
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        holder.setText(R.id.oa_item_text, item);
        // Clears any add-cell listener a reused holder may carry, so a tap on a name does not
        // start the add flow.
        holder.getView(R.id.oa_item_text).setOnClickListener(null);
    }
}
