/*
 * Domain logic for signing a user in and managing the stored session. Each login entry point
 * returns a cold flow. The flow first resolves a mid and then calls the matching repository login.
 * Repository results are mapped to LoginResponseEntity values: repository items become Success,
 * and known failures become action-required or error results through handleLoginException. Any
 * other failure is rethrown as LoginException. The remaining methods persist credentials and
 * portfolio choices, log the user out, and validate or clean up typed L3, OTP and password text.
 */
package com.mivetix.android.framework.login.domain

import androidx.annotation.VisibleForTesting
import com.mivetix.android.framework.appId.domain.AppIdUseCases
import com.mivetix.android.framework.common.exception.ForbiddenException
import com.mivetix.android.framework.common.exception.UnauthorizedException
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.login.domain.exception.AccountOpeningException
import com.mivetix.android.framework.login.domain.exception.BadRequestException
import com.mivetix.android.framework.login.domain.exception.DownloadL3RequiredException
import com.mivetix.android.framework.login.domain.exception.L3ChallengeRequiredException
import com.mivetix.android.framework.login.domain.exception.LoginException
import com.mivetix.android.framework.login.domain.exception.LogoutRequestedException
import com.mivetix.android.framework.login.domain.model.BiometricsEnrollmentTypeEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity
import com.mivetix.android.framework.login.domain.model.LogoutTypeEntity
import com.mivetix.android.framework.model.M2Challenge
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.text.Regex

/**
 * Holds no mutable state of its own: every property and call below goes through the injected
 * repository or other use cases, so values reflect whatever those currently store.
 */
