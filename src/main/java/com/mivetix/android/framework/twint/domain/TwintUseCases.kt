/*
 * Domain entry point for approving a TWINT request; it forwards the id to the repository
 * unchanged.
 */
package com.mivetix.android.framework.twint.domain

import com.mivetix.android.framework.twint.domain.repository.TwintRepositoryInterface
import kotlinx.coroutines.flow.Flow

class TwintUseCases(
    private val repository: TwintRepositoryInterface
) {
    fun authorize(requestId: String): Flow<Result<Unit>> = repository.authorize(requestId)
}
