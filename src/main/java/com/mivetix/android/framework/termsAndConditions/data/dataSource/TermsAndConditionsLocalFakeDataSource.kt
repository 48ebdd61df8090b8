/*
 * In-memory acceptance store, so the answer is lost with the instance.
 */
package com.mivetix.android.framework.termsAndConditions.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Keeps the answer in memory, starting unaccepted.
 */
class TermsAndConditionsLocalFakeDataSource : TermsAndConditionsLocalDataSource, FakeDataSource {

    private val accepted = MutableStateFlow(false)

    /**
     * Returns the StateFlow itself, so collectors see every later change but not repeated writes
     * of an equal value.
     */
    override fun hasAcceptedTermsAndConditions(): Flow<Boolean> = accepted

    override fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit> = flow {
        // The qualified this is needed because the parameter shadows the property; the write
        // happens only when the returned flow is collected.
        this@TermsAndConditionsLocalFakeDataSource.accepted.value = accepted
        emit(Unit)
    }
}
