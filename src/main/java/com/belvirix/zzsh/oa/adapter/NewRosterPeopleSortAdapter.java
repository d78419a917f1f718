/*
 * Backs a ListView of people sorted into letter groups. It shows a group header on the first
 * person of each letter, using the SectionIndexer methods. getView fills each row with avatar,
 * level badge, display name, superior/department-head note and a horizontal list of job tags. Both
 * a row tap and a job-tag tap report the row's model through onitemonclicklisener. The list is set
 * in the constructor or by updateListView and appended to by addOneData. Each item's letter must
 * be non-empty, because the section methods read its first character.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.NewRosterPeopleSortTagAdapter;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

/**
 * 人员列表的adapter
 */
public class NewRosterPeopleSortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * The adapter's own list. Callers' lists are copied into it, but getDatasource hands out this
     * same instance.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    private boolean mAuthVisibleAuth = false;
    private onitemonclicklisener mOnitemonclicklisener;


    /**
     * Copies the elements of list into mList. A null or empty list leaves the adapter with no
     * rows.
     */
    public NewRosterPeopleSortAdapter(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }


    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        mAuthVisibleAuth = authVisibleAuth;
    }

    public onitemonclicklisener getmOnitemonclicklisener() {
        return mOnitemonclicklisener;
    }

    public void setmOnitemonclicklisener(onitemonclicklisener mOnitemonclicklisener) {
        this.mOnitemonclicklisener = mOnitemonclicklisener;
    }

    /**
     * Returns the live internal list. Changes made through it show up only after the next
     * notifyDataSetChanged.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }


    /**
     * Replaces all rows with the given list, or with none if it is null or empty, then redraws.
     */
    public void updateListView(ArrayList<NewRosterPeopleSortModel> list) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends at the end without re-sorting. A person whose letter comes earlier than the last
     * row's letter will not join that letter's group header.
     */
    public void addOneData(NewRosterPeopleSortModel mm) {

        mList.add(mm);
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
        // Views are recycled. The holder is stored in the tag on first inflation, so later binds
        // skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roster_contact_list, null);
            viewHolder.avatar = convertView.findViewById(R.id.item_avatar);
            viewHolder.ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
            viewHolder.latter = convertView.findViewById(R.id.item_letter);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            viewHolder.supname = convertView.findViewById(R.id.item_supname);
            viewHolder.auth = convertView.findViewById(R.id.item_auth);
            viewHolder.department = (TextView) convertView.findViewById(R.id.tv_department_name);
            viewHolder.mJobRecyclerView = (RecyclerView) convertView.findViewById(R.id.mHRecyclerView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NewRosterPeopleSortModel mRosterPeopleSortModel = getItem(position);
        if (mRosterPeopleSortModel != null) {

            if (TextUtils.isEmpty(mRosterPeopleSortModel.levels)) {
                viewHolder.ivLevel.setVisibility(View.GONE);
            } else {
                viewHolder.ivLevel.setVisibility(View.VISIBLE);
                // Maps level "1" to "5" onto the s, a, b, c and d badge images. Any other
                // non-empty value shows the badge view without setting a new image.
                if (mRosterPeopleSortModel.levels.equals("1")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_s);
                } else if (mRosterPeopleSortModel.levels.equals("2")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_a);
                } else if (mRosterPeopleSortModel.levels.equals("3")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_b);
                } else if (mRosterPeopleSortModel.levels.equals("4")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_c);
                } else if (mRosterPeopleSortModel.levels.equals("5")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_d);
                }
            }

            // Builds the note in brackets. For example, sup_name "Li" with charger_name "1" gives
            // "(Li、部门负责人)", and an empty sup_name with "1" gives "(部门负责人)".
            if (!TextUtils.isEmpty(mRosterPeopleSortModel.sup_name)) {
                if ("1".equals(mRosterPeopleSortModel.charger_name)) {
                    viewHolder.supname.setText("(" + mRosterPeopleSortModel.sup_name + "、部门负责人)");
                } else {
                    viewHolder.supname.setText("(" + mRosterPeopleSortModel.sup_name + ")");
                }
            } else {
                if ("1".equals(mRosterPeopleSortModel.charger_name)) {
                    viewHolder.supname.setText("(部门负责人)");
                } else {
                    viewHolder.supname.setText("");
                }
            }
            // A new layout manager and tag adapter are created on every bind, so a recycled row's
            // job tags are fully replaced by this person's myjobclass.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.mJobRecyclerView.setLayoutManager(manager);
            NewRosterPeopleSortTagAdapter personTagAdapter = new NewRosterPeopleSortTagAdapter(mContext);
            viewHolder.mJobRecyclerView.setAdapter(personTagAdapter);
            personTagAdapter.clearAndAddAll(mRosterPeopleSortModel.myjobclass);
            // Tapping any job tag reports the whole person, not the tag, the same as tapping the
            // row.
            personTagAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAPermissionJobListBean.MyjobclassBean>() {
                @Override
                public void onItemClick(View view, int viewType, OAPermissionJobListBean.MyjobclassBean data) {
                    if (null != mOnitemonclicklisener) {
                        mOnitemonclicklisener.onitemclickforpeople(mRosterPeopleSortModel);
                    }
                }
            });

            OAImageLoader.displayImage(mRosterPeopleSortModel.avatar, viewHolder.avatar);

            // Sections are character codes. A letter "B" gives 66, and getPositionForSection(66)
            // returns the first row whose letter starts with B. Only that row shows the header.
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                viewHolder.latter.setVisibility(View.VISIBLE);
                viewHolder.latter.setText(mRosterPeopleSortModel.letter);
                viewHolder.latter.setBackgroundResource(R.color.windows_color);
            } else {
                viewHolder.latter.setVisibility(View.GONE);
            }


            viewHolder.name.setText(NameShowUtil.showRosterOthersName(mRosterPeopleSortModel.name, mRosterPeopleSortModel.nickname));

            if (!TextUtils.isEmpty(mRosterPeopleSortModel.sup_name)) {
                if ("1".equals(mRosterPeopleSortModel.charger_name)) {
                    viewHolder.supname.setText("(" + mRosterPeopleSortModel.sup_name + "、部门负责人)");
                } else {
                    viewHolder.supname.setText("(" + mRosterPeopleSortModel.sup_name + ")");
                }
            } else {
                if ("1".equals(mRosterPeopleSortModel.charger_name)) {
                    viewHolder.supname.setText("(部门负责人)");
                } else {
                    viewHolder.supname.setText("");
                }
            }

            // The department name is filled in, but the next line always hides the view.
            viewHolder.department.setText(mRosterPeopleSortModel.department_name);
            viewHolder.department.setVisibility(View.GONE);
        }

        // Runs even when the model is null, so the auth label is hidden on every row.
        viewHolder.auth.setVisibility(View.GONE);

        // Re-set on every bind so the listener captures this row's model. If getItem returned
        // null, the callback receives null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnitemonclicklisener) {
                    mOnitemonclicklisener.onitemclickforpeople(mRosterPeopleSortModel);
                }
            }
        });

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No label array is provided. Sections exist only as the character codes used by the two
        // methods below.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, run once per getView call. The letter is upper-cased here but
        // not in getSectionForPosition, so a lowercase letter such as "b" (98) matches no row,
        // returns -1 and shows no header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the first character's code unchanged. An empty letter throws
        // StringIndexOutOfBoundsException.
        return mList.get(position).letter.charAt(0);
    }

    /**
     * Cached in each row view's tag. It holds the child views that getView fills.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView supname;
        TextView auth;
        TextView department;
        RecyclerView mJobRecyclerView;
        ImageView ivLevel;
    }

    /**
     * Implemented by the screen to receive the tapped person from either a row or a job tag.
     */
    public interface onitemonclicklisener {
        void onitemclickforpeople(NewRosterPeopleSortModel data);
    }

}
