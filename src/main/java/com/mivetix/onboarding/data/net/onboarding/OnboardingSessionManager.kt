/*
 * Keeps onboarding session state by passing each SessionManager call straight to
 * SharedPrefDataSource, so the class holds no state of its own. Most methods are one-line get, set
 * and clear pass-throughs. The document list is saved as the toString of a list of entity strings
 * and parsed back by stripping the brackets and splitting on the delimiter. Sign-up and
 * sign-up-auth prefilled values are saved as JSON object strings and read back into string maps,
 * and a malformed value makes the read clear that group. A group counts as prefilled when its page
 * pointer is positive or its stored JSON text is not blank.
 */
package com.mivetix.onboarding.data.net.onboarding

import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import org.json.JSONException
import org.json.JSONObject

class OnboardingSessionManager(private val sharedPrefDataSource: SharedPrefDataSource) :
SessionManager {

    override fun isUserAlreadyWelcomed() = sharedPrefDataSource.isUserAlreadyWelcomed()
    override fun setUserAlreadyWelcomed() = sharedPrefDataSource.setUserAlreadyWelcomed()
    override fun clearUserAlreadyWelcomed() = sharedPrefDataSource.clearUserAlreadyWelcomed()
    override fun getSessionId() = sharedPrefDataSource.getSessionId()
    override fun setSessionId(sessionId: String) = sharedPrefDataSource.setSessionId(sessionId)
    override fun clearSessionId() = sharedPrefDataSource.clearSessionId()
    override fun getLastLoggedUsername() = sharedPrefDataSource.getLastLoggedUsername()
    override fun setLastLoggedUsername(username: String) {
        sharedPrefDataSource.setLastLoggedUsername(username)
    }
    override fun clearLastLoggedUsername() = sharedPrefDataSource.clearLastLoggedUsername()
    /**
     * The first-deposit country is kept under the data source's selected-country entry, so the two
     * names read and write one value.
     */
    override fun getFirstDepositCountry() = sharedPrefDataSource.getSelectedCountry()
    override fun setFirstDepositCountry(country: String) =
        sharedPrefDataSource.setSelectedCountry(country)
    override fun clearFirstDepositCountry() = sharedPrefDataSource.clearSelectedCountry()

    /**
     * An empty list is saved as "[]", which getDocumentList turns back into an empty list because
     * the text left after stripping the brackets is empty.
     */
    override fun setDocumentList(list: List<UploadDocumentEntity>) {
        // Entities whose strings are "a" and "b" give "[a, b]". An entity string that itself
        // contains ", " would come back as separate items.
        val documentList = list.map { it.toString() }.toString()
        sharedPrefDataSource.setDocumentList(documentList)
    }

    // Stored as "[a, b, c]": strip the brackets, then split on the delimiter
    override fun getDocumentList(): List<UploadDocumentEntity> =
        sharedPrefDataSource.getDocumentList()
            .takeIf { it.isNotEmpty() }
            ?.run { substring(1, length - 1) }
            ?.takeIf { it.isNotEmpty() }
            ?.split(DOCUMENT_LIST_DELIMITER)
            ?.map { documentList -> UploadDocumentEntity.toEntity(documentList) } ?: emptyList()

    override fun clearDocumentList() = sharedPrefDataSource.clearDocumentList()

    override fun setSignUpPrefilledValues(values: Map<String, String>) {
        // Saved as a JSON object, so mapOf("k" to "v") is stored as {"k":"v"}.
        sharedPrefDataSource.setSignUpPrefilledValues(values.toJsonAsString())
    }

    override fun getSignUpPrefilledValues(): Map<String, String> =
        sharedPrefDataSource.getSignUpPrefilledValues().toMapOfString {
            // A stored value that fails to parse triggers clearSignUpPrefilled, so the broken text
            // is not parsed again on the next read.
            clearSignUpPrefilled()
        }

    override fun setSignUpPrefilledPagePointer(pagePointer: Int) =
        sharedPrefDataSource.setSignUpPrefilledPagePointer(pagePointer)

    override fun getSignUpPrefilledPagePointer() =
        sharedPrefDataSource.getSignUpPrefilledPagePointer()

    override fun clearSignUpPrefilled() = sharedPrefDataSource.clearSignUpPrefilled()

    /**
     * This reads the raw stored text, so a malformed but non-blank value still counts as prefilled
     * without triggering the clear.
     */
    override fun isSignUpPrefilled(): Boolean =
        sharedPrefDataSource.getSignUpPrefilledPagePointer() > 0 || sharedPrefDataSource.getSignUpPrefilledValues().isNotBlank()

    override fun setSignUpId(signUpId: String) = sharedPrefDataSource.setSignUpId(signUpId)

    override fun getSignUpId() = sharedPrefDataSource.getSignUpId()

    override fun clearSignUpId() = sharedPrefDataSource.clearSignUpId()

    override fun setSignUpEmail(email: String) = sharedPrefDataSource.setSignUpEmail(email)

    override fun getSignUpEmail() = sharedPrefDataSource.getSignUpEmail()

    override fun clearSignUpEmail() = sharedPrefDataSource.clearSignUpEmail()

    override fun setSignUpAuthPrefilledValues(values: Map<String, String>) {
        sharedPrefDataSource.setSignUpAuthPrefilledValues(values.toJsonAsString())
    }

    override fun getSignUpAuthPrefilledValues(): Map<String, String> =
        sharedPrefDataSource.getSignUpAuthPrefilledValues().toMapOfString {
            // This works like the sign-up read above, except that a parse failure calls
            // clearSignUpAuthPrefilled.
            clearSignUpAuthPrefilled()
        }

    override fun setSignUpAuthPrefilledPagePointer(pagePointer: Int) =
        sharedPrefDataSource.setSignUpAuthPrefilledPagePointer(pagePointer)

    override fun getSignUpAuthPrefilledPagePointer(): Int =
        sharedPrefDataSource.getSignUpAuthPrefilledPagePointer()

    override fun clearSignUpAuthPrefilled() = sharedPrefDataSource.clearSignUpAuthPrefilled()

    /**
     * The auth group uses the same test as isSignUpPrefilled: a positive page pointer or non-blank
     * raw JSON text.
     */
    override fun isSignUpAuthPrefilled(): Boolean =
        sharedPrefDataSource.getSignUpAuthPrefilledPagePointer() > 0 || sharedPrefDataSource.getSignUpAuthPrefilledValues().isNotBlank()
    override fun getSignupToken() = sharedPrefDataSource.getSignupToken()

    override fun setSignupToken(token: String) = sharedPrefDataSource.setSignupToken(token)

    override fun clearSignupToken() = sharedPrefDataSource.clearSignupToken()

    override fun setOnboardingType(type: AccountCharacteristicsDto)
            = sharedPrefDataSource.setAccountCharacteristics(type)
    override fun getOnboardingType() = sharedPrefDataSource.getAccountCharacteristics()
    override fun clearOnboardingType() = sharedPrefDataSource.clearAccountCharacteristics()

    private fun Map<String, String>.toJsonAsString(): String {
        return JSONObject(this).toString()
    }

    // On malformed JSON, onError is called and the entries read so far are returned
    private inline fun String.toMapOfString(crossinline onError: () -> Unit): Map<String, String> =
        if (isBlank()) {
            // Blank text, including text that is only whitespace, skips parsing and gives an empty
            // map with no error callback.
            emptyMap()
        } else {
            val map = mutableMapOf<String, String>()
            try {
                // The JSONObject constructor throws JSONException for text that is not a JSON
                // object, for example "abc" or "[1]".
                with(JSONObject(this)) {
                    keys().forEach {
                        map[it] = getString(it)
                    }
                }
            } catch (e: JSONException) {
                // When the constructor itself throws, nothing has been copied yet, so the map
                // returned is empty.
                onError.invoke()
            }
            map
        }

    private companion object {
        /**
         * This matches the separator that List.toString puts between elements in setDocumentList.
         */
        private const val DOCUMENT_LIST_DELIMITER = ", "
    }
}
