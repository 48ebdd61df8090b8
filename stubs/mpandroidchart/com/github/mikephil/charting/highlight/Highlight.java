// Stand-in for MPAndroidChart's Highlight: the selected entry (value and data set index).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public boolean equalTo(Highlight h) {
        // MPAndroidChart also compares the stack index and data index; this stub compares only
        // these two.
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX;
    }
}
