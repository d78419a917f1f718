/*
 * Shows people-search results as a ListView of roster rows, each with avatar, display name, a
 * superior/department-head note, department name, an optional level badge and a horizontal strip
 * of job tags. The adapter keeps its own list, filled from the constructor or `updateListView`.
 * `getView` reuses row views through a `ViewHolder` stored in the view's tag. Tapping either the
 * row or any job tag calls the single registered `onitemonclicklisener` with that row's model.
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
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.NewRosterPeopleSortTagAdapter;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

public class NewSearchRosterPeopleSortAdapter extends BaseAdapter {

    /**
     * Rows come only from this list; the constructor and `updateListView` copy entries into it
     * rather than keeping the caller's list.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    private Context mContext;
    private boolean mAuthVisibleAuth = false;
    public void setAuthVisibleAuth(boolean ishow) {
        this.mAuthVisibleAuth = ishow;
    }

    public NewSearchRosterPeopleSortAdapter(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        super();
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    private onitemonclicklisener mOnitemonclicklisener;

    public onitemonclicklisener getmOnitemonclicklisener() {
        return mOnitemonclicklisener;
    }

    public void setmOnitemonclicklisener(onitemonclicklisener mOnitemonclicklisener) {
        this.mOnitemonclicklisener = mOnitemonclicklisener;
    }

    /**
     * Returns the live backing list, so changes made through it show only after the next
     * `notifyDataSetChanged`.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Replaces the contents and then redraws; a null or empty argument leaves the list empty.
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

    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Indexes the backing list directly, so a position outside 0..getCount()-1 throws
     * `IndexOutOfBoundsException`.
     */
    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    private class ViewHolder {
        ImageView avatar;
        ImageView ivLevel;
        TextView latter;
        TextView name;
        TextView supname;
        RecyclerView mJobRecyclerView;
        TextView auth;
        TextView department;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the view's tag is reused, skipping the `findViewById` lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roster_contact_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.latter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.supname = (TextView) convertView.findViewById(R.id.item_supname);
            holder.auth = (TextView) convertView.findViewById(R.id.item_auth);
            holder.mJobRecyclerView = (RecyclerView) convertView.findViewById(R.id.mHRecyclerView);
            holder.department = (TextView) convertView.findViewById(R.id.tv_department_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewRosterPeopleSortModel item = getItem(position);
        if (item != null) {
            // Level codes "1" to "5" pick the S, A, B, C and D badges; an empty value hides the
            // badge.
            if (TextUtils.isEmpty(item.levels)) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                if (item.levels.equals("1")) {
                    holder.ivLevel.setImageResource(R.drawable.level_s);
                } else if (item.levels.equals("2")) {
                    holder.ivLevel.setImageResource(R.drawable.level_a);
                } else if (item.levels.equals("3")) {
                    holder.ivLevel.setImageResource(R.drawable.level_b);
                } else if (item.levels.equals("4")) {
                    holder.ivLevel.setImageResource(R.drawable.level_c);
                } else if (item.levels.equals("5")) {
                    holder.ivLevel.setImageResource(R.drawable.level_d);
                }
            }
            // Each bind gives the tag strip a new horizontal layout manager and a new tag adapter
            // filled from this item's `myjobclass`.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mJobRecyclerView.setLayoutManager(linearLayoutManager);
            NewRosterPeopleSortTagAdapter jobAdapter = new NewRosterPeopleSortTagAdapter(mContext);
            holder.mJobRecyclerView.setAdapter(jobAdapter);
            jobAdapter.clearAndAddAll(item.myjobclass);
            // A tap on a job tag reports the whole person, not the tag, so it acts the same as
            // tapping the row.
            jobAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAPermissionJobListBean.MyjobclassBean>() {
                @Override
                public void onItemClick(View itemView, int position, OAPermissionJobListBean.MyjobclassBean myjobclassBean) {
                    if (mOnitemonclicklisener != null) {
                        mOnitemonclicklisener.onitemclickforpeople(item);
                    }
                }
            });
            OAImageLoader.displayImage(item.avatar, holder.avatar);
            holder.name.setText(NameShowUtil.showRosterOthersName(item.name, item.nickname));
            // Example: sup_name "X" with charger_name "1" gives "(X、部门负责人)", and "X" alone gives
            // "(X)". An empty sup_name with "1" gives "(部门负责人)", and with anything else gives
            // blank text.
            if (!TextUtils.isEmpty(item.sup_name)) {
                if ("1".equals(item.charger_name)) {
                    holder.supname.setText("(" + item.sup_name + "、部门负责人)");
                } else {
                    holder.supname.setText("(" + item.sup_name + ")");
                }
            } else {
                if ("1".equals(item.charger_name)) {
                    holder.supname.setText("(部门负责人)");
                } else {
                    holder.supname.setText("");
                }
            }
            holder.department.setText(item.department_name);
        }

        // The auth label is hidden on every row whatever `mAuthVisibleAuth` holds.
        holder.auth.setVisibility(View.GONE);
        // The click listener is set again on each bind, so a recycled row reports the item it now
        // shows rather than the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnitemonclicklisener != null) {
                    mOnitemonclicklisener.onitemclickforpeople(item);
                }
            }
        });

        return convertView;
    }

    /**
     * Callback for the person row that was tapped.
     */
    public interface onitemonclicklisener {
        void onitemclickforpeople(NewRosterPeopleSortModel mOAmodel);
    }
}
