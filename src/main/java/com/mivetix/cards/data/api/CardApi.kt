/*
 * Declares the Retrofit endpoints for the card feature: listing and configuring cards, ordering,
 * activating, replacing and locking them, limits, top-ups, crypto payment settings, PIN codes,
 * transactions and wallet provisioning. Retrofit builds the implementation at runtime, resolves
 * each relative path against the base URL it is created with, and fills each {placeholder} from
 * the matching @Path argument. Every method is a suspend function returning Response, so a non-2xx
 * status comes back as a Response instead of an exception, while I/O failures still throw. Callers
 * must check isSuccessful before reading body. Seven calls carry the SessionId header, whose name
 * OtpApi shares.
 */
package com.mivetix.cards.data.api

import com.mivetix.cards.data.common.Constants.HEADER_SESSION_ID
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
import com.mivetix.cards.data.datasource.remote.model.pin_code.ChangePinCodeRequestDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.InitPinCodeRequestDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.OldPinCodeMaskDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.PinCodeMaskDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.PinCodePreparationDto
import com.mivetix.cards.data.datasource.remote.model.pin_code.UpdatePinCodeRequestDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleProvisioningProfileRequestDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungProvisioningProfileRequestDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.support_info.SupportInfoDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateDto
import com.mivetix.cards.data.datasource.remote.model.top_up.ExchangeRateRequestDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths mostly use three prefixes: cards/ for the card resource, card/operation/ for request-style
 * operations, and configuration/ for lookups. Keep them free of a leading slash, because Retrofit
 * resolves a path that starts with one from the host root and drops any path in the base URL.
 */
interface CardApi {
    @GET("cards")
    suspend fun getAllCards(): Response<List<CardDto>>

    /**
     * Keyed by a card tag, not a card ID; the path segment is portfolios while the result is a
     * list of DebitAccountDto.
     */
    @GET("configuration/cards/{cardTag}/portfolios")
    suspend fun getDebitAccounts(@Path("cardTag") cardTag: String): Response<List<DebitAccountDto>>

    @GET("configuration/cards/{cardTag}/delivery-info")
    suspend fun getDeliveryInfo(@Path("cardTag") cardTag: String): Response<DeliveryInfoDto>


    /**
     * Uses the singular card/ prefix and takes the ID as a String.
     */
    @GET("card/{cardId}/overview")
    suspend fun getCardOverview(
        @Path("cardId") cardId: String
    ): Response<CardOverviewDto>

    /**
     * cardId is a Long here, and Retrofit writes its string form into the path, so 42L becomes
     * card/operation/restrictions/42.
     */
    @GET("card/operation/restrictions/{cardId}")
    suspend fun getCardRestrictions(@Path("cardId") cardId: Long): Response<List<CardRestrictionDto>>


    /**
     * Same path as the getter, told apart only by POST; with Response<Unit> any body is discarded
     * and success is read from the status code alone.
     */
    @POST("card/operation/restrictions/{cardId}")
    suspend fun setCardRestrictions(
        @Path("cardId") cardId: Long,
        @Body cardRequest: CardSettingsSetRestrictionDto
    ): Response<Unit>

    @GET("cards/{cardId}/crypto-payment-assets")
    suspend fun getCryptoPaymentMethods(@Path("cardId") cardId: String): Response<List<CryptoPaymentMethodDto>>

    @GET("cards/{cardId}/crypto-payment-settings")
    suspend fun getCryptoPaymentMethodInfo(@Path("cardId") cardId: String): Response<CryptoPaymentMethodInfoDto>

    /**
     * Shares its path with getCryptoPaymentMethodInfo, told apart by PUT, and returns no body.
     */
    @PUT("cards/{cardId}/crypto-payment-settings")
    suspend fun updateCryptoPaymentMethod(
        @Path("cardId") cardId: String,
        @Body request: UpdateCryptoPaymentMethodRequestDto
    ): Response<Unit>

    @GET("card/operation/request/topUpDialog/{cardId}")
    suspend fun getTopUpInfo(@Path("cardId") cardId: Long): Response<TopUpDto>

    /**
     * Sends no body and returns Unit, so the HTTP status is its whole answer.
     */
    @GET("card/operation/request/topUpCheck/{cardId}")
    suspend fun topUpCheck(@Path("cardId") cardId: Long): Response<Unit>

    /**
     * This endpoint and requestOperationForOldCard take the same OperationRequestDto, so one built
     * request can be sent to both.
     */
    @POST("card/operation/request/validate/{cardId}")
    suspend fun validateTopUp(
        @Path("cardId") cardId: Long,
        @Body request: OperationRequestDto
    ): Response<Unit>

    @POST("card/operation/request/{cardId}")
    suspend fun requestOperationForOldCard(
        @Path("cardId") cardId: Long,
        @Body request: OperationRequestDto
    ): Response<Unit>

    /**
     * POSTs to the same cards path that getAllCards reads with GET; the session ID travels as a
     * header, not in the body.
     */
    @POST("cards")
    suspend fun requestCard(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Body cardRequest: CardRequestDto
    ): Response<CardOrderResponseDto>

