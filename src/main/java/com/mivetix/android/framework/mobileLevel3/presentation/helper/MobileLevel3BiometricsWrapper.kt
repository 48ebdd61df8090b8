/*
 * Gates a composable screen behind a biometric check. It waits for the profile view model's
 * authentication requirement, then a launched effect picks a wrapper state. That state decides
 * whether to show a no-biometrics prompt, the content, or a biometrics dialog. The dialogs switch
 * the state to CONTENT on success and call onBackClick otherwise.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.ui.BiometricsDialog
import com.mivetix.android.framework.mobileLevel3.presentation.view.NoBiometricsPrompt
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import org.koin.androidx.compose.koinViewModel

@Suppress("LongMethod")
@Composable
fun MobileLevel3BiometricsWrapper(
    loginViewModel: LoginViewModel = koinViewModel(),
    profileViewModel: ProfileViewModel = koinViewModel(),
    mobileLevel3ViewModel: MobileLevel3ViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Nothing is shown until the authentication requirement is known
    val needAuthentication = profileViewModel.needBiometricAuthentication.collectAsStateWithLifecycle(
        initialValue = null,
        minActiveState = Lifecycle.State.RESUMED
    ).value ?: return
    val biometricsEnrollmentTypeItem = loginViewModel.biometricsEnrollmentType
    // Starts as null, so nothing renders until the effect below has run once; remember keeps the
    // state across recompositions.
    var screenState by remember { mutableStateOf<MobileLevel3BiometricsWrapperState?>(null) }
    // Runs again each time the requirement changes, and the branches are checked in order, so the
    // snackbar flag wins over the enrollment check.
    LaunchedEffect(needAuthentication) {
        if (mobileLevel3ViewModel.getShowSnackbar(false).value == true) {
            screenState = MobileLevel3BiometricsWrapperState.CONTENT
        } else if (biometricsEnrollmentTypeItem != BiometricsEnrollmentTypeItem.ENROLLED) {
            screenState = MobileLevel3BiometricsWrapperState.UNSECURED
        } else if (needAuthentication) {
            screenState = MobileLevel3BiometricsWrapperState.START_SESSION
        } else if (screenState != MobileLevel3BiometricsWrapperState.CONTENT) {
            screenState = MobileLevel3BiometricsWrapperState.SHOW_BIOMETRICS
        }
    }

    when (screenState) {
        MobileLevel3BiometricsWrapperState.UNSECURED -> NoBiometricsPrompt(onBackClick = onBackClick)
        MobileLevel3BiometricsWrapperState.CONTENT -> content()
        // Used when a session must be started: on success it logs the profile in before showing
        // content, and a failed start leaves the screen through onBackClick.
        MobileLevel3BiometricsWrapperState.START_SESSION -> BiometricsDialog(
            title = stringResource(R.string.sq_confirm),
            onSessionStarted = { _, _ ->
                profileViewModel.logIn()
                screenState = MobileLevel3BiometricsWrapperState.CONTENT
            },
            onSessionFailedToStart = { onBackClick() }
        )

        // Any biometric result other than BiometricResultItem.Success, such as a cancel or an
        // error, leaves the screen instead of showing content.
        MobileLevel3BiometricsWrapperState.SHOW_BIOMETRICS -> BiometricsDialog(
            title = stringResource(R.string.sq_confirm),
            onBiometricsResult = {
                if (it is BiometricResultItem.Success) {
                    screenState = MobileLevel3BiometricsWrapperState.CONTENT
                } else {
                    onBackClick()
                }
            },
        )

        // Covers the first composition before the effect has set a state.
        null -> Unit
    }
}
