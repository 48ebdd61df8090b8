/*
 * Retrofit endpoints for the AdvancedSearch action: two paged text searches that differ only in
 * their fixed resultType, and a derivative search driven by query and filter maps. Each method
 * returns a Call that the caller must execute or enqueue.
 */
package com.mivetix.android.framework.search.network;

import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.search.model.Search;
import com.mivetix.android.framework.search.model.SearchDerivative;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SearchServices {

    /**
     * With query "abc", limit 20 and page 2, the request carries queryText=abc, resultsPerPage=20
     * and page=2 after resultType=STANDARD.
     */
    @GET("{root_folder}/{platform}/AdvancedSearch.action?resultType=STANDARD")
    Call<Search> search(
            @Query("type") SearchType type,
            @Query("queryText") String query,
            @Query("resultsPerPage") int limit,
            @Query("page") int page);

    @GET("{root_folder}/{platform}/AdvancedSearch.action?resultType=UNDERLYING")
    Call<Search> searchUnderlying(
            @Query("type") SearchType type,
            @Query("queryText") String query,
            @Query("resultsPerPage") int limit,
            @Query("page") int page);

    /**
     * No resultType is fixed here; the entries of both maps are appended as query parameters, and
     * resetFilters is sent as filter=true or filter=false.
     */
    @GET("{root_folder}/{platform}/AdvancedSearch.action")
    Call<SearchDerivative> searchDerivative(
            @Query("type") SearchType type,
            @QueryMap Map<String, String> query,
            @Query("resultsPerPage") int limit,
            @Query("page") int page,
            @Query("filter") boolean resetFilters,
            @QueryMap Map<String, String> filters
    );

}
