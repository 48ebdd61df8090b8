/*
 * Registers the trading feature's dependencies in a Koin module, covering the root trading flow,
 * the trading mask and the trading confirmation. Each area registers a fake and a remote data
 * source under the "fakeEnv" and "realEnv" qualifiers. Its repository resolves one of them through
 * the shared environmentQualifier, so that one value switches all three areas together. View
 * models, use cases and repositories are wired by constructor injection.
 */
package com.mivetix.android.framework.trading

import android.content.Context
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.confirmation.data.TradingConfirmationRepository
import com.mivetix.android.framework.trading.confirmation.data.dataSource.TradingConfirmationDataSource
import com.mivetix.android.framework.trading.confirmation.data.dataSource.TradingConfirmationFakeDataSource
import com.mivetix.android.framework.trading.confirmation.data.dataSource.TradingConfirmationRemoteDataSource
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationRepositoryInterface
import com.mivetix.android.framework.trading.confirmation.domain.TradingConfirmationUseCases
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmationViewModel
import com.mivetix.android.framework.trading.mask.data.TradingMaskRepository
import com.mivetix.android.framework.trading.mask.data.dataSource.TradingMaskDataSource
import com.mivetix.android.framework.trading.mask.data.dataSource.TradingMaskFakeDataSource
import com.mivetix.android.framework.trading.mask.data.dataSource.TradingMaskRemoteDataSource
import com.mivetix.android.framework.trading.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.framework.trading.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskViewModel
import com.mivetix.android.framework.trading.root.data.TradingRepository
import com.mivetix.android.framework.trading.root.data.api.TradingServices
import com.mivetix.android.framework.trading.root.data.dataSource.TradingDataSource
import com.mivetix.android.framework.trading.root.data.dataSource.TradingFakeDataSource
import com.mivetix.android.framework.trading.root.data.dataSource.TradingLocalDataSource
import com.mivetix.android.framework.trading.root.data.dataSource.TradingLocalMemoryDataSource
import com.mivetix.android.framework.trading.root.data.dataSource.TradingRemoteDataSource
import com.mivetix.android.framework.trading.root.domain.TradingRepositoryInterface
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val tradingModule = module {

    // Both bindings share a type and differ only by qualifier, so an unqualified get for
    // TradingDataSource would not pick either of them.
    factory<TradingDataSource>(named("fakeEnv")) { TradingFakeDataSource() }
    factory<TradingDataSource>(named("realEnv")) { TradingRemoteDataSource(get()) }

    // Declared as single, so every repository shares one instance and the state it holds in memory
    // and under filesDir; a Context must be resolvable in the container.
    single<TradingLocalDataSource> {
        TradingLocalMemoryDataSource(
            filesDir = get<Context>().filesDir,
            dispatchers = get()
        )
    }

    // A factory, so Services.trading runs again on each resolution instead of reusing one service
    // object.
    factory { Services.trading(TradingServices::class.java) }

    // The first argument picks the fake or remote source by environmentQualifier; the second is
    // resolved by constructor type alone.
    factory<TradingRepositoryInterface> { TradingRepository(get(environmentQualifier), get()) }

    factory { TradingUseCases(get()) }

    //Trading mask

    factory<TradingMaskDataSource>(named("fakeEnv")) { TradingMaskFakeDataSource() }
    factory<TradingMaskDataSource>(named("realEnv")) { TradingMaskRemoteDataSource(get()) }

    // This repository takes only the environment-selected data source.
    factory<TradingMaskRepositoryInterface> { TradingMaskRepository(get(environmentQualifier)) }

    factory { TradingMaskUseCases(get(), get()) }

    // The three strings must be passed at creation, for example with parametersOf; Koin binds them
    // by position, so their order must match the constructor's.
    viewModel { (first: String, second: String, third: String) ->
        TradingMaskViewModel(first, second, third, get(), get())
    }

    //Trading confirmation

    factory<TradingConfirmationDataSource>(named("fakeEnv")) { TradingConfirmationFakeDataSource() }
    factory<TradingConfirmationDataSource>(named("realEnv")) { TradingConfirmationRemoteDataSource(get()) }

    factory<TradingConfirmationRepositoryInterface> { TradingConfirmationRepository(get(environmentQualifier)) }

    factory { TradingConfirmationUseCases(get()) }

    // Unlike the mask view model, this one takes no runtime parameters; all three arguments are
    // resolved from the container.
    viewModel { TradingConfirmationViewModel(get(), get(), get()) }
}
