// Stand-in for MPAndroidChart's Legend: the entries (from the data sets or set by hand) and where
// they are drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    private List<LegendEntry> mEntries = new ArrayList<>();
    private boolean mIsLegendCustom = false;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm mShape = LegendForm.SQUARE;
    /**
     * Pixels here; the library keeps form size and both spacings in dp, converted when drawing.
     */
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private float mFormToTextSpace = Utils.convertDpToPixel(5f);

    /** Entries computed from the data; ignored while a custom list is set. */
    public void setEntries(List<LegendEntry> entries) {
        // While custom, entries are kept; the library's setter always replaces them.
        if (!mIsLegendCustom) mEntries = new ArrayList<>(entries);
    }

    public List<LegendEntry> getEntries() {
        return mEntries;
    }

    public void setCustom(List<LegendEntry> entries) {
        mEntries = new ArrayList<>(entries);
        mIsLegendCustom = true;
    }

    public void resetCustom() {
        mIsLegendCustom = false;
        // The library only clears the flag; this also drops the entries.
        mEntries = new ArrayList<>();
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }
}
