/*
 * Declares the source RescueModeUseCases reads: the rescue settings and the dismissed message as
 * flows, plus a setter for that message.
 */
package com.mivetix.android.framework.rescueMode.domain

import com.mivetix.android.framework.rescueMode.domain.model.RescueModeEntity
import kotlinx.coroutines.flow.Flow

interface RescueModeRepositoryInterface {
    fun getRescueMode(): Flow<RescueModeEntity>
    fun getDismissedMessage(): Flow<String?>
    fun setDismissedMessage(message: String)
}
