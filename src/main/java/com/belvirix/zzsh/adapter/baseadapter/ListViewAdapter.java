/*
 * Base for list adapters that always use the App instance as context and start with an empty
 * ArrayList.
 */
package com.belvirix.zzsh.adapter.baseadapter;

import com.app.library.widget.recyclerview.EasyLVAdapter;
import com.belvirix.zzsh.app.App;

import java.util.ArrayList;

public abstract class ListViewAdapter<T> extends EasyLVAdapter<T> {

    public ListViewAdapter(int... layoutIds) {
        super(App.getInstance(), new ArrayList<T>(), layoutIds);
    }

    public int getSize() {
        return mList.size();
    }
}
