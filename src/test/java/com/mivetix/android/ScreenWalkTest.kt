/*
 * Walks the app by touch from its first screen through the start gates, the tabs, a product, the
 * profile, the account opening and the login, and checks each screen on the way. Each tap first
 * waits for its target, runs checkScreen on the screen the target sits on, clicks the last
 * clickable node with that text and then waits for text of the next screen. checkScreen walks the
 * views of every shown window and, inside each Compose host, the unmerged semantics tree. It
 * carries down whether an ancestor scrolls, so nodes in a scrolling part are checked only for
 * size. Faults go into one list, so a single failure reports every offending control.
 */
package com.mivetix.android

import android.app.Application
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.host.DrainMainLooper
import com.mivetix.android.host.windowViews
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The screens a user reaches by touch from the start, on a phone of 360 x 740 dp: on each, every
 * control and text that shows is more than 0 px and on the screen (or in a part that scrolls), and
 * each touch reaches what it aims at (the next screen shows).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {
    /**
     * Order 0 makes DrainMainLooper the outer rule, so it wraps the compose rule's setup and
     * teardown.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * The empty compose rule launches no activity; the test starts its own with ActivityScenario,
     * and the rule acts on whatever composition shows.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each access reads the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // Resets TestLogin, then stops the global Koin, so the next test's application can start a
        // new one.
        TestLogin.reset()
        stopKoin()
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds plus idle time, for any node
     * whose text contains [text]; return leaves at the first hit, and the error names the text
     * when none shows.
     */
    private fun waitFor(text: String) {
        repeat(100) {
            if (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(100)
            compose.waitForIdle()
        }
        throw AssertionError("the touch did not reach \"$text\"")
    }

    /** Taps [text] once it shows, after checking the screen it is on; then [next] must show. */
    private fun tap(text: String, next: String?) {
        waitFor(text)
        checkScreen()
        // Among several clickable nodes containing the text, the last one in semantics order gets
        // the click; a node with the text but no click action is never picked.
        compose.onAllNodes(hasText(text, substring = true) and hasClickAction()).onLast().performClick()
        compose.waitForIdle()
        // A null [next] skips the wait, for a tap whose result shows outside this composition.
        next?.let { waitFor(it) }
    }

    /** Every control and text of every window is more than 0 px and inside the window, unless a part around it scrolls. */
    private fun checkScreen() {
        compose.waitForIdle()
        // All windows add to one list, so the assertion message holds every fault at once.
        val faults = mutableListOf<String>()
        // Each shown window is its own root and gives the bounds that outside checks against.
        windowViews().filter { it.isShown }.forEach { window -> checkView(window, window, scrolls = false, faults) }
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    private fun checkView(view: View, window: View, scrolls: Boolean, faults: MutableList<String>) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // canScrollVertically and canScrollHorizontally are true only while content reaches past
        // that edge, so a scroller whose content fits does not exempt its children; once the flag
        // is true it passes to every descendant.
        val inScroll = scrolls || view.canScrollVertically(1) || view.canScrollVertically(-1) ||
            view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        // Only clickable views and TextViews with non-blank text are measured, but the walk goes
        // on into children either way.
        if (view.hasOnClickListeners() || view is TextView && view.text.isNotBlank()) {
            val what = (view as? TextView)?.text ?: view.javaClass.simpleName
            // A zero size is reported before the position is looked at. Example: at xxhdpi 1 dp is
            // 3 px, so in a window 1080 px wide a view at x 1000 and 100 px wide ends at 1100 and
            // is reported off the screen.
            if (view.width == 0 || view.height == 0) faults += "\"$what\" is 0 px"
            else if (!inScroll && outside(place[0], place[1], place[0] + view.width, place[1] + view.height, window)) faults += "\"$what\" is off the screen"
        }
        // A Compose host hands over to its semantics tree; the unmerged tree keeps each text and
        // control as its own node instead of folding it into its parent.
        if (view is RootForTest) checkNode(view.semanticsOwner.unmergedRootSemanticsNode, window, inScroll, faults)
        if (view is ViewGroup) for (i in 0 until view.childCount) checkView(view.getChildAt(i), window, inScroll, faults)
    }

    private fun checkNode(node: SemanticsNode, window: View, scrolls: Boolean, faults: MutableList<String>) {
        // A node with the ScrollBy action counts as a scrolling part for itself and its
        // descendants, whether or not it can scroll any further.
        val inScroll = scrolls || SemanticsActions.ScrollBy in node.config
        // Several text values are joined with a comma and a space; a node without text gives null.
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        if (SemanticsActions.OnClick in node.config || !text.isNullOrBlank()) {
            // The window position is truncated to whole pixels, so an edge at -0.5 px becomes 0
            // and is not counted as outside.
            val (left, top) = node.positionInWindow.let { it.x.toInt() to it.y.toInt() }
            // The label for a fault falls back from the text to the content description and then
            // to "a control".
            val what = text ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: "a control"
            if (node.size.width == 0 || node.size.height == 0) faults += "\"$what\" is 0 px"
            else if (!inScroll && outside(left, top, left + node.size.width, top + node.size.height, window)) faults += "\"$what\" is off the screen"
        }
        node.children.forEach { checkNode(it, window, inScroll, faults) }
    }

    /**
     * Positions are in window coordinates, so the window spans from 0, 0 to its width and height;
     * a control that touches an edge is inside, and only one that goes past the edge counts.
     */
    private fun outside(left: Int, top: Int, right: Int, bottom: Int, window: View) =
        left < 0 || top < 0 || right > window.width || bottom > window.height

    @Test
    fun theScreensWithinThreeTouchesOfTheStartFitAPhone() {
        // Turns off biometric authentication before the walk, so the later login goes through the
        // username and password fields.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val main = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        tap("Accept", "Get started")
        tap("Get started", "Allow tracking")
        // "LONN" is text from the market list, which shows once the three start gates have been
        // passed.
        tap("Allow tracking", "LONN")
        tap("Indices", "SMI")
        tap("News", "Live analysis")
        tap("Watchlists", "Favourites")
        tap("Inspiration", "Swiss Healthcare Leaders")
        tap("Swiss Healthcare Leaders", "Buy structured product")
        checkScreen()
        // The back control and the profile icon are found by content description and clicked
        // without checkScreen; the next tap runs that check.
        compose.onNodeWithContentDescription("Go back").performClick()
        compose.onNodeWithContentDescription("Profile").performClick()
        tap("Switch theme", "Dark theme")
        checkScreen()
        compose.onNodeWithContentDescription("Close").performClick()
        tap("Account", "Username")
        // the account opening starts in its own activity, over the login dialog
        tap("Open account now", null)
        // Robolectric records the activity that MainActivity asks to start instead of starting it,
        // so the intent is taken here and launched by hand; !! fails the test if no activity was
        // started.
        var signUp: Intent? = null
        main.onActivity { signUp = Shadows.shadowOf(it).nextStartedActivity }
        // use closes the sign-up scenario after its check, which leaves the main activity and its
        // login dialog showing again.
        ActivityScenario.launch<SignUpActivity>(signUp!!).use {
            tap("Get started", "First name")
            checkScreen()
        }
        // Each field is found by its Username or Password text, among only the nodes that accept
        // text input.
        compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput(TestLogin.USERNAME)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(TestLogin.PASSWORD)
        checkScreen()
        compose.onNode(hasText("Login") and hasClickAction()).performClick()
        tap("Cash", "Cash per currency")
        checkScreen()
    }
}
