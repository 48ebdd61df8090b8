/*
 * Declares get, set and clear functions for each piece of onboarding state kept between screens
 * and requests: the welcome flag, session id, sign-up progress, tokens, device data and account
 * characteristics. The document list and the prefilled values are stored as strings, so callers
 * serialize and parse them. StandardInterceptor reads the device id and type, the credentials, the
 * sign-up token and the integrity token here on every request, and treats a blank token as absent.
 */
package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.data.dto.DeviceTypeDto
import com.mivetix.onboarding.data.dto.IdentityCreationStateDto

/**
 * Persistent onboarding state (preferences); credentials are kept in memory only.
 */
interface SharedPrefDataSource {
    /**
     * Nullable: StandardInterceptor adds the Authorization header to DAO requests only when this
     * returns a value.
     */
    fun getCredentials(): CredentialDto?
    suspend fun setCredentials(credentials: CredentialDto)
    fun getLastLoggedUsername(): String
    fun setLastLoggedUsername(username: String)
    fun clearLastLoggedUsername()
    fun isUserAlreadyWelcomed(): Boolean
    fun setUserAlreadyWelcomed()
    fun clearUserAlreadyWelcomed()
    fun getSessionId(): String
    fun setSessionId(sessionId: String)
    fun clearSessionId()
    fun getSelectedCountry(): String
    fun setSelectedCountry(country: String)
    fun clearSelectedCountry()
    fun setDocumentList(listAsString: String)
    fun getDocumentList(): String
    fun clearDocumentList()
    fun setSignUpPrefilledValues(valuesAsString: String)
    fun getSignUpPrefilledValues(): String
    /**
     * Stores, as an Int, the page of the standard sign-up form the prefilled values belong to.
     */
    fun setSignUpPrefilledPagePointer(pagePointer: Int)
    fun getSignUpPrefilledPagePointer(): Int
    fun clearSignUpPrefilled()
    fun setSignUpId(signUpId: String)
    fun getSignUpId(): String?
    fun clearSignUpId()
    fun setSignUpEmail(email: String)
    fun getSignUpEmail(): String?
    fun clearSignUpEmail()
    fun setSignUpAuthPrefilledValues(valuesAsString: String)
    fun getSignUpAuthPrefilledValues(): String
    fun setSignUpAuthPrefilledPagePointer(pagePointer: Int)
    fun getSignUpAuthPrefilledPagePointer(): Int
    fun clearSignUpAuthPrefilled()
    /**
     * StandardInterceptor sends this as X-Signup-Token on SIGNUP requests, but only when it is not
     * blank.
     */
    fun getSignupToken(): String
    fun setSignupToken(token: String)
    fun clearSignupToken()
    fun setDeviceId(deviceId: String)
    /**
     * A blank id leaves the X-Device-Id header out of every request.
     */
    fun getDeviceId(): String
    fun clearDeviceId()
    /**
     * Non-null, unlike getAccountCharacteristics, which may return null.
     */
    fun getSignupAccountCharacteristics(): AccountCharacteristicsDto
    fun setSignupAccountCharacteristics(data: AccountCharacteristicsDto)
    fun clearSignupAccountCharacteristics()
    fun setAccountCharacteristics(type: AccountCharacteristicsDto)
    fun getAccountCharacteristics(): AccountCharacteristicsDto?
    fun clearAccountCharacteristics()
    fun getIdentityCreationState(): IdentityCreationStateDto
    fun setIdentityCreationState(state: IdentityCreationStateDto)
    fun clearCreateIdentityState()
    fun setDeviceType(deviceType: DeviceTypeDto)
    /**
     * Non-null, because its name is sent as X-Device-Type on every request.
     */
    fun getDeviceType(): DeviceTypeDto
    fun setIntegrityToken(token: String)
    /**
     * A blank value leaves the X-Integrity-Token header out of SIGNUP requests.
     */
    fun getIntegrityToken(): String
    fun clearIntegrityToken()
}
