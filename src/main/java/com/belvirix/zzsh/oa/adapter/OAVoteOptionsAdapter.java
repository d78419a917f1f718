/*
 * Lists the options of a vote being drafted, held in a SparseArray whose keys identify the options
 * and whose values the rows edit directly. A row's position is an index into the array, so getItem
 * reads valueAt and the picture button reports keyAt to the listener. Typing writes straight into
 * the bean, so getArray returns the current text without a separate save step.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.LayoutInflater;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

/**
 * The options of a vote being written: each row edits its text in place and has a picture
 * button; the screen handles the picture through OnOptionsListener.
 */
public class OAVoteOptionsAdapter extends BaseAdapter {
    private final Context mContext;
    private SparseArray<OAVoteOptionsBean> mArray = new SparseArray<>();
    private OnOptionsListener mOnOptionsListener;

    public OAVoteOptionsAdapter(Context context) {
        mContext = context;
    }

    public interface OnOptionsListener {
        void onOptionsImages(int position);
    }

    public void setData(SparseArray<OAVoteOptionsBean> array) {
        // A null array is replaced by an empty one, so getCount and getItem never see null.
        mArray = array == null ? new SparseArray<OAVoteOptionsBean>() : array;
        notifyDataSetChanged();
    }

    public SparseArray<OAVoteOptionsBean> getArray() {
        return mArray;
    }

    public void setOnOptionsListener(OnOptionsListener listener) {
        this.mOnOptionsListener = listener;
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public OAVoteOptionsBean getItem(int position) {
        // SparseArray keeps its keys in ascending order, so with keys 3 and 7, position 1 is the
        // option under key 7.
        return mArray.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each EditText gets
        // exactly one watcher, tied to this position's bean.
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_vote_option, parent, false);
        final OAVoteOptionsBean bean = getItem(position);
        EditText text = (EditText) view.findViewById(R.id.oa_vote_option_text);
        ImageView image = (ImageView) view.findViewById(R.id.oa_vote_option_image);
        text.setHint("选项" + (position + 1));
        // The text is set before the watcher is added, so filling the field does not write back
        // into the bean.
        text.setText(bean.option);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bean.option = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (!TextUtils.isEmpty(bean.image)) {
            OAImageLoader.displayImage(bean.image, image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the option's key, not its position, so the screen can find the bean in
                // the array.
                if (mOnOptionsListener != null) mOnOptionsListener.onOptionsImages(mArray.keyAt(position));
            }
        });
        return view;
    }
}
