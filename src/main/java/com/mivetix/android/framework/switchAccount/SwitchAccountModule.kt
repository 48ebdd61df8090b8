/*
 * Wires the switch-account feature into Koin: the Retrofit service, two data sources under named
 * qualifiers, the repository, the use cases and the view model. Every definition except the view
 * model is a factory, so each lookup builds a new instance, and the service is fetched again from
 * Services.account on each resolve.
 */
package com.mivetix.android.framework.switchAccount

import com.mivetix.android.framework.accountV2.overview.presentation.IbanFormatter
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.switchAccount.data.SwitchAccountRepository
import com.mivetix.android.framework.switchAccount.data.api.SwitchAccountServices
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountDataSource
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountFakeDataSource
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountRemoteDataSource
import com.mivetix.android.framework.switchAccount.domain.SwitchAccountRepositoryInterface
import com.mivetix.android.framework.switchAccount.domain.SwitchAccountUseCases
import com.mivetix.android.framework.switchAccount.presentation.SwitchAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Switching the active portfolio (SwitchAccountDialog).
 */
val switchAccountModule = module {
    factory { Services.account(SwitchAccountServices::class.java) }

    // The two bindings of the same interface differ only by qualifier, so resolving
    // SwitchAccountDataSource without one of these names finds no definition.
    factory<SwitchAccountDataSource>(named("fakeEnv")) { SwitchAccountFakeDataSource() }
    factory<SwitchAccountDataSource>(named("realEnv")) { SwitchAccountRemoteDataSource(get()) }

    // Both data sources are looked up with environmentQualifier, so whatever qualifier that gives
    // needs a binding for each type, the profile data source included.
    factory<SwitchAccountRepositoryInterface> {
        SwitchAccountRepository(
            switchAccountDataSource = get(environmentQualifier),
            profileDataSource = get(environmentQualifier),
            loginRepository = get(),
            deviceRepository = get()
        )
    }

    factory {
        SwitchAccountUseCases(
            switchAccountRepository = get(),
            regulatoryAuthorityUseCases = get(),
            loginUseCases = get(),
            sessionUseCases = get()
        )
    }

    // IbanFormatter is built here directly rather than resolved from Koin.
    viewModel { SwitchAccountViewModel(switchAccountUseCases = get(), ibanFormatter = IbanFormatter()) }
}
