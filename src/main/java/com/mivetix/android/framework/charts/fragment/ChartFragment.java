/*
 * Shows a price chart for one quote, either inline or as a fullscreen screen with its own toolbar
 * and menu. onCreateView builds the shared ChartOptions from preferences, arguments and saved
 * state and wires up the views. onStart loads the quote named by the key argument from Realm and
 * applies it through changeQuote; in fullscreen it then calls requestNewData. requestNewData
 * builds a Retrofit call that depends on the period type and chart style, shows any cached
 * ChartModel at once, then enqueues the call; results come back through the onReady and onError
 * ChartModelListener callbacks, which push data into the FinancialCharts wrapper. Period buttons
 * and the refresh menu item trigger a new request, and a tap on the inline chart opens the
 * fullscreen version with the current state packed into a bundle.
 */
package com.mivetix.android.framework.charts.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.charts.R;
import com.mivetix.android.framework.charts.config.server.ChartCallBuilder;
import com.mivetix.android.framework.charts.config.server.IntradayChartCallBuilder;
import com.mivetix.android.framework.charts.data.ChartService;
import com.mivetix.android.framework.charts.helper.ChartsPreferences;
import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.listener.IChartScaleContextListener;
import com.mivetix.android.framework.charts.manager.ChartManager;
import com.mivetix.android.framework.charts.model.Chart;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.framework.charts.model.chart.ChartOptions;
import com.mivetix.android.framework.charts.model.chart.FinancialCharts;
import com.mivetix.android.framework.charts.model.time.Frequency;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.view.HorizontalButtonList;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as four listeners at once: clicks on the chart views, selection in the period button list,
 * chart data results from ChartService, and scale-context updates that feed the fullscreen
 * toolbar's min/max and volume fields.
 */
public class ChartFragment extends Fragment implements View.OnClickListener, HorizontalButtonList.OnCheckedChangeListener, ChartModelListener, IChartScaleContextListener {
    private static final String TAG = "ChartFragment";

    private static final String QUOTE_KEY = "model:quote_key";
    private static final String CHART_FULLSCREEN = "chart:fullscreen";
    private static final String CHART_SELECTED_PERIOD = "chart:selected_period";

    /**
     * Shared by every instance and built only once, from string resources, on the first
     * onCreateView; keys are the localized period labels, and the LinkedHashMap's insertion order
     * is the order of the period buttons.
     */
    @Nullable
    private static Map<String, Period> chartParametersArrayMap;
    /**
     * Same labels in the same order as the map, so a label's index here equals the index of its
     * button inside the period list.
     */
    @Nullable
    private static List<String> chartParametersList;

    /**
     * One mutable options object is handed to FinancialCharts and written to and read from
     * bundles, so every change to it affects what the next redraw or request uses.
     */
    @NonNull
    private final ChartOptions options = new ChartOptions();

    /**
     * Stays empty until changeQuote runs, so a request made before that is built with an empty
     * security key.
     */
    @NonNull
    private String key = "";
    /**
     * A single service instance per fragment; its cancel() is called before each new call so only
     * the latest request reports back.
     */
    @NonNull
    private final ChartService chartService = new ChartService(this);

    @Nullable
    private ProgressBar chartLoading;
    @Nullable
    private HorizontalButtonList chartPeriods;
    @Nullable
    private CombinedChart chartView;
    @Nullable
    private FinancialCharts chartWrapper;

    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();

    @Nullable
    private TextView periodMinMax;
    @Nullable
    private TextView periodVolume;

    /**
     * Opened lazily by getRealm and closed in onStop; any later getRealm call opens a fresh
     * instance.
     */
    private Realm realm;

    public ChartFragment() {
        // Needed for onCreateOptionsMenu to be called at all; the menu itself is only inflated in
        // fullscreen.
        setHasOptionsMenu(true);
    }

