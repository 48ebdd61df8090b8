/*
 * Wires the trading mask feature into Koin so that each view model, given a mode string as a
 * parameter, gets use cases built on a repository, which reads from a fake or remote data source.
 * The remote source calls the trading service.
 */
package com.mivetix.android.framework.tradingV2.root

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.tradingV2.mask.data.TradingMaskRepository
import com.mivetix.android.framework.tradingV2.mask.data.dataSource.TradingMaskDataSource
import com.mivetix.android.framework.tradingV2.mask.data.dataSource.TradingMaskFakeDataSource
import com.mivetix.android.framework.tradingV2.mask.data.dataSource.TradingMaskRemoteDataSource
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskRepositoryInterface
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.tradingV2.mask.presentation.TradingMaskViewModel
import com.mivetix.android.framework.tradingV2.root.data.api.TradingServices
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every binding here is a factory, so each injection builds fresh instances down the whole chain.
 */
val tradingV2Module = module {

	factory<TradingServices> { Services.trading(TradingServices::class.java) }

	// Data sources

	factory<TradingMaskDataSource>(named("fakeEnv")) { TradingMaskFakeDataSource() }
	// The repository picks one of these sources through environmentQualifier, so that qualifier
	// must match one of these two names or resolution fails.
	factory<TradingMaskDataSource>(named("realEnv")) { TradingMaskRemoteDataSource(get()) }

	// Repositories
	factory<TradingMaskRepositoryInterface> { TradingMaskRepository(get(environmentQualifier)) }

	// UseCases
	factory<TradingMaskUseCases> { TradingMaskUseCases(get()) }

	// ViewModels
	viewModel { (mode: String) -> TradingMaskViewModel(mode, get(), get()) }
}
