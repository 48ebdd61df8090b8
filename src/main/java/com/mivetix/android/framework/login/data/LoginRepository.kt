/*
 * Handles login and stored-credential work by joining the remote login data source, the encrypted
 * local store, profile flags, the device's biometric state and M2 token generation. Credentials
 * and the client id are read and written with a cipher chosen from the current session status,
 * while M2 values always use the standard cipher. The login flows map DTOs to entities, and a
 * LogoutRequestedException wipes local credentials before it is rethrown to the collector. Token
 * generation must store M2 before its hash is derived. Several blocking calls use runBlocking to
 * read the session state from flows.
 */
package com.mivetix.android.framework.login.data

import android.util.Log
import androidx.biometric.BiometricManager
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.domain.SessionRepositoryInterface
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity
import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import com.mivetix.android.framework.login.data.datasource.LoginDataSource
import com.mivetix.android.framework.login.data.datasource.LoginLocalDataSource
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import com.mivetix.android.framework.login.data.model.LoginPersistenceTypeDto
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.domain.M2TokenGenerator
import com.mivetix.android.framework.login.domain.exception.LogoutRequestedException
import com.mivetix.android.framework.login.domain.model.BiometricsEnrollmentTypeEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.OtpResponseEntity
import com.mivetix.android.framework.model.M2Challenge
import com.mivetix.android.framework.network.MivetixPersistentCookieJar
import com.mivetix.android.framework.network.header.SessionManager
import com.mivetix.android.framework.profile.data.dataSource.ProfileDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Implementation of [LoginRepositoryInterface]
 */
