/*
 * Declares the session store: an observable session status, a standard cipher, a secure cipher
 * built from a biometrics Cipher, the current secure cipher as a nullable flow, and whether the
 * device is secure.
 */
package com.mivetix.android.framework.common.session.domain

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity

import javax.crypto.Cipher

import kotlinx.coroutines.flow.Flow

interface SessionRepositoryInterface {

    val sessionStatus: Flow<SessionStatusEntity>
    fun setSessionStatus(sessionStatus: SessionStatusEntity)
    fun closeSession()

    val standardSQCipher: SQCipher
    fun getSecureSQCipher(biometricsCipher: Cipher): SQCipher
    fun generateCipher(): Cipher

    val secureSessionCipher: Flow<SQCipher?>
    fun setSecureSessionCipher(secureSQCipher: SQCipher?)

    val isDeviceSecure: Boolean
}
