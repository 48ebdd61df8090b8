/*
 * Domain-side contract that supplies the current white label as a Flow of WhiteLabelEntity values.
 */
package com.mivetix.android.framework.whiteLabel.domain

import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow

interface WhiteLabelRepositoryInterface {

    fun getWhiteLabel(): Flow<WhiteLabelEntity>
}
