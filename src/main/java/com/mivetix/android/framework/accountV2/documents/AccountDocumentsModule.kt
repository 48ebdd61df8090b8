/*
 * Registers a Koin module that wires the account documents feature: a documents API service, a
 * remote-or-fake data source, a file-backed local source, a repository, a use case, a date
 * formatter and two view models. Every non-view-model binding is a factory, so each injection
 * builds a new instance. The repository gets its data source through environmentQualifier.
 */
package com.mivetix.android.framework.accountV2.documents

import com.mivetix.android.framework.accountV2.documents.data.DocumentsRepository
import com.mivetix.android.framework.accountV2.documents.data.api.DocumentsServices
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsFakeDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsFileLocalDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsLocalDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsRemoteDataSource
import com.mivetix.android.framework.accountV2.documents.domain.DocumentsRepositoryInterface
import com.mivetix.android.framework.accountV2.documents.domain.DocumentsUseCase
import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsDateFormatter
import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsFiltersViewModel
import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsViewModel
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentsFiltersItem
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountDocumentsModule = module {
    factory { Services.account(DocumentsServices::class.java) }

    // The repository looks up its data source by environmentQualifier, so that lookup succeeds
    // only when the qualifier equals "fakeEnv" or "realEnv".
    factory<DocumentsDataSource>(named("fakeEnv")) {
        DocumentsFakeDataSource()
    }

    factory<DocumentsDataSource>(named("realEnv")) {
        DocumentsRemoteDataSource(get())
    }

    factory<DocumentsLocalDataSource> {
        DocumentsFileLocalDataSource(get())
    }

    factory<DocumentsRepositoryInterface> {
        DocumentsRepository(get<DocumentsDataSource>(environmentQualifier), get<DocumentsLocalDataSource>())
    }

    factory {
        DocumentsUseCase(get<DocumentsRepositoryInterface>())
    }

    factory {
        DocumentsDateFormatter()
    }

    viewModel {
        // Each DocumentsViewModel starts with a new default DocumentsFiltersItem; Koin resolves
        // the other two arguments by the constructor's parameter types.
        DocumentsViewModel(DocumentsFiltersItem(), get(), get())
    }

    // The caller must pass the filters item as an injection parameter.
    viewModel { (filtersItem: DocumentsFiltersItem) ->
        DocumentsFiltersViewModel(filtersItem, get())
    }
}
