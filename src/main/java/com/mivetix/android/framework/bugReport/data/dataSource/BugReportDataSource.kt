package com.mivetix.android.framework.bugReport.data.dataSource

/**
 * Where non-fatal errors and breadcrumb log lines are reported.
 */
interface BugReportDataSource {

    fun sendException(throwable: Throwable)

    fun sendLog(message: String)
}
