/*
 * Checks the shared data layer under Robolectric: the fake environment setting, the loopback base
 * URLs, reading bundled JSON, apiCall's mapping, error and auto-refresh behaviour,
 * loadDataResult's caching, and percent formatting. The data sources are empty anonymous objects
 * of RemoteDataSource, FakeDataSource or CachedRepository, which is enough to call the extension
 * functions on them. HTTP answers come from a MockWebServer, and the other calls answer from plain
 * lambdas in the test. Only the auto-refresh test starts a Koin context, and it stops that context
 * in finally so no other test sees it.
 */
package com.mivetix.android.framework.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.config.Urls
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class BaseLayerTest {

    /**
     * Minimal Retrofit interface so apiCall can be driven by real HTTP answers from the
     * MockWebServer; ScalarsConverterFactory lets the String body pass through unparsed.
     */
    private interface PingServices {
        @GET("ping")
        suspend fun ping(): Response<String>
    }

    @Test
    fun settingsShipWithTheAppAndPointTheRealEnvironmentAtThisMachine() {
        assertEquals("fake", Config.getInstance().environment)
        assertEquals(named("fakeEnv"), environmentQualifier)
        val urls = Urls.getInstance()
        listOf(urls.accountBase, urls.infoBase, urls.tradingBase).forEach {
            // Each base URL must be a loopback address, so the realEnv data sources reach a server
            // on this machine.
            assertTrue(it, it.startsWith("http://127.0.0.1:") || it.startsWith("http://localhost:"))
        }
    }

    @Test
    fun fakeDataSourceReadsTheJsonShippedWithTheApp() = runBlocking {
        // An anonymous object is enough because loadFileAsJsonString is an extension on
        // FakeDataSource; trimStart allows whitespace before the opening brace.
        val json = object : FakeDataSource {}.loadFileAsJsonString("themesTrading/theme.json")
        assertTrue(json.trimStart().startsWith("{"))
    }

    @Test
    fun apiCallMapsTheBodyAndTurnsAnHttpErrorIntoAnException() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("pong"))
            // Responses are served in enqueue order: the first ping gets pong, the second gets the
            // 500.
            server.enqueue(MockResponse().setResponseCode(500))
            val services = Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(ScalarsConverterFactory.create()).build()
                .create(PingServices::class.java)
            val remote = object : RemoteDataSource {}
            // The mapper gets the body, so pong maps to 4; first() takes the first emitted value.
            assertEquals(4, remote.apiCall(call = { services.ping() }, mapper = { body, _ -> body.length }).first())
            try {
                remote.apiCall<String, String>(call = { services.ping() }).first()
                // fail throws an AssertionError, which is not an Exception, so the catch below
                // does not swallow it.
                fail("a 500 answer must fail the flow")
            } catch (expected: Exception) {
                // the network error reaches the caller
            }
        }
    }

    @Test
    fun autoRefreshGoesOnWhenTheServerAnswersAgainAfterATimeout() = runBlocking {
        val preferences = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("session", 0)
        // commit writes synchronously, so the logged-in flag is set before the flow starts.
        preferences.edit().putBoolean(PreferencesKeys.IS_LOGGED_IN, true).commit()
        // The preferences are the only Koin definition, registered globally for the apiCall under
        // test.
        startKoin { modules(module { single { preferences } }) }
        try {
            var calls = 0
            // calls++ == 0 is true only on the first call, so the first request times out and
            // every later one answers pong; at 200 ms between refreshes ten values take about two
            // seconds, well inside the ten-second timeout.
            val refreshed = object : RemoteDataSource {}.apiCall<String, String>(autoRefreshable = true, autoRefreshIntervalMs = 200, call = {
                if (calls++ == 0) throw SocketTimeoutException() else Response.success("pong")
            })
            // one request times out, then every refresh is answered: more than five intervals of them
            assertEquals(10, withTimeout(10_000) { refreshed.take(10).toList() }.size)
        } finally {
            // Stopping in finally keeps the global context from leaking into other tests even when
            // the assertion fails.
            stopKoin()
        }
    }

    @Test
    fun aRetryThatKeepsTimingOutFailsTheCallRatherThanEndingWithoutAnAnswer() = runBlocking {
        val timingOut = object : RemoteDataSource {}.apiCall<String, String>(autoRefreshIntervalMs = 20, call = { throw SocketTimeoutException() })
        // Any other outcome fails the check: an empty completion gives null, and a hang ends after
        // ten seconds in withTimeout's own cancellation exception.
        assertTrue(runCatching { withTimeout(10_000) { timingOut.toList() } }.exceptionOrNull() is SocketTimeoutException)
    }

    @Test
    fun cachedRepositorySavesOnlySuccessfulNetworkValues() = runBlocking {
        val saved = mutableListOf<String>()
        val repository = object : CachedRepository {}
        // Local emits cached, remote emits fresh and then a failure, and saveToLocal records each
        // value it is given.
        val results = repository.loadDataResult(
            loadFromLocal = { flowOf(Result.success("cached")) },
            loadFromRemote = { flowOf(Result.success("fresh"), Result.failure(IllegalStateException())) },
            saveToLocal = { value -> saved += value; flowOf(Result.success(Unit)) },
        ).toList()
        // Only the successful remote value reaches saveToLocal; the failure is passed on but not
        // saved.
        assertEquals(listOf("fresh"), saved)
        // Three results: the local value, the remote success and the remote failure.
        assertEquals(3, results.size)
        assertTrue(results.any { it.getOrNull() == "cached" } && results.any { it.isFailure })
    }

    @Test
    fun percentagesKeepTwoDecimals() {
        // 1.2345 to two decimals is 1.23; the class [.,] accepts either decimal separator, since
        // the separator may depend on the locale.
        assertTrue(1.2345.toFormattedPercent().matches(Regex("1[.,]23")))
    }
}
