package com.mivetix.android.framework.changePassword

import com.mivetix.android.framework.changePassword.presentation.ChangePasswordViewModel
import com.mivetix.android.framework.changePassword.presentation.model.NewPasswordState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.domain.LoginUseCases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordDataSource
import org.koin.core.qualifier.named
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Forced password change (ChangePasswordDialog) through the app's Koin wiring, fake environment. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordJobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun changingThePasswordStoresTheNewOne() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        val state = NewPasswordState(TestLogin.USERNAME, TestLogin.PASSWORD, "newPass2024", "newPass2024")
        assertEquals("", viewModel.validatePasswords(state))
        val result = viewModel.changePassword(state).toList().last()
        assertTrue(result.toString(), (result as UiState.Success).data.result)
        assertEquals("newPass2024", GlobalContext.get().get<LoginUseCases>().password)
    }

    @Test
    fun aPasswordBreakingTheRulesIsRefusedAndTheOldOneKept() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        val state = NewPasswordState(TestLogin.USERNAME, TestLogin.PASSWORD, "short", "short")
        assertTrue(viewModel.changePassword(state).toList().last() is UiState.Error)
        assertEquals(TestLogin.PASSWORD, GlobalContext.get().get<LoginUseCases>().password)
        assertEquals(ChangePasswordViewModel.ERROR_MISMATCH, viewModel.validatePasswords(state.copy(confirmPassword = "other")))
    }

    @Test
    fun thePasswordRequirementsComeFromTheShippedData() = runBlocking {
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        val requirements = viewModel.getPasswordRequirements(TestLogin.USERNAME, TestLogin.PASSWORD).first { it !is UiState.Loading }
        assertTrue(requirements.toString(), requirements is UiState.Success && requirements.data.message.isNotBlank())
    }

    @Test
    fun realEnvironmentChecksTheOldPasswordAndTheRules() = runBlocking {
        TestLogin.logInAgainstBackend()
        val remote = GlobalContext.get().get<ChangePasswordDataSource>(named("realEnv"))
        try {
            remote.changePassword(TestLogin.USERNAME, "not-the-password", "newPass2024").first()
            fail("a wrong old password must be refused")
        } catch (expected: Exception) {
            // 401 from the backend
        }
        assertFalse(remote.changePassword(TestLogin.USERNAME, TestLogin.PASSWORD, "short").first().result)
        assertTrue(remote.getPasswordRequirements(TestLogin.USERNAME, TestLogin.PASSWORD).first().message.isNotBlank())
    }
}
