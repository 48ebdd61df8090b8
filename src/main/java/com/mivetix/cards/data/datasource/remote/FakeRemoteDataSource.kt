/*
 * Implements RemoteDataSource without any network: every override builds hard-coded DTOs and wraps
 * them in Result, so screens can be driven with canned cards, limits, transactions, OTP outcomes
 * and wallet-provisioning data. Most calls first suspend for a random 0 to 1599 ms through
 * getRandomDelay. getCardSpentAmount, initCardPinCode and the three provisioning calls skip that
 * wait and return at once. Arguments are mostly ignored; the exceptions are cardId in
 * getCardOverview, getBuyingPower, activateCard and getAvailableProvisioningProfileForCard, the
 * code in verifyOtp and the restriction in setCardRestriction. The only mutable state is the
 * companion's restriction list, which setCardRestriction edits and getCardRestrictions returns, so
 * toggles persist across calls and instances for the life of the process.
 */
package com.mivetix.cards.data.datasource.remote

import android.os.Build

import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.buying_power.BuyingPowerDto
import com.mivetix.cards.data.datasource.remote.model.card.CardDto
import com.mivetix.cards.data.datasource.remote.model.card_activation.CardActivationRequestDto
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigListDto
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigurationDto
import com.mivetix.cards.data.datasource.remote.model.card_info.CardInfoDto
import com.mivetix.cards.data.datasource.remote.model.card_info.CvcDto
import com.mivetix.cards.data.datasource.remote.model.card_overview.CardOverviewDto
import com.mivetix.cards.data.datasource.remote.model.card_overview.FieldOverviewDto
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementRequestDto
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementResultDto
import com.mivetix.cards.data.datasource.remote.model.card_request.CardOrderResponseDto
import com.mivetix.cards.data.datasource.remote.model.card_request.CardRequestDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodInfoDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodShortDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.UpdateCryptoPaymentMethodRequestDto
import com.mivetix.cards.data.datasource.remote.model.debit_account.DebitAccountDto
import com.mivetix.cards.data.datasource.remote.model.delivery_info.AddressDto
import com.mivetix.cards.data.datasource.remote.model.delivery_info.DeliveryInfoDto
import com.mivetix.cards.data.datasource.remote.model.delivery_info.PersonContactInfoDto
import com.mivetix.cards.data.datasource.remote.model.monthly_limit.MonthlyLimitRequestDto
import com.mivetix.cards.data.datasource.remote.model.operation_request.OperationRequestDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpInfoDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpVerificationResultDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileInfoDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileProviderStatusDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionName
import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionStatus
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.support_info.SupportInfoDto
import com.mivetix.cards.data.datasource.remote.model.top_up.CardLimitDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateRequestDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDebitAccountDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto
import com.mivetix.cards.data.extension.encodeBase64
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.enums.OtpContactType
import com.mivetix.cards.domain.enums.OtpVerificationStatus
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.transaction.CardTransactionStatus

import kotlin.random.Random

import kotlinx.coroutines.delay

/**
 * Holds no per-instance state. Its methods read only constants, the shared companion list,
 * Build.MANUFACTURER and the default random generator, so separate instances differ only in random
 * outcomes. The only Result.failure values come from activateCard and the losing branch of
 * setCardRestriction; every other method returns success.
 */
class FakeRemoteDataSource : RemoteDataSource {

    /**
     * Placing the list in the companion lets it outlive any single instance, so restriction
     * changes made through one FakeRemoteDataSource are seen by every other one.
     */
    companion object {
        /**
         * Starts as ATM OFF, POS ON, INTERNET ON. It is a var holding a mutable ArrayList:
         * setCardRestriction replaces entries in it, and getCardRestrictions hands out this same
         * list object, so a caller holding an earlier result sees later toggles. Reassigning the
         * var instead of editing it would reset the state for every instance at once.
         */
        var settingsRestrictionList =
            arrayListOf(
                CardRestrictionDto(
                    restriction = CardRestrictionName.ATM,
                    status = CardRestrictionStatus.OFF
                ),
                CardRestrictionDto(
                    restriction = CardRestrictionName.POS,
                    status = CardRestrictionStatus.ON
                ),
                CardRestrictionDto(
                    restriction = CardRestrictionName.INTERNET,
                    status = CardRestrictionStatus.ON
                )
            )
    }

