package com.mivetix.android.framework.charts.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.charts.model.chart.ChartType;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.helper.Preferences;

/**
 * User charts preferences manager.
 */
public final class ChartsPreferences extends Preferences {
    /**
     * The preferences fields. Their names are used as keys.
     */
    private enum Field {
        /**
         * Each constant's name is the SharedPreferences key, so renaming a constant loses the
         * value already saved under the old name.
         */
        CHART_TYPE,
        CHART_PERIOD,
        CHART_FULLDAY
    }

    /** Singleton instance. */
    @NonNull
    private static final ChartsPreferences INSTANCE = new ChartsPreferences();

    /**
     * Get singleton instance.
     *
     * @return Singleton instance.
     */
    @NonNull
    public static ChartsPreferences getInstance() {
        return INSTANCE;
    }

    /** Prohibit external instantiation. */
    private ChartsPreferences() {}

    /**
     * Get logged user default preferred chart type.
     *
     * @return Default preferred chart type.
     */
    @NonNull
    public ChartType getChartType() {
        ChartType defaultType = ChartType.LINECHART;
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        // When no SharedPreferences are available, every getter returns its default and every save
        // does nothing.
        if (preferences != null) {
            String chartType = preferences.getString(Field.CHART_TYPE.name(), null);
            if (!TextUtils.isEmpty(chartType)) {
                try {
                    // The stored string is the ChartType constant name written by saveChartType.
                    // Renaming a constant makes older saved values fall back to LINECHART.
                    defaultType = ChartType.valueOf(chartType);
                } catch (IllegalArgumentException ignored) {
                    // Invalid saved value, fall back to the default value.
                }
            }
        }
        return defaultType;
    }

    /**
     * Get logged user default preferred period.
     *
     * @return Default preferred period ({@link Period#INTRADAY} if never saved or unknown).
     */
    @NonNull
    public Period getDefaultPeriod() {
        Period defaultPeriod = Period.INTRADAY;
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            String periodId = preferences.getString(Field.CHART_PERIOD.name(), null);
            if (!TextUtils.isEmpty(periodId)) {
                // An id Period does not recognise returns null, and INTRADAY is kept.
                Period period = Period.getPeriodFromId(periodId);
                if (period == null) {
                    period = defaultPeriod;
                }
                defaultPeriod = period;
            }
        }
        return defaultPeriod;
    }

    /**
     * @return TRUE if we are in fullday, FALSE if we are in intraday.
     */
    public boolean isFullday() {
        boolean defaultValue = false;
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            defaultValue = preferences.getBoolean(Field.CHART_FULLDAY.name(), false);
        }
        return defaultValue;
    }

    /**
     * Save chart type with the {@link Field#CHART_TYPE} key into the shared preferences.
     *
     * @param chartType The chart type to save.
     */
    public void saveChartType(@Nullable ChartType chartType) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (chartType == null) {
                editor.remove(Field.CHART_TYPE.name());
            } else {
                editor.putString(Field.CHART_TYPE.name(), chartType.name());
            }
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so an immediate read already sees the change.
            editor.apply();
        }
    }

    /**
     * Save period with the {@link Field#CHART_PERIOD} key into the shared preferences.
     *
     * @param period The period to save.
     */
    public void saveDefaultPeriod(@Nullable Period period) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (period == null) {
                editor.remove(Field.CHART_PERIOD.name());
            } else {
                editor.putString(Field.CHART_PERIOD.name(), period.getId());
            }
            editor.apply();
        }
    }

    /**
     * Save isFullday with the {@link Field#CHART_FULLDAY} key into the shared preferences.
     *
     * @param fullday The flag to save.
     */
    public void saveFullday(boolean fullday) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Removing the key instead of storing false gives the same result, because isFullday
            // reads a missing key as false.
            if (fullday) {
                editor.putBoolean(Field.CHART_FULLDAY.name(), true);
            } else {
                editor.remove(Field.CHART_FULLDAY.name());
            }
            editor.apply();
        }
    }
}
