/*
 * Persists onboarding and sign-up state through a SharedPrefProvider, with Moshi used for one
 * JSON-encoded value; credentials are held in memory only. Each concern follows the same set, get
 * and clear pattern around one or more key constants from the companion object. Some calls pass a
 * trailing true to the provider and some do not. A value must be read and deleted with the same
 * form it was written with, and each clear method here follows that pairing. Enums are stored by
 * name, and numeric ids are stored as strings.
 */
package com.mivetix.onboarding.data.datasource.android

import com.squareup.moshi.Moshi
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.data.dto.DeviceTypeDto
import com.mivetix.onboarding.data.dto.IdentityCreationStateDto
import com.mivetix.onboarding.data.extension.fromJsonSafe
import com.mivetix.onboarding.data.provider.SharedPrefProvider
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements SharedPrefDataSource by forwarding to the injected preferences provider; its only
 * state of its own is the in-memory credentials reference.
 */
internal class AndroidSharedPrefDataSource(
    private val preferences: SharedPrefProvider,
    private val moshi: Moshi,
) : SharedPrefDataSource {

    /**
     * These strings are the persisted identifiers; renaming one makes previously saved values
     * unreachable, because reads would use the new key.
     */
    companion object {
        private const val PREFS_LAST_LOGGED_USERNAME_KEY = "last_logged_username"
        private const val PREFS_USER_ALREADY_WELCOMED_KEY = "user_already_welcomed"
        private const val PREFS_SESSION_ID_KEY = "session_id"
        private const val PREFS_SELECTED_COUNTRY_CODE_KEY = "selected_country_code"
        private const val PREFS_DOCUMENT_LIST_KEY = "document_list"
        private const val PREFS_SIGNUP_VALUES_KEY = "signup_values"
        private const val PREFS_SIGNUP_PAGE_POINTER_KEY = "signup_page_pointer"
        private const val PREFS_SIGNUP_ID_KEY = "signup_id"
        private const val PREFS_SIGNUP_EMAIL_KEY = "signup_email"
        private const val PREFS_SIGNUP_AUTH_VALUES_KEY = "signup_auth_values"
        private const val PREFS_SIGNUP_AUTH_PAGE_POINTER_KEY = "signup_auth_page_pointer"
        private const val PREFS_SIGNUP_TOKEN_KEY = "signup_token"

        private const val PREFS_DEVICE_ID_KEY = "prefs_device_id"
        private const val PREFS_BRANDING_ID_KEY = "branding_id"
        private const val PREFS_BOOKING_CENTER_ID_KEY = "booking_center_id"
        private const val PREFS_PRODUCT_TYPE_KEY = "product_type"
        private const val PREFS_PERSON_TYPE_KEY = "person_type"
        private const val PREFS_DEVICE_TYPE_KEY = "prefs_device_type"
        private const val PREFS_CREATE_IDENTITY_STATE_KEY = "create_identity_state"
        private const val PREFS_REGISTRATION_TYPE_KEY = "registration_type"

        private const val PREFS_INTEGRITY_TOKEN_PREFS_KEY = "prefs_integrity_token"

        /**
         * Fallbacks used by getSelectedCountry and isUserAlreadyWelcomed when nothing useful is
         * stored.
         */
        private const val DEFAULT_COUNTRY_CODE_VALUE = "ch"
        private const val DEFAULT_USER_ALREADY_WELCOMED = false
                
        // Onboarding type
        private const val ONBOARDING_TYPE = "onboarding_type"
    }

    // Kept in memory only, never persisted
    private val credentials: AtomicReference<CredentialDto> = AtomicReference(null)

    /**
     * Returns null until setCredentials runs; both directions go through copy(), so callers never
     * get or hand over the held instance itself.
     */
    override fun getCredentials(): CredentialDto? = credentials.get()?.copy()
    override suspend fun setCredentials(credentials: CredentialDto) {
        this.credentials.set(credentials.copy())
    }

    /**
     * The plain getter returns a non-null String, so callers must treat an empty result as no
     * username.
     */
    override fun getLastLoggedUsername(): String = preferences.get(PREFS_LAST_LOGGED_USERNAME_KEY)

    override fun setLastLoggedUsername(username: String) {
        preferences.set(PREFS_LAST_LOGGED_USERNAME_KEY, username)
    }

    override fun clearLastLoggedUsername() {
        preferences.delete(PREFS_LAST_LOGGED_USERNAME_KEY)
    }


    /* ******************* Welcome user Disclaimer ******************* */

    override fun isUserAlreadyWelcomed(): Boolean {
        // Reads false until setUserAlreadyWelcomed has stored true; clearing restores that
        // default.
        return preferences.get(PREFS_USER_ALREADY_WELCOMED_KEY, defValue = DEFAULT_USER_ALREADY_WELCOMED)
    }

    override fun setUserAlreadyWelcomed() {
        preferences.set(PREFS_USER_ALREADY_WELCOMED_KEY, true)
    }

    override fun clearUserAlreadyWelcomed() {
        preferences.delete(PREFS_USER_ALREADY_WELCOMED_KEY)
    }


    /* ******************* Session Management ******************* */

    override fun getSessionId(): String = preferences.get(PREFS_SESSION_ID_KEY, true)
    /**
     * The session id is written with the true-flagged form, so getSessionId must read with the
     * same flag.
     */
    override fun setSessionId(sessionId: String) {
        preferences.set(PREFS_SESSION_ID_KEY, sessionId, true)
    }

    /**
     * Deletes the key under both the flagged and plain forms, so a value stored by either form of
     * set is removed.
     */
    override fun clearSessionId() {
        preferences.delete(PREFS_SESSION_ID_KEY, true)
        preferences.delete(PREFS_SESSION_ID_KEY)
    }


    /* ******************* SignUp Countries ******************* */

    override fun getSelectedCountry(): String = preferences.get(PREFS_SELECTED_COUNTRY_CODE_KEY)
        .ifEmpty { DEFAULT_COUNTRY_CODE_VALUE }

    /**
     * getSelectedCountry maps an empty read to "ch", so after clearSelectedCountry the getter
     * yields "ch", not an empty string.
     */
    override fun setSelectedCountry(country: String) {
        preferences.set(PREFS_SELECTED_COUNTRY_CODE_KEY, country)
    }

    override fun clearSelectedCountry() {
        preferences.delete(PREFS_SELECTED_COUNTRY_CODE_KEY)
    }

    /* ******************* SignUp Documents ******************* */

    override fun setDocumentList(listAsString: String) {
        preferences.set(PREFS_DOCUMENT_LIST_KEY, listAsString)
    }

    /**
     * Returns the raw string as stored; callers encode and decode the list themselves.
     */
    override fun getDocumentList(): String {
        return preferences.get(PREFS_DOCUMENT_LIST_KEY)
    }

    override fun clearDocumentList() {
        preferences.delete(PREFS_DOCUMENT_LIST_KEY)
    }


    /* ******************* SignUp Pre filled values  ******************* */

    /*
        This saves all the values that have been introduced in the signup page, so they can be restored later.
    */

    override fun setSignUpPrefilledValues(valuesAsString: String) {
        // Values use the flagged form while the page pointer below uses the plain form; the clear
        // method mirrors this split.
        preferences.set(PREFS_SIGNUP_VALUES_KEY, valuesAsString, true)
    }

    override fun getSignUpPrefilledValues(): String = preferences.get(PREFS_SIGNUP_VALUES_KEY, true)

    /* Linked with the previous method, we need to track which page it was, for proper steps recovery, it is just the pointer
    to the corresponding page. */
    override fun setSignUpPrefilledPagePointer(pagePointer: Int) {
        preferences.set(PREFS_SIGNUP_PAGE_POINTER_KEY, pagePointer)
    }

    /**
     * Defaults to 0 when no pointer was saved, so recovery restarts at the first page.
     */
    override fun getSignUpPrefilledPagePointer(): Int =
        preferences.get(PREFS_SIGNUP_PAGE_POINTER_KEY, 0)


    /* Once the signUp is done, we need to clear all the inputs acumulated in preferences */
    override fun clearSignUpPrefilled() {
        // Deletes each key with the same flag it was written with; using the other form would
        // leave the value behind.
        preferences.delete(PREFS_SIGNUP_VALUES_KEY, true)
        preferences.delete(PREFS_SIGNUP_PAGE_POINTER_KEY)
    }


    /* ******************* SignUp etc info, necessary for recoverying flow ******************* */

    override fun setSignUpId(signUpId: String) {
        preferences.set(PREFS_SIGNUP_ID_KEY, signUpId, true)
    }

    /**
     * Declared nullable, although it reads through the same flagged getter that getSignupToken
     * exposes as non-null.
     */
    override fun getSignUpId(): String? = preferences.get(PREFS_SIGNUP_ID_KEY, true)

    override fun clearSignUpId() {
        preferences.delete(PREFS_SIGNUP_ID_KEY, true)
    }

    override fun setSignUpEmail(email: String) {
        preferences.set(PREFS_SIGNUP_EMAIL_KEY, email, true)
    }

    override fun getSignUpEmail(): String? {
        return preferences.get(PREFS_SIGNUP_EMAIL_KEY, true)
    }

    override fun clearSignUpEmail() {
        preferences.delete(PREFS_SIGNUP_EMAIL_KEY, true)
    }

    /* ******************* SignUp auth Pre filled values  ******************* */

    /*
    This saves all the values that have been introduced in the auth fragment

    */

    override fun setSignUpAuthPrefilledValues(valuesAsString: String) {
        // Uses the same split as the plain sign-up values: flagged for the values, plain for the
        // pointer.
        preferences.set(PREFS_SIGNUP_AUTH_VALUES_KEY, valuesAsString, true)
    }

    override fun getSignUpAuthPrefilledValues(): String =
        preferences.get(PREFS_SIGNUP_AUTH_VALUES_KEY, true)

    override fun setSignUpAuthPrefilledPagePointer(pagePointer: Int) {
        preferences.set(PREFS_SIGNUP_AUTH_PAGE_POINTER_KEY, pagePointer)
    }

    /**
     * The pointer defaults to 0 when nothing was saved.
     */
    override fun getSignUpAuthPrefilledPagePointer(): Int =
        preferences.get(PREFS_SIGNUP_AUTH_PAGE_POINTER_KEY, 0)


    /* Once the SignUp is done, we need to clear all the inputs acumulated in preferences */
    override fun clearSignUpAuthPrefilled() {
        // Clears both keys using the flags they were saved with.
        preferences.delete(PREFS_SIGNUP_AUTH_VALUES_KEY, true)
        preferences.delete(PREFS_SIGNUP_AUTH_PAGE_POINTER_KEY)
    }

    /* *******  SignUp token and deviceId ******** */

    override fun getSignupToken(): String = preferences.get(PREFS_SIGNUP_TOKEN_KEY, true)

    /**
     * The sign-up token, device id and integrity token all use the flagged form for set, get and
     * clear alike.
     */
    override fun setSignupToken(token: String) {
        preferences.set(PREFS_SIGNUP_TOKEN_KEY, token, true)
    }

    override fun clearSignupToken() {
        preferences.delete(PREFS_SIGNUP_TOKEN_KEY, true)
    }

    override fun setDeviceId(deviceId: String) {
        preferences.set(PREFS_DEVICE_ID_KEY, deviceId, true)
    }

    override fun getDeviceId(): String = preferences.get(PREFS_DEVICE_ID_KEY, true)

    override fun clearDeviceId() {
        preferences.delete(PREFS_DEVICE_ID_KEY, true)
    }

    /* *******  SignUp Account Characteristics ******** */

    override fun getSignupAccountCharacteristics(): AccountCharacteristicsDto {
        // Numeric ids come back from their stored strings through toIntOrNull. For example, "42"
        // becomes 42, while an empty or non-numeric value becomes null.
        return AccountCharacteristicsDto(
            registrationType = preferences.get(PREFS_REGISTRATION_TYPE_KEY),
            personType = preferences.get(PREFS_PERSON_TYPE_KEY),
            productType = preferences.get(PREFS_PRODUCT_TYPE_KEY),
            bookingCenterId = preferences.get(PREFS_BOOKING_CENTER_ID_KEY).toIntOrNull(),
            brandingId = preferences.get(PREFS_BRANDING_ID_KEY).toIntOrNull()
        )
    }

    /**
     * Null fields are skipped rather than deleted, so a field left null keeps any previously
     * stored value. Ids are written with toString() to match the string reads in the getter.
     */
    override fun setSignupAccountCharacteristics(data: AccountCharacteristicsDto) {
        data.brandingId?.let { preferences.set(PREFS_BRANDING_ID_KEY, it.toString()) }
        data.bookingCenterId?.let { preferences.set(PREFS_BOOKING_CENTER_ID_KEY, it.toString()) }
        data.personType?.let { preferences.set(PREFS_PERSON_TYPE_KEY, it) }
        data.productType?.let { preferences.set(PREFS_PRODUCT_TYPE_KEY, it) }
        data.registrationType?.let { preferences.set(PREFS_REGISTRATION_TYPE_KEY, it) }
    }

    /**
     * Deletes these keys individually with the plain form they were written with.
     */
    override fun clearSignupAccountCharacteristics() {
        preferences.delete(PREFS_PRODUCT_TYPE_KEY)
        preferences.delete(PREFS_BRANDING_ID_KEY)
        preferences.delete(PREFS_BOOKING_CENTER_ID_KEY)
        preferences.delete(PREFS_PERSON_TYPE_KEY)
    }

    /* *****  Onboarding Type (Account Characteristics like product type, registration type etc) ***** */
    override fun setAccountCharacteristics(type: AccountCharacteristicsDto) {
        // move this json logic to a PojoProvider in the data layer (maybe MoshiObjectProvider ?)
        val json = moshi.adapter(AccountCharacteristicsDto::class.java).toJson(type)
        // Stores the whole DTO as one Moshi JSON string under ONBOARDING_TYPE, separate from the
        // per-field sign-up keys above.
        preferences.set(ONBOARDING_TYPE, json)
    }

    override fun getAccountCharacteristics(): AccountCharacteristicsDto? {
        // move this json logic to a PojoProvider in the data layer (maybe MoshiObjectProvider ?)
        val json = preferences.get(ONBOARDING_TYPE)
        // An empty stored value short-circuits to null before any adapter is built or parsing is
        // attempted.
        if (json.isEmpty()) return null
        val accountCharacteristicsAdapter = moshi.adapter(AccountCharacteristicsDto::class.java)
        // Parsing goes through the fromJsonSafe extension rather than the adapter's own fromJson.
        return accountCharacteristicsAdapter.fromJsonSafe(json)
    }

    override fun clearAccountCharacteristics() {
        preferences.delete(ONBOARDING_TYPE)
    }

    override fun getIdentityCreationState(): IdentityCreationStateDto {
        val idCreationStateValue =
            preferences.get(PREFS_CREATE_IDENTITY_STATE_KEY, IdentityCreationStateDto.DEFAULT.name)
        // The state round-trips by enum name, and DEFAULT.name is used when nothing is stored.
        // valueOf throws IllegalArgumentException for a stored string that matches no constant.
        return IdentityCreationStateDto.valueOf(idCreationStateValue)
    }

    override fun setIdentityCreationState(state: IdentityCreationStateDto) {
        // The name written here is exactly what valueOf in the getter expects.
        preferences.set(PREFS_CREATE_IDENTITY_STATE_KEY, state.name)
    }

    override fun clearCreateIdentityState() {
        preferences.delete(PREFS_CREATE_IDENTITY_STATE_KEY)
    }

    /* *****  Device type management   ***** */

    override fun setDeviceType(deviceType: DeviceTypeDto) {
        preferences.set(PREFS_DEVICE_TYPE_KEY, deviceType.name)
    }

    override fun getDeviceType(): DeviceTypeDto {
        // With no stored value, the string "ANDROID" is passed to valueOf.
        val type = preferences.get(PREFS_DEVICE_TYPE_KEY, "ANDROID")
        // Like the identity state, an unknown stored name makes valueOf throw.
        return DeviceTypeDto.valueOf(type)
    }

    /* *******  IntegrityToken ******** */

    override fun setIntegrityToken(token: String) {
        // Written with the flagged form; getIntegrityToken and clearIntegrityToken use the same
        // flag.
        preferences.set(PREFS_INTEGRITY_TOKEN_PREFS_KEY, token, true)
    }

    override fun getIntegrityToken(): String = preferences.get(PREFS_INTEGRITY_TOKEN_PREFS_KEY, true)

    override fun clearIntegrityToken() {
        preferences.delete(PREFS_INTEGRITY_TOKEN_PREFS_KEY, true)
    }
}
