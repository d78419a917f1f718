/*
 * Shows in-memory Bitmaps in the same picture layout, each with a delete badge that appears only
 * in remove mode. Tapping the badge sends the parent view and the item's position to the
 * registered listener. The adapter does not remove anything itself; the listener's owner must
 * change the data and refresh the list.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

public class OAPictureBitmapAdapter extends BaseAbsAdapter<Bitmap> {

	private boolean isRemove = false;
	private onRemoveListener listener;

	public OAPictureBitmapAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_picture, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Bitmap bitmap = getItem(position);
		// The Bitmap is set directly on the view, so the data source holds decoded images rather
		// than paths.
		viewHolder.image.setImageBitmap(bitmap);
		// isRemove is read at bind time, so calling setRemove takes effect only after the list is
		// refreshed.
		if (isRemove) {
			viewHolder.delete.setVisibility(View.VISIBLE);
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRemove(parent, position);
					}
				}
			});
		} else {
			viewHolder.delete.setVisibility(View.GONE);
			// Clearing the listener keeps a reused row from firing a remove meant for an item it
			// showed before.
			viewHolder.delete.setOnClickListener(null);
		}
		return convertView;
	}

	public interface onRemoveListener {
		void onRemove(ViewGroup parent, int position);
	}

	private class ViewHolder {

		private ImageView image;
		private ImageView delete;

	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

	public void setOnRemoveListener(OAPictureBitmapAdapter.onRemoveListener listener) {
		this.listener = listener;
	}
}
