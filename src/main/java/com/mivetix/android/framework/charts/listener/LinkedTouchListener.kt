/*
 * Extends the MPAndroidChart bar/line touch listener so that gestures on one chart are repeated on
 * a set of linked charts. After the base class handles each event, the shared touch matrix is
 * copied into every linked chart's viewport handler, so pans and zooms stay in step. When the
 * event counts as a highlight drag, each linked chart whose own listener is a LinkedTouchListener
 * highlights the entry under the same touch point. Single taps are forwarded the same way. Charts
 * are linked one at a time with linkChart, and the start point is saved on every down event so
 * that drag distance can be measured.
 */
package com.mivetix.android.framework.charts.listener

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

class LinkedTouchListener<S : BarLineChartBase<*>>(
    chart: S,
    private var touchMatrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {

    /**
     * Converted from dp to pixels because MotionEvent coordinates are in pixels.
     */
    private val mDragTriggerDist: Float = Utils.convertDpToPixel(dragTriggerDistance)
    private val mTouchStartPoint: MPPointF = MPPointF.getInstance(0f, 0f)
    /**
     * A set, so linking the same chart twice has no extra effect; nothing here ever removes a
     * chart.
     */
    private val linkedCharts: MutableSet<S> = mutableSetOf()
    /**
     * A reused scratch matrix: each linked chart is refreshed from a copy rather than from this
     * listener's own touchMatrix.
     */
    private val copyMatrix = Matrix()

    @Suppress("UNCHECKED_CAST")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        // The base class runs first, so touchMatrix already holds this event's pan or zoom before
        // it is copied to the linked charts.
        val result = super.onTouch(v, event)

        val action = event.actionMasked
        // A second finger going down also resets the start point, so drag distance is measured
        // from the latest finger down.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            saveTouchStart(event)
        }

        val performHighlightDrag = isHighlightDrag(action, event)

        // sync the other charts with the same matrix
        linkedCharts.forEach { chart ->
            chart?.apply {
                copyMatrix.set(touchMatrix)
                // Passing true makes the linked chart redraw with the new matrix.
                viewPortHandler?.refresh(copyMatrix, (chart as? View), true)

                if (performHighlightDrag) {
                    // Linked charts whose listener is not a LinkedTouchListener are still synced
                    // to the matrix but get no highlight.
                    val listener = chart.onTouchListener as? LinkedTouchListener<S>
                    listener?.performHighlightDrag(event)
                }
            }
        }

        return result
    }

    private fun saveTouchStart(event: MotionEvent) {
        // Save the starting point of the touch
        mTouchStartPoint.x = event.x
        mTouchStartPoint.y = event.y
    }

    private fun isHighlightDrag(action: Int, event: MotionEvent): Boolean {
        // When dragging is disabled on this chart, this is true for every action, including down
        // and up; otherwise it needs a move with no active touch mode, beyond the trigger
        // distance, with no drag offset, fully zoomed out and with highlight-per-drag enabled.
        return !mChart.isDragEnabled || (action == MotionEvent.ACTION_MOVE && mTouchMode == NONE
                && Math.abs(distance(event.x, mTouchStartPoint.x, event.y, mTouchStartPoint.y)) > mDragTriggerDist
                && mChart.hasNoDragOffset() && mChart.isFullyZoomedOut
                && mChart.isHighlightPerDragEnabled)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val result = super.onSingleTapUp(e)
        linkedCharts.mapNotNull { chart ->
            chart?.onTouchListener as? LinkedTouchListener<S>
        }.forEach {
            // Calls the base onSingleTapUp directly, so the tap is not forwarded again from the
            // linked chart; this prevents endless forwarding when two charts link each other.
            it.onSingleTapUpSimple(e)
        }
        return result
    }

    private fun onSingleTapUpSimple(e: MotionEvent): Boolean = super.onSingleTapUp(e)

    private fun performHighlightDrag(e: MotionEvent) {
        val highlightByTouchPoint = mChart.getHighlightByTouchPoint(e.x, e.y)
        // Highlights only when the touched entry differs from the last one, so a drag over one
        // entry does not re-notify the listener on every move.
        if (highlightByTouchPoint != null && !highlightByTouchPoint.equalTo(mLastHighlighted)) {
            mLastHighlighted = highlightByTouchPoint
            mChart.highlightValue(highlightByTouchPoint, true)
        }
    }

    /**
     * Linking is one-way: only gestures on this listener's chart are repeated on the added chart.
     */
    fun linkChart(chart: S) {
        linkedCharts.add(chart)
    }
}
