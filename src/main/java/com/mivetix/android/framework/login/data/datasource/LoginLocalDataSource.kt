/*
 * Declares local storage for login data. Cipher-backed string values are written through an
 * SQCipher, with setters accepting a nullable cipher and value and getters requiring a cipher.
 * Persistence type and last bank request time are exposed as flows with nullable elements.
 */
package com.mivetix.android.framework.login.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.login.data.model.LoginPersistenceTypeDto
import kotlinx.coroutines.flow.Flow

internal interface LoginLocalDataSource {
    /**
     * Only getClient among the cipher-backed getters returns a Flow, while the others return the
     * value directly.
     */
    fun getClient(secureCipher: SQCipher): Flow<String?>
    fun setClient(secureCipher: SQCipher?, clientId: String)

    fun getM2(standardCipher: SQCipher): String?
    fun setM2(standardCipher: SQCipher?, m2: String?)

    fun getM2Hash(standardCipher: SQCipher): String?
    fun setM2Hash(standardCipher: SQCipher?, m2Hash: String?)

    fun hasCredentials(): Flow<Boolean>

    fun getUsername(secureCipher: SQCipher): String?
    fun setUsername(secureCipher: SQCipher?, username: String?)

    fun getPassword(secureCipher: SQCipher): String?
    fun setPassword(secureCipher: SQCipher?, password: String?)

    fun getLoginPersistenceType(): Flow<LoginPersistenceTypeDto?>
    fun setLoginPersistenceType(loginPersistenceType: LoginPersistenceTypeDto)

    fun getLastBankRequestTime(): Flow<Long?>
    fun setLastBankRequestTime(timestamp: Long)

    fun clearCredentials()
}
