/*
 * Declares Retrofit suspend endpoints that all call the same advanced-search action and differ in
 * their query parameters and in the response type they parse. Standard and underlying searches
 * take identical text, paging, investor and authority parameters, and only the fixed resultType in
 * the URL tells them apart. Derivative search fixes no resultType. It instead spreads two
 * key-value maps into the query string alongside paging, type, filter and authority values. Each
 * call returns a Retrofit Response, so a non-2xx status is handed back to the caller rather than
 * thrown.
 */
package com.mivetix.android.framework.search.root.data.api

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import com.mivetix.android.framework.search.main.data.model.SearchStandardResponseDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import com.mivetix.android.framework.search.main.data.model.SearchUnderlyingResponseDto

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchServices {

    /**
     * resultType=STANDARD is fixed in the URL, and the annotated parameters are appended after it
     * as further query pairs.
     */
    @GET("{root_folder}/{platform}/AdvancedSearch.action?resultType=STANDARD")
    suspend fun search(
        @Query("type") type: SearchTypeDto,
        @Query("queryText") queryText: String,
        @Query("resultsPerPage") resultsPerPage: Int,
        @Query("page") page: Int,
        @Query("qualifiedInvestor") qualifiedInvestor: Boolean,
        @Query("ra") regulatoryAuthority: RegulatoryAuthorityDto
    ): Response<SearchStandardResponseDto>

    /**
     * Same parameters as search; only resultType=UNDERLYING and the parsed response type differ.
     */
    @GET("{root_folder}/{platform}/AdvancedSearch.action?resultType=UNDERLYING")
    suspend fun searchUnderlying(
        @Query("type") type: SearchTypeDto,
        @Query("queryText") queryText: String,
        @Query("resultsPerPage") resultsPerPage: Int,
        @Query("page") page: Int,
        @Query("qualifiedInvestor") qualifiedInvestor: Boolean,
        @Query("ra") regulatoryAuthority: RegulatoryAuthorityDto
    ): Response<SearchUnderlyingResponseDto>

    /**
     * Entries from both underlying and filters become separate query parameters, so a key present
     * in both maps is sent twice.
     */
    @GET("{root_folder}/{platform}/AdvancedSearch.action")
    suspend fun searchDerivative(
        @QueryMap underlying: Map<String, String?>,
        @QueryMap filters: Map<String, String?>,
        @Query("resultsPerPage") resultsPerPage: Int,
        @Query("type") searchType: SearchTypeDto,
        @Query("page") page: Int,
        @Query("filter") filter: Boolean,
        @Query("ra") regulatoryAuthority: RegulatoryAuthorityDto
    ): Response<SearchDerivativeResultDto>
}
