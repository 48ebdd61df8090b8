/*
 * Delivers push data messages to the app and checks what Robolectric's NotificationManager shadow
 * recorded, then follows the tap of the notification into MainActivity. Each message is built from
 * key/value pairs and handed to FirebaseMessaging.deliver with the application context. The tap is
 * followed in two steps: the first launch records the activity it starts, and that intent is
 * launched again to reach the article. tearDown resets TestLogin and stops Koin after each test.
 */
package com.mivetix.android.framework.pushNotifications

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.R
import com.mivetix.android.framework.login.TestLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Receive and show a push: the transport stand-in hands a message to the app's own
 * PushMessagingService (the manifest's MESSAGING_EVENT service), which posts the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PushJobsTest {
    /**
     * Order 0 makes this the outer rule, so it wraps the compose rule declared below.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * The shadow keeps every notification posted through this manager, which is what the
     * assertions inspect.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /**
     * The pairs become the message's data map, e.g. "type" to "NA" sets the key type.
     */
    private fun deliver(vararg data: Pair<String, String>) =
        FirebaseMessaging.getInstance().deliver(context, RemoteMessage(mapOf(*data)))

    /**
     * Passes as soon as any node shows the text, and waits at most 20 seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aNewsAlertPushIsShownAndItsTapOpensTheArticle() {
        deliver("type" to "NA", "msg" to "Nestlé confirms its outlook", "i" to "810001")

        // single() fails the test if the push posted no notification or more than one.
        val posted = notifications.allNotifications.single()
        assertEquals("Nestlé confirms its outlook", shadowOf(posted).contentText)
        // savedIntent is the intent wrapped in the PendingIntent, and resolving it shows which
        // activity the manifest sends the tap to.
        val tap: Intent = shadowOf(posted.contentIntent).savedIntent
        val target = context.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, target)

        // The tap starts the app in a new task; its navigation relaunches the activity with a
        // cleared task (as the system would start it), which opens the article.
        ActivityScenario.launch<MainActivity>(Intent(tap).setClassName(context, target)).use {
            // peekNextStartedActivity does not consume the intent, so nextStartedActivity below
            // still returns it.
            compose.waitUntil(20_000) { shadowOf(context).peekNextStartedActivity() != null }
        }
        val relaunch = shadowOf(context).nextStartedActivity
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        ActivityScenario.launch<MainActivity>(relaunch).use {
            // This headline is longer than the notification text, so finding it shows the article
            // content was loaded.
            waitFor("Nestlé confirms its outlook for organic growth")
            // the standalone article's own title bar
            compose.onNode(hasText(context.getString(R.string.sq_market_tab_news))).assertExists()
        }
    }

    @Test
    fun aPushOfAnUnknownTypeIsDropped() {
        deliver("type" to "XYZ", "msg" to "?")

        // An unrecognized type must post nothing at all.
        assertEquals(0, notifications.allNotifications.size)
    }
}
