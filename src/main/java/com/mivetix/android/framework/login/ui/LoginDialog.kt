/*
 * Runs the login dialog: credentials submitted by the form, and any follow-up requests, come back
 * through handleLoginResponse, which stores the next step in loginViewModel.currentRequiredAction.
 * The when block at the end reads that field on each composition. Depending on the value, it shows
 * a dialog (L3 codes, download, biometrics, enrollment, portfolio picker) or acts on it directly.
 * Login finishes in onPortfolioSelected, which persists client data, subscribes to notifications
 * and reports success to the caller. Biometric sessions are driven by the sessionStatus effect and
 * startSession. Onboarding is shown whenever onboardingTarget is non-null, and onboarding can call
 * back in to run a login.
 */
package com.mivetix.android.framework.login.ui

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.common.session.presentation.model.SessionStatusItem
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.helper.Preferences
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.presentation.model.ClientRoleItem
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.login.presentation.model.SessionResultItem
import com.mivetix.android.framework.model.NotificationsSetting
import com.mivetix.android.framework.onboarding.presentation.OnboardingInstance
import com.mivetix.android.framework.onboarding.presentation.OnboardingViewModel
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.onboarding.presentation.model.TargetItem
import javax.crypto.Cipher
import org.koin.androidx.compose.koinViewModel

/**
 * Most flow state is held by loginViewModel rather than by local Compose state, so the dialog's
 * step depends on currentRequiredAction. The callers only learn of success, with the L3 screen
 * flag, or of cancellation.
 */
