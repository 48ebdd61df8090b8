/*
 * Response body of SearchServices.searchDerivative: the available filters, the matching quote
 * results with their total count, and the selected underlying as a SearchResult.
 */
package com.mivetix.android.framework.search.model;

import java.util.List;

public class SearchDerivative {

    private List<SearchFilter> filters;

    private List<SearchResult> quoteResults;

    private int quoteTotalCount;

    private SearchResult selectedUnderlying;

    public List<SearchFilter> getFilters() {
        return filters;
    }

    public List<SearchResult> getQuoteResults() {
        return quoteResults;
    }

    public int getQuoteTotalCount() {
        return quoteTotalCount;
    }

    public SearchResult getSelectedUnderlying() {
        return selectedUnderlying;
    }

}
