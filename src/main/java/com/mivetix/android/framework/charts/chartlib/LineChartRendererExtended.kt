/*
 * Draws every visible line data set using a bitmap that is held weakly and kept at the chart's
 * size. The bitmap is reused while that size holds, erased to transparent on each pass, and drawn
 * over the canvas with the render paint after the data sets.
 */
package com.mivetix.android.framework.charts.chartlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.lang.ref.WeakReference

/**
 * The extended [LineChartRenderer]
 */
class LineChartRendererExtended(
        chart: LineDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {


    override fun drawData(c: Canvas) {

        val width = mViewPortHandler.chartWidth.toInt()
        val height = mViewPortHandler.chartHeight.toInt()

        // keep a strong reference while drawing so the weakly held bitmap stays alive
        var drawBitmap: Bitmap? = mDrawBitmap?.get()

        // A new bitmap and bitmap canvas are made when the old bitmap was collected or the chart
        // was resized, for example from 1080×600 to 600×1080.
        if (drawBitmap == null
                || drawBitmap.width != width
                || drawBitmap.height != height) {
            // Before layout the size can be zero, and then nothing is drawn on this pass.
            if (width > 0 && height > 0) {
                drawBitmap = Bitmap.createBitmap(width, height, mBitmapConfig)
                mDrawBitmap = WeakReference(drawBitmap)
                mBitmapCanvas = Canvas(drawBitmap)
            } else
                return
        }

        drawBitmap?.eraseColor(Color.TRANSPARENT)

        mChart.lineData.dataSets
                .filter { it.isVisible }
                .forEach { drawDataSet(c, it) }

        drawBitmap?.let {
            c.drawBitmap(it, 0f, 0f, mRenderPaint)
        }
    }
}
