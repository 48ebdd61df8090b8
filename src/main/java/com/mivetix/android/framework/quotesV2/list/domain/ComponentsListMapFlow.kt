package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping each regulatory authority emitted by the source flow
 * to the Mivetix components list of that authority.
 */
internal class ComponentsListMapFlow(
    private val flow: Flow<RegulatoryAuthorityEntity>,
    private val useCases: QuotesListUseCases
) : Flow<List<QuotesListTypeEntity>> {
    /**
     * Each collect starts a fresh collection of the authority flow, and mapping runs in the
     * caller's coroutine with no buffering.
     */
    override suspend fun collect(collector: FlowCollector<List<QuotesListTypeEntity>>) {
        flow.collect(ComponentsListMapCollector(collector, useCases))
    }
}
