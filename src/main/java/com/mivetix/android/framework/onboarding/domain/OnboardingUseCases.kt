package com.mivetix.android.framework.onboarding.domain

import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.session.exception.SessionNotStartedException
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.onboarding.domain.model.OnboardingConfigurationEntity
import com.mivetix.android.framework.onboarding.domain.model.OnboardingCredentialsEntity
import com.mivetix.android.framework.onboarding.domain.model.OnboardingMethodEntity
import com.mivetix.android.framework.onboarding.domain.model.OperatingSystemEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Decides between in-app and web onboarding from white-label, regulatory-authority and device
 * sources. Credential access only runs when the secure session cipher is present.
 */
class OnboardingUseCases(
    private val onboardingRepository: OnboardingRepositoryInterface,
    private val sessionUseCases: SessionUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) {

    /**
     * Return the method (in-app vs via-web for Onboarding) to follow, depending on multiple configuration factors.
     * If the device has a camera, runs Android, and onboarding is available for the regulatory authority and the whitelabel, then the onboarding can be done inside the mobile application.
     * In any other case, we will redirect the user to the web version of our website.
     * The configuration always carries both the DAO url and the Signup url.
     * Emits:
     * - an OnboardingConfigurationEntity, containing the configuration for the current client and regulatory authority
     */
    fun getOnboardingConfiguration(): Flow<OnboardingConfigurationEntity> = combine(
        whiteLabelUseCases.hasOnboarding(),
        regulatoryAuthorityUseCases.hasOnboarding(),
        onboardingRepository.hasCameraFeature(),
        onboardingRepository.getOperatingSystem(),
        getOnboardingUrls(),
    ) { hasOnboardingWhiteLabel, hasOnboardingRegulatoryAuthority, hasCamera, operatingSystem, urls ->
        // Destructuring the pair of urls
        val signupUrl = urls.first
        // The pair order comes from getOnboardingUrls: first is signup, second is DAO. Both are
        // Strings, so a swap here would still compile and silently exchange the URLs.
        val daoUrl = urls.second

        // if has camera + white label + reg auth && is android use inAppOnboarding, else We use via web :-)
        val onboardingMethod = if (hasOnboardingWhiteLabel && hasOnboardingRegulatoryAuthority && hasCamera && operatingSystem == OperatingSystemEntity.ANDROID) {
            // All four conditions must hold. For example, an Android device with a camera under a
            // white label without onboarding still gets VIA_WEB.
            OnboardingMethodEntity.IN_APP
        } else {
            OnboardingMethodEntity.VIA_WEB
        }
        // The constructor takes the DAO url before the signup url, the reverse of the pair order.
        // combine emits nothing until all five sources have emitted at least once.
        OnboardingConfigurationEntity(onboardingMethod, daoUrl, signupUrl)
    }

    /**
     * Save inside the Secure Session the Onboarding credentials.
     * If an exceptional event occurs, an exception is thrown.
     * If session is not active, it can send a SessionNotStartedException.
     * Emits:
     * - Result<Unit>, or a failed Result containing the exception that occurred
     */
    fun saveOnboardingCredentials(
        credentials: OnboardingCredentialsEntity,
    ): Flow<Result<Unit>> =
        sessionUseCases.getSecureSessionSQCipher()
            .map { secureSessionSQCipher ->
                secureSessionSQCipher
                    ?.let {
                        // map runs on every cipher emission, so the save repeats each time the
                        // session emits a non-null cipher. A null cipher throws
                        // SessionNotStartedException, which mapToResult receives.
                        onboardingRepository.saveOnboardingCredentials(
                            it,
                            credentials
                        )
                    }
                    ?: throw SessionNotStartedException()
            }
            .mapToResult()

    /**
     * Return the Onboarding credentials stored in the Secure Session.
     * If an exceptional event occurs, an exception is thrown.
     * If session is not active, it can send a SessionNotStartedException.
     * Emits:
     * - containing the credentials stored in Secure Session
     */
    fun getOnboardingCredentials(): Flow<Result<OnboardingCredentialsEntity>> =
        sessionUseCases.getSecureSessionSQCipher()
            .flatMapLatest { secureSessionSQCipher ->
                secureSessionSQCipher
                    ?.let { onboardingRepository.getOnboardingCredentials(it) }
                    ?: throw SessionNotStartedException()
            }
            .mapToResult()

    /**
     * Clears the Onboarding credentials stored in the Secure Session.
     */
    fun clearOnboardingCredentials() = onboardingRepository.clearOnboardingCredentials()

    /**
     * Internal helper method to return the pair of urls, in order to create the Onboarding configuration.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getOnboardingUrls(): Flow<Pair<String, String>> {
        // flatMapLatest drops the URL flows of a previous regulatory authority when a new one
        // arrives, so both URLs always belong to the latest authority. The pair appears only after
        // both URLs have emitted.
        return regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthority ->
                combine(
                    onboardingRepository.getSignupUrl(regulatoryAuthority),
                    onboardingRepository.getDaoUrl(regulatoryAuthority),
                ) { signupUrl, daoUrl ->
                    signupUrl to daoUrl
                }
            }
    }
}
