/*
 * One quote hit from a search: market, name and price as text, plus the full Quote read from the
 * JSON key fullQuote.
 */
package com.mivetix.android.framework.search.model;

import com.google.gson.annotations.SerializedName;
import com.mivetix.android.framework.model.quote.Quote;

public class SearchResult {

    private String market;

    private String name;

    private String price;

    @SerializedName("fullQuote")
    private Quote quote;

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Quote getQuote() {
        return quote;
    }

}
