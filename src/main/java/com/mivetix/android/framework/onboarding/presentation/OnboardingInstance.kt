/*
 * Starts onboarding for a requested target once both the target and the onboarding configuration
 * are known. The configured method decides the route: the in-app method hands control to
 * OnboardingLibrary with a callback object, and the web method opens a configured URL instead. The
 * library's callbacks send work back to the login, onboarding and tracker view models. Most exit
 * paths share logoutAndReset, which clears stored onboarding credentials, resets login state,
 * notifies the caller, clears tracking dimensions and can finish the library's activity.
 */
package com.mivetix.android.framework.onboarding.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.android.framework.onboarding.presentation.model.OnboardingCredentialsItem
import com.mivetix.android.framework.onboarding.presentation.model.OnboardingMethodItem
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.util.BiometricsDialogHelper
import com.mivetix.onboarding.presentation.OnboardingActionEvent
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.onboarding.presentation.OnboardingLibrary
import com.mivetix.onboarding.presentation.model.AccountCharacteristicsItem
import com.mivetix.onboarding.presentation.model.BookingCenterItem
import com.mivetix.onboarding.presentation.model.BrandingItem
import com.mivetix.onboarding.presentation.model.PersonTypeItem
import com.mivetix.onboarding.presentation.model.PiwikCharacteristicsItem
import com.mivetix.onboarding.presentation.model.ProductTypeItem
import com.mivetix.onboarding.presentation.model.RegistrationTypeItem
import com.mivetix.onboarding.presentation.model.TargetItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * A null target leaves the effect idle. onOnboardingReset is called on every reset and on exit,
 * and onLoginRequired only after a reset triggered by the library's login request.
 */
@Composable
fun OnboardingInstance(
    target: TargetItem? = null,
    loginViewModel: LoginViewModel = koinViewModel(),
    onboardingViewModel: OnboardingViewModel = koinViewModel(),
    trackerViewModel: TrackerViewModel = koinViewModel(),
    onLoginRequired: () -> Unit,
    onOnboardingReset: () -> Unit,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val scope = rememberCoroutineScope()
    // The flow is remembered per view model instance, so recomposition does not create a new one.
    // The initial null means the configuration has not arrived yet.
    val onboardingConfigValue = remember(onboardingViewModel) { onboardingViewModel.getOnboardingConfiguration() }.collectAsStateWithLifecycle(initialValue = null)
    // mid is not an effect key, so the effect captures whatever value this state holds when it
    // runs. It starts as an empty string until the flow emits.
    val midValue = remember(onboardingViewModel) { onboardingViewModel.getMid() }.collectAsStateWithLifecycle(initialValue = "")

    // The effect is keyed on target and on whether the configuration has arrived, so a
    // configuration that arrives after target is set re-runs it, as does a new target.
    LaunchedEffect(target, onboardingConfigValue.value != null) {
        // Both values are required; the effect re-runs once the configuration becomes non-null.
        if (target == null || onboardingConfigValue.value == null) {
            return@LaunchedEffect
        }
        // A null configuration or an unrecognised method falls through to the no-op branch.
        when (onboardingConfigValue.value?.method) {
            OnboardingMethodItem.IN_APP -> {
                // For identity creation, credentials and login state are cleared before the
                // library is started.
                if (target == TargetItem.IdentityCreation) {
                    logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel)
                }
                // These URLs are captured for the fallback callbacks below and may be null; they
                // are passed to safeOpenUri unchanged.
                val identityCreationUrl = onboardingConfigValue.value?.identityCreationUrl
                val accountCreationUrl = onboardingConfigValue.value?.accountCreationUrl
                // These characteristics are fixed values and do not depend on the loaded
                // configuration.
                val developerCharacteristics = AccountCharacteristicsItem(
                    brandingId = BrandingItem.SWITZERLAND,
                    bookingCenterId = BookingCenterItem.SQ_CH,
                    personType = PersonTypeItem.INDIVIDUAL,
                    productType = ProductTypeItem.TRADING,
                    registrationType = RegistrationTypeItem.FULL,
                )
                val mid = midValue.value
                val callbacks = object : OnboardingActionEvent {
                    override fun setOnboardingTrackingDimensions(dimensions: PiwikCharacteristicsItem) {
                        // Missing dimension fields become empty strings, so the entity always
                        // receives five non-null values.
                        trackerViewModel.setOnboardingDimensions(
                            AccountCharacteristicsEntity(
                                dimensions.brandingId.orEmpty(),
                                dimensions.bookingCenterId.orEmpty(),
                                dimensions.personType.orEmpty(),
                                dimensions.productType.orEmpty(),
                                dimensions.registrationType.orEmpty(),
                            ),
                        )
                    }

                    // The reset runs first, so onOnboardingReset is called before onLoginRequired.
                    override fun loginRequired(activity: FragmentActivity?) {
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel, activity)
                        onLoginRequired()
                    }

                    override fun onLogout(activity: FragmentActivity?) =
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel, activity)

                    override fun onOtpExceeded(activity: FragmentActivity?) {
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel, activity)
                    }

                    // After the reset, the account-creation URL opens as the fallback route.
                    override fun onDaoUnavailable() {
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel)
                        uriHandler.safeOpenUri(accountCreationUrl)
                    }

                    // Unavailable signup and disabled signup both end on the identity-creation
                    // URL.
                    override fun onSignupUnavailable() {
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel)
                        uriHandler.safeOpenUri(identityCreationUrl)
                    }

                    override fun onSignupDisabled() {
                        logoutAndReset(onboardingViewModel, loginViewModel, onOnboardingReset, trackerViewModel)
                        uriHandler.safeOpenUri(identityCreationUrl)
                    }

                    override fun trackEvent(
                        category: String,
                        action: String,
                        name: String,
                    ) = trackerViewModel.trackEvent(category, action, name)

                    override fun trackScreen(path: String) = trackerViewModel.trackScreen(path)

                    override fun saveCredentials(
                        activity: FragmentActivity,
                        username: String,
                        password: String,
                    ) {
                        // Credentials are saved only from the biometric dialog's callback. The
                        // save runs in the composition's coroutine scope, which is cancelled if
                        // this composable leaves composition. collect() is the terminal call that
                        // drives the returned flow.
                        BiometricsDialogHelper.launchBiometric(activity, keepAlive = false, registration = true) {
                            scope.launch {
                                onboardingViewModel.saveOnboardingCredentials(OnboardingCredentialsItem(username, password)).collect()
                            }
                        }
                    }

                    // Unlike the other exit callbacks, this one neither clears credentials nor
                    // resets login state; it only notifies the caller.
                    override fun onOnboardingExit() {
                        onOnboardingReset()
                    }
                }
                // Hands off to the library with the mid value captured at this point.
                context.launchOnboardingInstance(target, callbacks, mid, developerCharacteristics)
            }
            // No library is started on this route. Only the identity and account creation targets
            // open a URL, and any other target is ignored.
            OnboardingMethodItem.VIA_WEB -> {
                when (target) {
                    is TargetItem.IdentityCreation -> uriHandler.safeOpenUri(onboardingConfigValue.value?.identityCreationUrl)
                    is TargetItem.AccountCreation -> uriHandler.safeOpenUri(onboardingConfigValue.value?.accountCreationUrl)
                    else -> {
                        // no-op
                    }
                }
            }
            else -> {
                // no-op
            }
        }
    }
}

