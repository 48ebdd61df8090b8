package com.mivetix.android.host

import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper

/**
 * Outer rule of the compose-rule tests (`@get:Rule(order = 0)`, the compose rule `order = 1`):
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
                ShadowLooper.idleMainLooper()
                stopKoin()
            }
        }
    }
}
