/*
 * Fills a ListView with product reviews, each showing the reviewer's name, time, text and score in
 * a RatingBar. Row views are cached in a Holder kept in the row's tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.bean.Comment;

/**
 * 商品全部评价
 */
public class AllCommentAdapter extends BaseAbsAdapter<Comment> {

    public AllCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        Comment item = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.all_comment_adapter, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) view.findViewById(R.id.comment_time_tv);
            holder.des_tv = (TextView) view.findViewById(R.id.des_tv);
            holder.scoreRb = (RatingBar) view.findViewById(R.id.score_rb);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Without a nickname, the account name is masked by swapping its last four characters for
        // "****", so "abcdefgh" becomes "abcd****". member_name needs at least four characters
        // here, since substring needs a non-negative end index.
        if (TextUtils.isEmpty(item.nickname)) {
            String member_name = item.member_name;
            String s = member_name.substring(0, member_name.length() - 4);
            holder.nameTv.setText(s + "****");
        } else {
            holder.nameTv.setText(item.nickname);
        }

        holder.timeTv.setText(item.add_time);
        holder.des_tv.setText(item.comment);
        // The score goes to setRating unchanged. How many stars fill depends on the RatingBar's
        // star count and step set in the layout.
        holder.scoreRb.setRating(item.amount_score);

        return view;
    }

    private class Holder {
        private TextView nameTv;
        private RatingBar scoreRb;
        private TextView timeTv;
        //评价内容
        private TextView des_tv;

    }
}
