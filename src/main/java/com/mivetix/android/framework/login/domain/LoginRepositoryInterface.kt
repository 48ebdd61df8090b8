/*
 * Contract for the login data layer. It covers stored credentials and how they are persisted, the
 * bank login calls, M2 token handling, and unlinking the device.
 */
package com.mivetix.android.framework.login.domain

import com.mivetix.android.framework.login.domain.model.BiometricsEnrollmentTypeEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.login.domain.model.ClientRoleTypeEntity
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.OtpResponseEntity
import com.mivetix.android.framework.model.M2Challenge
import kotlinx.coroutines.flow.Flow

interface LoginRepositoryInterface {
    fun saveLoginPersistenceType(loginPersistenceType: LoginPersistenceTypeEntity)
    fun getLoginPersistenceType(): Flow<LoginPersistenceTypeEntity>
    fun getBiometricsEnrollmentType(): BiometricsEnrollmentTypeEntity
    fun hasCredentialsStored(): Flow<Boolean>
    fun saveClientCredentials(clientRole: ClientRoleEntity?, username: String, password: String)
    fun savePassword(password: String)
    fun getClientRoleType(): Flow<ClientRoleTypeEntity?>
    fun getUsername(): String
    fun getPassword(): String
    fun setClientId(id: String)
    fun clearClientCredentials()

    /**
     * Each login variant emits a nullable OtpResponseEntity. loginWithL3 answers an M2 challenge
     * with the level 3 code, and loginWithL3AndOTP also sends a one-time code.
     */
    fun loginWithL3(
        username: String,
        password: String,
        mid: String,
        m2Challenge: M2Challenge,
        level3: String,
    ): Flow<OtpResponseEntity?>

    fun loginWithL3AndOTP(
        username: String,
        password: String,
        mid: String,
        m2Challenge: M2Challenge,
        level3: String,
        otp: String,
    ): Flow<OtpResponseEntity?>

    /**
     * Here sessionId, level3 and otp are all nullable, so one call can cover logins with or
     * without those parts.
     */
    fun login(
        username: String,
        password: String,
        mid: String,
        sessionId: String?,
        level3: String?,
        otp: String?,
    ): Flow<OtpResponseEntity?>

    fun getLoginClientRole(username: String, password: String, mid: String): Flow<ClientRoleEntity?>
    /**
     * Returns Unit, unlike the generateM2 and generateM2Hash methods of M2TokenGenerator, which
     * return the strings.
     */
    fun generateM2Tokens(m2Challenge: M2Challenge, level3: String)
    fun getM2(): String
    fun saveM2(m2: String)
    fun getM2Hash(): String
    fun saveM2Hash(m2Hash: String)
    /**
     * The last bank request time is a Long timestamp, saved directly and observed as a Flow.
     */
    fun getLastBankRequestTime(): Flow<Long>
    fun saveLastBankRequestTime(timestamp: Long)
    fun unlinkDevice(): Flow<Unit>
    fun getClient(): Flow<String>
}