    /**
     * Returns six cards with ids 1 through 6, each in a different status: OPEN for 1 and 2, then
     * ON_CREATED, FAIL_ACTIVATION, UNACTIVATED and LOCK_BY_CLIENT. This lets a list screen show
     * every status branch at once. delay returns Unit, so the let lambda ignores its argument and
     * only serves to wait before the list is built; the return type is inferred from
     * Result.success.
     */
    override suspend fun getCards() =
        delay(getRandomDelay()).let {
            // Cards 1 and 3 carry an empty creationDate while the others carry a value, and every
            // card has limit 2500 with maxLimit between 10_000 and 30_000, so code reading these
            // sees both an empty date string and limits well below the maximum.
            Result.success(
            listOf(
                CardDto(
                    id = 1L,
                    cardTag = CardTag.PREPAID.value,
                    cardConfigType = CardType.PREPAID.value,
                    portfolioId = "123456",
                    displayName = "SQ Debit card",
                    cardName = "MARQETA_SQ_DEBIT_MULTI",
                    limitedPan = "6532",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 10_000,
                    replacementCard = null,
                    pendingOperations = null
                ),
                CardDto(
                    id = 2L,
                    cardTag = CardTag.SILVER_CREDIT.value,
                    cardConfigType = CardType.CREDIT.value,
                    portfolioId = "123456",
                    displayName = "SQ Prepaid card",
                    cardName = "SQ Prepaid card",
                    limitedPan = "6532",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "21/05/2020",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 15_000,
                    replacementCard = null,
                    pendingOperations = null
                ),
                CardDto(
                    id = 3L,
                    cardTag = CardTag.GOLD_CREDIT.value,
                    cardConfigType = CardType.CREDIT.value,
                    portfolioId = "123456",
                    displayName = "SQ Gold Credit card",
                    cardName = "SQ Gold Credit card",
                    limitedPan = "6532",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.ON_CREATED.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 25_000,
                    replacementCard = null,
                    pendingOperations = null
                ),
                CardDto(
                    id = 4L,
                    cardTag = CardTag.VIRTUAL_CREDIT.value,
                    cardConfigType = CardType.CREDIT.value,
                    portfolioId = "123",
                    displayName = "SQ Debit card",
                    cardName = "MARQETA_SQ_DEBIT_MULTI",
                    limitedPan = "1245",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.FAIL_ACTIVATION.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "21/05/2020",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 15_000,
                    replacementCard = null,
                    pendingOperations = null
                ),
                CardDto(
                    id = 5L,
                    cardTag = CardTag.SMART_DEBIT.value,
                    cardConfigType = CardType.DEBIT.value,
                    portfolioId = "123",
                    displayName = "SQ Debit card",
                    cardName = "SQ Debit card",
                    limitedPan = "1245",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.UNACTIVATED.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "21/05/2020",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 10_000,
                    replacementCard = null,
                    pendingOperations = null
                ),
                CardDto(
                    id = 6L,
                    cardTag = CardTag.VIRTUAL_DEBIT.value,
                    cardConfigType = CardType.DEBIT.value,
                    portfolioId = "123",
                    displayName = "SQ Virtual Debit card",
                    cardName = "SQ Virtual Debit card",
                    limitedPan = "1245",
                    masterCurrency = "CHF",
                    expiration = "12/29",
                    status = CardStatus.LOCK_BY_CLIENT.value,
                    paymentCardConfigurationId = null,
                    paymentCardTypeName = null,
                    creationDate = "21/05/2020",
                    limit = 2500,
                    minLimit = 0,
                    maxLimit = 30_000,
                    replacementCard = null,
                    pendingOperations = null
                )
            )
        )
        }

    /**
     * Picks one of three overviews by exact string equality on cardId. "1" and "2" each have their
     * own amounts, and every other string, including ids 3 to 6 from getCards, falls to the else
     * branch. Because matching is plain equality, " 1" or "01" also get the default overview.
     */
    override suspend fun getCardOverview(cardId: String): Result<CardOverviewDto> =
        delay(getRandomDelay()).let {
            // The if/else chain is an expression, so exactly one CardOverviewDto is built and
            // wrapped in the single Result.success. cardName and cardNumber stay null in all three
            // branches.
            Result.success(
                if (cardId == "1") {
                    // Card "1": limit, available and spent all read 54354.56 CHF.
                    CardOverviewDto(
                        cardName = null,
                        cardNumber = null,
                        monthlyLimit = FieldOverviewDto(
                            text = "Monthly limit",
                            value = 54354.56,
                            currency = "CHF"
                        ),
                        availableAmount = FieldOverviewDto(
                            text = "Amount available",
                            value = 54354.56,
                            currency = "CHF"
                        ),
                        spentAmount = FieldOverviewDto(
                            text = "Spent amount",
                            value = 54354.56,
                            currency = "CHF"
                        )
                    )
                } else if (cardId == "2") {
                    // Card "2": limit and spent are 210.00 while available is 210.56. This is the
                    // only branch where the three values differ, so display code gets a cents part
                    // to render.
                    CardOverviewDto(
                        cardName = null,
                        cardNumber = null,
                        monthlyLimit = FieldOverviewDto(
                            text = "Monthly limit",
                            value = 210.00,
                            currency = "CHF"
                        ),
                        availableAmount = FieldOverviewDto(
                            text = "Amount available",
                            value = 210.56,
                            currency = "CHF"
                        ),
                        spentAmount = FieldOverviewDto(
                            text = "Spent amount",
                            value = 210.00,
                            currency = "CHF"
                        )
                    )
                } else {
                    // Default for any other id: all three fields read 1200.00 CHF.
                    CardOverviewDto(
                        cardName = null,
                        cardNumber = null,
                        monthlyLimit = FieldOverviewDto(
                            text = "Monthly limit",
                            value = 1200.00,
                            currency = "CHF"
                        ),
                        availableAmount = FieldOverviewDto(
                            text = "Amount available",
                            value = 1200.00,
                            currency = "CHF"
                        ),
                        spentAmount = FieldOverviewDto(
                            text = "Spent amount",
                            value = 1200.00,
                            currency = "CHF"
                        )
                    )
                }
            )
        }

    /**
     * Returns 10.0 immediately for any cardId, without the random delay most calls use, so this
     * request never shows a loading phase from this source.
     */
    override suspend fun getCardSpentAmount(cardId: String) = Result.success(10.0)

