/*
 * Loads a filtered list of documents for a screen and fetches single document files. Calling
 * refreshDocuments or updateFiltersWithRefresh reloads the list through the use case with the
 * current filters. Each successful result first rewrites those filters in place with the server's
 * date range and types. It is then turned into display items and wrapped as UI state. Fetching one
 * document wraps its file as a LiveData resource and reloads the list whenever the fetch emits.
 */
package com.mivetix.android.framework.accountV2.documents.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.documents.domain.DocumentsUseCase
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentRequestContentEntity
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentContentItem
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentFilterTypeItem
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentItem
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentsFiltersItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class DocumentsViewModel(
    documentsFilters: DocumentsFiltersItem,
    private val documentsUseCase: DocumentsUseCase,
    private val documentsDateFormatter: DocumentsDateFormatter,
) : ViewModel() {

    /**
     * The same object is read at every reload and changed by the success mapping below, so callers
     * see the values synced from the server.
     */
    var documentsFilters: DocumentsFiltersItem = documentsFilters
        private set

    /**
     * Refreshes drive the flow below, and flatMapLatest cancels a load still running when a new
     * emission arrives.
     */
    private val documentsRefresh = RefreshableFlow()

    val uiState: Flow<UiState<List<DocumentItem>>> =
        documentsRefresh.flatMapLatest { _ ->
            // The property, not the constructor parameter of the same name, so new filters apply
            documentsUseCase.getDocuments(
                this@DocumentsViewModel.documentsFilters.toEntity(),
                this@DocumentsViewModel.documentsFilters.selectedDocumentTypes.map { it.toEntity() },
            ).mapResult { entity ->
                // Sync the filters with the ranges and types returned by the server
                this@DocumentsViewModel.documentsFilters.apply {
                    startDate = entity.startDate
                    endDate = entity.endDate
                    documentTypes = entity.types.map { DocumentFilterTypeItem.fromEntity(it) }
                    // An empty selection means every returned type becomes selected. For example,
                    // with three types returned and none chosen, all three are selected.
                    if (selectedDocumentTypes.isEmpty()) {
                        selectedDocumentTypes = documentTypes.toSet()
                    } else {
                        // Fill in missing names of selected types from the known types
                        selectedDocumentTypes.map { selected ->
                            if (selected.name.isBlank()) {
                                // A selected type is matched by equality against the returned
                                // types, and only a blank name is replaced.
                                selected.name = documentTypes.first { it == selected }.name
                            }
                        }
                    }
                }
                // Dates are formatted here, so the items carry display-ready text.
                entity.documents.map { DocumentItem.fromEntity(it, documentsDateFormatter) }
            }
        }.asUiStateResult()

    fun refreshDocuments() {
        documentsRefresh.refresh()
    }

    fun updateFiltersWithRefresh(filters: DocumentsFiltersItem) {
        // The filters are assigned before the refresh because the reload reads this property when
        // it restarts.
        documentsFilters = filters
        refreshDocuments()
    }

    fun getDocument(document: DocumentItem, filesDir: File): LiveData<Resource<DocumentContentItem>> =
        createLiveData {
            documentsUseCase.getDocument(DocumentRequestContentEntity(document.toEntity(), filesDir))
                .map { DocumentContentItem(it.file) }
                // Reload the list once a document has been fetched
                .onEach { refreshDocuments() }
        }
}
