/*
 * Suspends until the user confirms identity and returns true only on success. From API 30 it shows
 * a BiometricPrompt limited to strong biometrics; below that it opens the KeyguardManager
 * device-credential screen through an activity-result launcher. Both paths complete the same
 * CompletableDeferred, so an instance yields one result: later calls return that first value
 * without showing anything. The launcher is registered at construction, so the instance must be
 * created before the activity reaches STARTED.
 */
package com.mivetix.sqm_android_auth.main

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps the [BiometricPrompt] and legacy KeyguardManager biometric authentication.
 *
 * This call is suspending and will return true on success and false on failure or
 * when the user cancels the authentication.
 */
internal class BiometricAuthenticator(
    private val fragmentActivity: FragmentActivity
) {
    /**
     * Completed at most once; later complete calls are ignored.
     */
    private val canResume = CompletableDeferred<Boolean>()

    // This result launcher is for the legacy authentication only.
    private val resultLauncher: ActivityResultLauncher<Intent> =
        fragmentActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            canResume.complete(result.resultCode == Activity.RESULT_OK)
        }

    suspend fun authenticate(
        @StringRes promptTitle: Int,
        @StringRes promptDescription: Int,
        @StringRes promptNegativeButton: Int,
    ): Boolean {
        // Resolves the three resource IDs to text and delegates to the String overload.
        val title = fragmentActivity.getString(promptTitle)
        val description = fragmentActivity.getString(promptDescription)
        val negativeButton = fragmentActivity.getString(promptNegativeButton)
        return authenticate(title, description, negativeButton)
    }

    suspend fun authenticate(
        promptTitle: String,
        promptDescription: String,
        promptNegativeButton: String
    ): Boolean {
        // Build.VERSION_CODES.R is API 30; below it the negative button text goes unused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return authenticateLegacy(promptTitle, promptDescription)
        }

        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                canResume.complete(true)
            }

            // Cancellation, including a tap on the negative button, arrives here as an error and
            // yields false.
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                Log.e(javaClass.simpleName, errString.toString())
                canResume.complete(false)
            }

            // Called for a rejected attempt while the prompt stays open. The prompt keeps
            // running, so the wait continues until success or error.
            override fun onAuthenticationFailed() {
                Log.d(javaClass.simpleName, "Authentication attempt rejected")
            }
        }

        // Without DEVICE_CREDENTIAL among the allowed authenticators, the builder requires
        // non-empty negative button text and throws otherwise.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(promptTitle)
            .setAllowedAuthenticators(
                BIOMETRIC_STRONG
            )
            .setNegativeButtonText(promptNegativeButton)
            .build()

        val biometricPrompt = BiometricPrompt(fragmentActivity, authenticationCallback)

        biometricPrompt.authenticate(promptInfo)

        // Resumes once a callback completes the deferred; a result left by an earlier call returns
        // at once.
        return canResume.await()
    }

    private suspend fun authenticateLegacy(
        promptTitle: String,
        promptDescription: String
    ): Boolean {
        val keyguardManager = fragmentActivity.getSystemService(
            Context.KEYGUARD_SERVICE
        ) as KeyguardManager

        val authenticationIntent =
            keyguardManager.createConfirmDeviceCredentialIntent(promptTitle, promptDescription)

        // KeyguardManager returns null when no secure lock screen is set, and that counts as
        // failure.
        if (authenticationIntent != null) {
            resultLauncher.launch(authenticationIntent)
        } else {
            canResume.complete(false)
        }

        // Only RESULT_OK from the credential screen gives true; back or cancel gives false.
        return canResume.await()
    }
}
