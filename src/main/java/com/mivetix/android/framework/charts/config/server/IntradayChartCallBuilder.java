/*
 * Collects the settings for an intraday chart request and builds a Retrofit call to
 * ChartsServices.getIntradayData, with detail duration fixed at 60 and detail time at null.
 */
package com.mivetix.android.framework.charts.config.server;

import com.mivetix.android.framework.chartsV2.chart.data.api.ChartsServices;
import com.mivetix.android.framework.network.Services;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class IntradayChartCallBuilder {

    private final String key;
    private final int detailDuration = 60;
    private final Integer detailTime = null;
    /**
     * -1 marks days and pixelWidth as not yet set; build rejects the builder while either one is
     * still -1.
     */
    private int days = -1;
    private int pixelWidth = -1;
    /**
     * Stays null unless withFrequency is called, and is then sent as null.
     */
    private Integer frequency;

    IntradayChartCallBuilder(String key) {
        this.key = key;
    }

    /**
     * No check is made here; passing -1 leaves the builder unbuildable.
     */
    public IntradayChartCallBuilder withDays(int days) {
        this.days = days;
        return this;
    }

    public IntradayChartCallBuilder withFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public IntradayChartCallBuilder withPixelWidth(int pixelWidth) {
        // Negative widths are refused, so -1 can only mean the width was never set.
        if (pixelWidth < 0) {
            throw new IllegalArgumentException();
        }

        this.pixelWidth = pixelWidth;
        return this;
    }

    @SuppressWarnings("unused") // It's a builder class, not all fields need to be used
    public Call<ResponseBody> build() {
        if (days == -1 || pixelWidth == -1) {
            throw new IllegalStateException("Missing days (" + days + ") or pixelWidth (" + pixelWidth + ") value");
        }

        return Services.ws(ChartsServices.class).getIntradayData(key, days, detailDuration, detailTime, frequency, pixelWidth);
    }
}
