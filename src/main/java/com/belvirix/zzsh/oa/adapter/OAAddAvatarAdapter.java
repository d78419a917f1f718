/*
 * Manages a RecyclerView of member avatars, each with a delete button, and usually an "add" tile
 * at the end. While `iscanchange` is true, the methods that reset the list (`setData`, `clear` and
 * an empty `getItemCount`) add an `OAMemberListBean(1)` entry after the members. `getSize` then
 * leaves that entry out of the count. Delete taps go to `OnAddDataListener.onRemoveData` with the
 * row position, and the caller changes the list.
 */
package com.belvirix.zzsh.oa.adapter;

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

public class OAAddAvatarAdapter extends RecyclerViewAdapter<OAMemberListBean> {

    private OnAddDataListener mListener;
    private Context mContext;
    /**
     * When true, binding skips the check for a last-position placeholder and draws every item that
     * has an avatar as a member.
     */
    private boolean radio = false;
    /**
     * This flag is always true while the constructor runs, so the constructor always adds the
     * placeholder. Change it before `setData` or `clear` for it to affect later placeholders.
     */
    private boolean iscanchange = true;

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setIscanchange(boolean iscanchange) {
        this.iscanchange = iscanchange;
    }

    public boolean isRadio() {
        return radio;
    }

    public OAAddAvatarAdapter(OnAddDataListener listener, Context context) {
        super(context, R.layout.oa_item_add_avatar);
        this.mListener = listener;
        this.mContext = context;
        if (iscanchange) {
            mList.add(new OAMemberListBean(1));
        }
    }

    /**
     * The list must be non-null, because `addAll` throws on null. When editing is allowed, the add
     * entry goes after all members.
     */
    public void setData(List<OAMemberListBean> list) {
        mList.clear();
        mList.addAll(list);
        if (iscanchange) {
            mList.add(mList.size(), new OAMemberListBean(1));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        if (iscanchange) {
            mList.add(new OAMemberListBean(1));
        }
        notifyDataSetChanged();
    }

    /**
     * Counts members only. For example, 3 members plus the placeholder gives a size of 4, and this
     * returns 3.
     */
    public int getSize() {
        return iscanchange ? mList.size() - 1 : mList.size();
    }

    @Override
    public int getItemCount() {
        // Puts the placeholder back whenever the list has been emptied, so an editable grid always
        // shows at least the add tile.
        if (mList.size() == 0 && iscanchange) {
            mList.add(new OAMemberListBean(1));
        }
        return super.getItemCount();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, OAMemberListBean item) {
        ImageView avatar = (ImageView) viewHolder.getView(R.id.item_avatar);
        ImageView delete = (ImageView) viewHolder.getView(R.id.item_delete);
        TextView name = (TextView) viewHolder.getView(R.id.item_name);
        // Any item with an empty avatar is drawn as the add tile, whatever its position.
        if (TextUtils.isEmpty(item.avatar)) {
            delete.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.oa_icon_add);
            name.setText(R.string.add);
        } else {
            if (radio) {
                delete.setVisibility(iscanchange ? View.VISIBLE : View.GONE);
                OAMemberListBean bean = mList.get(position);
                name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                Glide.with(mContext)
                        .load(bean.avatar)
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into(avatar);
            } else {
                // Without radio mode, the last row is drawn as the add tile only if its item
                // carries `mTag` 1.
                if (getItemCount() - 1 == position && item.mTag == 1) {
                    delete.setVisibility(View.GONE);
                    avatar.setImageResource(R.drawable.oa_icon_add);
                    name.setText(R.string.add);
                } else {
                    delete.setVisibility(iscanchange ? View.VISIBLE : View.GONE);
                    OAMemberListBean bean = mList.get(position);
                    name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    Glide.with(mContext)
                            .load(bean.avatar)
                            .placeholder(R.drawable.com_default_head_ic)
                            .error(R.drawable.com_default_head_ic)
                            .into(avatar);
                }
            }

        }
        // The delete listener is attached even when the button is hidden. It reports the position
        // from bind time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRemoveData(position);
                }
            }
        });
    }

    public interface OnAddDataListener {

        void onRemoveData(int index);

    }
}
