/*
 * ViewPager that catches an IllegalArgumentException from the base intercept check and then does
 * not intercept, so the child keeps the gesture.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class PhotoViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // Ignored: the touch event is simply not intercepted
        }

        return false
    }
}
