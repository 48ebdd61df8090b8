/*
 * SeekBar used as a fixed-height display that the user cannot move: every constructor runs init,
 * which disables input, sets a 0 to 100 range, horizontal padding and a background drawable, and
 * removes the thumb. onMeasure forces the height from a dimension resource.
 */
package com.mivetix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.mivetix.android.R;

public class MarginBar extends SeekBar {

    public MarginBar(final Context context) {
        super(context);
        init();
    }

    public MarginBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarginBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        Resources resources = getResources();
        if (resources != null) {
            // The parent's height spec is ignored and the height is taken EXACTLY from the
            // dimension resource; the width spec is passed through as given.
            setMeasuredDimension(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.sq_margin_bar_height), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void init() {

        Context context = getContext();
        Drawable progressDrawable = null;
        Resources resources = getResources();
        int paddingLeft = 0;
        int paddingRight = 0;

        // A null context or null resources leave the drawable null and the padding zero rather
        // than failing construction.
        if (context != null) {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.sq_margin_bar_background);
        }

        if (resources != null) {
            paddingLeft = resources.getDimensionPixelSize(R.dimen.sq_padding);
            paddingRight = resources.getDimensionPixelSize(R.dimen.sq_padding);
        }

        // Disabled so touches cannot change the value; progress changes only through calls from
        // code.
        setEnabled(false);
        setMax(100);
        setPadding(paddingLeft, 0, paddingRight, 0);
        setProgressDrawable(progressDrawable);
        // Any NullPointerException from clearing the thumb is swallowed so construction still
        // completes.
        try {
            setThumb(null);
        } catch (NullPointerException e) {
            // Ignore
        }
    }
}
