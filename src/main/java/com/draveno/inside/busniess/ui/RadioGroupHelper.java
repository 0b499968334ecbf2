/*
 * Makes a set of RadioButtons act as one exclusive group without a RadioGroup parent, using each
 * button's tag as its data item. A shared checked-change listener tracks the one current button:
 * when another becomes checked, the previous one is reported through onUnCheckedData and
 * unchecked, and the new one becomes current. Listeners are read at event time, but a button gets
 * the click listener only if it was set before the button was added.
 */
package com.draveno.inside.busniess.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupHelper<T extends IChecker> {

    private List<RadioButton> mRadioButtonList;
    private CompoundButton mCheckCompoundButton;

    private OnItemOnCLickListner mOnItemOnCLickListner;
    private OnDataChangeListner mOnDataChangeListner;
    private View.OnClickListener mOnClickListener;
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored, including the one fired by setChecked(false) below, as
            // is re-checking the current button.
            if (isChecked && buttonView != mCheckCompoundButton) {
                if (mCheckCompoundButton != null) {
                    T t = getBundData(mCheckCompoundButton);
                    if (mOnDataChangeListner != null) {
                        mOnDataChangeListner.onUnCheckedData(t);
                    }
                    mCheckCompoundButton.setChecked(false);
                }

                mCheckCompoundButton = buttonView;
                if (mOnDataChangeListner != null) {
                    T t = getBundData(mCheckCompoundButton);
                    // Fires only when the tag's isChecked() reports false, so an item already
                    // marked checked is not announced again.
                    if (!t.isChecked()) {
                        mOnDataChangeListner.onCheckedData(t);
                    }
                }
            }

        }
    };

    public interface OnItemOnCLickListner {
        void onItemClick(View v);
    }

    public interface OnDataChangeListner<T> {
        void onUnCheckedData(T t);
        void onCheckedData(T t);
    }

    /**
     * Returns the tag cast unchecked to T, or null when the button or its tag is null.
     */
    private T getBundData(CompoundButton radioButton) {
        if (radioButton == null) {
            return null;
        }
        Object tag = radioButton.getTag();
        if (tag != null) {
            return (T) tag;
        }
        return null;
    }

    public void addRadioButton(RadioButton rb) {
        if (mRadioButtonList == null) {
            mRadioButtonList = new ArrayList<>();
        }

        // Skipping null and already added buttons keeps each button's listeners set once.
        if (rb == null || mRadioButtonList.contains(rb)) {
            return;
        }

        rb.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        if (mOnItemOnCLickListner != null) {
            if (mOnClickListener == null) {
                mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemOnCLickListner != null) {
                            mOnItemOnCLickListner.onItemClick(view);
                        }
                    }
                };
            }
            rb.setOnClickListener(mOnClickListener);
        }
        mRadioButtonList.add(rb);

    }

    public void setOnItemOnCLickListner(OnItemOnCLickListner onItemOnCLickListner) {
        mOnItemOnCLickListner = onItemOnCLickListner;
    }

    public void setOnDataChangeListner(OnDataChangeListner onDataChangeListner) {
        mOnDataChangeListner = onDataChangeListner;
    }
}
