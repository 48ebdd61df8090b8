/*
 * Emits the WhiteLabelDto given at construction as a single-value flow, then completes; each
 * collection replays that same value.
 */
package com.mivetix.android.framework.whiteLabel.data.dataSource

import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class WhiteLabelRealDataSource(
    private val whiteLabel: WhiteLabelDto,
) : WhiteLabelDataSource {

    override fun getWhiteLabel(): Flow<WhiteLabelDto> =
        flowOf(whiteLabel)
}
