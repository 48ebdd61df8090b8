/*
 * Wraps app-link handling as an (Intent) -> Unit function. Each incoming intent is forwarded to
 * handleAppLink together with the activity, view model, coroutine scope and nav controller given
 * at construction.
 */
package com.mivetix.android.framework.common.ui

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.mivetix.android.framework.appLink.presentation.AppLinkViewModel
import kotlinx.coroutines.CoroutineScope

internal class AppLinkCallback(
    private val activity: ComponentActivity,
    private val appLinkViewModel: AppLinkViewModel,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // The casts only widen to the Context and NavController types that handleAppLink takes;
        // the objects passed are the same ones held by this class.
        handleAppLink(
            activity as Context,
            intent,
            appLinkViewModel,
            coroutineScope,
            navController as NavController,
        )
    }
}
