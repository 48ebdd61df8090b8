// Stand-in for MPAndroidChart's BarLineChartTouchListener: drag to pan, pinch to zoom, double tap
// to zoom in, tap or drag to highlight, and fling with deceleration.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private static final float MIN_SCALE_DISTANCE = 10f;

    protected Matrix mMatrix;
    protected Matrix mSavedMatrix = new Matrix();
    protected MPPointF mTouchStartPoint = MPPointF.getInstance(0f, 0f);
    protected MPPointF mTouchPointCenter = MPPointF.getInstance(0f, 0f);
    protected float mSavedXDist = 1f;
    protected float mSavedDist = 1f;
    protected float mDragTriggerDist;
    protected VelocityTracker mVelocityTracker;
    protected long mDecelerationLastTime = 0;
    protected MPPointF mDecelerationCurrentPoint = MPPointF.getInstance(0f, 0f);
    protected MPPointF mDecelerationVelocity = MPPointF.getInstance(0f, 0f);

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled() && !mChart.isScaleYEnabled()) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                stopDeceleration();
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    saveTouchStart(event);
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedDist = spacing(event);
                    if (mSavedDist > MIN_SCALE_DISTANCE && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                        // Chooses pinch zoom whenever y scaling is on, else x zoom; MPAndroidChart
                        // also honours the pinch-zoom setting and can choose Y_ZOOM, which this
                        // stub never enters.
                        mTouchMode = mChart.isScaleYEnabled() ? PINCH_ZOOM : X_ZOOM;
                    }
                    mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                    mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event);
                } else if (mTouchMode == X_ZOOM || mTouchMode == PINCH_ZOOM) {
                    if (event.getPointerCount() >= 2) performZoom(event);
                } else if (mTouchMode == NONE
                        && Math.abs(distance(event.getX(), mTouchStartPoint.x, event.getY(), mTouchStartPoint.y)) > mDragTriggerDist) {
                    if (mChart.isDragEnabled()) {
                        boolean shouldPan = !mChart.isFullyZoomedOut() || !mChart.hasNoDragOffset();
                        if (shouldPan) {
                            mLastGesture = ChartGesture.DRAG;
                            // Starts dragging whatever the direction of the move; MPAndroidChart
                            // only does so when the move runs mainly along an axis whose dragging
                            // is enabled.
                            mTouchMode = DRAG;
                        } else if (mChart.isHighlightPerDragEnabled()) {
                            mLastGesture = ChartGesture.DRAG;
                            Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                            if (h != null && !h.equalTo(mLastHighlighted)) {
                                mLastHighlighted = h;
                                mChart.highlightValue(h, true);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == DRAG && mChart.isDragDecelerationEnabled() && mVelocityTracker != null) {
                    // Uses fixed limits of 8000 and 50 pixels per second; MPAndroidChart takes the
                    // maximum and minimum fling velocity from the platform's view configuration.
                    mVelocityTracker.computeCurrentVelocity(1000, 8000f);
                    float velocityX = mVelocityTracker.getXVelocity(event.getPointerId(0));
                    float velocityY = mVelocityTracker.getYVelocity(event.getPointerId(0));
                    if (Math.abs(velocityX) > 50f || Math.abs(velocityY) > 50f) {
                        stopDeceleration();
                        mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                        mDecelerationCurrentPoint.x = event.getX();
                        mDecelerationCurrentPoint.y = event.getY();
                        mDecelerationVelocity.x = velocityX;
                        mDecelerationVelocity.y = velocityY;
                        mChart.postInvalidateOnAnimation();
                    }
                }
                if (mTouchMode == X_ZOOM || mTouchMode == PINCH_ZOOM || mTouchMode == POST_ZOOM) {
                    mChart.calculateOffsets();
                    mChart.postInvalidate();
                }
                mTouchMode = NONE;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
            default:
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void performDrag(MotionEvent event) {
        mLastGesture = ChartGesture.DRAG;
        float dX = mChart.isDragXEnabled() ? event.getX() - mTouchStartPoint.x : 0f;
        float dY = mChart.isDragYEnabled() ? event.getY() - mTouchStartPoint.y : 0f;
        mMatrix.set(mSavedMatrix);
        // MPAndroidChart negates the shift on an inverted axis (y, or x on a horizontal bar
        // chart); this stub never does.
        mMatrix.postTranslate(dX, dY);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartTranslate(event, dX, dY);
    }

    private void performZoom(MotionEvent event) {
        ViewPortHandler handler = mChart.getViewPortHandler();
        float scaleX = mChart.isScaleXEnabled() && mSavedXDist > 0f
                ? Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist : 1f;
        // In a pinch, MPAndroidChart scales both axes by the one spacing ratio and checks the zoom
        // limits first; here x uses the x-distance ratio and no limit is checked.
        float scaleY = mTouchMode == PINCH_ZOOM && mSavedDist > 0f ? spacing(event) / mSavedDist : 1f;
        mLastGesture = mTouchMode == PINCH_ZOOM ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, mTouchPointCenter.x - handler.offsetLeft(), mTouchPointCenter.y - handler.offsetTop());
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartScale(event, scaleX, scaleY);
    }

    public void stopDeceleration() {
        mDecelerationVelocity.x = 0f;
        mDecelerationVelocity.y = 0f;
    }

    /** One step of the fling: moves by the current velocity, which decays by the friction coefficient. */
    public void computeScroll() {
        if (mDecelerationVelocity.x == 0f && mDecelerationVelocity.y == 0f) return;
        long now = AnimationUtils.currentAnimationTimeMillis();
        float friction = mChart.getDragDecelerationFrictionCoef();
        mDecelerationVelocity.x *= friction;
        mDecelerationVelocity.y *= friction;
        float timeInterval = (now - mDecelerationLastTime) / 1000f;
        float distanceX = mChart.isDragXEnabled() ? mDecelerationVelocity.x * timeInterval : 0f;
        float distanceY = mChart.isDragYEnabled() ? mDecelerationVelocity.y * timeInterval : 0f;
        // Moves the matrix directly and tells no gesture listener; MPAndroidChart steps a drag
        // point by the velocity and runs its drag, which reports onChartTranslate.
        mMatrix.postTranslate(distanceX, distanceY);
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = now;
        if (Math.abs(mDecelerationVelocity.x) >= 0.01f || Math.abs(mDecelerationVelocity.y) >= 0.01f) {
            mChart.postInvalidateOnAnimation();
        } else {
            mChart.calculateOffsets();
            mChart.postInvalidate();
            stopDeceleration();
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        // Zooms whenever data is set, even with no entries, and sends no onChartScale;
        // MPAndroidChart needs at least one entry and reports the scale.
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) {
            mChart.zoom(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
            mMatrix = mChart.getViewPortHandler().getMatrixTouch();
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
