/*
 * Binds each file entry to a list row showing a type icon chosen from the name's extension, the
 * name, the time formatted as a year-month-day date, and a check box that mirrors the entry's
 * ischeck flag. Row views are recycled through a ViewHolder kept in the view's tag. Tapping a row
 * flips ischeck on the entry itself and refreshes the whole list, so the check box follows the
 * data rather than its own touch state.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class WebMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public WebMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so only a fresh row is inflated
        // and has its child views looked up.
        if (view == null) {
            view = mInflater.inflate(R.layout.web_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView)view.findViewById(R.id.item_icon);
            holder.name = (TextView)view.findViewById(R.id.item_name);
            holder.time = (TextView)view.findViewById(R.id.item_time);
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        final MyFileEntity item = getItem(position);
        // For "Report.PDF" the suffix is ".PDF" lowercased to ".pdf", which picks the pdf icon.
        // For a name with no dot the suffix is null, which matches none of the equals checks and
        // falls to the last branch.
        String suffix = getSuffix(item.name);
        if(".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        }else if (".xls".equals(suffix) || ".xlsx".equals(suffix)){
            holder.icon.setImageResource(R.drawable.icon_excel);
        }else if (".doc".equals(suffix) || ".docx".equals(suffix)){
            holder.icon.setImageResource(R.drawable.icon_word);
        }else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)){
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }
        holder.name.setText(TextUtils.isEmpty(item.name)?"":item.name);
        holder.time.setText(OATimeUtils.getTime(item.time,"yyyy-MM-dd"));
        holder.checkBox.setChecked(item.ischeck);
        // The listener is set again on every bind so it captures the entry now shown in this
        // recycled row; notifyDataSetChanged then redraws the check box from the flipped flag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    item.ischeck = !item.ischeck;
                    notifyDataSetChanged();
            }
        });
        return view;
    }
    /**
     * Takes the text from the last dot to the end, dot included, in lower case, so "a.tar.gz"
     * gives ".gz"; an empty name or one without a dot gives null.
     */
    private String getSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        String suffix = fileName.substring(index,fileName.length()).toLowerCase();
        return suffix;
    }
    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private CheckBox checkBox;
    }
}
