/*
 * Shows each image bean as a thumbnail and opens a full-screen pager when one is tapped. A tap
 * collects the URL of every item in the data source, in order, into an array. That array and the
 * tapped position are passed as extras to ImagePagerActivity.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.oa.bean.ImgBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

public class OAImageAdapter  extends BaseAbsAdapter<ImgBean> {


    public OAImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ImgBean data = getItem(position);

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_image_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OAImageLoader.displayImage(data.getImg(), holder.img);

        // The listener is reattached on every bind, so a recycled view opens the pager at its
        // current position rather than the one it was created for.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // Built at click time from the data source as it is then; because the array keeps
                // the data order, position indexes the tapped image in it.
                String[] imgs = new String[getDataSource().size()];

                int index = 0;

                for(ImgBean bean : getDataSource()){
                    imgs[index] = bean.getImg();
                    index ++;
                }


                intent.putExtra("image_urls", imgs);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });

        return view;
    }



    private class ViewHolder {
        private ImageView img;

    }
}
