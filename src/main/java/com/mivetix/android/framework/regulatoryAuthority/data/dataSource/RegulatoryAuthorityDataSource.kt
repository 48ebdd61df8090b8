/*
 * Contract for keeping the regulatory authority as a DTO. Two observable flows cover value and
 * presence, and a plain setter handles writes.
 */
package com.mivetix.android.framework.regulatoryAuthority.data.dataSource

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

interface RegulatoryAuthorityDataSource {

    fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityDto>

    fun hasRegulatoryAuthority(): Flow<Boolean>

    fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityDto)

}
