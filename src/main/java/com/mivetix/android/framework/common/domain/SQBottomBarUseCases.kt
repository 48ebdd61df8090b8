package com.mivetix.android.framework.common.domain

import com.mivetix.android.framework.common.domain.model.BottomBarEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The sections of the bottom bar. The account is the Mivetix bank's, so only the Mivetix label
 * shows it; the inspiration and market sections are shown by every label.
 */
class SQBottomBarUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    fun getBottomBarItems(): Flow<List<BottomBarEntity>> =
        whiteLabelUseCases.getWhiteLabel().map { whiteLabel ->
            BottomBarEntity.entries.filter { entity ->
                entity != BottomBarEntity.ACCOUNT || whiteLabel == WhiteLabelEntity.MIVETIX
            }
        }
}
