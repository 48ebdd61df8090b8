/*
 * Shows the account's figures (cash, assets, total value, performance, daily variation, buying
 * power, margin) as labelled rows, plus a margin bar. When the view is created it binds every
 * row's label and value view. It then shows either the loading layout or the stored account
 * through setupVisibilityViews. While resumed it listens for the account-updated local broadcast
 * and passes it to reactUpdate, which calls back into updateElementToShow to fill the rows.
 * Requests go to the connected nodes with the /REQUEST_ACCOUNT path, and pull-to-refresh is
 * allowed only while the scroll view sits at its top.
 */
package com.mivetix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.manager.AccountManager;
import com.mivetix.android.model.Account;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.network.handheld.HandheldCommunicator;
import com.mivetix.android.utils.StringFormatter;
import com.mivetix.android.view.MarginBar;

public class AccountFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnScrollChangedListener {

    private View accountView;
    private LinearLayout loadingOrEmptyDataLayout;
    private TextView assetLabel;
    private TextView assetValue;
    private TextView cashLabel;
    private TextView cashValue;
    private TextView totalValueValue;
    private TextView totalValueLabel;
    private TextView performanceValue;
    private TextView performanceLabel;
    private TextView dailyVariationValue;
    private TextView dailyVariationLabel;
    private TextView buyingPowerValue;
    private TextView buyingPowerLabel;
    private TextView marginValue;
    private TextView marginLabel;
    private TextView clientNumberValue;
    private TextView timestampView;
    private MarginBar marginBarView;
    private ScrollView scrollView;

