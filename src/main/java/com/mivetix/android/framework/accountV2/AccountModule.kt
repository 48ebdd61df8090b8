package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.data.api.LombardLoanServices
import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanRepositoryInterface
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanDisclaimerViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanViewModel
import com.mivetix.android.framework.accountV2.offerDetails.data.api.OfferDetailsServices
import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsDataSource
import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsRepositoryInterface
import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsUseCases
import com.mivetix.android.framework.accountV2.offerDetails.presentation.OfferDetailsViewModel
import com.mivetix.android.framework.accountV2.offers.data.api.OffersServices
import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersDataSource
import com.mivetix.android.framework.accountV2.offers.domain.OffersRepositoryInterface
import com.mivetix.android.framework.accountV2.offers.domain.OffersUseCases
import com.mivetix.android.framework.accountV2.offers.presentation.OffersViewModel
import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabDataSource
import com.mivetix.android.framework.accountV2.root.domain.AccountTabRepositoryInterface
import com.mivetix.android.framework.accountV2.root.domain.AccountTabUseCase
import com.mivetix.android.framework.accountV2.root.presentation.AccountTabViewModel
import com.mivetix.android.framework.accountV2.tradingPackages.data.api.TradingPackagesService
import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesDataSource
import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesRepositoryInterface
import com.mivetix.android.framework.accountV2.tradingPackages.domain.TradingPackagesUseCases
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.TradingPackagesViewModel

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every binding uses factory, so Koin runs the lambda on each lookup and caches nothing. Whether
 * callers share an instance depends only on what the referenced value yields.
 */
internal val accountModule = module {
    // The same type is bound twice and told apart only by the "fakeEnv" and "realEnv" qualifiers.
    // A lookup must pass one of these exact names; with no unqualified binding for this type, a
    // plain lookup fails. Renaming a qualifier here means renaming it at every injection site.
    factory<AccountTabDataSource>(named("fakeEnv")) { accountTabDataSourceFake }
    factory<AccountTabDataSource>(named("realEnv")) { accountTabDataSourceReal }

    // Unqualified, so only one binding of this type may exist in the loaded modules.
    factory<AccountTabRepositoryInterface> { accountTabRepositoryInterface }
    factory<AccountTabUseCase> { accountTabUseCase }
    factory<AccountTabViewModel> { accountTabViewModel }

    factory<OffersServices> { offersServices }
    // This qualifier pair follows the same rule as the account tab data source.
    factory<OffersDataSource>(named("fakeEnv")) { offersDataSourceFake }
    factory<OffersDataSource>(named("realEnv")) { offersDataSourceReal }
    factory<OffersRepositoryInterface> { offersRepositoryInterface }
    factory<OffersUseCases> { offersUseCases }
    factory<OffersViewModel> { offersViewModel }

    factory<OfferDetailsServices> { offerDetailsServices }
    factory<OfferDetailsDataSource>(named("fakeEnv")) { offerDetailsDataSourceFake }
    factory<OfferDetailsDataSource>(named("realEnv")) { offerDetailsDataSourceReal }
    factory<OfferDetailsRepositoryInterface> { offerDetailsRepositoryInterface }
    factory<OfferDetailsUseCases> { offerDetailsUseCases }
    factory<OfferDetailsViewModel> { offerDetailsViewModel }

    factory<LombardLoanServices> { lombardLoanServices }
    factory<LombardLoanDataSource>(named("fakeEnv")) { lombardLoanDataSourceFake }
    factory<LombardLoanDataSource>(named("realEnv")) { lombardLoanDataSourceReal }
    factory<LombardLoanRepositoryInterface> { lombardLoanRepositoryInterface }
    factory<LombardLoanUseCases> { lombardLoanUseCases }
    factory<LombardLoanViewModel> { lombardLoanViewModel }
    // The disclaimer view model is bound separately from the loan view model, so each can be
    // requested on its own.
    factory<LombardLoanDisclaimerViewModel> { lombardLoanDisclaimerViewModel }

    factory<TradingPackagesService> { tradingPackagesService }
    factory<TradingPackagesDataSource>(named("fakeEnv")) { tradingPackagesDataSourceFake }
    factory<TradingPackagesDataSource>(named("realEnv")) { tradingPackagesDataSourceReal }
    factory<TradingPackagesRepositoryInterface> { tradingPackagesRepositoryInterface }
    factory<TradingPackagesUseCases> { tradingPackagesUseCases }
    factory<TradingPackagesViewModel> { tradingPackagesViewModel }
}
