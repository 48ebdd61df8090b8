/*
 * Declares the remote calls for cards as suspend functions that report failure through a Kotlin
 * Result. A card is identified by a String in some calls, by a Long in others, and by a CardTag
 * where no card id is given, so callers must pass the type each method asks for. Some calls take
 * an explicit sessionId, and the interface never obtains one itself.
 */
package com.mivetix.cards.data.datasource

import com.mivetix.cards.data.datasource.remote.model.buying_power.BuyingPowerDto
import com.mivetix.cards.data.datasource.remote.model.card.CardDto
import com.mivetix.cards.data.datasource.remote.model.card_activation.CardActivationRequestDto
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigurationDto
import com.mivetix.cards.data.datasource.remote.model.card_info.CardInfoDto
import com.mivetix.cards.data.datasource.remote.model.card_overview.CardOverviewDto
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementRequestDto
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementResultDto
import com.mivetix.cards.data.datasource.remote.model.card_request.CardOrderResponseDto
import com.mivetix.cards.data.datasource.remote.model.card_request.CardRequestDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodInfoDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.UpdateCryptoPaymentMethodRequestDto
import com.mivetix.cards.data.datasource.remote.model.debit_account.DebitAccountDto
import com.mivetix.cards.data.datasource.remote.model.delivery_info.DeliveryInfoDto
import com.mivetix.cards.data.datasource.remote.model.monthly_limit.MonthlyLimitRequestDto
import com.mivetix.cards.data.datasource.remote.model.operation_request.OperationRequestDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpInfoDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpVerificationResultDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileInfoDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.support_info.SupportInfoDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateRequestDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag

interface RemoteDataSource {
    suspend fun getCards(): Result<List<CardDto>>
    suspend fun getCardOverview(cardId: String): Result<CardOverviewDto>
    /**
     * Needs a sessionId as well as a Long card id, so the String id used by getCardOverview must
     * be converted before it can be passed here.
     */
    suspend fun getCardSecuredInfo(sessionId: String, cardId: Long): Result<CardInfoDto>
    suspend fun getBuyingPower(cardId: String): Result<BuyingPowerDto>
    suspend fun requestCard(sessionId: String, request: CardRequestDto): Result<CardOrderResponseDto>
    suspend fun getCardSpentAmount(cardId: String): Result<Double>

    suspend fun getSupportInfo(): Result<SupportInfoDto>

    suspend fun getCryptoPaymentMethods(cardId: String): Result<List<CryptoPaymentMethodDto>>
    suspend fun updateCryptoPaymentMethod(cardId: String, request: UpdateCryptoPaymentMethodRequestDto): Result<Unit>
    suspend fun getCryptoPaymentMethodInfo(cardId: String): Result<CryptoPaymentMethodInfoDto>
    /**
     * Transactions are fetched by a String card id, the same key type the local transaction
     * methods use.
     */
    suspend fun getCardTransactions(cardId: String, request: CardTransactionRequestDto): Result<CardTransactionDto>

    suspend fun getAllAvailableCardsConfigurations(): Result<CardConfigurationDto>

    /**
     * Debit accounts and delivery info are looked up by CardTag, so these calls need no existing
     * card id.
     */
    suspend fun getDebitAccounts(cardConfigTag: CardTag): Result<List<DebitAccountDto>>
    suspend fun getDeliveryInfo(cardConfigTag: CardTag): Result<DeliveryInfoDto>
    /**
     * Invalid PINs arrive as plain Strings, the same form as the newPin argument of the PIN
     * methods below.
     */
    suspend fun getInvalidPinCodes(): Result<List<String>>

    /**
     * The last four digits are passed as a String, so leading zeros such as 0042 are kept.
     */
    suspend fun getAvailableProvisioningProfileForCard(cardId: Long, cardLastFourDigits: String): Result<ProvisioningProfileInfoDto>
    suspend fun getSamsungProvisioningProfile(cardId: Long, appVersion: String): Result<SamsungCardTokenDto>
    suspend fun getGoogleProvisioningProfile(cardId: Long, appVersion: String): Result<GoogleCardTokenDto>

    /**
     * Unlike updateCardPinCode, this takes no card id and no sessionId, and its success value is a
     * Long.
     */
    suspend fun initCardPinCode(newPin: String, apiVersion: ApiVersion): Result<Long>
    suspend fun updateCardPinCode(
        sessionId: String,
        cardId: Long,
        newPin: String,
        apiVersion: ApiVersion
    ): Result<Unit>
    suspend fun lockCard(cardId: Long): Result<Unit>
    suspend fun unlockCard(cardId: Long): Result<Unit>

    suspend fun requestOtp(): Result<OtpInfoDto>
    /**
     * verifyOtp pairs the code with a sessionId, while requestOtp takes none, so the caller must
     * supply the session.
     */
    suspend fun verifyOtp(sessionId: String, code: String): Result<OtpVerificationResultDto>

    suspend fun requestCardReplacement(
        sessionId: String,
        cardId: String,
        request: CardReplacementRequestDto
    ): Result<CardReplacementResultDto>
    suspend fun joinCardWaitList(tag: CardTag): Result<Unit>

    /**
     * A successful result may still carry null, so callers must handle both a failed Result and a
     * missing value.
     */
    suspend fun getTopUpInfo(cardId: Long): Result<TopUpDto?>
    suspend fun getExchangeRate(request: ExchangeRateRequestDto): Result<ExchangeRateDto>
    suspend fun topUpCheck(cardId: Long): Result<Unit>
    /**
     * validateTopUp and confirmTopUp take the same OperationRequestDto type and return only Unit
     * on success.
     */
    suspend fun validateTopUp(cardId: Long, request: OperationRequestDto): Result<Unit>
    suspend fun confirmTopUp(cardId: Long, request: OperationRequestDto): Result<Unit>

    suspend fun updateMonthlyLimit(
        sessionId: String,
        cardId: Long,
        request: MonthlyLimitRequestDto
    ): Result<Unit>
    suspend fun setCardRestriction(cardId: Long, request: CardSettingsSetRestrictionDto): Result<Unit>
    suspend fun getCardRestrictions(cardId: Long): Result<List<CardRestrictionDto>>
    /**
     * Unlike updateMonthlyLimit, this variant takes an OperationRequestDto and no sessionId.
     */
    suspend fun updateMonthlyLimitForOldCard(cardId: Long, request: OperationRequestDto): Result<Unit>
    /**
     * Tutorials come back as a List, while LocalPreferencesDataSource stores them as a Set, so a
     * name listed twice is kept only once when saved there.
     */
    suspend fun getAvailableTutorials(): Result<List<String>>
    suspend fun activateCard(sessionId: String, cardId: Long, cardActivationRequestDto: CardActivationRequestDto): Result<Unit>
}
