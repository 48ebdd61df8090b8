/*
 * Callback for a RangeBar reporting which thumb side changed and its new value.
 */
package com.mivetix.android.framework.search.view.rangebar;

public interface OnValueChangedListener {

    public enum Side {LEFT, RIGHT}

    void onValueChanged(RangeBar rangeBar, Side side, String value);
}
