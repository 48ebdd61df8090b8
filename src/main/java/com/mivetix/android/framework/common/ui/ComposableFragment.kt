/*
 * Embeds a Fragment in Compose by creating a FragmentContainerView with a freshly generated id and
 * committing a replace transaction into that id through the FragmentManager supplied by
 * LocalFragmentManager.
 */
package com.mivetix.android.framework.common.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/**
 * FragmentManager used by [ComposableFragment] to host fragments; must be provided by the caller.
 */
val LocalFragmentManager = staticCompositionLocalOf<FragmentManager> { error("No FragmentManager was set") }

@Composable
fun ComposableFragment(
    modifier: Modifier = Modifier,
    fragmentBuilder: () -> Fragment,
) {
    val fragmentManager = LocalFragmentManager.current

    // Runs on every composition of this function, while the factory below runs only when the view
    // is created and uses the fragment built in that composition.
    val fragment = fragmentBuilder()
    AndroidView(
        factory = { context ->
            val containerId = View.generateViewId()
            try {
                // commit() schedules the transaction asynchronously, so it runs after the factory
                // has returned the container that carries containerId.
                fragmentManager.beginTransaction().replace(containerId, fragment).commit()
            } catch (e: Exception) {
                // Transaction failures are ignored
            }
            FragmentContainerView(context).apply {
                id = containerId
            }
        },
        modifier = modifier,
    )
}
