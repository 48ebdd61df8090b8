/*
 * The domain contract the bug report use cases call to send errors and log lines.
 */
package com.mivetix.android.framework.bugReport.domain

interface BugReportRepositoryInterface {

    fun sendException(throwable: Throwable)

    fun sendLog(message: String)
}
