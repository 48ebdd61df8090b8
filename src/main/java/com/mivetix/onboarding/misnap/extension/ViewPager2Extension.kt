/*
 * ViewPager2 helpers that accept a null pager, which they treat as doing nothing or as false.
 */
package com.mivetix.onboarding.misnap.extension

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

/**
 * Each call registers another callback.
 */
internal fun ViewPager2?.setOnPageChangedListener(callback: (position: Int) -> Unit) {
    this?.registerOnPageChangeCallback(object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            callback.invoke(position)
        }
    })
}

@Suppress("USELESS_CAST")
internal fun ViewPager2?.isLastPageSelected(): Boolean =
    this?.run { adapter?.itemCount?.minus(1) == currentItem } as? Boolean ?: false

/**
 * Does nothing on the last page, so it never steps past the end.
 */
internal fun ViewPager2?.moveToNextItem(smoothScroll: Boolean = true) {
    if (!isLastPageSelected()) {
        this@moveToNextItem?.setCurrentItem(this@moveToNextItem.currentItem + 1, smoothScroll)
    }
}
