package com.mivetix.android.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.charts.point.PointComposed;
import com.mivetix.android.charts.renderable.AxisX;
import com.mivetix.android.charts.renderable.AxisY;
import com.mivetix.android.charts.renderable.CandleSticksGraph;
import com.mivetix.android.charts.renderable.ChartRenderer;
import com.mivetix.android.charts.renderable.MountainViewGraph;

import java.util.LinkedList;
import java.util.List;

/**
 * Basic chart view for display on Android Wear.
 * This view provides very simple rendering without scrolling or zooming.
 */
public class WearChartView extends View {

    /**
     * Null until setDataPoints is called, which onDraw reports with the chart_issue message.
     */
    private List<PointComposed> pointList;

    /** The graph renderer */
    private ChartRenderer graph;
    /** The X axis renderer. */
    private AxisX axisX;
    /** The Y axis renderer. */
    private AxisY axisY;

    /** The drawing area for the graph. */
    private Rect graphBounds;
    /** The X axis drawing area. */
    private Rect axisXBounds;
    /** The Y axis drawing area. */
    private Rect axisYBounds;

    /** The height of the X axis (in pixels) */
    private int axisXHeight;
    /** The width of the Y axis (in pixels) */
    private int axisYWidth;

    /**
     * Shared with the graph and both axes, so the size, margins and data set here are seen by
     * every renderer.
     */
    private CoordinateSystem coordinateSystem;

    /** The type of the chart to display */
    private ChartType chartType = ChartType.CANDLE_STICKS;

    /** The Paint used for drawing (used in onDraw()) */
    private Paint paint = new Paint();
    private TextView textView;

    public WearChartView(@NonNull Context context) {
        this(context, null);
    }

    public WearChartView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only used to read the default typeface and text size for the no-data message.
        textView = new TextView(context);

        // Setup coordinate system
        coordinateSystem = new CoordinateSystem(chartType);
        // Must come after the coordinate system is created. setChartType forwards the type to it
        // and builds the graph renderer, which also sets the margins.
        setChartType(chartType);

        axisX = new AxisX(coordinateSystem);
        axisY = new AxisY(coordinateSystem);

