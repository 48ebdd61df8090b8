/*
 * Reads a personal page's quotes and adds or removes a stock key on it through
 * PersonalPageServices. Each call is wrapped by apiCallResult into a Flow of Result. Reads are
 * marked auto-refreshable while edits are not. Edits ignore the response body and map success to
 * true, and their errors go through mapEditionException.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.quotesV2.list.domain.exception.QuotesListEditionException
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalPageServices
import kotlinx.coroutines.flow.Flow
import java.net.HttpURLConnection
import kotlin.Result

internal class PersonalPageRemoteDataSource(private val personalPageServices: PersonalPageServices) : PersonalPageDataSource, RemoteDataSource {

    override fun getQuotes(personalPage: PersonalPageDto): Flow<Result<List<QuoteDto>>> {
        // The page is addressed by one path-like string, so folderName "main" and pageIdentifier
        // "p1" give "main/p1". The edit calls pass the two parts separately.
        return apiCallResult(autoRefreshable = true, call = {
            personalPageServices.getQuotes("${personalPage.folderName}/${personalPage.pageIdentifier}")
        })
    }

    override fun addStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>> {
        // The mapper ignores both of its arguments, so any successful response becomes true.
        return apiCallResult(autoRefreshable = false,
            call = { personalPageServices.addStockKey(personalPage.folderName, personalPage.pageIdentifier, stockKey) },
            mapper = { _, _ -> true },
            onError = { errorCode, _, errorBody -> mapEditionException(errorCode, errorBody) }
        )
    }

    override fun removeStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>> {
        return apiCallResult(autoRefreshable = false,
            call = { personalPageServices.removeStockKey(personalPage.folderName, personalPage.pageIdentifier, stockKey) },
            mapper = { _, _ -> true },
            onError = { errorCode, _, errorBody -> mapEditionException(errorCode, errorBody) }
        )
    }

    /**
     * Only HTTP 400 becomes a QuotesListEditionException, whose message is taken from the error
     * body parsed as ErrorDto. Any other code returns null.
     */
    private fun mapEditionException(errorCode: Int, errorBody: String?): Exception? {
        return when (errorCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val message = Services.gson.fromJson(errorBody, ErrorDto::class.java).message
                QuotesListEditionException(message)
            }
            else -> null
        }
    }

}
