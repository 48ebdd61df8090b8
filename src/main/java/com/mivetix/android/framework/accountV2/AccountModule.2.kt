package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.common.extensions.fakeFactory
import com.mivetix.android.framework.common.extensions.realFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Factory and viewModel definitions run their invoke on every request, so no instance registered
 * here is shared between consumers. Each type that is requested must be registered here.
 */
val accountModule = module {
    fakeFactory(AccountTabFakeDataSourceDefinition)
    realFactory(AccountTabRealDataSourceDefinition)

    factory(definition = OffersUseCasesDefinition)
    viewModel(definition = OffersViewModelDefinition)

    factory(definition = OfferDetailsServicesDefinition)
    fakeFactory(OfferDetailsFakeDataSourceDefinition)
    realFactory(OfferDetailsRemoteDataSourceDefinition)
    factory(definition = OfferDetailsRepositoryDefinition)
    factory(definition = OfferDetailsUseCasesDefinition)
    viewModel(definition = OfferDetailsViewModelDefinition)

    factory(definition = LombardLoanServicesDefinition)
    fakeFactory(LombardLoanFakeDataSourceDefinition)
    realFactory(LombardLoanRemoteDataSourceDefinition)
    factory(definition = LombardLoanRepositoryDefinition)
    factory(definition = LombardLoanUseCasesDefinition)
}
