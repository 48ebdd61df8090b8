package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import kotlinx.coroutines.flow.Flow

/**
 * Fullquotes cached on the device.
 */
interface FullquoteLocalDataSource {

    /** Emits nothing while the fullquote is not cached. */
    fun getFullquote(stockKey: String): Flow<Result<FullquoteDto>>

    fun saveFullquote(fullquote: FullquoteDto): Flow<Result<Unit>>
}
