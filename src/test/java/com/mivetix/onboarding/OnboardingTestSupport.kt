package com.mivetix.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.onboarding.presentation.OnboardingActionEvent
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.onboarding.presentation.OnboardingLibrary
import com.mivetix.onboarding.presentation.model.AccountCharacteristicsItem
import com.mivetix.onboarding.presentation.model.BookingCenterItem
import com.mivetix.onboarding.presentation.model.BrandingItem
import com.mivetix.onboarding.presentation.model.PersonTypeItem
import com.mivetix.onboarding.presentation.model.ProductTypeItem
import com.mivetix.onboarding.presentation.model.RegistrationTypeItem
import com.mivetix.onboarding.presentation.model.TargetItem
import kotlinx.coroutines.runBlocking
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import org.robolectric.shadows.ShadowLooper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import android.widget.EditText
import com.mivetix.android.host.windowViews
import com.mivetix.onboarding.presentation.R
import java.time.Duration

/** Test helpers for the onboarding view models, which run their use cases on the main looper. */
object OnboardingTestSupport {
    /** Sets the library up as the app's OnboardingInstance does (its Swiss individual trading account), without a target. */
    fun initializeLibrary(environment: OnboardingEnvironment, target: TargetItem? = null) = runBlocking {
        OnboardingLibrary.initialize(
            ApplicationProvider.getApplicationContext(), environment, target, NoActions,
            AccountCharacteristicsItem(BrandingItem.SWITZERLAND, BookingCenterItem.SQ_CH, PersonTypeItem.INDIVIDUAL,
                ProductTypeItem.TRADING, RegistrationTypeItem.FULL),
            "test-mid",
        )
    }

    private object NoActions : OnboardingActionEvent {
        override fun onOtpExceeded(activity: FragmentActivity?) = Unit
        override fun loginRequired(activity: FragmentActivity?) = Unit
        override fun onLogout(activity: FragmentActivity?) = Unit
    }

    /** Lets the main looper (and its clock, so the fake sources' delays pass) run until [done]. */
    fun settle(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not settled within $timeoutMs ms" }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * A content URI of the app's onboarding file provider (files/[name]) for a new file holding
     * [bytes], as the document picker or the capture hands one over. Its content is registered as
     * plain streams (a new one at each read): closing the ParcelFileDescriptor the provider would
     * give needs java.io opened to Robolectric on this JVM (--add-opens java.base/java.io=ALL-UNNAMED).
     */
    fun contentUriOf(name: String, bytes: ByteArray): String {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = File(context.filesDir, name).apply { writeBytes(bytes) }
        // (built by hand: FileProvider.getUriForFile keeps the first test's files folder for the JVM's life)
        val uri = Uri.parse("content://com.mivetix.android.onboarding-provider/files/$name")
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri.toString()
    }

    /** A small JPEG photo, as the camera gives. */
    fun photo(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** The sample PDF document of the app's resources. */
    fun pdf(): ByteArray = OnboardingTestSupport::class.java.classLoader!!
        .getResourceAsStream("onboarding/sample_contract.pdf")!!.readBytes()

    /** Lets the app run in real time (its sources answer off the main thread) until [done]. */
    fun ComposeTestRule.waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
            waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) {
                "not there within 15 s; on screen: " + onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
                    .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            }
            Thread.sleep(20)
        }
    }

    /** Clicks what shows [text] once it is there and enabled. */
    fun ComposeTestRule.clickText(text: String) {
        waitFor { onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasText(text) and isEnabled()).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** The proof of residence's upload from a file, which the document picker hands back as [name] with [bytes]. */
    fun ComposeTestRule.chooseFile(scenario: ActivityScenario<out Activity>, name: String, bytes: ByteArray) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        clickText(context.getString(R.string.onboarding_proof_of_residence_instructions_upload_document))
        clickText(context.getString(R.string.onboarding_proof_of_residence_instructions_select_source_file))
        scenario.onActivity { proof ->
            val picker = shadowOf(proof).nextStartedActivityForResult
            shadowOf(proof).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(contentUriOf(name, bytes))))
        }
    }

    /** Types [text] into the field titled [title]. */
    fun ComposeTestRule.typeInto(title: String, text: String) {
        val field = hasSetTextAction() and hasText(title)
        waitFor { onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        onNode(field).performTextInput(text)
    }

    /** Types [code] into the code screen once a code was sent (the field is an EditText under its row of digits). */
    fun ComposeTestRule.typeCode(code: String) {
        waitFor { windowViews().any { it.findViewById<EditText>(R.id.editTextReal)?.isEnabled == true } }
        windowViews().firstNotNullOf { it.findViewById<EditText>(R.id.editTextReal) }.setText(code)
    }

    /** The last event the view model sent (route, global route or action), or null. */
    fun AViewModel<*, *>.lastEvent(): OnboardingEvent? = liveEvent.value?.content()
}
