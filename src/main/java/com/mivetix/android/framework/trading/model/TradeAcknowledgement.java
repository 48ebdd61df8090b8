package com.mivetix.android.framework.trading.model;

import com.google.gson.annotations.SerializedName;

/**
 * The result of putting or activating an order or modifying the parameters of a scheduled order.
 * Indicates whether or not the order could be set, activated or modified successfully, and gives the according message to show.*
 * Example :
 *            {
 *                "key": "success",
 *                "msg": "Your order was executed successfully."
 *            }
 *            {
 *                "key": "error",
 *                "msg":"Order cannot be executed because there was not enough buying power"
 *            }
 */
public class TradeAcknowledgement {

    /** Returns whether the order was set, activated, modified successfully or not ("success" or "error"). */
    private String key = "";
    /** Returns the message to show in case the order was set, activated, modified successfully or not. */
    @SerializedName("msg")
    private String message = "";

    /**
     * Whether the order was set, activated or modified successfully.
     *
     * @return "success" or "error".
     */
    public String getKey() {
        // Starts as an empty string, so a response without this field gives "" rather than null.
        // Compare against "success" instead of testing for null.
        return key;
    }

    /**  The message to show whether the order was set, activated or modified successfully or not. */
    public String getMessage() {
        // The JSON field is "msg". Like the key, it is empty rather than null when the field is
        // absent.
        return message;
    }

}
