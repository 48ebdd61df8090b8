/*
 * Builds the documents filter sheet from a DocumentsFiltersViewModel: uiState supplies the values
 * shown, while model.filters is what goes back to the caller. Each control first writes its change
 * into the view model and then passes model.filters to refreshDocuments; in the reverse order the
 * caller would receive the filters from before the change. The type picker is split into
 * DocumentTypesFilter, which keeps its own menu-open state and reports each toggle through a
 * callback.
 */
package com.mivetix.android.framework.accountV2.documents.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.common.presentation.FiltersDateRange
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentFilterTypeItem
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentsFiltersItem
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.LabeledSwitch
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Bottom-sheet content that edits the documents filters: date range, unread-only switch and
 * document types. Every change is applied at once through [refreshDocuments], which receives the
 * whole updated filter set.
 */
@Composable
internal fun DocumentsFilters(
    modifier: Modifier = Modifier,
    filters: DocumentsFiltersItem,
    model: DocumentsFiltersViewModel = koinViewModel { parametersOf(filters) },
    refreshDocuments: (DocumentsFiltersItem) -> Unit,
) {
    // The sheet shows Loading until the view model emits; collectAsStateWithLifecycle stops
    // collecting while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    // The block receives the filters carried by uiState as currentFilters; the last-updated line
    // is turned off.
    UpdateableContent(
        uiState,
        modifier = modifier,
        showLastTimeUpdated = false,
    ) { currentFilters ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sheet title, centred across the column while the controls below stay start-aligned.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                text = stringResource(R.string.sq_filter),
                style = SQTheme.typography.titleSmallMedium,
            )

            // The range is read from the view model rather than from currentFilters and serves
            // twice: as the picker's start value and, each end formatted by model.formatDate, as a
            // label of the form "from - to".
            val dateRange = model.dateRange
            // The view model is updated before refreshDocuments reads model.filters, so the caller
            // gets the new range.
            FiltersDateRange(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                initialRange = dateRange,
                labelText = "${model.formatDate(dateRange.first)} - ${model.formatDate(dateRange.second)}",
                onDateRangeChange = { from, to ->
                    model.setDateRange(from, to)
                    refreshDocuments(model.filters)
                },
            )

            // "Unread only" is the inverse of includeAll.
            LabeledSwitch(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                label = stringResource(R.string.sq_unread_document_only),
                checked = !currentFilters.includeAll,
                onCheckedChange = { unreadOnly ->
                    model.setIncludeAll(!unreadOnly)
                    refreshDocuments(model.filters)
                },
            )

            // allSelected comes from the view model and decides whether the button shows one
            // all-types label or the selected names; the selection is passed on as a list.
            DocumentTypesFilter(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                documentTypes = currentFilters.documentTypes,
                selectedDocumentTypes = currentFilters.selectedDocumentTypes.toList(),
                allSelected = model.areAllDocumentsTypesSelected(),
                onTypeSelected = { type, isSelected ->
                    model.setSelectedDocumentType(type, isSelected)
                    refreshDocuments(model.filters)
                },
            )
        }
    }
}

/**
 * Label plus a button that opens a multi-selection menu of the document types. At least one type
 * always stays selected.
 */
@Composable
internal fun DocumentTypesFilter(
    modifier: Modifier = Modifier,
    documentTypes: List<DocumentFilterTypeItem>,
    selectedDocumentTypes: List<DocumentFilterTypeItem>,
    allSelected: Boolean,
    onTypeSelected: (DocumentFilterTypeItem, Boolean) -> Unit,
) {
    // Label at the start, picker button at the end of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.sq_document_types),
            style = SQTheme.typography.bodyRegular,
        )

        // The Box holds the button and the menu together, so the menu opens from the button's
        // top-start corner.
        Box(contentAlignment = Alignment.TopStart) {
            // Open/closed state is local to this composable; rememberSaveable keeps it across
            // configuration changes and recreation.
            var showDropdown by rememberSaveable { mutableStateOf(false) }

            // Each tap toggles the menu, so a second tap closes it.
            TextButton(
                // With no types known yet there is nothing to choose from.
                enabled = documentTypes.isNotEmpty(),
                onClick = { showDropdown = !showDropdown },
            ) {
                // The button label doubles as a summary of the current selection.
                Text(
                    text = if (allSelected) {
                        // With every type selected, one label replaces the list of names.
                        stringResource(R.string.sq_all_document_types)
                    } else {
                        // Otherwise the selected names joined by commas, e.g. types "A" and "B"
                        // give "A, B".
                        selectedDocumentTypes.joinToString(", ") { it.name }
                    },
                    style = SQTheme.typography.bodyRegular,
                )
            }

            // singleSelectionRequired is the flag behind the at-least-one rule; each toggle
            // reaches onTypeSelected with the type and its new selected state, and the menu closes
            // through onDismiss or a second tap.
            Dropdown(
                items = documentTypes,
                itemToStringMapper = { it.name },
                selectedItems = selectedDocumentTypes,
                isExpanded = showDropdown,
                singleSelectionRequired = true,
                onDismiss = { showDropdown = false },
                onItemSelected = onTypeSelected,
            )
        }
    }
}
