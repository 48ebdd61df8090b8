package com.mivetix.android.framework.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.presentation.BiometricsHelper
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.login.presentation.LoginViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Internal dialog for biometrics login.
 * Will trigger [onSessionStarted] or [onSessionFailedToStart].
 *
 * @param loginViewModel Viewmodel for login and session start.
 * @param title Title of the biometrics dialog.
 * @param biometricsHelper Helper class responsible for biometrics APIs.
 * @param onBiometricsResult Optionally override what happens after biometric authentication: handle results with viewmodel and start session manually.
 * @param onSessionStarted Optionally trigger additional custom logic after session start.
 * @param onSessionFailedToStart Optionally take over messages when login was not successful.
 */
@Composable
internal fun BiometricsDialog(
    loginViewModel: LoginViewModel = koinViewModel(),
    title: String = stringResource(id = R.string.sq_login),
    biometricsHelper: BiometricsHelper = koinInject(),
    onBiometricsResult: ((BiometricResultItem) -> Unit)? = null,
    onSessionStarted: ((Boolean, SQCipher?) -> Unit)? = null,
    onSessionFailedToStart: ((Int) -> Unit)? = null,
) {
    // Saveable, so the shown flag survives recomposition and configuration changes. The prompt is
    // launched at most once while this call stays in the composition.
    var isBiometricShown by rememberSaveable {
        mutableStateOf(false)
    }

    if (isBiometricShown) {
        return
    }

    val context = LocalContext.current
    val activity = context.findActivity() as? FragmentActivity

    // Only onBiometricsResult hears about a missing FragmentActivity. onSessionFailedToStart is
    // not called, and the flag stays false, so the next recomposition tries again.
    if (activity == null) {
        onBiometricsResult?.invoke(BiometricResultItem.Error)
        return
    }

    // The biometric prompt is shown by the helper, so no composable UI is emitted here.
    biometricsHelper.showBiometricScreen(activity, title) { biometricResult ->
        when {
            // A custom result handler receives every result, and none of the branches below run.
            onBiometricsResult != null -> onBiometricsResult.invoke(biometricResult)
            biometricResult == BiometricResultItem.Cancelled -> {
                onSessionFailedToStart?.invoke(R.string.sq_biometric_authentication_cancelled)
            }
            // Error and NoBiometrics share the same failure message.
            biometricResult == BiometricResultItem.Error ||
                biometricResult == BiometricResultItem.NoBiometrics -> {
                onSessionFailedToStart?.invoke(R.string.sq_biometric_authentication_failed)
            }
            biometricResult is BiometricResultItem.Success -> {
                val cipher = biometricResult.cipher
                startSession(
                    loginViewModel,
                    cipher,
                    { success, sqCipher ->
                        onSessionStarted?.invoke(success, sqCipher)
                    },
                    { stringRes ->
                        onSessionFailedToStart?.invoke(stringRes)
                    }
                )
            }
        }
    }

    // Set only after the prompt is launched. The state change recomposes this function, which then
    // returns at the flag check, so the prompt is not launched again.
    isBiometricShown = true
}
