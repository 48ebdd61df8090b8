package com.mivetix.cards.domain.di

import android.app.Application
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.usecase.card.CardSettingsUseCase
import com.mivetix.cards.domain.usecase.card.GetCardSecuredInfoUseCase
import com.mivetix.cards.domain.usecase.card.GetCardsOfferUseCase
import com.mivetix.cards.domain.usecase.card.LockCardUseCase
import com.mivetix.cards.domain.usecase.card.UnLockCardUseCase
import com.mivetix.cards.domain.usecase.card.UpdateCardPinCodeUseCase
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitForOldCardUseCase
import com.mivetix.cards.domain.usecase.card.UpdateMonthlyLimitUseCase
import com.mivetix.cards.domain.usecase.card.top_up.TopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.ValidateTopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.summary.ConfirmTopUpUseCase
import com.mivetix.cards.domain.usecase.card.top_up.summary.GetExchangeRateUseCase
import com.mivetix.cards.domain.usecase.card.transaction.GetCardTransactionsOverviewUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodInfoUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each get() here is resolved by type when first requested, not when the module loads. A missing
 * binding therefore fails at that moment rather than at startup.
 */
public val domainModule: Module = module {
    // single keeps one instance for the whole Koin context. It takes the Application, which lives
    // as long as that instance, so it never holds an Activity. An Application must be registered,
    // for example through androidContext.
    single { SamsungProvisioningUtils(context = get<Application>()) }
    single { GoogleProvisioningUtils(context = get<Application>()) }

    // Usecase
    factory { CardSettingsUseCase(repository = get()) }
    // factory builds a new use case on every injection. Each repository = get() needs a matching
    // repository bound in another module.
    factory { TopUpUseCase(repository = get()) }
    factory { ValidateTopUpUseCase(repository = get()) }
    factory { GetExchangeRateUseCase(repository = get()) }
    factory { ConfirmTopUpUseCase(repository = get()) }
    factory { GetCardsOfferUseCase(repository = get()) }
    factory { UpdateCardPinCodeUseCase(repository = get()) }
    factory { GetCardTransactionsOverviewUseCase(repository = get()) }
    factory { UpdateMonthlyLimitUseCase(repository = get()) }
    factory { UpdateMonthlyLimitForOldCardUseCase(repository = get()) }
    factory { LockCardUseCase(repository = get()) }
    factory { UnLockCardUseCase(repository = get()) }
    factory { GetCardSecuredInfoUseCase(repository = get()) }
    factory { TutorialsPreferencesUseCase(repository = get()) }
    factory { GetCryptoPaymentMethodInfoUseCase(repository = get()) }
}
