/*
 * Koin module that wires the buying-power feature in a chain: the account service feeds the remote
 * data source, the repository takes the data source for the current environment, the use cases
 * take the repository, and the view model takes the use cases. Every definition except the view
 * model is a factory, so each get() builds a new instance.
 */
package com.mivetix.android.framework.accountV2.buyingPower

import com.mivetix.android.framework.accountV2.buyingPower.data.BuyingPowerRepository
import com.mivetix.android.framework.accountV2.buyingPower.data.api.BuyingPowerServices
import com.mivetix.android.framework.accountV2.buyingPower.data.dataSource.BuyingPowerDataSource
import com.mivetix.android.framework.accountV2.buyingPower.data.dataSource.BuyingPowerFakeDataSource
import com.mivetix.android.framework.accountV2.buyingPower.data.dataSource.BuyingPowerRemoteDataSource
import com.mivetix.android.framework.accountV2.buyingPower.domain.BuyingPowerRepositoryInterface
import com.mivetix.android.framework.accountV2.buyingPower.domain.BuyingPowerUseCases
import com.mivetix.android.framework.accountV2.buyingPower.presentation.BuyingPowerViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val accountBuyingPowerModule = module {
    factory { Services.account(BuyingPowerServices::class.java) }

    // Both data sources bind the same interface and differ only by qualifier, so a lookup must
    // name "fakeEnv" or "realEnv", as environmentQualifier does below.
    factory<BuyingPowerDataSource>(StringQualifier("fakeEnv")) { BuyingPowerFakeDataSource() }
    factory<BuyingPowerDataSource>(StringQualifier("realEnv")) {
        BuyingPowerRemoteDataSource(
            buyingPowerServices = get()
        )
    }

    // The data source is resolved for the current environment (fake or real)
    factory<BuyingPowerRepositoryInterface> {
        BuyingPowerRepository(
            buyingPowerDataSource = get(environmentQualifier)
        )
    }

    factory {
        BuyingPowerUseCases(
            buyingPowerRepository = get()
        )
    }

    // viewModel scopes the instance to the Android view model lifecycle rather than creating one
    // per lookup.
    viewModel {
        BuyingPowerViewModel(
            buyingPowerUseCases = get()
        )
    }
}
