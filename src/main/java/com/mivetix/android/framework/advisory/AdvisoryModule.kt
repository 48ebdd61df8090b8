/*
 * Wires the advisory feature into Koin as four stacks (check, questionnaire, recommendations,
 * tracking), each built as data source, then repository, then use cases and, for the first three,
 * a view model. Every definition is a factory, so each resolution builds a new object graph and
 * nothing is shared between callers; createdAtStart = false has no extra effect because factories
 * are never built eagerly. Tracking use cases are also consumed by the questionnaire and
 * recommendations stacks. Koin resolves each get when an instance is requested, so the order of
 * definitions inside the block does not matter.
 */
package com.mivetix.android.framework.advisory

import android.app.Application
import android.content.SharedPreferences
import com.mivetix.android.framework.advisory.check.data.AdvisoryCheckRepository
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckFakeDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckFakeLocalDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckLocalDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckRealLocalDataSource
import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckRemoteDataSource
import com.mivetix.android.framework.advisory.check.domain.AdvisoryCheckRepositoryInterface
import com.mivetix.android.framework.advisory.check.domain.AdvisoryCheckUseCases
import com.mivetix.android.framework.advisory.check.presentation.AdvisoryCheckViewModel
import com.mivetix.android.framework.advisory.questionnaire.data.AdvisoryQuestionnaireRepository
import com.mivetix.android.framework.advisory.questionnaire.data.dataSource.AdvisoryQuestionnaireDataSource
import com.mivetix.android.framework.advisory.questionnaire.data.dataSource.AdvisoryQuestionnaireFakeDataSource
import com.mivetix.android.framework.advisory.questionnaire.data.dataSource.AdvisoryQuestionnaireRemoteDataSource
import com.mivetix.android.framework.advisory.questionnaire.domain.AdvisoryQuestionnaireRepositoryInterface
import com.mivetix.android.framework.advisory.questionnaire.domain.AdvisoryQuestionnaireUseCases
import com.mivetix.android.framework.advisory.questionnaire.presentation.AdvisoryQuestionnaireViewModel
import com.mivetix.android.framework.advisory.recommendations.data.AdvisoryRecommendationsRepository
import com.mivetix.android.framework.advisory.recommendations.data.dataSource.AdvisoryRecommendationsDataSource
import com.mivetix.android.framework.advisory.recommendations.data.dataSource.AdvisoryRecommendationsFakeDataSource
import com.mivetix.android.framework.advisory.recommendations.data.dataSource.AdvisoryRecommendationsRemoteDataSource
import com.mivetix.android.framework.advisory.recommendations.domain.AdvisoryRecommendationsRepositoryInterface
import com.mivetix.android.framework.advisory.recommendations.domain.AdvisoryRecommendationsUseCases
import com.mivetix.android.framework.advisory.recommendations.presentation.AdvisoryRecommendationsViewModel
import com.mivetix.android.framework.advisory.root.data.api.AdvisoryServices
import com.mivetix.android.framework.advisory.tracking.data.AdvisoryTrackingRepository
import com.mivetix.android.framework.advisory.tracking.data.datasource.AdvisoryTrackingDataSource
import com.mivetix.android.framework.advisory.tracking.data.datasource.AdvisoryTrackingFakeDataSource
import com.mivetix.android.framework.advisory.tracking.data.datasource.AdvisoryTrackingRemoteDataSource
import com.mivetix.android.framework.advisory.tracking.domain.AdvisoryTrackingRepositoryInterface
import com.mivetix.android.framework.advisory.tracking.domain.AdvisoryTrackingUseCases
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Data sources exist in a fake and a real variant; repositories pick one through the current environment qualifier.
val advisoryModule = module(createdAtStart = false) {
    // Every remote data source below receives this value, and because it is a factory,
    // Services.account is called again on each resolution rather than once per app.
    factory { Services.account(AdvisoryServices::class.java) }

    // The qualifier strings "fakeEnv" and "realEnv" must equal what environmentQualifier yields;
    // if it yields any other name, the qualified get on the repository lines fails when resolved.
    factory<AdvisoryCheckDataSource>(named("fakeEnv")) { AdvisoryCheckFakeDataSource() }
    factory<AdvisoryCheckDataSource>(named("realEnv")) { AdvisoryCheckRemoteDataSource(get<AdvisoryServices>()) }
    factory<AdvisoryCheckLocalDataSource>(named("fakeEnv")) { AdvisoryCheckFakeLocalDataSource() }
    // The real local variant takes a SharedPreferences instance that this module does not declare,
    // so it has to be bound in another loaded module.
    factory<AdvisoryCheckLocalDataSource>(named("realEnv")) { AdvisoryCheckRealLocalDataSource(get<SharedPreferences>()) }
    // The repository binding has no qualifier, and it passes the same environmentQualifier to both
    // gets, so the remote and local sources always come from the same variant.
    factory<AdvisoryCheckRepositoryInterface> { AdvisoryCheckRepository(get<AdvisoryCheckDataSource>(environmentQualifier), get<AdvisoryCheckLocalDataSource>(environmentQualifier)) }
    // ProfileUseCases and WhiteLabelUseCases are not declared in this module, so they are resolved
    // from whatever else Koin has loaded when this factory runs.
    factory { AdvisoryCheckUseCases(get<AdvisoryCheckRepositoryInterface>(), get<ProfileUseCases>(), get<WhiteLabelUseCases>()) }
    factory { AdvisoryCheckViewModel(get<AdvisoryCheckUseCases>()) }

    factory<AdvisoryQuestionnaireDataSource>(named("fakeEnv")) { AdvisoryQuestionnaireFakeDataSource() }
    factory<AdvisoryQuestionnaireDataSource>(named("realEnv")) { AdvisoryQuestionnaireRemoteDataSource(get<AdvisoryServices>()) }
    factory<AdvisoryQuestionnaireRepositoryInterface> { AdvisoryQuestionnaireRepository(get<AdvisoryQuestionnaireDataSource>(environmentQualifier)) }
    // This depends on the tracking use cases declared further down; that works because each get is
    // resolved on request, not when the module is built.
    factory { AdvisoryQuestionnaireUseCases(get<AdvisoryQuestionnaireRepositoryInterface>(), get<AdvisoryTrackingUseCases>()) }
    // The view model receives the Application instance from Koin, so an Application binding must
    // exist when the view model is requested.
    factory { AdvisoryQuestionnaireViewModel(get<Application>(), get<AdvisoryQuestionnaireUseCases>()) }

    factory<AdvisoryRecommendationsDataSource>(named("fakeEnv")) { AdvisoryRecommendationsFakeDataSource() }
    factory<AdvisoryRecommendationsDataSource>(named("realEnv")) { AdvisoryRecommendationsRemoteDataSource(get<AdvisoryServices>()) }
    // The quotes data source is fetched with the same environment qualifier, so the
    // recommendations repository never mixes a fake advisory source with a real quotes source.
    factory<AdvisoryRecommendationsRepositoryInterface> { AdvisoryRecommendationsRepository(get<AdvisoryRecommendationsDataSource>(environmentQualifier), get<QuotesListDataSource>(environmentQualifier)) }
    factory { AdvisoryRecommendationsUseCases(get<AdvisoryRecommendationsRepositoryInterface>()) }
    // Besides its own use cases, this view model receives the shared tracking use cases and a
    // UiStateViewModel, all of them resolved anew on each request.
    factory { AdvisoryRecommendationsViewModel(get<Application>(), get<AdvisoryRecommendationsUseCases>(), get<AdvisoryTrackingUseCases>(), get<UiStateViewModel>()) }

    factory<AdvisoryTrackingDataSource>(named("fakeEnv")) { AdvisoryTrackingFakeDataSource() }
    factory<AdvisoryTrackingDataSource>(named("realEnv")) { AdvisoryTrackingRemoteDataSource(get<AdvisoryServices>()) }
    factory<AdvisoryTrackingRepositoryInterface> { AdvisoryTrackingRepository(get<AdvisoryTrackingDataSource>(environmentQualifier)) }
    // Callers in the questionnaire and recommendations stacks each get a separate instance of
    // these use cases, because this is a factory.
    factory { AdvisoryTrackingUseCases(get<AdvisoryTrackingRepositoryInterface>()) }
}
