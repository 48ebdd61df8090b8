/*
 * Registers the payment domain use cases with Koin so callers can inject them instead of
 * constructing them. Each `get()` is resolved when an instance is requested, from bindings in the
 * same Koin application. A missing binding fails at injection time, not when the module loads.
 */
package com.mivetix.payments.domain.di

import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase
import com.mivetix.payments.domain.beneficiarysearch.usecase.BeneficiarySearchUseCase
import com.mivetix.payments.domain.country.usecase.CountryListUseCase
import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase
import com.mivetix.payments.domain.environment.usecase.EnvironmentUseCase
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import org.koin.dsl.module

/**
 * Every entry is a `factory`, so each injection builds a new use case and no use case state is
 * shared between callers.
 */
val domainModule = module {
    // `get()` infers the constructor parameter's type and returns the binding registered for it.
    factory { GetAvailablePaymentUseCase(get()) }
    factory { EnvironmentUseCase(get()) }
    factory { CountryListUseCase(get()) }
    factory { CurrencyListUseCase(get()) }
    factory { PaymentDetailsUseCase(get()) }
    // Takes no dependencies, so this entry resolves nothing from the graph.
    factory { ScanQrBillUseCase() }
    // The explicit type argument pins the second argument to the `AuthenticationLibrary` binding.
    factory { PaymentReviewUseCase(get(), get<AuthenticationLibrary>()) }
    factory { BeneficiaryDetailsUseCase(get()) }
    factory { BeneficiaryAddressUseCase(get()) }
    factory { BeneficiaryListUseCase(get()) }
    factory { PaymentListUseCase(get()) }
    factory { ExistingPaymentDetailsUseCase(get()) }
    factory { BeneficiarySearchUseCase() }
    factory { EBillTutorialUseCase(get()) }
    factory { EBillConnectionUseCase(get()) }
    factory { EBillTaCUseCase(get()) }
    factory { EBillPortalUseCase(get()) }
}
