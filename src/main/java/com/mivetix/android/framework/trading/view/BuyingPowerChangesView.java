/*
 * Draws a legend and two proportional bars from a TradeConfirmationBuyingPowerChanges.
 * setBuyingPowerChanges first builds the legend, which also sums positive and negative values and
 * sets totalMax, then builds the bars, whose segment weights are values divided by totalMax, then
 * places the after-trade text once layout has run. Negative changes go into the bottom bar behind
 * an uncolored spacer, while the initial buying power and non-negative changes go into the top
 * bar. Colors come from a per-Id map filled in init, with a sign-based fallback for items that
 * have no Id.
 */
package com.mivetix.android.framework.trading.view;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.trading.R;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmationBuyingPowerChange;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmationBuyingPowerChange.Id;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmationBuyingPowerChanges;

import java.util.EnumMap;
import java.util.Map;

/**
 * {@link BuyingPowerChangesView} is responsible to draw the bottom bar, the top bar and its legend :
 * Bar color and legend color is called from the enum {@link com.mivetix.android.framework.trading.model.confirmation.TradeConfirmationBuyingPowerChange.Id TradeConfirmationBuyingPowerChange.Id} :
 * * BUYING_POWER
 * * FEES
 * * MARGIN
 * * TRADE_AMOUNT
 * <p/>
 * In general, the top bar represents all positive values and the bottom bar represents all negatives values.
 */
public class BuyingPowerChangesView extends LinearLayout {

    /** Represents all negatives values. */
    @Nullable
    private LinearLayout barBottom;
    /** Represents all positive values. */
    @Nullable
    private LinearLayout barTop;
    /**
     * Filled once in init with one resource color per Id; getColor unboxes lookups from it, so it
     * depends on all four Ids being stored.
     */
    @NonNull
    private final Map<Id, Integer> colors = new EnumMap<>(Id.class);
    /**
     * Data last passed to setBuyingPowerChanges; every add method reads it and does nothing while
     * it is null.
     */
    @Nullable
    private TradeConfirmationBuyingPowerChanges buyingPowerChanges;
    /**
     * Set in init and used both to inflate this view's own layout and to inflate each legend row.
     */
    @Nullable
    private LayoutInflater layoutInflater;
    /** Buying power after the trade, shown below the bars. */
    @Nullable
    private TextView finalBuyingPower;
    /** All legend data. */
    @Nullable
    private LinearLayout legendContainer;
    /** Legend reference to the biggest sum. */
    private double totalMax;
    /** Contains the sum of all negatives values. */
    private double totalNegative;
    /** Contains the sum of all positive values. */
    private double totalPositive;

    /**
     * All three constructors end in init, so child views and colors are ready before any data is
     * set.
     */
    public BuyingPowerChangesView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public BuyingPowerChangesView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuyingPowerChangesView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Draw proportionally each item requested from a {@link TradeConfirmationBuyingPowerChanges}.
     *
     * @param buyingPowerChanges
     *            See the object {@link TradeConfirmationBuyingPowerChanges} for more information.
     */
    public void setBuyingPowerChanges(@Nullable final TradeConfirmationBuyingPowerChanges buyingPowerChanges) {
        // Passing null leaves the previous legend and bars on screen, since each step below checks
        // for null before clearing anything.
        this.buyingPowerChanges = buyingPowerChanges;
        // Order matters: addLegend resets and computes totalNegative, totalPositive and totalMax,
        // which addTradeBar then divides by; running the bar step first would size segments from
        // the previous data.
        addLegend();
        addTradeBar();
        addFinalBuyingPower();
    }

