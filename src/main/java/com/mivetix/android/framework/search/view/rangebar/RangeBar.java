/*
 * Draws a horizontal bar with two thumbs over the labels held in a RangeBarModel, and lets the
 * user drag either thumb to pick a sub-range. The constructor reads colors and sizes from
 * resources and derives the vertical layout: a header band for text, then the thumbs, with the bar
 * centered on them. onLayout derives the spacing between labels from the view width, and onDraw
 * paints background, caption, selection, step lines, thumbs and labels in that order, each layer
 * over the last. Touch handling picks a thumb on press and tracks a free position while moving. On
 * release it snaps that thumb to the nearest model index and notifies the listener. Positions
 * named x are measured from the bar's left inset offsetX, while px are view pixels.
 */
package com.mivetix.android.framework.search.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.mivetix.android.framework.search.R;
import com.mivetix.android.framework.search.view.rangebar.OnValueChangedListener.Side;

import java.security.InvalidParameterException;

/**
 * Bar with two thumbs used to select a range of labelled values
 */
public class RangeBar extends View
{
    private int backgroundColor;
    private int captionTextSize;
    /**
     * Height in pixels of the bar itself; the thumbs are drawn 1.3 times taller.
     */
    private int height;
    /**
     * Height of the band above the thumbs that holds the caption or labels: measured text height
     * plus labelPaddingY above and below.
     */
    private int headerOffset;
    private int labelHeight;
    private int labelPaddingX;
    private int labelPaddingY;
    private int labelTextSize;
    private int labelWidth;
    /**
     * Left and right inset of the bar inside the view; x value 0 lies at this pixel.
     */
    private int offsetX;
    /**
     * Top pixel of the bar, placed so the bar is vertically centered on the thumbs.
     */
    private int offsetY;
    private int selectionBackgroundColor;
    private int stepColor;
    private int stepPadding;
    private int textColorActive;
    private int textColorInactive;
    private int thumbBackgroundColor;
    private int thumbBorderColor;
    private int thumbBorderWidth;
    private int thumbHeight;
    /**
     * Top pixel of the thumbs: header band plus the gap thumbSpace.
     */
    private int thumbOffset;
    private int thumbSpace;
    private int thumbWidth;
    private int width;

    /**
     * Thickness of step's lines.
     */
    private float  thumbStrokeWidth;
    /**
     * Pixel distance between adjacent label positions; only recomputed in onLayout.
     */
    private float  step;
    /**
     * Smallest spacing allowed between drawn step lines; closer lines are thinned out in
     * drawSteps.
     */
    private float  stepMinDistance;

    /**
     * x in label's stage for left thumb. Used when dragging left thumb and also for animation
     */
    private float leftAnimationX         = -1;
    /**
     * Bar-space x of the left thumb while it is dragged; read only when draggingThumb is LEFT.
     */
    private float leftDraggingThumbX     = -1;
    /**
     * Thumb currently following the finger, or null when none is. The thumb getters and the label
     * drawing switch behavior on it.
     */
    private Side  draggingThumb;
    @NonNull
    private final Paint           paint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final RangeBarModel   model       = new RangeBarModel();
    /**
     * Used when dragging right thumb
     */
    private float                 rightDraggingThumbX = -1;
    @NonNull
    private final Rect            textBounds  = new Rect();
    @Nullable
    private       OnValueChangedListener listener;

    {
        // The instance initializer runs for both constructors; setWillNotDraw(false) makes the
        // view call onDraw.
        setOnTouchListener(new TouchListener());
        setWillNotDraw(false);
    }

