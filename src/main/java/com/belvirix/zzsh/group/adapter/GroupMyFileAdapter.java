/*
 * Shows the user's saved files as rows with an icon chosen by file extension, the file name and a
 * yyyy-MM-dd date. Delete, rename, tap and long-press on a row are each forwarded to a separately
 * set, optional listener: the first two with the file's id (and name), the last two with the row
 * position. The row data comes from the base adapter's getItem, and the listeners can be set in
 * any order before or after binding, since they are read at click time.
 */
package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 资料列表
 */
public class GroupMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    private DeleteListener deleteListener;
    private RenameListener renameListener;
    private ContentClickListener contentClickListener;
    private ContentLongClickListener contentLongClickListener;


    public void setDeleteListener(DeleteListener listener){
        this.deleteListener = listener;
    }

    public void setRenameListener(RenameListener listener){
        this.renameListener = listener;
    }

    public void setContentClickListener(ContentClickListener listener){
        this.contentClickListener = listener;
    }

    public void setContentLongClickListener(ContentLongClickListener listener){
        this.contentLongClickListener = listener;
    }

    public GroupMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.tvRename = (TextView) convertView.findViewById(R.id.tvRename);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.content_view = (RelativeLayout) convertView.findViewById(R.id.content_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyFileEntity item = getItem(position);

        // The suffix is lowercased, so "Report.Final.PDF" gives ".pdf" and gets the PDF icon;
        // presentation files share that icon.
        String type = getSuffix(item.name);
        if(".ppt".equals(type) || ".pptx".equals(type) || ".pdf".equals(type)){
            holder.icon.setImageResource(R.drawable.icon_pdf);
        }else if(".xls".equals(type) || ".xlsx".equals(type)){
            holder.icon.setImageResource(R.drawable.icon_excel);
        }else if(".doc".equals(type) || ".docx".equals(type)){
            holder.icon.setImageResource(R.drawable.icon_word);
        }else  if(".png".equals(type) || ".jpg".equals(type) || ".gif".equals(type)){
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }else{
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }

        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // The stored time is formatted to a date only, with no time of day.
        holder.time.setText(OATimeUtils.getTime(item.time,"yyyy-MM-dd"));

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null){
                    // Only the id is passed; the listener is expected to do the deletion and
                    // refresh the list.
                    deleteListener.delete(item.id);
                }
            }
        });

        holder.tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(renameListener != null){
                    renameListener.rename(item.id, item.name);
                }
            }
        });

        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentClickListener != null){
                    // The position is passed instead of the item, so the receiver reads the row
                    // from the adapter's data.
                    contentClickListener.contentClick(position);
                }
            }
        });

        holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(contentLongClickListener != null){
                    contentLongClickListener.contentLongClick(position);
                }
                // Returning true consumes the long press, so the normal click handler does not
                // also fire.
                return true;
            }
        });

        return convertView;
    }

    /**
     * Returns the text from the last dot to the end, lowercased and with the dot, or null for an
     * empty name or one with no dot. For example, "a.tar.gz" gives ".gz" and "notes" gives null.
     */
    private String getSuffix(String name) {
        if (TextUtils.isEmpty(name)) return null;
        int startIndex = name.lastIndexOf(".");
        if (startIndex < 0) return null;
        return name.substring(startIndex,name.length()).toLowerCase();
    }

    /**
     * Caches each row's views in the row's tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView tvDelete;
        private TextView tvRename;
        private RelativeLayout content_view;
    }

    /**
     * Callback for the delete action, given the file's id.
     */
    public interface DeleteListener{
        void delete(String id);
    }

    public interface RenameListener{
        void rename(String id , String name);
    }

    public interface ContentClickListener{
        void contentClick(int position);
    }

    public interface ContentLongClickListener{
        void contentLongClick(int position);
    }
}
