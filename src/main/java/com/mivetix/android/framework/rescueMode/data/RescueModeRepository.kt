/*
 * Combines the remote rescue status with the dismissed message stored on the device. The status
 * arrives as RescueModeDto and is converted to the domain entity, while the dismissed message
 * passes through unchanged.
 */
package com.mivetix.android.framework.rescueMode.data

import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeLocalDataSource
import com.mivetix.android.framework.rescueMode.domain.RescueModeRepositoryInterface
import com.mivetix.android.framework.rescueMode.domain.model.RescueModeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RescueModeRepository(
    private val rescueModeDataSource: RescueModeDataSource,
    private val rescueModeLocalDataSource: RescueModeLocalDataSource
) : RescueModeRepositoryInterface {

    /**
     * toEntity turns a missing messages map into an empty one, so domain code never sees null
     * there.
     */
    override fun getRescueMode(): Flow<RescueModeEntity> = rescueModeDataSource.getRescueMode().map { it.toEntity() }

    override fun getDismissedMessage(): Flow<String?> = rescueModeLocalDataSource.getDismissedMessage()

    override fun setDismissedMessage(message: String) = rescueModeLocalDataSource.setDismissedMessage(message)
}
