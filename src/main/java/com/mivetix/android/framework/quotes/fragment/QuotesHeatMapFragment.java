/*
 * Shows quotes as a heat map and fills a popup for the cell the user picks. The list of quotes
 * comes from a network call and is saved through a Realm-backed QuotesManager. The popup shows the
 * quote's name, price, variation and trade button, plus an intraday chart. That chart first draws
 * any cached ChartModel from Realm and then asks the server for a fresh one. Realm and the manager
 * are opened in onStart and closed in onStop, so requests and popup binding rely on running
 * between those two calls.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.charts.config.server.ChartCallBuilder;
import com.mivetix.android.framework.charts.data.ChartService;
import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.manager.ChartManager;
import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.framework.charts.model.chart.ChartOptions;
import com.mivetix.android.framework.charts.model.chart.FinancialCharts;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.charts.model.time.PeriodParameter;
import com.mivetix.android.framework.fragment.HeatMapFragment;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuoteHeatMapEntry;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesMarket;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.framework.view.HeatMapView;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the chart listener for its own ChartService, as the click listener for the popup's
 * detail area, and as the Retrofit callback for the quote list request.
 */
public class QuotesHeatMapFragment extends HeatMapFragment implements ChartModelListener, View.OnClickListener, Callback<List<Quote>> {

    /**
     * Decides which quote list sendRequest asks for; it stays FAVORITES when the arguments give no
     * action.
     */
    @NonNull
    private QuotesListAction action = QuotesListAction.FAVORITES;
    @Nullable
    private QuotesMarket market;
    @Nullable
    private PersonalPage personalPage;

    /**
     * Created in onStart from the Realm opened there; used by sendRequest and onResponse.
     */
    private QuotesManager quotesManager;
    /**
     * Opened in onStart and closed in onStop; the popup's cached chart lookup also reads from it.
     */
    private Realm realm;

    /**
     * The chart, chartError and chartLoading fields point into whichever popup was bound most
     * recently, and are replaced on each bind.
     */
    @Nullable
    private CombinedChart chart;

    @Nullable
    private TextView chartError;

    @Nullable
    private ProgressBar chartLoading;

    /**
     * Period and frequency are read both to build the cached chart id and to key the chart
     * callback, so the two lookups stay in step.
     */
    @NonNull
    private final ChartOptions options = new ChartOptions();

    @Nullable
    private FinancialCharts chartWrapper;

    /**
     * Built with this fragment as its ChartModelListener, so chart results come back through
     * onReady or onError.
     */
    @NonNull
    private final ChartService chartService = new ChartService(this);

    public QuotesHeatMapFragment() {
        // autoRefreshManager is a field inherited from HeatMapFragment; this fragment hands itself
        // to it.
        autoRefreshManager = new AutoRefreshManager(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an arguments bundle, action stays FAVORITES and market and personalPage stay
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            QuotesListAction action = (QuotesListAction) arguments.getSerializable("model:quotes:action");
            if (action != null) {
                this.action = action;
            } else {
                this.action = QuotesListAction.FAVORITES;
            }

            market = (QuotesMarket) arguments.getSerializable("model:quotes_market");
            personalPage = arguments.getParcelable("model:personal_page");
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Object tag = view.getTag();
            // The tag is the Quote set in bindEntryToPopup. isAdded guards getString, which needs
            // an attached context.
            if (tag instanceof Quote && isAdded()) {
                Quote quote = (Quote) tag;

                Mivetix.getInstance().displayQuoteDetail(
                        quote,
                        getString(R.string.sq_heat_map),
                        Mivetix.FragmentPosition.FULLSCREEN
                );
            }
        }
    }

