package com.mivetix.android.framework.charts.manager;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.framework.charts.model.indicators.Indicator;
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter;
import com.mivetix.android.framework.charts.model.realm.RealmIndicatorParameter;
import com.mivetix.android.framework.charts.model.realm.RealmPeriodParameter;
import com.mivetix.android.framework.charts.model.time.Frequency;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.charts.model.time.PeriodParameter;
import com.mivetix.android.framework.manager.DatabaseManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChartManager extends DatabaseManager {

    public static final String GLOBAL_INDICATORS_PARAMETERS_PREFIX = "GLOBAL";

    /**
     * Constructor. Be careful, this class does not manage the Realm given in the constructor. You have to clean the
     * Realm instance yourself.
     *
     * @param realm The Realm instance that will be used to create all Realm managed objects.
     */
    public ChartManager(@NonNull Realm realm) {
        super(realm);
    }

    /**
     * Retrieve a chart from id. Can be null if it's never downloaded.
     *
     * @param id The id of the chart.
     *
     * @return The chart if it was found, otherwise null.
     */
    @Nullable
    public ChartModel getChart(@Nullable String id) {
        ChartModel model;
        if (id == null) {
            model = null;
        } else {
            RealmQuery<ChartModel> query = getRealm().where(ChartModel.class).equalTo("id", id);
            model = query.findFirst();
        }
        return model;
    }

    /**
     * Save a chart from a chartModel. This transaction is async.
     *
     * @param chart The chart you want to save.
     * @param modelListener Optional listener notified on the main thread once the chart is saved.
     */
    public void saveChart(@Nullable final ChartModel chart,
                          @Nullable final ChartModelListener modelListener) {
        if (chart != null) {
            // A managed object cannot be used on the async transaction's thread, so a detached
            // copy is used. An unmanaged chart is used as is, so the trimming and point ids below
            // also change the caller's object.
            final ChartModel detachedChart = chart.isManaged() ? getDetachedObjects(chart) : chart;
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<ChartEntry> points = detachedChart.getPoints();

                    if (detachedChart.isIntradayChart()) {
                        // Always remove previous points to avoid duplicate for intraday chart
                        ChartModel existingChart = realm.where(ChartModel.class)
                                .equalTo("id", detachedChart.getId())
                                .findFirst();
                        // Clearing happens in the same transaction before the new chart is copied,
                        // so the saved list ends up holding only the downloaded points.
                        if (existingChart != null) {
                            existingChart.getPoints().clear();
                        }
                    } else if (detachedChart.isYearToDateChart()) {
                        // Ensure YearToDate charts only contain the points of the current year (no previous year points)
                        Calendar calendar = Calendar.getInstance();
                        // Year-to-date cutoff is 1 January 00:00:00 local time. Dividing by 1000
                        // gives seconds, the unit compared against point times.
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
                        trimPointsToTime(points, calendar.getTimeInMillis() / 1000);
                    }

                    if (points != null) {
                        for (ChartEntry point : points) {
                            // Identify the points by their time
                            preparePointForSaving(detachedChart.getKey(), point);
                        }
                    }

                    realm.copyToRealmOrUpdate(detachedChart);

                    if (modelListener != null) {
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener gets the detached (unmanaged) chart, so it
                                        // can be read on the main thread without this manager's
                                        // Realm.
                                        modelListener.onReady(detachedChart);
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Get the chart parameters, falling back to the global parameters when specific chart parameters are not set.
     *
     * @param chartId The global id of the chart.
     *
     * @return The parameters.
     */
    @NonNull
    public Map<Indicator, IndicatorParameter> getChartIndicatorParameters(@Nullable String chartId) {
        // Resolution is layered: built-in defaults, then global saved values, then chart-specific
        // saved values.
        Map<Indicator, IndicatorParameter> params = getGlobalIndicatorParameters();
        if (chartId != null) {
            // Chart ids share the key space with the global prefix, so a chart id equal to
            // "GLOBAL" reads and writes the global parameters.
            params = getIndicatorParameters(chartId, params);
        }
        return params;
    }

    /**
     * Get the global parameters, falling back to the default values when not set.
     *
     * @return The parameters.
     */
    @NonNull
    public Map<Indicator, IndicatorParameter> getGlobalIndicatorParameters() {
        return getIndicatorParameters(GLOBAL_INDICATORS_PARAMETERS_PREFIX, IndicatorParameter.getDefaults());
    }

    /**
     * Create the parameters. Saved parameters override the given default values.
     *
     * @param keyPrefix A key that will be use to prefix the chart key.
     * @param defaultValues The default values.
     *
     * @return The retrieved parameter or a default value is it is not saved.
     */
    @NonNull
    private Map<Indicator, IndicatorParameter> getIndicatorParameters(@NonNull String keyPrefix,
                                                                      @NonNull Map<Indicator, IndicatorParameter> defaultValues) {
        String[] indicatorKeys = ChartManager.getIndicatorKeys(keyPrefix);
        // Only keys for the current Indicator constants are queried. Rows saved under a removed
        // indicator name are ignored.
        RealmQuery<RealmIndicatorParameter> query = getRealm().where(RealmIndicatorParameter.class).in("id", indicatorKeys);
        RealmResults<RealmIndicatorParameter> savedIndicatorParametersAttached = query.findAll();
        Map<Indicator, IndicatorParameter> indicatorParameterMap;
        if (savedIndicatorParametersAttached == null || !savedIndicatorParametersAttached.isValid()) {
            // If not valid, return default values
            indicatorParameterMap = defaultValues;
        } else {
            List<RealmIndicatorParameter> savedIndicatorParameters = getDetachedObjects(savedIndicatorParametersAttached);

            // Make a Map for search convenience
            Map<String, RealmIndicatorParameter> savedParamsMap = new HashMap<>();
            for (RealmIndicatorParameter param : savedIndicatorParameters) {
                savedParamsMap.put(param.getIndicatorName(), param);
            }

            // Start from default values and use saved values when found
            indicatorParameterMap = new HashMap<>(savedIndicatorParameters.size());
            // The result always has an entry for every Indicator constant. A saved value is merged
            // into the default with with() rather than replacing it.
            for (Indicator indicator : Indicator.values()) {
                RealmIndicatorParameter savedParam = savedParamsMap.get(indicator.name());
                IndicatorParameter defaultValue = defaultValues.get(indicator);
                if (savedParam != null) {
                    indicatorParameterMap.put(indicator, defaultValue.with(savedParam));
                } else {
                    indicatorParameterMap.put(indicator, defaultValue);
                }
            }
        }

        return indicatorParameterMap;
    }

    /**
     * Get the chart parameters, falling back to the global parameters when specific chart parameters are not set.
     *
     * @param chartId The global id of the chart.
     *
     * @return The parameters.
     */
    @NonNull
    public Map<Period, PeriodParameter> getChartPeriodParameters(@Nullable String chartId) {
        Map<Period, PeriodParameter> params = getGlobalPeriodParameters();
        if (chartId != null) {
            params = getPeriodParameters(chartId, params);
        }
        return params;
    }

    /**
     * Get the global parameters, falling back to the default values when not set.
     *
     * @return The parameters.
     */
    @NonNull
    public Map<Period, PeriodParameter> getGlobalPeriodParameters() {
        return getPeriodParameters(GLOBAL_INDICATORS_PARAMETERS_PREFIX, PeriodParameter.getDefaults());
    }

    /**
     * Create the parameters. Saved parameters override the given default values.
     *
     * @param keyPrefix A key that will be use to prefix the chart key.
     * @param defaultValues The default values.
     *
     * @return The retrieved parameter or a default value is it is not saved.
     */
    @NonNull
    private Map<Period, PeriodParameter> getPeriodParameters(@NonNull String keyPrefix,
                                                             @NonNull Map<Period, PeriodParameter> defaultValues) {
        // Keys come from PeriodParameter.getDefaults(), so only periods present in the defaults
        // can be loaded.
        String[] periodKeys = ChartManager.getPeriodKeys(keyPrefix);
        RealmQuery<RealmPeriodParameter> query = getRealm().where(RealmPeriodParameter.class).in("id", periodKeys);
        RealmResults<RealmPeriodParameter> savedPeriodParametersAttached = query.findAll();
        Map<Period, PeriodParameter> periodParameterMap;
        if (savedPeriodParametersAttached == null || !savedPeriodParametersAttached.isValid()) {
            // If not valid, return default values
            periodParameterMap = defaultValues;
        } else {
            List<RealmPeriodParameter> savedPeriodParameters = getDetachedObjects(savedPeriodParametersAttached);

            // Make a Map for search convenience
            Map<Period, RealmPeriodParameter> savedParamsMap = new HashMap<>();
            for (RealmPeriodParameter param : savedPeriodParameters) {
                // A saved period id Period no longer recognises maps to a null key, which the loop
                // below never looks up.
                savedParamsMap.put(Period.getPeriodFromId(param.getPeriodId()), param);
            }

            // Start from default values and use saved values when found
            periodParameterMap = new LinkedHashMap<>(defaultValues.size());
            for (Period period : defaultValues.keySet()) {
                RealmPeriodParameter savedParam = savedParamsMap.get(period);
                PeriodParameter defaultValue = defaultValues.get(period);

                if (savedParam != null) {
                    Frequency frequency = Frequency.getFrequencyFromId(savedParam.getSelectedFrequencyId());
                    // An unrecognised saved frequency id keeps the default parameter for that
                    // period.
                    if (frequency != null) {
                        periodParameterMap.put(period, defaultValue.withFrequency(frequency));
                    } else {
                        periodParameterMap.put(period, defaultValue);
                    }
                } else {
                    periodParameterMap.put(period, defaultValue);
                }
            }
        }

        return periodParameterMap;
    }

    /**
     * Create the keys of all parameters with their prefix.
     *
     * @param keyPrefix The prefix for key.
     * @return All keys.
     */
    private static String[] getPeriodKeys(@NonNull String keyPrefix) {
        Map<Period, PeriodParameter> periodParameters = PeriodParameter.getDefaults();
        String[] keys = new String[periodParameters.size()];
        int index = 0;
        for (Map.Entry<Period, PeriodParameter> e : periodParameters.entrySet()) {
            // Example key: prefix "GLOBAL" and a period with id "X" give "GLOBAL_X".
            keys[index++] = getPeriodKey(keyPrefix, e.getKey());
        }
        return keys;
    }

    /**
     * Save the indicator parameters or update already saved once. This transaction is async.
     *
     * @param chartId The id to retrieve the parameters.
     * @param params The indicator parameters.
     */
    public void saveIndicatorParameters(@Nullable String chartId,
                                        @Nullable final Map<Indicator, IndicatorParameter> params) {
        if (params != null) {
            // A null chart id saves the global parameters. Every entry is upserted by its key, and
            // entries missing from params are left untouched.
            final String keyPrefix = chartId != null ? chartId : GLOBAL_INDICATORS_PARAMETERS_PREFIX;
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    for (Map.Entry<Indicator, IndicatorParameter> e : params.entrySet()) {
                        Indicator currentIndicator = e.getKey();
                        IndicatorParameter currentParam = e.getValue();
                        // The stored row carries both the prefixed key as id and the bare
                        // indicator name, which getIndicatorParameters uses to match saved rows
                        // back to indicators.
                        realm.copyToRealmOrUpdate(currentParam.toRealmObject(getIndicatorKey(keyPrefix, currentIndicator),
                                currentIndicator.name()));
                    }
                }
            });
        }
    }

    /**
     * Delete the saved overlay or non overlay indicator parameters.
     *
     * @param chartId The id to retrieve the parameters.
     * @param isOverlay True to delete the overlay indicators parameters.
     */
    public void deleteIndicatorParameters(@Nullable String chartId, final boolean isOverlay) {
        final String keyPrefix = chartId != null ? chartId : GLOBAL_INDICATORS_PARAMETERS_PREFIX;
        final Map<Indicator, IndicatorParameter> params = IndicatorParameter.getDefaults();

        // Deletion runs synchronously, unlike the saves, so the rows are gone when this method
        // returns.
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                List<String> ids = new ArrayList<>();
                // Create custom keys
                for (Map.Entry<Indicator, IndicatorParameter> e : params.entrySet()) {
                    Indicator currentIndicator = e.getKey();
                    // Only indicators of the requested overlay kind are deleted; the other kind
                    // keeps its saved parameters.
                    if (currentIndicator.isOverlay() == isOverlay) {
                        ids.add(getIndicatorKey(keyPrefix, currentIndicator));
                    }
                }

                RealmResults<RealmIndicatorParameter> result = realm.where(RealmIndicatorParameter.class)
                        .in("id", ids.toArray(new String[0]))
                        .findAll();

                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Save the period parameters or update already saved ones. This transaction is async.
     *
     * @param chartId The id to retrieve the parameters.
     * @param params The period parameters.
     */
    public void savePeriodParameters(@Nullable String chartId,
                                     @Nullable final Map<Period, PeriodParameter> params) {
        if (params != null) {
            final String keyPrefix = chartId != null ? chartId : GLOBAL_INDICATORS_PARAMETERS_PREFIX;
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    for (Map.Entry<Period, PeriodParameter> e : params.entrySet()) {
                        Period period = e.getKey();
                        PeriodParameter param = e.getValue();
                        // Each row stores the prefixed key and the bare period id. The id is read
                        // back with Period.getPeriodFromId when loading.
                        realm.copyToRealmOrUpdate(param.toRealmObject(getPeriodKey(keyPrefix, period), period.getId()));
                    }
                }
            });
        }
    }

    /**
     * Delete period parameters.
     *
     * @param chartId The id to retrieve the parameters.
     */
    public void deletePeriodParameters(@Nullable String chartId) {
        final String keyPrefix = chartId != null ? chartId : GLOBAL_INDICATORS_PARAMETERS_PREFIX;
        // Keys are built from the default periods, so rows for periods outside the defaults are
        // not deleted.
        final Map<Period, PeriodParameter> params = PeriodParameter.getDefaults();

        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Create custom keys
                String[] ids = new String[params.size()];
                int index = 0;
                for (Map.Entry<Period, PeriodParameter> e : params.entrySet()) {
                    Period period = e.getKey();
                    ids[index++] = getPeriodKey(keyPrefix, period);
                }

                RealmResults<RealmPeriodParameter> result = realm.where(RealmPeriodParameter.class).in("id", ids).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Prepare the point to be saved in {@link Realm}.
     *
     * @param chartKey The key of the parent chart model.
     * @param point The point to prepare.
     */
    private void preparePointForSaving(String chartKey, @Nullable ChartEntry point) {
        if (point != null) {
            // Ids are "<chartKey>_<time>", e.g. key "K" and time 100 give "K_100". Two points of
            // one chart with the same time share an id, so copyToRealmOrUpdate keeps only one of
            // them.
            point.setId(chartKey + "_" + point.getTime());
        }
    }

    /**
     * Remove points before the defined time from the list.
     *
     * @param points The points to trim.
     * @param time Time to limit.
     */
    static void trimPointsToTime(@Nullable List<ChartEntry> points, long time) {
        if (points != null) {
            // Assumes points are sorted by ascending time. Trimming stops at the first point at or
            // after the cutoff, so later points are never checked.
            while (!points.isEmpty() && points.get(0).getTime() < time) {
                points.remove(0);
            }
        }
    }

    /**
     * The key of the model.
     *
     * @param keyPrefix The prefix of the id.
     * @param period The period.
     *
     * @return The key of the model.
     */
    private static String getPeriodKey(@NonNull String keyPrefix, @NonNull Period period) {
        return keyPrefix + "_" + period.getId();
    }

    /**
     * The key of the model.
     *
     * @param keyPrefix The prefix of the id.
     * @param indicator The indicator.
     *
     * @return The key of the model.
     */
    private static String getIndicatorKey(@NonNull String keyPrefix, @NonNull Indicator indicator) {
        // Example: prefix "GLOBAL" and indicator constant NAME give "GLOBAL_NAME". Renaming an
        // Indicator constant orphans its saved rows.
        return keyPrefix + "_" + indicator.name();
    }

    /**
     * The key of the model.
     *
     * @param keyPrefix The prefix of the id.
     *
     * @return The key of all of the model.
     */
    private static String[] getIndicatorKeys(@NonNull String keyPrefix) {
        Indicator[] indicators = Indicator.values();
        String[] keys = new String[indicators.length];
        for (int i = 0; i < indicators.length; i++) {
            keys[i] = getIndicatorKey(keyPrefix, indicators[i]);
        }
        return keys;
    }
}
