/*
 * Entry point for chart request builders: withSecurity stores the key, and each chart-type method
 * hands that key to an intraday or historical builder. withSecurity must therefore run first, or
 * the key passed on is null.
 */
package com.mivetix.android.framework.charts.config.server;

import androidx.annotation.NonNull;

public final class ChartCallBuilder {

    private String key;

    private ChartCallBuilder() {
    }

    public static ChartCallBuilder create() {
        return new ChartCallBuilder();
    }

    public ChartCallBuilder withSecurity(@NonNull final String key) {
        this.key = key;
        return this;
    }

    public IntradayChartCallBuilder intradayCandlestickChart() {
        // Candlestick intraday requests preset a pixel width of 200; the line variant leaves it
        // unset, so its caller must set the width before build.
        return new IntradayChartCallBuilder(key).withPixelWidth(200);
    }

    public IntradayChartCallBuilder intradayLineChart() {
        return new IntradayChartCallBuilder(key);
    }

    public HistoChartCallBuilder histoCandlestickChart() {
        return new HistoChartCallBuilder(key);
    }
}
