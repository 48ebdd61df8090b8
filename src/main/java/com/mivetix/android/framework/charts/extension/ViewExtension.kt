/*
 * Shows or hides a view by animating its layout height over 500 ms: it either expands to its
 * measured natural height, or collapses to zero and then sets the view GONE. The running animation
 * is kept in the view's tag as an AnimatorWrapper with its direction. A call in the same direction
 * returns early, and a call in the other direction cancels the running animation first.
 */
package com.mivetix.android.framework.charts.extension

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.mivetix.android.framework.charts.model.AnimatorWrapper

/**
 * Expands a [View] with animation.
 */
private fun View?.expand() {
    this?.apply {
        synchronized(this) {
            val wrapperAnimator = tag as? AnimatorWrapper

            // The tag stays after the animation ends, so a second expand is ignored until a
            // collapse replaces the tag.
            if (wrapperAnimator?.type == AnimatorWrapper.AnimationType.EXPAND) return

            wrapperAnimator?.animator?.cancel()

            val initialHeight: Int = height

            // This is set after the cancel above, because cancelling a collapse runs its end
            // listener, which sets GONE.
            visibility = View.VISIBLE
            // Measuring at the parent's inner width with an unspecified height gives the natural
            // height. For example, a 1080 px parent with 16 px padding on each side measures at
            // 1048.
            val targetWidth = (parent as? View)?.let { it.width - it.paddingLeft - it.paddingRight } ?: width
            measure(
                View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            ValueAnimator.ofInt(initialHeight, measuredHeight).apply {
                addUpdateListener {
                    // Each frame writes the layout height directly, so after expanding the height
                    // stays fixed at the measured value.
                    this@expand.layoutParams.height = it.animatedValue as Int
                    this@expand.requestLayout()
                }
                interpolator = DecelerateInterpolator()
                duration = 500
            }.also {
                it.start()
                tag = AnimatorWrapper(AnimatorWrapper.AnimationType.EXPAND, it)
            }
        }
    }
}

/**
 * Collapses a [View] with animation.
 */
private fun View?.collapse() {
    this?.apply {
        synchronized(this) {
            val wrapperAnimator = tag as? AnimatorWrapper

            if (wrapperAnimator?.type == AnimatorWrapper.AnimationType.COLLAPSE) return

            wrapperAnimator?.animator?.cancel()

            // A view with zero height animates from 1 to 0.
            val initialHeight: Int = if (height > 0) height else 1

            ValueAnimator.ofInt(initialHeight, 0).apply {
                addUpdateListener {
                    this@collapse.layoutParams.height = it.animatedValue as Int
                    this@collapse.requestLayout()
                }
                interpolator = DecelerateInterpolator()
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        this@collapse.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }.also {
                it.start()
                tag = AnimatorWrapper(AnimatorWrapper.AnimationType.COLLAPSE, it)
            }
        }
    }
}

/**
 * Helper to allows view visibility change with animation.
 */
fun View?.animateVisibilityChange(visible: Boolean) {
    if (this == null) return
    // A visible request always goes to expand, which ignores a repeat on its own; a hide request
    // skips views that are already GONE.
    when {
        //expand in any case
        visible -> expand()
        //collapse if not already gone
        !visible && visibility != View.GONE -> collapse()
        //already gone, do nothing
        else -> return
    }
}
