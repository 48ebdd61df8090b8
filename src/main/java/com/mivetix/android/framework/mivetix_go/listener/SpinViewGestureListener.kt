package com.mivetix.android.framework.mivetix_go.listener

import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A GestureDetector based listener that spins a [View] continuously on a
 * horizontal fling and stops the rotation on a single tap.
 * @param view The view to animate.
 * @param shouldSpinView Function that determines if a fling on view should start its animation.
 */
class SpinViewGestureListener(view: View?, private val shouldSpinView: () -> Boolean) : GestureDetector.SimpleOnGestureListener() {

    companion object {
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    private val animator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f).apply {
        // With a null view the duration is 0.
        duration = view?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 0
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
    }

    private var rotateLeftToRight = true
        /**
         * This setter runs on every assignment. Assigning the same direction restarts the spin
         * after a tap has stopped it. Assigning the opposite direction reverses the running
         * animation.
         */
        private set(value) { when {
            value == field -> {
                // Ensure we rotate in the proper direction
                if (!animator.isStarted) {
                    animator.start()
                }
            }
            else -> {
                animator.reverse()
                field = value
            }
        } }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true keeps the gesture, so fling and tap callbacks can follow.
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = when {
        // A spin needs a mostly horizontal fling over 100 px and 100 px/s. For example, dx=150,
        // dy=40 and vx=300 qualifies, but dx=80 does not.
        Math.abs(e2.x - e1!!.x) > Math.abs(e2.y - e1!!.y) && Math.abs(e2.x - e1!!.x) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD -> {
            if (shouldSpinView()) {
                rotateLeftToRight = e2.x - e1!!.x > 0
            }
            // The fling is consumed even when shouldSpinView refuses it.
            true
        }
        else -> false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (animator.isStarted) {
            animator.end()
        }

        return true
    }
}