    /**
     * sessionId and cardId are ignored; every call returns the same masked name, PAN and expiry.
     * The four CVC strings are passed to CvcDto positionally, so what each one means depends on
     * CvcDto's parameter order.
     */
    override suspend fun getCardSecuredInfo(
        sessionId: String,
        cardId: Long
    ) = delay(getRandomDelay()).let {
        // The returned cardId is a fixed literal and does not echo the requested cardId, so a
        // caller pairing the response with its request by id will not find a match.
        Result.success(
            CardInfoDto(
                cardId = 0x0000000C,
                maskedName = "Jack Sparrow",
                maskedPan = "1111 2222 3333 4444",
                expDate = "08/26",
                cvc = CvcDto(
                    "iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABJklEQVR4Xu2UL08DQRTEW1lRUV1Zh2lyf3O5C+FDoEiqEWdRNRXlA0CCrqrAIEFhAFFTSQkOicaQmmY7FWxe5+72bs+R7C8Z0Zt5N/s2bTsdh8PhcDgcjn9DEARnvu/fQCvoF3r3PG+B5xOlVJfzbeEe9gvgEFNoB6kKPaRp2uc5W8p6OHMETr8sOUyZPrIsG/B8U6p6OKcJw/CUwl9QHkXRGC+7gF6lj89zfkcTTD2c1SDwLIq/oZH0kyTp4dmbyPy0ub26ngIIxHIbfFEvOXMgjuMT2nrGGRNNe47A0JUY2ppuBP5aZJ/YN2HTo8EGd2LohX0J/Ou/LMo+2Tdh06NByaMYumdfAj+X29v879n0aBDciNu4ZV+C7c9FgcIPZciZKup69hypzZ4AVxCBAAAAAElFTkSuQmCC",
                    "iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABIklEQVR4XmNgGAWjYBSMglEwCkbBKBgUwNjY+IqRkdE8ExOT2P///zOiy5MCgOaUAvFMUjDQXnV0c+AAqOA/El5rbW3Ni66GWAD06GE08whioB5HdHPgAF0xEF+zsbERRFdHDCDVcUD1N4GYH90cOABKRgHxITRNzejqiAGgpAHUX4UHn0ay4wPeKIUBS0tLTmRfA9kfyQ09XMDU1FQWaPZnqPl/gHwPdDU4gbm5uRbMcVBcj66GEgB00Hokz89ClycIgBrPIDluG7o8uQAYSr5IDvsOjClpdDUEAVBzC5IhN9DlyQVA867BzAWmsy50eaIAUHM2Usj9oLTcAwFgqLkgefgDMNSE0NUQBYC+CkFy3H+ygh8NAM3ZiGTmTHR5fAAAQzq0U7/8dNAAAAAASUVORK5CYII=",
                    "iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABUElEQVR4Xu2Tu0rEQBSGF63EyyvYCFYK5kJI0gSLWFins1HYh9Aq1bJvINjYWFjZaWljtU9gaWEhiIiFCLJ4+Q+44ey/mSEjVjIfHFjmfGf+zDLT67UQhuFDEARfUvg95L4G/d2JK5Vl2So7JlxyGiCO1NAp9zVRFB0od1xV1Tw7JlxyGiCfq3/jivsabHqo3Dvu23DJaUDgQJ3ovq7rOXYm6AC419y34ZLTEMfxvjqR1DY7QpIkK9j0TQUcs2Oja84UeZ4vI+hJhV62nQq9I7XxJ7wNdmx0zZmB7pIMnpRluSg9ufRY68sHqf4F79EFW46RoiiWID/qQdQ7hkeoF1r/wKvd4j26YMthdwoErkO6pUGuZ9QOz7pgymFvhp97cQb5VQ9ibYy6SdN0jWd+Q1sOO0bknuF1buKF7eGkOT5qgZ2/QOdwz+PxeDwezz/mG9nz2vpcUzDFAAAAAElFTkSuQmCC",
                    "iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABJElEQVR4Xu2UrU4DQRSFG0gFBoktAkvS7k/2hwdAULsvUMIbkBBQ+wLVfYCaKpLW1WCQCB4BgyYVbc1mKWfEJjfH7Nyl8n7JqHvulzszO9vrCcIwvAuC4NCsPM8Hsq4lTdNLeGrhHHPGmyiKJo0Ig1ZFUZxyRgMcT8K3y7LsjDPeQPAsdvnFdS3wrYVvyXUVECzETt+4rgH9fXi2jQ+3cs8Zb5IkOYdwL4abcUYDhrkRp3aI43jIGW8geBGyXwx3zRkN6H+Uw+FxXXCmFffRo/nBDSRO7ZVzWuCYCl9VluUJZ1pB40buEKvGlYw4pwWeuXB+c90LGuwH65YzXaCX+sF1L1yzO3asd/yHrrjeFfg+xXArrnvhXtW/fo6GYRiGYRjH4A+Ff4NenR2fwAAAAABJRU5ErkJggg=="
                )
            )
        )
    }

    /**
     * cardConfigTag is ignored: every tag gets the same name, billing address, phone and a
     * required amount of 6.9 CHF.
     */
    override suspend fun getDeliveryInfo(cardConfigTag: CardTag) =
        delay(getRandomDelay()).let {
            // 6.9.toBigDecimal() goes through the Double's string form, so the amount is exactly
            // 6.9 rather than the long binary expansion the BigDecimal(Double) constructor would
            // give. street is a list, here holding two lines, so address formatting has to join
            // several entries.
            Result.success(
            DeliveryInfoDto(
                firstName = "Jack",
                lastName = "Sparrow",
                contactInfo = PersonContactInfoDto(
                    billingAddressDto = AddressDto(
                        city = "Gland",
                        country = "Switzerland",
                        postCode = "194782",
                        street = listOf("Apt 354", "Financial Center street 33")
                    ),
                    phone = "+41761234567"
                ),
                requiredAmount = 6.9.toBigDecimal(),
                currency = "CHF"
            )
        )
        }

