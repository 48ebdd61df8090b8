package com.mivetix.android.framework.accountV2.root.data.dataSource

import com.mivetix.android.framework.accountV2.root.data.model.AccountTabUrlsDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

interface AccountTabDataSource {

    /**
     * The pages differ between the Swiss and the European bank.
     */
    fun getUrls(regulatoryAuthority: RegulatoryAuthorityDto): Flow<AccountTabUrlsDto>
}
