package com.mivetix.android.framework.onboarding.domain

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.onboarding.domain.model.OnboardingCredentialsEntity
import com.mivetix.android.framework.onboarding.domain.model.OperatingSystemEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

/**
 * The URL, camera and operating-system flows do not depend on the session. The credential read and
 * save take an SQCipher from the caller, so the repository never looks up the session itself.
 * OnboardingUseCases supplies the secure session's cipher. The clear call takes no cipher.
 */
interface OnboardingRepositoryInterface {

    /**
     * Returns the DAO url to open the Onboarding (signup) via web.
     * Note: This Flow is not based on the session, it doesn't have to collect it.
     * Emits:
     * - a String with the URL
     */
    fun getDaoUrl(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<String>

    /**
     * Returns the Signup url to open the Onboarding (signup) via web.
     * Note: This Flow is not based on the session, it doesn't have to collect it.
     * Emits:
     * - a String with the URL
     */
    fun getSignupUrl(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<String>

    /**
     * Returns whether the device has a camera feature.
     * Note: This Flow is not based on the session, it doesn't have to collect it.
     * Emits:
     * - a boolean indicating whether the device has a camera
     */
    fun hasCameraFeature(): Flow<Boolean>

    /**
     * Returns the Operating System currently running by this device.
     * Note: This Flow is not based on the session, it doesn't have to collect it.
     * Emits:
     * - the OperatingSystemEntity
     */
    fun getOperatingSystem(): Flow<OperatingSystemEntity>

    /**
     * Save inside the Secure Session the Onboarding credentials.
     * If an exceptional event occurs, an exception is thrown.
     */
    fun saveOnboardingCredentials(
        secureCipher: SQCipher,
        credentials: OnboardingCredentialsEntity,
    )

    /**
     * Return the Onboarding credentials stored in the Secure Session.
     * If an exceptional event occurs, an exception is thrown.
     * Emits:
     * - containing the credentials stored in Secure Session
     */
    fun getOnboardingCredentials(
        secureCipher: SQCipher,
    ): Flow<OnboardingCredentialsEntity>

    /**
     * Clears the Onboarding credentials stored in the Secure Session.
     */
    fun clearOnboardingCredentials()
}
