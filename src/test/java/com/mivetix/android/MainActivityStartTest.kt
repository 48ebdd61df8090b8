package com.mivetix.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.Assert.assertNotNull
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start: SQApplication (as the manifest names it) and MainActivity's first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startsWithTheSearchBarAndTheBottomBarTabs() {
        assertNotNull(GlobalContext.getOrNull())
        compose.waitForIdle()
        compose.onNodeWithText("Search products").assertIsDisplayed()
        listOf("Account", "Inspiration", "Market").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
    }
}
