/*
 * Checks mobile level 3 at three levels: the view model on the fake environment, the "realEnv"
 * data source and use cases against the BackendStandIn server after a real level-3 login, and
 * MobileLevel3DevicesItem.fromEntity on hand-built entities. The confirmation test plays a second
 * phone with OtherPhone, which logs in over HTTP with a grid code and OTP, starts an activation
 * that needs approval and queries its status; meanwhile this device fetches the pending challenge
 * and confirms it. Tests that build use cases first wait for AuthenticationLibrary to appear in
 * Koin.
 */
package com.mivetix.android.framework.mobileLevel3

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.mobileLevel3.data.datasource.Ml3DataSource
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DeviceEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.MobileLevel3DevicesEntity
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DevicesItem
import com.mivetix.android.framework.login.extension.sha1
import com.mivetix.android.framework.mobileLevel3.data.MobileLevel3Repository
import com.mivetix.android.framework.mobileLevel3.domain.MobileLevel3UseCases
import com.mivetix.android.host.BackendStandIn
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** Mobile level 3 (MobileLevel3 routes): status of this device and activation. */
@RunWith(RobolectricTestRunner::class)
class MobileLevel3JobsTest {
    /**
     * Resets TestLogin and stops Koin after each test, including the tests that log in against the
     * backend.
     */
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /** MobileLevel3UseCases need the auth library, which the application registers once its init ran. */
    private fun awaitAuthLibrary() {
        val end = System.currentTimeMillis() + 10_000
        // getOrNull yields null instead of throwing while the library is missing; polling every 20
        // ms, check throws IllegalStateException once 10 s have passed.
        while (GlobalContext.get().getOrNull<AuthenticationLibrary>() == null) {
            check(System.currentTimeMillis() < end) { "the auth library was never registered" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theStatusOffersActivationOnThisDeviceAndTheManualActivationSucceeds() = runBlocking {
        TestLogin.logIn()
        awaitAuthLibrary()
        val viewModel = GlobalContext.get().get<MobileLevel3ViewModel>()
        // mobileLevel3Status holds a flow; this takes its first state that is not Loading, and the
        // cast below fails with ClassCastException if that state is an Error.
        val status = viewModel.mobileLevel3Status.value.first { it !is UiState.Loading }
        val devices = (status as UiState.Success).data
        assertFalse(devices.isMobileLevel3Active)
        assertTrue(devices.canActivateMobileL3)
        // On the fake data this device is not active but can activate, and two devices are listed.
        assertEquals(2, devices.devices.size)
        assertTrue(viewModel.activateMobileLevel3().first().isSuccess)
    }

    @Test
    fun realEnvironmentTheLevel3LoginActivatesAndListsThisDevice() = runBlocking {
        TestLogin.logInAgainstBackend()
        val koin = GlobalContext.get()
        val ml3 = koin.get<Ml3DataSource>(named("realEnv"))
        // The device id is needed because toEntity decides from it whether this device is among
        // the active ones.
        val mid = koin.get<DeviceUseCases>().getMid().first()
        assertTrue(ml3.getMobileLevel3Devices().first().getOrThrow().toEntity(mid).isMobileLevel3Active)

        // unlinking the device (profile menu) removes it and its mobile level 3 from the backend
        TestLogin.realLoginUseCases().unlinkDevice().first()
        // After unlinking, listing the devices fails outright instead of returning an empty list.
        assertTrue(ml3.getMobileLevel3Devices().first().isFailure)
    }

    @Test
    fun realEnvironmentThisDeviceConfirmsAnActionStartedOnAnotherDevice() = runBlocking {
        // the level 3 login activates mobile level 3 on this device
        TestLogin.logInAgainstBackend()
        // The second phone uses its own device id, distinct from this device's, so the server
        // treats it as a separate device.
        val other = OtherPhone("0THERPH0NE22")
        val actionId = other.startMobileLevel3Activation()
        val sessionId = other.askForApproval(actionId)
        // The approval query answers 425 before this device confirms and 200 after.
        assertEquals(425, other.approvalStatus(actionId, sessionId))

        // this device shows the pending action and confirms it (MobileLevel3Active)
        awaitAuthLibrary()
        val koin = GlobalContext.get()
        // Built by hand: its first two dependencies are the realEnv bindings, its login repository
        // is TestLogin's real one, and the last argument comes from Koin's default binding.
        val repository = MobileLevel3Repository(
            koin.get(named("realEnv")), koin.get(named("realEnv")), TestLogin.realLoginRepository(), koin.get()
        )
        val useCases = MobileLevel3UseCases(repository, koin.get())
        // getOrThrow fails the test if the server returns no challenge; pending.action is expected
        // to be present, hence the !! below.
        val pending = useCases.getChallenge().first().getOrThrow()
        assertEquals("Activate mobile level 3 on a new device.", pending.action!!.actionText)
        assertTrue(useCases.confirm(pending.challenge, pending.action!!).first().isSuccess)
        assertEquals(200, other.approvalStatus(actionId, sessionId))

        // Unlinks the second phone at the end; the returned status is not checked.
        other.unlink()
        // Makes the runBlocking block return Unit; otherwise the function's type would be the Pair
        // that unlink returns, and JUnit requires test methods to return void.
        Unit
    }

    /** A second phone of the demo user, talking to the backend stand-in directly. */
    private class OtherPhone(private val mid: String) {
        private val client = OkHttpClient()
        private val base = "http://127.0.0.1:${BackendStandIn.PORT}/sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1"
        private val json = "application/json".toMediaType()
        /**
         * Empty until the login in init completes; call adds the x-sq-m2h header only once it is
         * set, so the two login requests go out without it.
         */
        private var m2Hash = ""

        private fun call(method: String, path: String, body: String?): Pair<Int, String> {
            // Every request carries basic credentials of the test user and this phone's device id.
            val request = Request.Builder().url(base + path)
                .header("Authorization", Credentials.basic(TestLogin.USERNAME, TestLogin.PASSWORD))
                .header("x-device-id", mid)
                .apply { if (m2Hash.isNotEmpty()) header("x-sq-m2h", m2Hash) }
                .method(method, body?.toRequestBody(json))
                .build()
            // use closes the response; the body is read as text and returned with the status code.
            return client.newCall(request).execute().use { it.code to it.body!!.string() }
        }

        /**
         * Two-step login: an empty POST returns a challenge holding a nonce, a grid field and a
         * session id; the second POST answers with that field's grid code and the OTP and must
         * return 200. The header hash is then sha1 of (sha1 of code plus nonce) plus nonce.
         */
        init {
            val (_, challengeBody) = call("POST", "/login", "{}")
            val challenge = JSONObject(challengeBody)
            val nonce = challenge.getString("m2Nonce")
            // getValue throws NoSuchElementException if the server asks for a grid field that
            // TestLogin.GRID does not hold.
            val code = TestLogin.GRID.getValue(challenge.getString("l3Challenge"))
            val login = JSONObject().put("l3SessionId", challenge.getString("l3SessionId")).put("l3Code", code).put("otpResponse", TestLogin.OTP)
            check(call("POST", "/login", login.toString()).first == 200)
            m2Hash = sha1(sha1(code + nonce) + nonce)
        }

        fun startMobileLevel3Activation(): String {
            val (status, body) = call("PUT", "/l3", "{\"fallbackToL3\":true}")
            // Activation must answer 480, whose body is an array of actions; the first action's id
            // is returned.
            check(status == 480) { "activation answered $status" }
            return JSONArray(body).getJSONObject(0).getString("actionId")
        }

        fun askForApproval(actionId: String): String {
            val (_, body) = call("POST", "/protected-actions/challenge", JSONObject().put("actionId", actionId).toString())
            // The approval session id is nested in the ml3Challenge object of the answer.
            return JSONObject(body).getJSONObject("ml3Challenge").getString("sessionId")
        }

        /**
         * Returns only the HTTP status of the approval query, not its body.
         */
        fun approvalStatus(actionId: String, sessionId: String) = call("GET", "/protected-actions/$actionId/ml3/$sessionId", null).first

        fun unlink() = call("DELETE", "/device", null)
    }

    @Test
    fun withNoRoomLeftTheStatusOffersATransferFromTheActiveDevice() {
        val others = listOf(MobileLevel3DeviceEntity("1.2.3", "otherMid"))
        // Only another device holds mobile level 3 and the current id differs, so the item is
        // neither active nor able to activate, but it offers a transfer.
        val full = MobileLevel3DevicesItem.fromEntity(MobileLevel3DevicesEntity(false, others, currentMid = "thisMid"))
        assertFalse(full.isMobileLevel3Active || full.canActivateMobileL3)
        assertTrue(full.canTransferMobileL3)
        // Same list, but the current id matches the listed device, which makes the item active
        // even though the first argument is still false.
        val active = MobileLevel3DevicesItem.fromEntity(MobileLevel3DevicesEntity(false, others, currentMid = "otherMid"))
        assertTrue(active.isMobileLevel3Active)
    }
}
