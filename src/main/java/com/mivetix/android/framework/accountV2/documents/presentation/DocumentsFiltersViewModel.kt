/*
 * Keeps the chosen document filters in one state flow, seeded from the constructor argument and
 * published to observers as uiState. Each setter replaces the whole value with a changed copy, so
 * filters always reads the latest full selection. Dates are formatted by DocumentsDateFormatter,
 * which treats a null date as now.
 */
package com.mivetix.android.framework.accountV2.documents.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentFilterTypeItem
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentsFiltersItem
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * View model set or retrieve the chosen filters
 */
internal class DocumentsFiltersViewModel(
    documentsFilters: DocumentsFiltersItem,
    private val documentsDateFormatter: DocumentsDateFormatter
) : ViewModel() {

    /**
     * This flow is the only place the filters are held. The constructor parameter of the same name
     * is used only as its first value.
     */
    private val documentsFilters = MutableStateFlow(documentsFilters)

    /**
     * The this qualifier picks the flow property rather than the raw constructor parameter of the
     * same name.
     */
    val uiState: StateFlow<UiState<DocumentsFiltersItem>> =
        this.documentsFilters.asUiState(viewModelScope)

    /**
     * Gets the filter
     */
    val filters: DocumentsFiltersItem
        get() = documentsFilters.value

    /**
     * Sets the date range
     */
    fun setDateRange(start: Long, end: Long) =
        documentsFilters.update {
            // update may run its lambda more than once if calls race, so the lambda only builds
            // the new value from the current one.
            it.copy(
                startDate = start,
                endDate = end
            )
        }

    /**
     * Sets whether all documents are included
     */
    fun setIncludeAll(includeAll: Boolean) =
        documentsFilters.update {
            it.copy(includeAll = includeAll)
        }

    /**
     * Gets flag indicating that all possible documents types are selected
     */
    fun areAllDocumentsTypesSelected(): Boolean {
        val selectedDocumentTypes = filters.selectedDocumentTypes
        val allDocumentTypes = filters.documentTypes
        // An empty selection counts as all types. Otherwise the sizes are compared: with 4 types,
        // 4 selected gives true and 2 selected gives false.
        return selectedDocumentTypes.isEmpty() ||
            allDocumentTypes.size == selectedDocumentTypes.size
    }

    /**
     * Format date
     */
    fun formatDate(date: Long?) = documentsDateFormatter.getFormattedDate(date)

    /**
     * Sets the filter
     */
    fun setSelectedDocumentType(type: DocumentFilterTypeItem, isSelected: Boolean) =
        documentsFilters.update {
            it.copy(
                selectedDocumentTypes =
                if (isSelected) {
                    // Adds or removes only this type and keeps the rest of the selection.
                    it.selectedDocumentTypes + type
                } else {
                    it.selectedDocumentTypes - type
                }
            )
        }

    /**
     * Gets the date range
     */
    val dateRange: Pair<Long, Long>
        get() = Pair(filters.startDate ?: System.currentTimeMillis(), filters.endDate ?: System.currentTimeMillis())
}
