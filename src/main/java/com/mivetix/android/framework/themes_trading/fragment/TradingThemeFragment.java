/*
 * Shows the detail screen for one trading theme: its description, performance figures, risk and
 * term, portfolio quotes, structured product and related themes. The theme, portfolio results and
 * structured product quote are live Realm objects, and their change listeners redraw the screen.
 * Network replies do not touch the views; they are saved to Realm. onResume loads the theme by id
 * and triggers a refresh. The theme listener then attaches the portfolio and structured product
 * queries and requests their quotes. A Realm instance is opened lazily and closed in onStop, so
 * every resume reattaches listeners. While visible, the toolbar, status bar and accents take the
 * theme's color, which onPause restores.
 */
package com.mivetix.android.framework.themes_trading.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.databinding.Setters;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.RealmString;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.framework.themes_trading.R;
import com.mivetix.android.framework.themes_trading.ThemesTradingModule;
import com.mivetix.android.framework.themes_trading.manager.ThemesTradingManager;
import com.mivetix.android.framework.themes_trading.model.StructuredProduct;
import com.mivetix.android.framework.themes_trading.model.TradingPortfolio;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;
import com.mivetix.android.framework.themes_trading.network.ThemesTradingServices;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Callback for the theme request and Runnable so the description-collapsing step can be
 * posted to run after the description TextView lays out its text.
 */
