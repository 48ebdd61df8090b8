/*
 * Checks which KYC level 2 action the account overview is given. One case uses the Koin-built view
 * model after a test login. Two cases build Kycl2UseCases directly on hand-made repositories or
 * local sources, which lets them control the last-check timestamp. The rule tested is that a
 * prompt stays hidden while the last check is less than a day old, and that a check which hides it
 * leaves the stored date unchanged. A last case reads the remote source bound under the realEnv
 * qualifier after a backend login.
 */
package com.mivetix.android.framework.kycL2

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.kycL2.data.Kycl2Repository
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.data.datasource.remote.Kycl2FakeRemoteDataSource
import com.mivetix.android.framework.kycL2.domain.Kycl2RepositoryInterface
import com.mivetix.android.framework.kycL2.domain.Kycl2UseCases
import com.mivetix.android.framework.kycL2.domain.model.KycL2ActionEntity
import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity
import com.mivetix.android.framework.kycL2.presentation.KycL2ViewModel
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem
import com.mivetix.android.framework.login.TestLogin
import kotlinx.coroutines.flow.MutableStateFlow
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
        // kycL2Action starts as Loading, so first waits for the first settled state; the cast on
        // the next line requires that state to be Success.
        val state = GlobalContext.get().get<KycL2ViewModel>().kycL2Action.first { it !is UiState.Loading }
        assertEquals(KycL2ActionItem.fromEntity(KycL2ActionEntity.Overdue), (state as UiState.Success).data)
    }

    @Test
    fun aDeadlineCheckedWithinTheLastDayShowsNothingAgain() = runBlocking {
        val checkedJustNow = object : Kycl2RepositoryInterface {
            // A lastKycl2CheckDate of now lies within the last day, so the use case returns
            // NoKycL2 even though a deadline is present.
            override fun checkKycl2() = flowOf(KycL2Entity(deadline = "31.03.2024", lastKycl2CheckDate = System.currentTimeMillis()))
        }
        assertEquals(KycL2ActionEntity.NoKycL2, Kycl2UseCases(checkedJustNow).getKycL2Action().first())
    }

    @Test
    fun aCheckThatShowsNothingKeepsTheDateOfTheLastPrompt() = runBlocking {
        // 23 hours ago is one hour short of the day during which the prompt stays hidden.
        val promptedAgo23Hours = System.currentTimeMillis() - 23 * 3_600_000L
        val local = object : Kycl2LocalDataSource {
            val date = MutableStateFlow(promptedAgo23Hours)
            override fun retrieveLastKycl2CheckDate() = date
            // Calling this would move the date to now; the assertion after the first check shows
            // that a check returning NoKycL2 does not call it.
            override fun saveLastKycl2CheckDate() { date.value = System.currentTimeMillis() }
            override fun cleanLastKycl2CheckDate() { date.value = 0 }
        }
        val useCases = Kycl2UseCases(Kycl2Repository(Kycl2FakeRemoteDataSource(), local))
        assertEquals(KycL2ActionEntity.NoKycL2, useCases.getKycL2Action().first())
        // the prompt comes back one day after it was last shown, however often the app is opened
        assertEquals(promptedAgo23Hours, local.date.value)
        // Moving the stored date two more hours back makes it 25 hours old, past the one-day
        // window. The same use cases then return Overdue for the deadline
        // Kycl2FakeRemoteDataSource supplies.
        local.date.value -= 2 * 3_600_000L
        assertEquals(KycL2ActionEntity.Overdue, useCases.getKycL2Action().first())
    }

    @Test
    fun realEnvironmentReadsTheClientProfileWithoutADeadline() = runBlocking {
        TestLogin.logInAgainstBackend()
        // The Koin qualifier selects the realEnv binding of Kycl2RemoteDataSource, which is read
        // here after logInAgainstBackend.
        val dto = GlobalContext.get().get<Kycl2RemoteDataSource>(named("realEnv")).checkKycl2().first()
        // Passes only when the profile carries a person and the mapped entity's deadline is null
        // or empty; the DTO's text becomes the failure message.
        assertTrue(dto.toString(), dto.person != null && dto.toEntity().deadline.isNullOrEmpty())
    }
}
