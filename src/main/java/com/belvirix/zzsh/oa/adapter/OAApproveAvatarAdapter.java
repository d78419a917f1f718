/*
 * Shows a strip of member avatars for an approval flow, with an optional add cell at the end and a
 * delete badge on each member. The caller changes the data through setData, addAll and remove, and
 * each of these redraws the whole list. Taps go back to the caller through OnAddDataListener. The
 * isNotEdit flag picks the mode: view mode draws only members, and edit mode adds one extra
 * position after the last member for the add cell. Each cell's look depends on where it sits
 * relative to getItemCount: the arrow is hidden on the last cell and changes icon on the cell
 * before it.
 */
package com.belvirix.zzsh.oa.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * oa头像 加减号
 */
public class OAApproveAvatarAdapter extends RecyclerView.Adapter<OAApproveAvatarAdapter.AvatarHolder>
{

	/**
	 * Backing list owned by the adapter; setData copies into it and does not keep the caller's
	 * list.
	 */
	private ArrayList<OAMemberListBean> mDatas = new ArrayList<>();
	private OnAddDataListener mListener;
	private Context mContext;
	/**
	 * When true the strip is read-only: there is no add cell and no delete badge, and the last
	 * position is drawn as a plain member.
	 */
	private boolean isNotEdit = false;//是否显示加减


	/**
	 * Callbacks to the screen that owns the strip; onRemoveData gets the member index, which
	 * equals the adapter position because the add cell always comes last.
	 */
	public interface OnAddDataListener
	{
		void onAddData();

		void onRemoveData(int position);
	}


	public OAApproveAvatarAdapter(OnAddDataListener mListener, Context context)
	{
		this.mListener = mListener;
		this.mContext = context;
	}

