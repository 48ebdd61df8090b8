/*
 * Keeps the current section's header visible by drawing a separate copy of it from an item
 * decoration after the rows are drawn. Each draw finds the nearest header at or above the first
 * visible row, reuses or builds a measured holder for it, and shifts it up when the next header
 * moves into its space. Any item change, or detaching, drops the cached holder so the next draw
 * rebuilds it.
 */
package com.mivetix.android.framework.account.widget

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose adapter marks header positions ([StickyHeader]): the header of the
 * section at the top stays drawn over the top of the list, and the next header pushes it up as it
 * arrives. The pinned header is drawn only; taps go to the rows beneath it.
 */
class StickyHeaderLinearLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {

    /** Implemented by the adapter. */
    interface StickyHeader {
        fun isStickyHeader(position: Int): Boolean

        /** Lets the adapter style the header while it is pinned. */
        interface ViewSetup {
            fun setupStickyHeaderView(stickyHeader: View)

            fun teardownStickyHeaderView(stickyHeader: View)
        }
    }

    /**
     * onDrawOver runs after the children are drawn, so the header copy lands on top of the rows.
     */
    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            drawPinnedHeader(canvas, parent)
        }
    }

    /**
     * Pinned position, holder and styling adapter are set together in holderFor and cleared
     * together in unpin.
     */
    private var pinnedPosition = RecyclerView.NO_POSITION
    private var pinnedHolder: RecyclerView.ViewHolder? = null
    private var pinnedSetup: StickyHeader.ViewSetup? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addItemDecoration(decoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeItemDecoration(decoration)
        unpin()
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        // Positions or contents may have shifted, so the cached copy is dropped and rebuilt on the
        // next draw.
        unpin()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        unpin()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        unpin()
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount)
        unpin()
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        super.onItemsMoved(recyclerView, from, to, itemCount)
        unpin()
    }

    private fun drawPinnedHeader(canvas: Canvas, parent: RecyclerView) {
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
        val headers = adapter as? StickyHeader
        val first = findFirstVisibleItemPosition()
        if (adapter == null || headers == null || first == RecyclerView.NO_POSITION) {
            unpin()
            return
        }
        // With headers at rows 0 and 5 and row 7 first visible, header 5 is pinned; no header at
        // or above the first visible row means nothing is drawn.
        val headerPosition = (first downTo 0).firstOrNull { headers.isStickyHeader(it) }
        if (headerPosition == null) {
            unpin()
            return
        }
        val holder = holderFor(adapter, parent, headerPosition)
        val header = holder.itemView

        // The next header, when it reaches the pinned one, pushes it up.
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && position != RecyclerView.NO_POSITION && headers.isStickyHeader(position)) {
                // Header height 40 and the next header's top at 25 give offset -15, so the copy is
                // drawn 15 pixels higher; at 40 or more it stays put.
                if (child.top < header.height) {
                    offset = child.top - header.height
                }
                break
            }
        }
        canvas.save()
        // The copy is laid out at the origin, so translating by the list's padding places it at
        // the top of the content area.
        canvas.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun holderFor(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        parent: RecyclerView,
        position: Int,
    ): RecyclerView.ViewHolder {
        val current = pinnedHolder
        // The same position reuses the cached holder, so it is bound and measured once per pin.
        if (current != null && pinnedPosition == position) {
            return current
        }
        unpin()
        // The holder comes from the adapter, not the recycler, and is never added to the list, so
        // it receives no touches.
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val view = holder.itemView
        // Exact content width, unconstrained height; getChildMeasureSpec then applies the view's
        // own layout params, so a wrap_content header takes its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, 0, params.width),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, params.height),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Only an adapter implementing ViewSetup styles the copy, and that same adapter undoes it
        // in unpin.
        pinnedSetup = adapter as? StickyHeader.ViewSetup
        pinnedSetup?.setupStickyHeaderView(view)
        pinnedHolder = holder
        pinnedPosition = position
        return holder
    }

    private fun unpin() {
        val holder = pinnedHolder ?: return
        pinnedSetup?.teardownStickyHeaderView(holder.itemView)
        pinnedSetup = null
        pinnedHolder = null
        pinnedPosition = RecyclerView.NO_POSITION
    }
}
