/*
 * Forwards a TWINT authorization request id to the data source and returns its Result flow
 * unchanged.
 */
package com.mivetix.android.framework.twint.data

import com.mivetix.android.framework.twint.data.datasource.TwintDataSource
import com.mivetix.android.framework.twint.domain.repository.TwintRepositoryInterface
import kotlinx.coroutines.flow.Flow

class TwintRepository(
    private val dataSource: TwintDataSource
) : TwintRepositoryInterface {
    override fun authorize(requestId: String): Flow<Result<Unit>> = dataSource.authorize(requestId)
}
