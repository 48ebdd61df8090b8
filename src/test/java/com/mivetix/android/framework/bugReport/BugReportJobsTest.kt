/*
 * Checks that BugReportViewModel, taken from Koin, passes a handled exception and a log line on to
 * FirebaseCrashlytics. The instance used in tests keeps recordedExceptions and logs so that both
 * can be read back afterwards.
 */
package com.mivetix.android.framework.bugReport

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Bug reports: the app (appBugReportModule) sends them to Crashlytics, enabled by SQApplication. */
@RunWith(RobolectricTestRunner::class)
class BugReportJobsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun handledErrorsAndLogsReachCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val error = IllegalStateException("quote without price")
        val model = GlobalContext.get().get<BugReportViewModel>()

        model.sendCustomException(error)
        model.sendLog("opened the quote CH0012032048_4_CHF")

        // An identity check: the very exception object passed in must be among the recorded ones.
        assertTrue(crashlytics.recordedExceptions.any { it === error })
        // The text is compared with the latest log entry, so it must have been the last line
        // logged.
        assertEquals("opened the quote CH0012032048_4_CHF", crashlytics.logs.last())
    }
}
