package com.mivetix.android.framework.bugReport.domain

class BugReportUseCases(
    private val bugReportRepository: BugReportRepositoryInterface,
) {
    /** Reports an error that was caught and handled, so the app goes on. */
    fun sendCustomException(throwable: Throwable) = bugReportRepository.sendException(throwable)

    fun sendLog(message: String) = bugReportRepository.sendLog(message)
}
