/*
 * Contract for approving a TWINT request, with a remote and a fake variant.
 */
package com.mivetix.android.framework.twint.data.datasource

import kotlinx.coroutines.flow.Flow

interface TwintDataSource {
    fun authorize(requestId: String): Flow<Result<Unit>>
}
