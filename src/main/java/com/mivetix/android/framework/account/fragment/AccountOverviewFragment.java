/*
 * Shows the signed-in user's account summary: balances, margin, IBAN, trading packages, Lombard
 * loan and recommendation number. sendRequest asks the account service for a set of queries with
 * this fragment as the callback. onResponse then passes each part of the returned AccountData to
 * its own handler, which fills the views and keeps the models that later clicks read. Resuming
 * registers a local-broadcast receiver and a scroll listener, and pausing removes both, so refresh
 * broadcasts are acted on only while the fragment is resumed. View fields live from onCreateView
 * to onDestroyView, so every use checks them for null.
 */
package com.mivetix.android.framework.account.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.AccountOverview;
import com.mivetix.android.framework.account.model.BuyingPowerDetail;
import com.mivetix.android.framework.account.model.LombardLoan;
import com.mivetix.android.framework.account.model.LombardLoanStatus;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.model.TradingPackage;
import com.mivetix.android.framework.account.model.TradingPackages;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.account.view.MarginBar;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.network.Services;

import java.util.List;

/**
 * Display account overview data
 */
@SuppressWarnings("FieldCanBeLocal")
public class AccountOverviewFragment extends BaseAccountFragment<AccountData> implements View.OnClickListener {

    /**
     * Package-private so other classes in this package can broadcast it to force a reload; the
     * receiver compares the action ignoring case.
     */
    static final String ACTION_REFRESH_ACCOUNT_OVERVIEW = "com.mivetix.android.framework.account.intent.refresh_account_overview";
    /**
     * Trading credit is always summed and shown in this currency, whatever the account currency
     * is.
     */
    private static final String DISPLAYED_TRADING_CREDIT_SUM_CURRENCY = "CHF";

    /**
     * Final and created with the fragment, so it outlives the view; handleActiveTradingPackages
     * fills it and displayTradingPackage hands it to the dialog as a Serializable.
     */
    @NonNull
    private final TradingPackages tradingPackages = new TradingPackages();

