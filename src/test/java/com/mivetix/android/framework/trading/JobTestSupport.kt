package com.mivetix.android.framework.trading

import androidx.lifecycle.LiveData
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import org.robolectric.shadows.ShadowLooper

/**
 * Waits for the first value of [this] that matches [predicate], running the main looper meanwhile
 * (view models share their flows in viewModelScope, on the main thread of the test).
 */
fun <T> Flow<T>.awaitFirst(timeoutMs: Long = 20_000, predicate: (T) -> Boolean = { true }): T {
    var result: Result<T>? = null
    val job = CoroutineScope(Dispatchers.Unconfined).launch {
        result = runCatching { first(predicate) }
    }
    val end = System.currentTimeMillis() + timeoutMs
    while (result == null && System.currentTimeMillis() < end) {
        idleMainLooper()
        Thread.sleep(5)
    }
    val outcome = result
    job.cancel()
    return checkNotNull(outcome) { "no matching value within $timeoutMs ms" }.getOrThrow()
}

/** Runs the main looper's due tasks, its clock moved on a little (delays on the main thread). */
fun idleMainLooper() {
    ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
}

/** The first state of [this] that is not loading. */
fun <T> Flow<UiState<T>>.awaitState(timeoutMs: Long = 20_000): UiState<T> =
    awaitFirst(timeoutMs) { it !is UiState.Loading }

/** The data of the first success; an error state fails with its exception. */
fun <T> Flow<UiState<T>>.awaitSuccess(timeoutMs: Long = 20_000): T =
    when (val state = awaitState(timeoutMs)) {
        is UiState.Success -> state.data
        is UiState.Error -> throw AssertionError("error state", state.exception)
        UiState.Loading -> error("loading")
    }

/** The first result of a LiveData<Resource> that is not loading. */
fun <T> LiveData<Resource<T>>.awaitResource(timeoutMs: Long = 20_000): Resource<T> {
    var result: Resource<T>? = null
    val observer = androidx.lifecycle.Observer<Resource<T>> { if (it !is Resource.Loading) result = it }
    observeForever(observer)
    val end = System.currentTimeMillis() + timeoutMs
    while (result == null && System.currentTimeMillis() < end) {
        idleMainLooper()
        Thread.sleep(5)
    }
    removeObserver(observer)
    return checkNotNull(result) { "no result within $timeoutMs ms" }
}

/**
 * Logs in the way the app's LoginDialog drives [login]: credentials, then each level 3 challenge
 * (with the SMS code when one is asked), then the client role, whose single portfolio is selected
 * and persisted before the profile is marked logged in.
 */
fun logInAsTheLoginDialogDoes(
    login: com.mivetix.android.framework.login.presentation.LoginViewModel,
    profile: com.mivetix.android.framework.profile.ui.ProfileViewModel,
    username: String,
    password: String,
    gridCard: Map<String, String> = emptyMap(),
    otp: String = "",
) {
    login.username = username
    login.password = password
    login.toggleLoading(true)
    var response = login.attemptLogin(username, password).awaitResource()
    repeat(5) {
        val item = (response as? Resource.Success)?.data ?: throw AssertionError("login failed: $response")
        when (item) {
            is com.mivetix.android.framework.login.presentation.model.LoginResponseItem.Success ->
                response = login.getLoginClientRole(login.username, login.password).awaitResource()
            is com.mivetix.android.framework.login.presentation.model.LoginResponseItem.ActionRequired.L3Challenge -> {
                val challenge = item.m2Challenge
                val code = gridCard[challenge.l3Challenge] ?: throw AssertionError("no grid card code for ${challenge.l3Challenge}")
                response = if (challenge.isOtpChallenge) {
                    login.attemptLoginWithL3AndOTP(login.username, login.password, challenge, code, otp).awaitResource()
                } else {
                    login.attemptLoginWithL3(login.username, login.password, challenge, code).awaitResource()
                }
            }
            is com.mivetix.android.framework.login.presentation.model.LoginResponseItem.ClientRole -> {
                val clientRole = checkNotNull(item.clientRole)
                login.resetLoginState()
                login.selectedPortfolio = clientRole.tradingClientPortfolios.first()
                login.persistClientData(clientRole, login.biometricsEnrollmentType, login.username, login.password)
                login.selectPortfolio(login.selectedPortfolio!!)
                profile.logIn()
                login.saveLastBankRequestTime(System.currentTimeMillis())
                login.resetLoginState(resetFields = true)
                return
            }
            else -> throw AssertionError("unexpected login step: $item")
        }
    }
    throw AssertionError("login did not finish: $response")
}

