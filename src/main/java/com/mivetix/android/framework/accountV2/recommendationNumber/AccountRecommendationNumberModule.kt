/*
 * Builds the recommendation number view model through Koin, with each layer resolved from the one
 * below it by get(): use cases, then repository, then data source. Every binding is a factory, so
 * each injection creates fresh instances down the whole chain.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber

import com.mivetix.android.framework.accountV2.recommendationNumber.data.RecommendationNumberRepository
import com.mivetix.android.framework.accountV2.recommendationNumber.data.api.RecommendationNumberServices
import com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource.RecommendationNumberDataSource
import com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource.RecommendationNumberFakeDataSource
import com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource.RecommendationNumberRemoteDataSource
import com.mivetix.android.framework.accountV2.recommendationNumber.domain.RecommendationNumberRepositoryInterface
import com.mivetix.android.framework.accountV2.recommendationNumber.domain.RecommendationNumberUseCases
import com.mivetix.android.framework.accountV2.recommendationNumber.presentation.RecommendationNumberViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val accountRecommendationNumberModule = module {
    // The API service comes from Services.account and is used only by the remote data source
    // below.
    factory<RecommendationNumberServices> {
        Services.account(RecommendationNumberServices::class.java)
    }
    // Both data source bindings share one type and differ only by qualifier, so an unqualified
    // get() for this type would find neither.
    factory<RecommendationNumberDataSource>(StringQualifier("fakeEnv")) { RecommendationNumberFakeDataSource() }
    factory<RecommendationNumberDataSource>(StringQualifier("realEnv")) { RecommendationNumberRemoteDataSource(get()) }
    factory<RecommendationNumberRepositoryInterface> {
        // environmentQualifier picks the data source behind the repository; it must equal
        // "fakeEnv" or "realEnv", or Koin cannot resolve the source.
        val source = get<RecommendationNumberDataSource>(environmentQualifier)
        RecommendationNumberRepository(source)
    }
    factory {
        RecommendationNumberUseCases(get<RecommendationNumberRepositoryInterface>())
    }
    factory { RecommendationNumberViewModel(get<RecommendationNumberUseCases>()) }
}
