/*
 * Shows phone contacts in a list with optional letter headers, and filters them by the typed text
 * against names, pinyin, name-to-digit strings and phone numbers. addAll loads a de-duplicated
 * copy of a list and sets whether headers show. The filter searches the shared Dfine.contacts
 * rather than the rows on screen, ranks matches by the index value each contact is given, and
 * publishResults replaces the rows and turns headers off. A contact with no head bitmap is given
 * one of four default heads picked by row position, and that bitmap is stored on the contact.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Contact;
import com.belvirix.zzsh.bean.Dfine;

import java.util.ArrayList;
import java.util.List;

public class PhoneFriendsAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown; replaced wholesale by addAll and by publishResults.
     */
    private List<Contact> DataList = new ArrayList<Contact>();
    private Context mContext;
    /**
     * True only after addAll(list, true); every filter result sets it to false, so headers stay
     * hidden until addAll is called again.
     */
    private boolean showTitle;

    public PhoneFriendsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the data and drops later contacts whose peopleId repeats an earlier one. For
     * example, ids 5, 7, 5 keep 5, 7. The showTitle argument is stored for the letter headers.
     */
    public void addAll(List<Contact> list, boolean showTitle) {
        this.showTitle = showTitle;
        List<Contact> TempList = new ArrayList<Contact>();

        for (Contact c : list) {
            boolean mark = false;
            if (TempList.size() > 0) {
                for (Contact cc : TempList) {
                    if (cc.getPeopleId() == c.getPeopleId()) {
                        mark = true;
                    }
                }
                if (!mark) {
                    TempList.add(c);
                }
            } else {
                TempList.add(c);
            }
        }
        // Contacts are copied into DataList instead of keeping the caller's list, so later changes
        // to that list do not appear until addAll runs again.
        DataList.clear();
        DataList.addAll(TempList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so a contact's id changes whenever filtering reorders
        // the rows.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return DataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        Contact mContent = DataList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_friendsmail_list, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_cellFriendsMail_name);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_cellFriendsMail_num);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_cellFriendsMail_head);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The section is the character code of the first letter of the first-name pinyin; for
        // example, 'Z' gives 90.
        int section = getSectionForPosition(position);
        if (showTitle) {// 是否显示字母
            // getPositionForSection returns the first row with that upper-cased initial, so only
            // that row shows the letter. For example, rows with initials L, L and M show L on row
            // 0, nothing on row 1 and M on row 2.
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(mContent.getFirstNamePy());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(DataList.get(position).getName());
        viewHolder.tv_num.setText(DataList.get(position).getPhoneNum());

        if (DataList.get(position).getHead() != null) {
            viewHolder.ivHead.setImageBitmap(DataList.get(position).getHead());
        } else {
            // The four default heads cycle by position: rows 0 and 4 get head 1, rows 1 and 5 get
            // head 2, and so on. The decoded bitmap is saved on the contact, so after a filter
            // reorders the rows, a contact keeps the head it first received rather than one
            // matching its new position.
            switch (position % 4) {
                case 0:
                    viewHolder.ivHead.setImageResource(R.drawable.contact_head_1);
                    DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_1));
                    break;
                case 1:
                    viewHolder.ivHead.setImageResource(R.drawable.contact_head_2);
                    DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_2));
                    break;
                case 2:
                    viewHolder.ivHead.setImageResource(R.drawable.contact_head_3);
                    DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_3));
                    break;
                case 3:
                    viewHolder.ivHead.setImageResource(R.drawable.contact_head_4);
                    DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_4));
                    break;
            }
        }

        return convertView;
    }

    static final class ViewHolder {
        TextView tvTitle;
        TextView tv_num, tvLetter;
        ImageView ivHead;
    }

    /**
     * Returns a character code, not an index; an empty first-name pinyin makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public int getSectionForPosition(int position) {
        return DataList.get(position).getFirstNamePy().charAt(0);
    }

    /**
     * Scans linearly from the top and returns -1 when no row has that initial; since no position
     * equals -1, no header is shown in that case.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (DataList.get(i).getFirstNamePy().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is built on every call.
        return new Filter() {
            //自定义过滤规则
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                String filterStr = sequence.toString();
                FilterResults results = new FilterResults();
                ArrayList<Contact> newList = new ArrayList<Contact>();
                boolean mark = false;
                // The query runs over the full Dfine.contacts set, so a new query is never
                // narrowed by the results of an earlier one; input is written onto each contact
                // that is scanned.
                for (Contact c : Dfine.contacts) {
                    c.input = filterStr;
                    // The tests run in order, and the first one that matches decides the contact's
                    // rank. Name and pinyin matches leave index as the contact already had it,
                    // while the digit and phone branches set it to 0, 1, 2 or 3.
                    if (c.getName().equals(filterStr) || c.getName().contains(filterStr)) {
                        if (newList.contains(c)) {
                            continue;
                        }
                        newList.add(c);
                    }
                    else if (c.getLastNamePy().contains(filterStr) && !newList.contains(c)) {
                        newList.add(c);
                    } else if (c.getNamePy().contains(filterStr) && !newList.contains(c)) {
                        newList.add(c);
                    } else if (c.getLastNameToNumber().equals(filterStr) && !newList.contains(c)) {
                        c.index = 0;
                        newList.add(c);
                    } else if (c.getLastNameToNumber().contains(filterStr) && !newList.contains(c)) {
                        c.index = 1;
                        newList.add(c);
                    } else if (c.getNameToNumber().contains(filterStr) && !newList.contains(c)) {
                        // This counts as a match only if the query's first digit occurs among the
                        // last-name digits; matchIndex then records where the query starts within
                        // the full-name digits. For example, last-name digits 54, full-name digits
                        // 54264 and the query 42 give index 2 and matchIndex 1. mark notes that at
                        // least one such match exists.
                        char[] name = c.getLastNameToNumber().toCharArray();
                        for (char cc : name) {
                            if (cc == filterStr.toCharArray()[0] && !newList.contains(c)) {
                                c.index = 2;
                                c.matchIndex = c.getNameToNumber().indexOf(filterStr);
                                newList.add(c);
                                mark = true;
                            }
                        }
                    }
                    else if (c.getPhoneNum().contains(filterStr) && !newList.contains(c)) {
                        c.index = 3;
                        newList.add(c);
                    }
                }
                //排序(冒泡排序)
                for (int i = 0; i < newList.size(); i++) {
                    for (int j = 0; j < newList.size() - i - 1; j++) {
                        if (newList.get(j).index > newList.get(j + 1).index) {
                            Contact mContact = newList.get(j + 1);
                            newList.set(j + 1, newList.get(j));
                            newList.set(j, mContact);
                        }
                    }
                }

                // After the first sort, all index-2 contacts sit next to each other. This second
                // pass orders them by matchIndex, so contacts where the query appears earlier in
                // the name digits come first.
                if (mark) {
                    //排序(冒泡排序)
                    for (int i = 0; i < newList.size(); i++) {
                        for (int j = 0; j < newList.size() - i - 1; j++) {
                            if (newList.get(j).index == 2 && newList.get(j + 1).index == 2 && newList.get(j).matchIndex > newList.get(j + 1).matchIndex) {
                                Contact mContact = newList.get(j + 1);
                                newList.set(j + 1, newList.get(j));
                                newList.set(j, mContact);
                            }
                        }
                    }
                }
                results.count = newList.size();
                results.values = newList;
                return results;
            }

            //刷新界面
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                showTitle = false;
                DataList.clear();
                ArrayList<Contact> contacts = (ArrayList<Contact>) results.values;
                // A null or empty result leaves DataList empty and calls notifyDataSetInvalidated
                // instead of notifyDataSetChanged.
                if (contacts != null) {
                    if (contacts.size() > 0) {
                        DataList.addAll(contacts);
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

}
