/*
 * Turns each regulatory authority it receives into that authority's Mivetix components list,
 * fetched from the use cases, and passes the list on to the wrapped downstream collector.
 */
package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used to collect regulatory authority and produce list of list types.
 */
internal class ComponentsListMapCollector(
    private val collector: FlowCollector<List<QuotesListTypeEntity>>,
    private val useCases: QuotesListUseCases
) : FlowCollector<RegulatoryAuthorityEntity> {
    override suspend fun emit(value: RegulatoryAuthorityEntity) {
        // The upstream authority flow waits until this lookup and the downstream emit finish,
        // because nothing buffers between them.
        collector.emit(useCases.getMivetixComponentsList(value))
    }
}
