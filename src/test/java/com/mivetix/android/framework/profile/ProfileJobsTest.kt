/*
 * Drives the profile menu and its dialogs as a user would. It launches MainActivity with
 * ActivityScenario, passes the start gates and opens the profile. Results are checked on screen,
 * in Android views outside Compose (dialogs, HTML text, the video player), in the use cases taken
 * from Koin, and in Piwik's tracked hits. Data arrives off the main thread, so every step waits
 * for its text through waitFor, which sleeps in real time and lets the looper run. A few tests
 * launch the app without openProfile to observe the start gates or the rating prompt. tearDown
 * resets TestLogin and stops Koin.
 */
package com.mivetix.android.framework.profile

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.content.Intent
import android.view.View
import com.mivetix.android.host.viewShown
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.host.BackendStandIn
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.mivetix.android.framework.device.presentation.DeviceViewModel
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptUseCases
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import androidx.compose.ui.test.onAllNodesWithText
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import com.mivetix.android.framework.whatsNew.data.dataSource.WhatsNewDataSource
import com.mivetix.android.framework.R
import org.koin.core.qualifier.named
import pro.piwik.sdk.Piwik
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.login.TestLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The profile menu and its dialogs, opened from the profile icon as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileJobsTest {
    /**
     * Order 0 makes this the outer rule, around the Compose rule.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * An empty rule, because each test launches the activity itself or, in the rating test, only
     * starts the app without passing the gates.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /** Waits in real time, letting the main looper run, for data loaded off the main thread. */
    private fun waitFor(text: String) {
        // At most 150 rounds of 100 ms plus idling, about 15 seconds or more; it returns as soon
        // as any node contains the text.
        repeat(150) {
            if (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(100)
            compose.waitForIdle()
        }
        throw AssertionError("no \"$text\" on screen")
    }

    /**
     * onNodeWithText needs exactly one match, so a text shown twice fails here. The rating test's
     * "Choose this entity" clicks therefore pick a node by index instead.
     */
    private fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /** Whether a shown view in any window (dialogs included) matches [predicate]. */
    private fun anyViewShown(predicate: (View) -> Boolean): Boolean {
        // Lets Compose settle before the window views are scanned.
        compose.waitForIdle()
        return viewShown(predicate)
    }

    /** Whether a TextView in any window (dialogs included) shows [text]. */
    private fun textViewShows(text: String) = anyViewShown { it is TextView && it.text.contains(text) }

    /** Starts the app, passes the first-launch gates and opens the profile menu. */
    private fun openProfile() {
        ActivityScenario.launch<MainActivity>(Intent(ApplicationProvider.getApplicationContext<Application>(), MainActivity::class.java))
        // Passes the start gates in order: terms, then What's new, then the tracking consent.
        click("Accept")
        click("Get started")
        click("Allow tracking")
        // the market list shows once the start route has become the root (emitted off the main
        // thread): a screen opened before it would be replaced by the root's graph
        waitFor("LONN")
        // The profile icon has no text, so it is found by its content description.
        compose.onNodeWithContentDescription("Profile").performClick()
        waitFor("Switch theme")
    }

    @Test
    fun darkThemeChosenInTheSwitchThemeDialogTurnsTheAppDark() = runBlocking {
        openProfile()
        click("Switch theme")
        waitFor("Dark theme")
        compose.onNodeWithText("Dark theme").assertIsDisplayed().performClick()
        // Waits until the app has switched AppCompat's default night mode.
        compose.waitUntil(5_000) { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        // the app follows DeviceViewModel
        assertTrue(GlobalContext.get().get<DeviceViewModel>().isAppInDarkTheme.first())
        // Checked again after the view model is read, so that reading it leaves the night mode in
        // place.
        compose.waitUntil(5_000) { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
    }

    @Test
    fun trackingPreferencesChangeToEssential() {
        openProfile()
        click("Your tracking preferences")
        click("Essential tracking only")
        val consent = GlobalContext.get().get<ConsentManagementUseCases>()
        // Polls the consent use case until the stored type becomes necessary tracking only.
        compose.waitUntil(5_000) {
            runBlocking { consent.getTrackingConsent().first().trackingType } == TrackingTypeEntity.NECESSARY_TRACKING
        }
    }

    @Test
    fun contactCustomerCareShowsTheNumbersAndSendsFeedback() {
        openProfile()
        click("Contact customer care")
        // The phone numbers show before the form, which waits for the check below.
        waitFor("From Switzerland")
        // the form shows once the app knows that feedback can be sent (read off the main thread)
        waitFor("Your e-mail address")
        // The fields are found by their label text.
        compose.onNodeWithText("Your e-mail address").performTextInput("anna@example.com")
        compose.onNodeWithText("Your feedback").performTextInput("The charts are great")
        click("Send")
        // the backend's answer is shown as a toast (ContactCustomerCare.onFeedbackSubmitted), not in the dialog;
        // the main looper is run while waiting, as the answer comes back to it from Dispatchers.Default
        compose.waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast()?.startsWith("Thank you") == true
        }
    }

    @Test
    fun contactFormNamesAnInvalidAddressAndAnEmptyMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        openProfile()
        click("Contact customer care")
        // Texts come from the string resources, so the test follows the app's wording.
        waitFor(app.getString(R.string.sq_contact_your_email))
        // The address has no '@', and no message is entered.
        compose.onNodeWithText(app.getString(R.string.sq_contact_your_email)).performTextInput("anna.example.com")
        click(app.getString(R.string.sq_send))
        // The address error shows first; the address is then corrected while the message stays
        // empty, so the message error must follow.
        waitFor(app.getString(R.string.sq_contact_invalid_email))
        compose.onNodeWithText("anna.example.com").performTextReplacement("anna@example.com")
        click(app.getString(R.string.sq_send))
        waitFor(app.getString(R.string.sq_contact_invalid_message))
    }

    @Test
    fun profileShowsTheAppVersionForWhichWhatsNewIsShown() = runBlocking {
        openProfile()
        waitFor("7.0.0")
        // Read from the realEnv data source after the gates were passed through the app.
        assertFalse(GlobalContext.get().get<WhatsNewDataSource>(named("realEnv")).hasSeenWhatsNew().first())
    }

    @Test
    fun aboutPageShowsTheAppsAndSocialNetworks() {
        openProfile()
        click("About Mivetix")
        waitFor("Social networks")
        compose.onNodeWithContentDescription("YouTube").assertExists()
    }

    @Test
    fun aboutPageShowsTheIntroductionVideoOfTheBackend() {
        BackendStandIn.ensureRunning() // the video id comes from the backend in every environment
        openProfile()
        click("About Mivetix")
        waitFor("Social networks")
        // The player is an Android view outside the Compose semantics, so it is looked for among
        // the shown views.
        compose.waitUntil(10_000) { anyViewShown { it is YouTubePlayerView } }
    }

    @Test
    fun ratingIsAskedOnlyAfterEnoughLaunchesAndOnceTheConsentIsGiven() = runBlocking {
        // The app is started but no gate is passed, so no tracking consent exists yet.
        ActivityScenario.launch<MainActivity>(Intent(ApplicationProvider.getApplicationContext<Application>(), MainActivity::class.java))
        val koin = GlobalContext.get()
        val rating = koin.get<RatingPromptUseCases>()
        // Five launches are recorded through the use cases, not by restarting the app.
        repeat(5) { rating.recordEvent(RatingPromptEventEntity.APP_LAUNCH) }
        assertFalse("no rating while the consent is still to be asked for", rating.shouldDisplayRatingPrompt().first())
        // first() collects the returned flow, which is what carries out the change.
        koin.get<ConsentManagementUseCases>().setTrackingConsent(TrackingTypeEntity.ALL_TRACKING).first()
        assertTrue(rating.shouldDisplayRatingPrompt().first())
        rating.setRatingPromptRequested()
        // Once the prompt has been requested, it must not be offered again.
        assertEquals(false, rating.shouldDisplayRatingPrompt().first())
    }

    @Test
    fun changeEntityToEuropeFromTheProfile() = runBlocking {
        openProfile()
        click("Change entity")
        waitFor("Choose the bank that serves the country where you live.")
        // both entity buttons read "Choose this entity"; the second one is Luxembourg's (EUROPE)
        compose.onAllNodesWithText("Choose this entity")[1].performClick()
        click("Terms and conditions")
        click("Enter")
        val authority = GlobalContext.get().get<RegulatoryAuthorityUseCases>()
        // Polls until the stored authority is EUROPE, after the terms of the new entity were
        // entered.
        compose.waitUntil(5_000) { runBlocking { authority.getRegulatoryAuthority().first() } == RegulatoryAuthorityEntity.EUROPE }
    }

    @Test
    fun legalShowsTheTermsOfTheEntityAlreadyAccepted() = runBlocking {
        openProfile()
        click("Legal")
        // the terms are HTML in a TextView (HtmlText), outside the Compose semantics
        compose.waitUntil(10_000) { textViewShows("Terms and conditions of use of the Mivetix app (Switzerland)") }
        // accepted at the start gate, so the dialog only offers OK
        assertEquals(0, compose.onAllNodesWithText("Cancel").fetchSemanticsNodes().size)
        click("OK")
        assertTrue(GlobalContext.get().get<TermsAndConditionsUseCases>().hasAcceptedTermsAndConditions().first())
        // The dialog's HTML text must be gone after OK.
        compose.waitUntil(5_000) { !textViewShows("Terms and conditions of use") }
    }

    @Test
    fun whatsNewIsShownOnceAfterTheTermsAndLeadsToTheConsent() = runBlocking {
        // The app is launched without openProfile, so the What's new gate can be observed on its
        // own.
        ActivityScenario.launch<MainActivity>(Intent(ApplicationProvider.getApplicationContext<Application>(), MainActivity::class.java))
        click("Accept")
        val whatsNew = GlobalContext.get().get<WhatsNewUseCases>()
        waitFor("Get started")
        // Not yet seen while the "Get started" screen is showing; it counts as seen once that
        // button is clicked.
        assertFalse(whatsNew.hasSeenWhatsNew().first())
        click("Get started")
        waitFor("Allow tracking")
        assertTrue(whatsNew.hasSeenWhatsNew().first())
    }

    @Test
    fun consentChoiceAndOpenedDialogsAreTrackedThroughPiwik() {
        val piwik = Piwik.getInstance(ApplicationProvider.getApplicationContext<Application>())
        // Hits tracked before this test's actions are skipped by counting them first.
        val atStart = piwik.trackedHits.size
        openProfile()
        assertTrue(piwik.trackedHits.drop(atStart).any {
            // e_c and e_n are Piwik's event category and event name; the hit comes from the "Allow
            // tracking" click in openProfile.
            it.get("e_c") == "Consent Management" && it.get("e_n") == "Clicked: Allow all"
        })
        val before = piwik.trackedHits.size
        click("Contact customer care")
        waitFor("From Switzerland")
        val hits = piwik.trackedHits.drop(before)
        // The hit list is the message, so a failure shows which screens were tracked.
        assertTrue(hits.toString(), hits.any { it.get("url") == TrackerScreenItem.Profile.ContactCustomerCare.path })
    }
}
