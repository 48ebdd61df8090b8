/*
 * One underlying hit: its SearchResult, read from the JSON key quoteResult, plus a requestParams
 * string.
 */
package com.mivetix.android.framework.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchUnderlyingResult {

    private String requestParams;

    @SerializedName("quoteResult")
    private SearchResult result;

    public String getRequestParams() {
        return requestParams;
    }

    public SearchResult getResult() {
        return result;
    }

}
