/*
 * Draws a squarified tree map of entries and reports taps on its tiles. setEntries sorts the
 * entries biggest first, and both it and onSizeChanged rerun the layout, which fills tiles with
 * one rectangle per entry in that sorted order, so tiles.get(i) belongs to entries.get(i). onDraw
 * and onTouchEvent walk the two lists side by side. Until the view has a width and height, tiles
 * stays empty and nothing is drawn or hit.
 */
package com.mivetix.android.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A heat map: one tile per entry, its area following the size dimension (absolute value) and its
 * colour the sign and strength of the colour dimension (green up, red down, grey flat), with the
 * entry's label in the middle. Tiles are laid out as a squarified tree map, biggest first.
 */
public class HeatMapView extends View {

    /** One tile of the heat map. */
    public interface HeatMapEntry {
        double getColorDimensionValue();

        double getSizeDimensionValue();

        CharSequence getHeatMapLabel();
    }

    public interface OnHeatMapEntryClickListener {
        void onHeatMapClickListener(HeatMapEntry entry);
    }

    /** Changes of this size or more (in percent) get the strongest colour. */
    private static final double FULL_COLOR_VALUE = 3.0;
    /** Tiles of a zero change still get a little area. */
    private static final double MIN_SIZE = 0.1;
    private static final int POSITIVE = Color.rgb(0x2E, 0x9E, 0x5B);
    private static final int NEGATIVE = Color.rgb(0xD6, 0x3C, 0x3C);
    private static final int NEUTRAL = Color.rgb(0x9E, 0x9E, 0x9E);

    /**
     * Kept sorted by clamped size, largest first; squarify places tiles in this order, so the
     * biggest are laid out while the free area is still whole.
     */
    private final List<HeatMapEntry> entries = new ArrayList<>();
    /**
     * Index-aligned with entries; empty while the view has no size or there are no entries.
     */
    private final List<RectF> tiles = new ArrayList<>();
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private OnHeatMapEntryClickListener listener;

    public HeatMapView(Context context) {
        this(context, null);
    }

