/*
 * Declares the Retrofit calls for personal pages on the information host: listing pages, reading
 * the quotes of a page, adding or removing a stock key, renaming and deleting. The writes address
 * a page by separate folder and page segments. The quote read takes both of them as one page
 * string.
 */
package com.mivetix.android.framework.quotesV2.root.data.api

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's personal pages, kept by the information site; a page is addressed as
 * "folder/page".
 */
interface PersonalPageServices {

    @GET("{root_folder}/{platform}/personal-pages")
    suspend fun getPersonalPages(): Response<List<PersonalPageDto>>

    /**
     * With encoded = true, a slash in page is kept as it is, so "folder/page" fills two segments;
     * otherwise Retrofit would percent-encode the slash.
     */
    @GET("{root_folder}/{platform}/personal-pages/{page}/quotes")
    suspend fun getQuotes(@Path("page", encoded = true) page: String): Response<List<QuoteDto>>

    @POST("{root_folder}/{platform}/personal-pages/{folder}/{page}/quotes")
    suspend fun addStockKey(
        @Path("folder") folderName: String,
        @Path("page") pageIdentifier: String,
        @Query("key") stockKey: String,
    ): Response<Unit>

    /**
     * Uses the same path as addStockKey; only the HTTP method differs.
     */
    @DELETE("{root_folder}/{platform}/personal-pages/{folder}/{page}/quotes")
    suspend fun removeStockKey(
        @Path("folder") folderName: String,
        @Path("page") pageIdentifier: String,
        @Query("key") stockKey: String,
    ): Response<Unit>

    @PUT("{root_folder}/{platform}/personal-pages/{folder}/{page}")
    suspend fun renamePersonalPage(
        @Path("folder") folderName: String,
        @Path("page") pageIdentifier: String,
        @Query("name") name: String,
    ): Response<Unit>

    @DELETE("{root_folder}/{platform}/personal-pages/{folder}/{page}")
    suspend fun deletePersonalPage(
        @Path("folder") folderName: String,
        @Path("page") pageIdentifier: String,
    ): Response<Unit>
}
