package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List rows of Object items; each row shows the item's main text.
 */
public class SelectPeopleSortAdapter2 extends BaseAbsAdapter<Object> {
    private List<NewRosterPeopleSortModel> peoPleList;
    private boolean mAuthVisibleAuth;
    private boolean mSingle;
    private Map<String, Boolean> mSelectMap;

    public SelectPeopleSortAdapter2(Context context, List<NewRosterPeopleSortModel> peoPleList) {
        super(context);
        this.peoPleList = peoPleList;
    }

    public void setAuthVisibleAuth(boolean p0) {
        this.mAuthVisibleAuth = p0;
        notifyDataSetChanged();
    }

    public void setSingle(boolean p0) {
        this.mSingle = p0;
        notifyDataSetChanged();
    }

    public void setSelectMap(Map<String, Boolean> p0) {
        this.mSelectMap = p0;
        notifyDataSetChanged();
    }

    public boolean isSingle() {
        return mSingle;
    }

    public void updateListView(List<NewRosterPeopleSortModel> p0) {
        setDataSource(p0 == null ? new ArrayList<Object>() : (List<Object>) (List) p0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final Object item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
