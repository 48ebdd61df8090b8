package com.mivetix.android.framework.login

import androidx.lifecycle.LiveData
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.login.presentation.model.SessionResultItem
import com.mivetix.android.framework.login.data.LoginRepository
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.host.BackendStandIn
import com.mivetix.android.host.closeActivities
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.helper.MivetixCallbacks
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.profile.data.dataSource.ProfileDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.qualifier.named
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Test helper for logged-in tests. [logIn]: through the app's own LoginViewModel as LoginDialog
 * does (attemptLogin, getLoginClientRole, startSession, persistClientData, selectPortfolio of the
 * first trading portfolio), in the environment the app runs in (fake). [logInAgainstBackend]:
 * the same against the backend stand-in with the realEnv login sources, grid card challenge
 * included, leaving what the request interceptor needs in place. Call [reset] in @After.
 */
object TestLogin {
    const val USERNAME = "demo"
    const val PASSWORD = "demo1234"

    /** The value a LiveData of Resource settles on (the first one that is not Loading). */
    fun <T> await(liveData: LiveData<Resource<T>>, timeoutMs: Long = 10_000): Resource<T> {
        var result: Resource<T>? = null
        val observer = androidx.lifecycle.Observer<Resource<T>> { if (it !is Resource.Loading) result = it }
        liveData.observeForever(observer)
        val end = System.currentTimeMillis() + timeoutMs
        while (result == null && System.currentTimeMillis() < end) {
            // the main looper's clock moves on, so the fake sources' delays pass
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        liveData.removeObserver(observer)
        return result ?: error("no answer within $timeoutMs ms")
    }

    /**
     * The first value of a view model's state (collected on the main looper) that [done] accepts;
     * the main looper runs meanwhile.
     */
    fun <T> awaitState(state: kotlinx.coroutines.flow.StateFlow<T>, timeoutMs: Long = 10_000, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(state.value)) {
            check(System.currentTimeMillis() < end) { "state still ${state.value} after $timeoutMs ms" }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return state.value
    }

    /**
     * Logs in with the given credentials and the first portfolio; returns the LoginViewModel used.
     * With a [biometricsCipher] (from a biometric prompt) the session opens with biometrics and
     * the credentials are kept under them, as after the enrolment dialog. Without one, the device
     * is one without biometrics (Robolectric's reports one enrolled by default).
     */
    fun logIn(username: String = USERNAME, password: String = PASSWORD, biometricsCipher: javax.crypto.Cipher? = null): LoginViewModel {
        if (biometricsCipher == null) {
            val manager = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
                .getSystemService(android.hardware.biometrics.BiometricManager::class.java)
            org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager).setCanAuthenticate(false)
        }
        val viewModel = GlobalContext.get().get<LoginViewModel>()
        viewModel.username = username
        viewModel.password = password
        val login = await(viewModel.attemptLogin(username, password))
        check((login as? Resource.Success)?.data is LoginResponseItem.Success) { "login answered $login" }
        val role = await(viewModel.getLoginClientRole(username, password))
        val clientRole = ((role as Resource.Success).data as LoginResponseItem.ClientRole).clientRole!!
        val session = viewModel.startSession(biometricsCipher)
        check(session is SessionResultItem.Success || session is SessionResultItem.AlreadyStarted) { "session answered $session" }
        val enrolment = if (biometricsCipher != null) BiometricsEnrollmentTypeItem.ENROLLED else BiometricsEnrollmentTypeItem.NOT_AVAILABLE
        viewModel.persistClientData(clientRole, enrolment, username, password)
        viewModel.selectPortfolio(clientRole.tradingClientPortfolios.first())
        viewModel.saveLastBankRequestTime(System.currentTimeMillis())
        return viewModel
    }

