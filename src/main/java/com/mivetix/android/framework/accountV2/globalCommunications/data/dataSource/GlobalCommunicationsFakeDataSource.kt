/*
 * Reads the announcements from a JSON file instead of the network.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource

import com.mivetix.android.framework.accountV2.globalCommunications.data.model.GlobalCommunicationsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow

class GlobalCommunicationsFakeDataSource : GlobalCommunicationsDataSource, FakeDataSource {

    /**
     * loadJsonObject is deprecated, hence the suppression; unlike loadJsonObjectResult it gives
     * the DTO itself rather than a Result.
     */
    @Suppress("DEPRECATION")
    override fun getGlobalCommunications(): Flow<GlobalCommunicationsDto> = loadJsonObject(GLOBAL_COMMUNICATIONS_FILE)

    private companion object {
        private const val GLOBAL_COMMUNICATIONS_FILE = "account/global_communications.json"
    }
}