    /**
     * Loads the stored indicator and period parameters for the quote's key through ChartManager,
     * sets the precision and volume flags, and updates the title; it does not fetch data, so
     * callers follow it with requestNewData when they want a redraw.
     */
    public void changeQuote(@NonNull Quote quote) {

        key = quote.getKey();

        ChartManager chartManager = new ChartManager(getRealm());

        options.setIndicatorsParameters(chartManager.getChartIndicatorParameters(key));
        options.setPeriodParameters(chartManager.getChartPeriodParameters(key));

        // High precision values for currencies and DOTS quotes
        options.setNeedHighPrecisionValue(Quote.isCurrency(quote) || Quote.isDOTS(quote));
        options.setHasVolume(Quote.hasVolume(quote));
        updateActionBarTitle(quote);
    }

    public void requestNewData() {
        // Captured at call time so the callback is created for the quote that was current when the
        // request started.
        final String quoteKey = key;

        if (chartLoading != null) {
            chartLoading.setVisibility(View.VISIBLE);
        }

        Period period = options.getCurrentPeriod();
        Frequency periodFrequency = options.getPeriodFrequencyWithDefault();

        int periodValue = period.getValue();
        Period.PeriodType periodType = period.getType();
        Integer frequencyValue = periodFrequency.getValue();
        Frequency.FrequencyType frequencyType = periodFrequency.getType();

        Call<ResponseBody> call;
        ChartCallBuilder builder = ChartCallBuilder.create()
                .withSecurity(quoteKey);

        // Chooses one of three call shapes: DAY periods as an intraday line chart when the chart
        // is neither candlestick nor overlaid, DAY periods as an intraday candlestick otherwise,
        // and every other period type as a historical candlestick.
        if (periodType == Period.PeriodType.DAY) {
            if (!options.isCandleStick() && !options.hasOverlay()) {
                final int minFrequency = 1000;
                // Intraday
                int width = minFrequency;
                if (chartView != null) {
                    width = Math.max(chartView.getWidth(), minFrequency);
                }

                IntradayChartCallBuilder iBuilder = builder.intradayLineChart()
                        .withDays(periodValue)
                        .withPixelWidth(width);

                // Only intraday frequencies are applied
                if (frequencyType.isIntradayFrequency() && frequencyValue != null) {
                    iBuilder.withFrequency(frequencyValue);
                }

                call = iBuilder.build();
            } else {
                // Intraday Candlestick (Frequency value is always ignored if not minute)
                int minute = frequencyType == Frequency.FrequencyType.MINUTE && frequencyValue != null ? frequencyValue : 1;

                call = builder.intradayCandlestickChart()
                        .withDays(periodValue)
                        .withFrequency(minute)
                        .build();
            }
        } else {
            call = builder.histoCandlestickChart()
                    .withFrequency(frequencyValue, frequencyType)
                    .withPeriod(periodValue, periodType)
                    .build();
        }

        // Ensure only one running call
        chartService.cancel();

        // If a chart already exists
        final ChartModel chartModel = new ChartManager(getRealm()).getChart(ChartModel.serializeId(quoteKey, period, periodFrequency));

        if (chartWrapper != null && chartModel != null) {
            chartWrapper.setOptions(options);
            chartWrapper.setData(chartModel);
            chartWrapper.invalidate();
        }

        // Call with callback
        call.enqueue(chartService.newCallback(getContext(), quoteKey, period, periodFrequency));
    }


    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();

        // Selected period precedence: saved instance state, then the arguments, then the
        // preference default already stored in options.
        CharSequence selectedPeriod = null;
        // Only the first instance to create a view builds the shared map and list.
        if (chartParametersArrayMap == null) {
            chartParametersArrayMap = setupChartParameters(getResources());
            chartParametersList = new ArrayList<>(chartParametersArrayMap.keySet());
        }

        options.setCurrentPeriod(ChartsPreferences.getInstance().getDefaultPeriod());
        options.setType(ChartsPreferences.getInstance().getChartType());
        options.setChartScaleContextListener(this);
        if (arguments != null) {
            options.setFullscreen(arguments.getBoolean(CHART_FULLSCREEN, false));
            selectedPeriod = arguments.getCharSequence(CHART_SELECTED_PERIOD);
        } else {
            options.setType(ChartsPreferences.getInstance().getChartType());
            // Fullday is only taken from preferences when no arguments were passed.
            options.setFullday(ChartsPreferences.getInstance().isFullday());
        }


