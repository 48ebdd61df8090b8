/*
 * Shows a trade confirmation and, when the user approves it, sends the trade acknowledgement. Its
 * arguments hold either a ready TradeConfirmation, shown as soon as the view is built, or the raw
 * trade fields, which sendRequest posts to fetch one. The inherited orderId chooses between the
 * modify endpoints and the new-trade endpoints for both calls. Each displayed confirmation stores
 * its own post event and send-back values, and the confirm button sends these to the
 * acknowledgement endpoint. If login is required, the login action broadcasts the request fields
 * to DialogTradingFragment, which shows a new confirmation screen.
 */
package com.mivetix.android.framework.trading.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.StringExtensionKt;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.trade.TransactionType;
import com.mivetix.android.framework.trading.R;
import com.mivetix.android.framework.trading.model.TradeAcknowledgement;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmationBuyingPowerChanges;
import com.mivetix.android.framework.trading.view.BuyingPowerChangesView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeConfirmationFragment extends BaseTradingFragment implements View.OnClickListener {
    /**
     * These bundle keys are shared with DialogTradingFragment.fillIntent, which writes the same
     * extras that onCreate reads here.
     */
    static final String BUNDLE_KEY_POST_EVENT = "trade:post_event";
    static final String BUNDLE_KEY_ACCOUNT_CURRENCY = "trade:account_currency";
    static final String BUNDLE_KEY_ORDER_TYPE = "trade:order_type";
    static final String BUNDLE_KEY_SEND_BACK = "trade:send_back";
    static final String BUNDLE_KEY_FIELD_PARAMS = "trade:field_params";
    /**
     * The fields below hold the request parameters for the confirmation call; they stay at their
     * defaults when the arguments carry a ready confirmation.
     */
    String sendBack;
    HashMap<String, String> fieldParams;
    @Nullable
    TransactionType transactionType;
    int orderType;
    String postEvent;
    /**
     * Taken from the latest displayed confirmation and used only for the acknowledgement call, not
     * for the confirmation request.
     */
    private String confirmSendBack;
    private String confirmPostEvent;
    @Nullable
    private Button confirmButton;
    @Nullable
    private TextView confirmMessage;
    @Nullable
    private BuyingPowerChangesView buyingPowerChanges;
    @Nullable
    private TextView disclaimers;
    @Nullable
    private TextView warnings;
    private String accountCurrency;
    @Nullable
    private TradeConfirmation confirm;

    @Override
    public void onClick(final View v) {
        if (v != null) {
            final int viewId = v.getId();
            // Edit returns to the previous screen; confirm sends the acknowledgement.
            if (viewId == R.id.edit) {
                editTrade();
            } else if (viewId == R.id.trade_confirm) {
                sendTradeConfirmation();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // A ready confirmation takes priority. In that case accountCurrency, fieldParams,
            // postEvent, sendBack and transactionType stay null and orderType stays 0, so
            // setButton uses only the action text.
            if (args.containsKey("model:trade_confirmation")) {
                confirm = (TradeConfirmation) args.getSerializable("model:trade_confirmation");
            } else {
                accountCurrency = args.getString(BUNDLE_KEY_ACCOUNT_CURRENCY);
                // Unchecked cast: fillIntent stores a HashMap<String, String> under this key.
                fieldParams = (HashMap<String, String>) args.getSerializable(BUNDLE_KEY_FIELD_PARAMS);
                orderType = args.getInt(BUNDLE_KEY_ORDER_TYPE);
                postEvent = args.getString(BUNDLE_KEY_POST_EVENT);
                sendBack = args.getString(BUNDLE_KEY_SEND_BACK);
                transactionType = (TransactionType) args.getSerializable("model:transaction_type");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sq_fragment_trade_confirmation, container, false);
        if (view != null) {
            buyingPowerChanges = (BuyingPowerChangesView) view.findViewById(R.id.trade_buying_power_changes);
            confirmButton = (Button) view.findViewById(R.id.trade_confirm);
            confirmMessage = (TextView) view.findViewById(R.id.trade_confirm_message);
            disclaimers = (TextView) view.findViewById(R.id.trade_disclaimers);
            loading = (TextView) view.findViewById(R.id.loading);
            warnings = (TextView) view.findViewById(R.id.trade_warnings);

            configureQuoteFragment();
            configureRefreshLayout(view.findViewById(R.id.refresh_layout));

            // With a null argument this only hides the loading text and updates the refresh state;
            // the other widgets keep their layout defaults.
            displayTradeConfirmation(confirm);

            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

            final ImageButton editButton = (ImageButton) view.findViewById(R.id.edit);
            if (editButton != null) {
                editButton.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared when the view is destroyed; every setter checks for null, so
        // a late network callback does not touch detached widgets.
        buyingPowerChanges = null;
        confirmButton = null;
        confirmMessage = null;
        disclaimers = null;
        warnings = null;
        super.onDestroyView();
    }

    @Override
    protected void displayTradeConfirmation(@Nullable final TradeConfirmation confirm) {
        updateRefreshLayoutState();
        statusBarManager.refreshLastUpdateTime();
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (confirm != null) {
            confirmPostEvent = confirm.getPostEvent();
            confirmSendBack = confirm.getSendBack();
            setButton(confirm.getAction());
            setBuyingPowerChanges(confirm.getBuyingPowerChanges());
            setDisclaimers(confirm.getDisclaimers());
            setMessage(confirm.getEnhancedMessage());
            setWarnings(confirm.getWarnings());
        }
    }

    @Override
    protected Runnable getLoginAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Without a quote no broadcast is sent, so after login nothing is requested again.
                if (quote != null) {
                    final Intent intent = DialogTradingFragment.getTradeConfirmationIntent(quote, postEvent,
                            accountCurrency, transactionType, orderType, sendBack, fieldParams);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        };
    }

    @Override
    protected void sendRequest(@Nullable final String acceptDisclaimerParam,
                               @NonNull final Map<String, String> extraParameters) {
        // If access is not allowed, the login is shown and this request is dropped; the login
        // action above sends it again afterwards.
        if (TradeItManager.checkAccessAllowedOrDisplayLogin(getLoginAction())) {
            setRefreshLayoutState(true);

            // The post event is sent as a key with an empty value; for example, postEvent "p"
            // becomes {p=""}. The send-back string is turned into a parameter map by
            // urlParametersToMap.
            final Map<String, String> postEvents = Collections.singletonMap(postEvent, "");
            final Map<String, String> sendBacks = StringExtensionKt.urlParametersToMap(sendBack);
            if (orderId != null) {
                services.getModifyConfirmation(postEvents, accountCurrency, transactionType, orderType, sendBacks,
                        fieldParams)
                        .enqueue(getTradeConfirmationCallback());
            } else {
                services.getTradeConfirmation(postEvents, accountCurrency, transactionType, orderType, sendBacks,
                        fieldParams)
                        .enqueue(getTradeConfirmationCallback());
            }

        }
    }

    /**
     * Pops the parent manager's back stack, normally back to the TradingMaskFragment. Popping
     * after the state is saved throws IllegalStateException, which is logged and ignored.
     */
    private void editTrade() {
        try {
            getFragmentManager().popBackStack();
        } catch (final IllegalStateException e) {
            Log.d("TradeConfirmFragment", "Unable to pop back stack", e);
        }
    }

    private void sendTradeConfirmation() {
        if (confirmButton != null) {
            // The button is disabled before the call so that repeated taps do not send the
            // acknowledgement twice.
            confirmButton.setEnabled(false);
        }
        // Both values come from the last confirmation displayed, so this needs
        // displayTradeConfirmation to have run with a non-null confirmation first.
        final Map<String, String> sendBacks = StringExtensionKt.urlParametersToMap(confirmSendBack);
        final Map<String, String> postEvents = Collections.singletonMap(confirmPostEvent, "");

        if (orderId != null) {
            services.getModifyAcknowledgement(postEvents, sendBacks)
                    .enqueue(getTradeAcknowledgementCallback());
        } else {
            services.getTradeAcknowledgement(postEvents, sendBacks)
                    .enqueue(getTradeAcknowledgementCallback());
        }
    }

    /**
     * On error the call, this callback and the login action are passed to handleCommonErrors; on
     * success the body goes to the inherited displayTradeAcknowledgement.
     */
    private Callback<TradeAcknowledgement> getTradeAcknowledgementCallback() {
        return new Callback<TradeAcknowledgement>() {
            @Override
            public void onFailure(@NonNull final Call<TradeAcknowledgement> call, @NonNull final Throwable t) {
                NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
            }

            @Override
            public void onResponse(@NonNull final Call<TradeAcknowledgement> call,
                                   @NonNull final Response<TradeAcknowledgement> response) {
                if (!response.isSuccessful()) {
                    NetworkRequestHelper.getInstance()
                            .handleCommonErrors(getContext(), response, call, this, getLoginAction());
                } else {
                    displayTradeAcknowledgement(response.body());
                }
            }
        };
    }

    private Callback<TradeConfirmation> getTradeConfirmationCallback() {
        return new Callback<TradeConfirmation>() {
            @Override
            public void onFailure(@NonNull final Call<TradeConfirmation> call, @NonNull final Throwable t) {
                NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
                updateRefreshLayoutState();
            }

            @Override
            public void onResponse(@NonNull final Call<TradeConfirmation> call,
                                   @NonNull final Response<TradeConfirmation> response) {
                // The refresh state is updated before branching, so the spinner stops for both
                // success and error responses.
                updateRefreshLayoutState();

                if (!response.isSuccessful()) {
                    NetworkRequestHelper.getInstance()
                            .handleCommonErrors(getContext(), response, call, this, getLoginAction());

                    // In a two-pane layout a failed confirmation returns to the previous screen
                    // instead of staying on an empty confirmation.
                    if (Mivetix.getInstance().hasTwoPanes()) {
                        try {
                            editTrade();
                        } catch (final IllegalStateException e) {
                            Log.d("TradeConfirmFragment", "Unable to pop back stack", e);
                        }
                    }

                } else {
                    displayTradeConfirmation(response.body());
                }
            }
        };
    }

    /**
     * The action text sets the tint first, and transactionType then overrides tint and text. For
     * example, action "Continue" with type S shows the red tint and the sell label; with a null
     * type the action text and its tint remain.
     */
    private void setButton(@Nullable final String actionText) {
        if (confirmButton != null) {
            String text = actionText;
            if (text != null) {
                if (text.equalsIgnoreCase(getString(R.string.sq_buy))) {
                    setTintColor(confirmButton, R.color.sq_button_blue);
                } else if (text.equalsIgnoreCase(getString(R.string.sq_continue))) {
                    setTintColor(confirmButton, R.color.sq_button_default);
                } else if (text.equalsIgnoreCase(getString(R.string.sq_sell))) {
                    setTintColor(confirmButton, R.color.sq_button_red);
                }
            }

            if (transactionType != null) {
                // A type other than B, S or C leaves the text and tint chosen from the action
                // text.
                switch (transactionType) {
                    case B:
                        // BUY
                        setTintColor(confirmButton, R.color.sq_button_blue);
                        text = getString(R.string.sq_buy);
                        break;
                    case S:
                        // SELL
                        setTintColor(confirmButton, R.color.sq_button_red);
                        text = getString(R.string.sq_sell);
                        break;
                    case C:
                        setTintColor(confirmButton, R.color.sq_button_default);
                        text = getString(R.string.sq_place_order);
                        break;
                }
            }
            confirmButton.setText(text);
            confirmButton.setOnClickListener(this);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    private void setBuyingPowerChanges(@Nullable final TradeConfirmationBuyingPowerChanges changes) {
        if (buyingPowerChanges != null) {
            buyingPowerChanges.setBuyingPowerChanges(changes);
            // Changes are always passed to the view but shown only for a new trade with data; for
            // modifications (orderId set) or null changes the view is hidden.
            if (changes != null && orderId == null) { // Modify confirmation -> no buying power
                buyingPowerChanges.setVisibility(View.VISIBLE);
            } else {
                buyingPowerChanges.setVisibility(View.GONE);
            }
        }
    }

    private void setDisclaimers(@Nullable final List<String> disclaimerList) {
        if (disclaimers != null) {
            if (disclaimerList != null && !disclaimerList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                // Empty items are skipped and the others are joined by newlines, with the trailing
                // newline trimmed; for example ["A", "", "B"] gives "A\nB". If every item is
                // empty, the view is still shown with empty text.
                for (final String item : disclaimerList) {
                    if (!TextUtils.isEmpty(item)) {
                        sb.append(item).append("\n");
                    }
                }
                disclaimers.setText(sb.toString().trim());
                disclaimers.setVisibility(View.VISIBLE);
            } else {
                disclaimers.setVisibility(View.GONE);
            }
        }
    }

    private void setMessage(@Nullable final String message) {
        if (confirmMessage != null) {
            // TextUtils.isEmpty covers both null and "", so either one hides the message.
            if (TextUtils.isEmpty(message)) {
                confirmMessage.setVisibility(View.GONE);
            } else {
                confirmMessage.setText(message);
                confirmMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setWarnings(@Nullable final List<String> warningList) {
        if (warnings != null) {
            if (warningList != null && !warningList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                // Built the same way as the disclaimers: empty items are skipped, the rest are
                // joined by newlines and the result is trimmed.
                for (final String item : warningList) {
                    if (!TextUtils.isEmpty(item)) {
                        sb.append(item).append("\n");
                    }
                }
                warnings.setText(sb.toString().trim());
                warnings.setVisibility(View.VISIBLE);
            } else {
                warnings.setVisibility(View.GONE);
            }
        }
    }
}
