/*
 * Starts MainActivity in the fake environment and walks a user's path through Market › News into a
 * section and one article, in a fixed 411×891 dp window. Each step waits for a text to appear
 * before clicking it, because screens load asynchronously. The DrainMainLooper rule is ordered
 * outside the Compose rule. tearDown resets TestLogin and stops Koin after each test.
 */
package com.mivetix.android.framework.news

import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.TestLogin
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Market › News on screen, from the app's start (fake environment). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NewsScreenTest {
    /**
     * Order 0 makes this the outer rule, wrapped around the Compose rule below.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /**
     * Matches substrings and waits up to 20 seconds; it fails the test if no node with the text
     * appears in time.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aGlobalNewsArticleOpensFromItsList() {
        waitFor("Market")
        compose.onNodeWithText("Market").performClick()
        waitFor("News")
        compose.onNodeWithText("News").performClick()
        waitFor("Global news")
        compose.onNodeWithText("Global news").performClick()
        waitFor("Novartis completes spin-off of Sandoz")
        // A substring match on the list entry. On the article screen the same headline is then
        // matched as the node's whole text.
        compose.onNodeWithText("Nestlé confirms its outlook for organic growth", substring = true).performClick()
        // the article screen: its headline alone, and the quotes it is about
        waitFor("Related quotes")
        compose.onNodeWithText("Nestlé confirms its outlook for organic growth").assertExists()
        // Part of the related quote's name; the substring match lets the rest of that row vary.
        compose.onNodeWithText("Nestlé N", substring = true).assertExists()
    }

    @Test
    fun newsroomArticlesOpenFromTheirSections() {
        waitFor("Market")
        compose.onNodeWithText("Market").performClick()
        waitFor("News")
        compose.onNodeWithText("News").performClick()
        waitFor("Live analysis")
        compose.onNodeWithText("Live analysis").performClick()
        waitFor("Banks: UBS outperforms the sector")
        // The section list must have loaded before this click, which is why the test first waits
        // for another entry of the same list.
        compose.onNodeWithText("Nestlé: solid start into the year", substring = true).performClick()
        // the article screen: its author and the quotes it is about
        waitFor("Related quotes")
        compose.onNodeWithText("Nestlé: solid start into the year").assertExists()
        // The author line is matched by its prefix, so the text that follows may vary.
        compose.onNodeWithText("By Research Desk", substring = true).assertExists()
    }
}
