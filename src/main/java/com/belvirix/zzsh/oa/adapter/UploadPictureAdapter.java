/*
 * Shows picture URLs in three modes. Display mode loads through OAImageLoader. Detail mode loads
 * through Glide with caching off and opens ImagePagerActivity on tap. Edit mode adds delete
 * buttons and a trailing take-photo cell while fewer than 20 pictures are held. A second list of
 * IDs is filled through setIdData independently of the URL list. Add and remove requests go to the
 * onPictureListener set by the host.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.oa.util.OAImageLoader;

import java.util.ArrayList;

public class UploadPictureAdapter extends RecyclerView.Adapter<UploadPictureAdapter.ViewHolder>{
	private ArrayList<String> mList;				//list of picture object
	private ArrayList<String> mIdList;				//list of AttachID
	private onPictureListener mOnPictureListener;
	private boolean isDisplay = false;
	private boolean isShowDetail = false;
	public void setDisplay(boolean display) {
		isDisplay = display;
		notifyDataSetChanged();
	}

	/**
	 * 设置显示的图片的功能
	 */
	public void setShowDetail(boolean showDetail){
		// Unlike setDisplay this does not refresh, so the flag takes effect at the next bind, for
		// example after setData.
		this.isShowDetail = showDetail;
	}
	public UploadPictureAdapter(){
		if(mList == null){
			mList = new ArrayList<>();
		}
		if(mIdList == null){
			mIdList = new ArrayList<>();
		}
	}

	/**
	 * A null list is ignored. Otherwise the URLs are replaced and the list is refreshed
	 * immediately on the calling thread, rather than through a Handler as the annex and voice
	 * adapters do.
	 */
	public void setData(ArrayList<String> list){
		if(list == null){
			return;
		}
		if(mList.size() > 0){
			mList.clear();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the ID list the same way and also triggers a full refresh, even though binding uses
	 * only the URL list.
	 */
	public void setIdData(ArrayList<String> idList){
		if(idList ==null){
			return;
		}
		if(mIdList.size()>0){
			mIdList.clear();
		}
		mIdList.addAll(idList);
		notifyDataSetChanged();
	}
	@Override
	public UploadPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_picture, null);
		return new ViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final Context mContext = holder.itemView.getContext();
		if(isDisplay){
			holder.delete.setVisibility(View.GONE);
			OAImageLoader.displayImage(mList.get(position), holder.picture, R.drawable.com_default_head_ic);
		}else{
			if(isShowDetail){
				holder.delete.setVisibility(View.GONE);
				// With memory and disk caching off, each bind fetches the image again instead of
				// reusing a cached copy.
				Glide.with(mContext)
						.load(mList.get(position))
						.centerCrop()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE )

						.placeholder(R.drawable.com_default_head_ic)
						.into(holder.picture);
			}else{
				// The take-photo cell needs fewer than 20 pictures. With 20, all 20 cells are
				// pictures with delete buttons.
				if(position == getItemCount()-1 && mList.size() < 20){
					holder.delete.setVisibility(View.GONE);
					Glide.with(mContext)
							.load(R.drawable.oa_take_photo)
							.centerCrop()
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE )
							.placeholder(R.drawable.com_default_head_ic)
							.into(holder.picture);
				}else{
					holder.delete.setVisibility(View.VISIBLE);
					Glide.with(mContext)
							.load(mList.get(position))
							.centerCrop()
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE )

							.placeholder(R.drawable.com_default_head_ic)
							.into(holder.picture);
				}
			}
		}

		// The delete listener is attached only while at most 20 pictures are held, and it reports
		// the holder's position at click time.
		if((mList == null && position == 0) || (mList != null && mList.size() <= 20)){
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnPictureListener != null){
						mOnPictureListener.onRemovePicture(holder.getPosition());
					}
				}
			});
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer receives every URL as an array plus the tapped position as its start
				// index. Tapping the third of five images passes index 2. An empty list opens
				// nothing.
				if(isShowDetail){
					if(mList.size() >0){
						String[] urls = new String[mList.size()];
						for (int i = 0; i < mList.size();i++){
							urls[i] = mList.get(i);
						}
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						intent.putExtra("image_urls", urls);
						intent.putExtra("image_index", position);
						intent.putExtra("come_from", true);
						mContext.startActivity(intent);
					}

				}else{
					// Outside detail mode, any tap on a cell asks the host to add a picture,
					// picture cells included.
					if(mOnPictureListener != null){
						mOnPictureListener.onAddPicture();
					}
				}
			}

		});
	}

	/**
	 * Display and detail modes give one cell per URL. Edit mode adds one cell for adding, capped
	 * at 20, so 3 URLs give 4 cells and 20 URLs give 20.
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
	 * Caches the image and delete views once per inflated cell.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{

		private ImageView picture;
		private ImageView delete;

		public ViewHolder(View itemView) {
			super(itemView);

			picture = (ImageView) itemView.findViewById(R.id.item_image);
			delete = (ImageView) itemView.findViewById(R.id.item_delete);
		}
	}

	public void setOnPictureListener(onPictureListener listener){
		mOnPictureListener = listener;
	}

	public interface onPictureListener{
		public void onAddPicture();
		public void onRemovePicture(int position);
	}
}
