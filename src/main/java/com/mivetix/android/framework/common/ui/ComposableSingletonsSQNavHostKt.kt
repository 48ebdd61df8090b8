/*
 * Defines a navigation destination composable that looks up the hosting activity from the current
 * context and shows TwintAuth with a request built from that activity's launch intent.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.twint.presentation.TwintAuth
import com.mivetix.android.framework.twint.presentation.model.TwintInfoRequestItem

internal object ComposableSingletonsSQNavHostKt {
    internal val twintAuthDestination: @Composable (NavBackStackEntry) -> Unit = {
                    val context = LocalContext.current
                    val activity = context.findActivity()
                    if (activity != null) {
                        val intent = activity.intent
                        TwintAuth(
                            activity,
                            TwintInfoRequestItem.fromIntent(intent)
                        )
                    }
                }
}
