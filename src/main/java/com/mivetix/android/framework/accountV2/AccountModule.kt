package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.common.extensions.fakeFactory
import com.mivetix.android.framework.common.extensions.realFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Factory and viewModel definitions run their invoke on every request, so no instance registered
 * here is shared between consumers. Each type that is requested must be registered here. The fake
 * and real data sources of one type are told apart only by the "fakeEnv" and "realEnv"
 * qualifiers, which the repositories look up through environmentQualifier.
 */
val accountModule = module {
    fakeFactory(AccountTabFakeDataSourceDefinition)
    realFactory(AccountTabRealDataSourceDefinition)
    factory(definition = AccountTabRepositoryDefinition)
    factory(definition = AccountTabUseCaseDefinition)
    viewModel(definition = AccountTabViewModelDefinition)

    factory(definition = OffersServicesDefinition)
    fakeFactory(OffersFakeDataSourceDefinition)
    realFactory(OffersRemoteDataSourceDefinition)
    factory(definition = OffersRepositoryDefinition)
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
    viewModel(definition = LombardLoanViewModelDefinition)
    // The disclaimer view model is bound separately from the loan view model, so each can be
    // requested on its own.
    viewModel(definition = LombardLoanDisclaimerViewModelDefinition)

    factory(definition = TradingPackagesServiceDefinition)
    fakeFactory(TradingPackagesFakeDataSourceDefinition)
    realFactory(TradingPackagesRemoteDataSourceDefinition)
    factory(definition = TradingPackagesRepositoryDefinition)
    factory(definition = TradingPackagesUseCasesDefinition)
    viewModel(definition = TradingPackagesViewModelDefinition)
}
