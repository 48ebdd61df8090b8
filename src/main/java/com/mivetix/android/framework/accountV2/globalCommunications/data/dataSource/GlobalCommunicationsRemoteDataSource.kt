/*
 * Loads the announcements through the Retrofit service with the shared apiCall helper, on the
 * dispatchers from the provider.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource

import com.mivetix.android.framework.accountV2.globalCommunications.data.api.GlobalCommunicationsServices
import com.mivetix.android.framework.accountV2.globalCommunications.data.model.GlobalCommunicationsDto
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import kotlinx.coroutines.flow.Flow

/**
 * The announcements are reloaded at the app's refresh interval while the client is logged in.
 */
class GlobalCommunicationsRemoteDataSource(
    private val services: GlobalCommunicationsServices,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : GlobalCommunicationsDataSource, RemoteDataSource {

    /**
     * autoRefreshable = true is what makes apiCall repeat the call at the refresh interval;
     * apiCall is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun getGlobalCommunications(): Flow<GlobalCommunicationsDto> =
        apiCall(
            autoRefreshable = true,
            call = { services.getGlobalCommunications() },
            coroutineDispatchersProvider = coroutineDispatchersProvider,
        )
}