    /**
     * cardConfigTag is ignored. Both accounts share the display name and CHF with precision 2 and
     * differ only in portfolioId and amount (5270.91 against 70.91), so portfolioId is the field
     * that tells them apart.
     */
    override suspend fun getDebitAccounts(cardConfigTag: CardTag) =
        delay(getRandomDelay()).let {
            Result.success(
                listOf(
                    DebitAccountDto(
                        portfolioId = "1833771",
                        amount = 5270.91,
                        currencyDetails = DebitAccountDto.CurrencyDetailsDto(
                            currency = "CHF",
                            precision = 2
                        ),
                        displayName = "eTrading"
                    ),
                    DebitAccountDto(
                        portfolioId = "2337714",
                        amount = 70.91,
                        currencyDetails = DebitAccountDto.CurrencyDetailsDto(
                            currency = "CHF",
                            precision = 2
                        ),
                        displayName = "eTrading"
                    )
                )
            )
        }

    /**
     * Returns 0L at once for any PIN and API version, with no delay.
     */
    override suspend fun initCardPinCode(newPin: String, apiVersion: ApiVersion) =
        Result.success(0L)

    /**
     * Always succeeds after the random delay. The new PIN is not compared with getInvalidPinCodes
     * here, so a weak PIN such as 1234 is accepted by this method.
     */
    override suspend fun updateCardPinCode(
        sessionId: String,
        cardId: Long,
        newPin: String,
        apiVersion: ApiVersion
    ) = delay(getRandomDelay()).let { Result.success(Unit) }

    /**
     * Ignores sessionId and the request and returns order id 123456L every time, so repeated
     * orders all report the same id, which is not among the ids 1 to 6 in getCards.
     */
    override suspend fun requestCard(sessionId: String, request: CardRequestDto) =
        delay(getRandomDelay()).let {
            Result.success(CardOrderResponseDto(cardId = 123456L))
        }

    /**
     * Lists 24 four-digit PINs: the ten repeated-digit codes 0000 to 9999, the seven ascending
     * runs 0123 to 6789 and the seven descending runs 3210 to 9876. They are strings so that
     * leading zeros survive, and a check against this list needs exact string comparison: "123"
     * without its leading zero would not match "0123".
     */
    override suspend fun getInvalidPinCodes() =
        delay(getRandomDelay()).let {
            Result.success(
                listOf(
                    "0000", "0123", "1111", "1234", "2222", "2345",
                    "3210", "3333", "3456", "4321", "4444", "4567",
                    "5432", "5555", "5678", "6543", "6666", "6789",
                    "7654", "7777", "8765", "8888", "9876", "9999"
                )
            )
        }

