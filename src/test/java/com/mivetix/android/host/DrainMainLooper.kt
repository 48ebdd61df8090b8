package com.mivetix.android.host

import androidx.appcompat.app.AppCompatDelegate
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Outer rule of the compose-rule tests (`@get:Rule(order = 0)`, the compose rule `order = 1`):
 * - closes the activities the test left open ([closeActivities]);
 * - runs what the compose rule's teardown leaves queued on Compose's process-wide
 *   AndroidUiDispatcher; Robolectric drops the main looper's messages between tests, and a
 *   dispatcher whose post was dropped never runs again in that JVM;
 * - stops Koin even when the compose rule failed before the test's own @After could;
 * - runs the test again once when the compose rule refused to start it because a coroutine of an
 *   earlier test failed after that test had ended (kotlinx-coroutines-test reports such exceptions
 *   to the next runTest, before this test's code runs).
 */
class DrainMainLooper : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            try {
                try {
                    base.evaluate()
                } catch (e: IllegalStateException) {
                    if (e.javaClass.simpleName != "UncaughtExceptionsBeforeTest") throw e
                    base.evaluate()
                }
            } finally {
                closeActivities()
                ShadowLooper.idleMainLooper()
                stopKoin()
            }
        }
    }
}

/**
 * Destroys every activity of this test that is not destroyed yet (started by ActivityScenario or
 * Robolectric.buildActivity, or recreated), so that its view models, compositions and calls end
 * with the test; left open, AppCompat keeps it among the active activities of the process and
 * recreates it in a later test whose app changes the night mode. The night mode goes back to the
 * system's. What the test left queued on the main looper (e.g. a recreation) runs first, and what
 * the destruction posts (Compose's disposal, its frames) runs before the test ends: Robolectric
 * drops the main looper's messages between tests.
 */
fun closeActivities() {
    ShadowLooper.idleMainLooper()
    val monitor = ActivityLifecycleMonitorRegistry.getInstance()
    Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.forEach {
        ReflectionHelpers.getField<ActivityController<*>?>(Shadow.extract<ShadowActivity>(it), "controller")?.close()
    }
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20)) }
}