@Suppress("LongMethod", "ViewModelForwarding")
@Composable
fun LoginDialog(
    modifier: Modifier = Modifier,
    loginViewModel: LoginViewModel = koinViewModel(),
    profileViewModel: ProfileViewModel = koinViewModel(),
    ratingPromptViewModel: RatingPromptViewModel = koinViewModel(),
    onboardingViewModel: OnboardingViewModel = koinViewModel(),
    onLoginSuccessful: (showL3Screen: Boolean) -> Unit,
    onLoginCancelled: () -> Unit
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val owner = LocalLifecycleOwner.current

    // Starts as null until the flow emits, so the sessionStatus effect first runs with null and
    // matches neither of its branches.
    val sessionStatus by loginViewModel.sessionStatus.collectAsState(null)
    // Kept with rememberSaveable so an opened onboarding target survives recreation; null means no
    // onboarding is shown, and onOnboardingReset sets it back to null.
    var onboardingTarget: TargetItem? by rememberSaveable { mutableStateOf(null) }

    // Shared exit path for the back gesture, the close icon, a failed biometric prompt and a
    // session error; it resets with resetFields = true before telling the caller.
    fun cancelLogin() {
        loginViewModel.resetLoginState(resetFields = true)
        onLoginCancelled()
    }

    @SuppressLint("CheckResult")
    fun onPortfolioSelected() {
        // Returns without doing anything unless the pending action is PortfolioSelection with a
        // non-null client role and a portfolio has already been chosen.
        val clientRoleItem = (loginViewModel.currentRequiredAction as? LoginResponseItem.ActionRequired.PortfolioSelection)?.clientRole ?: return
        val selectedPortfolio = loginViewModel.selectedPortfolio ?: return
        // Username and password are read here, before the resetLoginState(resetFields = true) near
        // the end of this function runs.
        loginViewModel.persistClientData(
            clientRole = clientRoleItem,
            biometricEnrollment = loginViewModel.biometricsEnrollmentType,
            username = loginViewModel.username,
            password = loginViewModel.password
        )
        loginViewModel.selectPortfolio(
            client = selectedPortfolio
        )
        profileViewModel.logIn()
        ratingPromptViewModel.recordLoginEvent()

        setupNotifications()
        // Stores the current time in epoch milliseconds as the last bank request time.
        loginViewModel.saveLastBankRequestTime(System.currentTimeMillis())
        loginViewModel.resetLoginState(resetFields = true)

        // Called last, after all persistence and resets, with the client role's
        // showL3EnabledScreen flag.
        onLoginSuccessful(clientRoleItem.showL3EnabledScreen)
    }

    // Both success outcomes of startSession ignore their arguments and clear the pending action to
    // None. An error puts the resolved message string into currentError and then cancels the
    // login.
    fun onBiometricsDone(cipher: Cipher) {
        startSession(
            loginViewModel = loginViewModel,
            biometricsCipher = cipher,
            onSessionSuccess = { _, _ -> loginViewModel.currentRequiredAction = LoginResponseItem.ActionRequired.None },
            onSessionError = { errorMessageId ->
                loginViewModel.currentError = context.getString(errorMessageId)
                cancelLogin()
            }
        )
    }

    // A null client role is ignored. Otherwise the state is reset without resetFields and
    // PortfolioSelection is set, which the when block renders on the next composition.
    fun handleLoginClientRoleSuccess(clientRoleItem: ClientRoleItem?) {
        if (clientRoleItem == null) return

        loginViewModel.resetLoginState()
        loginViewModel.currentRequiredAction = LoginResponseItem.ActionRequired.PortfolioSelection(
            clientRole = clientRoleItem
        )
    }

    // Also used as the observer for follow-up requests, so each step of a multi-request login
    // comes back here. Loading is ignored, and a transport-level Error shows the generic error
    // message.
    fun handleLoginResponse(responseResource: Resource<out LoginResponseItem>) {
        when (responseResource) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                // Typed as Any, so this when need not be exhaustive: a data type that matches no
                // branch is ignored.
                when (val responseItem: Any = responseResource.data) {
                    is LoginResponseItem.Success -> {
                        // A plain Success triggers a second request for the client role; its
                        // result is routed back into this function and arrives as the ClientRole
                        // case.
                        loginViewModel.getLoginClientRole(
                            username = loginViewModel.username,
                            password = loginViewModel.password,
                        ).observeResourceOnce(owner, ::handleLoginResponse)
                    }

                    is LoginResponseItem.ClientRole -> handleLoginClientRoleSuccess(responseItem.clientRole)

                    is LoginResponseItem.ActionRequired -> {
                        loginViewModel.currentRequiredAction = responseItem
                    }

                    is LoginResponseItem.LoginError -> {
                        loginViewModel.displayLoginError(context, responseItem)
                    }
                }
            }

            is Resource.Error -> {
                loginViewModel.displayGenericError(context)
            }
        }
    }

    // The back gesture cancels the whole login rather than stepping back through the pending
    // actions.
    BackHandler {
        cancelLogin()
    }
    TrackerEffect(item = TrackerScreenItem.Login)

    // Offers biometric enrollment when no other action is pending
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the dialog enters composition, not on each
        // recomposition.
        if (loginViewModel.currentRequiredAction == LoginResponseItem.ActionRequired.None) {
            loginViewModel.currentRequiredAction =
                LoginResponseItem.ActionRequired.ConfirmBiometricEnrollment
        }
    }

    // Restarted on each sessionStatus change; LaunchedEffect cancels the previous coroutine,
    // including a credentials collection still running from the branch below.
    LaunchedEffect(sessionStatus) {
        when {
            // An enrolled user with a closed session gets the biometric prompt; loading is turned
            // off first so the prompt is not shown behind a spinner.
            loginViewModel.biometricsEnrollmentType == BiometricsEnrollmentTypeItem.ENROLLED &&
                sessionStatus == SessionStatusItem.CLOSED -> {
                loginViewModel.toggleLoading(isLoading = false)
                loginViewModel.currentRequiredAction = LoginResponseItem.ActionRequired.ShowBiometricsScreen
            }

            sessionStatus == SessionStatusItem.OPENED_WITH_BIOMETRICS -> {
                // Copies onboarding credentials into the view model for every successful result;
                // failed results (getOrNull returning null) are skipped.
                onboardingViewModel.getOnboardingCredentials().collect {
                    it.getOrNull()?.let {
                        loginViewModel.username = it.username
                        loginViewModel.password = it.password
                    }
                }
            }
        }
    }

    // When onboarding needs a login, stored client data is retrieved first, and then a login is
    // attempted with the view model's current credentials.
    OnboardingInstance(
        target = onboardingTarget,
        onboardingViewModel = onboardingViewModel,
        onLoginRequired = {
            loginViewModel.retrieveClientData()
            loginViewModel.attemptLogin(loginViewModel.username, loginViewModel.password)
                .observeResourceOnce(owner, ::handleLoginResponse)
        },
        onOnboardingReset = {
            onboardingTarget = null
        }
    )

    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Closing the dialog takes the same path as the back gesture.
        CloseIcon(modifier = Modifier.align(Alignment.End), MaterialTheme.colors.onSurface, onClick = {
            cancelLogin()
        })
        // Form submissions go through the same handleLoginResponse as the follow-up requests;
        // "open account" starts onboarding at identity creation.
        LoginForm(
            loginViewModel = loginViewModel,
            lifecycleOwner = owner,
            onLoginResponse = { handleLoginResponse(it) },
            onOpenAccountClick = {
                onboardingTarget = TargetItem.IdentityCreation
            }
        )
    }

    // Evaluated on every composition. Some branches change view model state directly instead of
    // showing UI.
    when (val currentRequiredAction = loginViewModel.currentRequiredAction) {
        is LoginResponseItem.ActionRequired.L3Challenge -> {
            val m2Challenge = currentRequiredAction.m2Challenge
            // A missing l3Challenge becomes an empty string. l3CardNumber is parsed leniently: "7"
            // gives 7, and a non-numeric value such as "x7" gives null.
            L3Dialog(
                challenge = m2Challenge.l3Challenge ?: "",
                isOTPRequired = m2Challenge.isOtpChallenge,
                otpMessage = m2Challenge.otpMessage,
                cardNumber = m2Challenge.l3CardNumber?.toIntOrNull(),
                message = m2Challenge.message,
                onCodesSubmitted = { l3Result, otpValue ->

                    val responseData = when (otpValue) {
                        // A null OTP means only L3 codes were entered, so the L3-only attempt is
                        // used; otherwise the OTP attempt is used. Either result is routed to
                        // handleLoginResponse.
                        null -> loginViewModel.attemptLoginWithL3(
                            username = loginViewModel.username,
                            password = loginViewModel.password,
                            m2Challenge = m2Challenge,
                            level3 = l3Result
                        )

                        else -> loginViewModel.attemptLoginWithL3AndOTP(
                            username = loginViewModel.username,
                            password = loginViewModel.password,
                            m2Challenge = m2Challenge,
                            level3 = l3Result,
                            otp = otpValue
                        )
                    }

                    responseData.observeResourceOnce(owner, ::handleLoginResponse)
                },
                onDismissRequested = { loginViewModel.resetLoginState() }
            )
        }

        is LoginResponseItem.ActionRequired.AccountOpening -> {
            // Hands the entered credentials to onboarding as an account-creation target, then
            // clears the pending action state.
            onboardingTarget = TargetItem.AccountCreation(loginViewModel.username, loginViewModel.password)
            loginViewModel.resetLoginState()
        }

        is LoginResponseItem.ActionRequired.DownloadL3 -> {
            // Opening resets the login state before launching the trade base URL with safeOpenUri.
            DownloadL3Dialog(
                message = currentRequiredAction.message,
                onDismissRequested = { loginViewModel.resetLoginState() },
                onOpenClicked = {
                    loginViewModel.resetLoginState()
                    uriHandler.safeOpenUri(Urls.getInstance().tradeBase)
                }
            )
        }

        is LoginResponseItem.ActionRequired.LogoutRequested -> {
            // After the reset, the server's message is shown if present; otherwise the
            // account-blocked string resource is used.
            loginViewModel.resetLoginState()
            loginViewModel.currentError = currentRequiredAction.message ?: context.getString(R.string.sq_account_blocked)
        }

        is LoginResponseItem.ActionRequired.PortfolioSelection -> {
            // A null role or no portfolios shows the generic error. Two or more show the picker.
            // Exactly one is selected automatically and login finishes at once; for example, 3
            // portfolios open the picker, while 1 skips it.
            val clientRole = currentRequiredAction.clientRole
            if (clientRole == null || clientRole.tradingClientPortfolios.isEmpty()) {
                loginViewModel.displayGenericError(context)
            } else if (clientRole.tradingClientPortfolios.size > 1) {
                PortfolioSelection(
                    isVisible = true,
                    title = stringResource(id = R.string.sq_linked_accounts),
                    portfolioList = clientRole.tradingClientPortfolios,
                    onPortfolioSelected = { tradingClient ->
                        loginViewModel.selectedPortfolio = tradingClient
                        onPortfolioSelected()
                    }
                )
            } else {
                loginViewModel.selectedPortfolio = clientRole.tradingClientPortfolios.first()
                onPortfolioSelected()
            }
        }

        is LoginResponseItem.ActionRequired.ShowBiometricsScreen -> {
            // Only a Success result carries a cipher for starting the session; every other result
            // cancels the login.
            BiometricsDialog(
                loginViewModel = loginViewModel,
                onBiometricsResult = { result ->
                    if (result is BiometricResultItem.Success) {
                        onBiometricsDone(result.cipher)
                    } else {
                        cancelLogin()
                    }
                }
            )
        }

        is LoginResponseItem.ActionRequired.ConfirmBiometricEnrollment -> {
            // After confirmation, an enrolled user goes straight to the biometric prompt, and
            // anyone else has the pending action cleared to None.
            BiometricsEnrollmentDialog(
                viewModel = loginViewModel,
                onBiometricsConfirmationDone = {
                    loginViewModel.currentRequiredAction =
                        if (loginViewModel.biometricsEnrollmentType == BiometricsEnrollmentTypeItem.ENROLLED) {
                            LoginResponseItem.ActionRequired.ShowBiometricsScreen
                        } else {
                            LoginResponseItem.ActionRequired.None
                        }
                }
            )
        }

        is LoginResponseItem.ActionRequired.None -> {
            // Do nothing
        }

        else -> {
            // Do nothing
        }
    }
}

