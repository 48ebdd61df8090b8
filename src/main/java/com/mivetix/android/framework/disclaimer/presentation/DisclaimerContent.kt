/*
 * Renders the disclaimer as one scrolling list. Items come from the view model's content flow and
 * are drawn by type, and a last row holds the action buttons. Editable rows report edits through
 * the view model's onInputChange, which rebuilds the content and so recomposes the list. Switch
 * and text rows also get a next action. It asks the view model for the first error position and
 * either scrolls there or passes the collected inputs to onConfirmClick.
 */
package com.mivetix.android.framework.disclaimer.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem

import kotlinx.coroutines.launch

@Composable
internal fun DisclaimerContent(
    viewModel: DisclaimerViewModel,
    onCancelClick: () -> Unit,
    onConfirmClick: (Map<String, String>) -> Unit,
    showErrors: MutableState<Boolean>
) {
    // Collecting the flow as state makes every content update from onInputChange recompose the
    // list.
    val content by viewModel.content.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // The next action scrolls this same list state. The index from the view model must therefore
    // match item positions in content, and the button row sits after all of them.
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(
            vertical = SQTheme.spacings.baseline
        ),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)
    ) {
        // Keys come from item ids, so ids must be unique within content, because LazyColumn throws
        // on duplicate keys.
        items(
            items = content,
            key = { it.id }
        ) { item ->
            when (item) {
                is DisclaimerItem.Paragraph -> Paragraph(item.title)
                is DisclaimerItem.SectionTitle -> SectionTitle(item.title)
                is DisclaimerItem.EditableDisclaimerItem -> {
                    // Scrolls to the section of the first error, or confirms when every input is valid
                    val handleNextClick: () -> Unit = {
                        viewModel.getFirstErrorSectionIndex().let { firstErrorSectionIndex ->
                            if (firstErrorSectionIndex != null) {
                                // animateScrollToItem suspends, so it runs in the remembered
                                // composition scope, which is cancelled when this content leaves
                                // composition.
                                coroutineScope.launch {
                                    listState.animateScrollToItem(firstErrorSectionIndex)
                                }
                            } else {
                                onConfirmClick(viewModel.getInputs())
                            }
                        }
                    }
                    // Option pickers get no next action, only the input callback.
                    when (item) {
                        is DisclaimerItem.EditableDisclaimerItem.Switch ->
                            SwitchItem(item, viewModel::onInputChange, handleNextClick)
                        is DisclaimerItem.EditableDisclaimerItem.EditText ->
                            EditTextItem(item, viewModel::onInputChange, handleNextClick)
                        is DisclaimerItem.EditableDisclaimerItem.OptionPicker ->
                            OptionPickerItem(item, viewModel::onInputChange)
                    }
                }
            }
        }
        item {
            Buttons(viewModel, onCancelClick, showErrors, onConfirmClick)
        }
    }
}
