/*
 * Contract for approving a TWINT request by id, returning a Result flow.
 */
package com.mivetix.android.framework.twint.domain.repository

import kotlinx.coroutines.flow.Flow

interface TwintRepositoryInterface {
    fun authorize(requestId: String): Flow<Result<Unit>>
}