/**
 * Maps each session result to one callback. Cancellation and failures pass a string resource id,
 * and success passes the needFreshCookies flag plus a cipher.
 */
fun startSession(
    loginViewModel: LoginViewModel,
    biometricsCipher: Cipher?,
    onSessionSuccess: (needFreshCookies: Boolean, secureCipher: SQCipher?) -> Unit,
    onSessionError: (errorMessageId: Int) -> Unit
) {
    // Called without suspending; the result is matched as soon as it returns.
    val sessionResult = loginViewModel.startSession(
        biometricsCipher = biometricsCipher
    )
    when (sessionResult) {
        is SessionResultItem.AuthenticationCancelled -> {
            onSessionError(R.string.sq_biometric_authentication_cancelled)
        }

        is SessionResultItem.MissingBiometric, is SessionResultItem.AuthenticationError ->
            onSessionError(R.string.sq_biometric_authentication_failed)

        is SessionResultItem.AlreadyStarted -> onSessionSuccess(true, null)

        is SessionResultItem.Success -> onSessionSuccess(
            false /*needFreshCookies*/,
            sessionResult.secureCipher ?: sessionResult.standardCipher
        )
    }
}

/**
 * Subscribes to order alerts as a bank option, then to news and price alerts as info options, with
 * empty callbacks whose returned values are not kept. Each Preferences flag is set right after its
 * subscribe calls return, not from inside their callbacks.
 */
@SuppressLint("CheckResult")
private fun setupNotifications() {
    NotificationsSetting.BankOption(NotificationsSetting.AlertType.ORDER_ALERT).subscribe {}
    Preferences.getInstance().setDidFirstBankPushSubscription(true)

    val infosAlertsToSubscribe = listOf(NotificationsSetting.AlertType.NEWS_ALERT, NotificationsSetting.AlertType.PRICE_ALERT)
    infosAlertsToSubscribe.forEach { infoType ->
        NotificationsSetting.InfoOption(infoType).subscribe {}
    }
    Preferences.getInstance().setDidFirstPremiumPushSubscription(true)
}