        if (savedInstanceState != null) {
            selectedPeriod = savedInstanceState.getCharSequence(CHART_SELECTED_PERIOD);
        }

        // A known label sets the period directly; otherwise the label is derived from the current
        // period so the checked button matches the options.
        if (selectedPeriod != null && chartParametersArrayMap.containsKey(selectedPeriod.toString())) {
            options.setCurrentPeriod(chartParametersArrayMap.get(selectedPeriod.toString()));
        } else {
            selectedPeriod = findSelectedPeriod();
        }

        View view;
        if (options.getFullscreen()) {
            view = inflater.inflate(R.layout.sq_fragment_chart_fullscreen, container, false);
        } else {
            view = inflater.inflate(R.layout.sq_fragment_chart, container, false);
        }

        if (view != null) {
            chartLoading = view.findViewById(R.id.chart_loading);

            chartPeriods = view.findViewById(R.id.chart_periods);

            chartView = view.findViewById(R.id.chart);
            CombinedChart volumeChartView = view.findViewById(R.id.chart_volume);
            RelativeLayout chartLayout = view.findViewById(R.id.chart_layout);

            if (chartPeriods != null) {
                chartPeriods.setAllowActiveItemSelection(true);
                chartPeriods.setDefaultValue(selectedPeriod);
                chartPeriods.setOnCheckChangeListener(this);

                // Posted so the scroll runs after layout, when the buttons have their real
                // positions and widths.
                chartPeriods.post(new Runnable() {
                    @Override
                    public void run() {
                        focusPeriodButton();
                    }
                });
            }

            if (chartView != null) {
                // No Data Text setup
                chartView.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.sq_black));
                chartView.setNoDataTextTypeface(Chart.font);
                chartView.setOnClickListener(this);
                // The wrapper is only created when the main chart view exists; the volume chart
                // view may be null here.
                chartWrapper = new FinancialCharts(chartView, volumeChartView, getContext(), options);
            }
            if (volumeChartView != null) {
                volumeChartView.setOnClickListener(this);
            }
            if (chartLayout != null) {
                chartLayout.setOnClickListener(this);
                if (options.getFullscreen()) {
                    //Calibrate layout
                    chartLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

                }
            }
        }

        updateEmptyChartMessage();

        return view;
    }

    private void updateEmptyChartMessage() {
        if (chartView != null) {
            int type = R.string.sq_no_prices;
            // Compared by identity with Period.INTRADAY, so only that exact instance gets the
            // intraday text.
            if (options.getCurrentPeriod() == Period.INTRADAY) {
                type = R.string.sq_no_intraday_prices;
            }
            chartView.setNoDataText(getString(type));
        }
    }

    /**
     * Reverse lookup of the map: returns the first label whose period is the same object as the
     * current one, or null when the map is absent or nothing matches.
     */
    @Nullable
    private String findSelectedPeriod() {
        if (chartParametersArrayMap != null) {
            for (Map.Entry<String, Period> entry : chartParametersArrayMap.entrySet()) {
                if (options.getCurrentPeriod() == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In fullscreen the action bar gets a custom view holding the min/max and volume fields;
        // inline these fields stay null, so onScaleContextChanged changes nothing.
        if (options.getFullscreen()) {
            // The cast assumes the host activity is an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            Mivetix.getInstance().displayHomeAsUp(getActivity(), true);

            if (actionBar != null) {
                View customView = LayoutInflater.from(getContext()).inflate(R.layout.sq_chart_toolbar, null);
                if (customView != null) {
                    actionBar.setCustomView(customView, new ActionBar.LayoutParams(Gravity.END));
                    actionBar.setDisplayShowCustomEnabled(true);

                    periodMinMax = customView.findViewById(R.id.quote_period_min_max);
                    periodVolume = customView.findViewById(R.id.quote_period_volume);
                }
            }

            //Toolbar, status bar
            statusBarManager.onCreateView(getActivity());

        }
    }

    /**
     * The list's first child holds the buttons in map order; it scrolls so the selected button's
     * right edge lines up with the visible right edge, e.g. left 600, width 150, list width 400
     * scrolls to 350, while a result of zero or less means the button is already visible.
     */
    private void focusPeriodButton() {
        if (getContext() != null && chartParametersList != null && chartPeriods != null) {
            // Find and scroll to selected period button
            final String selectedPeriod = findSelectedPeriod();
            int selectedPosition = chartParametersList.indexOf(selectedPeriod);

            if (selectedPosition >= 0) {
                final ViewGroup viewGroup = (ViewGroup) chartPeriods.getChildAt(0);
                if (viewGroup != null) {
                    final View child = viewGroup.getChildAt(selectedPosition);
                    if (child != null) {
                        int selectedButtonPosition = child.getLeft() + child.getWidth() - chartPeriods.getWidth();
                        if (selectedButtonPosition > 0) {
                            chartPeriods.scrollTo(selectedButtonPosition, 0);
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "Could not focus period button!");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (options.getFullscreen()) {
            // Clearing first removes items other fragments added, leaving only the chart menu.
            menu.clear();
            inflater.inflate(R.menu.sq_chart, menu);
        }
    }

    /**
     * When arguments exist the quote key is required and its absence throws; options are then
     * restored from the same arguments that onClick filled in.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = getArguments();

        if (arguments != null) {
            String key = arguments.getString(QUOTE_KEY);
            if (key == null) {
                throw new IllegalArgumentException("Missing security key argument in ChartFragment arguments");
            }

            // If the quote is not in Realm, options are still set up but changeQuote is skipped,
            // so key keeps its previous value.
            Quote quote = getRealm().where(Quote.class).equalTo("key", key).findFirst();

            options.setupFromBundle(arguments);

            if (quote != null) {
                changeQuote(quote);
            }
        }

        if (options.getFullscreen()) {
            // Resets the toolbar fields to zero values before the first data arrives.
            onScaleContextChanged(0, 0, 0L);
            requestNewData();
        }
    }


    @Override
    public void onStop() {
        // Closing here pairs with the lazy reopen in getRealm on the next start.
        if (realm != null) {
            realm.close();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared so callbacks arriving after the view is gone skip these widgets through their
        // null checks.
        chartLoading = null;
        chartPeriods = null;
        chartView = null;
        periodMinMax = null;
        periodVolume = null;
        statusBarManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the custom toolbar set in onActivityCreated so the host activity's default bar
        // returns.
        if (options.getFullscreen()) {
            // Reset to default toolbar
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {
                actionBar.setCustomView(null);
                actionBar.setDisplayShowCustomEnabled(false);
            }
        }

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        boolean result;
        // Refresh re-runs the full request, including the cached redraw; settings opens
        // ChartSettingsFragment fullscreen.
        if (itemId == R.id.refresh) {
            requestNewData();
            result = true;
        } else if (itemId == R.id.chart_settings) {
            displayChartParameters();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chartPeriods != null) {
            // The checked button's label is what onCreateView reads back to restore the selection.
            outState.putCharSequence(CHART_SELECTED_PERIOD, chartPeriods.getCurrentValue());
        }

        options.putDataInBundle(outState);
    }

    @Override
    public void onError(@Nullable ErrorType errorType) {
        // Logs the error type, or a placeholder when there is none.
        if (errorType != null && errorType.toString() != null) {
            Log.d("ChartFragment.error", errorType.toString());
        } else {
            Log.d("ChartFragment.error", "(no error)");
        }

        if (chartLoading != null) {
            chartLoading.setVisibility(View.GONE);
        }

        if (chartWrapper != null) {
            chartWrapper.setOptions(options);
            // Null data makes the wrapper clear the chart, so the no-data text set by
            // updateEmptyChartMessage is shown.
            chartWrapper.setData(null);
            chartWrapper.invalidate();
        }
    }

    @Override
    public void onReady(@Nullable ChartModel chartModel) {
        statusBarManager.refreshLastUpdateTime();

        ChartModel model = null;

        // A model with no valid point for the current style is passed on as null, which renders
        // the same as an empty result.
        if (chartModel != null && chartModel.hasValidPoint(options.isCandleStick())) {
            model = chartModel;
        }

        if (chartLoading != null) {
            chartLoading.setVisibility(View.GONE);
        }

        if (chartWrapper != null) {
            chartWrapper.setOptions(options);
            chartWrapper.setData(model);
            chartWrapper.invalidate();
        }
    }

    @Override
    public void onCheckedChanged(HorizontalButtonList view, Button button) {
        if (button != null) {
            // The button tag is expected to be a map label; an unknown tag keeps the current
            // period but still refreshes the text and refetches.
            String tag = (String) button.getTag();
            if (chartParametersArrayMap != null && chartParametersArrayMap.containsKey(tag)) {
                Period period = chartParametersArrayMap.get(tag);
                if (period != null) {
                    options.setCurrentPeriod(period);
                }
            }

            updateEmptyChartMessage();

            requestNewData();
        }
    }

    /**
     * Null resources give an empty map, and the insertion order below fixes the button order.
     */
    @NonNull
    private static Map<String, Period> setupChartParameters(@Nullable Resources resources) {
        Map<String, Period> parameters = new LinkedHashMap<>();
        if (resources != null) {
            parameters.put(resources.getString(R.string.sq_period_intraday), Period.INTRADAY);
            parameters.put(resources.getString(R.string.sq_period_week_1), Period.FIVE_DAYS);
            parameters.put(resources.getString(R.string.sq_period_months_1), Period.ONE_MONTH);
            parameters.put(resources.getString(R.string.sq_period_months_3), Period.THREE_MONTHS);
            parameters.put(resources.getString(R.string.sq_period_months_6), Period.SIX_MONTHS);
            parameters.put(resources.getString(R.string.sq_period_year_1), Period.ONE_YEAR);
            parameters.put(resources.getString(R.string.sq_period_years_5), Period.FIVE_YEARS);
            parameters.put(resources.getString(R.string.sq_period_all), Period.ALL);
            parameters.put(resources.getString(R.string.sq_period_year_to_date), Period.YTD);
        }

        return parameters;
    }

    private void updateActionBarTitle(@Nullable Quote quote) {
        if (options.getFullscreen() && quote != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Title only set when fullscreen and the Realm object is loaded; currencies show their
            // name, other quotes their symbol.
            if (actionBar != null && RealmObject.isLoaded(quote)) {
                if (Quote.isCurrency(quote)) {
                    actionBar.setTitle(Quote.getName(quote));
                } else {
                    actionBar.setTitle(quote.getSymbol());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the inline chart reacts: key, selected label and options go into a bundle that
        // Mivetix uses to open the fullscreen chart, while taps in fullscreen are ignored.
        if (!options.getFullscreen()) {
            Bundle bundle = new Bundle();
            bundle.putString(QUOTE_KEY, key);

            if (chartPeriods != null) {
                bundle.putCharSequence(CHART_SELECTED_PERIOD, chartPeriods.getCurrentValue().toString());
            }

            options.putDataInBundle(bundle);

            Mivetix.getInstance().displayChartFullScreen(bundle);
        }
    }

    private void displayChartParameters() {
        ChartSettingsFragment settingsFragment = new ChartSettingsFragment();
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, settingsFragment, "chart_settings");
    }

    /**
     * Shows the visible range as "min / max" with the shared decimal formatter; for quotes without
     * volume the volume field's parent container is hidden instead of being filled.
     */
    @Override
    public void onScaleContextChanged(float min, float max, long volume) {
        if (periodMinMax != null) {
            String prefixValue = Chart.decimalFormatter.getFormattedValue(min, null);
            String postfixValue = Chart.decimalFormatter.getFormattedValue(max, null);
            String value = prefixValue + " / " + postfixValue;
            periodMinMax.setText(value);
        }

        if (periodVolume != null) {
            if (options.getHasVolume()) {
                periodVolume.setText(Chart.volumeFormatter.getFormattedValue(volume, null));
            } else {
                // Hide volume layout
                ViewParent parentView = periodVolume.getParent();
                if (parentView instanceof View) {
                    ((View) parentView).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the cached instance while open, otherwise opens the default Realm again, e.g. after
     * onStop closed it.
     */
    public Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        return realm;
    }

}
