package com.mivetix.android.framework.twint

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.twint.data.datasource.TwintDataSource
import com.mivetix.android.framework.twint.presentation.TwintViewModel
import com.mivetix.android.framework.twint.presentation.model.TwintInfoRequestItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** TWINT authentication (Twint route, opened by the TWINT intent) through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class TwintJobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun approvingATwintRequestSucceedsAndAnIntentWithoutOneFails() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<TwintViewModel>()
        val approved = viewModel.authorize(TwintInfoRequestItem("twint-req-7731")).first { it !is UiState.Loading }
        assertTrue(approved.toString(), approved is UiState.Success)
        val missing = viewModel.authorize(TwintInfoRequestItem.fromIntent(null)).first { it !is UiState.Loading }
        assertTrue(missing is UiState.Error)
    }

    @Test
    fun realEnvironmentAuthorizesTheRequestForTheLoggedInDevice() = runBlocking {
        TestLogin.logInAgainstBackend()
        val result = GlobalContext.get().get<TwintDataSource>(named("realEnv")).authorize("twint-req-7731").first()
        assertTrue(result.toString(), result.isSuccess)
    }
}
