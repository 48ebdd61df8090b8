/*
 * Declares the Retrofit calls that manage personal lists under the secure API. They read all
 * lists, create, rename or delete one, fetch quotes for a request body, and add, remove or replace
 * the stock keys of a list. Lists are addressed by a numeric id. Names and keys go as query
 * parameters, and only the quote fetch and the replace send a body.
 */
package com.mivetix.android.framework.quotesV2.root.data.api

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListQuotesRequestDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's personal lists, kept by the bank (account host).
 */
interface PersonalListServices {

    @GET("{root_folder}/api/secure/v1/personal-lists")
    suspend fun getPersonalLists(): Response<List<PersonalListDto>>

    @POST("{root_folder}/api/secure/v1/personal-lists")
    suspend fun createPersonalList(@Query("name") name: String): Response<PersonalListDto>

    @PUT("{root_folder}/api/secure/v1/personal-lists/{id}")
    suspend fun renamePersonalList(@Path("id") id: Long, @Query("name") name: String): Response<Unit>

    @DELETE("{root_folder}/api/secure/v1/personal-lists/{id}")
    suspend fun deletePersonalList(@Path("id") id: Long): Response<Unit>

    /**
     * No list id is in this path, so the request body alone decides which quotes come back.
     */
    @POST("{root_folder}/api/secure/v1/personal-lists/quotes")
    suspend fun getQuotes(@Body request: PersonalListQuotesRequestDto): Response<List<QuoteDto>>

    /**
     * Adding and removing share this path and differ only by HTTP method, and each sends one key.
     */
    @POST("{root_folder}/api/secure/v1/personal-lists/{id}/quotes")
    suspend fun addStockKey(@Path("id") id: Long, @Query("key") stockKey: String): Response<Unit>

    @DELETE("{root_folder}/api/secure/v1/personal-lists/{id}/quotes")
    suspend fun removeStockKey(@Path("id") id: Long, @Query("key") stockKey: String): Response<Unit>

    /** Replaces the quotes of the list, in the given order. */
    @PUT("{root_folder}/api/secure/v1/personal-lists/{id}/quotes")
    suspend fun setStockKeys(@Path("id") id: Long, @Body stockKeys: List<String>): Response<Unit>
}
