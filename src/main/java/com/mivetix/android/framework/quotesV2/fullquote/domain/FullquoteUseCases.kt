/*
 * Forwards fullquote requests to the repository and runs the repository's flow on the provider's
 * computation dispatcher.
 */
package com.mivetix.android.framework.quotesV2.fullquote.domain

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * flowOn changes only the upstream context, so the collector keeps its own dispatcher and every
 * Result passes through unchanged.
 */
class FullquoteUseCases(
    private val fullquoteRepository: FullquoteRepositoryInterface,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) {
    /** Mapping runs off the main thread. */
    fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<FullquoteEntity>> =
        fullquoteRepository.getFullquote(stockKey, regulatoryAuthority).flowOn(coroutineDispatchersProvider.computation)
}
