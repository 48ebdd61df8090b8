/*
 * Declares the session state as typed values. Where SharedPrefDataSource keeps the document list
 * and prefilled form values as strings, these functions take and return lists and maps.
 * SessionInterceptor reads the session id before each request. SignUpHttpServiceManager writes the
 * sign-up token and sign-up id found in response headers, and clears the token when the gateway
 * answers with the unauthorized code. The standard and the auth sign-up keep separate prefilled
 * values and page pointers.
 */
package com.mivetix.onboarding.data.net

import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity

/**
 * The user's onboarding session state: session id, welcome flag, sign-up progress (prefilled values,
 * page pointer, id, e-mail, token), chosen first deposit country and pending document list.
 */
interface SessionManager {
    fun isUserAlreadyWelcomed(): Boolean
    fun setUserAlreadyWelcomed()
    fun clearUserAlreadyWelcomed()

    /**
     * A blank id makes SessionInterceptor send the request unchanged, without X-Session-Id.
     */
    fun getSessionId(): String
    fun setSessionId(sessionId: String)
    fun clearSessionId()

    fun getLastLoggedUsername(): String
    fun setLastLoggedUsername(username: String)
    fun clearLastLoggedUsername()

    fun getFirstDepositCountry(): String
    fun setFirstDepositCountry(country: String)
    fun clearFirstDepositCountry()

    fun setDocumentList(list: List<UploadDocumentEntity>)
    fun getDocumentList(): List<UploadDocumentEntity>
    fun clearDocumentList()

    fun setSignUpPrefilledValues(values: Map<String, String>)
    fun getSignUpPrefilledValues(): Map<String, String>
    fun setSignUpPrefilledPagePointer(pagePointer: Int)
    fun getSignUpPrefilledPagePointer(): Int
    fun clearSignUpPrefilled()
    /**
     * Answers for the standard flow only; isSignUpAuthPrefilled is the matching check for the auth
     * flow.
     */
    fun isSignUpPrefilled(): Boolean

    /**
     * SignUpHttpServiceManager calls this with each non-blank X-Signup-Id header of a successful
     * response.
     */
    fun setSignUpId(signUpId: String)
    fun getSignUpId(): String?
    fun clearSignUpId()

    fun setSignUpEmail(email: String)
    fun getSignUpEmail(): String?
    fun clearSignUpEmail()

    fun setSignUpAuthPrefilledValues(values: Map<String, String>)
    fun getSignUpAuthPrefilledValues(): Map<String, String>
    fun setSignUpAuthPrefilledPagePointer(pagePointer: Int)
    fun getSignUpAuthPrefilledPagePointer(): Int
    fun clearSignUpAuthPrefilled()
    fun isSignUpAuthPrefilled(): Boolean

    /**
     * Replaced by each non-blank X-Signup-Token header of a successful response. A failed response
     * throws before the headers are read, so it cannot overwrite the token.
     */
    fun getSignupToken(): String
    fun setSignupToken(token: String)
    fun clearSignupToken()

    fun setOnboardingType(type: AccountCharacteristicsDto)
    fun getOnboardingType(): AccountCharacteristicsDto?
    fun clearOnboardingType()
}
