/*
 * Passes exception and log reports straight to whichever BugReportDataSource it is given and adds
 * nothing, so the injected source decides where reports end up.
 */
package com.mivetix.android.framework.bugReport.data

import com.mivetix.android.framework.bugReport.data.dataSource.BugReportDataSource
import com.mivetix.android.framework.bugReport.domain.BugReportRepositoryInterface

class BugReportRepository(
    private val bugReportDataSource: BugReportDataSource,
) : BugReportRepositoryInterface {

    override fun sendException(throwable: Throwable) = bugReportDataSource.sendException(throwable)

    override fun sendLog(message: String) = bugReportDataSource.sendLog(message)
}
