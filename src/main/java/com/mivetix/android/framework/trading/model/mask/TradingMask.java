package com.mivetix.android.framework.trading.model.mask;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mivetix.android.framework.model.trade.mask.TradingMaskField;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;

import java.util.Collections;
import java.util.List;

/**
 * Parsed trading form: which buttons to show, the account currencies, order types and fields, and
 * the postEvent identifier to send back in order requests.
 */
public class TradingMask {

    /** The list of available account currencies. */
    @SerializedName("accCurr")
    private List<String> accountCurrencies = Collections.emptyList();
    /**
     * The list of alternative markets, allowing the user to quickly select another market.
     * When another market is selected, it reloads the mask and updates the top-right parameter "Market".
     */
    @SerializedName("altMarkets")
    private List<TradingMaskAlternativeMarket> alternativeMarkets = Collections.emptyList();
    /** Whether to show the buy button. */
    private boolean buy = true;
    /** The currently available cash amount. */
    @Nullable
    private String buyingPower = "";
    /** The default order type code selected. See {@link TradingMaskOrderType} for possible values. */
    @Nullable
    private Integer defaultOrderType = null;
    /** The list of parameter fields. */
    private List<TradingMaskField> fields = Collections.emptyList();
    /** For "TRADE", value is always "SQUOTE_DISPLAY_TRADE". */
    private String key = "";
    /** The list of order types. */
    private List<TradingMaskOrderType> orderTypes = Collections.emptyList();
    /** A special ID, sent in the order requests. It allows the server to keep track of the client's mask. */
    private String postEvent = "";
    /**
     * The full quote of the stock, containing its performance depending on the current trade.
     * See the object {@link TradingMaskFullquote} for more information.
     */
    private TradingMaskFullquote quote;
    /** Whether to show the continue button. */
    @SerializedName("continue")
    private boolean continueButton;
    /** Whether to show the refresh button. */
    private boolean refresh = true;
    /** Whether to show the sell button. */
    private boolean sell = true;
    /** For "TRADE", value is always "TRADE". */
    private String sendBack = "";
    /** The symbol of the stock. Example: "AAPL". */
    private String stockKey = "";

    /**
     * Whether to show the buy button.
     *
     * @return true unless the server disables it.
     */
    public boolean canBuy() {
        // Defaults to true, so a response without the "buy" field still shows the button. The same
        // holds for refresh and sell.
        return buy;
    }

    /**
     * Whether to show the continue button.
     *
     * @return true if this key is included.
     */
    public boolean canContinue() {
        // Unlike the other buttons this defaults to false. The JSON name "continue" is a Java
        // keyword, which is why the field has another name.
        return continueButton;
    }

    /**
     * Whether to show the refresh button.
     *
     * @return true unless the server disables it.
     */
    public boolean canRefresh() {
        return refresh;
    }

    /**
     * Whether to show the sell button.
     *
     * @return true unless the server disables it.
     */
    public boolean canSell() {
        return sell;
    }

    public List<String> getAccountCurrencies() {
        return accountCurrencies;
    }

    /**
     * Equality between entries compares labels only. Two markets with the same label but different
     * ids count as equal.
     */
    public List<TradingMaskAlternativeMarket> getAlternativeMarkets() {
        return alternativeMarkets;
    }

    @Nullable
    public String getBuyingPower() {
        // Annotated nullable, so it may be null as well as empty. Check both before displaying.
        return buyingPower;
    }

    /**
     * The default order type code selected. See {@link TradingMaskOrderType} for possible values.
     *
     * @return the order type code or null if there is no default.
     */
    @Nullable
    public Integer getDefaultOrderType() {
        // Boxed so that "no default" (null) stays distinct from a type code of 0.
        return defaultOrderType;
    }

    public List<TradingMaskField> getFields() {
        return fields;
    }

    /**
     * For "TRADE", value is always "SQUOTE_DISPLAY_TRADE".
     *
     * @return the event key.
     */
    public String getKey() {
        return key;
    }

    public List<TradingMaskOrderType> getOrderTypes() {
        return orderTypes;
    }

    /**
     * A special ID, sent in the order requests. It allows the server to keep track of the client's mask.
     *
     * @return the post event ID.
     */
    public String getPostEvent() {
        return postEvent;
    }

    /**
     * Null when the response carries no quote. Unlike the list and string fields, it has no
     * default.
     */
    public TradingMaskFullquote getQuote() {
        return quote;
    }

    /**
     * For "TRADE", value is always "TRADE".
     *
     * @return the event sendback.
     */
    public String getSendBack() {
        return sendBack;
    }

    /**
     * The symbol of the stock. Example: "AAPL".
     *
     * @return the stock identifier.
     */
    public String getStockKey() {
        return stockKey;
    }

}
