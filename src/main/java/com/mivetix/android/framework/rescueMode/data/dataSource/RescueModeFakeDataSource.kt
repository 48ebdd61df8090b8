/*
 * Reads the rescue status from the JSON file at RESCUE_MODE_FILE through loadJsonObject instead of
 * calling the server.
 */
package com.mivetix.android.framework.rescueMode.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.rescueMode.data.model.RescueModeDto
import kotlinx.coroutines.flow.Flow

class RescueModeFakeDataSource : RescueModeDataSource, FakeDataSource {
    @Suppress("DEPRECATION")
    override fun getRescueMode(): Flow<RescueModeDto> = loadJsonObject(RESCUE_MODE_FILE)

    private companion object {
        const val RESCUE_MODE_FILE = "rescueMode/rescue_mode.json"
    }
}
