package com.mivetix.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.authentication.extraAuth.data.ExtraAuthenticationRepository
import com.mivetix.android.framework.authentication.extraAuth.domain.ExtraAuthenticationUseCases
import com.mivetix.android.framework.authentication.extraAuth.mapper.toDetails
import com.mivetix.android.framework.authentication.extraAuth.mapper.toPayload
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationActivity
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationViewModel
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.TestLogin.real
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3DataSource
import com.mivetix.android.framework.trading.click
import com.mivetix.android.framework.trading.waitFor
import com.mivetix.payments.data.datasource.EnvironmentLocalDataSource
import com.mivetix.payments.data.datasource.model.EnvironmentDto
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.PaymentsLibrary
import com.mivetix.payments.domain.util.Event
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import com.mivetix.sqm_android_auth.main.AuthenticationLibraryImpl
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.robolectric.Shadows.shadowOf

/** Loads the payments module as the Account tab's PaymentsTab does, and waits for flow values. */
internal object PaymentsTestSupport {
    fun loadModule(environment: PaymentsEnvironment) = runBlocking {
        var loaded = false
        PaymentsLibrary.loadModule(
            environment = environment,
            onActionEvent = { },
            onLoginException = { },
            onPaymentsMainLoaded = { loaded = true },
        )
        check(loaded) { "the main fragment was not delivered" }
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Waits until the flow holds a value of type S. */
    inline fun <reified S> StateFlow<*>.await(timeoutMs: Long = 20_000): S =
        waitFor({ value }, timeoutMs) { it is S } as S

    /** Waits until the flow holds an event of type S (flows of Event, as the use cases emit them). */
    inline fun <reified S> StateFlow<Event<*>?>.awaitEvent(timeoutMs: Long = 20_000): S =
        waitFor({ value?.content() }, timeoutMs) { it is S } as S

    /** Polls until the value satisfies the predicate (the fakes wait up to 1.6 s per call). */
    fun <T> waitFor(read: () -> T, timeoutMs: Long = 20_000, predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            val value = read()
            if (predicate(value)) return value
            check(System.currentTimeMillis() < end) { "timed out; last value: $value" }
            Thread.sleep(20)
        }
    }

    /** Whether a coroutine started under this job is still running (plain jobs in between only group them). */
    fun Job.busy(): Boolean = children.any { (!it.isCompleted && it !is CompletableJob) || it.busy() }

    /** Midnight UTC of the day, as the payments' date filters take it. */
    fun millis(year: Int, month: Int, day: Int) =
        LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * The app on the backend stand-in after a level 3 login (TestLogin): mobile level 3 on its realEnv
     * source, the payments library on its production host whatever environment the settings give it, and
     * the extra authentication library set up as the application sets it up, on the realEnv source.
     */
    fun logInOnTheStandIn() {
        TestLogin.onBackendStandIn {
            real<Ml3DataSource>()
            single<EnvironmentLocalDataSource> {
                object : EnvironmentLocalDataSource { override var environment: EnvironmentDto = EnvironmentDto.Production; set(_) {} }
            }
        }
        TestLogin.logInAgainstBackend()
        val koin = GlobalContext.get()
        // the application's own library first, so that it does not replace this one later
        waitFor({ koin.getOrNull<AuthenticationLibrary>() }) { it != null }
        val real = ExtraAuthenticationViewModel(ExtraAuthenticationUseCases(ExtraAuthenticationRepository(koin.get(named("realEnv")))))
        val application = ApplicationProvider.getApplicationContext<Application>()
        val library = AuthenticationLibraryImpl()
        runBlocking {
            library.init(
                { application.startActivity(Intent(application, ExtraAuthenticationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
                { settled(real.getAuthenticationInfo(it)).map { details -> details.toDetails() } },
                { settled(real.validateChallenge(it.toPayload())) },
                { action, session -> real.pollMl3Status(action, session).first() },
            )
        }
        koin.declare<AuthenticationLibrary>(library)
    }

    private suspend fun <T> settled(flow: Flow<UiState<T>>): Result<T> = when (val state = flow.first { it !is UiState.Loading }) {
        is UiState.Success -> Result.success(state.data)
        is UiState.Error -> Result.failure(state.exception)
        UiState.Loading -> error("loading")
    }

    /** The app's start (logged in before), then Account → Payments. */
    fun ComposeTestRule.openPayments(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        click("Account")
        click("Payments")
    }

    /** The [activity] that the app asked to start (for the payments [destination] if given), started as the system would. */
    fun ComposeTestRule.launchStarted(activity: Class<*>, destination: Any? = null): ActivityScenario<Activity> {
        var intent: Intent? = null
        waitUntil(20_000) {
            intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            intent?.component?.className == activity.name && (destination == null || intent?.extras?.get("DESTINATION_ID") == destination)
        }
        return ActivityScenario.launch(intent!!)
    }

    /** The texts on screen, every window's. */
    fun ComposeTestRule.texts(): List<String> = onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    }

    /** On the domestic payment's first screen: Anna Muster's payment typed in up to its review. */
    fun ComposeTestRule.typeADomesticPayment(iban: String, amount: String) {
        waitFor(hasSetTextAction() and hasText("IBAN"))
        onNode(hasSetTextAction() and hasText("Beneficiary name")).performTextInput("Anna Muster")
        onNode(hasSetTextAction() and hasText("IBAN")).performTextInput(iban)
        proceed()
        waitFor(hasSetTextAction() and hasText("Street and number"))
        onNode(hasSetTextAction() and hasText("Street and number")).performTextInput("Bahnhofstrasse 12, 8001 Zurich")
        proceed()
        waitFor(hasSetTextAction() and hasText("Amount"))
        onNode(hasSetTextAction() and hasText("Amount")).performTextInput(amount)
        proceed()
        waitFor(hasText("Submit"))
    }

    /** Continue, once the form's checks let it. */
    private fun ComposeTestRule.proceed() {
        waitFor(hasText("Continue") and hasClickAction() and isEnabled())
        click("Continue")
    }
}
