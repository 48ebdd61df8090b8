/*
 * Declares where the domain gets the account tab's page addresses; unlike the data source, getUrls
 * takes no regulatory authority.
 */
package com.mivetix.android.framework.accountV2.root.domain

import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabUrlsEntity
import kotlinx.coroutines.flow.Flow

interface AccountTabRepositoryInterface {

    fun getUrls(): Flow<AccountTabUrlsEntity>
}
