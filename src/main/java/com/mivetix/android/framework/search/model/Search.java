/*
 * Response body of the two AdvancedSearch calls in SearchServices, carrying quote results and
 * underlying results, each with its own total count; fields are only read through getters.
 */
package com.mivetix.android.framework.search.model;

import java.util.List;

public class Search {

    private List<SearchResult> quoteResults;

    private int quoteTotalCount;

    private List<SearchUnderlyingResult> underlyingResults;

    private int underlyingTotalCount;

    /**
     * Constants match the resultType query values fixed in SearchServices.
     */
    public enum ResultType {
        STANDARD,
        UNDERLYING,
    }

    public List<SearchResult> getQuoteResults() {
        return quoteResults;
    }

    public int getQuoteTotalCount() {
        return quoteTotalCount;
    }

    public List<SearchUnderlyingResult> getUnderlyingResults() {
        return underlyingResults;
    }

    public int getUnderlyingTotalCount() {
        return underlyingTotalCount;
    }

}
