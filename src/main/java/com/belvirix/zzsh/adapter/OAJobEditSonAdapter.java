/*
 * Drives a grid of member avatars, with a trailing add tile (OAMemberListBean(1)) whenever
 * iscanchange is set. The constructor, setData, clear and getItemCount each keep that tile at the
 * end, and getSize leaves it out of the count. A tap on a member's delete icon hands that position
 * to the OnNotifyData listener, and the owner removes the member and rebinds.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OAJobEditSonAdapter extends RecyclerViewAdapter<OAMemberListBean> {
    private Context mContext;
    private boolean radio = false;
    /**
     * Changing this after construction does not remove the tile the constructor already added; it
     * only affects later setData, clear, getSize, getItemCount and delete visibility.
     */
    private boolean iscanchange = true;
    private OnNotifyData onNotifyData;

    public OAJobEditSonAdapter(Context context) {
        super(context, R.layout.oa_item_add_avatar);
        mContext = context;
        // The field initializer has already run, so this is true here and the add tile is always
        // appended.
        if(iscanchange) {
            mList.add(new OAMemberListBean(1));
        }

    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setIscanchange(boolean iscanchange) {
        this.iscanchange = iscanchange;
    }

    public boolean isRadio() {
        return radio;
    }

    /**
     * With two members and iscanchange set, the list becomes [m1, m2, tile].
     */
    public void setData(List<OAMemberListBean> oaMemberListBeans) {
        mList.clear();
        mList.addAll(oaMemberListBeans);
        if(iscanchange) {
            mList.add(mList.size(), new OAMemberListBean(1));
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mList.clear();
        if(iscanchange) {
            mList.add(new OAMemberListBean(1));
        }
        notifyDataSetChanged();
    }

    /**
     * Counts members only. When iscanchange is set the last entry is the add tile, so with two
     * members and the tile it returns 2.
     */
    @Override
    public int getSize() {
        return iscanchange ? mList.size() - 1 : mList.size();
    }

    @Override
    public int getItemCount() {
        // An emptied list gets the add tile back here, so reading the count can itself add an
        // item.
        if (mList.size() == 0 && iscanchange) {
            mList.add(new OAMemberListBean(1));
        }

        return super.getItemCount();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, OAMemberListBean data) {
        ImageView avatar = holder.getView(R.id.item_avatar);
        ImageView delete = holder.getView(R.id.item_delete);
        TextView txtName = holder.getView(R.id.item_name);
        // setOnNotifyData must have received a listener before any delete icon is tapped; the
        // position sent is the one captured at bind time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotifyData.setOnNotifyData(position);
            }
        });

        // An entry with mTag 1 and an empty avatar is drawn as the add tile, wherever it is.
        if (data.mTag == 1 && TextUtils.isEmpty(data.avatar)) {
            delete.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.oa_icon_add);
            txtName.setText(R.string.add);
        } else {
            if (radio) {
                delete.setVisibility(iscanchange ? View.VISIBLE : View.GONE);
                OAMemberListBean bean = mList.get(position);
                String name = "";
                if (!TextUtils.isEmpty(bean.name)) {
                    name = bean.name;
                }
                txtName.setText(name);
                Glide.with(mContext).load(bean.avatar)
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into(avatar);
            } else {

                // In non-radio mode, a last entry with mTag 1 is drawn as the add tile even if its
                // avatar is not empty.
                if ((getItemCount() - 1) == position && data.mTag == 1) {
                    delete.setVisibility(View.GONE);
                    avatar.setImageResource(R.drawable.oa_icon_add);
                    txtName.setText(R.string.add);
                } else {
                    delete.setVisibility(iscanchange ? View.VISIBLE : View.GONE);
                    OAMemberListBean bean = mList.get(position);
                    String name = "";
                    if (!TextUtils.isEmpty(bean.name)) {
                        name = bean.name;
                    }
                    txtName.setText(name);

                    Glide.with(mContext).load(bean.avatar)
                            .placeholder(R.drawable.com_default_head_ic)
                            .error(R.drawable.com_default_head_ic)
                            .into(avatar);

                }

            }
        }
    }

    public void setOnNotifyData(OnNotifyData onNotifyData) {
        // A null argument is ignored and the earlier listener is kept.
        if (onNotifyData != null) {
            this.onNotifyData = onNotifyData;
        }

    }

    public interface OnNotifyData {
        void setOnNotifyData(int position_son);
    }
}
