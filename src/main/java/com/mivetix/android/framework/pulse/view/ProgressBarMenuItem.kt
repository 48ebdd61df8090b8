/*
 * Frame holding one indeterminate progress bar tinted with the toolbar text color, with the frame
 * sized to a 30 dp square.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.mivetix.android.framework.pulse.R

class ProgressBarMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    init {
        val textColor = ContextCompat.getColor(context, R.color.sq_toolbar_text)
        val progressBar = ProgressBar(context)
        // MULTIPLY blends the color into the drawable's own pixels instead of replacing them, so
        // its transparent areas stay transparent.
        progressBar.indeterminateDrawable.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY)
        addView(progressBar)
        // Converts 30 dp to pixels; for example, density 2.0 gives 60 px, and toInt truncates any
        // fraction.
        val size = (30 * resources.displayMetrics.density).toInt()
        layoutParams = ViewGroup.LayoutParams(size, size)
    }
}