/**
 * Steps run in a fixed order: clear stored onboarding credentials, reset the login fields without
 * a loading state, notify the caller, then clear tracking dimensions. The activity is finished
 * last, and only when one is given.
 */
@Suppress("LongParameterList")
private fun logoutAndReset(
    onboardingViewModel: OnboardingViewModel,
    loginViewModel: LoginViewModel,
    onOnboardingReset: () -> Unit,
    trackerViewModel: TrackerViewModel,
    activity: FragmentActivity? = null,
) {
    onboardingViewModel.clearOnboardingCredentials()
    loginViewModel.resetLoginState(isLoading = false, resetFields = true)
    onOnboardingReset()
    trackerViewModel.setOnboardingDimensions(null)
    // Calls made from this composable pass no activity. Calls from library callbacks pass the
    // activity they received, which may itself be null.
    activity?.finish()
}

/**
 * Reads the environment name from the shared Config and initializes the library with it, together
 * with the target, callbacks, characteristics and mid.
 */
private suspend fun Context.launchOnboardingInstance(
    target: TargetItem,
    onboardingActionEvent: OnboardingActionEvent,
    mid: String,
    accountCharacteristics: AccountCharacteristicsItem,
) {
    val environment = Config.getInstance().environment
    OnboardingLibrary.initialize(
        this,
        environment.toOnboardingLibraryEnvironment(),
        target,
        onboardingActionEvent,
        accountCharacteristics,
        mid,
    )
}

/**
 * Matching is exact and case-sensitive. For example, "preprod" maps to PREPROD, while "Preprod" or
 * any other unknown string maps to PROD.
 */
private fun String.toOnboardingLibraryEnvironment(): OnboardingEnvironment =
    when (this) {
        "staging" -> OnboardingEnvironment.STAGING
        "preprod" -> OnboardingEnvironment.PREPROD
        "fake" -> OnboardingEnvironment.FAKE
        else -> OnboardingEnvironment.PROD
    }
