package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Collect list of list types according to the given [whiteLabel] implementation of quotes list.
 *
 * @param whiteLabel the whiteLabel to get components for.
 * @param useCases  the use cases to get the components lists.
 */
public suspend fun FlowCollector<List<QuotesListTypeEntity>>.emitComponentsListTypes(
    whiteLabel: WhiteLabelEntity,
    useCases: QuotesListUseCases
) {
    // Post Finance and unknown white labels emit exactly one list, while Mivetix emits a new
    // list for each regulatory authority emitted.
    val flow: Flow<List<QuotesListTypeEntity>> = when (whiteLabel) {
        WhiteLabelEntity.POST_FINANCE -> {
            flowOf(useCases.getPostFinanceComponentsList())
        }
        WhiteLabelEntity.MIVETIX -> {
            ComponentsListMapFlow(
                useCases.regulatoryAuthorityUseCases.getRegulatoryAuthority(),
                useCases
            )
        }
        WhiteLabelEntity.UNKNOWN -> {
            flowOf(emptyList())
        }
    }
    // Returns only once the chosen flow completes.
    emitAll(flow)
}