@SuppressWarnings("WeakerAccess")
public class TradingThemeFragment extends Fragment
		implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Callback<TradingTheme>, Runnable {

	/**
	 * Multiplier applied to HSL lightness in darkenColor; a lightness of 0.5 becomes 0.4.
	 */
	private static final float COLOR_DARK_FACTOR = .8F;

	/**
	 * Flipped by toggleDescription and read by run() so the show more/less label matches the
	 * current state after a redraw.
	 */
	private boolean expandedDescription;

	/**
	 * Line cap for the collapsed description, set by run(); it stays at Integer.MAX_VALUE, showing
	 * everything collapsed, until a paragraph end is found.
	 */
	private int descriptionMaxLines = Integer.MAX_VALUE;

	/**
	 * Live query of the theme's portfolio quotes; null until the theme loads and reset in
	 * onDestroyView, which makes themeListener attach a fresh query.
	 */
	@SuppressWarnings("NullableProblems")
	@Nullable
	private RealmResults<Quote> portfolio;
	/**
	 * Skips invalid results, which occur once onStop has closed the Realm the results came from.
	 */
	@NonNull
	private final RealmChangeListener<RealmResults<Quote>> portfolioListener = new RealmChangeListener<RealmResults<Quote>>() {
		@Override
		public void onChange(@NonNull RealmResults<Quote> portfolio) {
			if (portfolio.isValid()) {
				displayPortfolio(portfolio);
			}
		}
	};

	/**
	 * Driven by onActivityCreated and onDestroyView; its last-update time is refreshed after each
	 * successful theme response.
	 */
	@NonNull
	private final StatusBarManager statusBarManager = new StatusBarManager();

	/**
	 * Live quote for the theme's structured product key, attached by themeListener and reset in
	 * onDestroyView.
	 */
	@SuppressWarnings("NullableProblems")
	@Nullable
	private Quote structuredProduct;
	@NonNull
	private final RealmChangeListener<Quote> structuredProductListener = new RealmChangeListener<Quote>() {
		@Override
		public void onChange(@NonNull Quote quote) {
			if (quote.isValid()) {
				displayStructuredProduct();
			}
		}
	};

	/**
	 * Managed theme; the fragment is retained, so this survives configuration changes, and
	 * onResume reloads it by its id.
	 */
	@SuppressWarnings("NullableProblems")
	@Nullable
	private TradingTheme theme;
	/**
	 * Runs whenever the theme loads or changes, and draws the screen only once it is loaded. The
	 * portfolio and structured product are attached only when missing or invalid, so later theme
	 * updates do not start new quote requests; onRefresh handles those.
	 */
	@NonNull
	private final RealmChangeListener<TradingTheme> themeListener = new RealmChangeListener<TradingTheme>() {
		@Override
		public void onChange(@NonNull TradingTheme theme) {
			if (theme.isLoaded()) {
				// Results from a previous, now closed Realm are invalid, so this also re-attaches
				// after a stop and resume.
				if ((portfolio == null) || !portfolio.isValid()) {
					portfolio = getThemesTradingManager().getPortfolio(theme, portfolioListener);
					if (portfolio != null) {
						requestPortfolio();
					}
				}

				if ((structuredProduct == null) || !structuredProduct.isValid()) {
					final StructuredProduct structuredProduct = theme.getStructuredProduct();
					if (structuredProduct != null) {
						TradingThemeFragment.this.structuredProduct = getQuotesManager().getQuote(structuredProduct.getKey(), structuredProductListener);
						if (TradingThemeFragment.this.structuredProduct != null) {
							requestStructuredProduct();
						}
					}
				}

				displayTradingTheme();
			}
		}
	};

	/**
	 * Opened by ensureRealm and closed in onStop; both managers are bound to it.
	 */
	@Nullable
	private Realm realm;

	/**
	 * This and the view fields below are bound in onViewCreated and nulled in onDestroyView, so
	 * every use is null-checked.
	 */
	@Nullable
	private SwipeRefreshLayout refreshLayout;

	@Nullable
	private ScrollView scroll;

	@Nullable
	private TextView showMore;

	@Nullable
	private TextView themeDescription;

	@Nullable
	private CardView themeDescriptionParent;

	@Nullable
	private TextView themeDividendYield;

	@Nullable
	private TextView themeInceptionDate;

	@Nullable
	private TextView themePerformanceDay;

	@Nullable
	private TextView themePerformanceInception;

	@Nullable
	private TextView themePerformanceMonth;

	@Nullable
	private TextView themePortfolio;

	@Nullable
	private LinearLayout themePortfolioLayout;

	@Nullable
	private CardView themePortfolioParent;

	@Nullable
	private LinearLayout themeRelatedThemesLayout;

	@Nullable
	private TextView themeRisk;

	@Nullable
	private TextView themeStructuredProduct;

	@Nullable
	private LinearLayout themeStructuredProductLayout;

	@Nullable
	private CardView themeStructuredProductParent;

	@Nullable
	private TextView themeTerm;

	/**
	 * Built on the current realm by getQuotesManager; ensureRealm resets it when a new realm
	 * opens, so it never keeps a closed one. themesTradingManager follows the same rule.
	 */
	private QuotesManager quotesManager;

	private ThemesTradingManager themesTradingManager;

	/**
	 * Retaining the instance keeps the theme and the description state across configuration
	 * changes while the views are rebuilt.
	 */
	public TradingThemeFragment() {
		super();
		setHasOptionsMenu(true);
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		statusBarManager.onCreateView(getActivity());
	}

	/**
	 * Fixed ids handle the description toggle and the two quick-access shortcuts. Other views are
	 * told apart by their tag: a Quote row opens the quote detail and a TradingTheme image opens
	 * that theme.
	 */
	@Override
	public void onClick(View view) {
		if (view != null) {
			final int viewId = view.getId();
			if (viewId == R.id.load_more) {
				toggleDescription();
			}
			else if (viewId == R.id.theme_portfolio) {
				scrollTo(themePortfolioParent);
			}
			else if (viewId == R.id.theme_structured_product) {
				if ((structuredProduct != null) && structuredProduct.isValid()) {
					ensureRealm();
					// The trading mask gets a detached copy, so it does not depend on this
					// fragment's Realm, which onStop closes.
					final Quote detachedQuote = realm.copyFromRealm(structuredProduct);
					displayTradingMask(detachedQuote);
				}
			}
			else {
				final Object tag = view.getTag();
				if (tag instanceof Quote) {
					final Quote quote = (Quote) tag;
					// Tags hold managed objects, which turn invalid once the Realm closes, so both
					// are checked before use.
					if ((theme != null) && RealmObject.isValid(theme) && RealmObject.isValid(quote)) {
						Mivetix.getInstance().displayQuoteDetail(quote, theme.getTitle(), Mivetix.FragmentPosition.FULLSCREEN);
					}
				}
				else if (tag instanceof TradingTheme) {
					new ThemesTradingModule().handle(Module.Ability.DISPLAY_TRADING_THEME, tag);
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears existing items before inflating so this fragment's items replace rather than add
		// to what is already in the menu.
		menu.clear();
		inflater.inflate(R.menu.sq_trading_theme, menu);
		MenuColorHelper.colorMenu(getActivity(), menu);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
		return inflater.inflate(R.layout.sq_fragment_trading_theme, container, false);
	}

	/**
	 * The retained theme is kept, but the live queries are dropped with the views so themeListener
	 * rebuilds them against the new views.
	 */
	@Override
	public void onDestroyView() {

		portfolio = null;

		refreshLayout = null;
		scroll = null;
		showMore = null;

		structuredProduct = null;

		themeDescription = null;
		themeDescriptionParent = null;
		themeDividendYield = null;
		themeInceptionDate = null;
		themePerformanceDay = null;
		themePerformanceInception = null;
		themePerformanceMonth = null;
		themePortfolio = null;
		themePortfolioLayout = null;
		themePortfolioParent = null;
		themeRelatedThemesLayout = null;
		themeRisk = null;
		themeStructuredProduct = null;
		themeStructuredProductLayout = null;
		themeStructuredProductParent = null;
		themeTerm = null;

		statusBarManager.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull final Call<TradingTheme> call, @NonNull final Throwable t) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		// Stops the spinner first so a failed pull-to-refresh does not stay in the refreshing
		// state.
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		// The info item shows the trading theme disclaimer in a dialog with a single OK button.
		if (item.getItemId() == R.id.menu_info) {
			new AlertDialog.Builder(getContext())
					.setTitle(R.string.sq_information)
					.setMessage(R.string.sq_trading_theme_disclaimer)
					.setPositiveButton(R.string.sq_ok, null)
					.show();
			handled = true;
		}
		else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onPause() {
		// The window and toolbar belong to the activity, so the default primary colors and an
		// empty subtitle are restored before another screen shows.
		final int colorPrimary = ContextCompat.getColor(getContext(), R.color.sq_primary);
		final int colorPrimaryDark = ContextCompat.getColor(getContext(), R.color.sq_primary_dark);
		setThemeColors(colorPrimary, colorPrimaryDark);
		clearToolbarSubtitle();
		super.onPause();
	}

	/**
	 * The theme is always requested. Portfolio and structured product quotes are requested here
	 * only once attached; the first request for each comes from themeListener.
	 */
	@Override
	public void onRefresh() {
		requestTheme();
		if (portfolio != null) {
			requestPortfolio();
		}
		if (structuredProduct != null) {
			requestStructuredProduct();
		}
	}

	@Override
	public void onResponse(@NonNull final Call<TradingTheme> call, @NonNull final Response<TradingTheme> response) {
		// For a failed response the theme is captured now; the runnable given to
		// handleCommonErrors reopens it through the module only if it is still valid and loaded
		// when run.
		if (!response.isSuccessful()) {
			final TradingTheme theme = this.theme;
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this,
					new Runnable() {
						@Override
						public void run() {
							if ((theme != null) && theme.isValid() && theme.isLoaded()) {
								new ThemesTradingModule().handle(Module.Ability.DISPLAY_TRADING_THEME, theme);
							}
						}
					});
		}
		else {
			statusBarManager.refreshLastUpdateTime();
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			// Only saves the body; redrawing happens through themeListener, not here.
			getThemesTradingManager().saveTheme(response.body());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop closed the Realm and removed all listeners, so each resume loads the theme again
		// and triggers a refresh.
		getThemeFromBundle(getArguments());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if ((theme != null) && RealmObject.isValid(theme)) {
			// Uses the same key that getThemeFromBundle reads from the fragment arguments.
			outState.putString("model:trading_theme:id", theme.getThemeId());
		}
	}

	/**
	 * Listeners are removed before the Realm closes, while the objects are still valid; each
	 * removal is guarded by isValid.
	 */
	@Override
	public void onStop() {
		if ((portfolio != null) && portfolio.isValid()) {
			portfolio.removeAllChangeListeners();
		}

		if ((structuredProduct != null) && structuredProduct.isValid()) {
			structuredProduct.removeAllChangeListeners();
		}

		if ((theme != null) && theme.isValid()) {
			theme.removeAllChangeListeners();
		}

		if (realm != null) {
			realm.close();
		}
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		scroll = (ScrollView) view.findViewById(R.id.scroll);
		showMore = (TextView) view.findViewById(R.id.load_more);
		themeDescription = (TextView) view.findViewById(R.id.theme_description);
		themeDescriptionParent = (CardView) view.findViewById(R.id.theme_description_parent);
		themeInceptionDate = (TextView) view.findViewById(R.id.theme_inception_date);
		themeDividendYield = (TextView) view.findViewById(R.id.theme_dividend_yield);
		themePerformanceDay = (TextView) view.findViewById(R.id.theme_performance_day);
		themePerformanceInception = (TextView) view.findViewById(R.id.theme_performance_inception);
		themePerformanceMonth = (TextView) view.findViewById(R.id.theme_performance_month);
		themePortfolio = (TextView) view.findViewById(R.id.theme_portfolio);
		themePortfolioLayout = (LinearLayout) view.findViewById(R.id.theme_portfolio_layout);
		themePortfolioParent = (CardView) view.findViewById(R.id.theme_portfolio_parent);
		themeRelatedThemesLayout = (LinearLayout) view.findViewById(R.id.theme_related_themes_layout);
		themeRisk = (TextView) view.findViewById(R.id.theme_risk);
		themeStructuredProduct = (TextView) view.findViewById(R.id.theme_structured_product);
		themeStructuredProductLayout = (LinearLayout) view.findViewById(R.id.theme_structured_product_layout);
		themeStructuredProductParent = (CardView) view.findViewById(R.id.theme_structured_product_parent);
		themeTerm = (TextView) view.findViewById(R.id.theme_term);
		// The spinner starts with the app primary color; setThemeColors switches it to the theme
		// color later.
		if (refreshLayout != null) {
			refreshLayout.setColorSchemeResources(R.color.sq_primary);
			refreshLayout.setOnRefreshListener(this);
		}
	}

	@Override
	public void run() {
		// Collapses the description to the line holding the first paragraph end
		if ((themeDescription != null) && (showMore != null)) {
			final Layout layout = themeDescription.getLayout();
			final String text = TradingTheme.getDescription(theme);
			for (int i = 0; i < themeDescription.getLineCount(); i++) {
				final int minChars = layout.getLineStart(i);
				final int maxChars = layout.getLineEnd(i);
				if ((minChars >= 0) && (minChars < text.length()) && (maxChars >= 0) && (maxChars < text.length())) {
					if (text.substring(minChars, maxChars).contains("</p>")) {
						descriptionMaxLines = i;
						themeDescription.setMaxLines(i);

						if (i < themeDescription.getLineCount()) {
							// The label follows the current expanded state, so re-running after a
							// theme update keeps the correct text.
							if (expandedDescription) {
								showMore.setText(R.string.sq_show_less);
							}
							else {
								showMore.setText(R.string.sq_show_more);
							}
							showMore.setOnClickListener(this);
							showMore.setVisibility(View.VISIBLE);
						}
						else {
							showMore.setVisibility(View.GONE);
						}

						break;
					}
				}
			}
		}
	}

	/**
	 * Only an AppCompatActivity with a support action bar is touched; otherwise this does nothing.
	 */
	private void clearToolbarSubtitle() {
		final FragmentActivity activity = getActivity();
		ActionBar actionBar;

		if (activity instanceof AppCompatActivity) {
			actionBar = ((AppCompatActivity) activity).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setSubtitle(null);
			}
		}
	}

	/**
	 * The resume action calls this method again with the same quote, so the flow continues after a
	 * login prompt. The mask opens right away only when the access check returns true.
	 */
	private void displayTradingMask(final Quote quote) {
		Runnable resumeAction = new Runnable() {
			@Override
			public void run() {
				displayTradingMask(quote);
			}
		};

		if (TradeItManager.checkAccessAllowedOrDisplayLogin(resumeAction)) {
			Mivetix.getInstance().keepCurrentFullscreenFragment = true;
			Mivetix.getInstance().displayTradingMask(quote, "t");
		}
	}

	/**
	 * Converts to HSL and scales only the lightness: HSL(210, 0.6, 0.5) becomes HSL(210, 0.6,
	 * 0.4). Hue and saturation are kept.
	 */
	@ColorInt
	private int darkenColor(@ColorInt int color) {
		float[] colorDark = new float[3];
		ColorUtils.colorToHSL(color, colorDark);
		colorDark[2] = colorDark[2] * COLOR_DARK_FACTOR;
		return ColorUtils.HSLToColor(colorDark);
	}

	/**
	 * Rebuilds every row from scratch on each change, so rows never duplicate. It also refreshes
	 * the quick-access shortcuts, whose visibility depends on the portfolio.
	 */
	private void displayPortfolio(@NonNull final RealmResults<Quote> portfolio) {
		updateQuickAccessButtons();

		if (themePortfolioLayout != null) {
			themePortfolioLayout.removeAllViews();
			final LayoutInflater inflater = LayoutInflater.from(getContext());

			// If any quote has tradable value 2, other rows hide their trade button as INVISIBLE
			// so the columns stay aligned; otherwise they use GONE. With values 2 and 0, the
			// second row's button is INVISIBLE; with all 0, every button is GONE.
			int tradeItVisibility = View.GONE;
			for (final Quote quote : portfolio) {
				if (quote.getTradable() == 2) {
					tradeItVisibility = View.INVISIBLE;
				}
			}

			for (final Quote q : portfolio) {
				final View portfolioLayout = inflater.inflate(R.layout.sq_adapter_quote, themePortfolioLayout, false);
				final TextView portfolioLast = (TextView) portfolioLayout.findViewById(R.id.quote_last);
				final TextView portfolioName = (TextView) portfolioLayout.findViewById(R.id.quote_name);
				final TextView portfolioSymbol = (TextView) portfolioLayout.findViewById(R.id.quote_symbol);
				final FloatingActionButton portfolioTrade = (FloatingActionButton) portfolioLayout.findViewById(R.id.quote_trade);
				final VariationView portfolioVariation = (VariationView) portfolioLayout.findViewById(R.id.quote_variation);
				final TextView portfolioWeight = (TextView) portfolioLayout.findViewById(R.id.quote_extra);

				portfolioLayout.setOnClickListener(this);
				// The tag lets onClick open this quote's detail.
				portfolioLayout.setTag(q);

				if (portfolioLast != null) {
					portfolioLast.setText(Quote.getFormattedLast(q));
				}

				if (portfolioName != null) {
					portfolioName.setText(q.getName());
				}

				if (portfolioSymbol != null) {
					portfolioSymbol.setText(q.getSymbol());
				}

				if (portfolioTrade != null) {
					TradeItManager.getInstance().setTradeIt(portfolioTrade, q, "t");
					portfolioTrade.setVisibility(q.getTradable() == 2 ? View.VISIBLE : tradeItVisibility);
				}

				if (portfolioVariation != null) {
					portfolioVariation.setQuote(q);
				}

				if (portfolioWeight != null) {
					portfolioWeight.setText(getString(R.string.sq_weight, Quote.getFormattedPortfolioWeight(q)));
				}

				themePortfolioLayout.addView(portfolioLayout);
			}
		}

		if (themePortfolioParent != null) {
			// Card visibility is read from the field rather than the parameter, so a field reset
			// in onDestroyView hides the card.
			if ((this.portfolio == null) || this.portfolio.isEmpty()) {
				themePortfolioParent.setVisibility(View.GONE);
			}
			else {
				themePortfolioParent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Draws the single structured product row. The card shows only when the quote is valid and the
	 * theme still reports having a structured product.
	 */
	private void displayStructuredProduct() {
		final Quote quote = RealmObject.isValid(structuredProduct) ? structuredProduct : null;

		if ((quote != null) && (themeStructuredProductLayout != null)) {
			themeStructuredProductLayout.removeAllViews();
			final LayoutInflater inflater = LayoutInflater.from(getContext());

			final View structuredProductLayout = inflater.inflate(R.layout.sq_adapter_quote, themeStructuredProductLayout, false);
			final TextView last = (TextView) structuredProductLayout.findViewById(R.id.quote_last);
			final TextView name = (TextView) structuredProductLayout.findViewById(R.id.quote_name);
			final TextView symbol = (TextView) structuredProductLayout.findViewById(R.id.quote_symbol);
			final FloatingActionButton trade = (FloatingActionButton) structuredProductLayout.findViewById(R.id.quote_trade);
			final VariationView variation = (VariationView) structuredProductLayout.findViewById(R.id.quote_variation);

			structuredProductLayout.setOnClickListener(this);
			structuredProductLayout.setTag(quote);

			if (last != null) {
				last.setText(Quote.getFormattedLast(quote));
			}

			if (name != null) {
				name.setText(quote.getName());
			}

			if (symbol != null) {
				symbol.setText(quote.getSymbol());
			}

			if (trade != null) {
				TradeItManager.getInstance().setTradeIt(trade, quote, "t");
			}

			if (variation != null) {
				variation.setQuote(quote);
			}

			themeStructuredProductLayout.addView(structuredProductLayout);
		}

		if (themeStructuredProductParent != null) {
			if ((quote != null) && (theme != null) && RealmObject.isValid(theme) && theme.hasStructuredProduct()) {
				themeStructuredProductParent.setVisibility(View.VISIBLE);
			}
			else {
				themeStructuredProductParent.setVisibility(View.GONE);
			}
		}
	}

	private void displayTradingTheme() {
		// Skipped while the fragment is not visible; the reload in onResume draws it again later.
		// The theme's color string sets the toolbar and accents, and its darker shade the status
		// bar.
		if ((theme != null) && theme.isValid() && theme.isLoaded() && isVisible()) {
			final int colorPrimary = Color.parseColor(theme.getColor());
			setThemeColors(colorPrimary, darkenColor(colorPrimary));

			final FragmentActivity activity = getActivity();
			ActionBar actionBar;

			if (activity instanceof AppCompatActivity) {
				actionBar = ((AppCompatActivity) activity).getSupportActionBar();
				if (actionBar != null) {
					actionBar.setTitle(theme.getTitle());
					actionBar.setSubtitle(TradingTheme.getCategories(theme));
				}
			}

			if (themeDescription != null) {
				final String description = TradingTheme.getDescription(theme);
				if (TextUtils.isEmpty(description)) {
					if (themeDescriptionParent != null) {
						themeDescriptionParent.setVisibility(View.GONE);
					}
				}
				else {
					themeDescription.setText(Html.fromHtml(description));
					// Queues run() so collapsing happens after the TextView has laid out the new
					// text.
					themeDescription.post(this);

					if (themeDescriptionParent != null) {
						themeDescriptionParent.setVisibility(View.VISIBLE);
					}
				}
			}

			if (themeDividendYield != null) {
				themeDividendYield.setText(TradingTheme.getFormattedDividendYield(theme));
			}

			if (themeInceptionDate != null) {
				themeInceptionDate.setText(TradingTheme.getFormattedInceptionDate(theme));
			}

			if (themePerformanceDay != null) {
				themePerformanceDay.setText(TradingTheme.getFormattedDailyPerformance(theme));
			}

			if (themePerformanceInception != null) {
				final String formattedPerformance = TradingTheme.getFormattedOverallPerformance(theme);
				final int color;
				final String prefix;
				// The sign picks color and glyph: negative gives a red downward triangle, positive
				// a green upward one, zero a gray right-pointing one. Only the first character,
				// the glyph, is colored; the span covers 0..1.
				final double overallPerformance = theme.getOverallPerformance();

				if (overallPerformance < 0) {
					color = ContextCompat.getColor(getContext(), R.color.sq_red);
					prefix = "\u25BC";
				}
				else if (overallPerformance > 0) {
					color = ContextCompat.getColor(getContext(), R.color.sq_green);
					prefix = "\u25B2";
				}
				else {
					color = ContextCompat.getColor(getContext(), R.color.sq_gray);
					prefix = "\u25B6";
				}

				final SpannableString text = new SpannableString(prefix + " " + formattedPerformance);
				text.setSpan(new ForegroundColorSpan(color), 0, 1, 0);

				themePerformanceInception.setText(text);
			}

			if (themePerformanceMonth != null) {
				themePerformanceMonth.setText(TradingTheme.getFormattedPerformance(theme));
			}

			// Each related id is looked up in Realm without a listener, so these cards show
			// whatever is stored when the theme is drawn.
			final RealmList<RealmString> relatedThemesIds = theme.getRelatedThemesIds();
			if ((relatedThemesIds != null) && !relatedThemesIds.isEmpty() && (themeRelatedThemesLayout != null)) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				final int padding = getResources().getDimensionPixelSize(R.dimen.sq_padding);

				themeRelatedThemesLayout.removeAllViews();

				for (RealmString relatedThemeId : relatedThemesIds) {
					TradingTheme relatedTheme = getThemesTradingManager().getTheme(relatedThemeId.getValue(), null);
					View view = inflater.inflate(R.layout.sq_adapter_trading_theme_content, themeRelatedThemesLayout, false);

					final TextView themeCategories = (TextView) view.findViewById(R.id.theme_categories);
					final ImageView themeImage = (ImageView) view.findViewById(R.id.theme_image);
					final FrameLayout themeNewTag = (FrameLayout) view.findViewById(R.id.theme_new_tag);
					final TextView themePerformance = (TextView) view.findViewById(R.id.theme_performance);
					final TextView themeRisk = (TextView) view.findViewById(R.id.theme_risk);
					final TextView themeTerm = (TextView) view.findViewById(R.id.theme_term);
					final TextView themeTitle = (TextView) view.findViewById(R.id.theme_title);

					view.setPadding(0, padding, 0, 0);

					if (themeCategories != null) {
						// setLines(0) clears the fixed height the row layout may set, and
						// setMaxLines(2) then caps it at two lines; the title below gets the same
						// treatment.
						themeCategories.setLines(0);
						themeCategories.setMaxLines(2);
						themeCategories.setText(TradingTheme.getCategories(relatedTheme));
					}

					if (themeImage != null) {
						themeImage.setAdjustViewBounds(false);
						themeImage.setContentDescription(relatedTheme.getImageTitle());
						themeImage.setOnClickListener(this);
						// Tagging the image with the related theme makes onClick open that theme.
						themeImage.setTag(relatedTheme);

						Setters.setImageFromUrl(themeImage, relatedTheme.getImageUrl(), TradingTheme.getColorInt(relatedTheme));
					}

					if (themeNewTag != null) {
						themeNewTag.setVisibility(View.GONE);
					}

					if (themePerformance != null) {
						themePerformance.setText(TradingTheme.getFormattedPerformance(relatedTheme));
					}

					if (themeRisk != null) {
						themeRisk.setText(TradingTheme.getRiskLabel(relatedTheme));
					}

					if (themeTerm != null) {
						themeTerm.setText(TradingTheme.getTermLabel(relatedTheme));
					}

					if (themeTitle != null) {
						themeTitle.setLines(0);
						themeTitle.setMaxLines(2);
						themeTitle.setText(relatedTheme.getTitle());
					}

					themeRelatedThemesLayout.addView(view);
				}
			}

			// These are the fragment's own fields; the same-named locals inside the loop above
			// belonged to the related-theme rows.
			if (themeRisk != null) {
				themeRisk.setText(TradingTheme.getRiskLabel(theme));
				TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(themeRisk, 0, 0, TradingTheme.getRiskIcon(theme), 0);
			}

			if (themeTerm != null) {
				themeTerm.setText(TradingTheme.getTermLabel(theme));
				TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(themeTerm, TradingTheme.getTermIcon(theme), 0, 0, 0);
			}

			// Refreshed here too because whether the theme has a structured product can change
			// with each update.
			updateQuickAccessButtons();
		}
	}

	/**
	 * Reopens when never opened or closed by onStop, and drops both managers so their getters
	 * rebuild them on the new instance.
	 */
	private void ensureRealm() {
		//noinspection VariableNotUsedInsideIf
		if ((realm == null) || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			quotesManager = null;
			themesTradingManager = null;
		}
	}

	private QuotesManager getQuotesManager() {
		ensureRealm();
		if (quotesManager == null) {
			quotesManager = new QuotesManager(realm);
		}
		return quotesManager;
	}

	/**
	 * Prefers the retained theme while it is still valid, otherwise the id from the arguments;
	 * with neither, nothing is loaded.
	 */
	private void getThemeFromBundle(@Nullable Bundle bundle) {
		if ((theme != null) && RealmObject.isValid(theme)) {
			loadThemeWithId(theme.getThemeId());
		}
		else if (bundle != null) {
			final String themeId = bundle.getString("model:trading_theme:id");
			loadThemeWithId(themeId);
		}
	}

	private ThemesTradingManager getThemesTradingManager() {
		ensureRealm();
		if (themesTradingManager == null) {
			themesTradingManager = new ThemesTradingManager(realm);
		}
		return themesTradingManager;
	}

	/**
	 * Removes the old theme's listeners first so an earlier registration of themeListener does not
	 * fire alongside the new one, then fetches fresh data.
	 */
	private void loadThemeWithId(final String themeId) {
		if ((theme != null) && theme.isValid()) {
			theme.removeAllChangeListeners();
		}

		theme = getThemesTradingManager().getTheme(themeId, themeListener);
		onRefresh();
	}

	/**
	 * Shared by the portfolio and structured product requests. On success, each returned quote
	 * takes the weight of the first portfolio entry it matches before saving. Saving uses its own
	 * short-lived Realm instance, since the fragment's instance may already be closed when the
	 * reply arrives.
	 */
	private final Callback<List<Quote>> quoteRequestListener = new Callback<List<Quote>>() {
		@Override
		public void onFailure(@NonNull final Call<List<Quote>> call, @NonNull final Throwable t) {
			NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
		}

		@Override
		public void onResponse(@NonNull final Call<List<Quote>> call, @NonNull final Response<List<Quote>> response) {
			if (!response.isSuccessful()) {
				final TradingTheme theme = TradingThemeFragment.this.theme;
				NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this,
						new Runnable() {
							@Override
							public void run() {
								if ((theme != null) && theme.isValid() && theme.isLoaded()) {
									new ThemesTradingModule().handle(Module.Ability.DISPLAY_TRADING_THEME, theme);
								}
							}
						});
			}
			else {
				final List<Quote> quotes = response.body();

				if ((TradingThemeFragment.this.theme != null) && TradingThemeFragment.this.theme.isValid() && (quotes != null)) {
					for (final Quote quote : quotes) {
						for (final TradingPortfolio tradingPortfolio : TradingThemeFragment.this.theme.getPortfolio()) {
							if (TradingPortfolio.matches(tradingPortfolio, quote)) {
								quote.setPortfolioWeight(tradingPortfolio.getWeight());
								break;
							}
						}
					}
				}

				final Realm realm = Realm.getDefaultInstance();
				new QuotesManager(realm).saveQuotes(quotes);
				realm.close();
			}
		}
	};

	/**
	 * Requests quotes for the stock keys of the theme's portfolio entries.
	 */
	private void requestPortfolio() {
		Services.info(QuotesServices.class)
				.getQuotes(QuotesListType.QUOTES, TradingTheme.getPortfolioStockKeys(theme))
				.enqueue(quoteRequestListener);
	}

	/**
	 * Does nothing unless the theme is valid and holds a valid structured product, whose key is
	 * the only one requested.
	 */
	private void requestStructuredProduct() {
		if ((theme != null) && RealmObject.isValid(theme) && theme.hasStructuredProduct() &&
				RealmObject.isValid(theme.getStructuredProduct())) {
			Services.info(QuotesServices.class)
					.getQuotes(QuotesListType.QUOTES, theme.getStructuredProduct().getKey())
					.enqueue(quoteRequestListener);
		}
	}

	/**
	 * Asks for the theme in the device locale's language and delivers the reply to this fragment's
	 * onResponse or onFailure.
	 */
	private void requestTheme() {
		if ((theme != null) && RealmObject.isValid(theme)) {
			Services.info(ThemesTradingServices.class)
					.getTradingTheme(theme.getThemeId(), Device.getInstance().getLocale().getLanguage())
					.enqueue(this);
		}
	}

	/**
	 * Scrolls to the view's top offset within its parent, used for the portfolio shortcut.
	 */
	private void scrollTo(View view) {
		if ((scroll != null) && (view != null)) {
			scroll.smoothScrollTo(0, view.getTop());
		}
	}

	/**
	 * From Lollipop, the public setColor is used. Older versions tint the effect's private edge
	 * and glow drawables, read by reflection, with SRC_IN.
	 */
	private static void setEdgeEffectColor(
			@NonNull final EdgeEffect edgeEffect,
			@ColorInt final int color) throws IllegalAccessException, NoSuchFieldException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			edgeEffect.setColor(color);
		}
		else {
			setEdgeEffectColorSupport(edgeEffect, "mEdge", color);
			setEdgeEffectColorSupport(edgeEffect, "mGlow", color);
		}
	}

	private static void setEdgeEffectColorSupport(
			@NonNull final EdgeEffect edgeEffect,
			@NonNull final String field,
			@ColorInt final int color) throws IllegalAccessException, NoSuchFieldException {
		final Field edge = EdgeEffect.class.getDeclaredField(field);
		edge.setAccessible(true);
		final Drawable drawable = (Drawable) edge.get(edgeEffect);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		drawable.setCallback(null);
	}

	/**
	 * Reads the named private EdgeEffect field of ScrollView. The listed exceptions are printed
	 * and swallowed, so a failed tint does not stop setThemeColors; a null effect is skipped.
	 */
	private static void setEdgeGlowColor(
			@NonNull final ScrollView scroll,
			@NonNull final String field,
			@ColorInt final int color) {
		try {
			final Field edgeGlow = ScrollView.class.getDeclaredField(field);
			edgeGlow.setAccessible(true);
			final EdgeEffect edge = (EdgeEffect) edgeGlow.get(scroll);

			if (edge != null) {
				setEdgeEffectColor(edge, color);
			}
		}
		catch (IllegalAccessException |
				IllegalArgumentException |
				NoSuchFieldException |
				NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called with the theme color and its darker shade from displayTradingTheme, and with the app
	 * defaults from onPause. The status bar color is set only from Lollipop on.
	 */
	private void setThemeColors(@ColorInt final int colorPrimary, @ColorInt final int colorPrimaryDark) {
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			final Window window;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window = activity.getWindow();
				if (window != null) {
					window.setStatusBarColor(colorPrimaryDark);
				}
			}

			final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
			if (toolbar != null) {
				toolbar.setBackgroundColor(colorPrimary);
			}
		}

		if (scroll != null) {
			setEdgeGlowColor(scroll, "mEdgeGlowTop", colorPrimary);
			setEdgeGlowColor(scroll, "mEdgeGlowBottom", colorPrimary);
		}

		if (refreshLayout != null) {
			refreshLayout.setColorSchemeColors(colorPrimary);
		}

		if (showMore != null) {
			showMore.setTextColor(colorPrimary);
		}

		if (themePortfolio != null) {
			themePortfolio.setTextColor(colorPrimary);
		}

		if (themeStructuredProduct != null) {
			themeStructuredProduct.setTextColor(colorPrimary);
		}
	}

	/**
	 * Expanding removes the cap. Collapsing restores the line count computed by run(), which
	 * remains Integer.MAX_VALUE if no paragraph end was found.
	 */
	private void toggleDescription() {
		expandedDescription = !expandedDescription;
		if (expandedDescription) {
			if (themeDescription != null) {
				themeDescription.setMaxLines(Integer.MAX_VALUE);
			}
			if (showMore != null) {
				showMore.setText(R.string.sq_show_less);
			}
		}
		else {
			if (themeDescription != null) {
				themeDescription.setMaxLines(descriptionMaxLines);
			}
			if (showMore != null) {
				showMore.setText(R.string.sq_show_more);
			}
		}
	}

	/**
	 * Each shortcut is shown, with its click listener, only when its target section has content: a
	 * non-empty valid portfolio, or a theme with a structured product.
	 */
	private void updateQuickAccessButtons() {
		final boolean hasPortfolio = (portfolio != null) && portfolio.isValid() && !portfolio.isEmpty();
		final boolean hasStructuredProduct = ((theme != null) && RealmObject.isValid(theme)) && theme.hasStructuredProduct();

		if (themePortfolio != null) {
			if (hasPortfolio) {
				themePortfolio.setOnClickListener(this);
				themePortfolio.setVisibility(View.VISIBLE);
			}
			else {
				themePortfolio.setVisibility(View.GONE);
			}
		}

		if (themeStructuredProduct != null) {
			if (hasStructuredProduct) {
				themeStructuredProduct.setOnClickListener(this);
				themeStructuredProduct.setVisibility(View.VISIBLE);
			}
			else {
				themeStructuredProduct.setVisibility(View.GONE);
			}

			themeStructuredProduct.requestLayout();
		}
	}
}