    /**
     * Call in @After (before stopKoin): closes the activities the test left open (while their view
     * models still reach Koin), drops the request callbacks that a login against the
     * backend or a started MainActivity left in the Mivetix singleton, which outlives the test, and
     * runs what is left on the main looper, so that no Compose frame of this test stays pending
     * (a pending one keeps the next test's screens from running their effects).
     */
    fun reset() {
        closeActivities()
        Mivetix.getInstance().callbacks = null
        repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20)) }
    }

    /** The demo user's level 3 grid card (as the stand-in holds it; a fresh one asks C4 first) and SMS code. */
    val GRID = mapOf(
        "A1" to "8302", "B1" to "1947", "C1" to "5520", "D1" to "0716", "E1" to "6489",
        "A2" to "3075", "B2" to "9261", "C2" to "4408", "D2" to "2893", "E2" to "7134",
        "A3" to "5612", "B3" to "0385", "C3" to "8827", "D3" to "4150", "E3" to "1996",
        "A4" to "2249", "B4" to "6703", "C4" to "4711", "D4" to "9538", "E4" to "0862",
        "A5" to "7390", "B5" to "3524", "C5" to "1068", "D5" to "5277", "E5" to "8815",
    )
    const val OTP = "123456"

    /**
     * Puts the started app's login and profile, and the data sources [more] names with [real], on the
     * backend stand-in: their fakeEnv bindings resolve the realEnv ones; the device id goes where the
     * request interceptor reads it. Call before MainActivity starts.
     */
    fun onBackendStandIn(more: Module.() -> Unit = {}) {
        BackendStandIn.ensureRunning()
        com.mivetix.android.helper.Preferences.getInstance().saveMid(runBlocking { GlobalContext.get().get<DeviceUseCases>().getMid().first() })
        loadKoinModules(module {
            real<com.mivetix.android.framework.login.data.datasource.LoginDataSource>()
            real<com.mivetix.android.framework.login.data.datasource.LoginLocalDataSource>()
            real<ProfileDataSource>()
            more()
        })
    }

    inline fun <reified T : Any> Module.real() = factory<T>(named("fakeEnv")) { get(named("realEnv")) }

    /**
     * The app's LoginUseCases on a LoginRepository built, as loginModule builds it, from the
     * realEnv data sources (remote login calls and the SharedPreferences store that the request
     * interceptor also reads).
     */
    internal fun realLoginUseCases(): LoginUseCases {
        val koin = GlobalContext.get()
        return LoginUseCases(realLoginRepository(), koin.get(), koin.get(), koin.get(), koin.get())
    }

    /** The LoginRepository of [realLoginUseCases] (on another remote login source if given). */
    internal fun realLoginRepository(
        loginDataSource: com.mivetix.android.framework.login.data.datasource.LoginDataSource = GlobalContext.get().get(named("realEnv")),
    ): LoginRepositoryInterface {
        val koin = GlobalContext.get()
        return LoginRepository(
            loginDataSource = loginDataSource,
            loginLocalDataSource = koin.get(named("realEnv")),
            profileDataSource = koin.get(named("realEnv")),
            m2TokenGenerator = koin.get(),
            sessionRepository = koin.get(),
            deviceRepository = koin.get(),
            kycl2LocalDataSource = koin.get(named("realEnv")),
            cookieJar = koin.get(),
            biometricManager = koin.get(),
            sessionManager = koin.get(),
        )
    }

    /**
     * Logs in against the backend stand-in (started if needed) as the login dialog does: user name
     * and password, the level 3 grid card and SMS challenge, the client role, then the first
     * portfolio; the session is opened with the password. Afterwards the device's M2 hash, the
     * client and the credentials are stored where the app's request interceptor
     * (MivetixCallbacks) reads them. Returns the client role.
     */
    internal fun logInAgainstBackend(username: String = USERNAME, password: String = PASSWORD): ClientRoleEntity = runBlocking {
        BackendStandIn.ensureRunning()
        // The request interceptor, set as MainActivity sets it; a fresh one, since callbacks left
        // by an earlier test hold that test's Koin objects.
        Mivetix.getInstance().callbacks = MivetixCallbacks(null)
        val koin = GlobalContext.get()
        val useCases = realLoginUseCases()
        koin.get<SessionUseCases>().startSession(LoginPersistenceTypeEntity.NONE)
        var answer = useCases.attemptLogin(username, password).first()
        if (answer is LoginResponseEntity.ActionRequired.L3Challenge) {
            val challenge = answer.m2Challenge
            val code = GRID.getValue(challenge.l3Challenge)
            answer = useCases.attemptLoginWithL3AndOTP(username, password, challenge, code, OTP).first()
        }
        check(answer is LoginResponseEntity.Success) { "login answered $answer" }
        val role = (useCases.getLoginClientRole(username, password).first() as LoginResponseEntity.ClientRole).clientRole!!
        useCases.saveClientCredentials(role, LoginPersistenceTypeEntity.NONE, username, password)
        val portfolios = role.oldClientPortfolioDetails.orEmpty()
        useCases.selectPortfolio((portfolios.firstOrNull { it.type == "TRADING" } ?: portfolios.first()).id, null)
        useCases.saveLastBankRequestTime(System.currentTimeMillis())
        // What the request interceptor (MivetixCallbacks, set as MainActivity sets it) reads: the
        // credentials through the app's LoginUseCases, the device id the login used, the
        // connected flag; M2 hash and client are in the preferences the realEnv store wrote.
        koin.get<LoginUseCases>().saveClientCredentials(role, LoginPersistenceTypeEntity.NONE, username, password)
        val mid = koin.get<DeviceUseCases>().getMid().first()
        com.mivetix.android.helper.Preferences.getInstance().saveMid(mid)
        koin.get<ProfileDataSource>(named("realEnv")).setIsLoggedIn(true)
        role
    }
}
