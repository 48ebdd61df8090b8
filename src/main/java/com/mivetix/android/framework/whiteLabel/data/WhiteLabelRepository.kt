/*
 * Exposes the data source's WhiteLabelDto flow to the domain as WhiteLabelEntity values,
 * converting each emission by constant name.
 */
package com.mivetix.android.framework.whiteLabel.data

import com.mivetix.android.framework.whiteLabel.data.dataSource.WhiteLabelDataSource
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelRepositoryInterface
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WhiteLabelRepository(
    private val whiteLabelDataSource: WhiteLabelDataSource,
) : WhiteLabelRepositoryInterface {

    /**
     * Conversion runs per emission only once the returned flow is collected.
     */
    override fun getWhiteLabel(): Flow<WhiteLabelEntity> =
        whiteLabelDataSource.getWhiteLabel()
            .map { it.toEntity() }
}
