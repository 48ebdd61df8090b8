/*
 * Read-only result of creating a currency exchange request: a request id, a timeout, amounts and
 * rates kept as strings, and a reference direction flag. With private fields and no setters,
 * values arrive only through reflection-based deserialisation or keep their defaults.
 */
package com.mivetix.android.framework.account.model;

public class CreateCurrencyChangeResponse {

    /**
     * Stays 0 when not provided, as does timeoutMs.
     */
    private long requestId;
    private long timeoutMs;

    private String baseAmountRounded = "";
    private String rate = "";
    private String ratio = "";
    private String referenceRate = "";
    private String referenceRatio = "";
    private String termAmount = "";
    private String valueDate = "";

    private boolean referenceDirection;

    public CreateCurrencyChangeResponse() {

    }

    public String getBaseAmountRounded() {
        return baseAmountRounded;
    }

    public String getRate() {
        return rate;
    }

    public String getRatio() {
        return ratio;
    }

    public boolean getReferenceDirection() {
        return referenceDirection;
    }

    public String getReferenceRate() {
        return referenceRate;
    }

    public String getReferenceRatio() {
        return referenceRatio;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getTermAmount() {
        return termAmount;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public String getValueDate() {
        return valueDate;
    }

}
