/*
 * Navigates to a route; if navigation throws IllegalStateException, the exception is reported
 * through the BugReportViewModel from the global Koin context instead of crashing.
 */
package com.mivetix.android.framework.common.extensions

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import org.koin.core.context.GlobalContext

fun NavController.navigateSafe(route: String, builder: NavOptionsBuilder.() -> Unit = {}) {
    try {
        this.navigate(route, builder)
    } catch (e: IllegalStateException) {
        GlobalContext.get().get<BugReportViewModel>().sendCustomException(e)
    }
}