    public HeatMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // A 2 dp border and 12 sp label text, converted to pixels by the display density and the
        // font scale.
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnEntryClickListener(OnHeatMapEntryClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the entries; the biggest are placed first. */
    public void setEntries(List<? extends HeatMapEntry> newEntries) {
        entries.clear();
        if (newEntries != null) entries.addAll(newEntries);
        // Descending by clamped absolute size, so an entry of -5 sorts ahead of one of +2.
        Collections.sort(entries, (a, b) -> Double.compare(sizeOf(b), sizeOf(a)));
        layoutTiles();
        invalidate();
    }

    private static double sizeOf(HeatMapEntry entry) {
        // Clamped to MIN_SIZE: 0 and -0.05 both give 0.1, and -2.5 gives 2.5.
        return Math.max(MIN_SIZE, Math.abs(entry.getSizeDimensionValue()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pixel areas depend on the width and height, so every resize recomputes the tiles;
        // entries set before the first layout get their tiles here.
        layoutTiles();
    }

    private void layoutTiles() {
        tiles.clear();
        float width = getWidth();
        float height = getHeight();
        if (entries.isEmpty() || width <= 0 || height <= 0) return;
        double total = 0;
        for (HeatMapEntry entry : entries) total += sizeOf(entry);
        double[] areas = new double[entries.size()];
        // Scales each size so the areas fill the view exactly: sizes 3 and 1 on a 400×100 view
        // give 30000 and 10000.
        for (int i = 0; i < areas.length; i++) areas[i] = sizeOf(entries.get(i)) / total * width * height;
        squarify(areas, 0, new RectF(0, 0, width, height));
    }

    /** Lays out areas[start..] in free, one row along the shorter side at a time. */
    private void squarify(double[] areas, int start, RectF free) {
        // Greedily grows a row while adding the next area does not worsen its worst aspect ratio,
        // places it, then shrinks free. With 30000 and 10000 in 400×100, the first area alone
        // scores 3 and adding the second scores 16, so the row stops at one tile 300 wide; the
        // remaining 100×100 holds the second tile.
        while (start < areas.length) {
            float shortSide = Math.min(free.width(), free.height());
            int end = start + 1;
            double rowArea = areas[start];
            double worst = worstRatio(areas, start, end, rowArea, shortSide);
            while (end < areas.length) {
                double nextArea = rowArea + areas[end];
                double nextWorst = worstRatio(areas, start, end + 1, nextArea, shortSide);
                if (nextWorst > worst) break;
                worst = nextWorst;
                rowArea = nextArea;
                end++;
            }
            // When free is wider than tall, the row becomes a vertical strip at its left edge with
            // tiles stacked top to bottom; otherwise it is a horizontal strip along the top.
            boolean horizontal = free.width() >= free.height();
            // The row's area spread over the short side gives the strip's thickness; each tile's
            // length along the strip is its own area divided by that thickness.
            float thickness = (float) (rowArea / shortSide);
            float offset = 0f;
            for (int i = start; i < end; i++) {
                float length = (float) (areas[i] / thickness);
                if (horizontal) {
                    tiles.add(new RectF(free.left, free.top + offset, free.left + thickness, free.top + offset + length));
                } else {
                    tiles.add(new RectF(free.left + offset, free.top, free.left + offset + length, free.top + thickness));
                }
                offset += length;
            }
            // The placed strip is cut off free, and later rows fill only what is left.
            if (horizontal) free.left += thickness;
            else free.top += thickness;
            start = end;
        }
    }

    /**
     * Largest aspect ratio among the row's tiles when they are laid along side; only the biggest
     * and the smallest area can produce it.
     */
    private static double worstRatio(double[] areas, int start, int end, double rowArea, float side) {
        double max = 0;
        double min = Double.MAX_VALUE;
        for (int i = start; i < end; i++) {
            max = Math.max(max, areas[i]);
            min = Math.min(min, areas[i]);
        }
        double sideSquared = (double) side * side;
        double rowSquared = rowArea * rowArea;
        return Math.max(sideSquared * max / rowSquared, rowSquared / (sideSquared * min));
    }

    private static int colorOf(double value) {
        if (value == 0 || Double.isNaN(value)) return NEUTRAL;
        // The blend ratio from grey starts at 0.35 for any nonzero change and reaches 1.0 at
        // FULL_COLOR_VALUE; 1.5 gives strength 0.5 and ratio 0.675.
        float strength = (float) Math.min(1.0, Math.abs(value) / FULL_COLOR_VALUE);
        int target = value > 0 ? POSITIVE : NEGATIVE;
        return blend(NEUTRAL, target, 0.35f + 0.65f * strength);
    }

    /**
     * Linear interpolation per channel, truncated to int; ratio 0 gives from and ratio 1 gives to.
     */
    private static int blend(int from, int to, float ratio) {
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounded by both lists because tiles is empty after entries are set but before the view
        // has a size.
        for (int i = 0; i < tiles.size() && i < entries.size(); i++) {
            RectF tile = tiles.get(i);
            HeatMapEntry entry = entries.get(i);
            tilePaint.setColor(colorOf(entry.getColorDimensionValue()));
            canvas.drawRect(tile, tilePaint);
            canvas.drawRect(tile, borderPaint);
            CharSequence label = entry.getHeatMapLabel();
            // Leaves 4 px on each side, matching the 4 px shift in the translate below.
            int textWidth = (int) tile.width() - 8;
            if (label == null || textWidth <= 0) continue;
            StaticLayout layout = StaticLayout.Builder.obtain(label, 0, label.length(), labelPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            // A label taller than its tile is left out rather than clipped.
            if (layout.getHeight() > tile.height()) continue;
            canvas.save();
            // Centres the label vertically; ALIGN_CENTER within textWidth centres it horizontally.
            canvas.translate(tile.left + 4, tile.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what makes the matching up event arrive here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The first tile containing the lift point wins; performClick runs even when no
            // listener is set, so click and accessibility handling still happen.
            for (int i = 0; i < tiles.size() && i < entries.size(); i++) {
                if (tiles.get(i).contains(event.getX(), event.getY())) {
                    if (listener != null) listener.onHeatMapClickListener(entries.get(i));
                    performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