    public RangeBar(Context context)
    {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final int primary;
        final int backgroundLight;
        final int colorWhite;
        final int colorGray;
        final float density = metrics.density;
        primary = ContextCompat.getColor(context, R.color.sq_primary);
        colorGray = ContextCompat.getColor(context, R.color.sq_gray);
        colorWhite = ContextCompat.getColor(context, R.color.sq_white);
        backgroundLight = ContextCompat.getColor(context, R.color.sq_white_light);
        backgroundColor = backgroundLight;
        captionTextSize = resources.getDimensionPixelSize(R.dimen.sq_rangebar_caption_text);
        height = resources.getDimensionPixelSize(R.dimen.sq_padding_xlarge);
        labelPaddingX = resources.getDimensionPixelSize(R.dimen.sq_padding);
        labelPaddingY = resources.getDimensionPixelSize(R.dimen.sq_padding_small);
        labelTextSize = resources.getDimensionPixelSize(R.dimen.sq_rangebar_label_text);
        selectionBackgroundColor = primary;
        stepColor = colorWhite;
        stepMinDistance = resources.getDimension(R.dimen.sq_padding_large);
        stepPadding = resources.getDimensionPixelSize(R.dimen.sq_padding_xsmall);
        textColorActive = ContextCompat.getColor(context, R.color.sq_black);

        // Inactive gray text
        textColorInactive = colorGray;
        thumbBackgroundColor = colorWhite;
        thumbBorderColor = colorGray;
        // One dp truncated to whole pixels, e.g. density 2.625 gives a 2 px border.
        thumbBorderWidth = (int) (1.0f * density);
        // Thumbs are 30% taller than the bar, e.g. height 40 gives thumbHeight 52.
        thumbHeight = (int) (1.3f * height);
        thumbSpace = resources.getDimensionPixelSize(R.dimen.sq_padding_xsmall);
        thumbStrokeWidth = (int) (1.0f * density);
        thumbWidth = resources.getDimensionPixelSize(R.dimen.sq_padding);
        // Runs while the new model still has an empty caption, so the header is measured at the
        // label text size.
        computeHeaderOffset();
        thumbOffset = headerOffset + thumbSpace;
        offsetX = resources.getDimensionPixelSize(R.dimen.sq_padding_small);
        // Centers the bar on the thumbs: with thumbOffset 30, thumbHeight 52 and height 40,
        // offsetY is 30 + 6 = 36.
        offsetY = (int) (thumbOffset + (thumbHeight - height) / 2.0f);
    }

    /**
     * Return model of rangeBar.
     *
     * @return Always return a non-null {@link RangeBarModel} instance.
     */
    @NonNull
    public RangeBarModel getModel()
    {
        return model;
    }

    /**
     * Change which thumb is being dragged.
     *
     * @param thumb one of {@link Side#LEFT} or {@link Side#RIGHT} or {@code null} when you want to deselect both thumbs.
     */
    public void selectThumb(@Nullable Side thumb)
    {
        draggingThumb = thumb;
        // Clearing leftAnimationX ends any label animation started for the previous selection.
        leftAnimationX = -1;
    }

    /**
     * Register a callback to be invoked when a thumb value changed.
     *
     * @param l The callback that will run
     */
    public void setOnValueChangedListener(@Nullable OnValueChangedListener l)
    {
        this.listener = l;
    }

    /**
     * Maps an index to bar-space x as index * step, e.g. step 100 and index 3 give 300. Negative
     * indexes give 0 and indexes above model.size() give width.
     */
    protected float indexToX(int index)
    {
        final float index_x;
        if (index < 0)
        {
            index_x = 0f;
        } else if (index > model.size())
        {
            index_x = width;
        } else
        {
            index_x = index * step;
        }
        return index_x;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With fewer than two labels nothing is drawn, matching onMeasure, which sizes the view to
        // zero.
        if (model.size() >= 2)
        {
            final int left_thumb_x;
            final int right_thumb_x;
            // Thumb positions come from the dragging x or from the model indexes; they are
            // truncated to whole pixels for every layer.
            left_thumb_x = (int) getLeftThumbX();
            right_thumb_x = (int) getRightThumbX();
            drawBackground(canvas);
            drawCaption(canvas);
            drawSelection(canvas, left_thumb_x, right_thumb_x);
            drawSteps(canvas, left_thumb_x, right_thumb_x);
            drawThumbs(canvas, left_thumb_x, right_thumb_x);
            drawLabels(canvas, left_thumb_x, right_thumb_x);
        }
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom)
    {
        super.onLayout(isChanged, left, top, right, bottom);
        final int labelCount;
        labelCount = model.size();
        // With fewer than two labels, width and step keep their previous values.
        if (labelCount >= 2)
        {
            width = right - left;
            // Spreads the labels across the width minus both insets, e.g. width 1080, offsetX 16
            // and 5 labels give step (1080 - 32) / 4 = 262.
            step = (width - (2 * offsetX)) / (labelCount - 1f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (model.size() < 2)
        {
            // The view is hidden as well as given a zero size.
            setMeasuredDimension(0, 0);
            setVisibility(GONE);
        } else
        {
            // Takes the full offered width, and asks for enough height to cover the header band,
            // the gap and the thumbs.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), View.resolveSize(thumbOffset +
                                                                                                 thumbHeight,
                                                                                         heightMeasureSpec));
        }
    }

