package com.mivetix.android.framework.accountV2

import android.os.Looper
import androidx.lifecycle.LiveData
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

internal fun <T> Flow<UiState<T>>.awaitLoaded(until: (UiState<T>) -> Boolean): UiState<T> = awaitLoaded(15_000, until)

/** Collects the flow on the main looper (as the screens do) until it leaves Loading. */
internal fun <T> Flow<UiState<T>>.awaitLoaded(
    timeoutMs: Long = 15_000,
    until: (UiState<T>) -> Boolean = { it !is UiState.Loading },
): UiState<T> {
    var last: UiState<T>? = null
    val scope = MainScope()
    scope.launch { collect { last = it } }
    try {
        return waitFor(timeoutMs) { last?.takeIf(until) }
    } finally {
        scope.cancel()
    }
}

internal fun <T> Flow<UiState<T>>.awaitData(timeoutMs: Long = 15_000): T =
    when (val state = awaitLoaded(timeoutMs)) {
        is UiState.Success -> state.data
        is UiState.Error -> throw AssertionError("expected data, got an error", state.exception)
        UiState.Loading -> error("unreachable")
    }

/** Observes the one-shot request's LiveData (as the screens do) until it leaves Loading. */
internal fun <T> LiveData<Resource<T>>.awaitResult(timeoutMs: Long = 15_000): Resource<T> {
    var last: Resource<T>? = null
    val observer = androidx.lifecycle.Observer<Resource<T>> { last = it }
    observeForever(observer)
    try {
        return waitFor(timeoutMs) { last?.takeIf { it !is Resource.Loading } }
    } finally {
        removeObserver(observer)
    }
}

/**
 * Logs in as LoginDialog does (fake environment: no level 3 challenge): credentials, the client
 * role, then onPortfolioSelected's steps: client data stored, first portfolio chosen, profile
 * logged in, bank request time saved. The device has no biometrics, so the login is kept with the
 * password (the enrolment step's answer on such a device).
 */
internal fun logInAsTheLoginDialogDoes(username: String = "demo", password: String = "demo1234") {
    val koin = GlobalContext.get()
    val login = koin.get<LoginViewModel>()
    login.username = username
    login.password = password
    val response = login.attemptLogin(login.username, login.password).awaitResult()
    check(response is Resource.Success && response.data is LoginResponseItem.Success) { "login: $response" }
    val role = login.getLoginClientRole(login.username, login.password).awaitResult()
    val clientRole = ((role as Resource.Success).data as LoginResponseItem.ClientRole).clientRole!!
    login.persistClientData(clientRole, BiometricsEnrollmentTypeItem.NOT_AVAILABLE, login.username, login.password)
    login.selectPortfolio(clientRole.tradingClientPortfolios.first())
    koin.get<ProfileViewModel>().logIn()
    login.saveLastBankRequestTime(System.currentTimeMillis())
}

private fun <R : Any> waitFor(timeoutMs: Long, value: () -> R?): R {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        value()?.let { return it }
        Thread.sleep(10)
    }
    fail("nothing arrived within $timeoutMs ms")
    error("unreachable")
}
