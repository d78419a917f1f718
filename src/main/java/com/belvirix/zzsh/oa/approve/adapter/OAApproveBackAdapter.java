/*
 * Shows a row of approval members from which exactly one can be picked, marking the picked member
 * with a visible back_btn_tv label. The item count equals the member count, and there is no add
 * cell. Tapping a member sets isCheck on that bean and clears it on all others, reports the bean's
 * id through OnAddDataListener.onAddData, then refreshes so every cell rebinds its label from
 * isCheck. The selection lives on the beans themselves, so it survives rebinding and is replaced
 * along with the beans by setData.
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

public class OAApproveBackAdapter extends RecyclerView.Adapter<OAApproveBackAdapter.AvatarHolder> {

    private OnAddDataListener mListener;
    private Context mContext;
    private ArrayList<OAMemberListBean> mDatas = new ArrayList<>();
    /**
     * Read only while binding the second-to-last member, to choose its arrow image.
     */
    private boolean isNotEdit = false;

    public OAApproveBackAdapter(OnAddDataListener listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * Copies into the adapter's own list; the beans come along with their current isCheck flags.
     */
    public void setData(ArrayList<OAMemberListBean> strings) {
        if (mDatas == null) {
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

    /**
     * Inserts before index as ArrayList.addAll does; an index past the current size throws.
     */
    public boolean addAll(int index, List list) {
        boolean isSuccess = mDatas.addAll(index, list);
        notifyDataSetChanged();
        return isSuccess;
    }

    public ArrayList<OAMemberListBean> getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // Every position from 0 to size - 1 maps straight to a bean, which each branch of
        // onBindViewHolder relies on when it calls mDatas.get(position).
        return mDatas.size();
    }

    public int getSize() {
        return mDatas.size();
    }

    public void remove(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, final int position) {
        // Delete is hidden first and no branch below shows it again, so bound cells never display
        // a delete button.
        holder.delete.setVisibility(View.GONE);
        // The last member has no arrow after it.
        if (getItemCount() - 1 == position) {
            holder.arrow.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            OAMemberListBean item = mDatas.get(position);
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.avatar);
            holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        } else if (getItemCount() - 2 == position) {
            holder.arrow.setVisibility(View.VISIBLE);
            OAMemberListBean item = mDatas.get(position);
            holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.avatar);
            if (isNotEdit) {
                holder.arrow.setImageResource(R.drawable.sp_selected);
            } else {
                holder.arrow.setImageResource(R.drawable.sp_normal);
            }
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.sp_selected);
            OAMemberListBean info = mDatas.get(position);
            holder.name.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
            GlideUtil.loadRoundHead(mContext, info.avatar, holder.avatar);
        }

        //点击事件
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posTag = (int) v.getTag();

                // Example with three members and a tap on position 1: the flags become false,
                // true, false. They are updated before the listener is called, so the listener
                // already sees the new selection.
                for(int i = 0; i < mDatas.size(); i++){
                    if(i == posTag){
                        mDatas.get(i).isCheck = true;
                    }else{
                        mDatas.get(i).isCheck = false;
                    }

                }
                mListener.onAddData(mDatas.get(posTag).id);
                // Rebinding every cell shows back_btn_tv only on the newly checked bean and hides
                // it on the one checked before.
                notifyDataSetChanged();
            }
        });
        //删除
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posTag = (int) v.getTag();

                // Reports a delete only for positions before the last one.
                if (mListener != null && posTag < getItemCount() - 1) {
                    mListener.onRemoveData(posTag);
                }
            }
        });

        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        if(mDatas.get(position).isCheck){
            holder.back_btn_tv.setVisibility(View.VISIBLE);
        }else{
            holder.back_btn_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the item layout's root layout parameters are not applied against the
        // RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_back, null);
        return new AvatarHolder(v);
    }

    protected class AvatarHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView arrow;
        private ImageView delete;
        private TextView back_btn_tv;
        private TextView name;

        public AvatarHolder(View itemView) {
            super(itemView);
            back_btn_tv = (TextView)itemView.findViewById(R.id.back_btn_tv);
            avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
            arrow = (ImageView) itemView.findViewById(R.id.item_arrow);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }

        /**
         * Alternative binding that, unlike onBindViewHolder, treats the last position as an add
         * cell and shows delete buttons; with exactly two items it shows the first member with
         * oa_icon_white_arrow. Its add tap reports the id of the bean at the last position, and
         * its listeners capture position rather than reading a tag.
         */
        public void setData(final int position) {
            //隐藏箭头
            if (getItemCount() == 1) {
                arrow.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                        error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                name.setText(R.string.add);
            }
            else if (getItemCount() == 2) {
                if (position == 0) {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.oa_icon_white_arrow);
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean bean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
                } else {
                    arrow.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                            error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                    name.setText(R.string.add);
                }
            }
            // 等于最后一个位置时  显示add
            else if (getItemCount() - 1 == position) {
                arrow.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
                        error(R.drawable.com_default_head_ic).centerCrop().into(avatar);
                name.setText(R.string.add);
            }
            // 倒数第二个
            else if (getItemCount() - 2 == position) {
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.sp_normal);
                delete.setVisibility(View.VISIBLE);
                OAMemberListBean bean = mDatas.get(position);
                name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
            }
            // 其他位置
            else {
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.sp_selected);
                delete.setVisibility(View.VISIBLE);
                OAMemberListBean bean = mDatas.get(position);
                name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                GlideUtil.loadRoundHead(mContext, bean.avatar, avatar);
            }

            //点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //位置最后一个
                    if (mListener != null && getItemCount() - 1 == position) {
                        mListener.onAddData(mDatas.get(position).id);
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

    public void setNotEdit(boolean notEdit) {
        // No refresh follows, so cells already on screen keep their old arrow image until they are
        // bound again.
        isNotEdit = notEdit;
    }

    /**
     * onAddData receives the id of the tapped member; onRemoveData receives a member index.
     */
    public interface OnAddDataListener {
        void onAddData(String id);

        void onRemoveData(int position);
    }
}
