package com.mivetix.android.framework.kycL2

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.domain.Kycl2RepositoryInterface
import com.mivetix.android.framework.kycL2.domain.Kycl2UseCases
import com.mivetix.android.framework.kycL2.domain.model.KycL2ActionEntity
import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity
import com.mivetix.android.framework.kycL2.presentation.KycL2ViewModel
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem
import com.mivetix.android.framework.login.TestLogin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The KYC level 2 prompt of the account overview, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class KycL2JobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun aPassedKycDeadlineShowsTheOverduePrompt() = runBlocking {
        TestLogin.logIn()
        val state = GlobalContext.get().get<KycL2ViewModel>().kycL2Action.first { it !is UiState.Loading }
        assertEquals(KycL2ActionItem.fromEntity(KycL2ActionEntity.Overdue), (state as UiState.Success).data)
    }

    @Test
    fun aDeadlineCheckedWithinTheLastDayShowsNothingAgain() = runBlocking {
        val checkedJustNow = object : Kycl2RepositoryInterface {
            override fun checkKycl2() = flowOf(KycL2Entity(deadline = "31.03.2024", lastKycl2CheckDate = System.currentTimeMillis()))
        }
        assertEquals(KycL2ActionEntity.NoKycL2, Kycl2UseCases(checkedJustNow).getKycL2Action().first())
    }

    @Test
    fun realEnvironmentReadsTheClientProfileWithoutADeadline() = runBlocking {
        TestLogin.logInAgainstBackend()
        val dto = GlobalContext.get().get<Kycl2RemoteDataSource>(named("realEnv")).checkKycl2().first()
        assertTrue(dto.toString(), dto.person != null && dto.toEntity().deadline.isNullOrEmpty())
    }
}
