/*
 * Contract for sources that emit the configured white label as a Flow of WhiteLabelDto.
 */
package com.mivetix.android.framework.whiteLabel.data.dataSource

import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto
import kotlinx.coroutines.flow.Flow

interface WhiteLabelDataSource {

    fun getWhiteLabel(): Flow<WhiteLabelDto>
}
