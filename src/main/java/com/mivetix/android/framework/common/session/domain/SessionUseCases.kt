/*
 * Coordinates opening and closing a session across the session repository, the login repository
 * and the session manager, and derives biometric flags from combined flows. Both flags recompute
 * whenever the persistence type, the session status or the stored-credential flag emits.
 * startSession blocks to read the current status once and opens a session only from CLOSED. It
 * writes the status before handing the cipher to the session manager.
 */
package com.mivetix.android.framework.common.session.domain

import com.mivetix.android.framework.bugReport.domain.BugReportUseCases
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.SessionResultEntity
import com.mivetix.android.framework.network.header.SessionManager

import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SessionUseCases(
    private val sessionRepository: SessionRepositoryInterface,
    private val loginRepository: LoginRepositoryInterface,
    private val sessionManager: SessionManager,
    private val bugReportUseCases: BugReportUseCases
) {

    fun getStandardSQCipher(): SQCipher {
        return sessionRepository.standardSQCipher
    }

    fun getSecureSessionSQCipher(): Flow<SQCipher?> {
        return sessionRepository.secureSessionCipher
    }

    fun generateSecureCipher(): Cipher {
        return sessionRepository.generateCipher()
    }

    fun isDeviceSecure(): Boolean {
        return sessionRepository.isDeviceSecure
    }

    fun getSessionStatus(): Flow<SessionStatusEntity?> = sessionRepository.sessionStatus

    fun needBiometricAuthentication(): Flow<Boolean> {
        return combine(
            loginRepository.getLoginPersistenceType(),
            sessionRepository.sessionStatus,
            loginRepository.hasCredentialsStored()
        ) { loginPersistenceType, sessionStatus, hasCredentialsStored ->
            val hasFingerprintPersisted = loginPersistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS
            // Any status other than OPENED_WITH_BIOMETRICS counts here. For example,
            // WITH_BIOMETRICS persisted, OPENED_WITH_PASSWORD and stored credentials give true,
            // and once the status becomes OPENED_WITH_BIOMETRICS the flow emits false.
            val sessionWithoutBiometrics = sessionStatus != SessionStatusEntity.OPENED_WITH_BIOMETRICS

            hasFingerprintPersisted &&
                sessionWithoutBiometrics &&
                hasCredentialsStored
        }
    }

    // A biometric session is open with stored credentials, yet the username or password read back empty
    fun isLoginCorrupted(): Flow<Boolean> {
        return combine(
            loginRepository.getLoginPersistenceType(),
            sessionRepository.sessionStatus,
            loginRepository.hasCredentialsStored()
        ) { loginPersistenceType, sessionStatus, hasCredentialsStored ->
            val hasFingerprintPersisted = loginPersistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS
            val sessionWithBiometrics = sessionStatus == SessionStatusEntity.OPENED_WITH_BIOMETRICS
            // Username and password are read synchronously inside the transform each time one of
            // the three flows emits, so a change to them alone does not produce a new value.
            val emptyCredentials = loginRepository.getUsername().isEmpty() || loginRepository.getPassword().isEmpty()
            hasFingerprintPersisted &&
                sessionWithBiometrics &&
                hasCredentialsStored &&
                emptyCredentials
        }
    }

    fun startSession(
        loginPersistenceType: LoginPersistenceTypeEntity,
        biometricsCipher: Cipher? = null
    ): SessionResultEntity {
        // first() takes only a snapshot, and runBlocking holds the calling thread until the status
        // flow emits once.
        val sessionStatus = runBlocking { sessionRepository.sessionStatus.first() }
        // Any open state, whether password or biometric, returns early and touches neither the
        // repository nor the session manager.
        if (sessionStatus != SessionStatusEntity.CLOSED) {
            return SessionResultEntity.AlreadyStarted
        } else {
            // The when has no else branch, so a new persistence type fails to compile here until
            // it is handled.
            return when (loginPersistenceType) {
                LoginPersistenceTypeEntity.WITH_BIOMETRICS -> {
                    if (biometricsCipher != null) {
                        try {
                            // The secure cipher is derived before any state is written, so if this
                            // throws, the status stays CLOSED.
                            val secureSQCipher = sessionRepository.getSecureSQCipher(biometricsCipher)
                            sessionRepository.setSessionStatus(SessionStatusEntity.OPENED_WITH_BIOMETRICS)
                            sessionRepository.setSecureSessionCipher(secureSQCipher)
                            sessionManager.startSessionWithBiometrics(secureSQCipher)
                            SessionResultEntity.Success(sessionRepository.standardSQCipher, secureSQCipher)
                        } catch (e: IllegalStateException) {
                            // Only these two exceptions are reported and mapped to a result. Any
                            // other exception propagates to the caller.
                            bugReportUseCases.sendCustomException(e)
                            SessionResultEntity.AuthenticationError
                        } catch (e: IllegalBlockSizeException) {
                            bugReportUseCases.sendCustomException(e)
                            SessionResultEntity.MissingBiometric
                        }
                    } else {
                        // A biometric request without a Cipher fails without reporting anything or
                        // changing the status.
                        SessionResultEntity.MissingBiometric
                    }
                }

                LoginPersistenceTypeEntity.NONE -> {
                    // A password session never calls setSecureSessionCipher, and its Success
                    // carries null in place of the secure cipher.
                    sessionRepository.setSessionStatus(SessionStatusEntity.OPENED_WITH_PASSWORD)
                    sessionManager.startSessionWithoutBiometrics()
                    SessionResultEntity.Success(sessionRepository.standardSQCipher, null)
                }
            }
        }
    }

    fun closeSession() {
        // Repository state is closed before the session manager, in the same order startSession
        // writes the status before starting the manager.
        sessionRepository.closeSession()
        sessionManager.closeSession()
    }
}
