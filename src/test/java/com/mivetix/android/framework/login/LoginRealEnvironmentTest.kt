package com.mivetix.android.framework.login

import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.login.data.datasource.LoginRemoteDataSource
import com.mivetix.android.framework.login.data.network.LoginServices
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertFalse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Login against the backend stand-in through the realEnv data sources of loginModule. */
@RunWith(RobolectricTestRunner::class)
class LoginRealEnvironmentTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun aWrongPasswordIsRefused() = runBlocking {
        BackendStandIn.ensureRunning()
        val answer = TestLogin.realLoginUseCases().attemptLogin(TestLogin.USERNAME, "wrong-password").first()
        assertTrue(answer.toString(), answer is LoginResponseEntity.LoginError.Unauthorized)
    }

    @Test
    fun logInAnswersTheGridCardChallengeAndStoresTheDeviceToken() {
        val role = TestLogin.logInAgainstBackend()
        assertTrue(role.oldClientPortfolioDetails!!.isNotEmpty())
        val secrets = GlobalContext.get().get<SecretsStorage>()
        assertEquals(40, secrets.m2Hash.length)
        assertEquals(role.oldClientPortfolioDetails!!.first { it.type == "TRADING" }.id, secrets.client)
    }

    @Test
    fun aWrongGridCodeGetsANewChallenge() = runBlocking {
        BackendStandIn.ensureRunning()
        val useCases = TestLogin.realLoginUseCases()
        val first = useCases.attemptLogin(TestLogin.USERNAME, TestLogin.PASSWORD).first()
        val challenge = (first as LoginResponseEntity.ActionRequired.L3Challenge).m2Challenge
        val second = useCases.attemptLoginWithL3AndOTP(TestLogin.USERNAME, TestLogin.PASSWORD, challenge, "0000", TestLogin.OTP).first()
        assertTrue(second.toString(), second is LoginResponseEntity.ActionRequired.L3Challenge)
        assertTrue((second as LoginResponseEntity.ActionRequired.L3Challenge).m2Challenge.message.contains("wrong"))
    }

    @Test
    fun aLogoutRequestedByTheServerClearsTheStoredLogin() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(440).setBody("{\"message\":\"Your session was ended on another device.\"}"))
            val koin = GlobalContext.get()
            val services = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginServices::class.java)
            val useCases = LoginUseCases(
                TestLogin.realLoginRepository(LoginRemoteDataSource(services, koin.get(), koin.get(), koin.get())),
                koin.get(), koin.get(), koin.get(), koin.get()
            )
            koin.get<SessionUseCases>().startSession(LoginPersistenceTypeEntity.NONE)
            useCases.saveClientCredentials(null, LoginPersistenceTypeEntity.NONE, TestLogin.USERNAME, TestLogin.PASSWORD)
            assertTrue(useCases.hasCredentials().first())

            val answer = useCases.attemptLogin(TestLogin.USERNAME, TestLogin.PASSWORD).first()
            assertEquals(LoginResponseEntity.ActionRequired.LogoutRequested("Your session was ended on another device."), answer)
            assertFalse(useCases.hasCredentials().first())
            assertEquals("", useCases.username)
        }
    }
}
