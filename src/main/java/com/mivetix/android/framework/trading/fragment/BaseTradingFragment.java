/*
 * Shared base for the trading screens: it loads the quote from Realm, asks the subclass to fetch
 * the trading mask, handles any disclaimer the server returns, and keeps a full-quote panel
 * refreshed. onCreate reads the order id and trade source from the arguments, and onStart opens
 * Realm and loads the quote by key. onResume then refreshes the full quote and sends the first
 * mask request with no disclaimer accepted. The fragment is the Retrofit callback for mask
 * responses: onResponse either routes to a disclaimer or shows the mask, and the mask decides
 * whether the full-quote timer keeps running. Accepting a native disclaimer resends the request,
 * and refusing it cancels the trade.
 */
package com.mivetix.android.framework.trading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Urls;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.CryptoCurrencySection;
import com.mivetix.android.framework.model.Disclaimer;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.fragment.QuoteFragment;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.trading.R;
import com.mivetix.android.framework.trading.extension.SharedPreferencesExtensionKt;
import com.mivetix.android.framework.trading.model.TradeAcknowledgement;
import com.mivetix.android.framework.trading.model.TradingMaskAndConfirmation;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation;
import com.mivetix.android.framework.trading.model.mask.TradingMask;
import com.mivetix.android.framework.trading.network.TradingServices;
import com.mivetix.android.framework.view.DisclaimerView;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseTradingFragment extends Fragment implements AutoRefreshListener, ContainerFragment,
        Callback<TradingMaskAndConfirmation>, DisclaimerView.DisclaimerEventListener {

    /**
     * TradingModule stores the trade source under this same literal when it is opened with a
     * Quote.
     */
    public static final String KEY_TRADE_SOURCE = "bundle:trade_source";
    @NonNull
    public static final Pattern SOURCE_PATTERN = Pattern.compile("[?&]source=([^&]+)");

    /**
     * The order id, if any
     */
    @Nullable
    protected String orderId = null;

    /**
     * Realm-managed quote loaded in onStart from the "model:quote_key" argument. It can only be
     * read while that Realm is open, which is why reads check isValid first.
     */
    @Nullable
    protected Quote quote = null;

    @NonNull
    protected final TradingServices services = Services.trading(TradingServices.class);

    @Nullable
    protected TextView loading;

    @Nullable
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Never null. It starts empty, is set from the arguments in onCreate, and is replaced in
     * onActivityCreated only by a non-empty URI or quote source.
     */
    @NonNull
    protected String source = "";

    /**
     * Copied from the last mask's canRefresh. It stays false until a mask arrives, so refresh
     * cancels the timer instead of starting it.
     */
    private boolean autoRefreshFullquote;

    @Nullable
    private QuoteFragment quoteFragment;

    @Nullable
    private TradeDisclaimerFragment tradeDisclaimer;

    @NonNull
    protected final StatusBarManager statusBarManager = new StatusBarManager();

    @NonNull
    private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);

    /**
     * Set after the first fast-trade confirmation, so later mask responses to this fragment do not
     * show one again.
     */
    private boolean didUseFastTrade = false;

    /**
     * Rebuilt in onStart around the Realm instance opened there.
     */
    protected QuotesManager quotesManager;

    /**
     * Reassigned in onStart and closed in onStop.
     */
    private Realm realm = Realm.getDefaultInstance();

    /**
     * Sends the trading-mask request. onResume passes a null acceptance parameter and an empty
     * map, and onDisclaimerAccepted passes the values the disclaimer produced.
     */
    protected abstract void sendRequest(@Nullable String acceptDisclaimerParam,
                                        @NonNull Map<String, String> userInputs);

    /**
     * Handed to NetworkRequestHelper.handleCommonErrors with failed responses, both for the mask
     * and for the full-quote request.
     */
    protected abstract Runnable getLoginAction();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a single pane the fragment sets up the activity's action bar with up navigation and
        // the quote title. In a two-pane layout the bar is left alone.
        if (!Mivetix.getInstance().hasTwoPanes()) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), true);

            if (actionBar != null) {
                actionBar.setTitle(getTitle());
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A source in the launching intent's URI wins over the quote's own source. When
            // neither yields text, the argument value read in onCreate is kept.
            Uri uri = activity.getIntent().getData();
            String source = getTradeSource(uri, quote);
            if (!source.isEmpty()) {
                this.source = source;
            }
        }

        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onAutoRefresh() {
        // The true flag marks this as a timer-driven request, unlike the false that onRefresh
        // passes for a user swipe.
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
        refresh();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // This is set only when TradingModule received an order id and a quote key; otherwise
            // it stays null.
            orderId = args.getString("model:order_id", null);
            source = args.getString(KEY_TRADE_SOURCE, "");
        }
    }

    @Override
    public void onDestroy() {
        autoRefreshManager.onDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // The views are gone from this point on. Clearing the references makes later callbacks,
        // such as a late network response, skip UI updates through their null checks.
        loading = null;
        refreshLayout = null;

        statusBarManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDisclaimerAccepted(@Nullable String acceptDisclaimerParam,
                                     @NotNull Map<String, String> userInputs) {
        // The request is resent with the acceptance first, and only then is the dialog that
        // produced it closed.
        sendRequest(acceptDisclaimerParam, userInputs);
        if (tradeDisclaimer != null) {
            tradeDisclaimer.dismiss();
            tradeDisclaimer = null;
        }
    }

    @Override
    public void onDisclaimerRefused() {
        // A refused disclaimer abandons the whole trade, either closing the trading dialog or
        // going back.
        cancelTrade();
        if (tradeDisclaimer != null) {
            tradeDisclaimer.dismiss();
            tradeDisclaimer = null;
        }
    }

    /**
     * API call failed callback handler.
     */
    @Override
    public void onFailure(@NonNull Call<TradingMaskAndConfirmation> call, @NonNull Throwable t) {
        // Reports the failure and stops the spinner; no retry is scheduled here.
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
        updateRefreshLayoutState();
    }

    /**
     * Cancels the auto-refresh request.
     */
    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

        // The timer stops while the fragment is paused; onResume restarts refreshing through
        // onRefresh.
        autoRefreshManager.cancel();
    }

    @Override
    public void onRefresh() {
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
        refresh();
    }

    @Override
    public void onResponse(@NonNull Call<TradingMaskAndConfirmation> call,
                           @NonNull Response<TradingMaskAndConfirmation> response) {
        // The spinner stops for both success and error, before anything else is decided.
        updateRefreshLayoutState();

        if (!response.isSuccessful()) {
            NetworkRequestHelper.getInstance()
                    .handleCommonErrors(getContext(), response, call, this, getLoginAction());
        } else {
            TradingMaskAndConfirmation tradingMaskAndConfirm = response.body();
            if (tradingMaskAndConfirm != null) {
                TradeConfirmation confirm = tradingMaskAndConfirm.getConfirm();
                Disclaimer disclaimer = tradingMaskAndConfirm.getDisclaimer();

                // Any parsed body counts as fresh data for the status-bar timestamp, even one that
                // carries only a disclaimer.
                statusBarManager.refreshLastUpdateTime();

                // A disclaimer takes precedence over the mask. The mask appears only when a later
                // response arrives without one, for example after acceptance resends the request.
                if (disclaimer != null) {
                    // The fallback path cannot collect acceptance in the app, so the trade is
                    // cancelled and the disclaimer opens externally.
                    if (disclaimer.shouldUseFallbackDisclaimer()) {
                        cancelTrade();
                        displayWebDisclaimer(disclaimer);
                    } else {
                        displayNativeDisclaimer(disclaimer);
                    }
                } else {
                    // The loading label hides and the content appears only when a mask is about to
                    // be shown.
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }

                    if (refreshLayout != null) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    // This may switch on full-quote auto-refresh through the mask's canRefresh
                    // flag.
                    displayTradingMask(tradingMaskAndConfirm.getTradingMask());

                    // With fast trade enabled, a confirmation returned together with the mask is
                    // shown at once, but only for the first such response.
                    if (shouldDisplayConfirmationForFastTrade() && confirm != null) {
                        didUseFastTrade = true;
                        displayTradeConfirmation(confirm);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-links the quote fragment's target, which onSaveInstanceState cleared.
        if (quoteFragment != null) {
            quoteFragment.setTargetFragment(this, 0);
        }
        // Refreshes the full quote, then requests a new mask with no disclaimer accepted, so every
        // resume restarts the flow.
        onRefresh();
        sendRequest(null, Collections.<String, String>emptyMap());
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The target is cleared while state is saved; onResume sets it again.
        if (quoteFragment != null) {
            quoteFragment.setTargetFragment(null, -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The quote is reloaded on every start because closing the Realm in onStop invalidates
        // objects read from it.
        realm = Realm.getDefaultInstance();
        quotesManager = new QuotesManager(realm);

        Bundle args = getArguments();
        if(args != null){
            String quoteKey = args.getString("model:quote_key");
            // quoteKey is null when the argument is absent. Readers such as getCurrency check the
            // result for null and validity.
            quote = quotesManager.getQuote(quoteKey, null);
        }
    }

    @Override
    public void onStop() {
        // From here until the next onStart, quote is invalid and the getters return empty strings.
        realm.close();
        super.onStop();
    }

    @Override
    public void updateRefreshLayoutState() {
        // Only ever stops the spinner; the pull gesture starts it on its own.
        setRefreshLayoutState(false);
    }

    protected void configureQuoteFragment() {
        quoteFragment = new QuoteFragment();
        // Shares the same arguments, so the quote fragment sees the same quote key.
        quoteFragment.setArguments(getArguments());
        quoteFragment.setTargetFragment(this, 0);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so a repeated call leaves a single quote fragment in the
        // container.
        transaction.replace(R.id.fragment_quote, quoteFragment, "quoteFragment");
        transaction.commit();
    }

    protected void configureRefreshLayout(@Nullable View rootView) {
        // Pull-to-refresh is enabled only when the root is a SwipeRefreshLayout. Otherwise
        // refreshLayout stays null and spinner updates do nothing.
        if (rootView instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) rootView;
            refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    protected void displayNativeDisclaimer(@NonNull Disclaimer disclaimer) {
        // Skipped when the fragment is detached, because the child fragment manager is not
        // available then.
        if (isAdded()) {
            tradeDisclaimer = TradeDisclaimerFragment.newInstance(disclaimer, this);
            try {
                // show throws IllegalStateException once state has been saved; in that case the
                // disclaimer is not shown and only a debug log is written.
                tradeDisclaimer.show(getChildFragmentManager(), "disclaimer");
            } catch (IllegalStateException e) {
                Log.d("BaseTradingFragment", "Unable to display the native disclaimer", e);
            }
        }
    }

    protected void displayWebDisclaimer(@NonNull Disclaimer disclaimer) {
        // Without a browser nothing is opened, even though the caller has already cancelled the
        // trade.
        if (Device.getInstance().supportBrowser()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(disclaimer.getAbsoluteDisclaimerUrl(Urls.getInstance().tradingBase)));
            try {
                startActivity(intent);
            } catch (IllegalStateException e) {
                // Ignored
            }
        }
    }

    protected void displayTradeAcknowledgement(@Nullable TradeAcknowledgement tradeAcknowledgement) {
        FragmentActivity activity = getActivity();
        // Nothing happens without an acknowledgement or an attached activity.
        if (tradeAcknowledgement != null && activity != null) {
            DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // In two panes the trading screen is a dialog tagged "trading", and it is
                    // closed before navigating.
                    if (Mivetix.getInstance().hasTwoPanes()) {
                        Fragment dialogTradingFragment = getDialogTradingFragment();
                        if (dialogTradingFragment instanceof DialogFragment) {
                            ((DialogFragment) dialogTradingFragment).dismiss();
                        }
                    }

                    // Exchange id "-2" leads to the crypto open-orders section. Any other id,
                    // including "" when the quote is missing, opens the general orders list.
                    if ("-2".equals(getExchangeId())) {
                        Mivetix.getInstance().displayCryptoCurrencies(
                                CryptoCurrencySection.OPEN_ORDERS);
                    } else {
                        Mivetix.getInstance().displayOrdersList();
                    }
                }
            };
            // Not cancellable, so the OK button and its navigation are the only way out.
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(tradeAcknowledgement.getMessage())
                    .setPositiveButton(R.string.sq_ok, accept)
                    .show();
        }
    }

    protected void displayTradeConfirmation(@Nullable TradeConfirmation tradeConfirmation) {
        // The confirmation is broadcast locally instead of being shown here, and only while the
        // quote is still valid.
        if (RealmObject.isValid(quote)) {
            Intent intent = DialogTradingFragment.getTradeConfirmationIntent(quote, tradeConfirmation);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    protected void displayTradingMask(@Nullable TradingMask mask) {
        if (mask != null) {
            autoRefreshFullquote = mask.canRefresh();

            // A mask without refresh does not call refresh here. A timer that is already running
            // keeps going until its next tick calls refresh, which then cancels it.
            if (autoRefreshFullquote) {
                // Enables Full Quote refresh timer and triggers a first Full Quote request.
                refresh();
            }
        }
    }

    protected String getCurrency() {
        // Returns "" when the quote is absent or its Realm is closed; the same rule applies to
        // getExchangeId and getIsin.
        return quote != null && RealmObject.isValid(quote) ? quote.getCurrency() : "";
    }

    protected String getExchangeId() {
        return quote != null && RealmObject.isValid(quote) ? quote.getExchangeId() : "";
    }

    protected String getIsin() {
        return quote != null && RealmObject.isValid(quote) ? quote.getIsin() : "";
    }

    /**
     * All three of ISIN, exchange id and currency must be non-empty. For example, a quote without
     * a currency yields false, and no full-quote request is sent.
     */
    protected boolean hasStockKeyComponents() {
        String currency = getCurrency();
        String exchangeId = getExchangeId();
        String isin = getIsin();

        return !TextUtils.isEmpty(currency) && !TextUtils.isEmpty(exchangeId)
                && !TextUtils.isEmpty(isin);
    }

    void setRefreshLayoutState(boolean state) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(state);
        }
    }

    /**
     * A null view is ignored; otherwise the colour resource becomes the background tint list.
     */
    static void setTintColor(@Nullable View view, @ColorRes int tintColorId) {
        if (view != null) {
            ColorStateList tint = ContextCompat.getColorStateList(view.getContext(), tintColorId);
            ViewCompat.setBackgroundTintList(view, tint);
        }
    }

    protected void updateFullquote(@Nullable TradingMaskFullquote fullquote) {
        // quoteFragment must already exist, created by configureQuoteFragment, before a full quote
        // arrives.
        statusBarManager.refreshLastUpdateTime();
        quoteFragment.setFullquote(fullquote);
    }

    private void cancelTrade() {
        // The trading fragment is looked up first; the disclaimer is closed before the trading
        // screen.
        Fragment fragment = getDialogTradingFragment();
        if (tradeDisclaimer != null) {
            tradeDisclaimer.dismiss();
            tradeDisclaimer = null;
        }

        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = ((DialogFragment) fragment);
            // A trading fragment shown as a dialog is dismissed. One embedded as a normal fragment
            // is left by going back.
            if (dialogFragment.getShowsDialog()) {
                dialogFragment.dismiss();
            } else {
                Mivetix.getInstance().goBack();
            }
        }
    }

    @Nullable
    private Fragment getDialogTradingFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (Mivetix.getInstance().hasTwoPanes()) {
            return activity.getSupportFragmentManager()
                    .findFragmentByTag("trading");
        } else {
            return activity.getSupportFragmentManager().findFragmentById(R.id.sq_content_full_screen);
        }
    }

    @NonNull
    private String getTitle() {
        String title = "";

        // Prefers the quote name, falls back to the symbol, and stays "" without a valid quote.
        if (quote != null && RealmObject.isValid(quote)) {
            title = Quote.getName(quote);

            if (TextUtils.isEmpty(title)) {
                title = quote.getSymbol();
            }
        }

        return title;
    }

    @NonNull
    static String getTradeSource(@Nullable Uri uri, @Nullable Quote quote) {
        if (uri != null) {
            Matcher matcher = SOURCE_PATTERN.matcher(uri.toString());
            if (matcher.find()) {
                String source = matcher.group(1);

                if (source != null && !source.isEmpty()) {
                    return source;
                }
            }
        }

        if (quote != null && RealmObject.isValid(quote)) {
            String source = quote.getSource();

            if (source != null && !source.isEmpty()) {
                return source;
            }
        }

        return "";
    }

    /**
     * Always requests one full quote now; the flag then decides whether the timer is started or
     * cancelled.
     */
    private void refresh() {
        requestFullquote();

        if (autoRefreshFullquote) {
            autoRefreshManager.start();
        } else {
            autoRefreshManager.cancel();
        }
    }

    private void requestFullquote() {
        // Re-runs this same request. It is handed to the access check, which may show a login
        // instead of allowing access.
        Runnable refreshAction = new Runnable() {
            @Override
            public void run() {
                requestFullquote();
            }
        };

        // Without access, no request is sent and the spinner is not stopped here.
        if (!TradeItManager.checkAccessAllowedOrDisplayLogin(refreshAction)) {
            return;
        }

        if (!hasStockKeyComponents()) {
            return;
        }

        // The query uses the same three components that were checked just above.
        Call<TradingMaskFullquote> call =
                services.getFullquote(getIsin(), getExchangeId(), getCurrency());

        call.enqueue(new Callback<TradingMaskFullquote>() {
            @Override
            public void onFailure(@NonNull Call<TradingMaskFullquote> call, @NonNull Throwable t) {

                setRefreshLayoutState(false);
                NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
            }

            @Override
            public void onResponse(@NonNull Call<TradingMaskFullquote> call,
                                   @NonNull Response<TradingMaskFullquote> response) {
                setRefreshLayoutState(false);
                if (!response.isSuccessful()) {
                    // The anonymous callback, not the fragment, is passed on, so the helper works
                    // with this full-quote request.
                    NetworkRequestHelper.getInstance()
                            .handleCommonErrors(getContext(), response, call, this, getLoginAction());
                } else {
                    // A successful response with an empty body passes null on to the quote
                    // fragment.
                    updateFullquote(response.body());
                }
            }
        });
    }

    private boolean shouldDisplayConfirmationForFastTrade() {
        // True only when the fast-trade preference is on and this fragment has not yet shown a
        // fast-trade confirmation.
        SharedPreferences pref = Mivetix.getInstance().getSharedPreferences();
        return SharedPreferencesExtensionKt.useFastTrade(pref) && !didUseFastTrade;
    }
}
