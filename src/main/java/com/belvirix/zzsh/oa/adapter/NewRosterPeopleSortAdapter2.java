/*
 * Shows a letter-grouped list of people, each with a selection indicator, for picking people.
 * getView shows avatar, name and group header the same way as the plain people list. Each row's
 * selected state comes from selectMap looked up by the model's id. The adapter never changes
 * selectMap itself. Selection changes must come from the caller updating that map and redrawing
 * the list.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.NameShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 人员列表的adapter 2
 */
public class NewRosterPeopleSortAdapter2 extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
	private boolean mAuthVisibleAuth = false;
    /**
     * Only stored and returned through isSingle(). getView behaves the same whatever its value.
     */
    private boolean isSingle = false;

    /**
     * Keys are model ids as strings, for example id 12 gives "12". getView treats an id with no
     * entry as not selected.
     */
    private Map<String,Boolean> selectMap = new HashMap<>();

	public NewRosterPeopleSortAdapter2(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
		this.mContext = mContext;
		if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
	}

    public void setSingle(boolean oneMan){
        isSingle = oneMan;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Keeps the caller's map itself rather than a copy, and triggers no redraw. A null map makes
     * getView throw on the selection lookup.
     */
    public void setSelectMap(Map<String, Boolean> selectMap) {
        this.selectMap = selectMap;
    }

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
		mAuthVisibleAuth = authVisibleAuth;
	}


	public ArrayList<NewRosterPeopleSortModel> getDatasource() {
		return mList;
	}


	/**
	 * Replaces all rows with the given list, or with none if it is null or empty, then redraws.
	 */
	public void updateListView(ArrayList<NewRosterPeopleSortModel> list){
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public NewRosterPeopleSortModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null )
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list2, null);
			viewHolder.avatar = convertView.findViewById(R.id.item_avatar);
			viewHolder.latter = convertView.findViewById(R.id.item_letter);
			viewHolder.name = convertView.findViewById(R.id.item_name);
			viewHolder.auth = convertView.findViewById(R.id.item_auth);
			viewHolder.selectBtn = convertView.findViewById(R.id.selectBtn);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Unlike the other people adapter there is no null check, so a null element throws on the
		// avatar line.
		final NewRosterPeopleSortModel  mRosterPeopleSortModel = getItem(position);

        OAImageLoader.displayImage(mRosterPeopleSortModel.avatar, viewHolder.avatar);

		// Sections are character codes. A letter "C" gives 67, and only the first row starting
		// with C shows the header.
		int section = getSectionForPosition(position);

		if(position == getPositionForSection(section))
		{
			viewHolder.latter.setVisibility(View.VISIBLE);
			viewHolder.latter.setText(mRosterPeopleSortModel.letter);
			viewHolder.latter.setBackgroundResource(R.color.windows_color);
		}
		else
		{
			viewHolder.latter.setVisibility(View.GONE);
		}


		viewHolder.name.setText(NameShowUtil.showRosterOthersName(mRosterPeopleSortModel.name, mRosterPeopleSortModel.nickname));

		viewHolder.auth.setVisibility(View.GONE);

		// Always shown. No click handler is set here, so tapping it changes nothing unless the
		// list's own item click updates selectMap.
		viewHolder.selectBtn.setVisibility(View.VISIBLE);
		// The key is built by string concatenation to match selectMap's String keys. A missing key
		// shows the row as not selected.
		if(Boolean.TRUE.equals(selectMap.get(""+mRosterPeopleSortModel.id))){
            viewHolder.selectBtn.setSelected(true);
        }else{
            viewHolder.selectBtn.setSelected(false);
        }

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan per call. Upper-casing here but not in getSectionForPosition means lowercase
		// letters find no matching row and show no header.
		for(int i = 0; i < getCount(); i++)
		{
			String sortStr = mList.get(i).letter;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if(firstChar == sectionIndex)
			{
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character's code unchanged. An empty letter throws.
		return mList.get(position).letter.charAt(0);
	}

	private class ViewHolder{
		ImageView avatar;
		TextView latter;
		TextView name;
		TextView auth;
		ImageView selectBtn;
	}



}
