package com.mivetix.android.framework.switchAccount

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.switchAccount.presentation.SwitchAccountViewModel
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioTypeItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountDataSource
import org.koin.core.qualifier.named
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Switch account (SwitchAccountDialog) through the app's Koin wiring, fake environment. */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountJobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun switchingToAnotherPortfolioMakesItTheActiveClient() {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<SwitchAccountViewModel>()
        val state = TestLogin.awaitState(viewModel.portfolioDetails) { it !is UiState.Loading }
        val portfolios = (state as UiState.Success).data
        assertEquals(PortfolioTypeItem.TRADING, portfolios.first().type)
        val saving = portfolios.first { it.id == "207846" }
        assertTrue(TestLogin.await(viewModel.updateSelectedPortfolio(saving.id)) is Resource.Success)
        assertTrue(TestLogin.await(viewModel.selectPortfolio(saving)) is Resource.Success)
        assertEquals("207846", runBlocking { GlobalContext.get().get<LoginRepositoryInterface>().getClient().first() })
    }

    @Test
    fun anUnknownPortfolioIsRefused() {
        val viewModel = GlobalContext.get().get<SwitchAccountViewModel>()
        assertTrue(TestLogin.await(viewModel.updateSelectedPortfolio("999999")) is Resource.Error)
    }

    @Test
    fun realEnvironmentListsAndSelectsThePortfoliosOfTheLoggedInClient() = runBlocking {
        TestLogin.logInAgainstBackend()
        val remote = GlobalContext.get().get<SwitchAccountDataSource>(named("realEnv"))
        val portfolios = remote.getPortfolioDetails().first()
        assertTrue(portfolios.any { it.id == "207846" })
        assertEquals(Unit, remote.updateSelectedPortfolio("207846").first())
    }
}
