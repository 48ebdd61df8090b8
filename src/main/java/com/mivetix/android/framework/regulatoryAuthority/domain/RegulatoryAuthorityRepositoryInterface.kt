/*
 * Domain contract for the chosen regulatory entity: observe it, observe whether one has been
 * chosen, and change it.
 */
package com.mivetix.android.framework.regulatoryAuthority.domain

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

interface RegulatoryAuthorityRepositoryInterface {

    fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityEntity>

    /** False until the user has chosen an entity. */
    fun hasRegulatoryAuthority(): Flow<Boolean>

    fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityEntity)
}
