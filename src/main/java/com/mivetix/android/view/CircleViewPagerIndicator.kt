/*
 * Shows one dot view per page of a ViewPager, with the activated state marking the current page.
 * Assigning viewPager moves the adapter and page listeners to the new pager. Adapter changes add
 * or remove dots to match the page count, page selection moves the activated state, and detaching
 * unregisters the listeners.
 */
package com.mivetix.android.view

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mivetix.android.R

class CircleViewPagerIndicator : LinearLayout, ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Index of the dot currently activated; onPageSelected clears this child before switching, so
     * it must match the activated dot.
     */
    private var currentPosition: Int = 0
    var viewPager: ViewPager? = null
        set(value) {
            field?.removeOnAdapterChangeListener(this)
            field?.removeOnPageChangeListener(this)
            field = value
            field?.addOnAdapterChangeListener(this)
            field?.addOnPageChangeListener(this)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // A null adapter counts as zero pages.
        val oldCount = oldAdapter?.count ?: 0
        val newCount = newAdapter?.count ?: 0
        currentPosition = viewPager.currentItem
        // Only the count difference is applied: going from 3 to 5 pages inflates dots 3 and 4,
        // going from 5 to 2 removes children 2 to 4; existing dots keep their state.
        if (oldCount < newCount) {
            val inflater = LayoutInflater.from(context)
            for (i in oldCount until newCount) {
                // attachToRoot is false so the view is returned and then added explicitly.
                inflater.inflate(R.layout.circle_indicator, this, false).also {
                    it.isActivated = i == currentPosition
                    this.addView(it)
                }
            }
        } else if (oldCount > newCount) {
            this.removeViews(newCount, oldCount - newCount)
        }
    }

    override fun onDetachedFromWindow() {
        viewPager?.removeOnAdapterChangeListener(this)
        viewPager?.removeOnPageChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        // getChildAt gives null for an index with no child, so the safe calls skip it.
        getChildAt(currentPosition)?.isActivated = false
        currentPosition = position
        getChildAt(currentPosition)?.isActivated = true
    }
}
