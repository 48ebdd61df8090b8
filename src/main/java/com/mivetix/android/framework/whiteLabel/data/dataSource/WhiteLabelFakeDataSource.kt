package com.mivetix.android.framework.whiteLabel.data.dataSource

import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class WhiteLabelFakeDataSource : WhiteLabelDataSource {

    /**
     * Always emits MIVETIX, whatever the app passes in, then completes.
     */
    override fun getWhiteLabel(): Flow<WhiteLabelDto> =
        flowOf(WhiteLabelDto.MIVETIX)
}
