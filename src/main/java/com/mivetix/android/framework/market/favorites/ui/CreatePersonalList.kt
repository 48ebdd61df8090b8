/*
 * Renders a sheet section where the user names a new personal list and submits it along with the
 * given stock keys. Typing updates the saved listName state. The Go key and the Create button both
 * call one closure, which hides the keyboard and collects the view model's createList flow. Each
 * emitted UiState then drives the screen: Loading disables the button, Success clears the name and
 * hands the created item to onCreateList, and Error stores the exception, which marks the field as
 * errored and shows an ErrorMessage beneath it.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.SQOutlinedTextField
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.quotesV2.createList.presentation.CreateListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Declared on ColumnScope so the title, field, error and button stack inside the caller's column,
 * and so the button can align itself to the column's end.
 */
@Composable
fun ColumnScope.CreatePersonalList(
    stockKeys: List<String>,
    createListViewModel: CreateListViewModel = koinViewModel(),
    onCreateList: (QuotesListTypeItem) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Held with rememberSaveable so the typed name and the button's enabled flag survive
    // configuration changes.
    var listName by rememberSaveable { mutableStateOf("") }
    var isOkButtonEnabled by rememberSaveable { mutableStateOf(true) }
    var exception: Exception? by rememberSaveable { mutableStateOf(null) }
    // Two separate launches let the keyboard hide without waiting on the possibly long flow
    // collection. Both run in the composition's scope and are cancelled when this composable
    // leaves the composition.
    val closeSheetAndCreateList: () -> Unit = {
        coroutineScope.launch {
            keyboardController?.hide()
        }
        coroutineScope.launch {
            createListViewModel.createList(listName, stockKeys).collect { uiState ->
                isOkButtonEnabled = uiState !is UiState.Loading

                when (uiState) {
                    is UiState.Loading -> {
                        // Nothing
                    }

                    is UiState.Success -> {
                        // The name is cleared before the callback runs, so the field is empty if
                        // this section stays on screen after onCreateList.
                        listName = ""
                        onCreateList(uiState.data)
                    }

                    is UiState.Error -> {
                        exception = uiState.exception
                    }
                }
            }
        }
    }

    Text(
        text = stringResource(R.string.sq_create_personal_list),
        modifier = Modifier
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        style = SQTheme.typography.titleSmallRegular,
    )

    // The Go IME action calls the same closure as the Create button, and input length is capped at
    // the personal list type's titleMaxLength.
    SQOutlinedTextField(
        value = listName,
        onValueChange = { listName = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        label = { Text(text = stringResource(id = R.string.sq_create_personal_list_name)) },
        trailingIcon = {
            this@CreatePersonalList.AnimatedVisibility(
                visible = listName.isNotEmpty(),
                enter = fadeIn() + scaleIn(),
                exit = scaleOut() + fadeOut(),
            ) {
                // The clear button only resets listName to an empty string and leaves any stored
                // exception as it is.
                IconButton(
                    onClick = { listName = "" },
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.sq_ic_close_circle_fill_24),
                            contentDescription = null,
                        )
                    },
                )
            }
        },
        isError = exception != null,
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = { closeSheetAndCreateList() }),
        singleLine = true,
        maxCharacters = CustomListTypeEntity.PERSONAL_LIST.titleMaxLength,
    )
    exception?.let {
        ErrorMessage(
            exception = it,
            modifier = Modifier
                .padding(start = SQTheme.spacings.xLarge)
                .padding(top = SQTheme.spacings.xSmall)
                .padding(end = SQTheme.spacings.baseline),
        )
    }

    // No check on listName happens here, and isOkButtonEnabled starts true, so whatever is typed,
    // including an empty string, is passed to createList when this is tapped.
    TextButton(
        modifier = Modifier.align(Alignment.End)
            .padding(top = SQTheme.spacings.small, end = SQTheme.spacings.baseline),
        onClick = closeSheetAndCreateList,
        enabled = isOkButtonEnabled,
        content = {
            Text(text = stringResource(id = R.string.sq_create))
        },
    )
}
