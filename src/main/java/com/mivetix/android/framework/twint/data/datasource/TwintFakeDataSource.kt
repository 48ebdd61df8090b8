/*
 * Answers TWINT authorizations locally: each collection waits in simulateDelay and then emits a
 * single Result.
 */
package com.mivetix.android.framework.twint.data.datasource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.simulateDelay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Approves any non-blank request after a short delay.
 */
class TwintFakeDataSource : TwintDataSource, FakeDataSource {
    override fun authorize(requestId: String): Flow<Result<Unit>> = flow {
        simulateDelay()
        // A blank id, such as an empty string or only spaces, gives a failure with
        // IllegalArgumentException; any other id succeeds.
        emit(
            if (requestId.isNotBlank()) Result.success(Unit)
            else Result.failure(IllegalArgumentException("Empty TWINT request"))
        )
    }
}
