/*
 * Shows CommunicationUser contacts as rows under alphabet headers, lets the list jump to a letter
 * through SectionIndexer, and narrows the list by name through a Filter. The display name comes
 * from NameShowUtil.showOthersName and its catalog letter from PingYinUtil. getView compares each
 * row's letter with the previous row's letter to decide whether to show the header. The
 * constructor list stays in mCommunicationUsers, and both the letter lookup and the filter search
 * it. getItem reads the base adapter's data source, which the filter replaces.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAbsAdapter<CommunicationUser> implements SectionIndexer, Filterable{


	/**
	 * The full contact list is kept apart from the displayed data, so each filter pass searches
	 * every contact and not only the last result.
	 */
	private List<CommunicationUser> mCommunicationUsers;

	private ImageLoader mImageLoader;

	public ContactAdapter(Context context, List<CommunicationUser> contact) {
		super(context);
		mCommunicationUsers = contact;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommunicationUser contact = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.communication_contact_item, null);
		}
		ImageView load_Iv = ViewHolder.get(convertView, R.id.contactitem_avatar_iv);
		// 获取数据中的catalog
		TextView catalog_Tv = ViewHolder.get(convertView, R.id.contactitem_catalog);
		// 获取listView中的昵称nick
		TextView nick_Tv = ViewHolder.get(convertView, R.id.contactitem_nick);
		// The catalog letter is "#" when the display name is empty, and otherwise the first
		// character of converterToFirstSpell's result; for example, a result of "zs" gives "z".
		String nameCatalog = TextUtils.isEmpty(NameShowUtil.showOthersName(contact.getName(), contact.getNickname())) ? "#":PingYinUtil.converterToFirstSpell(NameShowUtil.showOthersName(contact.getName(), contact.getNickname())).substring(0, 1);
		String previewCatalog = null; // 前缀，引索上一位
		if (position == 0) { // 第一个必然是引索
			catalog_Tv.setVisibility(View.VISIBLE);
			catalog_Tv.setText(nameCatalog);
		} else {
			CommunicationUser perContact = getItem(position - 1);
			previewCatalog = TextUtils.isEmpty(NameShowUtil.showOthersName(perContact.getName(), perContact.getNickname())) ? "#":PingYinUtil.converterToFirstSpell(NameShowUtil.showOthersName(perContact.getName(), perContact.getNickname())).substring(0, 1);
			// A header shows only where the letter changes from the row above, so rows that share
			// a letter are grouped under one header only when they sit next to each other.
			if (nameCatalog.equals(previewCatalog)) {
				catalog_Tv.setVisibility(View.GONE);
			} else {
				catalog_Tv.setVisibility(View.VISIBLE);
				catalog_Tv.setText(nameCatalog);
			}
		}
		load_Iv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(contact.getAvatar(), load_Iv, null, false, true);
		nick_Tv.setText(NameShowUtil.showOthersName(contact.getName(), contact.getNickname()));
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) { // 通过catalog获取其所在的position
		for (int i = 0; i < mCommunicationUsers.size(); i++) {
			CommunicationUser contact = mCommunicationUsers.get(i);
			String nameCatalog = TextUtils.isEmpty(NameShowUtil.showOthersName(contact.getName(), contact.getNickname())) ? "#":PingYinUtil.converterToFirstSpell(NameShowUtil.showOthersName(contact.getName(), contact.getNickname())).substring(0, 1);
			// Compares the upper-cased letter with the section's char code; for example, "z"
			// becomes 'Z' and matches section 90. Returns the first match, or 0 when no contact
			// has that letter.
			if (nameCatalog.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public Filter getFilter() {

		return new Filter(){

			@Override
			protected Filter.FilterResults performFiltering(CharSequence cs) {
				String s = cs.toString();
				Filter.FilterResults filterResults = new Filter.FilterResults();
				List<CommunicationUser> list = new ArrayList<CommunicationUser>();
				for (CommunicationUser object : mCommunicationUsers) {
					// The match is a case-sensitive substring test on the display name, so an
					// empty query matches every contact.
					if (NameShowUtil.showOthersName(object.getName(), object.getNickname()).contains(s)) {
						list.add(object);
					}
				}
				filterResults.count = list.size();
				filterResults.values = list;
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				ArrayList<CommunicationUser> filterList = (ArrayList<CommunicationUser>) filterResults.values;
				// A non-empty result replaces the data source. An empty result sets a null data
				// source and invalidates the view.
				if (filterList != null && filterList.size() > 0) {
					setDataSource(filterList);
				} else {
					setDataSource(null);
					notifyDataSetInvalidated();
				}
			}};
	}
}
