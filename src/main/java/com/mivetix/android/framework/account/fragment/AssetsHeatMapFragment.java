/*
 * Displays the user's assets as a heat map and fills a popup for the tapped asset. sendRequest
 * queries the assets resource, and a successful response saves the assets through AccountManager
 * into the Realm opened in onStart. Binding a popup fills symbol, last price, variation and trade
 * button from the quote, shows any cached intraday chart from Realm, and requests a fresh one
 * through chartService, whose result returns to onReady or onError. Realm lives from onStart to
 * onStop, so saving and chart lookups only work between those calls.
 */
package com.mivetix.android.framework.account.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.manager.AccountManager;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.network.AccountServices;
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
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuoteHeatMapEntry;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.view.HeatMapView;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssetsHeatMapFragment extends HeatMapFragment implements ChartModelListener, View.OnClickListener, Callback<AccountData>
{
	/**
	 * Set to the intraday period and its default frequency in onStart; the same values build the
	 * cache key and the chart request.
	 */
	@NonNull
	private final ChartOptions options = new ChartOptions();

	/**
	 * One service for all popups, so cancelling it in requestChart drops the request made for a
	 * previously opened popup.
	 */
	@NonNull
	private final ChartService chartService = new ChartService(this);

	/**
	 * Chart views belong to the most recently bound popup and are replaced each time a popup is
	 * bound.
	 */
	@Nullable
	private CombinedChart chart;

	@Nullable
	private TextView chartError;

	@Nullable
	private ProgressBar chartLoading;

	@Nullable
	private FinancialCharts chartWrapper;

	private AccountManager accountManager;

	private Realm realm;

	public AssetsHeatMapFragment()
	{
		// autoRefreshManager is inherited; it is created here with this fragment as its target.
		autoRefreshManager = new AutoRefreshManager(this);
	}

	@Override
	public void onClick(View view)
	{
		if (view != null)
		{
			Object tag = view.getTag();

			// The asset detail view is tagged with its Quote in bindEntryToPopup, so a tap opens
			// that quote's full-screen detail.
			if (tag instanceof Quote)
			{
				Mivetix.getInstance().displayQuoteDetail((Quote) tag, getString(R.string.sq_heat_map), Mivetix.FragmentPosition.FULLSCREEN);
			}
		}
	}

	@Override
	public void onError(@Nullable ErrorType errorType)
	{
		if (chart != null)
		{
			chart.setVisibility(View.GONE);
		}

		if (chartError != null)
		{
			chartError.setVisibility(View.VISIBLE);
		}

		if (chartLoading != null)
		{
			chartLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(@NonNull Call<AccountData> call, @NonNull Throwable t)
	{
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onReady(@Nullable ChartModel model)
	{
		if (model != null && chart != null)
		{
			RealmList<ChartEntry> points = model.getPoints();

			if (points.isEmpty())
			{
				onError(null);
			}

			else
			{
				chart.setVisibility(View.VISIBLE);

				if (chartError != null)
				{
					chartError.setVisibility(View.GONE);
				}

				if (chartLoading != null)
				{
					chartLoading.setVisibility(View.GONE);
				}

				if (chartWrapper != null)
				{
					chartWrapper.setData(model);
					chartWrapper.invalidate();
				}
			}
		}
	}

	@Override
	public void onResponse(@NonNull Call<AccountData> call, @NonNull Response<AccountData> response)
	{
		// Unsuccessful responses go to the shared error handling with a runnable that reopens the
		// assets list.
		if (!response.isSuccessful())
		{
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, new Runnable()
			{
				@Override
				public void run()
				{
					Mivetix.getInstance().displayAssetsList();
				}
			});
		}

		else
		{
			AccountData data = response.body();

			// Checking that Realm is open skips saving when a response arrives after onStop has
			// closed it.
			if (data != null && realm != null && !realm.isClosed())
			{
				accountManager.saveAssets(data.getAssets());
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		realm = Realm.getDefaultInstance();
		accountManager = new AccountManager(realm);

		options.setCurrentPeriod(Period.INTRADAY);
		// The frequency is derived from the period just set, so period and frequency always form a
		// matching pair.
		options.setCurrentFrequency(PeriodParameter.getDefaultFrequency(options.getCurrentPeriod()));
	}

	@Override
	public void onStop()
	{
		// Closes the instance opened in onStart.
		realm.close();

		super.onStop();
	}

	@Override
	protected void bindEntryToPopup(@NonNull HeatMapView.HeatMapEntry entry, @NonNull View popup)
	{
		if (entry instanceof QuoteHeatMapEntry)
		{
			Quote quote = ((QuoteHeatMapEntry) entry).getQuote();

			if (quote != null && quote.isValid())
			{
				View assetDetail = popup.findViewById(R.id.asset_detail);
				TextView textView = (TextView) popup.findViewById(R.id.asset_last);
				TextView assetName = (TextView) popup.findViewById(R.id.asset_symbol);
				FloatingActionButton assetTrade = (FloatingActionButton) popup.findViewById(R.id.asset_trade);
				VariationView variationView = (VariationView) popup.findViewById(R.id.asset_variation);
				chart = (CombinedChart) popup.findViewById(R.id.quote_chart);
				chartError = (TextView) popup.findViewById(R.id.chart_error);
				chartLoading = (ProgressBar) popup.findViewById(R.id.chart_loading);

				if (chart != null)
				{
					String security = quote.getKey();

					chartWrapper = new FinancialCharts(chart, null, getContext(), options);

					ChartManager manager = new ChartManager(realm);
					// The cached chart is found by security, period and frequency, the same period
					// and frequency later passed to the request callback.
					ChartModel model = manager.getChart(ChartModel.serializeId(security, options.getCurrentPeriod(), options.getPeriodFrequencyWithDefault()));

					if (chartWrapper != null && model != null)
					{
						chartWrapper.setData(model);
						chartWrapper.invalidate();
					}

					// The cached model is drawn first and the network request runs regardless, so
					// a cached chart is shown until a fresh one arrives.
					requestChart(security);
				}

				if (assetDetail != null)
				{
					assetDetail.setOnClickListener(this);
					assetDetail.setTag(quote);
				}

				if (textView != null)
				{
					textView.setText(Quote.getFormattedLast(quote));
				}

				if (assetName != null)
				{
					assetName.setText(quote.getSymbol());
				}

				if (assetTrade != null)
				{
					TradeItManager.getInstance().setTradeIt(assetTrade, quote, "h");
					assetTrade.setVisibility(quote.getTradable() == 2 ? View.VISIBLE : View.GONE);
				}

				if (variationView != null)
				{
					variationView.setQuote(quote);
				}
			}
		}
	}

	@Override
	protected int getPopupLayoutId()
	{
		return R.layout.sq_heat_map_asset_popup;
	}

	@Override
	protected void sendRequest(boolean cacheOnly)
	{
		Services.account(AccountServices.class).queryResource(cacheOnly, QueryName.assets).enqueue(this);
	}

	private void requestChart(@NonNull String security)
	{
		int width = 0;

		// The chart has width 0 before it is laid out; in that case a width of 1000 pixels is
		// requested instead.
		if (chart != null)
		{
			width = chart.getWidth();
		}

		if (width == 0)
		{
			width = 1000;
		}

		//cancel previous request if any
		chartService.cancel();

		// Requests a one-day intraday line chart for the security; the callback from chartService
		// carries the current period and frequency so the result can be matched to options.
		ChartCallBuilder.create()
				.withSecurity(security)
				.intradayLineChart()
				.withDays(1)
				.withPixelWidth(width)
				.build()
				.enqueue(chartService.newCallback(getContext(), security, options.getCurrentPeriod(), options.getPeriodFrequencyWithDefault()));
	}
}
