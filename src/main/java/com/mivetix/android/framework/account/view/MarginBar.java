/*
 * A read-only horizontal bar, based on a seek bar, that shows a margin level from 0 to 100. Every
 * constructor calls init: it disables user input, applies the margin-bar progress drawable and
 * side padding, and removes the thumb. onMeasure takes the height from a dimension resource
 * instead of the default measurement when resources are available.
 */
package com.mivetix.android.framework.account.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;

import com.mivetix.android.framework.account.R;

public class MarginBar extends AppCompatSeekBar
{

    public MarginBar(Context context)
    {
        super(context);

        init();
    }

    public MarginBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public MarginBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * The default measurement runs only when no Resources object is available.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = widthMeasureSpec;
        Resources resources = getResources();
        if (resources != null)
        {
            int height = resources.getDimensionPixelSize(R.dimen.sq_margin_bar_height);
            setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Called by every constructor after super, so each inflation path gets the same setup.
     */
    private void init()
    {
        Context context = getContext();
        Drawable marginBarBackground = null;
        Resources resources = getResources();
        int paddingStart = 0;
        int paddingEnd = 0;

        if (context != null)
        {
            marginBarBackground = ContextCompat.getDrawable(context, R.drawable.sq_margin_bar_background);
        }

        if (resources != null)
        {
            paddingStart = resources.getDimensionPixelSize(R.dimen.sq_padding);
            paddingEnd = resources.getDimensionPixelSize(R.dimen.sq_padding);
        }

        // Disabled so the user cannot drag the progress; the bar only displays a value.
        setEnabled(false);
        // Progress values are read on a 0 to 100 scale.
        setMax(100);
        // Vertical padding is zero, and both sides use the same sq_padding dimension.
        setPadding(paddingStart, 0, paddingEnd, 0);
        setProgressDrawable(marginBarBackground);
        // A NullPointerException from clearing the thumb is caught and logged, so construction
        // continues without a thumb.
        try
        {
            setThumb(null);
        }
        catch (NullPointerException exception)
        {
            String message = exception.getMessage();
            if (message != null)
            {
                // Logged only when the exception carries a message.
                Log.w("MarginBar", message);
            }
        }
    }

}
