/*
 * Builds the form rows for creating an approval, one row per OAAddControlBean, and picks what each
 * row shows from its type. Every type inflates the same layout, which holds an input block, a
 * picture block and a comment text. Each case turns these blocks on or off and fills them from
 * title, prompt, unit, description and check. Recycled views can come from a row of any type, so
 * each handled case sets the visibility of all three blocks itself.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAddControlBean;

public class OAApproveCreateAdapter extends BaseAbsAdapter<OAAddControlBean> {
    public OAApproveCreateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAAddControlBean item = getItem(position);
        // A fresh holder is built on every call, but it is kept only when a new view is inflated;
        // a recycled view brings its own holder from its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // All six types and the default share one layout, so every branch of this switch
            // inflates the same row.
            switch (item.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                default:
                    convertView = mInflater.inflate(R.layout.oa_approve_create_item, null);
                    break;
            }

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.unit_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.requireTv = (TextView) convertView.findViewById(R.id.require_tv);
            holder.headtitleTv = (TextView) convertView.findViewById(R.id.headtitle_tv);
            holder.describeTv = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.requiredTv = (TextView) convertView.findViewById(R.id.required_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.selectLl = (LinearLayout) convertView.findViewById(R.id.select_ll);
            holder.inputLl = (LinearLayout) convertView.findViewById(R.id.input_ll);
            holder.pictureLl = (LinearLayout) convertView.findViewById(R.id.picture_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Types 1 and 2 use the input block, 3 to 5 the picture block, and 6 only the comment
        // text; any other type changes nothing, so the row keeps whatever a recycled view last
        // showed.
        switch (item.type) {
            case 1:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(item.title);
                holder.contentTv.setText(item.prompt);
                holder.unitTv.setVisibility(View.GONE);
                // A check of 1 shows the required marker and 0 hides it; any other value leaves
                // the marker as the recycled view had it.
                if(item.check ==1)
                    holder.requireTv.setVisibility(View.VISIBLE);
                else if (item.check == 0)
                    holder.requireTv.setVisibility(View.GONE);
                break;
            case 2:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(item.title);
                // The unit label appears only for a non-null, non-empty unit; a unit of "m" is
                // shown as "(m)".
                if(item.unit != null){
                    if(item.unit.length() > 0){//有单位的显示单位
                        holder.unitTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.unitTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.unitTv.setVisibility(View.GONE);
                }
                // The text is set even when the label is hidden, so a null unit puts "(null)" into
                // a view that is GONE.
                holder.unitTv.setText("(" + item.unit + ")");
                holder.contentTv.setText(item.prompt);
                if(item.check == 1)
                    holder.requireTv.setVisibility(View.VISIBLE);
                else if (item.check == 0)
                    holder.requireTv.setVisibility(View.GONE);
                break;
            case 3:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(item.title);
                holder.describeTv.setVisibility(View.VISIBLE);
                // Sets the same icon and visibilities as type 4 below.
                holder.iconImg.setImageResource(R.drawable.oa_icon_arrow);
                if(item.check ==1)
                    holder.requiredTv.setVisibility(View.VISIBLE);
                else if(item.check == 0)
                    holder.requiredTv.setVisibility(View.GONE);
                break;
            case 4:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(item.title);
                holder.describeTv.setVisibility(View.VISIBLE);
                holder.iconImg.setImageResource(R.drawable.oa_icon_arrow);
                if(item.check ==1)
                    holder.requiredTv.setVisibility(View.VISIBLE);
                else if(item.check == 0)
                    holder.requiredTv.setVisibility(View.GONE);
                break;
            case 5:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(item.title);
                // INVISIBLE hides the description but keeps its space in the layout, unlike types
                // 3 and 4; a camera icon takes the place of the arrow.
                holder.describeTv.setVisibility(View.INVISIBLE);
                holder.iconImg.setImageResource(R.drawable.oa_icon_camera_blue);
                if(item.check ==1)
                    holder.requiredTv.setVisibility(View.VISIBLE);
                else if(item.check == 0)
                    holder.requiredTv.setVisibility(View.GONE);
                break;
            case 6:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.GONE);
                // Only the description text is filled; this case does not set the title and
                // required markers.
                holder.commentTv.setVisibility(View.VISIBLE);
                holder.commentTv.setText(item.description);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the views of the shared row layout, looked up once per inflated view.
     */
    class ViewHolder {
        private TextView titleTv;
        private TextView unitTv;
        private TextView contentTv;
        private TextView requireTv;
        private TextView headtitleTv;
        private TextView describeTv;
        private TextView requiredTv;
        private TextView commentTv;
        private ImageView iconImg;
        private LinearLayout selectLl;
        private LinearLayout inputLl;
        private LinearLayout pictureLl;
    }
}