internal class LoginRepository(
    private val loginDataSource: LoginDataSource,
    private val loginLocalDataSource: LoginLocalDataSource,
    private val profileDataSource: ProfileDataSource,
    private val m2TokenGenerator: M2TokenGenerator,
    private val sessionRepository: SessionRepositoryInterface,
    private val deviceRepository: DeviceRepositoryInterface,
    private val kycl2LocalDataSource: Kycl2LocalDataSource,
    private val cookieJar: MivetixPersistentCookieJar,
    private val biometricManager: BiometricManager,
    private val sessionManager: SessionManager,
) : LoginRepositoryInterface {
    /**
     * Stored through the DTO mapping only; no cipher is involved for this value.
     */
    override fun saveLoginPersistenceType(loginPersistenceType: LoginPersistenceTypeEntity) {
        loginLocalDataSource.setLoginPersistenceType(LoginPersistenceTypeDto.fromEntity(loginPersistenceType))
    }

    override fun getLoginPersistenceType(): Flow<LoginPersistenceTypeEntity> {
        // A never-stored (null) value reads as NONE, so collectors always receive an entity.
        return loginLocalDataSource.getLoginPersistenceType().map { (it ?: LoginPersistenceTypeDto.NONE).toEntity() }
    }

    override fun getBiometricsEnrollmentType(): BiometricsEnrollmentTypeEntity {
        // Only strong (class 3) biometrics count; weaker authenticators do not make the device
        // ENROLLED.
        val biometricEnrollment = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG,
        )
        // SUCCESS maps to ENROLLED and NONE_ENROLLED to AVAILABLE_NOT_ENROLLED; every other status
        // code, such as missing hardware, becomes NOT_AVAILABLE.
        return when (biometricEnrollment) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricsEnrollmentTypeEntity.ENROLLED
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricsEnrollmentTypeEntity.AVAILABLE_NOT_ENROLLED
            else -> BiometricsEnrollmentTypeEntity.NOT_AVAILABLE
        }
    }

    override fun hasCredentialsStored(): Flow<Boolean> = loginLocalDataSource.hasCredentials()

    override fun saveClientCredentials(clientRole: ClientRoleEntity?, username: String, password: String) {
        // A null role leaves the stored role and qualified-investor flag unchanged while the
        // credentials are still saved.
        if (clientRole != null) {
            profileDataSource.setIsQualifiedInvestor(clientRole.isQualifiedInvestor)
            profileDataSource.setClientRoleType(ClientRoleTypeDto.fromEntity(clientRole.clientRoleType))
        }

        // Blocks the calling thread while the session status is read. With no cipher it returns
        // without saving username or password, although the role flags above are already written.
        val cipher = runBlocking {
            getSecureCipher() ?: return@runBlocking null
        } ?: return

        loginLocalDataSource.setUsername(cipher, username)
        loginLocalDataSource.setPassword(cipher, password)
    }

    override fun savePassword(password: String) {
        // Like saveClientCredentials, the password is silently not saved when no cipher is
        // available.
        val cipher = runBlocking {
            getSecureCipher() ?: return@runBlocking null
        } ?: return

        loginLocalDataSource.setPassword(cipher, password)
    }

    override fun getClientRoleType(): Flow<ClientRoleTypeEntity?> = profileDataSource.clientRoleType.map {
        it?.toEntity()
    }

    override fun getUsername(): String {
        // Yields an empty string when no cipher is available, so the caller cannot tell that case
        // from an empty stored username.
        return runBlocking {
            getSecureCipher()?.let {
                loginLocalDataSource.getUsername(it)
            } ?: ""
        }
    }

    override fun getPassword(): String {
        // Same cipher rule as getUsername; no cipher gives "".
        return runBlocking {
            getSecureCipher()?.let {
                loginLocalDataSource.getPassword(it)
            } ?: ""
        }
    }

    override fun setClientId(id: String) {
        // The client id is skipped without notice when no cipher can be chosen.
        val cipher = runBlocking {
            getSecureCipher() ?: return@runBlocking null
        } ?: return

        loginLocalDataSource.setClient(cipher, id)
    }

    /**
     * Resets stored credentials, role and logged-in flag, then drops every cookie named
     * SESSION_COOKIE_NAME from the jar's cache.
     */
    override fun clearClientCredentials() {
        loginLocalDataSource.clearCredentials()
        profileDataSource.setClientRoleType(null)
        profileDataSource.setIsLoggedIn(false)

        cookieJar.cache.removeAll {
            it.name == SESSION_COOKIE_NAME
        }
    }

    /**
     * Plain L3 login: the session id comes from the challenge's l3SessionId and no OTP is sent.
     */
    override fun loginWithL3(
        username: String,
        password: String,
        mid: String,
        m2Challenge: M2Challenge,
        level3: String,
    ): Flow<OtpResponseEntity?> =
        login(
            username = username,
            password = password,
            mid = mid,
            sessionId = m2Challenge.l3SessionId,
            level3 = level3,
            otp = null,
        )

    /**
     * Same as loginWithL3 but forwards the given OTP.
     */
    override fun loginWithL3AndOTP(
        username: String,
        password: String,
        mid: String,
        m2Challenge: M2Challenge,
        level3: String,
        otp: String,
    ): Flow<OtpResponseEntity?> =
        login(
            username = username,
            password = password,
            mid = mid,
            sessionId = m2Challenge.l3SessionId,
            level3 = level3,
            otp = otp,
        )

    /**
     * Performs a login
     *
     * sessionId, level3 and otp are optional and passed on as given.
     */
    override fun login(
        username: String,
        password: String,
        mid: String,
        sessionId: String?,
        level3: String?,
        otp: String?,
    ): Flow<OtpResponseEntity?> {
        // Enrollment and the KYC-date cleanup run when login() is called, not when the returned
        // flow is collected.
        val isBiometricsEnrolled = getBiometricsEnrollmentType() == BiometricsEnrollmentTypeEntity.ENROLLED
        kycl2LocalDataSource.cleanLastKycl2CheckDate()

        return loginDataSource.login(
            username,
            password,
            mid,
            sessionId,
            level3,
            otp,
            isBiometricsEnrolled,
        ).catch {
            // catch only sees upstream errors; handleException always rethrows, so the collector
            // still gets the failure after any cleanup.
            handleException(it)
        }.map {
            // A null response passes through as null.
            it?.toEntity()
        }
    }

    override fun getLoginClientRole(username: String, password: String, mid: String): Flow<ClientRoleEntity?> =
        loginDataSource.getClientRole(username, password, mid).map {
            it?.toEntity()
        }

    /**
     * The hash is derived from the freshly generated M2, so M2 must be produced first; both go
     * into the store with the standard cipher.
     */
    override fun generateM2Tokens(m2Challenge: M2Challenge, level3: String) {
        val m2 = m2TokenGenerator.generateM2(m2Challenge, level3)
        saveM2(m2)
        val m2Hash = m2TokenGenerator.generateM2Hash(m2Challenge, m2)
        saveM2Hash(m2Hash)
    }

    override fun getM2(): String {
        val cipher = getStandardCipher()
        // A missing M2 is returned as an empty string.
        return loginLocalDataSource.getM2(cipher).orEmpty()
    }

    override fun saveM2(m2: String) {
        val cipher = getStandardCipher()
        return loginLocalDataSource.setM2(cipher, m2)
    }

    override fun getM2Hash(): String {
        val cipher = getStandardCipher()
        // A missing hash is returned as an empty string, which unlinkDevice then sends as is.
        return loginLocalDataSource.getM2Hash(cipher).orEmpty()
    }

    override fun saveM2Hash(m2Hash: String) {
        val cipher = getStandardCipher()
        return loginLocalDataSource.setM2Hash(cipher, m2Hash)
    }

    /**
     * A timestamp that was never stored reads as 0L.
     */
    override fun getLastBankRequestTime(): Flow<Long> = loginLocalDataSource.getLastBankRequestTime().map { it ?: 0L }

    override fun saveLastBankRequestTime(timestamp: Long) {
        loginLocalDataSource.setLastBankRequestTime(timestamp)
    }

    /**
     * Unlinks the device
     */
    override fun unlinkDevice(): Flow<Unit> = flow {
        // Without a mid the flow completes without emitting and no unlink request is made.
        val mid = deviceRepository.getMid().firstOrNull() ?: return@flow
        // Username, password and hash are read at collection time and are empty strings when no
        // cipher is available.
        emitAll(loginDataSource.unlinkDevice(getUsername(), getPassword(), mid, getM2Hash()))
    }

    override fun getClient(): Flow<String> {
        // runBlocking only picks the cipher; the returned flow emits "" when none is found, and
        // stored nulls also become "".
        return runBlocking {
            getSecureCipher()?.let {
                loginLocalDataSource.getClient(it).map { client -> client.orEmpty() }
            } ?: flowOf("")
        }
    }

    /**
     * Handles exception that can occur during [login] request
     */
    private fun handleException(exception: Throwable) {
        // Only LogoutRequestedException triggers cleanup; every exception is rethrown.
        when (exception) {
            is LogoutRequestedException -> clearClientCredentials()
        }

        // re-throw [exception] to the collector
        @Suppress("ThrowingExceptionsWithoutMessageOrCause")
        throw exception
    }

    /**
     * Retrieves the secure cipher
     *
     * It either uses the [sessionRepository] or the cipher from [sessionManager]
     *
     * Will be null if no session status is available
     */
    private suspend fun getSecureCipher(): SQCipher? {
        // Takes the current status once; an empty flow gives null and thus no cipher.
        val sessionStatus = sessionRepository.sessionStatus.firstOrNull()

        // CLOSED and OPENED_WITH_PASSWORD use the standard cipher; OPENED_WITH_BIOMETRICS tries
        // the session's secure cipher first and falls back to the one held by sessionManager.
        val cipher = when (sessionStatus) {
            null -> null
            SessionStatusEntity.CLOSED,
            SessionStatusEntity.OPENED_WITH_PASSWORD,
            -> {
                getStandardCipher()
            }

            SessionStatusEntity.OPENED_WITH_BIOMETRICS -> {
                sessionRepository.secureSessionCipher.firstOrNull() ?: sessionManager.getSecureCipher()
            }
        }

        // Logs only; each caller treats a null cipher as "skip the read or write".
        if (cipher == null) {
            Log.w(this::class.simpleName, "Could not retrieve secure cipher!")
        }

        return cipher
    }

    /**
     * Retrieves the standard cipher from [sessionRepository]
     */
    private fun getStandardCipher(): SQCipher {
        // Non-null by type, so M2 reads and writes never skip for lack of a cipher.
        return sessionRepository.standardSQCipher
    }

    private companion object {
        /**
         * Matched by name when clearClientCredentials removes the session cookie.
         */
        private const val SESSION_COOKIE_NAME = "sq.session"
    }
}
