/*
 * Formats chart axis volume values as whole numbers, shortening exact multiples of a billion,
 * million or thousand with a B, M or K suffix.
 */
package com.mivetix.android.framework.charts.data.formatter;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.NumberFormat;

public class VolumeFormatter implements IAxisValueFormatter {

    @NonNull
    private static final ThreadLocal<NumberFormat> formatter = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(0);
            numberFormat.setMaximumFractionDigits(0);
            return numberFormat;
        }
    };

    @Override
    @NonNull
    public String getFormattedValue(final float value, final AxisBase axis) {
        NumberFormat numberFormat = formatter.get();
        double newValue;
        // Zero skips the suffix checks, since 0 is a multiple of every divisor and would otherwise
        // print as "0 B".
        if (value != 0.0) {
            // The largest divisor is tested first, so 2,000,000 becomes "2 M" rather than "2000
            // K"; 1,500 is no multiple of 1,000 and prints unshortened.
            if (value % 1E09F == 0.0F) {
                newValue = value / 1E09;
                return numberFormat.format(newValue) + " B";
            } else if (value % 1E06F == 0.0F) {
                newValue = value / 1E06;
                return numberFormat.format(newValue) + " M";
            } else if (value % 1000.0F == 0.0F) {
                newValue = value / 1000.0;
                return numberFormat.format(newValue) + " K";
            }
        }

        return numberFormat.format(value);
    }
}
