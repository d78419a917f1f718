package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List rows of DepartmentAndMemberBean items; each row shows the item's main text.
 */
public class SelectTopDepartmentAdapter2 extends BaseAbsAdapter<DepartmentAndMemberBean> {
    private onCheckTopListener mCheckTopListener;
    private boolean mSingle;
    private Map<Integer, Boolean> mTopSelectMap;

    public SelectTopDepartmentAdapter2(Context context) {
        super(context);
    }

    public interface onCheckTopListener {
        void onCheckTop();
    }

    public void setCheckTopListener(onCheckTopListener p0) {
        this.mCheckTopListener = p0;
    }

    public Map<Integer, Boolean> getTopSelectMap() {
        return mTopSelectMap;
    }

    public void setSingle(boolean p0) {
        this.mSingle = p0;
        notifyDataSetChanged();
    }

    public void setTopSelectMap(Map<Integer, Boolean> p0) {
        this.mTopSelectMap = p0;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final DepartmentAndMemberBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
