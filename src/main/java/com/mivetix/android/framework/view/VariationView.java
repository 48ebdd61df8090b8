/*
 * Shows a quote's or asset's change as either an absolute value or a percentage, with the
 * background tinted by that change's color. setQuote and setAsset store both strings and a
 * resolved color, then updateView picks which string to show from the display mode kept in
 * Preferences. A click flips that shared mode and sends a local broadcast. Every attached instance
 * registers for that broadcast between onAttachedToWindow and onDetachedFromWindow, so all of them
 * re-render in the same mode.
 */
package com.mivetix.android.framework.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.framework.model.quote.Quote;

/**
 * The widget responsible for the display of the quote variation : in absolute value or
 * percent value.
 */
public class VariationView extends LinearLayout implements View.OnClickListener
{
    /**
     * Local broadcast action sent after a click changes the display mode, so every attached
     * VariationView redraws.
     */
    public static final String ACTION_DISPLAY_CHANGED = "variation_view:display_changed";

    /**
     * Null when init got a null context and inflated no layout. In that case getCurrentValue
     * returns "" and updateView does nothing.
     */
    @Nullable
    private TextView valueView;
    private String valueAbsolute;
    private String valuePercent;
    private int variationColor;

    public VariationView(Context context) {
        super(context);
        init(context);
    }

    public VariationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VariationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @return the current displayed value
     */
    public CharSequence getCurrentValue() {

        return valueView != null ? valueView.getText() : "";

    }

    /**
     * @return the color used for the background
     */
    public int getVariationColor() {

        return variationColor;

    }

    @Override
    public void onClick(View v) {

        switchMode();
        // The broadcast goes to every registered VariationView, this one included. This view
        // redraws again directly so it updates at once and does not wait for its receiver.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_DISPLAY_CHANGED));
        updateView();
    }

    public void setAsset(Asset asset) {

        if(asset == null) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            valueAbsolute = asset.getGain();
            valuePercent = asset.getGainPercent();

            int resVariationColor;
            int variation = asset.getGainVariation();
            if(variation<0) {
                resVariationColor = R.color.sq_red;
            }
            else if(variation==0) {
                resVariationColor = R.color.sq_gray;
            }
            else {
                resVariationColor = R.color.sq_green;
            }

            // In this method every branch assigns a color resource, so the guard mirrors the one
            // in setQuote. A non-positive id leaves the previous color in place.
            if (resVariationColor > 0) {

                variationColor = ContextCompat.getColor(getContext(), resVariationColor);

            }

            updateView();
        }

    }

    /**
     * To be called whenever a new quote is considered
     *
     * @param quote the quote to consider
     */
    public void setQuote(Quote quote) {

        if(quote == null) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            valueAbsolute = quote.getLastChange();
            valuePercent = quote.getReadableLastChangePercent();

            // When this returns a non-positive id, the color from an earlier call is kept.
            int resVariationColor = Quote.getVariationColorRes(quote);
            if (resVariationColor > 0) {

                variationColor = ContextCompat.getColor(getContext(), resVariationColor);

            }

            updateView();
        }

    }

    /**
     * Carries no data of its own: the mode is read back from Preferences inside updateView.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateView();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so only views on screen receive mode
        // changes.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(ACTION_DISPLAY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /**
     * On the first sizing, fixes the minimum height to the measured height and requests a new layout
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 marks the first sizing. Pinning that height as the minimum keeps
        // later, shorter text from shrinking the view.
        if(oldh == 0) {
            setMinimumHeight(h);
            // Posted so the layout request runs after the current layout pass and is not issued in
            // the middle of it.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Returns the value in display
     */
    @NonNull
    static String getReadableValue(@Nullable String rawValue) {

        // Null or "" gives "-", and " +1.5 % " gives "+1.5 %". A whitespace-only value such as "
        // " is not empty, so it trims to "" rather than "-".
        return rawValue != null && !rawValue.isEmpty() ? rawValue.trim() : "-";

    }

    private void init(Context context) {

        if (context != null) {

            // Passing true attaches the inflated layout directly as children of this LinearLayout.
            LayoutInflater.from(context).inflate(R.layout.sq_quote_variation, this, true);
            valueView = (TextView) findViewById(R.id.variation_value);
            setOnClickListener(this);

        }

    }

    private void switchMode() {

        // PERCENT switches to VALUE. Any other stored value, null included, switches to PERCENT,
        // so the first click from an unset mode shows percentages.
        DisplayMode displayMode = Preferences.getInstance().getVariationDisplayMode();
        if (DisplayMode.PERCENT.equals(displayMode)) {

            displayMode = DisplayMode.VALUE;

        }
        else {

            displayMode = DisplayMode.PERCENT;

        }

        Preferences.getInstance().saveVariationDisplayMode(displayMode);

    }

    private void updateView() {

        if (valueView != null) {

            Drawable background = valueView.getBackground();
            if (background != null) {

                // SRC_ATOP tints the existing background drawable with the change color and keeps
                // its shape.
                background.setColorFilter(variationColor, PorterDuff.Mode.SRC_ATOP);

            }

            // The mode is re-read from Preferences on every update, so a click on any instance
            // changes what this one shows.
            if (DisplayMode.PERCENT.equals(Preferences.getInstance().getVariationDisplayMode())) {

                valueView.setText(getReadableValue(valuePercent));

            }
            else {

                valueView.setText(getReadableValue(valueAbsolute));

            }
        }

    }

    public enum DisplayMode {
        PERCENT,
        VALUE
    }
}