        axisY.setTextColor(ContextCompat.getColor(context, R.color.black))
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.axis_text_size))
                .setAxisLineColor(ContextCompat.getColor(context, R.color.black))
                .setAxisLineWidth(getResources().getDimensionPixelSize(R.dimen.axis_line_width))
                .setAxisLabelSpacing(getResources().getDimensionPixelSize(R.dimen.axis_label_spacing))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.black_alpha));

        axisX.setTextColor(ContextCompat.getColor(context, R.color.black))
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.axis_text_size))
                .setAxisLineColor(ContextCompat.getColor(context, R.color.black))
                .setAxisLineWidth(getResources().getDimensionPixelSize(R.dimen.axis_line_width))
                .setAxisLabelSpacing(getResources().getDimensionPixelSize(R.dimen.axis_label_spacing))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.black_alpha));

        // Sizes in pixels. computeBounds reads them when the view is resized.
        axisXHeight = 28;
        axisYWidth = 28;
    }

    /**
     * Computes the size of the chart.
     *
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent. The requirements are encoded with {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent. The requirements are encoded with {@link android.view.View.MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = getResources().getDimensionPixelSize(R.dimen.chart_size);
        int height = getResources().getDimensionPixelSize(R.dimen.chart_size);

        // AT_MOST and EXACTLY both take the size offered by the parent. Only UNSPECIFIED keeps the
        // chart_size default.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Called when the layout size changes.
     * @param w Current width of this view.
     * @param h Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view size changed therefore we need to recompute the bounds
        // to set the coordinate system and give the canvas to be rendered in those bounds
        computeBounds();
    }

    /**
     * Draws the data points contained in the {@link #pointList} or the appropriate message if
     * something does not go as expected.
     *
     * See {@link View#onDraw(android.graphics.Canvas) onDraw()} for more information on drawing.
     * @param canvas The canvas on which to draw.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pointList == null) {
            // No data has been set yet
            drawNoPoints(R.string.chart_issue, canvas);
            return;
        }

        if (pointList.isEmpty()) {
            // The list is empty
            drawNoPoints(R.string.no_points, canvas);
            return;
        }

        // Render all components to the canvas
        graph.renderInBounds(canvas, graphBounds);
        // The axes are drawn after the graph, so they paint over any overlap.
        axisX.renderInBounds(canvas, axisXBounds);
        axisY.renderInBounds(canvas, axisYBounds);
    }

    /**
     * Draws the given message centered in the view.
     *
     * @param resMessage The string resource of the message
     * @param canvas The canvas on which to draw
     */
    private void drawNoPoints(int resMessage, Canvas canvas) {
        paint.setTypeface(textView.getTypeface());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textView.getTextSize());
        paint.setColor(Color.BLACK);
        // Align.CENTER centers the text on x. The y value is the baseline, so the text sits just
        // above the vertical center.
        canvas.drawText(getContext().getString(resMessage), getWidth() / 2f, getHeight() / 2f, paint);
    }

    public ChartType getChartType() {
        return chartType;
    }

    /**
     * Changes the chart type and replaces the graph renderer accordingly.
     *
     * @param chartType The new chart type
     */
    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
        // The coordinate system recomputes its price range for the new type before the renderer is
        // replaced.
        coordinateSystem.setChartType(chartType);

        Context context = getContext();
        // Every type other than CANDLE_STICKS gets the mountain renderer. The new renderer's
        // constructor resets the shared margins: 10 pixels for candles and 0 for the mountain
        // view.
        if (chartType == ChartType.CANDLE_STICKS) {
            graph = new CandleSticksGraph(context, coordinateSystem)
                        .setCandleStickWidth(getResources().getDimensionPixelSize(R.dimen.candlestick_width))
                        .setHighLowBarColor(ContextCompat.getColor(context, R.color.black))
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.black_alpha));
        } else {
            graph = new MountainViewGraph(coordinateSystem)
                        .setLineColor(ContextCompat.getColor(context, R.color.green))
                        .setLineWidth(2)
                        .setTopColor(ContextCompat.getColor(context, R.color.green))
                        .setBottomColor(ContextCompat.getColor(context, R.color.green_alpha));
        }
        invalidate();
    }

    /**
     * Computes the bounds in which to draw the graph and axis.
     *
     * Bounds take into account the view's size.
     */
    private void computeBounds() {
        // The graph takes the top-left area, with the X axis below it and the Y axis to its right.
        // Example: a 200 x 200 view with 28-pixel axes gives graph 0,0,172,172, X axis
        // 0,172,172,200 and Y axis 172,0,200,172. The bottom-right 28 x 28 corner is left undrawn.
        graphBounds = new Rect(0, 0, getWidth() - axisYWidth, getHeight() - axisXHeight);
        axisXBounds = new Rect(0, graphBounds.bottom, graphBounds.right, getHeight());
        axisYBounds = new Rect(graphBounds.right, 0, getWidth(), graphBounds.bottom);

        // Only the graph area is given to the coordinate system, so the axes do not take part in
        // the pixel conversion.
        coordinateSystem.setWidth(graphBounds.width());
        coordinateSystem.setHeight(graphBounds.height());
        invalidate();
    }

    /**
     * Sets the data displayed by the chart. The list is copied to protect against external
     * modifications.
     * To notify the view that the data changed, a new list must be set.
     *
     * @param pointList The new data
     */
    public void setDataPoints(List<PointComposed> pointList) {
        // Kept for the null and empty checks in onDraw. The renderers read the list held by the
        // coordinate system.
        this.pointList = new LinkedList<>(pointList);

        coordinateSystem.setDataPoints(this.pointList);
        invalidate();
    }

    /**
     * Sets the height of the x-axis (used to leave place to display text).
     * Updates the graph bounds accordingly and redraws the graph.
     *
     * @param height The new height for the axis.
     * @return This WearChartView for chaining
     */
    public WearChartView setAxisXHeight(int height) {
        // Recomputing the bounds here applies the new height without waiting for a resize.
        this.axisXHeight = height;
        computeBounds();
        return this;
    }

    /**
     * Sets the width of the y-axis (used to leave place to display text).
     * Updates the graph bounds accordingly and redraws the graph.
     *
     * @param width The new width for the axis.
     * @return This WearChartView for chaining
     */
    public WearChartView setAxisYWidth(int width) {
        this.axisYWidth = width;
        computeBounds();
        return this;
    }

    /**
     * Returns the x Axis renderer.
     *
     * Used to alter the appearance of the Axis.
     *
     * @return The x axis renderer.
     */
    public AxisX getAxisX() {
        return axisX;
    }

    /**
     * Returns the y Axis renderer.
     *
     * Used to alter the appearance of the Axis.
     *
     * @return The y axis renderer.
     */
    public AxisY getAxisY() {
        return axisY;
    }
}
