/*
 * Declares how the fullquote of a stock key is observed for a regulatory authority, each emission
 * a success or a failure.
 */
package com.mivetix.android.framework.quotesV2.fullquote.domain

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

interface FullquoteRepositoryInterface {
    fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<FullquoteEntity>>
}