    /**
     * Returns two debit configurations, SMART_DEBIT with a monthly fee and VIRTUAL_DEBIT without
     * one, both AVAILABLE to order and both on API version V2. cardConfigType and cardOrderState
     * come from enum names, while cardTag and apiVersion come from the enums' value fields, so
     * mapping back needs the matching lookup for each field. VIRTUAL_DEBIT omits monthlyFee, so
     * that argument takes the DTO's default value.
     */
    override suspend fun getAllAvailableCardsConfigurations(): Result<CardConfigurationDto> =
        delay(getRandomDelay()).let {
            // For SMART_DEBIT the regular fee is 6.9 CHF, and the promotion lowers it to 0.0 CHF
            // for a period of 6 with unit MONTH. 0.0.toBigDecimal() has scale 1, so equals against
            // BigDecimal.ZERO gives false while compareTo gives 0.
            Result.success(
                CardConfigurationDto(
                    cardConfigList = listOf(
                        CardConfigListDto(
                            cardConfigType = CardType.DEBIT.name,
                            cardTag = CardTag.SMART_DEBIT.value,
                            feesCurrencies = listOf("CHF", "EUR", "USD"),
                            termsConditionsUrl = "https://library.cards.example/shared-images/debit-card-general-terms-and-conditions-en",
                            feeScheduleUrl = "https://www.cards.example/debit-card/pricing",
                            monthlyFee = CardConfigListDto.MonthlyFeeDto(
                                fee = 6.9.toBigDecimal(),
                                currency = "CHF",
                                promotionDetails = CardConfigListDto.PromotionDetailsDto(
                                    fee = 0.0.toBigDecimal(),
                                    currency = "CHF",
                                    period = CardConfigListDto.PeriodDto(
                                        duration = 6,
                                        unit = "MONTH"
                                    )
                                )
                            ),
                            cardOrderState = CardOrderState.AVAILABLE.name,
                            availableFeatures = listOf(
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Mivetix Debit Mastercard®",
                                    descriptionList = listOf(
                                        "Physical & digital debit card",
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Complete daily banking package",
                                    descriptionList = listOf(
                                        "5 free ATM withdrawals in CHF per month",
                                        "Free domestic payments",
                                        "Free SEPA payments in EUR",
                                        "Keep up with your recurring payments with eBill",
                                        "Pay and send money hassle-free with Twint"
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Cashback in Trading Credit",
                                    descriptionList = listOf(
                                        "Earn 0.5% in Trading Credit every time you make a regular payment with you card, or 1% when using crypto-payments.",
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Google Pay-friendly",
                                    descriptionList = listOf(
                                        "Add your Mivetix Mastercard to Google Wallet and make paying faster and easier than ever!",
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Pay in any currency",
                                    descriptionList = listOf(
                                        "Use your Mivetix Mastercard regardless of the currency and tap into its competitive exchange rates. 13 currencies free from transaction fees under 1 single IBAN account!",
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Use your crypto to fund your daily life",
                                    descriptionList = listOf(
                                        "Pay like an investor with your debit card: with crypto-payments. your cryptos are converted and used to cover your purchases.",
                                    )
                                ),
                            ),
                            apiVersion = ApiVersion.V2.value
                        ),
                        CardConfigListDto(
                            cardConfigType = CardType.DEBIT.name,
                            cardTag = CardTag.VIRTUAL_DEBIT.value,
                            feesCurrencies = listOf("CHF", "EUR", "USD"),
                            termsConditionsUrl = "https://library.cards.example/shared-images/debit-card-general-terms-and-conditions-en",
                            feeScheduleUrl = "https://www.cards.example/debit-card/pricing",
                            cardOrderState = CardOrderState.AVAILABLE.name,
                            availableFeatures = listOf(
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Mivetix Virtual Debit Mastercard®",
                                    descriptionList = listOf(
                                        "A virtual-only debit card to bring always on your device",
                                    )
                                ),
                                CardConfigListDto.AvailableFeaturesDto(
                                    iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                    title = "Digital daily banking package",
                                    descriptionList = listOf(
                                        "Free domestic payments",
                                        "Keep up with your recurring payments with eBill",
                                        "Pay and send money hassle-free with Twint"
                                    )
                            ),
                            CardConfigListDto.AvailableFeaturesDto(
                                iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                title = "Cashback in Trading Credit",
                                descriptionList = listOf(
                                    "Earn 0.25% in Trading Credit every time you make a regular payment with you card, or 0.5% when using crypto-payments.",
                                )
                            ),
                            CardConfigListDto.AvailableFeaturesDto(
                                iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                title = "Google Pay-friendly",
                                descriptionList = listOf(
                                    "Add your Mivetix Mastercard to Google Wallet and make paying faster and easier than ever!",
                                )
                            ),
                            CardConfigListDto.AvailableFeaturesDto(
                                iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                title = "Pay in any currency",
                                descriptionList = listOf(
                                    "Use your Virtual Debit Mastercard regardless of the currency and tap into its competitive exchange rates. 13 currencies free from transaction fees under 1 single IBAN account!",
                                )
                            ),
                            CardConfigListDto.AvailableFeaturesDto(
                                iconKey = "https://static.cards.example/resources/static-resources/icons/cards/features/SVG/fee.svg",
                                title = "Use your crypto to fund your daily life",
                                descriptionList = listOf(
                                    "Pay like an investor with your debit card: with crypto-payments. your cryptos are converted and used to cover your purchases.",
                                )
                            ),
                        ),
                            apiVersion = ApiVersion.V2.value
                        )
                    )
                )
            )
        }

    /**
     * Only cardId 6 activates; any other id fails with CardActivationAttemptsExceeded after the
     * delay. In getCards, id 6 is the LOCK_BY_CLIENT card and id 5 is the UNACTIVATED one, so
     * activating card 5 takes the failure path. sessionId and the activation request are not read.
     */
    override suspend fun activateCard(
        sessionId: String,
        cardId: Long,
        cardActivationRequestDto: CardActivationRequestDto
    ) = delay(getRandomDelay()).let {
        if (cardId == 6L) {
            Result.success(Unit)
        } else {
            // The same exception is returned for every id other than 6, so the exceeded-attempts
            // case is the only error this call produces.
            Result.failure(CardExceptions.CardActivationAttemptsExceeded)
        }
    }

    /**
     * Returns the shared companion list itself rather than a snapshot, so its entries reflect
     * every earlier successful setCardRestriction. cardId is ignored, so all cards share one set
     * of restrictions.
     */
    override suspend fun getCardRestrictions(cardId: Long) =
        delay(getRandomDelay()).let {
            Result.success(settingsRestrictionList)
        }

    /**
     * Card "5" gets a total of 2357.00 CHF with one Cash entry of 2000.90. Every other id,
     * including "05", gets 4100.00 with one Cash entry of 150.00. totalAmount is a literal and is
     * not computed from detailsList.
     */
    override suspend fun getBuyingPower(cardId: String) = delay(getRandomDelay()).let {
        if (cardId == "5") {
            Result.success(
                BuyingPowerDto(
                    totalAmount = 2357.00,
                    currency = "CHF",
                    detailsList = listOf(
                        BuyingPowerDto.DetailsListDto(
                            currency = "CHF",
                            currencyDisplayName = "Cash",
                            currencyIconLink = "https://www.google.fr",
                            value = 2000.90
                        )
                    )
                )
            )
        } else {
            Result.success(
                BuyingPowerDto(
                    totalAmount = 4100.00,
                    currency = "CHF",
                    detailsList = listOf(
                        BuyingPowerDto.DetailsListDto(
                            currency = "CHF",
                            currencyDisplayName = "Cash",
                            currencyIconLink = "https://www.google.fr",
                            value = 150.00
                        )
                    )
                )
            )
        }
    }

    /**
     * Ignores sessionId, cardId and the request. Any limit is accepted, even one outside the
     * minLimit to maxLimit range that getCards reports, and nothing is stored, so getCards still
     * returns limit 2500 afterwards.
     */
    override suspend fun updateMonthlyLimit(
        sessionId: String,
        cardId: Long,
        request: MonthlyLimitRequestDto
    ) =
        delay(getRandomDelay()).let {
            Result.success(Unit)
        }

    /**
     * Like updateMonthlyLimit, this always succeeds after the delay and stores nothing.
     */
    override suspend fun updateMonthlyLimitForOldCard(cardId: Long, request: OperationRequestDto) =
        delay(getRandomDelay()).let { Result.success(Unit) }

    /**
     * Each call waits, then draws (1..2).random(). On 1 it toggles the named restriction in the
     * shared list and succeeds; on 2 it fails and leaves the list untouched. The outer lambda
     * parameter is written as _ because the inner lambdas use it for list entries. cardId is
     * ignored, so a toggle on one card changes what getCardRestrictions returns for every card.
     */
    override suspend fun setCardRestriction(cardId: Long, request: CardSettingsSetRestrictionDto) =
        delay(getRandomDelay()).let { _ ->
            if ((1..2).random() == 1) {
                // toggle the matching restriction and replace it in the list
                settingsRestrictionList.firstOrNull { it.restriction == request.restriction }
                    ?.run {copy(
                            restriction,
                            if (status == CardRestrictionStatus.ON) {
                                // ON becomes OFF; any other status, OFF included, becomes ON. The
                                // copy receives the found entry's restriction together with this
                                // new status.
                                CardRestrictionStatus.OFF
                            } else {
                                CardRestrictionStatus.ON
                            }
                        )
                    }?.run {
                        // The entry is removed and then re-added rather than set at its old index,
                        // so the toggled entry moves to the end. Toggling ATM on the initial list
                        // gives POS ON, INTERNET ON, ATM ON. removeIf drops every entry with that
                        // restriction, so duplicates would collapse into one.
                        settingsRestrictionList.removeIf { it.restriction == request.restriction }
                        settingsRestrictionList.add(this)
                    }

                // Success is returned even when no entry matches request.restriction. In that case
                // firstOrNull yields null, both run blocks are skipped and the list stays as it
                // was.
                Result.success(Unit)
            } else {
                Result.failure(CardExceptions.GenericError) // to mock failure case
            }
        }

    /**
     * Always passes after the delay. cardId is not read, so every card is treated as eligible for
     * top-up.
     */
    override suspend fun topUpCheck(cardId: Long) = delay(getRandomDelay()).let {
        Result.success(Unit)
    }

    override suspend fun getTopUpInfo(cardId: Long) = delay(getRandomDelay()).let {
        // The top-up is always pending, and cardId is ignored. 500 CHF of the 30000 CHF limit are
        // open, so 29500 CHF can still be topped up. Of the three debit accounts, the middle one
        // is in USD.
        Result.success(
            TopUpDto(
                alert = true,
                alertText = "There is currently one or several top-up action(s) on hold for this card.",
                cardLimitData = CardLimitDto(
                    currency = "CHF",
                    maxAmount = "30000".toBigDecimal(),
                    currentAmount = "500".toBigDecimal(),
                    openAmount = "500".toBigDecimal()
                ),
                tooltipText = "You can top up your prepaid card for a maximum cumulative amount of 123456.00  CHF, EUR or USD during the last 30 days. The remaining amount is the maximum amount you can currently top up.",
                debitAccounts = listOf(
                    TopUpDebitAccountDto(
                        portfolioId = "123555",
                        amount = 12000.00,
                        currency = "CHF",
                        accountName = "30682500",
                        portfolioType = "TRADING"
                    ),
                    TopUpDebitAccountDto(
                        portfolioId = "143535",
                        amount = 22000.00,
                        currency = "USD",
                        accountName = "30682501",
                        portfolioType = "TRADING"
                    ),
                    TopUpDebitAccountDto(
                        portfolioId = "724455",
                        amount = 42000.00,
                        currency = "CHF",
                        accountName = "30682502",
                        portfolioType = "TRADING"
                    )
                ),
                feeScheduleText = "Prepaid top-up fees are detailed in the fee schedule",
                feeScheduleUrl = "https://www.cards.example/promotion/multi-currency-credit-card/compare"
            )
        )
    }

    /**
     * The request is ignored; every call returns the same EUR-to-CHF quote, so the amounts shown
     * do not follow what the user entered.
     */
    override suspend fun getExchangeRate(request: ExchangeRateRequestDto) =
        delay(getRandomDelay()).let {
            // exchangeRate is a stored literal. Nothing here multiplies debitAmount by it, so the
            // three numbers are independent values.
            Result.success(
            ExchangeRateDto(
                debitAmount = 250.00,
                debitCurrency = "EUR",
                creditAmount = 14000.00,
                creditCurrency = "CHF",
                exchangeRate = 0.09
            )
        )
        }

    /**
     * Validation always succeeds after the delay and records nothing, so getTopUpInfo reports the
     * same open amount afterwards.
     */
    override suspend fun validateTopUp(cardId: Long, request: OperationRequestDto) =
        delay(getRandomDelay()).let {
            Result.success(Unit)
        }

    /**
     * Confirmation waits on its own random delay, independent of validateTopUp's, and always
     * succeeds, so a validate-then-confirm sequence always completes.
     */
    override suspend fun confirmTopUp(cardId: Long, request: OperationRequestDto) =
        delay(getRandomDelay()).let {
            Result.success(Unit)
        }

    /**
     * Statuses mix enum values (PENDING for ids 1 and 2, EXECUTED for 4) with the literal string
     * COMPLETED for 3 and 5, so a consumer parsing status meets both forms. Ids 4 and 5 are
     * identical apart from id and status. Id 2 has an empty merchantAddress and null
     * cryptoDetails, which covers the no-address and no-crypto cases.
     */
    override suspend fun getCardTransactions(
        cardId: String,
        request: CardTransactionRequestDto
    ) = delay(getRandomDelay()).let {
        // cardId and request are ignored. Paging therefore always yields the same five
        // transactions in a single page (totalPageCount 1).
        Result.success(
            CardTransactionDto(
                content = listOf(
                    CardTransactionDto.ContentDto(
                        id = 1L,
                        merchantName = "voyage privée",
                        merchantAddress = "1 rue des tulipe 65456 Gland,",
                        amount = 9.99,
                        currency = "CHF",
                        merchantCategory = "travel",
                        transactionDate = "2023-03-13T17:04:31",
                        status = CardTransactionStatus.PENDING.value,
                        cryptoDetails = CardTransactionDto.CryptoDetailsDto(
                            iconUrl = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png",
                            displayName = "Bitcoin"
                        )
                    ),
                    CardTransactionDto.ContentDto(
                        id = 2L,
                        merchantName = "darty",
                        merchantAddress = "",
                        amount = 5.00,
                        currency = "CHF",
                        merchantCategory = "service",
                        transactionDate = "2023-03-13T17:04:31",
                        status = CardTransactionStatus.PENDING.value,
                        cryptoDetails = null
                    ),
                    CardTransactionDto.ContentDto(
                        id = 3L,
                        merchantName = "amazon",
                        merchantAddress = "1 rue des toutou",
                        amount = 3.50,
                        currency = "CHF",
                        merchantCategory = "shopping",
                        transactionDate = "2023-03-13T17:04:31",
                        status = "COMPLETED",
                        cryptoDetails = CardTransactionDto.CryptoDetailsDto(
                            iconUrl = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png",
                            displayName = "bitcoin"
                        )
                    ),
                    CardTransactionDto.ContentDto(
                        id = 4L,
                        merchantName = "google",
                        merchantAddress = "1 rue des google",
                        amount = 13.00,
                        currency = "CHF",
                        merchantCategory = "misc",
                        transactionDate = "2023-03-13T17:04:31",
                        status = CardTransactionStatus.EXECUTED.value,
                        cryptoDetails = CardTransactionDto.CryptoDetailsDto(
                            iconUrl = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png",
                            displayName = "bitcoin"
                        )
                    ),
                    CardTransactionDto.ContentDto(
                        id = 5L,
                        merchantName = "google",
                        merchantAddress = "1 rue des google",
                        amount = 13.00,
                        currency = "CHF",
                        merchantCategory = "misc",
                        transactionDate = "2023-03-13T17:04:31",
                        status = "COMPLETED",
                        cryptoDetails = CardTransactionDto.CryptoDetailsDto(
                            iconUrl = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png",
                            displayName = "bitcoin"
                        )
                    )
                ),
                totalPageCount = 1L
            )
        )
    }

    /**
     * Lock and unlock both succeed and store nothing, so getCards keeps reporting each card's
     * fixed status after either call.
     */
    override suspend fun lockCard(cardId: Long) = delay(getRandomDelay()).let { Result.success(Unit) }

    /**
     * Mirrors lockCard: waits, then succeeds for any cardId.
     */
    override suspend fun unlockCard(cardId: Long) =
        delay(getRandomDelay()).let { Result.success(Unit) }

    /**
     * cardId is ignored. Crypto payments are always reported as allowed, with Cash as the default
     * method and inflow NONE.
     */
    override suspend fun getCryptoPaymentMethodInfo(cardId: String) =
        delay(getRandomDelay()).let {
            Result.success(
                CryptoPaymentMethodInfoDto(
                    cryptoPaymentsStatus = "CRYPTO_PAYMENTS_ALLOWED",
                    defaultBalancePaymentMethod = CryptoPaymentMethodShortDto(
                        code = "CASH",
                        name = "Cash",
                        icon = "https://static.cards.example/resources/static-resources/icons/assets/SVG/CASH.svg",
                        inflow = "NONE"
                    )
                )
            )
        }

    /**
     * Returns without delay and does not read cardId or appVersion. opaquePaymentCard is an empty
     * string, and the address fields hold placeholder text.
     */
    override suspend fun getGoogleProvisioningProfile(cardId: Long, appVersion: String) =
        Result.success(
            GoogleCardTokenDto(
                pushTokenizeRequest = GoogleCardTokenDto.PushTokenizeRequestDto(
                    opaquePaymentCard = "",
                    lastDigits = "1234",
                    displayName = "MasterCard",
                    tokenServiceProvider = "TOKEN_PROVIDER_MASTERCARD",
                    network = "123",
                    address = GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto(
                        name = "Jean loup",
                        phone = "0600000000",
                        street2 = "zergt",
                        street1 = "hgrfedzs",
                        postCode = "34344",
                        state = "Gland",
                        city = "Gland",
                        country = "Gland"
                    )
                )
            )
        )

    /**
     * Returns without delay. extraProvisionPayload is built at call time: the string 12345 is
     * turned into UTF-8 bytes and passed through the project's encodeBase64 extension. displayName
     * is empty and lastDigits has three characters.
     */
    override suspend fun getSamsungProvisioningProfile(cardId: Long, appVersion: String) =
        Result.success(
            SamsungCardTokenDto(
                pushTokenizeRequest = SamsungCardTokenDto.PushTokenizeSamsungRequestDto(
                    cardType = "DEBIT",
                    displayName = "",
                    extraProvisionPayload = "12345".toByteArray(Charsets.UTF_8).encodeBase64(),
                    lastDigits = "123",
                    network = "MasterCard",
                    tokenServiceProvider = "TOKEN_PROVIDER_MASTERCARD",
                )
            )
        )

    /**
     * sessionId, cardId and the request are ignored. Every replacement yields card id 12345, which
     * is not one of the ids from getCards.
     */
    override suspend fun requestCardReplacement(
        sessionId: String,
        cardId: String,
        request: CardReplacementRequestDto
    ) = delay(getRandomDelay()).let { Result.success(CardReplacementResultDto(cardId = 12345)) }

    /**
     * Echoes the requested cardId but always reports last four digits 1234, ignoring
     * cardLastFourDigits. Google is always AVAILABLE. Samsung is AVAILABLE only when
     * Build.MANUFACTURER contains SAMSUNG in any letter case, so a device reporting samsung
     * qualifies and other makers get NOT_AVAILABLE. The named cardLastFourDigits argument sits in
     * its own position, which lets the list after it stay positional.
     */
    override suspend fun getAvailableProvisioningProfileForCard(
        cardId: Long,
        cardLastFourDigits: String
    ) =
        Result.success(
            ProvisioningProfileInfoDto(
                cardId,
                cardLastFourDigits = "1234",
                listOf(
                    ProvisioningProfileProviderStatusDto(
                        provider = ProvisioningProfileProvider.GOOGLE,
                        profileStatus = ProvisioningProfileStatus.AVAILABLE
                    ),
                    ProvisioningProfileProviderStatusDto(
                        provider = ProvisioningProfileProvider.SAMSUNG,
                        profileStatus = if (Build.MANUFACTURER.contains(
                                "SAMSUNG",
                                ignoreCase = true
                            )
                        ) ProvisioningProfileStatus.AVAILABLE else ProvisioningProfileStatus.NOT_AVAILABLE
                    )
                )
            )
        )

    /**
     * After the delay, a fresh Random.nextBoolean picks the contact channel: true gives EMAIL and
     * false gives SMS, each about half the time. The enum's name string is what goes into
     * OtpInfoDto. Two calls in a row can report different channels.
     */
    override suspend fun requestOtp() = delay(getRandomDelay()).let {
        Result.success(
            OtpInfoDto(getRandomBoolean()
                .let {
                    if (it) OtpContactType.EMAIL else OtpContactType.SMS
                }
                .name
            )
        )
    }

    /**
     * sessionId is ignored, and the code decides the outcome by exact match: 000001 gives INVALID,
     * 000002 EXPIRED and 000003 NOT_PROVIDED. Any other string, including an empty one or one of
     * the wrong length, gives SUCCESS, so 123456 passes and the failure outcomes are reached only
     * through those three codes.
     */
    override suspend fun verifyOtp(sessionId: String, code: String) =
        delay(getRandomDelay()).let {
            // The when result is converted with .name, so the DTO carries the status as a string
            // such as INVALID rather than the enum itself.
            Result.success(
                OtpVerificationResultDto(
                    when (code) {
                        "000001" -> OtpVerificationStatus.INVALID
                        "000002" -> OtpVerificationStatus.EXPIRED
                        "000003" -> OtpVerificationStatus.NOT_PROVIDED
                        else -> OtpVerificationStatus.SUCCESS
                    }.name
                )
            )
        }

    /**
     * Returns two support numbers keyed by CH and INTERNATIONAL. A map lookup with any other key
     * returns null.
     */
    override suspend fun getSupportInfo() =
        delay(getRandomDelay()).let {
            Result.success(
                SupportInfoDto(
                    mapOf(
                        "CH" to "+41 44 000 00 01",
                        "INTERNATIONAL" to "+41 44 000 00 02"
                    )
                )
            )
        }

    /**
     * Offers every TutorialType constant by name, in declaration order, so a constant added to the
     * enum appears here with no change to this method.
     */
    override suspend fun getAvailableTutorials() =
        delay(getRandomDelay()).let {
            Result.success(TutorialType.entries.map { it.name })
        }

    /**
     * Joining a wait list always succeeds; the tag is not read and nothing is stored.
     */
    override suspend fun joinCardWaitList(tag: CardTag) = delay(getRandomDelay()).let {
        Result.success(Unit)
    }

    /**
     * cardId is ignored. Four methods are returned, all in USD: Cash with balance and available
     * value both 2000.00, then ETH, XBT and XRP, each with balance 1.00 and a different
     * availableValue.
     */
    override suspend fun getCryptoPaymentMethods(cardId: String) =
        delay(getRandomDelay()).let {
            Result.success(
                listOf(
                    CryptoPaymentMethodDto(
                        code = "CASH",
                        name = "Cash",
                        icon = "https://static.cards.example/resources/static-resources/icons/assets/SVG/CASH.svg",
                        balance = 2000.00,
                        currency = "USD",
                        availableValue = 2000.00
                    ),
                    CryptoPaymentMethodDto(
                        code = "ETH",
                        name = "Ether",
                        icon = "https://static.cards.example/resources/static-resources/icons/assets/SVG/EX0X00ETH000.svg",
                        balance = 1.00,
                        currency = "USD",
                        availableValue = 1330.44594425
                    ),
                    CryptoPaymentMethodDto(
                        code = "XBT",
                        name = "Bitcoin",
                        icon = "https://static.cards.example/resources/static-resources/icons/assets/SVG/EX0X00XBT000.svg",
                        balance = 1.00,
                        currency = "USD",
                        availableValue = 1195.42348925
                    ),
                    CryptoPaymentMethodDto(
                        code = "XRP",
                        name = "Ripple",
                        icon = "https://static.cards.example/resources/static-resources/icons/assets/SVG/EX0X00XRP000.svg",
                        balance = 1.00,
                        currency = "USD",
                        availableValue = 1069.886789
                    ),
                )
            )
        }

    /**
     * Any chosen method is accepted and nothing is stored, so getCryptoPaymentMethodInfo keeps
     * reporting Cash as the default afterwards.
     */
    override suspend fun updateCryptoPaymentMethod(
        cardId: String,
        request: UpdateCryptoPaymentMethodRequestDto
    ) = delay(getRandomDelay()).let { Result.success(Unit) }

    /**
     * Random.nextLong(1_600) yields 0 through 1599 milliseconds. A result of 0 makes delay return
     * at once, so some calls finish without suspending. The value is drawn anew on every call, so
     * two identical requests can complete in either order.
     */
    private fun getRandomDelay() = Random.nextLong(1_600)

    /**
     * Uses the default Random, which is not seeded here, so the OTP channel differs between runs.
     * setCardRestriction's (1..2).random() draws from the same default generator.
     */
    private fun getRandomBoolean() = Random.nextBoolean()

}
