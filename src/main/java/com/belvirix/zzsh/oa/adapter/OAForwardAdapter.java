/*
 * Binds a list of member beans to list rows, each showing the member's name and avatar image.
 * getView reuses a recycled row through the holder stored in its tag, so the findViewById lookups
 * run only when a row is first inflated.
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
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

public class OAForwardAdapter  extends BaseAbsAdapter<OAMemberListBean> {


    public OAForwardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_forward, null);
            holder.avatar = view.findViewById(R.id.img);
            holder.name = view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OAMemberListBean data = getItem(position);
        // A null or empty name is shown as an empty string, so a recycled row never keeps the
        // previous member's text.
        holder.name.setText(TextUtils.isEmpty(data.name)? "" : data.name);
        OAImageLoader.displayImage(data.avatar, holder.avatar);

        return view;
    }



    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
    }
}