/** The test client's level 3 card (stubs/backend/routes/auth.py); the stand-in asks its fields in turn. */
val GRID_CARD = mapOf(
    "A1" to "8302", "B1" to "1947", "C1" to "5520", "D1" to "0716", "E1" to "6489",
    "A2" to "3075", "B2" to "9261", "C2" to "4408", "D2" to "2893", "E2" to "7134",
    "A3" to "5612", "B3" to "0385", "C3" to "8827", "D3" to "4150", "E3" to "1996",
    "A4" to "2249", "B4" to "6703", "C4" to "4711", "D4" to "9538", "E4" to "0862",
    "A5" to "7390", "B5" to "3524", "C5" to "1068", "D5" to "5277", "E5" to "8815",
)

/**
 * The bank login against the backend stand-in: the app's login view model on the real
 * environment's login data sources (the rest of the app's wiring as it is), driven as the login
 * dialog drives it with user demo, its level 3 card and the SMS code; the profile ends logged in.
 */
fun logInToTheBackendStandIn() {
    val koin = org.koin.core.context.GlobalContext.get()
    val real = org.koin.core.qualifier.named("realEnv")
    val loginRepository = com.mivetix.android.framework.login.data.LoginRepository(
        loginDataSource = koin.get(real), loginLocalDataSource = koin.get(real), profileDataSource = koin.get(real),
        m2TokenGenerator = koin.get(), sessionRepository = koin.get(), deviceRepository = koin.get(),
        kycl2LocalDataSource = koin.get(real), cookieJar = koin.get(), biometricManager = koin.get(), sessionManager = koin.get(),
    )
    val login = com.mivetix.android.framework.login.presentation.LoginViewModel(
        com.mivetix.android.framework.login.domain.LoginUseCases(loginRepository, koin.get(), koin.get(), koin.get(), koin.get()),
        koin.get(),
    )
    val profile = koin.get<com.mivetix.android.framework.profile.ui.ProfileViewModel>()
    logInAsTheLoginDialogDoes(login, profile, "demo", "demo1234", GRID_CARD, "123456")
    check(profile.isLoggedIn.awaitFirst { it })
}

/**
 * Starts the backend stand-in and drops the connections that the app's shared HTTP client pooled
 * in earlier tests of this JVM. Also drops the framework callbacks a MainActivity of an earlier
 * test left in the Mivetix singleton (a new process has none until MainActivity starts): they
 * gate bank requests on the login store of the process's environment (fake), which the real
 * login of these tests does not fill, and cancel the calls they reject.
 */
fun backendStandIn() {
    com.mivetix.android.framework.Mivetix.getInstance().callbacks = null
    com.mivetix.android.host.BackendStandIn.ensureRunning()
    com.mivetix.android.framework.network.Services.getOkHttpClient("").connectionPool.evictAll()
}

/** Waits for a node that [matcher] accepts; the screen's tree is printed when none shows. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitFor(matcher: androidx.compose.ui.test.SemanticsMatcher) = try {
    waitUntil(20_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
} catch (e: Throwable) {
    println(onAllNodes(androidx.compose.ui.test.isRoot()).printToString(maxDepth = Int.MAX_VALUE))
    throw e
}

/** Clicks the first button that [name] names (its text or content description) once it shows. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.click(name: String) {
    val button = (androidx.compose.ui.test.hasText(name) or androidx.compose.ui.test.hasContentDescription(name)) and
        androidx.compose.ui.test.hasClickAction()
    waitFor(button)
    onAllNodes(button).onFirst().performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
}

/**
 * Starts the app (its start's gates passed before) at [link] if given, on the backend stand-in's
 * data for the repositories that [standIn] binds; once [shown] shows, the client logs in as the
 * login dialog does (the app's profile) and on the stand-in (its bank session).
 */
fun androidx.compose.ui.test.junit4.ComposeTestRule.startTheAppOnTheStandIn(
    link: String?, shown: String, standIn: org.koin.core.module.Module,
): androidx.test.core.app.ActivityScenario<com.mivetix.android.MainActivity> {
    backendStandIn()
    val koin = org.koin.core.context.GlobalContext.get()
    org.koin.core.context.loadKoinModules(standIn)
    kotlinx.coroutines.runBlocking {
        koin.get<com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases>().setTermsAndConditionsStatus(true).collect()
        koin.get<com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases>().dismissWhatsNew()
        koin.get<com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases>()
            .setTrackingConsent(com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity.NECESSARY_TRACKING).collect()
    }
    val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, link?.let(android.net.Uri::parse), context, com.mivetix.android.MainActivity::class.java)
    val app = androidx.test.core.app.ActivityScenario.launch<com.mivetix.android.MainActivity>(intent)
    waitFor(androidx.compose.ui.test.hasText(shown))
    logInAsTheLoginDialogDoes(koin.get(), koin.get(), "demo", "demo1234")
    com.mivetix.android.framework.login.TestLogin.logInAgainstBackend()
    return app
}
