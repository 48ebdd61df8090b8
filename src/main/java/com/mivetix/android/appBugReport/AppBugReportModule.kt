package com.mivetix.android.appBugReport

import com.mivetix.android.framework.bugReport.data.dataSource.BugReportDataSource
import org.koin.dsl.module

/**
 * Loaded over the framework modules: in the app, bug reports go to Crashlytics.
 */
val appBugReportModule = module {
    single<BugReportDataSource> { CrashlyticsBugReportDataSource() }
}
