/*
 * Registers the domain layer's objects with Koin so screens and view models can inject them
 * without building them by hand. The two provisioning helpers are singletons built from the
 * Application context, and every use case is a factory that takes one repository resolved from the
 * same container. Koin resolves definitions lazily, so this module must be loaded together with
 * the modules that bind the Application and the repositories. A missing binding only fails when a
 * use case is first requested, not when the module loads.
 */
package com.mivetix.cards.domain.di

import android.app.Application
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.usecase.ConfigurationUseCase
import com.mivetix.cards.domain.usecase.account.GetDebitAccountUseCase
import com.mivetix.cards.domain.usecase.account.GetDeliveryInfoUseCase
import com.mivetix.cards.domain.usecase.card.CardSettingsUseCase
import com.mivetix.cards.domain.usecase.card.GetAllCardUseCase
import com.mivetix.cards.domain.usecase.card.GetAvailableProvisioningProfileForCardUseCase
import com.mivetix.cards.domain.usecase.card.GetCardSecuredInfoUseCase
import com.mivetix.cards.domain.usecase.card.GetCardsOfferUseCase
import com.mivetix.cards.domain.usecase.card.GetInvalidPinCodeUseCase
import com.mivetix.cards.domain.usecase.card.GetProvisioningProfileUseCase
import com.mivetix.cards.domain.usecase.card.JoinCardWaitListUseCase
import com.mivetix.cards.domain.usecase.card.LockCardUseCase
import com.mivetix.cards.domain.usecase.card.RequestCardActivationUseCase
import com.mivetix.cards.domain.usecase.card.RequestCardUseCase
import com.mivetix.cards.domain.usecase.card.UnLockCardUseCase
import com.mivetix.cards.domain.usecase.card.UpdateCardPinCodeUseCase
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitForOldCardUseCase
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitUseCase
import com.mivetix.cards.domain.usecase.card.replacement.RequestCardReplacementUseCase
import com.mivetix.cards.domain.usecase.card.top_up.TopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.ValidateTopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.summary.ConfirmTopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.summary.GetExchangeRateUseCase
import com.mivetix.cards.domain.usecase.card.transaction.GetCardTransactionsOverviewUseCase
import com.mivetix.cards.domain.usecase.card.transaction.GetCardTransactionsUseCase
import com.mivetix.cards.domain.usecase.configuration.support_info.GetSupportInfoUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodInfoUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodsUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.UpdateCryptoPaymentMethodUseCase
import com.mivetix.cards.domain.usecase.otp.RequestOtpUseCase
import com.mivetix.cards.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.cards.domain.usecase.tutorial.GetAvailableTutorialsUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposed as a public Module value so the app can pass it to Koin at startup alongside its data
 * and platform modules.
 */
public val domainModule: Module = module {
    // A single is created once, on first request, and then kept for the container's lifetime. It
    // is built from the Application context rather than an Activity one, which never goes stale
    // while the singleton lives. get<Application>() fails if nothing in the container binds
    // Application.
    single { SamsungProvisioningUtils(context = get<Application>()) }
    // Same lifetime and context rule as the Samsung helper above; both are separate singletons, so
    // one being resolved does not create the other.
    single { GoogleProvisioningUtils(context = get<Application>()) }

    // Usecase
    factory { CardSettingsUseCase(cardRepository = get()) }
    // factory builds a new use case on every injection. Each repository get() needs a matching
    // repository bound in another module.
    factory { TopUpUseCase(cardRepository = get()) }
    // The validate, exchange-rate and confirm steps are separate use cases, each with its own
    // fresh instance. Any state they share across a top-up flow can only live in the repository
    // binding they all resolve.
    factory { ValidateTopUpUseCase(cardRepository = get()) }
    factory { GetExchangeRateUseCase(cardRepository = get()) }
    factory { ConfirmTopUpUseCase(cardRepository = get()) }
    factory { GetCardsOfferUseCase(cardRepository = get()) }
    factory { UpdateCardPinCodeUseCase(cardRepository = get()) }
    factory { GetCardTransactionsOverviewUseCase(cardRepository = get()) }
    factory { UpdateMonthlyLimitUseCase(cardRepository = get()) }
    factory { UpdateMonthlyLimitForOldCardUseCase(cardRepository = get()) }
    factory { LockCardUseCase(cardRepository = get()) }
    factory { UnLockCardUseCase(cardRepository = get()) }
    factory { GetCardSecuredInfoUseCase(cardRepository = get()) }
    // Koin matches get() by the constructor parameter's type, not its name, so the differently
    // named repository parameter here still works as long as its type is bound.
    factory { TutorialsPreferencesUseCase(repository = get()) }
    factory { GetCryptoPaymentMethodInfoUseCase(cardRepository = get()) }
    factory { GetAllCardUseCase(cardRepository = get()) }
    // This use case resolves a card configuration repository, which is a different binding from
    // the card repository used by most other entries.
    factory { ConfigurationUseCase(cardConfigRepository = get()) }
    factory { GetDebitAccountUseCase(cardRepository = get()) }
    factory { GetDeliveryInfoUseCase(cardRepository = get()) }
    factory { RequestCardUseCase(cardRepository = get()) }
    factory { GetInvalidPinCodeUseCase(cardRepository = get()) }
    factory { RequestCardActivationUseCase(cardRepository = get()) }
    factory { GetCryptoPaymentMethodsUseCase(cardRepository = get()) }
    factory { UpdateCryptoPaymentMethodUseCase(cardRepository = get()) }
    factory { GetProvisioningProfileUseCase(cardRepository = get()) }
    factory { GetCardTransactionsUseCase(cardRepository = get()) }
    factory { RequestCardReplacementUseCase(cardRepository = get()) }
    // The OTP request and verify use cases depend on an OTP repository rather than the card
    // repository, so that binding must also be present.
    factory { RequestOtpUseCase(otpRepository = get()) }
    factory { VerifyOtpUseCase(otpRepository = get()) }
    factory { GetSupportInfoUseCase(cardRepository = get()) }
    factory { GetAvailableProvisioningProfileForCardUseCase(cardRepository = get()) }
    factory { JoinCardWaitListUseCase(cardRepository = get()) }
    // Every entry in this block follows the same one-repository factory pattern, so a new use case
    // can be added as one more factory line here.
    factory { GetAvailableTutorialsUseCase(cardRepository = get()) }
}
