/*
 * Lets the user edit a list of option texts, one EditText per row, backed by a `SparseArray` keyed
 * by row position that the caller passes in. At least two rows are always shown. A TextWatcher is
 * attached once per inflated row and writes edits back into the array, reading the position from
 * the EditText's tag. `getView` updates that tag whenever a view is recycled. A touch listener
 * remembers the last row the user tapped, so focus goes back to that row when the list redraws.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.belvirix.zzsh.R;

public class OAAddOptionAdapter extends BaseAdapter {

    /**
     * This is the caller's array, and `getArray` returns the same object, so typed text is
     * readable there with no copy.
     */
    private SparseArray<String> mArray;

    private LayoutInflater mInflater;

    /**
     * Position of the row last touched, or -1 when no row has been touched yet.
     */
    private Integer index = -1;

    public OAAddOptionAdapter(Context context, SparseArray<String> array) {
        this.mInflater = LayoutInflater.from(context);
        this.mArray = array;
    }

    public SparseArray<String> getArray() {
        return mArray;
    }

    @Override
    public int getCount() {
        // Fewer than two entries still shows two rows. For example, size 0 or 1 gives 2 and size 3
        // gives 3. Rows look up text by key equal to position, so keys are expected to run
        // 0..size-1.
        if (mArray != null && mArray.size() > 1) {
            return mArray.size();
        } else {
            return 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position that has no key in the array.
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_radio_inputbox_item, null);
            holder.optionEdt = (EditText) convertView.findViewById(R.id.option_edt);
            // The tag holds the row position the watcher and touch listener act on, and the
            // recycle branch below rewrites it.
            holder.optionEdt.setTag(position);
            holder.optionEdt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records the row when the finger lifts, and returns false so the EditText
                    // still handles the touch and places the cursor.
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });

            //说明这个自定义类主要是用来更新值用的，holder本身是一个指针，它指向了getview的那个内容对象
            class MyTextWatcher implements TextWatcher {
                private ViewHolder mHolder;
                public MyTextWatcher(ViewHolder holder) {
                    super();
                    this.mHolder = holder;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text only overwrites an entry that already exists, so the setText("")
                    // for blank rows in getView adds no new keys to the array.
                    if (!TextUtils.isEmpty(s)) {
                        int position = (int) mHolder.optionEdt.getTag();
                        String content = mArray.get(position);
                        String new_content = s.toString();
                        mArray.put(position, new_content);
                    } else {
                        int position = (int) mHolder.optionEdt.getTag();
                        if (mArray.indexOfKey(position) >= 0) {
                            mArray.put(position, "");
                        }
                    }
                }
            }
            holder.optionEdt.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The view now shows a different position, so the tag must follow it or edits would be
            // saved under the old key.
            holder.optionEdt.setTag(position);
        }
        // Calling setText here also fires the watcher, which writes the same text back under this
        // position.
        if (!TextUtils.isEmpty(mArray.get(position))) {
            holder.optionEdt.setText(mArray.get(position));
        } else {
            // Rows with no text show a numbered hint. For example, position 0 shows
            // "选项1（请输入选项内容）".
            holder.optionEdt.setHint("选项" + (position + 1) + "（请输入选项内容）");
            holder.optionEdt.setText("");
        }
        // Focus is cleared on every bind and given back only to the last touched row. Without
        // this, a recycled view could keep focus for a row the user never touched.
        holder.optionEdt.clearFocus();
        if (index != -1 && index == position) {
            holder.optionEdt.requestFocus();
        }
        return convertView;
    }

    private class ViewHolder {
        private EditText optionEdt;
    }

}
