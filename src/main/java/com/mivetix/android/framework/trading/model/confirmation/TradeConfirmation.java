package com.mivetix.android.framework.trading.model.confirmation;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Serializable so it can be stored in a bundle under BUNDLE_KEY. Every field it holds, including
 * the buying power changes, must stay serializable too.
 */
public class TradeConfirmation implements Serializable {

    /**
     * Key under which an instance is put into a bundle. Writers and readers must use this same
     * constant.
     */
    public static final String BUNDLE_KEY = "model:trade_confirmation";

    /** Returns the action to publish whether the order is set or not. */
    private String action = "";
    /** In case the order requires acceptance of disclaimers, it returns the list of disclaimers. */
    private List<String> disclaimers = Collections.emptyList();
    /** Returns an enhanced confirmation message, made by the broker, to show in case the string provided by the server for the key “message” is not detailed enough.. */
    private String enhancedMessage = "";
    /** Returns the limit value of the current order in the user’s favorite interface currency. */
    private String formattedLimit = "";
    /** Returns the quantity value of the order modification in the user’s favorite interface. */
    private String formattedQuantity = "";
    /** Returns the trigger price value of the current order in the user’s favorite interface currency. */
    private String formattedTrigger = "";
    /** Returns the confirmation message to show to the user, if available (not empty). Note that this key is not meant to club together the warnings and disclaimers if available. */
    private String message = "";
    /** Returns the currently selected order type. */
    private String orderType = "";
    /** An early transaction ID, used to keep track of the order parameters between the different events. */
    private String postEvent = "";
    /** A flag (set to "true" if set, and omitted if not) to be included in the Trade event request. */
    private String sendBack = "";
    /** The symbol of the security, such as “ANGI” for the Angie’s List Inc. symbol. */
    private String symbol = "";
    /** An optional list of warnings, if available, that the user must accept before carrying out the transaction. */
    private List<String> warnings = Collections.emptyList();
    /**
     * An object containing all the changes of the buying power and their details.
     * See the object {@link TradeConfirmationBuyingPowerChanges} for more information.
     */
    private TradeConfirmationBuyingPowerChanges buyingPowerChanges;

    public String getAction() {
        return action;
    }

    /**
     * May be null when the response has no buying power section. The string and list fields, by
     * contrast, default to empty values.
     */
    public TradeConfirmationBuyingPowerChanges getBuyingPowerChanges() {
        return buyingPowerChanges;
    }

    /**
     * The default is an immutable empty list, so callers must not add to the returned list.
     */
    public List<String> getDisclaimers() {
        return disclaimers;
    }

    public String getEnhancedMessage() {
        return enhancedMessage;
    }

    public String getFormattedLimit() {
        return formattedLimit;
    }

    public String getFormattedQuantity() {
        return formattedQuantity;
    }

    public String getFormattedTrigger() {
        return formattedTrigger;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPostEvent() {
        return postEvent;
    }

    public String getSendBack() {
        return sendBack;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Also an immutable empty list when absent. An empty list means there are no warnings to
     * accept.
     */
    public List<String> getWarnings() {
        return warnings;
    }

}
