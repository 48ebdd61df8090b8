/*
 * Registers the bug report dependencies with Koin, chaining data source, repository, use cases and
 * view model, each getting its dependency through get() by type.
 */
package com.mivetix.android.framework.bugReport

import com.mivetix.android.framework.bugReport.data.BugReportRepository
import com.mivetix.android.framework.bugReport.data.dataSource.BugReportDataSource
import com.mivetix.android.framework.bugReport.data.dataSource.BugReportLogDataSource
import com.mivetix.android.framework.bugReport.domain.BugReportRepositoryInterface
import com.mivetix.android.framework.bugReport.domain.BugReportUseCases
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import org.koin.dsl.module

val bugReportModule = module {

    // As a single, one BugReportLogDataSource is shared by every repository the factories below
    // create.
    single<BugReportDataSource> { BugReportLogDataSource() }

    factory<BugReportRepositoryInterface> { BugReportRepository(bugReportDataSource = get()) }

    factory { BugReportUseCases(bugReportRepository = get()) }

    factory { BugReportViewModel(bugReportUseCases = get()) }
}
