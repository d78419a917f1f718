/*
 * Shows a row of member avatars for an approval flow, with arrow images between members and, in
 * edit mode, a trailing add cell plus delete buttons. The adapter keeps its own member list, and
 * every mutator changes it and calls notifyDataSetChanged so all cells are rebound. Binding picks
 * each cell's look from its position relative to getItemCount, which in edit mode counts the add
 * cell as one extra item. Taps are only reported through OnAddDataListener: the add cell triggers
 * onAddData and a delete button triggers onRemoveData with the member index, while the list itself
 * changes only through remove or the add methods.
 */
package com.belvirix.zzsh.oa.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OAApproveAvatarNewAdapter extends RecyclerView.Adapter<OAApproveAvatarNewAdapter.AvatarHolder> {

    /**
     * Receiver of add and delete taps; when it is null, taps do nothing.
     */
    private OnAddDataListener mListener;
    private Context mContext;
    private ArrayList<OAMemberListBean> mDatas = new ArrayList<>();
    /**
     * When true the row is read-only: no add cell, no delete buttons, and the item count equals
     * the member count.
     */
    private boolean isNotEdit = false;

    public OAApproveAvatarNewAdapter(OnAddDataListener listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list do not show here; a
     * null argument makes addAll throw.
     */
    public void setData(ArrayList<OAMemberListBean> strings) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(strings);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<OAMemberListBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(OAMemberListBean oaMemberListBean) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(oaMemberListBean);
        notifyDataSetChanged();
    }

    /**
     * Inserts before index as ArrayList.addAll does: an index past the current size throws, and
     * the result is false only when the given list is empty.
     */
    public boolean addAll(int index, List list) {
        boolean isSuccess = mDatas.addAll(index,list);
        notifyDataSetChanged();
        return isSuccess;
    }

    /**
     * Returns the live list, so changes made through it show only after a notify call.
     */
    public ArrayList<OAMemberListBean> getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // In edit mode both branches give size + 1, the extra item being the add cell: an empty
        // list yields one add cell, and three members yield four items.
        if(isNotEdit){
            return mDatas.size();
        }else {
            return mDatas.size() > 0 ? mDatas.size() + 1 : 1;
        }
    }

    /**
     * Member count without the add cell, unlike getItemCount in edit mode.
     */
    public int getSize() {
        return mDatas.size();
    }

    /**
     * Throws if pos is outside the member list; the add cell's position is not a valid pos.
     */
    public void remove(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, final int position) {
        // In edit mode a count of 1 renders the add cell alone. In not-edit mode every cell is a
        // member.
        if(getItemCount() > 1 || isNotEdit){
            // Last item: the add cell in edit mode, or the final member in read-only mode. Neither
            // shows an arrow or a delete button.
            if(getItemCount()-1 == position) {
                holder.arrow.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                if(isNotEdit){
                    OAMemberListBean item = mDatas.get(position);
                    GlideUtil.loadRoundHead(mContext, item.avatar, holder.avatar);
                    holder.name.setText(TextUtils.isEmpty(item.name)?"":item.name);
                }else{
                    Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).centerCrop().
                            error(R.drawable.com_default_head_ic).into(holder.avatar);
                    holder.name.setText(R.string.add);
                }
            } else if(getItemCount()-2 == position){
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.sp_normal);
                if(isNotEdit){
                    holder.delete.setVisibility(View.GONE);
                }else{
                    holder.delete.setVisibility(View.VISIBLE);
                }
                OAMemberListBean item = mDatas.get(position);
                holder.name.setText(TextUtils.isEmpty(item.name)?"":item.name);
                GlideUtil.loadRoundHead(mContext, item.avatar, holder.avatar);
                if(isNotEdit){
                    holder.arrow.setImageResource(R.drawable.sp_selected);
                }else{
                    holder.arrow.setImageResource(R.drawable.sp_normal);
                }
            }else {
                // Every earlier member gets a visible sp_selected arrow; its delete button shows
                // only in edit mode.
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.sp_selected);
                if(isNotEdit){
                    holder.delete.setVisibility(View.GONE);
                }else{
                    holder.delete.setVisibility(View.VISIBLE);
                }
                OAMemberListBean info = mDatas.get(position);
                holder.name.setText(TextUtils.isEmpty(info.name)?"":info.name);
                GlideUtil.loadRoundHead(mContext, info.avatar, holder.avatar);
            }
        }else{
            holder.arrow.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                    error(R.drawable.com_default_head_ic).into(holder.avatar);
            holder.name.setText(R.string.add);
        }

        //点击事件
        holder.itemView.setTag(position);
        // The bound position is stored in the tag and read back on click. Because every data
        // change rebinds all cells, the tag stays in step with the list. Only a tap on the add
        // cell in edit mode is reported.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posTag = (int) v.getTag();
                if (mListener != null && !isNotEdit && getItemCount() - 1 == posTag) {
                    mListener.onAddData();
                }
            }
        });
        //删除
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posTag = (int) v.getTag();
                // posTag < getItemCount() - 1 excludes the last item, so only member cells can
                // report a delete.
                if (mListener != null && posTag < getItemCount() - 1) {
                    mListener.onRemoveData(posTag);
                }
            }
        });

        // Runs after the branches above and overrides them, so the first member never shows a
        // delete button; INVISIBLE keeps the button's space in the layout, where GONE would not.
        if(position == 0){
            holder.delete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the item layout's root layout parameters are not applied against the
        // RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, null);
        return new AvatarHolder(v);
    }

    protected class AvatarHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView arrow;
        private ImageView delete;
        private TextView name;

        public AvatarHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
            arrow = (ImageView) itemView.findViewById(R.id.item_arrow);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }

        /**
         * Alternative binding driven only by the item count and the given position, without
         * looking at isNotEdit. It always treats the last item as the add cell, and with exactly
         * two items it shows the single member with oa_icon_white_arrow. Its listeners capture
         * position directly instead of reading a tag.
         */
        public void setData(final int position) {
            //隐藏箭头
            if(getItemCount() == 1){
                arrow.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                        error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                name.setText(R.string.add);
            }
            else if(getItemCount() == 2){
                if(position == 0){
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.oa_icon_white_arrow);
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean bean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
                    GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
                }else{
                    arrow.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                            error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                    name.setText(R.string.add);
                }
            }
            // 等于最后一个位置时  显示add
            else if(getItemCount() -1 == position){
                arrow.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                        error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                name.setText(R.string.add);
            }
            // 倒数第二个
            else if(getItemCount()-2 == position){
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.sp_normal);
                delete.setVisibility(View.VISIBLE);
                OAMemberListBean bean = mDatas.get(position);
                name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
                GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
            }
            // 其他位置
            else {
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.sp_selected);
                delete.setVisibility(View.VISIBLE);
                OAMemberListBean bean = mDatas.get(position);
                name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
                GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
            }

            //点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //位置最后一个
                    if (mListener != null && getItemCount() - 1 == position) {
                        mListener.onAddData();
                    }
                }
            });

            //删除
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && position < getItemCount() - 1) {
                        mListener.onRemoveData(position);
                    }
                }
            });
        }
    }

    /**
     * Switching mode changes getItemCount by one as the add cell appears or disappears, so a full
     * refresh is needed to rebind every cell.
     */
    public void setNotEdit(boolean notEdit) {
        isNotEdit = notEdit;
        notifyDataSetChanged();
    }

    /**
     * onAddData fires on a tap of the add cell; onRemoveData receives the index of the member
     * whose delete button was tapped.
     */
    public interface OnAddDataListener {
        void onAddData();
        void onRemoveData(int position);
    }
}
