package com.mivetix.android.framework.login.data.network

import androidx.biometric.BiometricPrompt
import javax.crypto.Cipher

/**
 * Turns the prompt's callbacks into the four outcomes the app handles. A rejected finger keeps
 * the prompt open, so only the final outcome is reported.
 */
class BiometricsCallback(
    private val delegate: Delegate
) : BiometricPrompt.AuthenticationCallback() {

    interface Delegate {
        fun onBiometricAuthenticationError(errString: CharSequence)
        fun onBiometricAuthenticationCancelled()
        fun onBiometricAuthenticationSucceeded(cipher: Cipher)
        fun onBiometricsMissing()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_CANCELED -> delegate.onBiometricAuthenticationCancelled()

            BiometricPrompt.ERROR_NO_BIOMETRICS,
            BiometricPrompt.ERROR_HW_NOT_PRESENT,
            BiometricPrompt.ERROR_HW_UNAVAILABLE -> delegate.onBiometricsMissing()

            else -> delegate.onBiometricAuthenticationError(errString)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // The session needs the cipher unlocked by the prompt.
        val cipher = result.cryptoObject?.cipher
        if (cipher != null) {
            delegate.onBiometricAuthenticationSucceeded(cipher)
        } else {
            delegate.onBiometricAuthenticationError("No cipher returned by the biometric prompt")
        }
    }
}
