/*
 * Lists files and folders for picking. Each row is either a folder half showing only the name, or
 * a file half with a check mark, a type icon and the name. The constructor stores the caller's
 * list itself, so changes made to it show after notifyDataSetChanged. getView chooses the half by
 * File.isDirectory and hides both halves for a null entry.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAFileBean;
import com.belvirix.zzsh.oa.util.FileHelper;

import java.util.ArrayList;

public class OAFileListAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept as given. A null list is allowed and reads as empty.
	 */
	private ArrayList<OAFileBean> data;
	private LayoutInflater mInflater;

	public OAFileListAdapter(Context context, ArrayList<OAFileBean> data) {
		this.data = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView never asks for an item.
		return data == null ? 0 : data.size();
	}

	@Override
	public OAFileBean getItem(int position) {
		// Returns the entry at position, which may itself be null. getView handles the null case.
		return data.get(position) == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_file_list, null);
			viewHolder.folderLayout = (RelativeLayout) convertView.findViewById(R.id.item_folder_layout);
			viewHolder.folderName = (TextView) convertView.findViewById(R.id.item_folder_name);
			viewHolder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.item_file_layout);
			viewHolder.checked = (ImageView) convertView.findViewById(R.id.item_file_checked);
			viewHolder.fileIcon = (ImageView) convertView.findViewById(R.id.item_file_icon);
			viewHolder.fileName = (TextView) convertView.findViewById(R.id.item_file_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAFileBean bean = getItem(position);
		// Both branches set the visibility of both halves, so a recycled row never shows the wrong
		// half.
		if (bean != null) {
			// bean.file is dereferenced without a check. isDirectory alone decides which half is
			// visible.
			if (bean.file.isDirectory()) {
				viewHolder.folderLayout.setVisibility(View.VISIBLE);
				viewHolder.fileLayout.setVisibility(View.GONE);
				viewHolder.folderName.setText(bean.file.getName());
			} else {
				viewHolder.folderLayout.setVisibility(View.GONE);
				viewHolder.fileLayout.setVisibility(View.VISIBLE);
				// The check mark exists only for files: green when checked, gray otherwise.
				// Folders show none.
				if (bean.checked) {
					viewHolder.checked.setImageResource(R.drawable.oa_select_green);
				} else {
					viewHolder.checked.setImageResource(R.drawable.oa_select_gray);
				}
				String name = bean.file.getName();
				viewHolder.fileName.setText(name);
				// The suffix is the text after the last dot, so "report.pdf" gives "pdf". Without
				// a dot, lastIndexOf returns -1 and the whole name, such as "Makefile", is passed
				// on.
				String suffix = name.substring(name.lastIndexOf(".") + 1, name.length());
				// FileHelper.getImageBySuffix turns the suffix into a drawable resource id for the
				// icon.
				int image = FileHelper.getImageBySuffix(suffix);
				viewHolder.fileIcon.setImageResource(image);
			}
		} else {
			// A null entry leaves an empty row with both halves hidden.
			viewHolder.folderLayout.setVisibility(View.GONE);
			viewHolder.fileLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout folderLayout;
		private RelativeLayout fileLayout;
		private TextView folderName;
		private TextView fileName;
		private ImageView fileIcon;
		private ImageView checked;
	}
}
