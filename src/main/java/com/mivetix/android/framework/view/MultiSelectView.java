package com.mivetix.android.framework.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A layout whose {@link CompoundButton} children can be checked together, similar to a RadioGroup that allows
 * several checked items. The number of checked items can be limited to one and kept above a minimum.
 */
public class MultiSelectView extends LinearLayout implements View.OnClickListener {

    // Ids of the checked items
    @NonNull
    private final Set<Integer> checkedIds = new HashSet<>();

    // Minimum number of values to check
    private int minValues;

    // Whether only one item can be checked at a time
    private boolean singleChoiceOnly = false;

    // Listener to handle check state changed
    @Nullable
    private OnCheckedChangeListener checkedChangeListener;

    public MultiSelectView(Context context) {

        super(context);
    }

    public MultiSelectView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MultiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    /**
     * Only CompoundButton children take part. State is keyed by view id, so each needs a distinct
     * id. Children already checked when added, e.g. from XML, are recorded.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        if (child instanceof CompoundButton) {
            child.setOnClickListener(this);
            if (((CompoundButton) child).isChecked()) {
                checkedIds.add(child.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * @return A collection of all currently checked values
     */
    @NonNull
    public Set<Integer> getCheckedIds() {

        // Returns the live set, not a copy. The listener receives the same set.
        return checkedIds;
    }

    /**
     * @return Minimum amount of buttons checked at the same time
     */
    public int getMinValues() {

        return minValues;
    }

    @Override
    public void onClick(View child) {

        if (child instanceof CompoundButton) {
            // The checked state comes from checkedIds, not from the button itself.
            boolean wasChecked = checkedIds.contains(child.getId());
            // Handle single mode transaction
            if (singleChoiceOnly && checkedIds.size() == 1 && !wasChecked) {
                // Uncheck previous state view
                for (Integer id : checkedIds) {
                    // Clearing runs only when exactly one item is checked, so items checked
                    // together beforehand stay checked. Removing from the set inside this loop is
                    // tolerated only because the set holds a single id and the loop ends right
                    // after.
                    setViewState(findViewById(id), false);
                }
            }

            // Check or uncheck the view only if the number of checked views is allowed
            if (checkedIds.size() != minValues || !wasChecked) {

                // Reached unless the item is checked and the count equals minValues. With
                // minValues 1 and one item checked, clicking it is ignored. In single mode,
                // clicking another item first clears the old one, dropping the count to 0, so the
                // new one is checked.
                boolean isChecked = !wasChecked;

                setViewState(child, isChecked);

                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, checkedIds);
                }
            } else {
                setViewState(child, wasChecked);
            }
        }
    }

    /**
     * Check the views matching provided ids.
     *
     * @param checkedIds ids of the views to check
     */
    public void setCheckedIds(@Nullable Integer... checkedIds) {

        // Adds to the current checks without clearing others; singleChoiceOnly and minValues are
        // not applied here. The listener fires once for the whole call.
        if (checkedIds != null) {
            for (int checkedId : checkedIds) {
                View view = findViewById(checkedId);
                setViewState(view, true);
            }

            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, this.checkedIds);
            }
        }

    }

    /**
     * Define the minimum number of checked values.
     *
     * @param minValues minimum number of active values
     */
    public void setMinValues(int minValues) {

        // Negative values are clamped to 0.
        this.minValues = Math.max(0, minValues);
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener checkedChangeListener) {

        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Allow only one value from user interaction. Make sure to reset current list of checked values(through xml or
     * code).
     *
     * @param singleChoiceOnly True is the list can only have one value at most
     */
    public void setSingleChoiceOnly(boolean singleChoiceOnly) {

        this.singleChoiceOnly = singleChoiceOnly;
    }

    /**
     * Ignores null and non-CompoundButton views, so an unknown id does nothing.
     */
    private void setViewState(View view, boolean state) {

        if (view instanceof CompoundButton) {

            // Set the state
            ((CompoundButton) view).setChecked(state);

            // Add or remove element from checked collection
            if (state) {
                checkedIds.add(view.getId());
            } else {
                checkedIds.remove(view.getId());
            }
        }

    }

    /**
     * Interface to notify changes in collection of checked items.
     */
    public interface OnCheckedChangeListener {

        /**
         * @param view Modifed view
         * @param checkedIds Currently checked ids
         */
        void onCheckedChanged(MultiSelectView view, Set<Integer> checkedIds);

    }
}