    /**
     * Sets headerOffset from the height of a sample string at the larger of caption and label
     * sizes when a caption exists.
     */
    private void computeHeaderOffset()
    {
        final String text;
        // Sample text used to measure the header height
        text = "Sq";
        if (model.hasCaption())
        {
            paint.setTextSize(Math.max(captionTextSize, labelTextSize));
        } else
        {
            paint.setTextSize(labelTextSize);
        }
        // The sample mixes a capital with a letter that has a descender, so the measured height
        // covers the text's full vertical extent.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        headerOffset = textBounds.height() + (2 * labelPaddingY);
    }

    /**
     * Sizes a label box as text bounds plus padding on each side, at the paint's current text
     * size, which drawLabels sets beforehand.
     */
    private void computeLabelMetrics(String text)
    {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        labelWidth = textBounds.width() + (2 * labelPaddingX);
        labelHeight = textBounds.height() + (2 * labelPaddingY);
    }

    private void drawBackground(Canvas canvas)
    {
        final float left;
        final float top;
        final float right;
        final float bottom;
        paint.setColor(backgroundColor);
        left = offsetX;
        top = offsetY;
        // The background spans the bar between the two insets, at the bar's height.
        right = width - offsetX;
        bottom = offsetY + height;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawCaption(Canvas canvas)
    {
        final String caption;
        float x;
        if (!model.hasCaption())
        {
            return;
        }
        caption = model.getCaption();
        paint.setColor(textColorActive);
        paint.setTextSize(captionTextSize);
        paint.getTextBounds(caption, 0, caption.length(), textBounds);
        final int caption_height = textBounds.height();
        // Centers the caption horizontally over the whole view width.
        x = (width - textBounds.width()) / 2.0f;
        // The baseline centers the text in the header band, e.g. headerOffset 40 and text height
        // 20 give baseline 30.
        canvas.drawText(caption, x, caption_height + ((headerOffset - caption_height) / 2.0f), paint);
    }

    /**
     * Fills a labelWidth by labelHeight box whose bottom-right corner is cut diagonally by half
     * the label height. It then fills a small triangle in the selection color into that corner,
     * inset by 2 px.
     */
    private void drawLabelBackground(Canvas canvas, float x, float y)
    {
        final Path path;
        final Path border;

        path = new Path();
        path.moveTo(x, y);
        path.lineTo(labelWidth + x, y);
        path.lineTo(labelWidth + x, labelHeight / 2.0f + y);
        path.lineTo(labelWidth + x - labelHeight / 2.0f, labelHeight + y);
        path.lineTo(x, labelHeight + y);
        paint.setColor(backgroundColor);
        canvas.drawPath(path, paint);

        border = new Path();
        border.moveTo(labelWidth + x, labelHeight / 2.0f + y + 2.0f);
        border.lineTo(labelWidth + x, labelHeight + y);
        border.lineTo(labelWidth + x - labelHeight / 2.0f + 2.0f, labelHeight + y);
        paint.setColor(selectionBackgroundColor);
        canvas.drawPath(border, paint);
    }

    /**
     * Labels the left thumb: plain inactive text at the left inset when no thumb is dragged,
     * otherwise a box whose right edge sits at the thumb. If the box would run past the left inset
     * but fits to the right of the thumb, drawLabelRight draws it there instead. drawLabelRight
     * calls back only when the right side does not fit, so the two never recurse.
     */
    private void drawLabelLeft(Canvas canvas, float x)
    {
        final String label;
        label = labelAtX(x);
        if (TextUtils.isEmpty(label))
        {
            return;
        }
        computeLabelMetrics(label);
        final float y;
        y = thumbOffset - thumbSpace - labelHeight;
        if (draggingThumb == null)
        {
            drawLabelText(canvas, label, offsetX, y, false);
        } else if ((x - labelWidth + offsetX) < 0.0f && (x + labelWidth + thumbWidth) <= (width - offsetX))
        {
            drawLabelRight(canvas, x);
        } else
        {
            final float threshold = 50.0f - 1.0f;
            float label_x;
            boolean isAnimated;
            isAnimated = false;
            label_x = x - labelWidth;
            // While leftAnimationX holds a position more than 50 px from the thumb, the box is
            // drawn there and a further frame is requested through invalidate.
            if (leftAnimationX >= 0 && Math.abs(leftAnimationX - x) > 50.0f)
            {
                label_x = leftAnimationX;
                if (leftAnimationX < x)
                {
                    leftAnimationX = Math.min(threshold, x);
                }
                isAnimated = true;
            }
            final float px;
            px = xToPx(label_x);

            // Label background
            drawLabelBackground(canvas, px, y);

            // Text
            drawLabelText(canvas, label, px, y, true);
            if (isAnimated)
            {
                invalidate();
            }
        }
    }

    /**
     * Labels the right thumb: plain inactive text right-aligned at the right inset when no thumb
     * is dragged. While dragging, the box starts one thumb width past the thumb's center. If it
     * would cross the right inset, drawLabelLeft places it on the left instead.
     */
    private void drawLabelRight(Canvas canvas, float x)
    {
        String label;
        float y;

        label = labelAtX(x);
        if (TextUtils.isEmpty(label))
        {
            return;
        }
        computeLabelMetrics(label);
        y = thumbOffset - thumbSpace - labelHeight;
        computeLabelMetrics(label);
        if (draggingThumb == null)
        {
            // Right-aligns by the bare text width stored by computeLabelMetrics, without padding.
            drawLabelText(canvas, label, width - offsetX - textBounds.width(), y, false);
        } else if ((x + labelWidth + thumbWidth) > (width - offsetX))
        {
            drawLabelLeft(canvas, x);
        } else
        {
            float px;
            px = xToPx(x + thumbWidth);
            canvas.save();
            // Mirrors the box about its own center so the cut corner ends up bottom-left; the
            // canvas is restored before the text is drawn so the text is not mirrored.
            canvas.scale(-1.0f, 1.0f, px + labelWidth / 2.0f, y + labelHeight / 2.0f);

            // Label background
            drawLabelBackground(canvas, px, y);
            canvas.restore();

            // Text
            drawLabelText(canvas, label, px, y, true);
        }
    }

    /**
     * Sets the label text size first, because drawCaption may have left the caption size on the
     * shared paint.
     */
    private void drawLabels(Canvas canvas, float leftThumb, float rightThumb)
    {
        paint.setTextSize(labelTextSize);
        drawLabelLeft(canvas, leftThumb);
        drawLabelRight(canvas, rightThumb);
    }

    /**
     * Text inside a box uses the active color and is shifted by labelPaddingX; bare text uses the
     * inactive color at x. The baseline centers the text in labelHeight, e.g. y 0, labelHeight 36
     * and text height 20 give baseline 28.
     */
    private void drawLabelText(Canvas canvas, String label, float x, float y, boolean isPadded)
    {
        int x_offset;
        if (isPadded)
        {
            x_offset = labelPaddingX;
            paint.setColor(textColorActive);
        } else
        {
            x_offset = 0;
            paint.setColor(textColorInactive);
        }
        int text_height = textBounds.height();
        canvas.drawText(label, x_offset + x, text_height + y + (labelHeight - text_height) / 2f, paint);
    }

    /**
     * Fills the bar between the two thumbs; thumb x values are bar-space, so offsetX is added.
     */
    private void drawSelection(Canvas canvas, int leftThumbX, int rightThumbX)
    {
        final float bottom;
        final float left;
        final float right;
        paint.setColor(selectionBackgroundColor);
        bottom = height + offsetY;
        left = (offsetX + leftThumbX);
        right = (offsetX + rightThumbX);
        canvas.drawRect(left, offsetY, right, bottom, paint);
    }

    /**
     * Draws vertical separators at interior indexes only, from 1 to size - 2. Lines inside the
     * selection take the background color and the rest take stepColor. The paint's stroke width is
     * saved and restored afterwards.
     */
    private void drawSteps(Canvas canvas, float left, float right)
    {
        final float stroke_width;
        final int step_count;
        stroke_width = paint.getStrokeWidth();
        paint.setStrokeWidth(thumbStrokeWidth);
        // Thins lines when labels are close, e.g. step 10 and stepMinDistance 24 give ceil(2.4) =
        // 3, so indexes 1, 4, 7 and onward are drawn.
        step_count = (step <= stepMinDistance) ?
                Math.max((int) Math.ceil(stepMinDistance / step), 1) :
                1;
        int index;
        index = 1;
        while (index < model.size() - 1)
        {
            final float x;
            x = indexToX(index);
            // The range is half-open, so a line exactly under the right thumb takes the outside
            // color.
            if (x >= left && x < right)
            {
                paint.setColor(backgroundColor);
            } else
            {
                paint.setColor(stepColor);
            }
            final int x_int;
            x_int = (int) xToPx(x);
            final float start_y;
            final float stop_y;
            start_y = stepPadding + offsetY;
            stop_y = height + offsetY - stepPadding;
            canvas.drawLine(x_int, start_y, x_int, stop_y, paint);
            index += step_count;
        }
        paint.setStrokeWidth(stroke_width);
    }

    /**
     * Draws the thumb face inset by the border width on every side, over the border rectangle, so
     * only a frame of the border color stays visible.
     */
    private void drawThumbBackground(Canvas canvas, int x)
    {
        final float bottom;
        final float left;
        final float right;
        final float top;
        bottom = thumbHeight - thumbBorderWidth + thumbOffset;
        left = x - thumbWidth / 2.0f + thumbBorderWidth;
        right = x + thumbWidth / 2.0f - thumbBorderWidth;
        top = thumbBorderWidth + thumbOffset;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawThumbBorder(Canvas canvas, int x)
    {
        final float bottom;
        final float left;
        final float right;
        final float top;
        bottom = thumbOffset + thumbHeight;
        left = x - thumbWidth / 2.0f;
        right = x + thumbWidth / 2.0f;
        top = thumbOffset;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * All borders go down first, then the faces, each face covering the inside of its own border.
     */
    private void drawThumbs(Canvas canvas, int leftThumb, int rightThumb)
    {
        int left_thumb_x = (int) xToPx(leftThumb);
        int right_thumb_x =  (int) xToPx(rightThumb);
        paint.setColor(thumbBorderColor);
        drawThumbBorder(canvas, left_thumb_x);
        drawThumbBorder(canvas, right_thumb_x);

        paint.setColor(thumbBackgroundColor);
        drawThumbBackground(canvas, left_thumb_x);
        drawThumbBackground(canvas, right_thumb_x);
    }

    /**
     * While the left thumb is dragged, this is its free x; otherwise it is the x of the model's
     * from index.
     */
    private float getLeftThumbX()
    {
        final float x;
        if (draggingThumb == Side.LEFT)
        {
            x = leftDraggingThumbX;
        } else
        {
            x = indexToX(model.getIndexFrom());
        }
        return x;
    }

    /**
     * Same as getLeftThumbX, for the right thumb and the model's to index.
     */
    private float getRightThumbX()
    {
        final float x;
        if (draggingThumb == Side.RIGHT)
        {
            x = rightDraggingThumbX;
        } else
        {
            x = indexToX(model.getIndexTo());
        }
        return x;
    }

    /**
     * Return text located at given x coordinates
     *
     * @param x horizontal position
     * @return Return empty string when not found
     */
    private String labelAtX(float x)
    {
        int index;
        index = xToIndex(x);
        // Label of the nearest index, or empty when xToIndex finds none, which makes the label
        // methods skip drawing.
        return (index == -1) ? "" : model.getLabelAt(index);
    }

    /**
     * Convert a pixel to a x position
     *
     * @param px pixel coordinates
     * @return x position
     */
    private float pxToX(float px)
    {
        return px - offsetX;
    }

    /**
     * Return index of label located at given x coordinate
     *
     * @param x horizontal position
     * @return Return -1 when not found
     */
    private int xToIndex(float x)
    {
        final int index;
        final int labelCounts;
        labelCounts = model.size();
        // Negative x, a step not yet computed, or an empty model all give -1.
        if (x < 0 || step <= 0 || labelCounts == 0)
        {
            index = -1;
        } else
        {
            index = Math.round(x / step);
            if (index >= labelCounts)
            {
                return labelCounts - 1;
            }
        }
        return index;
    }

    /**
     * Convert a x position to pixel coordinates
     *
     * @param x position
     * @return pixel coordinates
     */
    private float xToPx(float x)
    {
        return offsetX + x;
    }

    /**
     * A press picks a thumb and moves it to the finger, and a move keeps it following. A release
     * snaps it to an index, notifies, then deselects. Returns true when the event changed the bar.
     */
    private class TouchListener implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent e)
        {
            float px;
            boolean isTouched;
            isTouched = false;
            if (model.size() >= 2)
            {
                px = e.getX();
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // The thumb is selected before moving, because moveDraggingThumb does
                        // nothing while draggingThumb is null.
                        selectThumb(selectSide(px));
                        isTouched = moveDraggingThumb(px);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouched = moveDraggingThumb(px);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snapping comes before notifying so the listener reads the new value, and
                        // deselecting comes after, because the side to report is taken from
                        // draggingThumb.
                        setIndexOfDraggingThumb();
                        if (listener != null)
                        {
                            if (draggingThumb == Side.LEFT)
                            {
                                listener.onValueChanged(RangeBar.this,
                                                        Side.LEFT,
                                                        model.getValueFrom());
                            } else if (draggingThumb == Side.RIGHT)
                            {
                                listener.onValueChanged(RangeBar.this, Side.RIGHT,
                                                        model.getValueTo());
                            }
                        }

                        // Deselect thumb
                        selectThumb(null);
                        invalidate();
                        isTouched = true;
                        break;
                }
            }
            return isTouched;
        }

        /**
         * Change position of dragging thumb. Call selectSide(float) before calling this method.
         *
         * @return Return true when thumb position is altered
         */
        private boolean moveDraggingThumb(float px)
        {
            boolean isTouched;
            // The left thumb is clamped between 0 and the right thumb, and the right thumb between
            // the left thumb and the last label, so they never cross. Example with step 100 and
            // the right thumb at 300: dragging left to x 350 stores 300.
            if (draggingThumb == null || model.size() < 2)
            {
                isTouched = false;
            } else
            {
                float x;
                isTouched = true;
                x = RangeBar.this.pxToX(px);
                switch (draggingThumb)
                {
                    case LEFT:
                        x = Math.max(x, 0.0f);
                        // The right thumb is not dragged here, so this is the x of the model's to
                        // index.
                        x = Math.min(x, getRightThumbX());
                        leftDraggingThumbX = x;
                        invalidate();
                        break;
                    case RIGHT:
                        x = Math.max(x, getLeftThumbX());
                        x = Math.min(x, indexToX(model.size() - 1));
                        rightDraggingThumbX = x;
                        invalidate();
                        break;
                    default:
                        isTouched = false;
                }
            }
            return isTouched;
        }

        /**
         * Apply new values into range bar
         */
        private void setIndexOfDraggingThumb()
        {
            if (draggingThumb == null)
            {
                return;
            }
            try
            {
                int index;
                switch (draggingThumb)
                {
                    case LEFT:
                        index = xToIndex(leftDraggingThumbX);
                        if (index != -1)
                        {
                            model.setIndexFrom(index);
                        }
                        break;
                    case RIGHT:
                        index = xToIndex(rightDraggingThumbX);
                        if (index != -1)
                        {
                            model.setIndexTo(index);
                        }
                        break;
                }
            } catch (InvalidParameterException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Chooses the thumb whose model index is nearest the touched index. A press left of the
         * bar takes the left thumb, unless both indexes are 0, when only the right thumb can move.
         * Ties go to the right at index 0, to the left at the last index, and in between to the
         * left only when touching before the from index. Example: from and to both 3, touch at
         * index 1, a tie of 2 and 2, so LEFT.
         */
        @Nullable
        private Side selectSide(float px)
        {
            final Side side;
            if (model.size() < 2)
            {
                side = null;
            } else
            {
                final float x;
                final int index;
                // Same conversion as pxToX.
                x = px - offsetX;
                if (x < 0)
                {
                    if ((model.getIndexFrom() == 0) && (model.getIndexTo() == 0))
                    {
                        side = Side.RIGHT;
                    } else
                    {
                        side = Side.LEFT;
                    }
                } else
                {
                    index = xToIndex(x);
                    // Here x is not negative and there are at least two labels, so -1 only comes
                    // from a step not yet computed.
                    if (index == -1)
                    {
                        side = null;
                    } else
                    {
                        int delta_left = Math.abs(model.getIndexFrom() - index);
                        int delta_right = Math.abs(model.getIndexTo() - index);
                        if (delta_left < delta_right)
                        {
                            side = Side.LEFT;
                        } else if (delta_left == delta_right)
                        {
                            if (index == 0)
                            {
                                side = Side.RIGHT;
                            } else if (index == model.getValues().size() - 1)
                            {
                                side = Side.LEFT;
                            } else if (index < model.getIndexFrom())
                            {
                                side = Side.LEFT;
                            } else
                            {
                                side = Side.RIGHT;
                            }
                        } else
                        {
                            side = Side.RIGHT;
                        }
                    }
                }
            }
            return side;
        }
    }
}
