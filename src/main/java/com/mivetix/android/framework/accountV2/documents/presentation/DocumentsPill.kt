/*
 * Shows the account's documents as a scrollable list inside a card and lets the user filter and
 * open them. DocumentsPill collects the view model's UI state and hands it to UpdateableContent,
 * which supplies the document list and calls refreshDocuments on refresh. The header's filter
 * button opens a bottom sheet of DocumentsFilters, and chosen filters go back through
 * updateFiltersWithRefresh. Tapping a row asks the view model for that document, stores it under
 * the app's files directory and opens it as a PDF on success. On error it shows the exception in a
 * dialog until the user confirms or dismisses it.
 */
package com.mivetix.android.framework.accountV2.documents.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.documents.presentation.model.DocumentItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.openPdfFile
import com.mivetix.android.framework.common.extensions.toFormattedAmount
import com.mivetix.android.framework.common.ui.BottomRoundedListOrDefault
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.FilterButton
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun DocumentsPill(
    modifier: Modifier = Modifier,
    viewModel: DocumentsViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel = koinViewModel(),
) {
    // Loading is the initial value, so the first frame shows the loading state until the view
    // model's flow emits.
    val state by viewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    // This scope is tied to this composition and is passed to the bottom sheet call, so work
    // started there is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    TrackerEffect(item = TrackerScreenItem.Account.Documents)

    // The content lambda receives the list of DocumentItem from the state, and the refresh action
    // reloads documents through the view model.
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = viewModel::refreshDocuments
    ) { documents: List<DocumentItem> ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation(),
        ) {
            // The header, list and error dialog share one vertically scrolling column, so the
            // title scrolls away with long lists.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                val owner = LocalLifecycleOwner.current
                val context = LocalContext.current
                // A null value means no error is pending. Assigning an exception here is the only
                // way the dialog below becomes visible.
                var errorToShow: Exception? by rememberSaveable { mutableStateOf(null) }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ContainerTitle(
                        title = stringResource(id = R.string.sq_documents),
                    )

                    // The sheet starts from the view model's current documentsFilters. It returns
                    // the user's selection through the callback, which applies the new filters and
                    // reloads the list.
                    FilterButton(onClick = {
                        uiStateViewModel.showBottomSheetDialog(coroutineScope = coroutineScope) {
                            DocumentsFilters(
                                filters = viewModel.documentsFilters,
                                refreshDocuments = { filters -> viewModel.updateFiltersWithRefresh(filters) }
                            )
                        }
                    })
                }

                // When the documents list is empty, NoDocumentsContent is shown instead of rows.
                BottomRoundedListOrDefault(
                    items = documents,
                    default = NoDocumentsContent,
                ) { _, document ->
                    SingleDocumentItem(document = document) { documentToOpen ->
                        viewModel
                            .getDocument(documentToOpen, context.filesDir)
                            .observeResourceOnce(owner) { result ->
                                when {
                                    // The when checks only Error and Success. Any other Resource
                                    // state, such as one still in progress, is ignored here.
                                    result is Resource.Error -> errorToShow = result.exception
                                    result is Resource.Success -> {
                                        // The fetched file is saved under context.filesDir (passed
                                        // to getDocument above) and handed to openPdfFile to be
                                        // shown.
                                        context.openPdfFile(result.data.file)
                                    }
                                }
                            }
                    }
                }

                // Confirm and dismiss both reset the error to null, which hides the dialog and
                // lets a later failure show it again.
                ErrorMessageDialog(
                    exception = errorToShow,
                    isVisible = errorToShow != null,
                    onConfirm = { errorToShow = null },
                    onDismiss = { errorToShow = null },
                )
            }
        }
    }
}

/**
 * Shows the empty-list message as centred caption text across the full width, with baseline
 * padding.
 */
@Composable
fun NoDocumentsText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.sq_empty_documents_list),
        modifier = modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular,
    )
}

@Composable
fun SingleDocumentItem(
    modifier: Modifier = Modifier,
    document: DocumentItem,
    onDocumentClicked: (DocumentItem) -> Unit
) {
    // A null amount becomes an empty string rather than a formatted zero. For example, a document
    // without an amount passes "" to Price alongside its currency.
    val amountAsString = document.amount?.toFormattedAmount() ?: ""

    // The whole two-row block is one click target and passes this row's document to the callback.
    Column(
        modifier = modifier
            .clickable { onDocumentClicked(document) }
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Documents not yet seen use bodyMedium so they stand out, while seen ones drop to
            // bodyRegular.
            Text(
                text = document.name,
                style =
                if (document.alreadySeen) SQTheme.typography.bodyRegular
                else SQTheme.typography.bodyMedium,
            )
            Price(
                price = amountAsString,
                currency = document.currency,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // A missing contract number shows as empty text, so the date still stays at the right
            // edge of the row.
            Text(
                text = document.contractNo ?: "",
                style = SQTheme.typography.bodyRegular,
            )
            // The date is shown exactly as the model's preformatted string, and no date formatting
            // happens here.
            Text(
                text = document.operationDateFormatted,
                style = SQTheme.typography.captionRegular,
            )
        }
    }
}
