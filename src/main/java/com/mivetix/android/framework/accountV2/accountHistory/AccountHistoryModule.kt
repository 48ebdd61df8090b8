/*
 * Wires the account-history layers for Koin: the service from Services.account feeds the remote
 * data source, the repository gets either the fake or the remote data source through
 * environmentQualifier, and the use cases get the repository. Each definition is a factory, so
 * every injection builds a new instance.
 */
package com.mivetix.android.framework.accountV2.accountHistory

import com.mivetix.android.framework.accountV2.accountHistory.data.AccountHistoryRepository
import com.mivetix.android.framework.accountV2.accountHistory.data.api.AccountHistoryServices
import com.mivetix.android.framework.accountV2.accountHistory.data.dataSource.AccountHistoryDataSource
import com.mivetix.android.framework.accountV2.accountHistory.data.dataSource.AccountHistoryFakeDataSource
import com.mivetix.android.framework.accountV2.accountHistory.data.dataSource.AccountHistoryRemoteDataSource
import com.mivetix.android.framework.accountV2.accountHistory.domain.AccountHistoryRepositoryInterface
import com.mivetix.android.framework.accountV2.accountHistory.domain.AccountHistoryUseCases
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountHistoryModule = module {
    factory { Services.account(AccountHistoryServices::class.java) }
    // Both data-source definitions share one type, so only the "fakeEnv" and "realEnv" qualifiers
    // tell them apart, and an unqualified get() for AccountHistoryDataSource cannot pick between
    // them.
    factory<AccountHistoryDataSource>(named("fakeEnv"), definition = {
        AccountHistoryFakeDataSource()
    })

    factory<AccountHistoryDataSource>(named("realEnv"), definition = {
        AccountHistoryRemoteDataSource(get())
    })

    factory<AccountHistoryRepositoryInterface> {
        AccountHistoryRepository(
                accountHistoryDataSource = get(qualifier = environmentQualifier),
        )
    }

    // get() must resolve AccountHistoryRepositoryInterface, because the repository above is
    // registered only under that interface type.
    factory {
        AccountHistoryUseCases(
                repository = get(),
        )
    }

}