    /**
     * Adds an item at the start of the bottom bar. A null item takes the remaining space.
     */
    private void addBarBottomItem(@Nullable final TradeConfirmationBuyingPowerChange buyingPowerChange) {

        if (barBottom != null) {

            final View barView = new View(getContext());
            // The null spacer gets no background, which leaves the free part of the bottom bar
            // uncolored.
            if (buyingPowerChange != null) {
                barView.setBackgroundColor(getColor(buyingPowerChange.getId(), buyingPowerChange.getValue()));
            }

            final float barWeight;
            if (buyingPowerChange != null) {
                // Negative values are stored below zero, so the absolute value gives a positive
                // weight: -5000 with totalMax 8000 gives 0.625.
                barWeight = (float) (Math.abs(buyingPowerChange.getValue()) / totalMax);
            } else {
                // The spacer takes what is left of totalMax after all negatives: with
                // totalPositive 8000 and totalNegative 5010 it gets (8000 - 5010) / 8000 =
                // 0.37375, and it gets 0 when negatives are the larger total.
                barWeight = (float) (Math.abs(totalMax - totalNegative) / totalMax);
            }
            // Each item is inserted at index 0, so the bottom bar ends up in reverse call order
            // with the spacer, added last, in first place: trade -5000, then fees -10, then spacer
            // gives [spacer, fees, trade].
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, barWeight);

            //Inversed for bottom
            barBottom.addView(barView, 0, layoutParams);
        }
    }

    /**
     * Adds an item to the top bar.
     */
    private void addBarTopItem(@Nullable final TradeConfirmationBuyingPowerChange buyingPowerChange) {

        if (buyingPowerChange != null && barTop != null) {
            final View barView = new View(getContext());
            barView.setBackgroundColor(getColor(buyingPowerChange.getId(), buyingPowerChange.getValue()));

            // Changes reach this method from addTradeBar only when non-negative, so no absolute
            // value is taken; the initial buying power also arrives here whatever its sign.
            final float barWeight = (float) (buyingPowerChange.getValue() / totalMax);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, barWeight);
            barTop.addView(barView, layoutParams);
        }
    }

    /**
     * Shows the buying power after the trade, aligned with the free space of the bottom bar.
     */
    private void addFinalBuyingPower() {

        if (buyingPowerChanges != null && finalBuyingPower != null) {
            final TradeConfirmationBuyingPowerChange buyingPowerChange = buyingPowerChanges.getAfterTradeBuyingPower();
            if (buyingPowerChange != null) {
                final String finalBuyingPowerValue = buyingPowerChange.getFormattedValue();
                finalBuyingPower.setText(finalBuyingPowerValue);

                // Posted so it runs after the next layout pass; the newly added spacer reports a
                // width of 0 until it has been laid out.
                post(new Runnable() {
                    @Override
                    public void run() {
                        final LinearLayout.LayoutParams finalBuyingPowerLayoutParams = (LinearLayout.LayoutParams) finalBuyingPower.getLayoutParams();

                        if (finalBuyingPowerLayoutParams != null) {

                            // Child 0 of the bottom bar is the spacer, so this is the width of the
                            // uncolored part.
                            final int width = getBottomBarSpaceWidth();
                            if (width == 0) {
                                finalBuyingPowerLayoutParams.leftMargin = 0;
                            } else {
                                final float textWidth = finalBuyingPower.getPaint().measureText(finalBuyingPowerValue);
                                // Right-aligns the text with the end of the spacer, where the
                                // negative segments begin: a spacer of 300 px and text of 120 px
                                // give a left margin of 180.
                                finalBuyingPowerLayoutParams.leftMargin = (int) (width - textWidth);

                                // When the text is wider than the spacer, the negative margin is
                                // replaced by the spacer width so the text starts at that boundary
                                // instead: spacer 100, text 120 gives 100.
                                if (finalBuyingPowerLayoutParams.leftMargin < 0) {
                                    finalBuyingPowerLayoutParams.leftMargin = width;
                                }
                            }

                            // The changed margin takes effect only after a new layout is
                            // requested.
                            finalBuyingPower.requestLayout();
                        }
                    }
                });

            }
        }
    }

    private void addLegend() {

        if (buyingPowerChanges != null && legendContainer != null) {
            // Rows and totals are reset together so that repeated calls don't accumulate.
            legendContainer.removeAllViews();
            totalNegative = 0;
            totalPositive = 0;

            // Only the initial value and the changes feed the totals; the after-trade row added by
            // addResult does not.
            addLegendItem(buyingPowerChanges.getInitialBuyingPower());

            for (final TradeConfirmationBuyingPowerChange buyingPowerChange : buyingPowerChanges.getChanges()) {
                addLegendItem(buyingPowerChange);
            }

            addResult(buyingPowerChanges.getAfterTradeBuyingPower());
            // The larger side scales both bars: positives 8000 and negatives 5010 give totalMax
            // 8000, so the top bar's weights sum to 1.
            totalMax = Math.max(totalNegative, totalPositive);
        }
    }

    private void addLegendItem(@Nullable final TradeConfirmationBuyingPowerChange buyingPowerChange) {

        if (buyingPowerChange != null && legendContainer != null && layoutInflater != null) {

            final double buyingPowerValue = buyingPowerChange.getValue();
            // Zero counts as positive, the same split addTradeBar uses, so the totals match the
            // bars they size.
            if (buyingPowerValue < 0) {
                totalNegative += Math.abs(buyingPowerValue);
            } else {
                totalPositive += buyingPowerValue;
            }

            final View buyingPowerChangeView = layoutInflater.inflate(R.layout.sq_view_buying_power_change, legendContainer, false);
            if (buyingPowerChangeView != null) {
                final View buyingPowerLegendColor = buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_color);
                final TextView buyingPowerLegendLabel = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_label);
                final TextView buyingPowerLegendSign = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_sign);
                final TextView buyingPowerLegendValue = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_value);

                if (buyingPowerLegendColor != null) {
                    buyingPowerLegendColor.setBackgroundColor(getColor(buyingPowerChange.getId(), buyingPowerValue));
                }

                if (buyingPowerLegendLabel != null) {
                    String label = buyingPowerChange.getLabel();
                    // An empty label falls back to a generic buying-power string resource.
                    if (TextUtils.isEmpty(label)) {
                        final Resources resources = getResources();
                        if (resources != null) {
                            label = resources.getString(R.string.sq_buying_power);
                        }
                    }
                    buyingPowerLegendLabel.setText(label);
                }

                if (buyingPowerLegendSign != null) {
                    if (buyingPowerValue < 0) {
                        buyingPowerLegendSign.setText("\u2013");
                    } else {
                        buyingPowerLegendSign.setText("+");
                    }
                }

                if (buyingPowerLegendValue != null) {
                    buyingPowerLegendValue.setText(buyingPowerChange.getFormattedValue());
                }

                legendContainer.addView(buyingPowerChangeView);
            }
        }
    }

    /**
     * Builds the after-trade row from the same row layout; swatch and sign are made INVISIBLE
     * rather than GONE so they keep their space and the label and value line up with the rows
     * above.
     */
    private void addResult(@Nullable final TradeConfirmationBuyingPowerChange buyingPowerChange) {

        if (buyingPowerChange != null && legendContainer != null && layoutInflater != null) {

            final View buyingPowerChangeView = layoutInflater.inflate(R.layout.sq_view_buying_power_change, legendContainer, false);
            if (buyingPowerChangeView != null) {
                final Resources resources = getResources();
                final View buyingPowerLegendColor = buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_color);
                final TextView buyingPowerLegendLabel = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_label);
                final TextView buyingPowerLegendSign = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_sign);
                final TextView buyingPowerLegendValue = (TextView) buyingPowerChangeView.findViewById(R.id.sq_trade_bar_legend_value);

                if (buyingPowerLegendColor != null) {
                    buyingPowerLegendColor.setVisibility(INVISIBLE);
                }

                if (buyingPowerLegendLabel != null) {
                    String label = buyingPowerChange.getLabel();
                    // An empty label falls back to a final-buying-power string resource.
                    if (TextUtils.isEmpty(label) && resources != null) {
                        label = resources.getString(R.string.sq_buying_power_final);
                    }
                    buyingPowerLegendLabel.setText(label);
                }

                if (buyingPowerLegendSign != null) {
                    buyingPowerLegendSign.setVisibility(INVISIBLE);
                }

                if (buyingPowerLegendValue != null) {
                    buyingPowerLegendValue.setText(buyingPowerChange.getFormattedValue());
                }

                legendContainer.addView(buyingPowerChangeView);
            }
        }
    }

    private void addTradeBar() {

        if (buyingPowerChanges != null) {
            if (barTop != null) {
                barTop.removeAllViews();
            }
            if (barBottom != null) {
                barBottom.removeAllViews();
            }
            // The initial buying power always goes into the top bar, whatever its sign.
            addBarTopItem(buyingPowerChanges.getInitialBuyingPower());

            for (final TradeConfirmationBuyingPowerChange buyingPowerChange : buyingPowerChanges.getChanges()) {

                // Uses the same below-zero split as the legend totals.
                if (buyingPowerChange.getValue() < 0) {
                    addBarBottomItem(buyingPowerChange);
                } else {
                    addBarTopItem(buyingPowerChange);
                }
            }

            // Added last so that, inserted at index 0, the spacer sits first in the bottom bar,
            // where getBottomBarSpaceWidth looks for it.
            addBarBottomItem(null);
        }
    }

    /**
     * Returns 0 when the bar is missing, empty or not yet laid out; addFinalBuyingPower then uses
     * a zero margin.
     */
    private int getBottomBarSpaceWidth() {
        int width = 0;

        if (barBottom != null) {
            final View spaceView = barBottom.getChildAt(0);
            if (spaceView != null) {
                width = spaceView.getWidth();
            }
        }

        return width;
    }

    /**
     * Items without an Id are colored by sign: negatives get the fees color, all others the buying
     * power color.
     */
    private int getColor(@Nullable final Id id, final double value) {
        int color;

        if (id != null) {
            color = colors.get(id);
        } else {
            if (value < 0) {
                color = colors.get(Id.FEES);
            } else {
                color = colors.get(Id.BUYING_POWER);
            }
        }

        return color;
    }

    private void init(@Nullable final Context context) {

        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
            // Inflates the composite layout with this view as its root, then finds the children by
            // id; each add method checks these fields for null before using them.
            layoutInflater.inflate(R.layout.sq_view_buying_power_changes, this, true);
            barBottom = (LinearLayout) findViewById(R.id.sq_trade_bar_bottom);
            barTop = (LinearLayout) findViewById(R.id.sq_trade_bar_top);
            finalBuyingPower = (TextView) findViewById(R.id.sq_trade_bar_final_buying_power);
            legendContainer = (LinearLayout) findViewById(R.id.sq_buying_power_changes_container);

            colors.put(Id.BUYING_POWER, ContextCompat.getColor(context, R.color.sq_trade_bar_buying_power));
            colors.put(Id.FEES, ContextCompat.getColor(context, R.color.sq_trade_bar_fees));
            colors.put(Id.MARGIN, ContextCompat.getColor(context, R.color.sq_trade_bar_margin));
            colors.put(Id.TRADE_AMOUNT, ContextCompat.getColor(context, R.color.sq_trade_bar_trade_amount));
        }
    }

}
