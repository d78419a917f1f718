/*
 * Shows attachment entries in one of three modes picked by flags. Display mode shows names only.
 * Detail mode shows name, size and a download button whose icon tells whether the file is already
 * on disk. Edit mode gives each entry a delete button and adds a trailing add cell while fewer
 * than 20 entries are held. isRelese swaps the icons and the add-cell label for the link variants.
 * Add and remove requests go to the onAnnexListener set by the host, and downloads run through
 * DownloadUtil and refresh the list when they succeed. The Context must be an Activity whenever
 * detail mode binds or clicks, because it is cast to one there.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.util.DownloadUtil;

import java.util.ArrayList;

public class UploadAnnexAdapter extends RecyclerView.Adapter<UploadAnnexAdapter.ViewHolder> {

	private Context mContext;
	private ArrayList<OAAnnexBean> mList;
	private onAnnexListener mOnAnnexListener;
	private boolean isDisplay = false;
	private boolean isShowDetail = false;
	private boolean isRelese = false;

	/**
	 * Refreshes the whole list on the thread whose Looper was current when the adapter was
	 * created; setData posts to it instead of notifying directly.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			notifyDataSetChanged();
		}
	};

	public void setDisplay(boolean display) {
		isDisplay = display;
		notifyDataSetChanged();
	}

	/**
	 * Unlike setDisplay this does not refresh, so the new flag shows only at the next bind, for
	 * example after setData.
	 */
	public void setShowDetail(boolean showDetail){
		this.isShowDetail = showDetail;
	}

	/**
	 * Also does not refresh; it changes icons and the add-cell label from the next bind on.
	 */
	public void setIsRelese(boolean isRelese){
		this.isRelese = isRelese;
	}

	public UploadAnnexAdapter(Context context){
		this.mContext = context;
		if(mList == null){
			mList = new ArrayList<>();
		}
	}

	/**
	 * A null list leaves the current entries and the display as they are. Otherwise the entries
	 * are copied into mList, so later changes to objlist itself are not seen here.
	 */
	public void setData(ArrayList<OAAnnexBean> objlist){
		if(objlist == null){
			return;
		}
		if(mList.size() > 0){
			mList.clear();
		}
		mList.addAll(objlist);
		mHandler.sendMessage(new Message());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout_ attributes of the item's root are not
		// applied.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_annex, null);
		return new ViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// isDisplay takes precedence over isShowDetail, and edit mode applies only when both are
		// off.
		if(isDisplay){
			OAAnnexBean bean = mList.get(position);
			holder.delete.setVisibility(View.GONE);
			holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
			holder.text.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
			holder.size.setVisibility(View.GONE);
			holder.downloadBtn.setVisibility(View.GONE);
		}else{
			if(isShowDetail){
				OAAnnexBean bean = mList.get(position);
				holder.delete.setVisibility(View.GONE);
				if (isRelese) {
					holder.picture.setImageResource(R.drawable.ico_sel_url);
				} else {
					holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
				}
				holder.text.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
				holder.size.setVisibility(View.VISIBLE);
				holder.size.setText(TextUtils.isEmpty(bean.size)?"":bean.size);
				holder.downloadBtn.setVisibility(View.VISIBLE);
			}else{
				holder.downloadBtn.setVisibility(View.GONE);
				// The add cell needs fewer than 20 entries. With exactly 20, getItemCount returns
				// 20 and every cell shows an entry with its delete button.
				if(position == getItemCount()-1  && mList.size() < 20){
					holder.delete.setVisibility(View.GONE);
					if (isRelese) {
						holder.text.setText("添加链接");
						holder.picture.setImageResource(R.drawable.ico_unsel_url);
					} else {
						holder.text.setText("添加附件");
						holder.picture.setImageResource(R.drawable.oa_icon_annex);
					}
					holder.size.setVisibility(View.GONE);
				}else{
					OAAnnexBean bean = mList.get(position);
					holder.delete.setVisibility(View.VISIBLE);
					if (isRelese) {
						holder.picture.setImageResource(R.drawable.ico_sel_url);
					} else {
						holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
					}
					holder.text.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
					holder.size.setVisibility(View.VISIBLE);
					holder.size.setText(TextUtils.isEmpty(bean.size)?"":bean.size);
				}
			}
		}

		// File presence is checked on every bind, so the icon changes to the downloaded one when a
		// download's success callback refreshes the list.
		if(isShowDetail){
			OAAnnexBean bean = mList.get(position);
			boolean fileIsExist = DownloadUtil.getInstance((Activity) mContext).isFileExits(bean.name, bean.url);
			if(fileIsExist){
				holder.downloadBtn.setImageResource(R.drawable.downloaded_icon);
			}else{
				holder.downloadBtn.setImageResource(R.drawable.log_download);
			}
		}

		// The delete listener is attached only while the list holds at most 20 entries.
		if((mList == null && position == 0) || (mList != null && mList.size() <= 20)){
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnAnnexListener != null){
						// getPosition is read at click time, so the index reported follows the
						// holder's current place, not the position passed to this bind.
						mOnAnnexListener.onRemoveAnnex(holder.getPosition());
					}
				}
			});
		}
		// In detail mode a click starts a download only when both url and name are non-empty. In
		// the other modes it asks the host to add an attachment. The position used is the one
		// captured at this bind.
		holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---", "position=" + position);
				if(isShowDetail){
					final OAAnnexBean bean = mList.get(position);
					if(!TextUtils.isEmpty(bean.url) &&  !TextUtils.isEmpty(bean.name)){
						DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
							@Override
							public void success() {
								notifyDataSetChanged();
							}
						});
					}

				}else{
					if(mOnAnnexListener != null){
						mOnAnnexListener.onAddAnnex();
					}
				}
			}
		});
		// Mirrors the download button, so tapping anywhere on the row has the same effect.
		holder.itemLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---", "position=" + position);
				if(isShowDetail){
					final OAAnnexBean bean = mList.get(position);
					if(!TextUtils.isEmpty(bean.url) &&  !TextUtils.isEmpty(bean.name)){
						DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
							@Override
							public void success() {
								notifyDataSetChanged();
							}
						});
					}

				}else{
					if(mOnAnnexListener != null){
						mOnAnnexListener.onAddAnnex();
					}
				}
			}
		});
	}

	/**
	 * In detail or display mode there is one cell per item. Otherwise one add cell is added, capped at 20: 19
	 * items give 20 cells, and 20 or more give 20.
	 */
	@Override
	public int getItemCount() {
		if(isShowDetail || isDisplay){
			return mList.size();
		}else{
			if(mList == null){
				return 1;
			}else{
				return mList.size()>=20 ? 20 : mList.size()+1;
			}
		}


	}

	/**
	 * Looks up the child views once per inflated cell so binds reuse them.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{

		private ImageView picture;
		private ImageView delete;
		private TextView text;
		private TextView size;
		private ImageView downloadBtn;
		private View itemLay;

		public ViewHolder(View itemView) {
			super(itemView);
			picture = (ImageView) itemView.findViewById(R.id.item_image);
			delete = (ImageView) itemView.findViewById(R.id.item_delete);
			text = (TextView) itemView.findViewById(R.id.item_text);
			size = (TextView) itemView.findViewById(R.id.item_size);
			downloadBtn = (ImageView) itemView.findViewById(R.id.downloadBtn);
			itemLay = itemView.findViewById(R.id.item_lay);
		}
	}

	public void setOnAnnexListener(onAnnexListener listener){
		mOnAnnexListener = listener;
	}

	/**
	 * onAddAnnex fires on a row or button tap in any mode except detail, entry rows included, not
	 * only on the add cell.
	 */
	public interface onAnnexListener{
		public void onAddAnnex();
		public void onRemoveAnnex(int position);
	}
}
