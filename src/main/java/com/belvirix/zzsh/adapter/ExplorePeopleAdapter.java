/*
 * Fills rows for nearby people from NearbyPerson items. The BaseAbsAdapter base class supplies
 * mContext, mInflater and getItem. Each bind loads the avatar with Glide, shortens the nickname,
 * adds the suffix to the distance, tints checked rows, and picks a gender background and an age
 * text. Views are recycled through a Holder kept in the row's tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.NearbyPerson;
import com.belvirix.zzsh.utils.GlideRoundTransform;

import java.util.regex.Pattern;

public class ExplorePeopleAdapter extends BaseAbsAdapter<NearbyPerson> {
    /**
     * Compiled once and reused for every row; the "*" makes it match any run of digits, including
     * an empty string.
     */
    private Pattern pattern = Pattern.compile("[0-9]*");

    public ExplorePeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NearbyPerson person = getItem(i);

        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.adapter_explore_people, null);
            holder.headerIv = (ImageView) view.findViewById(R.id.iv_explore_details_item_icon);
            holder.nameTv = (TextView) view.findViewById(R.id.tv_explore_details_item_name);
            holder.distanceTv = (TextView) view.findViewById(R.id.tv_explore_details_item_distance);
            holder.sexTv = (TextView) view.findViewById(R.id.tv_explore_details_item_sex);
            holder.ageTv = (TextView) view.findViewById(R.id.tv_explore_details_item_age);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Glide.with(mContext).load(person.avatar)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3))
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(holder.headerIv);

        String name = person.nickname;
        // A name longer than six characters is cut to six plus an ellipsis, so "ABCDEFGH" shows as
        // "ABCDEF...".
        if (name.length() > 6) {
            name = name.substring(0, 6) + "...";
        }
        holder.nameTv.setText(name);

        String distance = person.distance;
        // A non-empty distance that does not already contain "以内" gets it appended, the same rule
        // as in the other explore list.
        if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
            distance = distance + "以内";
        }
        holder.distanceTv.setText(distance);

        if (person.isChecked) {
            view.setBackgroundColor(Color.parseColor("#ebfbff"));
        } else {
            view.setBackgroundColor(Color.WHITE);
        }

        // Gender "1" and gender "2" each pick their own background, and any other value falls back
        // to a third one.
        if (person.gender.equals("1")) {
            holder.sexTv.setBackgroundResource(R.drawable.discover_new_nan);
        } else if (person.gender.equals("2")) {
            holder.sexTv.setBackgroundResource(R.drawable.discover_new_nv);
        } else {
            holder.sexTv.setBackgroundResource(R.drawable.discover_new_nannvqiehuan);
        }

        // An age made only of digits, such as "25", is shown as "25岁", and any other value is
        // shown as given.
        if (isNumeric(person.age)) {
            holder.ageTv.setText(person.age + "岁");
        } else {
            holder.ageTv.setText(person.age);
        }

        return view;
    }

    private boolean isNumeric(String str) {
        // matches() requires the whole string to fit the pattern, not just a prefix of it.
        return pattern.matcher(str).matches();
    }

    private class Holder {
        private ImageView headerIv;
        private TextView nameTv;
        private TextView distanceTv;
        private TextView sexTv;
        private TextView ageTv;
    }

}
