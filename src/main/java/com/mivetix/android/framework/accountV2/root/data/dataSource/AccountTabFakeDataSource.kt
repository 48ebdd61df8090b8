/*
 * Serves the account tab's page addresses from a bundled JSON file, with no backend call. Each
 * collection of the flow reads and parses the whole file again. It then emits the entry for the
 * requested authority, or fails the flow when that authority has no entry.
 */
package com.mivetix.android.framework.accountV2.root.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.accountV2.root.data.model.AccountTabUrlsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The file holds the pages of each regulatory authority, keyed by its name.
 */
class AccountTabFakeDataSource : AccountTabDataSource, FakeDataSource {

    override fun getUrls(regulatoryAuthority: RegulatoryAuthorityDto): Flow<AccountTabUrlsDto> = flow {
        val json = loadFileAsJsonString(ACCOUNT_TAB_URLS_FILE)
        // Parsing runs on Dispatchers.Default, so deserialization does not block the collector's
        // dispatcher.
        val urls: Map<String, AccountTabUrlsDto> = withContext(Dispatchers.Default) {
            // The map type has to be built as a parameterized type; a plain Map class would leave
            // Gson with untyped values rather than AccountTabUrlsDto.
            val type = TypeToken.getParameterized(Map::class.java, String::class.java, AccountTabUrlsDto::class.java).type
            Services.gson.fromJson(json, type)
        }
        // A missing key throws JsonException inside the flow builder, so the collector gets an
        // error instead of an emission.
        emit(urls[regulatoryAuthority.name] ?: throw JsonException("No urls for ${regulatoryAuthority.name}"))
    }

    private companion object {
        private const val ACCOUNT_TAB_URLS_FILE = "account/account_tab_urls.json"
    }
}