    /**
     * Hides the chart and spinner and shows the error text. onReady also calls it with null when a
     * model has no points.
     */
    @Override
    public void onError(@Nullable ErrorType type) {
        if (chart != null) {
            chart.setVisibility(View.GONE);
        }

        if (chartError != null) {
            chartError.setVisibility(View.VISIBLE);
        }

        if (chartLoading != null) {
            chartLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReady(@NonNull ChartModel model) {
        if (chart != null) {
            RealmList<ChartEntry> points = model.getPoints();
            // An empty point list is shown the same way as a failed load, so the user never sees a
            // blank chart.
            if (points.isEmpty()) {
                onError(null);
            } else {
                chart.setVisibility(View.VISIBLE);

                if (chartError != null) {
                    chartError.setVisibility(View.GONE);
                }

                if (chartLoading != null) {
                    chartLoading.setVisibility(View.GONE);
                }

                // chartWrapper is the wrapper made for the current popup, so new data draws into
                // the chart the user sees.
                if (chartWrapper != null) {
                    chartWrapper.setData(model);
                    chartWrapper.invalidate();
                }
            }
        }
    }

    @Override
    public void onFailure(@NonNull final Call<List<Quote>> call, @NonNull Throwable t) {
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response) {
        // On a non-success status the call and this callback go to the shared helper. Only
        // successful bodies reach the manager to be saved.
        if (!response.isSuccessful()) {
            NetworkRequestHelper.getInstance().handleCommonErrors(getActivity(), response, call, this, null);
        } else {
            quotesManager.saveQuotes(response.body());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        realm = Realm.getDefaultInstance();
        quotesManager = new QuotesManager(realm);

        // The chart request always asks for one intraday day. Fixing the period here keeps the
        // cached id and the callback key pointing at that same data.
        options.setCurrentPeriod(Period.INTRADAY);
        options.setCurrentFrequency(PeriodParameter.getDefaultFrequency(options.getCurrentPeriod()));
    }

    @Override
    public void onStop() {
        // Closed before super.onStop; any Realm object or manager use after this point works on a
        // closed Realm.
        realm.close();

        super.onStop();
    }

    @Override
    protected void bindEntryToPopup(@NonNull HeatMapView.HeatMapEntry heatMapEntry, @NonNull View popup) {
        if (heatMapEntry instanceof QuoteHeatMapEntry) {
            QuoteHeatMapEntry entry = (QuoteHeatMapEntry) heatMapEntry;
            Quote quote = entry.getQuote();

            // isValid skips Realm objects that are no longer usable, so the popup is not bound
            // from stale data.
            if (quote != null && quote.isValid()) {
                View detailView = popup.findViewById(R.id.quote_detail);
                TextView extraView = (TextView) popup.findViewById(R.id.quote_extra);
                TextView lastView = (TextView) popup.findViewById(R.id.quote_last);
                TextView nameView = (TextView) popup.findViewById(R.id.quote_name);
                TextView symbolView = (TextView) popup.findViewById(R.id.quote_symbol);
                FloatingActionButton tradeButton = (FloatingActionButton) popup.findViewById(R.id.quote_trade);
                VariationView variationView = (VariationView) popup.findViewById(R.id.quote_variation);

                // Keep these views in fields so later onReady or onError calls can update this
                // popup.
                chart = (CombinedChart) popup.findViewById(R.id.quote_chart);
                chartError = (TextView) popup.findViewById(R.id.chart_error);
                chartLoading = (ProgressBar) popup.findViewById(R.id.chart_loading);

                if (chart != null) {
                    String key = quote.getKey();

                    chartWrapper = new FinancialCharts(chart, null, getContext(), options);

                    ChartManager manager = new ChartManager(realm);
                    // The id is built from the key, period and frequency. requestChart passes the
                    // same three values to newCallback, so a fresh result replaces this cached
                    // one.
                    String serialized = ChartModel.serializeId(key, options.getCurrentPeriod(), options.getPeriodFrequencyWithDefault());
                    ChartModel model = manager.getChart(serialized);

                    // Showing the cached model right away fills the chart while the network
                    // request is still running.
                    if (chartWrapper != null && model != null) {
                        chartWrapper.setData(model);
                        chartWrapper.invalidate();
                    }

                    requestChart(key);
                }

                if (detailView != null) {
                    detailView.setOnClickListener(this);
                    detailView.setTag(quote);
                }

                if (extraView != null) {
                    // For currencies the extra line and name are hidden, and the symbol row shows
                    // the name instead.
                    if (Quote.isCurrency(quote)) {
                        extraView.setVisibility(View.GONE);
                    } else {
                        extraView.setText(Quote.getExtraMessage(null, quote));
                        extraView.setVisibility(View.VISIBLE);
                    }
                }

                if (lastView != null) {
                    lastView.setText(Quote.getFormattedLast(quote));
                }

                if (nameView != null) {
                    if (Quote.isCurrency(quote)) {
                        nameView.setVisibility(View.GONE);
                    } else {
                        nameView.setText(Quote.getNameOrMessage(quote));
                        nameView.setTextColor(Quote.getNameColor(quote, nameView.getContext()));
                        nameView.setVisibility(View.VISIBLE);
                    }
                }

                if (symbolView != null) {
                    if (Quote.isCurrency(quote)) {
                        symbolView.setText(Quote.getName(quote));
                    } else {
                        symbolView.setText(quote.getSymbol());
                    }
                }

                if (tradeButton != null) {
                    TradeItManager.getInstance().setTradeIt(tradeButton, quote, "h");
                    // The trade button is shown only when getTradable returns 2. Any other value,
                    // such as 0 or 1, hides it.
                    tradeButton.setVisibility(quote.getTradable() == 2 ? View.VISIBLE : View.GONE);
                }

                if (variationView != null) {
                    variationView.setQuote(quote);
                }
            }
        }
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.sq_heat_map_quote_popup;
    }

    @Override
    protected void sendRequest(boolean silent) {
        // The manager builds the call from action, market and personalPage. A null call means
        // nothing is sent and no callback runs.
        Call<List<Quote>> call = quotesManager.getQuotesListNetworkCall(
                Services.info(QuotesServices.class),
                action,
                market,
                personalPage
        );

        if (call != null) {
            call.enqueue(this);
        }
    }

    private void requestChart(@NonNull String key) {
        // getWidth is 0 until the popup has been laid out, and also when chart is null.
        int width = 0;
        if (chart != null) {
            width = chart.getWidth();
        }

        // The chart may not be laid out yet; use a default width in that case
        if (width == 0) {
            // For example, a chart already laid out at 720 px requests 720 points of width; one
            // not yet measured requests 1000.
            width = 1000;
        }

        // Cancelling first drops the request from an earlier popup, so its late result cannot
        // overwrite the chart now shown.
        chartService.cancel();

        // Asks for a one-day intraday line chart for this security, sized to the pixel width. The
        // callback is keyed the same way as the cached lookup in bindEntryToPopup.
        ChartCallBuilder
                .create()
                .withSecurity(key)
                .intradayLineChart()
                .withDays(1)
                .withPixelWidth(width)
                .build()
                .enqueue(
                        chartService.newCallback(getContext(),
                                key,
                                options.getCurrentPeriod(),
                                options.getPeriodFrequencyWithDefault()
                        )
                );
    }
}
