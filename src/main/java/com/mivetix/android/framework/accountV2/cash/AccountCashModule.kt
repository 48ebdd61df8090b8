/*
 * Registers the account cash feature with Koin, wiring an API service into a data source, the data
 * source into a repository, and adding use cases and a view model. Every binding except the view
 * model is a factory, so each resolution builds a new instance.
 */
package com.mivetix.android.framework.accountV2.cash

import com.mivetix.android.framework.accountV2.cash.data.CashRepository
import com.mivetix.android.framework.accountV2.cash.data.api.CashServices
import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashDataSource
import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashFakeDataSource
import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashRemoteDataSource
import com.mivetix.android.framework.accountV2.cash.domain.CashRepositoryInterface
import com.mivetix.android.framework.accountV2.cash.domain.CashUseCases
import com.mivetix.android.framework.accountV2.cash.presentation.CashViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val accountCashModule = module {
    // This service is what the remote data source's get() resolves.
    factory { Services.account(CashServices::class.java) }
    // Fake and real data sources; the repository picks one through the current environment qualifier
    factory<CashDataSource>(StringQualifier("fakeEnv")) { CashFakeDataSource() }
    factory<CashDataSource>(StringQualifier("realEnv")) { CashRemoteDataSource(get()) }
    // environmentQualifier must match "fakeEnv" or "realEnv", or Koin finds no CashDataSource
    // definition and resolution fails.
    factory<CashRepositoryInterface> { CashRepository(get(environmentQualifier)) }
    factory { CashUseCases(get(), get()) }
    // Koin ties this instance to the ViewModel lifecycle of its owner.
    viewModel { CashViewModel(get()) }
}
