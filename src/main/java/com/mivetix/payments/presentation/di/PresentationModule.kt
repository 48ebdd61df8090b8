/*
 * Builds the Koin dependency graph for the payments screens: one shared PaymentsActionManager plus
 * one view model definition per screen, each constructed from a single use case. The use cases are
 * not built here; every get call looks them up in the same Koin container, so they must be
 * declared in a module loaded alongside this one. Loading the module creates no objects, because
 * Koin runs each lambda only when its type is first requested. The file annotation fixes the JVM
 * class that holds the top-level presentationModule property, which is how Java code reaches it.
 */
@file:JvmName("PresentationModuleKt")

package com.mivetix.payments.presentation.di

import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.domain.beneficiarysearch.usecase.BeneficiarySearchUseCase
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase
import com.mivetix.payments.domain.country.usecase.CountryListUseCase
import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.ui.screen.availablepayment.AvailablePaymentViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.BeneficiaryDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarysearch.BeneficiarySearchViewModel
import com.mivetix.payments.presentation.ui.screen.country.CountryListViewModel
import com.mivetix.payments.presentation.ui.screen.currency.CurrencyListViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.connection.EBillConnectionViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.portal.EBillPortalViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.EBillTaCFormViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import com.mivetix.payments.presentation.ui.screen.paymentreview.PaymentReviewViewModel
import com.mivetix.payments.presentation.ui.screen.qrscan.QrBillViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Declaring this value registers nothing by itself; its definitions take effect only once it is
 * passed to a Koin application's module list.
 */
val presentationModule = module {

    // single yields one PaymentsActionManager per Koin container, created on first request and
    // then shared by every consumer, so any state it holds outlives individual screens.
    single { PaymentsActionManager() }

    // Each viewModel definition is scoped to the requesting ViewModelStoreOwner: a screen keeps
    // one instance across configuration changes, while separate owners get separate instances. A
    // missing use-case binding fails only when that view model is first requested.
    viewModel { AvailablePaymentViewModel(get<GetAvailablePaymentUseCase>()) }
    viewModel { CountryListViewModel(get<CountryListUseCase>()) }
    viewModel { CurrencyListViewModel(get<CurrencyListUseCase>()) }
    viewModel { PaymentDetailsViewModel(get<PaymentDetailsUseCase>()) }
    viewModel { QrBillViewModel(get<ScanQrBillUseCase>()) }
    viewModel { PaymentReviewViewModel(get<PaymentReviewUseCase>()) }
    viewModel { ExistingPaymentDetailsViewModel(get<ExistingPaymentDetailsUseCase>()) }
    viewModel { BeneficiaryListViewModel(get<BeneficiaryListUseCase>()) }
    viewModel { BeneficiaryDetailsViewModel(get<BeneficiaryDetailsUseCase>()) }
    viewModel { BeneficiaryAddressViewModel(get<BeneficiaryAddressUseCase>()) }
    viewModel { PaymentListViewModel(get<PaymentListUseCase>()) }
    viewModel { BeneficiarySearchViewModel(get<BeneficiarySearchUseCase>()) }
    viewModel { EBillTutorialViewModel(get<EBillTutorialUseCase>()) }
    viewModel { EBillTaCFormViewModel(get<EBillTaCUseCase>()) }
    viewModel { EBillConnectionViewModel(get<EBillConnectionUseCase>()) }
    // The explicit type argument on get must match the constructor parameter, or the module does
    // not compile.
    viewModel { EBillPortalViewModel(get<EBillPortalUseCase>()) }
}
