/*
 * Cleanup result for a Compose DisposableEffect. When the effect leaves composition, it detaches
 * the destination-changed listener from the nav controller and the new-intent listener from the
 * activity.
 */
package com.mivetix.android.framework.common.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.util.Consumer
import androidx.navigation.NavController
import androidx.navigation.NavHostController

class DeepLinkDisposableEffect(
    private val navController: NavHostController,
    private val destinationChangedListener: NavController.OnDestinationChangedListener,
    private val activity: ComponentActivity,
    private val listener: Consumer<Intent>,
) : DisposableEffectResult {
    /**
     * Removal matches by instance, so both listeners must be the very objects registered when the
     * effect started.
     */
    override fun dispose() {
        navController.removeOnDestinationChangedListener(destinationChangedListener)
        activity.removeOnNewIntentListener(listener)
    }
}