class LoginUseCases(
    private val loginRepository: LoginRepositoryInterface,
    private val profileUseCases: ProfileUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val deviceUseCases: DeviceUseCases,
    private val appIdUseCases: AppIdUseCases,
) {

    val loginPersistenceType
        get() = loginRepository.getLoginPersistenceType()

    val biometricsEnrollmentType
        get() = loginRepository.getBiometricsEnrollmentType()

    fun attemptLogin(
        username: String,
        password: String,
        sessionId: String? = null
    ): Flow<LoginResponseEntity> = flow {
        // When no mid can be found, the flow emits InvalidMid and finishes without contacting the
        // repository.
        val mid = getOrFetchMid() ?: run {
            emit(LoginResponseEntity.LoginError.InvalidMid)
            return@flow
        }

        // The two trailing nulls leave the repository's last two login parameters empty on a plain
        // username and password login.
        loginRepository
            .login(username, password, mid, sessionId, null, null)
            .catch {
                // catch only sees failures from the repository flow upstream of it, not exceptions
                // raised later inside collect below.
                val returnException = handleLoginException(it)

                // Exceptions are separated in 2 types.
                // 1. Say to the views an action is required
                // 2. Throw the exception
                // Views will be listening to these types to adapt the UI easily

                if (returnException is LoginResponseEntity.UnhandledException) {
                    // Failures that handleLoginException does not recognise end the flow with a
                    // LoginException. Recognised ones become a normal emitted value, so the
                    // collector can branch on the result type.
                    throw LoginException()
                } else {
                    emit(returnException)
                }
            }
            .collect {
                emit(LoginResponseEntity.Success(it))
            }
    }

    fun attemptLoginWithL3(
        username: String,
        password: String,
        m2Challenge: M2Challenge,
        level3: String
    ): Flow<LoginResponseEntity> = flow {
        val mid = getOrFetchMid() ?: run {
            emit(LoginResponseEntity.LoginError.InvalidMid)
            return@flow
        }

        // This runs inside the flow, after the mid check and before loginWithL3. The temporary
        // tokens are therefore created on each collection and only when a mid exists.
        loginRepository.generateM2Tokens(
            m2Challenge,
            level3
        ) // Generate temp tokens used for login with L3

        loginRepository
            .loginWithL3(username, password, mid, m2Challenge, level3)
            .catch {
                val returnException = handleLoginException(it)

                // Exceptions are separated in 2 types.
                // 1. Say to the views an action is required
                // 2. Throw the exception
                // Views will be listening to these types to adapt the UI easily

                if (returnException is LoginResponseEntity.UnhandledException) {
                    throw LoginException()
                } else {
                    emit(returnException)
                }
            }
            .collect {
                emit(LoginResponseEntity.Success(it))
            }
    }

    fun attemptLoginWithL3AndOTP(
        username: String,
        password: String,
        m2Challenge: M2Challenge,
        level3: String,
        otp: String
    ): Flow<LoginResponseEntity> {

        // Unlike attemptLoginWithL3, the tokens are generated as soon as this function is called.
        // That happens before the returned flow is collected and before any mid check, so it
        // occurs even if the mid is missing.
        loginRepository.generateM2Tokens(
            m2Challenge,
            level3
        ) // Generate temp tokens used for login with L3

        return flow {

            val mid = getOrFetchMid() ?: run {
                emit(LoginResponseEntity.LoginError.InvalidMid)
                return@flow
            }

            loginRepository
                .loginWithL3AndOTP(
                    username,
                    password,
                    mid,
                    m2Challenge,
                    level3,
                    otp
                )
                .catch {
                    val returnException = handleLoginException(it)

                    // Exceptions are separated in 2 types.
                    // 1. Say to the views an action is required
                    // 2. Throw the exception
                    // Views will be listening to these types to adapt the UI easily

                    if (returnException is LoginResponseEntity.UnhandledException) {
                        throw LoginException()
                    } else {
                        emit(returnException)
                    }
                }
                .collect {
                    emit(LoginResponseEntity.Success(it))
                }
        }
    }

    fun getLoginClientRole(username: String, password: String): Flow<LoginResponseEntity> = flow {

        val mid = getOrFetchMid() ?: run {
            emit(LoginResponseEntity.LoginError.InvalidMid)
            return@flow
        }

        // There is no catch on this flow: repository failures reach the collector unchanged
        // instead of going through handleLoginException.
        emitAll(loginRepository
            .getLoginClientRole(username, password, mid)
            .map { LoginResponseEntity.ClientRole(it) })
    }

    fun saveClientCredentials(
        clientRole: ClientRoleEntity?,
        loginPersistenceType: LoginPersistenceTypeEntity,
        username: String,
        password: String
    ) {
        // The persistence type is stored first, then the credentials. The profile is marked as
        // logged in only when a client role was supplied.
        loginRepository.saveLoginPersistenceType(loginPersistenceType)
        loginRepository.saveClientCredentials(clientRole, username, password)

        if (clientRole != null) {
            profileUseCases.logIn()
        }
    }

    fun selectPortfolio(clientId: String, regulatoryAuthority: RegulatoryAuthorityEntity?) {

        // A null regulatory authority leaves the previously set authority untouched.
        loginRepository.setClientId(clientId)

        if (regulatoryAuthority != null) {
            regulatoryAuthorityUseCases.setRegulatoryAuthority(regulatoryAuthority)
        }
    }

    /**
     * These getters query the repository on every access, so they are not cached snapshots.
     */
    val clientRoleType
        get() = loginRepository.getClientRoleType()

    val username
        get() = loginRepository.getUsername()

    val password
        get() = loginRepository.getPassword()

    fun hasCredentials() = loginRepository.hasCredentialsStored()

    fun logoutUser(logoutType: LogoutTypeEntity) {

        // The profile is logged out for every logout type. Stored credentials are wiped only for
        // FORCED_LOGOUT, so other types keep them for a later login.
        profileUseCases.logOut()

        if (logoutType == LogoutTypeEntity.FORCED_LOGOUT) {
            loginRepository.clearClientCredentials()
        }
    }

    fun saveLastBankRequestTime(timestamp: Long) = loginRepository.saveLastBankRequestTime(timestamp)

    /**
     * The code must be exactly four ASCII digits: "1234" passes, while "123", "12345" and "12a4"
     * fail.
     */
    fun isL3CodeValid(l3: String): Boolean = L3_CODE_REGEX.matches(l3)

    fun isOTPCodeValid(otp: String, isOtpRequired: Boolean): Boolean {
        // A blank OTP is accepted only when isOtpRequired is false. For example, "" with
        // isOtpRequired true returns false, while "" with isOtpRequired false returns true.
        return otp.isNotBlank() || isOtpRequired == false
    }

    /**
     * Removes every run of non-digit characters. For example, "12 - 34" becomes "1234".
     */
    fun parseL3OtpCode(code: String) = code.replace(L3_OTP_PARSING_REGEX, "")

    /**
     * Strips line breaks such as a pasted trailing newline, so "secret\r\n" becomes "secret"; all
     * other characters are kept.
     */
    fun parsePasswordText(password: String) =
        password.replace(PASSWORD_MATCH_SPECIAL_CHARACTERS_REGEX, "")

    fun getClient() = loginRepository.getClient()

    fun unlinkDevice(): Flow<Unit> = loginRepository.unlinkDevice()

    /**
     * This method handles the login errors returned from the framework
     * @param exception The exception
     * @return the appropriate value
     */
    @VisibleForTesting
    internal fun handleLoginException(exception: Throwable): LoginResponseEntity {
        // The first matching branch decides the result. Action-required results ask the view to do
        // something, LoginError results describe a rejected login, and anything else is wrapped as
        // UnhandledException for the callers to rethrow.
        return when (exception) {
            is L3ChallengeRequiredException -> {
                // The boolean tells the view whether the challenge also needs an OTP, so it can
                // pick between the L3 and the L3-plus-OTP login.
                LoginResponseEntity.ActionRequired.L3Challenge(
                    exception.m2Challenge,
                    exception.m2Challenge.isOTPChallenge
                )
            }
            is DownloadL3RequiredException -> {
                // A null message is replaced by an empty string here and for BadRequest and
                // Forbidden. Unauthorized and LogoutRequested pass the nullable message through as
                // is.
                LoginResponseEntity.ActionRequired.DownloadL3(exception.message ?: "")
            }
            is AccountOpeningException -> {
                LoginResponseEntity.ActionRequired.AccountOpening
            }
            is BadRequestException -> {
                LoginResponseEntity.LoginError.BadRequest(exception.message ?: "")
            }
            is ForbiddenException -> {
                LoginResponseEntity.LoginError.Forbidden(exception.message ?: "")
            }
            is UnauthorizedException -> {
                LoginResponseEntity.LoginError.Unauthorized(exception.message)
            }
            is LogoutRequestedException -> {
                // Handling this exception has a side effect: the profile is logged out and stored
                // credentials are cleared before the result is returned.
                logoutUser(LogoutTypeEntity.FORCED_LOGOUT)
                LoginResponseEntity.ActionRequired.LogoutRequested(exception.message)
            }
            else -> {
                LoginResponseEntity.UnhandledException(exception)
            }
        }
    }

    private suspend fun getOrFetchMid(): String? {
        // The device mid is preferred. Only when the device flow yields nothing or null is the app
        // config's mid used, and the result is null if both are absent. Each call reads only the
        // first value of each flow.
        return deviceUseCases.getMid().firstOrNull() ?: appIdUseCases.getAppConfig().firstOrNull()?.mid
    }

    companion object {
        const val L3_CHARACTERS_LENGTH = 4
        /**
         * With the length constant this builds ^([0-9]{4})$, anchored on both ends so extra
         * characters fail the match.
         */
        private val L3_CODE_REGEX = Regex("^([0-9]{$L3_CHARACTERS_LENGTH})\$")
        private val L3_OTP_PARSING_REGEX = Regex("[^0-9]+")

        // Matching line break characters (\r\n, \r, \n)
        private val PASSWORD_MATCH_SPECIAL_CHARACTERS_REGEX = Regex("(\\r\\n|\\r|\\n)")
    }
}
