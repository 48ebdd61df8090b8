package com.mivetix.android.host

import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/**
 * Runs what a compose rule's teardown leaves queued on Compose's process-wide AndroidUiDispatcher.
 * Robolectric drops the main looper's messages between tests; a dispatcher whose post was dropped
 * never runs again in that JVM, so later tests' effects and recompositions would stall. Use it as
 * the outer rule: `@get:Rule(order = 0)`, the compose rule `@get:Rule(order = 1)`.
 */
class DrainMainLooper : ExternalResource() {
    override fun after() = ShadowLooper.idleMainLooper()
}