    @POST("cards/{cardId}/activate")
    suspend fun activateCard(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: Long,
        @Body cardRequest: CardActivationRequestDto,
    ): Response<Unit>

    /**
     * Takes the card ID as a String, while activateCard takes a Long for the same cards/{cardId}
     * segment.
     */
    @POST("cards/{cardId}/replace")
    suspend fun requestCardReplacement(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: String,
        @Body request: CardReplacementRequestDto,
    ): Response<CardReplacementResultDto>

    /**
     * Needs the SessionId header like the other calls that return or change card secrets.
     */
    @GET("cards/{cardId}/secured-info")
    suspend fun getCardSecuredInfo(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: Long,
    ): Response<CardInfoDto>

    /**
     * The body is a bare JSON number converted straight to Double, with no wrapper object.
     */
    @GET("cards/{cardId}/spent-amount")
    suspend fun getSpentAmount(@Path("cardId") cardId: String): Response<Double>

    @GET("cards/{cardId}/buying-power")
    suspend fun getBuyingPower(@Path("cardId") cardId: String): Response<BuyingPowerDto>

    @PUT("cards/{cardId}/limit")
    suspend fun updateMonthlyLimit(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: Long,
        @Body request: MonthlyLimitRequestDto,
    ): Response<Unit>

    @PUT("cards/{cardId}/lock")
    suspend fun lockCard(@Path("cardId") cardId: Long): Response<Unit>

    @PUT("cards/{cardId}/unlock")
    suspend fun unlockCard(@Path("cardId") cardId: Long): Response<Unit>

    /**
     * A read done with POST, so its parameters go in ExchangeRateRequestDto instead of the URL.
     */
    @POST("card/operation/request/exchangeInfo")
    suspend fun getExchangeRate(@Body request: ExchangeRateRequestDto): Response<ExchangeRateDto>

    /**
     * Search filters go in the POST body; only the card ID is in the path.
     */
    @POST("cards/{cardId}/transactions/search")
    suspend fun getCardTransactions(
        @Path("cardId") cardId: String,
        @Body request: CardTransactionRequestDto,
    ): Response<CardTransactionDto>

    /**
     * device becomes the query string, so a value v yields configuration/cards/available?device=v.
     */
    @GET("configuration/cards/available")
    suspend fun getAllAvailableCardsConfigurations(@Query("device") device: String): Response<CardConfigurationDto>

    @GET("configuration/support-info")
    suspend fun getSupportInfo(): Response<SupportInfoDto>

    /**
     * Returns raw strings with no DTO wrapper.
     */
    @GET("configuration/invalid-pin-codes")
    suspend fun getInvalidPinCode(): Response<List<String>>


    /**
     * This call and getPinCodeMaskForOrder sit under cards/pins and take no card ID.
     */
    @POST("cards/pins/preparation")
    suspend fun getPreparationPinCodeForOrder(@Body request: InitPinCodeRequestDto): Response<PinCodePreparationDto>

    @GET("cards/pins/mask")
    suspend fun getPinCodeMaskForOrder(): Response<PinCodeMaskDto>

    /**
     * Uses the card/operation prefix and its own OldPinCodeMaskDto result, unlike
     * getPinCodeMaskForOrder.
     */
    @GET("card/operation/creation/mask")
    suspend fun getPinCodeMaskForOldCard(): Response<OldPinCodeMaskDto>

    /**
     * Sends UpdatePinCodeRequestDto to cards/{cardId}; updatePinCodeForOldCard below sends
     * ChangePinCodeRequestDto under card/operation instead.
     */
    @PUT("cards/{cardId}/pin-code")
    suspend fun updatedPinCode(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: Long,
        @Body request: UpdatePinCodeRequestDto
    ): Response<Unit>

    @GET("cards/{cardId}/pin-code-mask")
    suspend fun getPinCodeMask(@Path("cardId") cardId: Long): Response<PinCodeMaskDto>

    @POST("card/operation/changePin/{cardId}")
    suspend fun updatePinCodeForOldCard(
        @Header(HEADER_SESSION_ID) sessionId: String,
        @Path("cardId") cardId: Long,
        @Body request: ChangePinCodeRequestDto
    ): Response<Unit>

    @GET("configuration/tutorials")
    suspend fun getAvailableTutorials(): Response<List<String>>

    /**
     * Uses the audit prefix and a card tag, and sends a POST with no body.
     */
    @POST("audit/waitlist/{cardTag}")
    suspend fun joinCardWaitList(@Path("cardTag") cardTag: String): Response<Unit>

    /**
     * Each wallet gets its own request and token DTO; both provisioning calls take a Long card ID
     * and no session header.
     */
    @POST("cards/{cardId}/provision/samsung-pay")
    suspend fun getSamsungProvisioningProfile(
        @Path("cardId") cardId: Long,
        @Body request: SamsungProvisioningProfileRequestDto
    ): Response<SamsungCardTokenDto>

    @POST("cards/{cardId}/provision/google-pay")
    suspend fun getGoogleProvisioningProfile(
        @Path("cardId") cardId: Long,
        @Body request: GoogleProvisioningProfileRequestDto
    ): Response<GoogleCardTokenDto>
}
