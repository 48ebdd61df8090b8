/*
 * Bottom sheet behavior that keeps its sheet open: every layout forces the expanded state, and
 * nested scrolls are swallowed so that content scrolling inside cannot drag the sheet down. from()
 * fetches it from a view that sits in a CoordinatorLayout with this behavior set.
 */
package com.mivetix.android.framework.mivetix_go.util

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

class StickyBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor()

    /**
     * Inflation from XML must pass a context, because a null one throws here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // This is set before super lays out, so every layout pass places the sheet expanded rather
        // than collapsed or hidden.
        state = STATE_EXPANDED

        return super.onLayoutChild(parent, child, layoutDirection)
    }

    // Nested scrolling never moves the sheet, so it stays expanded
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray) {
    }

    companion object {

        /**
         * Reads the behavior from the view's CoordinatorLayout params. It throws
         * IllegalArgumentException when the view is outside a CoordinatorLayout or carries a
         * different behavior type.
         */
        fun <V : View> from(view: V): StickyBottomSheetBehavior<V> {
            val params = view.layoutParams
            if (params is CoordinatorLayout.LayoutParams) {
                val behavior = params.behavior
                if (behavior is StickyBottomSheetBehavior<*>) {
                    @Suppress("UNCHECKED_CAST")
                    return behavior as StickyBottomSheetBehavior<V>
                }
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            } else {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
        }

    }

}
