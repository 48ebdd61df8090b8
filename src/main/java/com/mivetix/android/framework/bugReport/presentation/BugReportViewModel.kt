/*
 * Exposes bug reporting to the UI by forwarding both calls unchanged to the BugReportUseCases it
 * receives at construction.
 */
package com.mivetix.android.framework.bugReport.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.bugReport.domain.BugReportUseCases

class BugReportViewModel(
    private val bugReportUseCases: BugReportUseCases,
) : ViewModel() {

    fun sendCustomException(throwable: Throwable) = bugReportUseCases.sendCustomException(throwable)

    fun sendLog(message: String) = bugReportUseCases.sendLog(message)
}
