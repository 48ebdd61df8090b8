/*
 * Connects the entity choice screen to the use cases, converting between UI items and domain
 * values by constant name in both directions.
 */
package com.mivetix.android.framework.regulatoryAuthority.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthoritySupportedProductItem
import kotlinx.coroutines.flow.Flow

class RegulatoryAuthorityViewModel(
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) : ViewModel() {

    val hasRegulatoryAuthority: Flow<Boolean> = regulatoryAuthorityUseCases.hasRegulatoryAuthority()

    /**
     * Takes the entity as an argument instead of using the stored one, so products can be
     * previewed for an entity that has not been chosen yet. mapList converts each product by name.
     */
    fun getSupportedProducts(
        regulatoryAuthority: RegulatoryAuthorityItem,
    ): Flow<List<RegulatoryAuthoritySupportedProductItem>> =
        regulatoryAuthorityUseCases.getSupportedProducts(regulatoryAuthority.toEntity())
            .mapList { RegulatoryAuthoritySupportedProductItem.fromEntity(it) }

    /** Makes the given entity the one the app works with. */
    fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityItem) {
        regulatoryAuthorityUseCases.setRegulatoryAuthority(regulatoryAuthority.toEntity())
    }
}
