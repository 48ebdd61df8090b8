/*
 * Requests and verifies one-time passwords through the remote data source on the injected
 * dispatcher, and maps the DTOs to domain models. Each call runs mapCatching and then mapFailure.
 * A mapping exception therefore becomes a failure, and every failure reaches callers as a
 * CardExceptions, with non-card failures turned into GenericError.
 */
package com.mivetix.cards.data.repository.otp

import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.otp.toDomain
import com.mivetix.cards.data.extension.mapFailure
import com.mivetix.cards.domain.model.otp.OtpInfo
import com.mivetix.cards.domain.model.otp.OtpVerificationResult
import com.mivetix.cards.domain.repository.otp.OtpRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * One-time password calls. The code is verified for the stored session, the one the
 * card-sensitive calls then send.
 */
class OtpRepository(
    private val dispatcher: CoroutineDispatcher,
    private val remoteDataSource: RemoteDataSource,
    private val securePreferencesDataSource: LocalSecurePreferencesDataSource,
) : OtpRepositoryInterface {

    override suspend fun requestOtp(): Result<OtpInfo> = withContext(dispatcher) {
        remoteDataSource.requestOtp()
            .mapCatching { it.toDomain() }
            .mapFailure()
    }

    override suspend fun verifyOtp(code: String): Result<OtpVerificationResult> = withContext(dispatcher) {
        // The session id is read from secure preferences on each call rather than cached, so the
        // verification always uses the session stored at that moment.
        remoteDataSource.verifyOtp(securePreferencesDataSource.sessionId, code)
            .mapCatching { it.toDomain() }
            .mapFailure()
    }
}
