/*
 * Keeps the authority in memory, starting at CH. The stored value is exposed as a state flow, and
 * presence is always reported as true.
 */
package com.mivetix.android.framework.regulatoryAuthority.data.dataSource

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

internal class RegulatoryAuthorityFakeDataSource : RegulatoryAuthorityDataSource {

    /**
     * A StateFlow conflates values and skips equal ones, so setting an equal DTO emits nothing
     * new.
     */
    private val regulatoryAuthority = MutableStateFlow(RegulatoryAuthorityDto.CH)

    override fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityDto> = regulatoryAuthority

    /**
     * flowOf emits true once and completes, whatever value is stored.
     */
    override fun hasRegulatoryAuthority(): Flow<Boolean> = flowOf(true)

    override fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityDto) {
        this.regulatoryAuthority.value = regulatoryAuthority
    }

}
