/*
 * Registers the Koin definitions for the promotions list and promotion detail features, each wired
 * as data source, repository, use cases and then view model. Each data source is defined twice,
 * under the "fakeEnv" and "realEnv" names, and its repository resolves one of them through
 * environmentQualifier. Because every non-view-model entry is a factory, each lookup builds a new
 * instance.
 */
package com.mivetix.android.framework.inspiration.pfPromotions

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.PFPromotionRepository
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource.PFPromotionDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource.PFPromotionFakeDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource.PFPromotionRemoteDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.PFPromotionRepositoryInterface
import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.PFPromotionUseCases
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.PFPromotionViewModel
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.PFPromotionsRepository
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.api.PFPromotionsServices
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource.PFPromotionsDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource.PFPromotionsFakeDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource.PFPromotionsRemoteDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.PFPromotionsRepositoryInterface
import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.PFPromotionsUseCases
import com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.PFPromotionsViewModel
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val pfPromotionsModule: Module = module {

    // Each resolution calls Services.account again; the remote list data source below receives
    // this service through get().
    factory { Services.account(PFPromotionsServices::class.java) }
    factory<PFPromotionsDataSource>(qualifier = named("fakeEnv")) { PFPromotionsFakeDataSource() }
    factory<PFPromotionsDataSource>(qualifier = named("realEnv")) {
        PFPromotionsRemoteDataSource(get())
    }
    // environmentQualifier must match one of the two names above, or Koin cannot resolve the data
    // source and the repository lookup fails.
    factory<PFPromotionsRepositoryInterface> { PFPromotionsRepository(get(qualifier = environmentQualifier)) }
    factory { PFPromotionsUseCases(get()) }
    viewModel { PFPromotionsViewModel(get()) }

    factory<PFPromotionDataSource>(qualifier = named("fakeEnv")) { PFPromotionFakeDataSource() }
    factory<PFPromotionDataSource>(qualifier = named("realEnv")) { PFPromotionRemoteDataSource(get()) }
    // Picks the fake or real detail data source the same way as the list repository.
    factory<PFPromotionRepositoryInterface> { PFPromotionRepository(get(qualifier = environmentQualifier)) }
    factory { PFPromotionUseCases(get()) }
    // The caller must supply itemId as a definition parameter, for example through parametersOf.
    // QuotesListUseCases is resolved from the Koin graph by its explicit type.
    viewModel { (itemId: Long) -> PFPromotionViewModel(itemId, get(), get<QuotesListUseCases>()) }
}
