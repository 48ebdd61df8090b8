/*
 * Implements the card module's remote data source by turning each request into one or more CardApi
 * or OtpApi calls and returning the outcome as a Kotlin Result. Most methods wrap a single API
 * call in httpServiceManager.restCall and return that Result unchanged. The pin methods chain two
 * calls: they fetch a pin mask, then feed it through mapCatching into a second restCall, so the
 * second call runs only after the first succeeds. The wallet provisioning methods first consult
 * the Samsung and Google provisioning utilities on the device, and can fail or drop a provider
 * before any request is sent.
 */
package com.mivetix.cards.data.datasource.remote

import android.os.Build
import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.api.OtpApi
import com.mivetix.cards.data.datasource.RemoteDataSource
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
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileProviderStatusDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.support_info.SupportInfoDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateRequestDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.OperationRequestAction
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.exception.CardExceptions

/**
 * Remote data source whose card calls go through the HTTP service manager.
 */
class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    internal val cardApi: CardApi,
    private val otpApi: OtpApi,
    private val samsungProvisioningUtils: SamsungProvisioningUtils,
    private val googleProvisioningUtils: GoogleProvisioningUtils,
) : RemoteDataSource {

    /**
     * Each of these simple reads hands one API call to restCall and returns its Result as is.
     * Nothing is mapped or cached at this layer.
     */
    override suspend fun getCards(): Result<List<CardDto>> = httpServiceManager.restCall {
        cardApi.getAllCards()
    }

    override suspend fun getCardOverview(cardId: String): Result<CardOverviewDto> = httpServiceManager.restCall {
        cardApi.getCardOverview(cardId)
    }

    /**
     * The spent amount comes back as a bare Double. Nothing else travels with it through this
     * method.
     */
    override suspend fun getCardSpentAmount(cardId: String): Result<Double> = httpServiceManager.restCall {
        cardApi.getSpentAmount(cardId)
    }

    /**
     * The overview and spent-amount reads key cards by a String id, but this one takes a numeric
     * card id plus a session id. Callers must pass the id type each method declares.
     */
    override suspend fun getCardSecuredInfo(sessionId: String, cardId: Long): Result<CardInfoDto> =
        httpServiceManager.restCall {
            cardApi.getCardSecuredInfo(sessionId, cardId)
        }

    /**
     * The CardTag is sent as its value property, not its enum name, so the request depends on what
     * value holds for each tag.
     */
    override suspend fun getDeliveryInfo(cardConfigTag: CardTag): Result<DeliveryInfoDto> {
        return httpServiceManager.restCall {
            cardApi.getDeliveryInfo(cardConfigTag.value)
        }
    }

    override suspend fun getDebitAccounts(cardConfigTag: CardTag): Result<List<DebitAccountDto>> {
        return httpServiceManager.restCall {
            cardApi.getDebitAccounts(cardConfigTag.value)
        }
    }

    /**
     * The session id and request body are forwarded untouched. A session id also accompanies the
     * other writes that touch pins, limits, activation and replacement.
     */
    override suspend fun requestCard(
        sessionId: String,
        request: CardRequestDto
    ): Result<CardOrderResponseDto> {
        return httpServiceManager.restCall {
            cardApi.requestCard(sessionId, request)
        }
    }

    /**
     * Returns the server's list of invalid pins as strings. Nothing in this class checks a pin
     * against that list.
     */
    override suspend fun getInvalidPinCodes(): Result<List<String>> {
        return httpServiceManager.restCall {
            cardApi.getInvalidPinCode()
        }
    }

    /**
     * --- Register Pin Code ---
     * get pin mask when ordering a card, prepare the new pin with it
     * and return the prepared pin id
     */
    override suspend fun initCardPinCode(newPin: String, apiVersion: ApiVersion): Result<Long> {
        // Step one fetches the order-time pin mask. If this restCall fails, the mapCatching block
        // is skipped and that failure is returned as is.
        return httpServiceManager.restCall {
            cardApi.getPinCodeMaskForOrder()
        }.mapCatching { pinCodeMaskDto ->
            // Prepare pin code
            val preparedResponse = httpServiceManager.restCall {
                // Step two sends the mask and the new pin in a second restCall. getOrThrow turns a
                // failure there into an exception, which mapCatching catches and returns as a
                // failed Result, so an error from either step reaches the caller the same way.
                initCardPinCodePreparation(
                    data = pinCodeMaskDto,
                    newPin = newPin
                )
            }.getOrThrow()
            // Only the prepared pin id is kept; the rest of the preparation response is dropped.
            preparedResponse.preparedPinId
        }
    }

    /**
     * Update the pin code
     */
    override suspend fun updateCardPinCode(
        sessionId: String,
        cardId: Long,
        newPin: String,
        apiVersion: ApiVersion
    ): Result<Unit> {
        // Old pin code mask is called only for V1 Card
        return if (apiVersion != ApiVersion.V1) {
            // For any apiVersion other than V1, the mask is fetched for this specific card id. It
            // is then passed, with the session id and new pin, to the update call.
            httpServiceManager.restCall {
                cardApi.getPinCodeMask(cardId = cardId)
            }.mapCatching { pinCodeMaskResponse ->
                httpServiceManager.restCall {
                    // As in initCardPinCode, getOrThrow inside mapCatching folds a failed update
                    // into the returned Result. A mask failure and an update failure therefore
                    // look alike to the caller.
                    updateCardPinCode(
                        sessionId = sessionId,
                        cardId = cardId,
                        data = pinCodeMaskResponse,
                        newPin = newPin
                    )
                }.getOrThrow()
            }
        } else {
            // V1 cards use a mask request that takes no card id. The card id is sent only in the
            // follow-up updateOldCardPinCode call.
            httpServiceManager.restCall {
                cardApi.getPinCodeMaskForOldCard()
            }.mapCatching { pinCodeMaskResponse ->
                httpServiceManager.restCall {
                    updateOldCardPinCode(
                        sessionId = sessionId,
                        cardId = cardId,
                        data = pinCodeMaskResponse,
                        newPin = newPin
                    )
                }.getOrThrow()
            }
        }
    }

    /**
     * Activate Card
     */
    override suspend fun activateCard(
        sessionId: String,
        cardId: Long,
        cardActivationRequestDto: CardActivationRequestDto
    ): Result<Unit> =
        httpServiceManager.restCall {
            // The activation body is forwarded unchanged under the cardRequest parameter, and
            // nothing is validated locally.
            cardApi.activateCard(
                sessionId = sessionId,
                cardId = cardId,
                cardRequest = cardActivationRequestDto
            )
        }

  /**
   * The return types of these short overrides are inferred from their restCall lambdas. A change
   * to the matching CardApi return type must therefore still fit the RemoteDataSource declaration.
   */
  override suspend fun getCardRestrictions(cardId: Long) = httpServiceManager.restCall {
    cardApi.getCardRestrictions(cardId)
  }

  override suspend fun setCardRestriction(cardId: Long, request: CardSettingsSetRestrictionDto) =
    httpServiceManager.restCall { cardApi.setCardRestrictions(cardId, request) }

  /**
   * topUpCheck and getTopUpInfo are independent requests; neither result is passed to the other
   * here.
   */
  override suspend fun topUpCheck(cardId: Long) = httpServiceManager.restCall {
    cardApi.topUpCheck(cardId)
  }

  override suspend fun getTopUpInfo(cardId: Long): Result<TopUpDto> = httpServiceManager.restCall {
    cardApi.getTopUpInfo(cardId)
  }

  // The device manufacturer selects which card configurations the backend offers.
  override suspend fun getAllAvailableCardsConfigurations(): Result<CardConfigurationDto> =
    httpServiceManager.restCall {
      // Build.MANUFACTURER is read at call time and sent exactly as the device reports it, with no
      // change of case or format.
      cardApi.getAllAvailableCardsConfigurations(Build.MANUFACTURER)
    }

    override suspend fun getBuyingPower(cardId: String): Result<BuyingPowerDto> {
        return httpServiceManager.restCall {
            cardApi.getBuyingPower(cardId)
        }
    }

    override suspend fun validateTopUp(
        cardId: Long,
        request: OperationRequestDto
    ): Result<Unit> = httpServiceManager.restCall {
        // copy replaces whatever action the caller set with TOP_UP, so the caller's
        // OperationRequestDto itself is not modified and its action field is ignored.
        cardApi.validateTopUp(cardId, request.copy(action = OperationRequestAction.TOP_UP))
    }

    override suspend fun getExchangeRate(request: ExchangeRateRequestDto): Result<ExchangeRateDto> {
        return httpServiceManager.restCall {
            cardApi.getExchangeRate(request)
        }
    }

    override suspend fun confirmTopUp(
        cardId: Long,
        request: OperationRequestDto
    ): Result<Unit> = httpServiceManager.restCall {
        // Confirmation goes through the old-card operation endpoint with action TOP_UP, while
        // validation above uses its own validateTopUp endpoint.
        cardApi.requestOperationForOldCard(
            cardId,
            request.copy(action = OperationRequestAction.TOP_UP)
        )
    }

    override suspend fun getCardTransactions(
        cardId: String,
        request: CardTransactionRequestDto
    ): Result<CardTransactionDto> {
        return httpServiceManager.restCall {
            cardApi.getCardTransactions(cardId, request)
        }
    }

    override suspend fun updateMonthlyLimitForOldCard(cardId: Long,
                                                      request: OperationRequestDto): Result<Unit> =
        httpServiceManager.restCall {
            // Old cards change their limit through the same operation endpoint as confirmTopUp,
            // told apart only by the CREDIT_LIMIT_UPDATE action. The non-old path,
            // updateMonthlyLimit below, needs a session id and a dedicated request type instead.
            cardApi.requestOperationForOldCard(
                cardId, request.copy(action = OperationRequestAction.CREDIT_LIMIT_UPDATE)
            )
        }

    override suspend fun updateMonthlyLimit(
        sessionId: String,
        cardId: Long,
        request: MonthlyLimitRequestDto
    ): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.updateMonthlyLimit(sessionId, cardId, request)
        }
    }

    /**
     * Locking and unlocking take only the numeric card id, with no session id, unlike the pin and
     * limit updates.
     */
    override suspend fun lockCard(cardId: Long): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.lockCard(cardId)
        }
    }

    override suspend fun unlockCard(cardId: Long): Result<Unit> {
        return httpServiceManager.restCall {
            cardApi.unlockCard(cardId)
        }
    }

    /**
     * The crypto payment info, list and update calls are separate requests keyed by a String card
     * id, with no state shared between them.
     */
    override suspend fun getCryptoPaymentMethodInfo(cardId: String): Result<CryptoPaymentMethodInfoDto> {
        return httpServiceManager.restCall {
            cardApi.getCryptoPaymentMethodInfo(cardId)
        }
    }

    override suspend fun getCryptoPaymentMethods(cardId: String): Result<List<CryptoPaymentMethodDto>> =
        httpServiceManager.restCall { cardApi.getCryptoPaymentMethods(cardId) }

    override suspend fun updateCryptoPaymentMethod(
        cardId: String,
        request: UpdateCryptoPaymentMethodRequestDto
    ): Result<Unit> =
        httpServiceManager.restCall { cardApi.updateCryptoPaymentMethod(cardId, request) }

    /**
     * Replacement needs both a session id and the String card id, and returns the server's
     * replacement result object.
     */
    override suspend fun requestCardReplacement(
        sessionId: String,
        cardId: String,
        request: CardReplacementRequestDto
    ): Result<CardReplacementResultDto> =
        httpServiceManager.restCall { cardApi.requestCardReplacement(sessionId, cardId, request) }

    override suspend fun requestOtp(): Result<OtpInfoDto> =
        httpServiceManager.restCall { otpApi.generateOtp() }

    override suspend fun verifyOtp(sessionId: String, code: String): Result<OtpVerificationResultDto> =
        httpServiceManager.restCall { otpApi.verifyOtp(code, sessionId) }

    /**
     * Support info and tutorials need no card or session id.
     */
    override suspend fun getSupportInfo() = httpServiceManager.restCall {
        cardApi.getSupportInfo()
    }

    override suspend fun getAvailableTutorials() = httpServiceManager.restCall {
        cardApi.getAvailableTutorials()
    }

    override suspend fun getAvailableProvisioningProfileForCard(
        cardId: Long,
        cardLastFourDigits: String
    ): Result<ProvisioningProfileInfoDto> {
        // Each provider in ProvisioningProfileProvider.entries is checked in declaration order,
        // one after another, since each check suspends. Because the when is used as an expression,
        // adding a provider fails to compile until it gets a branch here.
        val providerStatuses = ProvisioningProfileProvider.entries.map { provider ->
            provider to when (provider) {
                ProvisioningProfileProvider.SAMSUNG -> getCardProvisioningForSamsung(cardLastFourDigits)
                ProvisioningProfileProvider.GOOGLE -> getCardProvisioningForGoogle(cardLastFourDigits)
            }
        }.map {
            ProvisioningProfileProviderStatusDto(it.first, it.second)
        }.filterNot {
            // Providers reporting NOT_AVAILABLE are dropped, so availableProviders can be empty.
            // Example: with Google services missing, and Samsung AVAILABLE with the card not
            // tokenized, the list holds a single Samsung entry marked AVAILABLE.
            it.profileStatus == ProvisioningProfileStatus.NOT_AVAILABLE
        }
        // The Result is always a success and no server request is made here. Exceptions from the
        // provider checks are not caught in this method.
        return Result.success(
            ProvisioningProfileInfoDto(
                cardId = cardId,
                cardLastFourDigits = cardLastFourDigits,
                availableProviders = providerStatuses
            )
        )
    }

    private suspend fun getCardProvisioningForGoogle(cardLastFourDigits: String): ProvisioningProfileStatus =
        if (!googleProvisioningUtils.isGoogleServicesAvailable()) {
            ProvisioningProfileStatus.NOT_AVAILABLE
        } else if (googleProvisioningUtils.isCardTokenized(cardLastFourDigits)) {
            ProvisioningProfileStatus.TOKENIZED
        } else {
            ProvisioningProfileStatus.AVAILABLE
        }

    // An available wallet that already holds the card reports the card as tokenized
    private suspend fun getCardProvisioningForSamsung(cardLastFourDigits: String): ProvisioningProfileStatus {
        // Both the wallet status and the tokenized flag are read before deciding, so isTokenized
        // runs even when the wallet is not available.
        val status = samsungProvisioningUtils.getStatus()
        val isCardTokenized = samsungProvisioningUtils.isTokenized(cardLastFourDigits)
        // AVAILABLE with tokenized true gives TOKENIZED, and AVAILABLE with false stays AVAILABLE.
        // Any other status is returned as is, whatever the flag says.
        return status.takeIf {
            it != ProvisioningProfileStatus.AVAILABLE || !isCardTokenized
        } ?: ProvisioningProfileStatus.TOKENIZED
    }

    override suspend fun getGoogleProvisioningProfile(
        cardId: Long,
        appVersion: String
    ): Result<GoogleCardTokenDto> {
        // Both ids are read from the device before any request. A null or empty value for either
        // returns NoActiveGoogleWallet without calling the server.
        val walletId = googleProvisioningUtils.getActiveWalletId()
        val stableHardwareId = googleProvisioningUtils.getStableHardwareId()

        if (walletId.isNullOrEmpty() || stableHardwareId.isNullOrEmpty()) {
            return Result.failure(CardExceptions.NoActiveGoogleWallet)
        }

        return httpServiceManager.restCall {
            // After the isNullOrEmpty checks above, both ids are smart-cast to non-null String for
            // this call.
            fetchGoogleProvisioningProfile(
                cardId = cardId,
                appVersion = appVersion,
                activeWalletId = walletId,
                stableHardwareId = stableHardwareId,
            )
        }
    }

    override suspend fun getSamsungProvisioningProfile(
        cardId: Long,
        appVersion: String
    ): Result<SamsungCardTokenDto> {
        val samsungWalletInfo = samsungProvisioningUtils.getWalletInfo()

        // A null wallet info makes both safe calls yield null, which isNullOrEmpty treats as
        // empty. Missing wallet info, an empty device id or an empty wallet user id all return
        // GenericError before any request.
        if (samsungWalletInfo?.deviceId.isNullOrEmpty() || samsungWalletInfo?.walletUserId.isNullOrEmpty()) {
            return Result.failure(CardExceptions.GenericError)
        }

        return httpServiceManager.restCall {
            // The whole wallet info object is passed through, not just the two ids checked above.
            fetchSamsungProvisioningProfile(cardId, samsungWalletInfo, appVersion)
        }
    }

    override suspend fun joinCardWaitList(tag: CardTag): Result<Unit> = httpServiceManager.restCall {
        // Joining a wait list sends only the tag's value, under the cardTag parameter.
        cardApi.joinCardWaitList(cardTag = tag.value)
    }
}
