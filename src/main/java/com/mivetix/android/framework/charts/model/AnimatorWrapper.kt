/*
 * Pairs a value animator with whether it collapses or expands.
 */
package com.mivetix.android.framework.charts.model

import android.animation.ValueAnimator

class AnimatorWrapper(val type: AnimationType, val animator: ValueAnimator) {
    enum class AnimationType {
        COLLAPSE, EXPAND
    }
}
