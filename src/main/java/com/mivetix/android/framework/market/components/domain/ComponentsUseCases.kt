package com.mivetix.android.framework.market.components.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ComponentsUseCases(
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) {

    /**
     * The index whose components are shown first: the SMI for Swiss clients, the Dow Jones
     * otherwise (the first index of each authority's components list).
     */
    fun getDefaultList(): Flow<QuotesListTypeEntity> =
        regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .map { regulatoryAuthority ->
                when (regulatoryAuthority) {
                    RegulatoryAuthorityEntity.SWITZERLAND -> QuotesListTypeEntity.SMI
                    else -> QuotesListTypeEntity.DowJones
                }
            }
            .distinctUntilChanged()
}
