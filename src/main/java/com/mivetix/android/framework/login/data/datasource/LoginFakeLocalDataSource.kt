/*
 * Keeps login state in memory only. Client id, m2, m2 hash, username and password sit in plain
 * string fields as whatever the cipher's encrypt returns. Persistence type and last bank request
 * time live in MutableStateFlows, so collectors see later changes. Each setter stores an empty
 * string when the cipher or the value is null. Getters hand the stored text straight to decrypt,
 * and clearCredentials resets client, username and password but leaves m2, m2 hash, persistence
 * type and timestamp untouched.
 */
package com.mivetix.android.framework.login.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.login.data.model.LoginPersistenceTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

internal class LoginFakeLocalDataSource : LoginLocalDataSource {

    private var client = ""
    private var m2 = ""
    private var m2Hash = ""

    /**
     * decrypt runs when getClient is called, not when the flow is collected, so a flow obtained
     * before setClient still emits the old value.
     */
    override fun getClient(secureCipher: SQCipher): Flow<String?> = flowOf(secureCipher.decrypt(client))

    override fun setClient(secureCipher: SQCipher?, clientId: String) {
        // A null cipher stores an empty string, never the plain client id.
        client = secureCipher?.encrypt(clientId) ?: ""
    }

    override fun getM2(standardCipher: SQCipher): String? = standardCipher.decrypt(m2)

    override fun setM2(standardCipher: SQCipher?, m2: String?) {
        this.m2 = if (standardCipher == null || m2 == null) "" else standardCipher.encrypt(m2)
    }

    override fun getM2Hash(standardCipher: SQCipher): String? = standardCipher.decrypt(m2Hash)

    override fun setM2Hash(standardCipher: SQCipher?, m2Hash: String?) {
        this.m2Hash = if (standardCipher == null || m2Hash == null) "" else standardCipher.encrypt(m2Hash)
    }

    private var username = ""
    private var password = ""


    override fun hasCredentials(): Flow<Boolean> {
        // Tests the stored encrypted strings, not decrypted values, and emits once. After
        // clearCredentials or a set with a null cipher or value, both fields are empty, so this
        // emits false.
        return flowOf(username.isNotBlank() && password.isNotEmpty())
    }

    override fun getUsername(secureCipher: SQCipher): String? {
        return secureCipher.decrypt(username)
    }

    override fun setUsername(secureCipher: SQCipher?, username: String?) {
        this.username = if (secureCipher == null || username == null) "" else secureCipher.encrypt(username)
    }

    override fun getPassword(secureCipher: SQCipher): String? {
        return secureCipher.decrypt(password)
    }

    override fun setPassword(secureCipher: SQCipher?, password: String?) {
        this.password = if (secureCipher == null || password == null) "" else secureCipher.encrypt(password)
    }

    /**
     * Starts as NONE. Being a StateFlow, it gives new collectors the current value and then later
     * distinct values, unlike the one-shot flowOf getters.
     */
    private val persistenceType = MutableStateFlow(LoginPersistenceTypeDto.NONE)

    override fun getLoginPersistenceType(): Flow<LoginPersistenceTypeDto> {
        return persistenceType
    }

    override fun setLoginPersistenceType(loginPersistenceType: LoginPersistenceTypeDto) {
        persistenceType.value = loginPersistenceType
    }

    /**
     * Starts at 0 until setLastBankRequestTime is called, and clearCredentials does not reset it.
     */
    private val lastBankRequestTime = MutableStateFlow(0L)

    override fun getLastBankRequestTime(): Flow<Long> {
        return lastBankRequestTime
    }

    override fun setLastBankRequestTime(timestamp: Long) {
        lastBankRequestTime.value = timestamp
    }

    override fun clearCredentials() {
        client = ""
        username = ""
        password = ""
    }
}