    /**
     * This receiver is separate from BaseFragment's own receiver. It is registered in onResume and
     * unregistered in onPause, so updates sent while paused are not delivered here.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent == null) || (intent.getAction() == null)) {
                return;
            }

            // Updates are ignored unless this page is the one the slider activity currently shows,
            // so a hidden page does not touch its views.
            if (!isCurrentFragment() || !"com.mivetix.android.ACCOUNT_UPDATED".equals(intent.getAction())) {
                return;
            }

            // A missing accountToShow extra counts as false, which shows the loading/empty layout
            // with the no_account text instead of the account view.
            boolean accountToShow = intent.getBooleanExtra("accountToShow", false);
            reactUpdate(accountToShow, timestampView, accountView, loadingOrEmptyDataLayout, getString(R.string.no_account));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        // If the layout has no SwipeRefreshLayout here, refreshLayout stays null and the spinner
        // and scroll handling do nothing.
        configureRefreshLayout(rootView.findViewById(R.id.swipe_refresh_layout));
        accountView = rootView.findViewById(R.id.account);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollAccount);
        timestampView = (TextView) rootView.findViewById(R.id.timestamp);
        loadingOrEmptyDataLayout = (LinearLayout) rootView.findViewById(R.id.loading_or_empty_data);
        // The account title goes into both the account view's title and the loading layout's
        // title.
        setTitle(accountView, loadingOrEmptyDataLayout, getString(R.string.account_title));

        // The rows must be bound before setupVisibilityViews, since that may call
        // updateElementToShow at once and needs these fields set.
        initViewAccount(accountView);

        setupVisibilityViews(AccountManager.INSTANCE, accountView, loadingOrEmptyDataLayout);

        return rootView;
    }

    @Override
    protected void updateElementToShow() {
        // Called from reactUpdate or setupVisibilityViews; the context is needed below to resolve
        // colour resources.
        Account account = AccountManager.INSTANCE.getDataItem();
        Context context = getContext();
        if (account != null) {
            // Labels are set again on each update along with the values, and every amount is shown
            // with the account's currency.
            cashLabel.setText(R.string.cash_amount);
            assetLabel.setText(R.string.asset_amount);
            totalValueLabel.setText(R.string.total_value);
            performanceLabel.setText(R.string.performance);
            dailyVariationLabel.setText(R.string.daily_variation);
            buyingPowerLabel.setText(R.string.buying_power);
            marginLabel.setText(R.string.margin);

            clientNumberValue.setText(getString(R.string.client_number, account.getClientNumber()));
            cashValue.setText(getFormattedValue(account.getCash(), account.getCurrency()));
            assetValue.setText(getFormattedValue(account.getAssetsValue(), account.getCurrency()));
            totalValueValue.setText(getFormattedValue(account.getTotalValue(), account.getCurrency()));
            performanceValue.setText(getFormattedValue(account.getPerformance(), account.getCurrency()));
            dailyVariationValue.setText(getFormattedValue(account.getDailyVariation(), account.getCurrency()));
            buyingPowerValue.setText(getFormattedValue(account.getBuyingPower(), account.getCurrency()));
            marginValue.setText(getFormattedValue(account.getMargin(), account.getCurrency()));
            // StringFormatter maps the account's performance and daily-variation colour keys to
            // colour resources, which are then resolved against the context.
            performanceValue.setTextColor(ContextCompat.getColor(context, StringFormatter.getColorForPrice(account.getPerfColor())));
            dailyVariationValue.setTextColor(ContextCompat.getColor(context, StringFormatter.getColorForPrice(account.getDailyVarColor())));
            marginBarView.setProgress(account.getMarginBarValue());
        } else {
            // When there is no stored account, the title falls back to the generic account title,
            // the account view is hidden and a new request is sent.
            clientNumberValue.setText(R.string.account_title);
            accountView.setVisibility(View.GONE);
            sendRequest();
        }
    }

    @Override
    protected void updateNoElementToShow() {
        // nothing to do
    }

    /**
     * Returns the value unchanged when it is "-" or the currency is empty. Otherwise it appends
     * the currency after a space and shrinks only the currency to 70% size.
     */
    private static CharSequence getFormattedValue(String value, String currency) {
        CharSequence result = value;

        // append currency
        if (!"-".equals(value) && !TextUtils.isEmpty(currency)) {
            // For value "1,234.56" and currency "EUR", fullValue is "1,234.56 EUR" (12 chars), so
            // the span covers indexes 9 to 12, which is just "EUR".
            String fullValue = value + " " + currency;

            // set amount value
            result = new SpannableString(fullValue);

            // set relative size to currency
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            ((SpannableString) result).setSpan(sizeSpan, value.length() + 1, fullValue.length(), 0);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register broadcast receiver to get the account updated
        IntentFilter intentFilter = new IntentFilter("com.mivetix.android.ACCOUNT_UPDATED");
        // This registration is paired with the unregister call in onPause; super.onResume has
        // already registered the base class's receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // The scroll listener is attached only while resumed, so onScrollChanged stops toggling
        // the refresh layout once the page is paused.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);

        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    @Override
    protected void sendRequest() {
        // send request only if is current fragment and node is connected
        if (isCurrentFragment() && !NodesManager.INSTANCE.getConnectedNodes().isEmpty()) {
            Log.d(getClass().getSimpleName(), "sendRequest");
            // Sends the /REQUEST_ACCOUNT path with no payload; nothing is sent when this page is
            // hidden or the connected-node list is empty.
            HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_ACCOUNT", null);
        }
    }

    @Override
    public void onScrollChanged() {
        if (refreshLayout != null && scrollView != null) {
            // Pull-to-refresh is enabled only at scroll position 0. At scrollY 120, for example, a
            // downward swipe scrolls the content back up instead of refreshing.
            refreshLayout.setEnabled(scrollView.getScrollY() == 0);
        }
    }

    /**
     * Each row holds one view with id label and one with id value. Looking them up inside each row
     * keeps the repeated ids apart.
     */
    private void initViewAccount(View accountView) {
        View cashAmountView = accountView.findViewById(R.id.cashAmount);
        View assetAmountView = accountView.findViewById(R.id.assetAmount);
        View totalValueView = accountView.findViewById(R.id.totalValue);
        View perfView = accountView.findViewById(R.id.performance);
        View dailyVarView = accountView.findViewById(R.id.dailyVar);
        View buyingPowerView = accountView.findViewById(R.id.buyingPow);
        View marginView = accountView.findViewById(R.id.margin);

        // The title view doubles as the client-number line once an account is shown.
        clientNumberValue = (TextView) accountView.findViewById(R.id.title);
        cashLabel = (TextView) cashAmountView.findViewById(R.id.label);
        cashValue = (TextView) cashAmountView.findViewById(R.id.value);
        assetLabel = (TextView) assetAmountView.findViewById(R.id.label);
        assetValue = (TextView) assetAmountView.findViewById(R.id.value);
        totalValueLabel = (TextView) totalValueView.findViewById(R.id.label);
        totalValueValue = (TextView) totalValueView.findViewById(R.id.value);
        performanceLabel = (TextView) perfView.findViewById(R.id.label);
        performanceValue = (TextView) perfView.findViewById(R.id.value);
        dailyVariationLabel = (TextView) dailyVarView.findViewById(R.id.label);
        dailyVariationValue = (TextView) dailyVarView.findViewById(R.id.value);
        buyingPowerLabel = (TextView) buyingPowerView.findViewById(R.id.label);
        buyingPowerValue = (TextView) buyingPowerView.findViewById(R.id.value);
        marginLabel = (TextView) marginView.findViewById(R.id.label);
        marginValue = (TextView) marginView.findViewById(R.id.value);
        marginBarView = (MarginBar) accountView.findViewById(R.id.margin_bar);
    }
}
