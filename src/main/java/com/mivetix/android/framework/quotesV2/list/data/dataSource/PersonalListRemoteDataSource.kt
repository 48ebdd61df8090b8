/*
 * Maps each personal-list operation onto one PersonalListServices request through apiCallResult,
 * so every outcome comes back as a Result in a flow.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListQuotesRequestDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalListServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Personal lists of the bank account.
 */
internal class PersonalListRemoteDataSource(
    private val personalListServices: PersonalListServices,
) : PersonalListDataSource, RemoteDataSource {

    /**
     * Requests the quotes of a single list by putting its id into a one-element list of ids.
     */
    override fun getQuotes(personalList: PersonalListDto): Flow<Result<List<QuoteDto>>> =
        apiCallResult(true, call = { personalListServices.getQuotes(PersonalListQuotesRequestDto(listOf(personalList.id))) })

    /**
     * A successful call maps to true whatever the response holds, so unlike the fake source it
     * does not report a key already in the list.
     */
    override fun addStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>> =
        apiCallResult(call = { personalListServices.addStockKey(personalList.id, stockKey) }, mapper = { _, _ -> true })

    /**
     * Likewise a successful removal maps to true without checking whether the key was in the list.
     */
    override fun removeStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>> =
        apiCallResult(call = { personalListServices.removeStockKey(personalList.id, stockKey) }, mapper = { _, _ -> true })

    /** A failed request ends the flow with its exception. */
    override fun setQuotes(quotes: List<QuoteDto>, personalList: PersonalListDto): Flow<Unit> =
        apiCallResult(call = { personalListServices.setStockKeys(personalList.id, quotes.map(QuoteDto::key)) }, mapper = { _, _ -> })
            .map { it.getOrThrow() }

    /**
     * No mapper is given, so the result is whatever apiCallResult makes of the service response.
     */
    override fun createList(name: String): Flow<Result<PersonalListDto>> =
        apiCallResult(call = { personalListServices.createPersonalList(name) })
}
