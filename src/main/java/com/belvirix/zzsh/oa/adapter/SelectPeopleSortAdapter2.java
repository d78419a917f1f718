/*
 * Fills the member picker's ListView from a copied list of NewRosterPeopleSortModel items. getView
 * shows a letter header on the first row of each run of equal letters, so headers rely on equal
 * letters being adjacent in the list. Each row also shows the avatar, the display name from
 * NameShowUtil and a check mark read from the select map the caller shares. The adapter only reads
 * that map; the caller decides what is selected and refreshes.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.NameShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择成员: avatar, name and a check mark from the select map (keys are member ids as strings);
 * the first row of each letter shows the letter.
 */
public class SelectPeopleSortAdapter2 extends BaseAbsAdapter<NewRosterPeopleSortModel> {
    private boolean mAuthVisibleAuth;
    private boolean mSingle;
    private Map<String, Boolean> mSelectMap = new HashMap<>();

    public SelectPeopleSortAdapter2(Context context, List<NewRosterPeopleSortModel> peoPleList) {
        super(context);
        // The constructor goes through updateListView, so the initial list is also copied and a
        // null list gives an empty picker.
        updateListView(peoPleList);
    }

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        this.mAuthVisibleAuth = authVisibleAuth;
    }

    public void setSingle(boolean single) {
        this.mSingle = single;
    }

    public boolean isSingle() {
        return mSingle;
    }

    /**
     * Keeps the caller's map itself; changes the caller makes show on the next refresh.
     */
    public void setSelectMap(Map<String, Boolean> selectMap) {
        this.mSelectMap = selectMap;
    }

    /**
     * Copies the given items (the caller keeps refilling its own list) and refreshes.
     */
    public void updateListView(List<NewRosterPeopleSortModel> list) {
        setDataSource(list == null ? new ArrayList<NewRosterPeopleSortModel>() : new ArrayList<NewRosterPeopleSortModel>(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_select_people, null);
            holder.letter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.selectBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRosterPeopleSortModel model = getItem(position);
        String letter = model.letter == null ? "" : model.letter;
        // A header shows when this row's letter differs from the previous row's, and always on row
        // 0, where prev is null: letters A, A, B show headers on rows 0 and 2 only.
        String prev = position == 0 ? null : getItem(position - 1).letter;
        if (!letter.equals(prev)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        OAImageLoader.displayImage(model.avatar, holder.avatar);
        holder.name.setText(NameShowUtil.showRosterOthersName(model.name, model.nickname));
        // Ids are looked up as strings, so id 12 reads key "12"; a missing key, a false value or a
        // null map all leave the mark off.
        Boolean selected = mSelectMap == null ? null : mSelectMap.get("" + model.id);
        // setSelected is called with false too, which clears a mark left on a recycled row.
        holder.selectBtn.setSelected(selected != null && selected);
        return convertView;
    }

    private class ViewHolder {
        private TextView letter;
        private ImageView avatar;
        private TextView name;
        private ImageView selectBtn;
    }
}
