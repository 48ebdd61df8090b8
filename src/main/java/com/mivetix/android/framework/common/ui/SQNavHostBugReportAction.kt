package com.mivetix.android.framework.common.ui

import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel

/**
 * Usable as an (Exception) -> Unit callback: reports an exception that a profile action caught
 * instead of letting it crash the app.
 */
internal class SQNavHostBugReportAction(private val bugReportViewModel: BugReportViewModel) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        bugReportViewModel.sendCustomException(exception)
    }
}
