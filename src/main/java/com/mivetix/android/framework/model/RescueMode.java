/*
 * Holds a rescue-mode configuration: an enable flag, a message-mode flag, an alert level, a
 * message map and one URL for each of eight quote lists. There are no setters, and the
 * @SerializedName annotation marks it for Gson to fill from JSON. getPathForQuotesList picks the
 * URL matching a QuotesListAction. It then removes the rescue base URL from Urls to give a
 * relative path, or returns null when there is nothing to use.
 */
package com.mivetix.android.framework.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivetix.android.framework.config.Urls;
import com.mivetix.android.framework.model.quote.QuotesListAction;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RescueMode {
    /**
     * These are the only eight actions that have a rescue URL. Any other action returns null
     * without reaching the switch.
     */
    private static final List<QuotesListAction> RESCUABLE_QUOTES_LIST = Arrays.asList(QuotesListAction.CAC_40, QuotesListAction.CURRENCIES,
                                                                                      QuotesListAction.DAX, QuotesListAction.DOW_JONES,
                                                                                      QuotesListAction.DJ_EURO_STOXX_50, QuotesListAction.INDICES,
                                                                                      QuotesListAction.SMI, QuotesListAction.SPI);
    private int alertLevel;
    private String cac40URL = "";
    private String currenciesURL = "";
    private String daxURL = "";
    /**
     * The JSON key is "dowjonesURL", which differs in case from the field name.
     */
    @SerializedName("dowjonesURL")
    private String dowJonesURL = "";
    private String euroStoxx50URL = "";
    private String indicesURL = "";
    private boolean isMessageModeEnabled = false;
    /**
     * No default value is set, so getMessages returns null when the JSON has no messages.
     */
    private Map<String, String> messages;
    private boolean rescueModeEnabled;
    private String smiURL = "";
    private String spiURL = "";

    public int getAlertLevel() {
        return alertLevel;
    }

    public String getCac40URL() {
        return cac40URL;
    }

    public String getCurrenciesURL() {
        return currenciesURL;
    }

    public String getDaxURL() {
        return daxURL;
    }

    public String getDowJonesURL() {
        return dowJonesURL;
    }

    public String getEuroStoxx50URL() {
        return euroStoxx50URL;
    }

    public String getIndicesURL() {
        return indicesURL;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public String getSmiURL() {
        return smiURL;
    }

    public String getSpiURL() {
        return spiURL;
    }

    @Nullable
    public String getPathForQuotesList(@NonNull QuotesListAction quotesListAction) {
        String result = null;
        // The switch has no default branch, so this membership check together with the eight cases
        // decides which actions can return a path.
        if (RESCUABLE_QUOTES_LIST.contains(quotesListAction)) {
            switch (quotesListAction) {
                case CAC_40:
                    result = getPath(cac40URL);
                    break;
                case CURRENCIES:
                    result = getPath(currenciesURL);
                    break;
                case DAX:
                    result = getPath(daxURL);
                    break;
                case DOW_JONES:
                    result = getPath(dowJonesURL);
                    break;
                case DJ_EURO_STOXX_50:
                    result = getPath(euroStoxx50URL);
                    break;
                case INDICES:
                    result = getPath(indicesURL);
                    break;
                case SMI:
                    result = getPath(smiURL);
                    break;
                case SPI:
                    result = getPath(spiURL);
                    break;
            }
        }
        return result;
    }

    public boolean isMessageModeEnabled() {
        return isMessageModeEnabled;
    }

    public boolean isRescueModeEnabled() {
        return rescueModeEnabled;
    }

    @Nullable
    private String getPath(@Nullable String url) {
        // A null or empty URL yields null. Otherwise every occurrence of the rescue base is
        // removed, not only a leading one: with base "R/" and URL "R/dax" the result is "dax".
        // When the URL does not contain the base, it comes back unchanged.
        return TextUtils.isEmpty(url) ? null : url.replace(Urls.getInstance().rescue, "");
    }
}
