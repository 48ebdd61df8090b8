/*
 * Lets subclasses draw in local coordinates: renderInBounds saves the canvas, clips and shifts it
 * to the bounds, calls render with their size, then restores it.
 */
package com.mivetix.android.charts.renderable;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class Renderer {
	protected abstract void render(Canvas canvas, int width, int height);

	public final void renderInBounds(Canvas canvas, Rect bounds) {
		int saveCount = canvas.save();
		canvas.clipRect(bounds);
		canvas.translate(bounds.left, bounds.top);
		render(canvas, bounds.width(), bounds.height());
		canvas.restoreToCount(saveCount);
	}

}