    /**
     * Active only between onResume and onPause, because those are the only places that register
     * and unregister it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REFRESH_ACCOUNT_OVERVIEW.equalsIgnoreCase(intent.getAction())) {
                // Passes false as the refresh flag, which queryResource receives unchanged.
                sendRequest(false);
            }
        }
    };

    /**
     * Last non-null overview received; the buying power dialog reads it both when it opens and
     * when it is updated.
     */
    @Nullable
    private AccountOverview accountOverview;
    /**
     * Latest Lombard loan model. It is stored even when its layout is hidden, and
     * handleLombardLoanClick decides what a tap does from it.
     */
    @Nullable
    private LombardLoan lombardLoanData;
    /**
     * These view references are set in onCreateView and cleared in onDestroyView, so a response
     * arriving without a view just skips its UI updates.
     */
    @Nullable
    private LinearLayout accountData;
    @Nullable
    private TextView buyingPower;
    @Nullable
    private TextView cash;
    @Nullable
    private TextView dailyChange;
    @Nullable
    private TextView iban;
    @Nullable
    private TextView loading;
    @Nullable
    private TextView margin;
    @Nullable
    private MarginBar marginBar;
    @Nullable
    private LinearLayout marginLayout;
    @Nullable
    private TextView performance;
    @Nullable
    private TextView recommendationNumber;
    @Nullable
    private TextView securities;
    @Nullable
    private TextView total;
    @Nullable
    private TextView flatFreeTrades;
    @Nullable
    private LinearLayout flatFreeTradesLayout;
    @Nullable
    private TextView tradingCredit;
    @Nullable
    private LinearLayout tradingCreditLayout;
    @Nullable
    private TextView lombardLoanLabel;
    @Nullable
    private TextView lombardLoan;
    @Nullable
    private LinearLayout lombardLoanLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot must be false, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sq_fragment_account_overview, container, false);

        if (view != null) {
            accountData = (LinearLayout) view.findViewById(R.id.account_data);
            buyingPower = (TextView) view.findViewById(R.id.buying_power);
            cash = (TextView) view.findViewById(R.id.cash);
            dailyChange = (TextView) view.findViewById(R.id.daily_change);
            iban = (TextView) view.findViewById(R.id.iban);
            loading = (TextView) view.findViewById(R.id.loading);
            lombardLoan = (TextView) view.findViewById(R.id.lombard_loan);
            lombardLoanLabel = (TextView) view.findViewById(R.id.lombard_loan_label);
            lombardLoanLayout = (LinearLayout) view.findViewById(R.id.lombard_loan_layout);
            margin = (TextView) view.findViewById(R.id.margin);
            marginBar = (MarginBar) view.findViewById(R.id.margin_bar);
            marginLayout = (LinearLayout) view.findViewById(R.id.margin_layout);
            performance = (TextView) view.findViewById(R.id.performance);
            recommendationNumber = (TextView) view.findViewById(R.id.recommendation_number);
            flatFreeTrades = (TextView) view.findViewById(R.id.flat_trade);
            flatFreeTradesLayout = (LinearLayout) view.findViewById(R.id.flat_trade_layout);
            tradingCredit = (TextView) view.findViewById(R.id.trading_credit);
            tradingCreditLayout = (LinearLayout) view.findViewById(R.id.trading_credit_layout);
            // scrollView is inherited, not declared here; onResume and onPause attach and detach
            // this fragment as its scroll listener.
            scrollView = (ScrollView) view.findViewById(R.id.scroll);
            securities = (TextView) view.findViewById(R.id.securities);
            total = (TextView) view.findViewById(R.id.total);

            // These views only need text or a listener once, so they stay local instead of
            // becoming fields.
            TextView accountAutoRefresh = (TextView) view.findViewById(R.id.account_auto_refresh);
            LinearLayout buyingPowerLayout = (LinearLayout) view.findViewById(R.id.buying_power_layout);
            ImageView dailyChangeInfo = (ImageView) view.findViewById(R.id.daily_change_info);
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);


            if (accountAutoRefresh != null) {
                setAutoRefreshText(accountAutoRefresh);
            }
            if (buyingPowerLayout != null) {
                buyingPowerLayout.setOnClickListener(this);
            }
            if (dailyChangeInfo != null) {
                dailyChangeInfo.setOnClickListener(this);
            }
            if (flatFreeTradesLayout != null) {
                flatFreeTradesLayout.setOnClickListener(this);
            }
            // With sponsor numbers turned off in the white label, the view is hidden at once. With
            // them on, it keeps its layout visibility until handleRecommendationNumber decides.
            if (recommendationNumber != null && !WhiteLabel.getInstance().sponsorNumber) {
                recommendationNumber.setVisibility(View.GONE);
            }
            if (tradingCreditLayout != null) {
                tradingCreditLayout.setOnClickListener(this);
            }

            // The swipe layout goes to the inherited configuration, which may receive null if the
            // layout lacks that id.
            configureRefreshLayout(refreshLayout);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The fragment instance can outlive its view, so the references are dropped to release the
        // old view hierarchy.
        accountData = null;
        buyingPower = null;
        cash = null;
        dailyChange = null;
        iban = null;
        loading = null;
        lombardLoan = null;
        lombardLoanLabel = null;
        lombardLoanLayout = null;
        margin = null;
        marginBar = null;
        marginLayout = null;
        performance = null;
        recommendationNumber = null;
        flatFreeTrades = null;
        flatFreeTradesLayout = null;
        tradingCredit = null;
        tradingCreditLayout = null;
        securities = null;
        total = null;

        super.onDestroyView();
    }

    /**
     * After login, this runnable reopens the account overview.
     */
    @Override
    @Nullable
    protected Runnable getLoginRedirectAction() {
        return new Runnable() {
            @Override
            public void run() {
                Mivetix.getInstance().displayAccountOverview();
            }
        };
    }

    @Override
    public void onPause() {
        // Unregistering here mirrors onResume, so a refresh broadcast sent while paused never
        // starts a request.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        super.onPause();
    }

    @Override
    protected void onResponse(@Nullable AccountData body) {
        if (body != null) {
            handleAccountOverview(body.getAccountOverview());
            handleActiveTradingPackages(body.getActiveTradingPackages());
            handleLombardLoan(body.getLombardLoan());
            handleRecommendationNumber(body.getRecommendationNumber());
        }
    }

    private void handleAccountOverview(@Nullable AccountOverview body) {
        if (body != null) {
            // Stored before updateBuyingPowerDetailFragment runs, because that method reads this
            // field to refresh an open dialog.
            accountOverview = body;

            updateBuyingPowerDetailFragment();

            // The data container replaces the loading placeholder once the first overview arrives.
            if (accountData != null) {
                accountData.setVisibility(View.VISIBLE);
            }
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }

            String currency = body.getCurrency();

            if (buyingPower != null) {
                // Each amount is its getter's value, a space and the currency, for example a total
                // of 1000 and currency CHF give "1000 CHF".
                String value = body.getBuyingPower().getTotal() + " " + currency;
                buyingPower.setText(value);
            }
            if (cash != null) {
                String value = body.getCash() + " " + currency;
                cash.setText(value);
            }
            if (dailyChange != null) {
                String value = body.getDailyChange() + " " + currency;
                dailyChange.setText(value);
                // The model supplies a color resource id, which is resolved against the current
                // context.
                dailyChange.setTextColor(ContextCompat.getColor(getContext(), body.getDailyChangeVariationColor()));
            }
            if (iban != null) {
                String ibanString = body.getIban();
                // ibanString is dereferenced directly here, so the overview is expected to always
                // carry an IBAN.
                int length = ibanString.length();
                Spannable result = new SpannableString(ibanString);

                // The bold part ends two characters before the end and spans as many characters as
                // the client string has. For example, a 21-character IBAN and an 8-character
                // client give min 11 and max 19, so indices 11 to 18 are bold. min is clamped to 0
                // when the client is longer than length minus 2, and IBANs of two characters or
                // fewer are left plain.
                if (length > 2) {
                    int min = Math.max(length - 2 - body.getClient().length(), 0);
                    int max = length - 2;
                    result.setSpan(new StyleSpan(Typeface.BOLD), min, max, 0);
                }
                iban.setText(result);
            }
            if (margin != null) {
                String value = body.getBuyingPower().getTotalMargins() + " " + currency;
                margin.setText(value);
            }
            if (marginBar != null) {
                // The bar takes an integer progress that the buying power model computes from
                // margin relative to buying power.
                marginBar.setProgress(body.getBuyingPower().getMarginPerBuyingPowerAsInt());
            }
            if (marginLayout != null) {
                // The model decides whether margin is relevant, and the margin row is shown or
                // hidden to match.
                if (body.shouldDisplayMargin()) {
                    marginLayout.setVisibility(View.VISIBLE);
                } else {
                    marginLayout.setVisibility(View.GONE);
                }
            }
            if (performance != null) {
                String value = body.getPerformance() + " " + currency;
                performance.setText(value);
                performance.setTextColor(ContextCompat.getColor(getContext(), body.getPerformanceVariationColor()));
            }
            if (securities != null) {
                String value = body.getSecurities() + " " + currency;
                securities.setText(value);
            }
            if (total != null) {
                String value = body.getTotal() + " " + currency;
                total.setText(value);
            }
        }
    }

    private void handleLombardLoan(@Nullable LombardLoan body) {
        if (body != null) {
            lombardLoanData = body;

            // Both the text and the layout must exist before the feature flag is checked;
            // otherwise only the model is kept.
            if (lombardLoan != null && lombardLoanLayout != null) {
                if (WhiteLabel.getInstance().lombardLoan) {
                    LombardLoanStatus status = body.getStatus();

                    // Modifiable or pending loans show the granted amount in the consolidation
                    // currency. The label turns accent-colored and the row becomes clickable.
                    if (status == LombardLoanStatus.MODIFIABLE || status == LombardLoanStatus.MODIFICATION_PENDING) {
                        String value = body.getAmountGranted() + " " + body.getConsolidationCurrency();
                        lombardLoan.setText(value);

                        if (lombardLoanLabel != null) {
                            lombardLoanLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sq_accent));
                        }

                        lombardLoanLayout.setOnClickListener(this);
                        lombardLoanLayout.setVisibility(View.VISIBLE);
                    } else if (status == LombardLoanStatus.NO_LOAN) {
                        if (body.getSignedContract()) {
                            lombardLoan.setText(R.string.sq_lombard_loan_request_loan);
                        } else {
                            lombardLoan.setText(R.string.sq_lombard_loan_contract_not_signed);
                        }
                        if (lombardLoanLabel != null) {
                            lombardLoanLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sq_accent));
                        }

                        lombardLoanLayout.setOnClickListener(this);
                        lombardLoanLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status hides the row and attaches no listener, so
                        // handleLombardLoanClick is not triggered for it.
                        lombardLoanLayout.setVisibility(View.GONE);
                    }
                } else {
                    lombardLoanLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // super.onResume runs first, before this fragment registers its receiver and listeners.
        super.onResume();

        final IntentFilter intentFilter = new IntentFilter(ACTION_REFRESH_ACCOUNT_OVERVIEW);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);

        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        }

        if (WhiteLabel.getInstance().sponsorNumber) {
            // The recommendation number is not in sendRequest's query list, so it is fetched
            // separately on each resume when the white label enables it.
            Services.account(AccountServices.class).queryResource(false, QueryName.recommendationNumber).enqueue(this);
        }
    }

    @Override
    protected void sendRequest(boolean refresh) {
        // The superclass handles its part of the request before this class queues the account
        // queries.
        super.sendRequest(refresh);

        QueryName[] queries;
        // Trading packages and their pending orders are queried only when flat fee trades are
        // enabled. Otherwise activeTradingPackages stays null in responses and those layouts keep
        // whatever state they already had.
        if (WhiteLabel.getInstance().flatFeeTrades) {
            queries = new QueryName[]{QueryName.accountOverview, QueryName.activeTradingPackages, QueryName.lombardLoan,
                    QueryName.tradingPackagePendingOrders};
        } else {
            queries = new QueryName[]{QueryName.accountOverview, QueryName.lombardLoan};
        }

        Services.account(AccountServices.class)
                .queryResource(refresh, queries)
                .enqueue(this);
    }

    @Override
    public void onClick(View v) {
        // The ids are checked in order, and both trading package rows open the same dialog.
        if (v != null) {
            int id = v.getId();

            if (id == R.id.buying_power_layout) {
                displayBuyingPowerDetail();
            } else if (id == R.id.flat_trade_layout || id == R.id.trading_credit_layout) {
                displayTradingPackage();
            } else if (id == R.id.daily_change_info) {
                displayInformation(getString(R.string.sq_daily_change_info));
            } else if (id == R.id.lombard_loan_layout) {
                handleLombardLoanClick();
            } else if (id == R.id.recommendation_number) {
                // The tag is set in handleRecommendationNumber before the click listener is
                // attached, so it holds the non-empty number when this runs.
                RecommendationNumberFragment.newInstance(v.getTag().toString()).show(getChildFragmentManager(), "recommendation_number");
            }
        }
    }

    private void displayBuyingPowerDetail() {
        // Nothing opens until an overview has been received.
        if (accountOverview != null) {
            BuyingPowerDetail details = accountOverview.getBuyingPowerDetails();
            String currency = accountOverview.getCurrency();

            BuyingPowerFragment fragment = BuyingPowerFragment.newInstance(details, currency);

            try {
                // The tag "buying_power" must match the lookup in updateBuyingPowerDetailFragment.
                // If showing fails with IllegalStateException, for example after the fragment
                // state was saved, the tap is only logged.
                fragment.show(getChildFragmentManager(), "buying_power");
            } catch (IllegalStateException e) {
                Log.d("AccountOverviewFragment", "Unable to display buying power detail");
            }
        }
    }

    private void displayTradingPackage() {
        // An empty package set opens no dialog; the argument key must match the one
        // TradingPackageFragment reads.
        if (!tradingPackages.isEmpty()) {
            Bundle args = new Bundle();
            args.putSerializable("model:trading_packages", tradingPackages);

            TradingPackageFragment fragment = new TradingPackageFragment();
            fragment.setArguments(args);
            fragment.show(getChildFragmentManager(), "trading_package");
        }
    }

    private void displayInformation(@NonNull String infoText) {
        FragmentActivity activity = getActivity();
        // The text is parsed as HTML. The dialog cannot be dismissed by tapping outside it; only
        // the OK button closes it.
        if (activity != null && !infoText.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(Html.fromHtml(infoText))
                    .setPositiveButton(R.string.sq_ok, null)
                    .show();
        }
    }

    private void displayLombardLoanDetail(@NonNull LombardLoan lombardLoan) {
        LombardLoanFragment fragment = LombardLoanFragment.newInstance(lombardLoan);
        fragment.show(getChildFragmentManager(), "lombard_loan");
    }

    private void displayLombardLoanDisclaimer() {
        LombardLoanDisclaimerFragment fragment = LombardLoanDisclaimerFragment.newInstance();
        fragment.show(getChildFragmentManager(), "lombard_loan_disclaimer");
    }

    private void handleLombardLoanClick() {
        // A tap with no loan and a signed contract goes to the request screen, and one with no
        // loan and no signed contract shows the disclaimer. Any other status opens the loan
        // details; given the listener rules, only the modifiable and pending statuses reach this
        // branch.
        if (lombardLoanData != null) {
            if (lombardLoanData.getStatus() == LombardLoanStatus.NO_LOAN) {
                if (lombardLoanData.getSignedContract()) {
                    sendLombardLoanRequest();
                } else {
                    displayLombardLoanDisclaimer();
                }
            } else {
                displayLombardLoanDetail(lombardLoanData);
            }
        }
    }

    private void sendLombardLoanRequest() {
        // The request screen is started through the framework singleton rather than as a child
        // dialog, with no loan passed in.
        LombardLoanRequestFragment fragment = LombardLoanRequestFragment.newInstance(null);
        Mivetix.getInstance().startFragment(0, fragment, null);
    }

    private void setAutoRefreshText(@NonNull TextView tv) {
        // Main string
        String main = getString(R.string.sq_auto_update);

        // Additional string with color
        String additional;
        int color;
        // The global auto-refresh setting picks both the status word and its color: green for
        // activated, red for deactivated.
        if (Config.getInstance().autoRefresh) {
            color = ContextCompat.getColor(getContext(), R.color.sq_green);
            additional = getString(R.string.sq_activated);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.sq_red);
            additional = getString(R.string.sq_deactivated);
        }

        Spannable spannable = new SpannableString(main + " " + additional);
        // The color starts one past the main text to skip the joining space. For example, an
        // 11-character main text gives start 12, and the span runs to the end of the combined
        // string.
        int start = main.length() + 1;
        int end = spannable.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, 0);

        tv.setText(spannable);
    }

    private void updateBuyingPowerDetailFragment() {
        if (accountOverview != null) {
            // This refreshes the buying power dialog only if it is currently shown, found by the
            // tag used in displayBuyingPowerDetail, so an open dialog follows each reload.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("buying_power");

            if (fragment instanceof BuyingPowerFragment) {
                BuyingPowerDetail details = accountOverview.getBuyingPowerDetails();
                String currency = accountOverview.getCurrency();

                ((BuyingPowerFragment) fragment).updateBuyingPowerDetail(details, currency);
            }
        }
    }

    /**
     * Handle active trading packages response
     *
     * @param activePackages List of active trading packages
     */
    private void handleActiveTradingPackages(@Nullable List<TradingPackage> activePackages) {
        if (activePackages != null) {
            // Active packages are replaced on each response, and every value below is read back
            // from the updated set.
            tradingPackages.setActivePackages(activePackages);

            String flatTradeString = String.valueOf(tradingPackages.getFlatTradeCount());
            boolean hasFlatTrades = tradingPackages.hasFlatTrades();

            boolean hasTradingCredit = tradingPackages.hasTradingCredit();
            String tradingCreditString = "";
            if (hasTradingCredit) {
                // The credit text is built only when credit exists; otherwise the field is set to
                // an empty string.
                tradingCreditString = tradingPackages.getTradingCreditForCurrency(DISPLAYED_TRADING_CREDIT_SUM_CURRENCY) + " " + DISPLAYED_TRADING_CREDIT_SUM_CURRENCY;
            }

            // Show the flat trades layout when only pending orders exist
            if (!hasFlatTrades && !hasTradingCredit && tradingPackages.hasPendingOrders()) {
                // Pending orders alone still show the flat trades row. For example, no flat
                // trades, no credit and one pending order show the row with a count of "0", and
                // the row's click opens the package dialog.
                hasFlatTrades = true;
            }

            if (flatFreeTrades != null) {
                flatFreeTrades.setText(flatTradeString);
            }
            if (flatFreeTradesLayout != null) {
                if (hasFlatTrades) {
                    flatFreeTradesLayout.setVisibility(View.VISIBLE);
                } else {
                    flatFreeTradesLayout.setVisibility(View.GONE);
                }
            }
            if (tradingCredit != null) {
                tradingCredit.setText(tradingCreditString);
            }
            if (tradingCreditLayout != null) {
                if (hasTradingCredit) {
                    tradingCreditLayout.setVisibility(View.VISIBLE);
                } else {
                    tradingCreditLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void handleRecommendationNumber(@Nullable String body) {
        // A null value leaves the view unchanged. An empty string hides it, and a non-empty one is
        // stored as the tag for onClick and makes the view visible and clickable.
        if (body != null && recommendationNumber != null) {
            if (body.isEmpty()) {
                recommendationNumber.setVisibility(View.GONE);
            } else {
                recommendationNumber.setTag(body);
                recommendationNumber.setOnClickListener(this);
                recommendationNumber.setVisibility(View.VISIBLE);
            }
        }
    }
}
