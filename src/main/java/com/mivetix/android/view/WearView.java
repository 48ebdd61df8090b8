/*
 * FrameLayout that, on round displays, pads chosen edges so children sit inside the largest square
 * that fits the circle. The constructor reads edge flags from a styled attribute, records the
 * display size, then asks ShapeWear for the shape. A known shape is applied at once, and a
 * listener is registered so that a shape detected later also gets applied. Only round shapes
 * change padding, and the box setters take effect at the next application.
 */
package com.mivetix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mivetix.android.R;
import com.mivetix.android.utils.ShapeWear;
import com.mivetix.android.utils.ShapeWear.ScreenShape;

public class WearView extends FrameLayout {

    private boolean boxTop, boxBottom, boxLeft, boxRight;
    private Size screenSize;

    public void setBoxTop(boolean boxTop) {
        this.boxTop = boxTop;
    }

    public void setBoxBottom(boolean boxBottom) {
        this.boxBottom = boxBottom;
    }

    public void setBoxLeft(boolean boxLeft) {
        this.boxLeft = boxLeft;
    }

    public void setBoxRight(boolean boxRight) {
        this.boxRight = boxRight;
    }


    @SuppressWarnings("UnusedDeclaration")
    public WearView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public WearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public WearView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);


        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WearView, 0, 0);

        try {
            // The flags are a bitmask read from index 0: 1 top, 2 bottom, 4 left, 8 right; for
            // example, 5 boxes the top and left edges.
            int boxFlags = a.getInt(0, 0);
            boxTop = (boxFlags & 0x1) != 0;
            boxBottom = (boxFlags & 0x2) != 0;
            boxLeft = (boxFlags & 0x4) != 0;
            boxRight = (boxFlags & 0x8) != 0;
        } finally {
            a.recycle();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection ConstantConditions
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // setScreenShape computes the inset from this width, so it must be stored before the shape
        // is applied.
        this.screenSize = new Size(size.x, size.y);


        ScreenShape screenShape = ShapeWear.getShape();

        switch (screenShape) {
            case MOTO_ROUND:
            case ROUND:
            case RECTANGLE:
                // There is no break here, so known shapes also fall through and register the
                // listener.
                setScreenShape(screenShape);

            case UNDETECTED:
                ShapeWear.setOnShapeChangeListener(new ShapeWear.OnShapeChangeListener() {
                    @Override
                    public void shapeDetected(ScreenShape screenShape) {
                        setScreenShape(screenShape);
                    }
                });
                break;

        }

    }


    private void setScreenShape(ScreenShape screenShape) {

        switch (screenShape) {

            case MOTO_ROUND:
            case ROUND:
                // Inset of the largest square that fits inside the round screen
                double d = ((screenSize.getWidth() * (1.0 - ((Math.sqrt(2.0)) / 2.0))) / 2.0);
                // Boxed edges are replaced rather than added to and unboxed edges keep their
                // current padding, so applying the shape again does not compound the inset.
                int leftPadding = boxLeft ? (int) d : getPaddingLeft();
                int topPadding = boxTop ? (int) d : getPaddingTop();
                int rightPadding = boxRight ? (int) d : getPaddingRight();
                int bottomPadding = boxBottom ? (int) d : getPaddingBottom();
                setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                break;

        }

    }

}
