// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview;

import android.content.Context;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.listener.OnItemSelectedListener;
import com.lvfq.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one option, or an option and one of its sub-options: the second wheel shows the list at
 * the first wheel's index of the second-level lists.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<T> options1Items;
    private List options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        addWheel(wheel1);
        addWheel(wheel2);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    showSecondLevel(index);
                }
            }
        });
    }

    /**
     * @param options1Items first-level options
     * @param options2Items one list per first-level option, or null for a single wheel
     * @param linkage whether the second wheel follows the first
     */
    public void setPicker(List<T> options1Items, List options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        wheel1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wheel1.setCurrentItem(0);
        boolean twoLevels = options2Items != null && !options2Items.isEmpty();
        wheel2.setVisibility(twoLevels ? android.view.View.VISIBLE : android.view.View.GONE);
        if (twoLevels) {
            showSecondLevel(0);
        }
    }

    private void showSecondLevel(int index) {
        if (options2Items == null || options2Items.isEmpty()) {
            return;
        }
        Object level = index < options2Items.size() ? options2Items.get(index) : null;
        List items = level instanceof List ? (List) level : new ArrayList<Object>();
        wheel2.setAdapter(new ArrayWheelAdapter<Object>(items));
        wheel2.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
    }

    /** Text size of the wheels, in sp. */
    public void setTextSize(float size) {
        wheel1.setTextSize(size);
        wheel2.setTextSize(size);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onConfirm() {
        if (optionsSelectListener == null || options1Items == null || options1Items.isEmpty()) {
            return;
        }
        int option2 = wheel2.getVisibility() == android.view.View.VISIBLE ? wheel2.getCurrentItem() : 0;
        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), option2, 0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
