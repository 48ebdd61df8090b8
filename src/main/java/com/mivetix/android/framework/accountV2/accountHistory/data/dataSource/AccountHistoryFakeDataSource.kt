/*
 * Serves account history from a bundled JSON file instead of the network, parsing it with the
 * shared Gson instance and emitting one list. Failures are folded into Result by mapToResult.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.accountV2.accountHistory.data.model.AccountHistoryPointDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class AccountHistoryFakeDataSource : AccountHistoryDataSource, FakeDataSource {

    companion object {
        private const val ACCOUNT_HISTORY_FILE = "account/account_history.json"
    }

    /**
     * Cold flow, so every collection reads and parses the file again.
     */
    override fun getAccountHistory(): Flow<Result<List<AccountHistoryPointDto>>> = flow {
        val jsonFile = loadFileAsJsonString(ACCOUNT_HISTORY_FILE)

        // Only parsing moves to the Default dispatcher, and emit stays in the collector's context,
        // as flow requires.
        val model: List<AccountHistoryPointDto> = withContext(Dispatchers.Default) {
            // Erasure hides the element type, so without this token Gson would build maps instead
            // of AccountHistoryPointDto objects.
            val type = TypeToken.getParameterized(List::class.java, AccountHistoryPointDto::class.java).type
            Services.gson.fromJson<List<AccountHistoryPointDto>>(jsonFile, type)
        }

        emit(model)
    }.mapToResult()
}
