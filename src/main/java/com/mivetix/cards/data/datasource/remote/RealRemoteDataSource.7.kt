package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.api.OtpApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementRequestDto
import com.mivetix.cards.data.datasource.remote.model.card_replacement.CardReplacementResultDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.CryptoPaymentMethodDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.UpdateCryptoPaymentMethodRequestDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpInfoDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpVerificationResultDto
import com.mivetix.cards.data.net.HttpServiceManager

/**
 * Remote data source that runs the card and one-time password API calls
 * through [HttpServiceManager].
 */
class RealRemoteDataSource(
    private val cardApi: CardApi,
    private val otpApi: OtpApi,
    private val httpServiceManager: HttpServiceManager
) : RemoteDataSource {

    /**
     * Every call goes through restCall, so callers get a Result rather than the raw API value.
     */
    override suspend fun getCryptoPaymentMethods(cardId: String): Result<List<CryptoPaymentMethodDto>> =
        httpServiceManager.restCall { cardApi.getCryptoPaymentMethods(cardId) }

    override suspend fun updateCryptoPaymentMethod(
        cardId: String,
        request: UpdateCryptoPaymentMethodRequestDto
    ): Result<Unit> =
        httpServiceManager.restCall { cardApi.updateCryptoPaymentMethod(cardId, request) }

    /**
     * The session id is passed on unchanged along with the card id and request; this class neither
     * creates nor checks it.
     */
    override suspend fun requestCardReplacement(
        sessionId: String,
        cardId: String,
        request: CardReplacementRequestDto
    ): Result<CardReplacementResultDto> =
        httpServiceManager.restCall { cardApi.requestCardReplacement(sessionId, cardId, request) }

    override suspend fun requestOtp(): Result<OtpInfoDto> =
        httpServiceManager.restCall { otpApi.generateOtp() }

    /**
     * OtpApi.verifyOtp takes the code before the session id, the reverse of this method's
     * parameters; keep that order, or each value is sent in the other's place.
     */
    override suspend fun verifyOtp(sessionId: String, code: String): Result<OtpVerificationResultDto> =
        httpServiceManager.restCall { otpApi.verifyOtp(code, sessionId) }
}
