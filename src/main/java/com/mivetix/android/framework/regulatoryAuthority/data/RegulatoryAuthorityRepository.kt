/*
 * Adapts a data source of DTOs to the domain repository interface. Reads are passed through as
 * flows, and each DTO emitted is mapped to an entity. Writes convert the entity to a DTO before
 * handing it to the source.
 */
package com.mivetix.android.framework.regulatoryAuthority.data

import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class RegulatoryAuthorityRepository(

    private val regulatoryAuthorityDataSource: RegulatoryAuthorityDataSource

) : RegulatoryAuthorityRepositoryInterface {

    override fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityEntity> {
        // The map is a lazy intermediate operator. It converts one value per emission, and the
        // source's flow is not collected until a caller collects the result.
        return regulatoryAuthorityDataSource.getRegulatoryAuthority().map {
            it.toEntity()
        }
    }

    override fun hasRegulatoryAuthority(): Flow<Boolean> {
        // No conversion is needed, so the source's flow is returned unchanged.
        return regulatoryAuthorityDataSource.hasRegulatoryAuthority()
    }

    override fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityEntity) {
        // Neither this method nor the source's setter suspends, so the write must complete without
        // suspending.
        regulatoryAuthorityDataSource.setRegulatoryAuthority(RegulatoryAuthorityDto.fromEntity(regulatoryAuthority))
    }

}
