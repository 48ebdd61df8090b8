/*
 * Registers the Koin dependency graph for the account overview feature: a network service, two
 * interchangeable data sources, a repository, use cases and a view model. Every binding is a
 * factory, so each lookup builds a fresh instance and nothing is shared between callers. Koin
 * resolves dependencies lazily at lookup time, not when the module loads. Types bound elsewhere
 * (device, regulatory authority, white-label, lombard loan, account history, UiStateViewModel)
 * must come from other loaded modules, or the lookup fails.
 */
package com.mivetix.android.framework.accountV2.overview

import com.mivetix.android.framework.accountV2.accountHistory.domain.AccountHistoryUseCases
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import com.mivetix.android.framework.accountV2.overview.data.AccountOverviewRepository
import com.mivetix.android.framework.accountV2.overview.data.api.AccountOverviewServices
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewDataSource
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewFakeDataSource
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewRemoteDataSource
import com.mivetix.android.framework.accountV2.overview.domain.AccountOverviewRepositoryInterface
import com.mivetix.android.framework.accountV2.overview.domain.AccountOverviewUseCases
import com.mivetix.android.framework.accountV2.overview.presentation.AccountOverviewViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountOverviewModule: Module = module {
    factory<AccountOverviewServices> { Services.account(AccountOverviewServices::class.java) }
    // The qualifier strings here must match what environmentQualifier resolves to. A mismatch only
    // surfaces as a Koin resolution error when the repository is first requested.
    factory<AccountOverviewDataSource>(named("fakeEnv")) { AccountOverviewFakeDataSource() }
    factory<AccountOverviewDataSource>(named("realEnv")) {
        // Both arguments are resolved by the constructor's parameter types, so each type needs
        // exactly one unqualified binding.
        AccountOverviewRemoteDataSource(get(), get())
    }

    // Picks the fake or real data source depending on the current environment
    factory<AccountOverviewRepositoryInterface> { AccountOverviewRepository(get(environmentQualifier)) }

    factory<AccountOverviewUseCases> {
        AccountOverviewUseCases(
            get<AccountOverviewRepositoryInterface>(),
            get<DeviceUseCases>(),
            get<RegulatoryAuthorityUseCases>(),
            get<WhiteLabelUseCases>()
        )
    }

    // Because this is a factory, every request creates a new view model along with its whole chain
    // of use cases and repository.
    factory<AccountOverviewViewModel> {
        AccountOverviewViewModel(
            get<AccountOverviewUseCases>(),
            get<LombardLoanUseCases>(),
            get<AccountHistoryUseCases>(),
            get<WhiteLabelUseCases>(),
            get<UiStateViewModel>()
        )
    }
}
