/*
 * Collects frequency and period settings for a historical chart request and turns them into a
 * Retrofit call to ChartsServices.getHistoData. The last-date, last-close and volume-multiplier
 * arguments are fixed at null. Both withFrequency and withPeriod must run before build, because
 * build calls toParameter on both unit types.
 */
package com.mivetix.android.framework.charts.config.server;

import androidx.annotation.Nullable;

import com.mivetix.android.framework.charts.model.time.Frequency;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.chartsV2.chart.data.api.ChartsServices;
import com.mivetix.android.framework.network.Services;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class HistoChartCallBuilder {

    private final String key;
    private final Long lastDate = null;
    private final Float lastClose = null;
    private final Integer lastVolumeMultiplier = null;
    @Nullable
    private Integer frequencyValue;
    private Frequency.FrequencyType frequencyType;
    private int periodValue;
    private Period.PeriodType periodType;

    HistoChartCallBuilder(String key) {
        this.key = key;
    }

    /**
     * quantity may be null and is passed to the service as is; unit must be non-null by the time
     * build runs.
     */
    public HistoChartCallBuilder withFrequency(@Nullable final Integer quantity,
                                               final Frequency.FrequencyType unit) {
        this.frequencyValue = quantity;
        this.frequencyType = unit;
        return this;
    }

    public HistoChartCallBuilder withPeriod(final int quantity, final Period.PeriodType unit) {
        this.periodValue = quantity;
        this.periodType = unit;
        return this;
    }

    @SuppressWarnings("unused") // It's a builder class, not all fields need to be used
    public Call<ResponseBody> build() {
        // If either unit was never set, toParameter throws a NullPointerException here;
        // periodValue stays 0 when withPeriod was not called.
        return Services.ws(ChartsServices.class)
                .getHistoData(key, lastDate, lastClose, lastVolumeMultiplier, frequencyValue,
                        frequencyType.toParameter(), periodValue, periodType.toParameter());
    }
}
