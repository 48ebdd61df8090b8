/*
 * Draws a horizontal row of numbered rounded squares, 1 through range, each filled with its own
 * position color. Only the square equal to the active value is drawn at full opacity. All three
 * constructors set the horizontal orientation through init, and setRange rebuilds the row on every
 * call.
 */
package com.mivetix.android.framework.quotes.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.quotes.R;

import java.util.Arrays;

public class RiskView extends LinearLayout {

	/**
	 * Color resources indexed by position minus one; any position past the sixth falls back to
	 * white in getActiveColor.
	 */
	private static final int[] ACTIVE_COLORS = new int[]{R.color.sq_risk1, R.color.sq_risk2, R.color.sq_risk3, R.color.sq_risk4, R.color.sq_risk5, R.color.sq_risk6};

	public RiskView(Context context) {
		super(context);

		init();
	}

	public RiskView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public RiskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Removes the old children first, so repeated calls never stack squares; a range of zero or
	 * less leaves the view empty. Example: setRange(3, 5) builds squares 1 to 5, and only square 3
	 * stays opaque. If active lies outside 1..range, every square is dimmed.
	 */
	public void setRange(int active, int range) {
		Context context = getContext();
		Resources resources = getResources();
		if (context == null || resources == null) return;

		removeAllViews();

		// RoundRectShape takes eight values, an x and y radius for each of the four corners, so
		// filling them all rounds every corner equally.
		final float[] radius = new float[8];
		Arrays.fill(radius, resources.getDimension(R.dimen.sq_risk_corner_radius));
		Shape shape = new RoundRectShape(radius, null, null);
		final int size = resources.getDimensionPixelSize(R.dimen.sq_risk_size), marginLeft = resources.getDimensionPixelSize(R.dimen.sq_risk_margin_left);
		LayoutParams layoutParams = new LayoutParams(size, size);
		layoutParams.setMargins(marginLeft, 0, 0, 0);

		for (int i = 1; i <= range; ++i) {
			TextView textView = new TextView(context);
			textView.setText(String.valueOf(i));
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			if (i != active) textView.setAlpha(.2f);

			ShapeDrawable drawable = new ShapeDrawable(shape);
			// Position i uses index i - 1, so square 1 gets sq_risk1.
			drawable.getPaint().setColor(getActiveColor(i - 1));

			textView.setBackgroundDrawable(drawable);

			addView(textView, layoutParams);
		}
	}

	/**
	 * Gives white when the index is out of range or the context is null.
	 */
	private int getActiveColor(int index) {
		Context context = getContext();

		return index >= 0 && index < ACTIVE_COLORS.length && context != null
				? ContextCompat.getColor(context, ACTIVE_COLORS[index])
				: Color.WHITE;
	}

	private void init() {
		setOrientation(HORIZONTAL);
	}
}
