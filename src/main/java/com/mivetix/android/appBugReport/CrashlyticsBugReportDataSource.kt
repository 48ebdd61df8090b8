/*
 * Connects the framework's bug report interface to Crashlytics: exceptions become non-fatal
 * reports and messages become log lines.
 */
package com.mivetix.android.appBugReport

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivetix.android.framework.bugReport.data.dataSource.BugReportDataSource

/**
 * Reports non-fatal errors and breadcrumb logs to Crashlytics.
 */
class CrashlyticsBugReportDataSource(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
) : BugReportDataSource {

    /**
     * The default Crashlytics instance is taken at construction unless another is passed in.
     */
    override fun sendException(throwable: Throwable) = crashlytics.recordException(throwable)

    override fun sendLog(message: String) = crashlytics.log(message)
}
