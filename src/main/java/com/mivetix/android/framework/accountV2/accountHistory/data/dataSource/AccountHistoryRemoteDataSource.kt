/*
 * Fetches the account history from the remote service and decodes the binary body into a list of
 * points, emitted as a Flow of Result through apiCallResult. Decoding runs on the IO dispatcher
 * and reads fixed-size records until the stream ends. Only error code 450 becomes an
 * AccountHistoryUnavailableException carrying the server message; other codes give null from
 * onError.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data.dataSource

import android.util.Log
import com.mivetix.android.framework.accountV2.accountHistory.data.api.AccountHistoryServices
import com.mivetix.android.framework.accountV2.accountHistory.data.model.AccountHistoryPointDto
import com.mivetix.android.framework.accountV2.accountHistory.domain.exception.AccountHistoryUnavailableException
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.IOException

internal class AccountHistoryRemoteDataSource(private val accountHistoryServices: AccountHistoryServices) :
    AccountHistoryDataSource, RemoteDataSource {

    override fun getAccountHistory(): Flow<Result<List<AccountHistoryPointDto>>> =
        apiCallResult(
            call = { accountHistoryServices.getAccountHistory() },
            mapper = { result, _ -> parseAccountHistory(result) },
            onError = { code, _, errorBody ->
                when (code) {
                    // The error body for this code is parsed as ErrorDto JSON with the shared Gson
                    // instance.
                    450 -> {
                        val error = Services.gson.fromJson(errorBody, ErrorDto::class.java)
                        AccountHistoryUnavailableException(error.message)
                    }
                    else -> null
                }
            },
        )

    // Each record: timestamp in seconds, then total, cash and securities as float bits
    @Suppress("NestedBlockDepth")
    private suspend fun parseAccountHistory(body: ResponseBody) =
        withContext(Dispatchers.IO) {
            val accountHistory = mutableListOf<AccountHistoryPointDto>()
            body.source().use {
                while (!it.exhausted()) {
                    // Each record is 16 bytes, four 4-byte ints; a truncated last record makes
                    // readInt throw, so it is dropped and the points already read are kept, e.g.
                    // 40 bytes yield two points.
                    try {
                        // Seconds times 1000L is computed as Long, so large timestamps do not
                        // overflow Int.
                        accountHistory.add(
                            AccountHistoryPointDto(
                                timestampMillis = it.readInt() * 1000L,
                                total = Float.fromBits(it.readInt()),
                                cash = Float.fromBits(it.readInt()),
                                securities = Float.fromBits(it.readInt()),
                            )
                        )
                    } catch (e: IOException) {
                        Log.d("AccountHistoryRemoteDataSource", "Unexpected end of stream", e)
                        break
                    }
                }
            }
            // An empty body gives an empty list.
            accountHistory
        }
}