	/**
	 * Replaces the contents with a copy of list and redraws; a null list makes addAll throw
	 * NullPointerException.
	 */
	public void setData(ArrayList<OAMemberListBean> list)
	{
		if (mDatas == null)
			mDatas = new ArrayList<>();
		mDatas.clear();
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

    public void addAll(ArrayList<OAMemberListBean> list)
    {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts into the backing list at location; a location outside 0..size throws
     * IndexOutOfBoundsException before anything is redrawn.
     */
    public boolean addAll(int location, List list) {
        boolean result = mDatas.addAll(location, list);
        notifyDataSetChanged();
        return result;
    }

    /**
     * Returns the live backing list; changes made through it stay off screen until one of the
     * notifying methods runs.
     */
    public ArrayList<OAMemberListBean> getmDatas() {
        return mDatas;
    }

    @Override
	public int getItemCount()
	{
		if (isNotEdit)
		{
			return mDatas.size();
		} else
		{
			// Edit mode always adds one slot for the add cell: 3 members give 4 positions (0 to 2
			// are members, 3 is add), and an empty list gives only the add cell.
			return mDatas.size() > 0 ? mDatas.size() + 1 : 1;
		}
	}

	public int getSize()
	{
		return mDatas.size();
	}

	/**
	 * Removes by index, so position must fall within the members; the add cell has no entry in the
	 * list.
	 */
	public void remove(int position)
	{
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(AvatarHolder holder, int position)
	{
		// In edit mode a count of 1 draws only the add cell.
		if (getItemCount() > 1 || isNotEdit)
		{
			// In view mode the last position is a real member, and in edit mode it is the add
			// cell; in both modes no arrow follows it.
			if (getItemCount() - 1 == position)//最后一个条目
			{
				holder.arrow.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);

				if (isNotEdit)
				{
					OAMemberListBean bean = mDatas.get(position);
					Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic).
							error(R.drawable.com_default_head_ic).into(holder.avatar);
					holder.name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
				} else
				{
					Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
							error(R.drawable.com_default_head_ic).into(holder.avatar);
					holder.name.setText(R.string.add);
				}
			}else if(getItemCount()-2 == position){
				holder.arrow.setVisibility(View.VISIBLE);
				holder.arrow.setImageResource(R.drawable.oa_icon_white_arrow);

				if (isNotEdit)
					holder.delete.setVisibility(View.GONE);
				else
					holder.delete.setVisibility(View.VISIBLE);

				OAMemberListBean bean = mDatas.get(position);
				holder.name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
				Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
						.error(R.drawable.com_default_head_ic).into(holder.avatar);
				if (isNotEdit)
				{
                    holder.arrow.setImageResource(R.drawable.oa_icon_solid_arrow);
				} else{
				holder.arrow.setImageResource(R.drawable.oa_icon_white_arrow);
				}
			}
			else
			{
				// Members further left always get the solid arrow, and show the delete badge only
				// in edit mode.
				holder.arrow.setVisibility(View.VISIBLE);
				holder.arrow.setImageResource(R.drawable.oa_icon_solid_arrow);

				if (isNotEdit)
					holder.delete.setVisibility(View.GONE);
				else
					holder.delete.setVisibility(View.VISIBLE);

				OAMemberListBean bean = mDatas.get(position);
				holder.name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
				Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
						.error(R.drawable.com_default_head_ic).into(holder.avatar);
			}
		} else
		{
			holder.arrow.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
			Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
					error(R.drawable.com_default_head_ic).into(holder.avatar);
			holder.name.setText(R.string.add);
		}

		// The position is kept as a tag and read back when the cell is tapped, so the handler uses
		// the position from the latest bind.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int position = (int) v.getTag();

				// Only a tap on the last position in edit mode calls onAddData.
				if (mListener != null && !isNotEdit && getItemCount() - 1 == position)
					mListener.onAddData();

			}
		});
		holder.delete.setTag(position);
		holder.delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int position = (int) v.getTag();
				// Only member positions reach onRemoveData, never the add cell; in view mode the
				// badge is hidden.
				if (mListener != null && position < getItemCount() - 1)
					mListener.onRemoveData(position);
			}
		});
	}

	@Override
	public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, null);
		return new AvatarHolder(view);
	}

	protected class AvatarHolder extends RecyclerView.ViewHolder
	{
		private ImageView avatar;
		private TextView name;
		private ImageView arrow;
		private ImageView delete;

		public AvatarHolder(View itemView)
		{
			super(itemView);

			avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
			arrow = (ImageView) itemView.findViewById(R.id.item_arrow);
			delete = (ImageView) itemView.findViewById(R.id.item_delete);
			name = (TextView) itemView.findViewById(R.id.item_name);
		}

		/**
		 * Binds the cell in the edit-mode layout whatever isNotEdit holds, and captures position
		 * as a final value for the click handlers instead of using a tag. With 2 cells, position 0
		 * is the only member (white arrow, delete shown) and position 1 is the add cell.
		 */
		public void setData(final int position)
		{
			if (getItemCount() == 1)
			{
				arrow.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
						error(R.drawable.com_default_head_ic).into(avatar);

				name.setText(R.string.add);
			} else
			{
				if (getItemCount() == 2)
				{
					if (position == 0)
					{
						arrow.setVisibility(View.VISIBLE);
						arrow.setImageResource(R.drawable.oa_icon_white_arrow);
						delete.setVisibility(View.VISIBLE);
						OAMemberListBean bean = mDatas.get(position);
						name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
						Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
								.error(R.drawable.com_default_head_ic).into(avatar);
					} else
					{
						arrow.setVisibility(View.GONE);
						delete.setVisibility(View.GONE);
						Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
								error(R.drawable.com_default_head_ic).into(avatar);
						name.setText(R.string.add);
					}

				} else
				{
					if (getItemCount() -1== position)//最后一个条目，添加
					{
						arrow.setVisibility(View.GONE);
						delete.setVisibility(View.GONE);
						Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).
								error(R.drawable.com_default_head_ic).into(avatar);
						name.setText(R.string.add);
					}else if(getItemCount() - 2 == position){
						arrow.setVisibility(View.VISIBLE);
						arrow.setImageResource(R.drawable.oa_icon_white_arrow);
						delete.setVisibility(View.VISIBLE);

						OAMemberListBean bean = mDatas.get(position);
						name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
						Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
								.error(R.drawable.com_default_head_ic).into(avatar);
					} else
					{
						arrow.setVisibility(View.VISIBLE);
						arrow.setImageResource(R.drawable.oa_icon_solid_arrow);
						delete.setVisibility(View.VISIBLE);

						OAMemberListBean bean = mDatas.get(position);
						name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
						Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
								.error(R.drawable.com_default_head_ic).into(avatar);
					}
				}
			}

			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mListener != null && getItemCount()-1 == position)
						mListener.onAddData();
				}
			});
			delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mListener != null && position < getItemCount() - 1)
						mListener.onRemoveData(position);
				}
			});
		}
	}

	/**
	 * Only stores the flag; the item count and cell layout follow it on the next bind, so set it
	 * before setData or before the list is next refreshed.
	 */
	public void setNotEdit(boolean isNotEdit)
	{
		this.isNotEdit = isNotEdit;
	}
}
