package com.mivetix.cards.domain.di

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
import org.koin.dsl.module

/**
 * Koin definitions for the domain layer. Every type here is built with a no-argument constructor,
 * so this module hands none of them any dependencies.
 */
val domainModule = module {
    // A single is created once, on first request, and that instance is shared by every caller for
    // as long as the Koin container lives. Any state it keeps is visible to all users.
    single { SamsungProvisioningUtils() }
    // This is shared the same way as the Samsung helper, so the same rule applies to any state it
    // holds.
    single { GoogleProvisioningUtils() }

    // A factory builds a new instance on every get or inject, so use cases never carry state from
    // one caller to another. Changing one to single would make its state shared.
    factory { GetAllCardUseCase() }
    factory { ConfigurationUseCase() }
    factory { GetDebitAccountUseCase() }
    factory { GetDeliveryInfoUseCase() }
    factory { RequestCardUseCase() }
    factory { GetInvalidPinCodeUseCase() }
    factory { RequestCardActivationUseCase() }
    factory { CardSettingsUseCase() }
    factory { TopUpUseCase() }
    factory { ValidateTopUpUseCase() }
    factory { GetExchangeRateUseCase() }
    factory { ConfirmTopUpUseCase() }
    factory { GetCardsOfferUseCase() }
    factory { UpdateCardPinCodeUseCase() }
    factory { GetCardTransactionsOverviewUseCase() }
    factory { UpdateMonthlyLimitUseCase() }
    factory { UpdateMonthlyLimitForOldCardUseCase() }
    factory { LockCardUseCase() }
    factory { UnLockCardUseCase() }
    factory { GetCardSecuredInfoUseCase() }
    factory { TutorialsPreferencesUseCase() }
    factory { GetCryptoPaymentMethodInfoUseCase() }
    factory { GetCryptoPaymentMethodsUseCase() }
    factory { UpdateCryptoPaymentMethodUseCase() }
    factory { GetProvisioningProfileUseCase() }
    factory { GetCardTransactionsUseCase() }
    factory { RequestCardReplacementUseCase() }
    factory { RequestOtpUseCase() }
    factory { VerifyOtpUseCase() }
    factory { GetSupportInfoUseCase() }
    factory { GetAvailableProvisioningProfileForCardUseCase() }
    factory { JoinCardWaitListUseCase() }
    factory { GetAvailableTutorialsUseCase() }
}
