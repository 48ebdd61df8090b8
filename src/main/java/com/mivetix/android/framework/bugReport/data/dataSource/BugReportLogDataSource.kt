/*
 * Writes reports to logcat under the BugReport tag: exceptions at error level with their stack
 * trace, messages at info level.
 */
package com.mivetix.android.framework.bugReport.data.dataSource

import android.util.Log

/**
 * Reports to the device log.
 */
class BugReportLogDataSource : BugReportDataSource {

    override fun sendException(throwable: Throwable) {
        // A null message is logged as an empty string.
        Log.e(TAG, throwable.message.orEmpty(), throwable)
    }

    override fun sendLog(message: String) {
        Log.i(TAG, message)
    }

    private companion object {
        const val TAG = "BugReport"
    }
}
