/*
 * Shows a strong-biometric prompt tied to a cipher from the session use cases, and reports one
 * BiometricResultItem through the caller's callback. showBiometricScreen first cancels any prompt
 * still held in the biometricPrompt field, then asks for a cipher. If that throws
 * InvalidAlgorithmParameterException, it reports the exception, closes the session, tracks the
 * failure and returns Error without showing a prompt. Otherwise, a BiometricsCallback delegate
 * handles the outcome: each handler clears the held prompt, tracks an analytics event and maps the
 * outcome to a result item. The prompt is kept in a field so that a later call can cancel it.
 */
package com.mivetix.android.framework.common.session.presentation

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.mivetix.android.framework.R
import com.mivetix.android.framework.bugReport.domain.BugReportUseCases
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.login.data.network.BiometricsCallback
import com.mivetix.android.framework.tracker.domain.TrackerUseCases
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem
import java.security.InvalidAlgorithmParameterException
import javax.crypto.Cipher

class BiometricsHelper(
    private val sessionUseCases: SessionUseCases,
    private val bugReportUseCases: BugReportUseCases,
    private val trackerUseCases: TrackerUseCases,
) {
    /**
     * This is the prompt in progress, or null when none was started or a delegate handler has
     * already run.
     */
    private var biometricPrompt: BiometricPrompt? = null

    fun showBiometricScreen(
        fragmentActivity: FragmentActivity,
        title: String,
        onBiometricResult: (BiometricResultItem) -> Unit,
    ) {
        // An earlier prompt is cancelled before a new one starts, so only one prompt is kept and
        // shown at a time.
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null

        val cipher: Cipher = try {
            sessionUseCases.generateSecureCipher()
        } catch (exception: InvalidAlgorithmParameterException) {
            bugReportUseCases.sendCustomException(exception)
            // The session is closed before the caller gets Error, so a missing cipher also ends
            // the session.
            sessionUseCases.closeSession()
            trackerUseCases.trackEvent(
                TrackerAnalyticsEventItem.Biometrics.CipherUnavailable(exception.message.toString())
                    .toEntity()
            )
            onBiometricResult(BiometricResultItem.Error)
            return
        }

        val promptInfo = createPromptInfo(title, fragmentActivity.getString(R.string.sq_cancel))

        val authenticationCallback =
            BiometricsCallback(object : BiometricsCallback.Delegate {
                override fun onBiometricAuthenticationError(errString: CharSequence) {
                    // Each handler clears the held prompt first, because that prompt has finished
                    // and the next call has nothing to cancel.
                    biometricPrompt = null
                    trackerUseCases.trackEvent(
                        TrackerAnalyticsEventItem.Biometrics.Failed(errString.toString())
                            .toEntity()
                    )
                    onBiometricResult(BiometricResultItem.Error)
                }

                override fun onBiometricAuthenticationCancelled() {
                    biometricPrompt = null
                    trackerUseCases.trackEvent(
                        TrackerAnalyticsEventItem.Biometrics.Canceled.toEntity()
                    )
                    onBiometricResult(BiometricResultItem.Cancelled)
                }

                override fun onBiometricAuthenticationSucceeded(cipher: Cipher) {
                    biometricPrompt = null
                    trackerUseCases.trackEvent(
                        TrackerAnalyticsEventItem.Biometrics.Success.toEntity()
                    )
                    // The cipher handed back inside Success is the one from the callback after
                    // authentication, not the local one created above.
                    onBiometricResult(BiometricResultItem.Success(cipher))
                }

                override fun onBiometricsMissing() {
                    biometricPrompt = null
                    trackerUseCases.trackEvent(
                        TrackerAnalyticsEventItem.Biometrics.Unavailable.toEntity()
                    )
                    onBiometricResult(BiometricResultItem.NoBiometrics)
                }
            })
        val biometricPrompt = BiometricPrompt(fragmentActivity, authenticationCallback)
        // Wrapping the cipher in a CryptoObject binds it to this authentication, and the delegate
        // gets it back on success.
        biometricPrompt.authenticate(
            promptInfo,
            BiometricPrompt.CryptoObject(cipher),
        )
        // The local variable shadows the field, so the field is set only after authenticate has
        // been called.
        this.biometricPrompt = biometricPrompt
    }

    /**
     * Only BIOMETRIC_STRONG is allowed, which a CryptoObject-based prompt needs; because device
     * credentials are not allowed, negative button text must be set.
     */
    private fun createPromptInfo(
        title: String,
        negativeButtonText: String,
    ) =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(negativeButtonText)
            .build()
}
