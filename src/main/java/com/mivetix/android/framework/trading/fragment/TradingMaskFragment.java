/*
 * Renders a server-supplied trading mask as an order form and turns the user's entries into a
 * trade confirmation request. sendRequest enqueues a mask request with this fragment as the
 * callback, and displayTradingMask rebuilds the fields container. The container holds fixed top
 * rows (alternative market, order type), then the fields of the selected order type, then fixed
 * bottom rows (account currency, buying power). Selections on the meta spinners come back through
 * onItemSelected: choosing an order type swaps the middle rows, and changing the market reloads
 * the whole mask. The fields, fieldsId and fieldsView maps are shared by the builders, the spinner
 * routing and getFieldsValues, and they are kept until onDestroy. A buy, continue or sell click
 * validates the inputs and broadcasts a confirmation intent.
 */
package com.mivetix.android.framework.trading.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.extension.StringExtensionKt;
import com.mivetix.android.framework.helper.ViewHelper;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.DisclaimerInputs;
import com.mivetix.android.framework.model.trade.TransactionType;
import com.mivetix.android.framework.model.trade.mask.TradingMaskField;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;
import com.mivetix.android.framework.model.trade.mask.TradingMaskOption;
import com.mivetix.android.framework.trading.R;
import com.mivetix.android.framework.trading.adapter.AlternativeMarketsAdapter;
import com.mivetix.android.framework.trading.adapter.OrderTypesAdapter;
import com.mivetix.android.framework.trading.adapter.TradingMaskFieldSelectionOptionsAdapter;
import com.mivetix.android.framework.trading.extension.SharedPreferencesExtensionKt;
import com.mivetix.android.framework.trading.model.mask.TradingMask;
import com.mivetix.android.framework.trading.model.mask.TradingMaskAlternativeMarket;
import com.mivetix.android.framework.trading.model.mask.TradingMaskOrderType;
import com.mivetix.android.framework.trading.model.mask.TradingMaskOrderTypeField;
import com.mivetix.android.framework.validator.DefaultFieldValidator;
import com.mivetix.android.framework.validator.FieldValidator;
import com.mivetix.android.framework.view.NumericEditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradingMaskFragment extends BaseTradingFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    // Fields unique ids
    private static final String FIELD_ACCOUNT_CURRENCY = "meta.account_currency";
    /**
     * These meta keys share the fieldsId map with the server field ids, and onItemSelected
     * switches on them to route the three meta spinners to their handlers.
     */
    private static final String FIELD_ALTERNATIVE_MARKET = "meta.alternative_market";
    private static final String FIELD_ORDER_TYPE = "meta.order_type";

    /**
     * Properties
     */

    // Contextual data necessary for this fragment
    @Nullable
    private String accountCurrency = "";
    /**
     * Stays null until the user picks a market other than the automatic one. Once set,
     * addAlternativeMarkets preselects the market by id instead of by the server's selected flag.
     */
    @Nullable
    private TradingMaskAlternativeMarket alternativeMarket;

    // Settings
    private boolean alternativeMarketsAutoSelectedValue = true;

    // Display elements
    @Nullable
    private TextView ask, bid;
    @Nullable
    private Button buttonBuy, buttonContinue, buttonSell;
    @Nullable
    private ViewGroup fieldsContainer;
    @Nullable
    private LayoutInflater layoutInflater;
    @Nullable
    private TextView message;

    // Fields information holders
    @NonNull
    private final Map<String, TradingMaskField> fields = new HashMap<>();
    /**
     * Maps a field id or meta key to the generated view id of its input view. onItemSelected uses
     * it to find the key for a spinner, and getFieldsValues uses it to find the input inside a
     * field's layout.
     */
    @NonNull
    private final Map<String, Integer> fieldsId = new HashMap<>();
    /**
     * Maps a field id to its built row view, or to null while the row has not been built yet. Only
     * ids that have a key here can be shown by displayFields, and a built view is reused so that
     * what the user typed survives a change of order type.
     */
    @NonNull
    private final Map<String, View> fieldsView = new HashMap<>();
    /**
     * Count of sticky rows at the end of the container (currency, buying power), recomputed in
     * displayTradingMask. removeDynamicFields never removes these rows.
     */
    private int fixedRowsBottomCount = 2; // Currency / Buying power
    /**
     * Count of sticky rows at the start of the container. It is 2 when alternative markets exist
     * and 1 otherwise, and it is also the insertion index for the order type fields.
     */
    private int fixedRowsTopCount = 1; // Market (if any) / Order type

    // Fields data received from the server
    @Nullable
    private TradingMaskOrderType orderType;
    /**
     * postEvent and sendBack are taken from the latest mask and passed unchanged into the
     * confirmation intent.
     */
    @Nullable
    private String postEvent = "";
    @Nullable
    private String sendBack = "";

    /**
     * Fragment
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The inflater is only set here. Every add and build method checks it for null, so a mask
        // shown before this point adds no rows.
        super.onActivityCreated(savedInstanceState);

        // Inflater used to populate fields
        FragmentActivity activity = getActivity();
        if (activity != null) {
            layoutInflater = LayoutInflater.from(activity);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three trade buttons are handled, and setButtons attaches this listener only to
        // buttons the mask allows.
        if (view != null) {
            int id = view.getId();
            if (id == R.id.trade_buy || id == R.id.trade_continue || id == R.id.trade_sell) {
                checkAndSendOrderIfValid(id);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view references found here, including the inherited loading view, are cleared again
        // in onDestroyView.
        View view = inflater.inflate(R.layout.sq_fragment_trading_mask, container, false);
        if (view != null) {
            // Quotes
            ask = (TextView) view.findViewById(R.id.trade_ask_value);
            bid = (TextView) view.findViewById(R.id.trade_bid_value);
            // Fields
            buttonBuy = (Button) view.findViewById(R.id.trade_buy);
            buttonContinue = (Button) view.findViewById(R.id.trade_continue);
            buttonSell = (Button) view.findViewById(R.id.trade_sell);
            fieldsContainer = (ViewGroup) view.findViewById(R.id.trading_mask_fields);
            loading = (TextView) view.findViewById(R.id.loading);
            message = (TextView) view.findViewById(R.id.trade_message);

            // Button tinting and the quote and refresh setup run only after the views above are
            // found, because they work on those references.
            styleButtons();
            configureQuoteFragment();
            configureRefreshLayout(view.findViewById(R.id.refresh_layout));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The field maps outlive onDestroyView and are emptied only here. Because buildFieldsMaps
        // fills the fields map only while it is empty, the field definitions of the first mask
        // stay in use for as long as the fragment exists.
        fields.clear();
        fieldsId.clear();
        fieldsView.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulling the references makes later calls such as updateFullquote, setButtons or the
        // spinner handlers skip the view work through their null checks.
        ask = null;
        bid = null;
        buttonBuy = null;
        buttonContinue = null;
        buttonSell = null;
        message = null;
        // Does not store value to restore value later
        if (fieldsContainer != null) {
            fieldsContainer.removeAllViews();
            fieldsContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's generated view id is looked up in reverse in fieldsId by a linear scan.
        // Generated ids differ, so the first match is the field. Selection spinners built in
        // buildFieldSelection have no listener, so only the three meta spinners reach this method.
        if (parent != null) {
            int parentId = parent.getId();
            Object item = parent.getSelectedItem();

            // Identify the field corresponding to this view
            String key = null;
            for (Map.Entry<String, Integer> entry : fieldsId.entrySet()) {
                if (parentId == entry.getValue()) {
                    key = entry.getKey();
                    break;
                }
            }

            if (key != null) {
                // The instanceof checks keep an adapter item of an unexpected type from reaching a
                // handler. Unknown keys and null items are ignored.
                switch (key) {
                    case FIELD_ACCOUNT_CURRENCY:
                        if (item instanceof String) {
                            handleAccountCurrencySelection((String) item);
                        }
                        break;

                    case FIELD_ALTERNATIVE_MARKET:
                        if (item instanceof TradingMaskAlternativeMarket) {
                            handleAlternativeMarketSelection((TradingMaskAlternativeMarket) item);
                        }
                        break;

                    case FIELD_ORDER_TYPE:
                        if (item instanceof TradingMaskOrderType) {
                            handleOrderTypeSelection((TradingMaskOrderType) item);
                        }
                        break;

                    default: break;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do here
    }

    /**
     * Trading
     */

    @Override
    protected void displayTradingMask(@Nullable TradingMask tradingMask) {
        // Each call rebuilds every row from scratch in a fixed order: market row, order type row,
        // account currency row, buying power row. The order type fields themselves are inserted
        // later, when the order type spinner reports its selection and displayFields puts them
        // between the sticky rows.
        super.displayTradingMask(tradingMask);

        if (tradingMask != null) {
            // Empty the layout does not store values (order type, etc.)
            if (fieldsContainer != null) {
                fieldsContainer.removeAllViews();
                fieldsContainer.setVisibility(View.VISIBLE);
            }

            // Update counter for sticky fields
            fixedRowsTopCount = tradingMask.getAlternativeMarkets() != null
                    && tradingMask.getAlternativeMarkets().size() > 0 ? 2 : 1;
            // For example, currencies [EUR, USD] with buying power "1,000" give 2. No currencies
            // and an empty buying power give 0, so removeDynamicFields then keeps nothing at the
            // end.
            fixedRowsBottomCount = (tradingMask.getAccountCurrencies() != null
                    && !tradingMask.getAccountCurrencies().isEmpty() ? 1 : 0)
                    + (TextUtils.isEmpty(tradingMask.getBuyingPower()) ? 0 : 1);

            // Reset data received from the server
            postEvent = tradingMask.getPostEvent();
            // The maps are built next. The call does nothing when definitions are already stored,
            // so rows built for an earlier mask stay cached in fieldsView.
            sendBack = tradingMask.getSendBack();

            // Initialize fields information maps (keep data rotated)
            buildFieldsMaps(tradingMask.getFields());

            // All fields can be present or not for different masks
            // so it is important to check the flag of each field in the mask
            setButtons(tradingMask.canBuy(), tradingMask.canContinue(), tradingMask.canSell());
            // Applying the button flags also re-enables buttons that a submit or a market change
            // had disabled.
            updateFullquote(tradingMask.getQuote());

            // Add dynamic fields
            addAlternativeMarkets(tradingMask.getAlternativeMarkets());
            // The call order must match fixedRowsTopCount and fixedRowsBottomCount, because
            // removeDynamicFields and displayFields work by child index and rely on markets and
            // order types coming first and currency and buying power last.
            addOrderTypes(tradingMask.getOrderTypes(), tradingMask.getDefaultOrderType());
            addAccountCurrencies(tradingMask.getAccountCurrencies());
            addBuyingPower(tradingMask.getBuyingPower());
        }
    }

    @Override
    protected Runnable getLoginAction() {
        // After a login this re-opens the trading mask for the current quote and source. Nothing
        // happens when no quote is set.
        return new Runnable() {
            @Override
            public void run() {
                if (quote != null) {
                    Mivetix.getInstance().displayTradingMask(quote, source);
                }
            }
        };
    }

    @Override
    protected void sendRequest(@Nullable String acceptDisclaimer,
            @NonNull Map<String, String> inputs) {
        // When access is not allowed, the check shows the login with the action above and no
        // request is sent.
        if (TradeItManager.checkAccessAllowedOrDisplayLogin(getLoginAction())) {
            setRefreshLayoutState(true);

            SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
            // Fast trade counts as on when default values are in use or the fast trade preference
            // is set.
            boolean useFastTrade = SharedPreferencesExtensionKt.useDefaultValues(sharedPreferences)
                    || SharedPreferencesExtensionKt.useFastTrade(sharedPreferences);

            String source = null;
            if (!this.source.isEmpty()) {
                // For example, white label id "w", application "a" and source "s" give "w.a.s", or
                // "w.a.s,f" with fast trade. An empty fragment source sends a null source.
                source = WhiteLabel.getInstance().id + "." + Config.getInstance().application + "." + this.source;
                if (useFastTrade) {
                    source += ",f";
                }
            }

            Map<String, String> acceptDisclaimerParam = StringExtensionKt.urlParametersToMap(acceptDisclaimer);
            DisclaimerInputs disclaimerInputs = new DisclaimerInputs(inputs);

            // With no orderId a new order mask is requested for the stock key, and nothing is sent
            // if the stock key components are missing. With an orderId the mask for changing that
            // order is requested instead.
            if (orderId == null) {
                if (hasStockKeyComponents()) {
                    services.getTradingMask(getIsin(), getExchangeId(), getCurrency(), useFastTrade,
                            null, acceptDisclaimerParam, source, disclaimerInputs).enqueue(this);
                }
            } else {
                services.getModifyTradingMask(orderId, acceptDisclaimerParam, source, disclaimerInputs).enqueue(this);
            }
        }
    }

    /**
     * Fields
     */

    private void addAccountCurrencies(@Nullable List<String> currencies) {
        // Empty or null currency lists add no row. This matches displayTradingMask, which then
        // counts no bottom row for currencies.
        if (currencies != null && !currencies.isEmpty() && fieldsContainer != null
                && layoutInflater != null) {
            View view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_selection, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                Spinner spinner = (Spinner) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(R.string.sq_currency);
                }

                if (spinner != null) {
                    ArrayAdapter<String> adapterCurrency = new ArrayAdapter<>(getActivity(),
                            android.R.layout.simple_list_item_1, currencies);
                    spinner.setAdapter(adapterCurrency);
                    // With a single currency the spinner is shown but disabled, since there is
                    // nothing to choose.
                    spinner.setEnabled(currencies.size() > 1);
                    spinner.setId(ViewHelper.generateViewId());
                    spinner.setOnItemSelectedListener(this);
                    spinner.setTag("spinner_currency");

                    // accountCurrency starts as "", so on a first mask no selection is set. The
                    // spinner's first selection callback then stores the first currency through
                    // handleAccountCurrencySelection.
                    if (!TextUtils.isEmpty(accountCurrency)) {

                        // A previous currency that is no longer offered gives indexOf -1, which is
                        // clamped to 0. For example, "USD" in [EUR, USD] selects 1, while "GBP"
                        // selects 0.
                        int selection = Math.max(currencies.indexOf(accountCurrency), 0);
                        spinner.setSelection(selection);
                    }

                    // Field identifier
                    fieldsId.put(FIELD_ACCOUNT_CURRENCY, spinner.getId());
                }

                fieldsContainer.addView(view);
            }
        }
    }

    /**
     * The preferred order for the preselected market is the market the user chose before, matched
     * by id, then the first market the server flags as selected, then index 0.
     */
    private void addAlternativeMarkets(
            @Nullable List<TradingMaskAlternativeMarket> alternativeMarkets) {
        if (alternativeMarkets != null && !alternativeMarkets.isEmpty() && fieldsContainer != null
                && layoutInflater != null) {
            View view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_selection, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                Spinner spinner = (Spinner) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(R.string.sq_market);
                }

                if (spinner != null) {
                    int selection = 0;
                    if (alternativeMarket != null) {
                        for (int i = 0; i < alternativeMarkets.size(); i++) {
                            if (alternativeMarkets.get(i) != null && alternativeMarkets.get(i)
                                    .getId() == alternativeMarket.getId()) {
                                selection = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < alternativeMarkets.size(); i++) {
                            if (alternativeMarkets.get(i) != null && alternativeMarkets.get(i)
                                    .isSelected()) {
                                selection = i;
                                break;
                            }
                        }
                    }

                    // Rearming the flag makes handleAlternativeMarketSelection ignore the first
                    // selection callback of the new spinner. Without it, every reload would count
                    // as a user choice and trigger another reload.
                    alternativeMarketsAutoSelectedValue = true;
                    AlternativeMarketsAdapter adapterMarket = new AlternativeMarketsAdapter(
                            getActivity(), alternativeMarkets);
                    spinner.setAdapter(adapterMarket);
                    spinner.setEnabled(alternativeMarkets.size() > 1);
                    spinner.setId(ViewHelper.generateViewId());
                    spinner.setSelection(selection);
                    spinner.setOnItemSelectedListener(this);
                    spinner.setTag("spinner_market");

                    // Field identifier
                    fieldsId.put(FIELD_ALTERNATIVE_MARKET, spinner.getId());
                }

                fieldsContainer.addView(view);
            }
        }
    }

    /**
     * Buying power is shown through the label builder, using a field made here with a localized
     * name, and it is read-only.
     */
    private void addBuyingPower(@Nullable String buyingPower) {
        if (fieldsContainer != null && !TextUtils.isEmpty(buyingPower)) {
            TradingMaskField field = new TradingMaskField();
            field.setName(getString(R.string.sq_buying_power));
            field.setText(buyingPower);

            View view = buildFieldLabel(field);
            if (view != null) {
                fieldsContainer.addView(view);
            }
        }
    }

    /**
     * Empty or null order type lists add no row and set no order type, so the trade buttons do
     * nothing on click.
     */
    private void addOrderTypes(@Nullable List<TradingMaskOrderType> orderTypes,
            @Nullable Integer defaultOrderType) {
        if (orderTypes != null && !orderTypes.isEmpty() && fieldsContainer != null
                && layoutInflater != null) {
            View view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_selection, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                Spinner spinner = (Spinner) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(R.string.sq_order_type);
                }

                if (spinner != null) {
                    // The server default is applied first and overridden by the order type
                    // currently chosen, which keeps the user's choice across reloads. For example,
                    // codes [1, 2, 5] with default 5 and current code 2 select index 1.
                    int selection = 0;
                    if (defaultOrderType != null) {
                        selection = getOrderTypeIndexForOrderTypeCode(orderTypes, defaultOrderType);
                    }
                    if (orderType != null) {
                        selection = getOrderTypeIndexForOrderTypeCode(orderTypes, orderType.getTypeCode());
                    }

                    OrderTypesAdapter adapterOrderType = new OrderTypesAdapter(getActivity(), orderTypes);
                    spinner.setAdapter(adapterOrderType);
                    spinner.setEnabled(orderTypes.size() > 1);
                    spinner.setId(ViewHelper.generateViewId());
                    spinner.setSelection(selection);
                    spinner.setOnItemSelectedListener(this);
                    spinner.setTag("spinner_order_type");

                    // Field identifier
                    fieldsId.put(FIELD_ORDER_TYPE, spinner.getId());
                }

                fieldsContainer.addView(view);
            }
        }
    }

    /**
     * Field types other than INPUT, LABEL and SELECTION, and a null type, give null, so such
     * fields are never shown.
     */
    @Nullable
    private View buildField(@Nullable TradingMaskField field) {
        View view = null;
        if (field != null && field.getType() != null) {
            switch (field.getType()) {
                case INPUT:
                    view = buildFieldInput(field);
                    break;

                case LABEL:
                    view = buildFieldLabel(field);
                    break;

                case SELECTION:
                    view = buildFieldSelection(field);
                    break;

                default:
                    break;
            }
            // The definition stored in the row's tag is what getFieldsValues reads back to find
            // the request parameter name.
            if (view != null) {
                // Keep the original field in the tag of the field layout
                view.setTag(field);
            }
        }
        return view;
    }

    /**
     * DOUBLE and INT share the numeric layout. Any other data type, or a null one, yields no view.
     */
    @Nullable
    private View buildFieldInput(@Nullable TradingMaskField field) {
        View view = null;
        if (field != null && field.getDataType() != null) {
            switch (field.getDataType()) {
                case DOUBLE:
                case INT:
                    view = buildFieldInputNumeric(field);
                    break;

                case STRING:
                    view = buildFieldInputString(field);
                    break;

                default:
                    break;
            }
        }
        return view;
    }

    @Nullable
    private View buildFieldInputNumeric(@NonNull TradingMaskField field) {
        View view = null;
        if (layoutInflater != null) {
            // The container is passed only for layout parameters and the row is not attached.
            // displayFields decides where it goes.
            view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_numeric, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                NumericEditText value = (NumericEditText) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(field.getName());
                }

                if (value != null) {
                    // Validate the user input against the field definition
                    FieldValidator fieldValidator = new DefaultFieldValidator(field);
                    fieldValidator.setEditText((EditText) value.findViewById(R.id.field_integer));

                    value.setField(field);
                    value.setFieldValidator(fieldValidator);
                    value.setId(ViewHelper.generateViewId());
                    value.setTag("input_" + field.getId());

                    // Field identifier
                    fieldsId.put(field.getId(), value.getId());
                }
            }
        }
        return view;
    }

    @Nullable
    private View buildFieldInputString(@NonNull TradingMaskField field) {
        View view = null;
        if (layoutInflater != null) {
            view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_string, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                EditText value = (EditText) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(field.getName());
                }

                // The value is read on submit as plain text, with an empty text sent as "".
                if (value != null) {
                    value.setId(ViewHelper.generateViewId());
                    value.setTag("input_" + field.getId());

                    // Field identifier
                    fieldsId.put(field.getId(), value.getId());
                }
            }
        }
        return view;
    }

    @Nullable
    private View buildFieldLabel(@Nullable TradingMaskField field) {
        View view = null;
        if (field != null && layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.sq_trading_mask_field_label, fieldsContainer,
                    false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                TextView value = (TextView) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(field.getName());
                }

                // The value view's id is registered too, but a plain TextView matches none of the
                // input kinds in getFieldsValues, so label rows never add a request parameter.
                if (value != null) {
                    value.setId(ViewHelper.generateViewId());
                    value.setText(field.getText());

                    // Field identifier
                    fieldsId.put(field.getId(), value.getId());
                }
            }
        }
        return view;
    }

    @Nullable
    private View buildFieldSelection(@Nullable TradingMaskField field) {
        View view = null;
        if (field != null && layoutInflater != null) {
            view = layoutInflater
                    .inflate(R.layout.sq_trading_mask_field_selection, fieldsContainer, false);
            if (view != null) {
                TextView label = (TextView) view.findViewById(R.id.field_label);
                Spinner spinner = (Spinner) view.findViewById(R.id.field_value);

                if (label != null) {
                    label.setId(ViewHelper.generateViewId());
                    label.setText(field.getName());
                }

                // No item listener is set, so changes here are not routed to onItemSelected. The
                // selected option is read only on submit.
                if (spinner != null) {
                    TradingMaskFieldSelectionOptionsAdapter adapterFieldOption = new TradingMaskFieldSelectionOptionsAdapter(
                            getActivity(), field.getOptions());
                    spinner.setAdapter(adapterFieldOption);
                    // The spinner is disabled when there are no options or only one.
                    spinner.setEnabled(field.getOptions() != null && field.getOptions().size() > 1);
                    spinner.setId(ViewHelper.generateViewId());
                    spinner.setSelection(field.getDefaultIndex());
                    spinner.setTag("spinner_" + field.getId());

                    // Field identifier
                    fieldsId.put(field.getId(), spinner.getId());
                }
            }
        }
        return view;
    }

    /**
     * The maps are filled only when empty, so a later mask in the same fragment keeps the first
     * definitions. Null fields are skipped, and a duplicate id keeps the last definition. Each id
     * gets a null view entry, which marks it as showable but not built yet.
     */
    private void buildFieldsMaps(@Nullable List<TradingMaskField> fields) {
        if (fields != null && !fields.isEmpty() && this.fields.size() <= 0) {
            for (TradingMaskField field : fields) {
                if (field != null) {
                    this.fields.put(field.getId(), field);
                    this.fieldsView.put(field.getId(), null);
                }
            }
        }
    }

    private void checkAndSendOrderIfValid(@IdRes int clickedButtonId) {
        // Nothing happens when no order type is selected or when any numeric input fails
        // validation, and in those cases the buttons stay enabled.
        if (orderType != null) {
            HashMap<String, String> fieldsParams = getFieldsValues(orderType.getFields());
            if (fieldsParams != null) {
                // Send information for confirmation display
                TransactionType transactionType = getTransactionType(clickedButtonId);
                if (transactionType != null) {
                    // Deactivate buttons to avoid double click (disable only visible if the user
                    // clicked too fast)
                    if (buttonBuy != null) {
                        buttonBuy.setEnabled(false);
                    }
                    if (buttonContinue != null) {
                        buttonContinue.setEnabled(false);
                    }
                    if (buttonSell != null) {
                        buttonSell.setEnabled(false);
                    }

                    if (quote != null) {
                        Intent intent;
                        // An existing orderId produces a modify confirmation. Otherwise a new
                        // trade confirmation is built with the same quote, order type code,
                        // currency and field values.
                        if (orderId != null) {
                            intent = DialogTradingFragment
                                    .getModifyTradeConfirmationIntent(orderId,
                                            quote,
                                            postEvent,
                                            accountCurrency,
                                            transactionType,
                                            orderType.getTypeCode(),
                                            sendBack,
                                            fieldsParams);
                        } else {
                            intent = DialogTradingFragment
                                    .getTradeConfirmationIntent(quote,
                                            postEvent,
                                            accountCurrency,
                                            transactionType,
                                            orderType.getTypeCode(),
                                            sendBack,
                                            fieldsParams);
                        }
                        // The intent goes out over the local broadcast manager, so only receivers
                        // registered in this process see it.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }
            }
        }
    }

    /**
     * Rows are inserted at the index fixedRowsTopCount, which places them after the sticky top
     * rows and before the sticky bottom rows.
     */
    private void displayFields(@Nullable TradingMaskOrderType orderType) {

        if (orderType != null) {
            List<TradingMaskOrderTypeField> fields = orderType.getFields();

            // The cached views are detached before they are added again. Adding a view that still
            // has a parent would throw.
            if (fields != null) {
                // Remove existing dynamic fields
                removeDynamicFields();

                // Add new fields
                // Add in reverse order since each new field is added at index fixedRowsTopCount
                for (int i = fields.size() - 1; i >= 0; i--) {
                    if (fields.get(i) != null) {
                        String id = fields.get(i).getId();
                        // Order type fields whose id is absent from the mask's field list are
                        // skipped.
                        if (fieldsView.containsKey(id)) {
                            // Try to use the already built view
                            View view = fieldsView.get(id);
                            if (view == null) {
                                // Build the corresponding field
                                view = buildField(this.fields.get(id));
                            }
                            if (view != null && fieldsContainer != null) {
                                fieldsContainer.addView(view, fixedRowsTopCount);
                            }
                            // Keep the link between the order type and the field
                            fieldsView.put(id, view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Values are keyed by each definition's param and not by field id. Fields with no param, no
     * built row or no input view are left out. The method returns null when the list is null or
     * when any numeric input is invalid, and an empty map when no field applies.
     */
    @Nullable
    private HashMap<String, String> getFieldsValues(@Nullable List<TradingMaskOrderTypeField> fieldsToCheck) {
        HashMap<String, String> fields = null;
        if (fieldsToCheck != null) {
            fields = new HashMap<>();
            boolean valid = true;

            for (TradingMaskOrderTypeField field : fieldsToCheck) {
                if (field != null && fieldsView.containsKey(field.getId())) {
                    View view = fieldsView.get(field.getId());
                    if (view != null) {
                        TradingMaskField fieldDefinition = (TradingMaskField) view
                                .getTag();

                        View fieldUserInput = view.findViewById(fieldsId.get(field.getId()));

                        String value = null;

                        // Empty text and a null spinner selection are both sent as "". A numeric
                        // input that fails validation sends nothing and marks the whole result
                        // invalid.
                        if (fieldDefinition != null && !TextUtils
                                .isEmpty(fieldDefinition.getParam()) && fieldUserInput != null) {
                            if (fieldUserInput instanceof EditText) {
                                Editable editable = ((EditText) fieldUserInput).getText();
                                if (TextUtils.isEmpty(editable)) {
                                    value = "";
                                } else {
                                    value = editable.toString();
                                }
                            } else if (fieldUserInput instanceof NumericEditText) {
                                if (((NumericEditText) fieldUserInput).isValid()) {
                                    value = ((NumericEditText) fieldUserInput).getValue(false);
                                } else {
                                    valid = false;
                                }
                            } else if (fieldUserInput instanceof Spinner) {
                                TradingMaskOption tradingMaskOption = (TradingMaskOption) ((Spinner) fieldUserInput)
                                        .getSelectedItem();
                                if (tradingMaskOption != null) {
                                    value = tradingMaskOption.getValue();
                                } else {
                                    value = "";
                                }
                            }
                            if (value != null) {
                                fields.put(fieldDefinition.getParam(), value);
                            }
                        }
                    }
                }
            }

            if (!valid) {
                fields = null;
            }
        }

        return fields;
    }

    /**
     * An unknown code falls back to index 0, the first order type.
     */
    private int getOrderTypeIndexForOrderTypeCode(@NonNull List<TradingMaskOrderType> orderTypes, int typeCode) {
        for(int i=0; i < orderTypes.size(); i++) {
            if (orderTypes.get(i) != null && orderTypes.get(i).getTypeCode() == typeCode) {
                return i;
            }
        }
        return 0;
    }

    /**
     * For example, R.id.trade_continue maps to TransactionType.C. Any other id gives null, and
     * checkAndSendOrderIfValid then sends nothing.
     */
    @Nullable
    static TransactionType getTransactionType(@IdRes int clickedButtonId) {
        return clickedButtonId == R.id.trade_buy
                ? TransactionType.B : clickedButtonId == R.id.trade_continue
                ? TransactionType.C : clickedButtonId == R.id.trade_sell
                ? TransactionType.S : null;
    }

    /**
     * The stored currency goes into the confirmation intent and preselects the currency spinner on
     * the next mask.
     */
    private void handleAccountCurrencySelection(@Nullable String currency) {
        this.accountCurrency = currency;
    }

    private void handleAlternativeMarketSelection(
            @Nullable TradingMaskAlternativeMarket alternativeMarket) {
        // The first callback after addAlternativeMarkets comes from the spinner's own initial
        // selection and is consumed here without a reload.
        if (alternativeMarketsAutoSelectedValue) {
            // Spinner is automatically selected at creation time - no need for the user to validate
            alternativeMarketsAutoSelectedValue = false;
        } else {
            // Actually loading some content (disable buttons and block text input)
            if (buttonBuy != null) {
                buttonBuy.setEnabled(false);
            }
            if (buttonContinue != null) {
                buttonContinue.setEnabled(false);
            }
            if (buttonSell != null) {
                buttonSell.setEnabled(false);
            }
            // Every registered input found in the container is disabled, and EditTexts also get
            // TYPE_NULL so the keyboard cannot edit them while the new mask loads. The rebuilt
            // rows of the next mask come back enabled.
            if (fieldsContainer != null) {
                for (Map.Entry<String, Integer> entry : fieldsId.entrySet()) {
                    View v = fieldsContainer.findViewById(entry.getValue());
                    if (v != null) {
                        v.setEnabled(false);
                        if (v instanceof EditText) {
                            ((EditText) v).setInputType(InputType.TYPE_NULL);
                        }
                    }
                }
            }

            // Load the new content
            this.alternativeMarket = alternativeMarket;
            // The chosen market is also kept in alternativeMarket, so the rebuilt spinner
            // preselects it by id.
            if (alternativeMarket != null) {
                // This ID must be used as the exchange ID for the price
                String id = String.valueOf(alternativeMarket.getId());
                quotesManager.setQuoteExchangeId(quote, id);
            }
            // Reload the trading mask with the new quote
            sendRequest(null, Collections.emptyMap());
        }
    }

    /**
     * The old order type's rows are removed before the new type is stored and its rows are
     * inserted. Rows already built stay cached in fieldsView.
     */
    private void handleOrderTypeSelection(@Nullable TradingMaskOrderType newOrderType) {
        removeDynamicFields();
        orderType = newOrderType;
        displayFields(orderType);
    }

    /**
     * Only the middle rows between the sticky counts are removed. For example, 6 children with top
     * 2 and bottom 2 remove 2 views starting at index 2. With 3 children and 3 sticky rows,
     * nothing is removed.
     */
    private void removeDynamicFields() {
        if (fieldsContainer != null) {
            int childCount = fieldsContainer.getChildCount();
            if (childCount > 0) {
                // keep n top fields and m bottom fields at their current location
                childCount = Math.max(childCount - (fixedRowsTopCount + fixedRowsBottomCount), 0);
                if (childCount > 0) {
                    fieldsContainer.removeViews(fixedRowsTopCount, childCount);
                }
            }
        }
    }

    /**
     * Buttons
     */

    private void setButtons(boolean buy, boolean cont, boolean sell) {
        // A disallowed button is hidden and loses its click listener, so it cannot trigger an
        // order even if shown again elsewhere. An allowed one is re-enabled, which undoes the
        // disabling done on submit or on a market change.
        if (buttonBuy != null) {
            buttonBuy.setEnabled(buy);
            if (buy) {
                buttonBuy.setOnClickListener(this);
                buttonBuy.setVisibility(View.VISIBLE);
            } else {
                buttonBuy.setOnClickListener(null);
                buttonBuy.setVisibility(View.GONE);
            }
        }
        if (buttonContinue != null) {
            buttonContinue.setEnabled(cont);
            if (cont) {
                buttonContinue.setOnClickListener(this);
                buttonContinue.setVisibility(View.VISIBLE);
            } else {
                buttonContinue.setOnClickListener(null);
                buttonContinue.setVisibility(View.GONE);
            }
        }
        if (buttonSell != null) {
            buttonSell.setEnabled(sell);
            if (sell) {
                buttonSell.setOnClickListener(this);
                buttonSell.setVisibility(View.VISIBLE);
            } else {
                buttonSell.setOnClickListener(null);
                buttonSell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tints are applied through the inherited helper right after the button references are
     * found.
     */
    private void styleButtons() {
        setTintColor(buttonBuy, R.color.sq_button_blue);
        setTintColor(buttonContinue, R.color.sq_button_default);
        setTintColor(buttonSell, R.color.sq_button_red);
    }

    /**
     * Quotes
     */

    @Override
    protected void updateFullquote(@Nullable TradingMaskFullquote fullquote) {
        // With no quote, ask and bid show "-" and the message is hidden. With a quote, the message
        // row appears only when the text is not empty.
        super.updateFullquote(fullquote);
        if (ask != null) {
            if (fullquote == null) {
                ask.setText("-");
            } else {
                ask.setText(fullquote.getAsk());
            }
        }
        if (bid != null) {
            if (fullquote == null) {
                bid.setText("-");
            } else {
                bid.setText(fullquote.getBid());
            }
        }
        if (message != null) {
            if (fullquote == null) {
                message.setVisibility(View.GONE);
            } else {
                // Only display if context contains a message (market closed or open for instance)
                String text = fullquote.getMessage();
                if (TextUtils.isEmpty(text)) {
                    message.setVisibility(View.GONE);
                } else {
                    message.setText(text);
                    message.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
