/*
 * Shows a rename form inside a column: a title, a single-line text field that starts with the
 * list's current name, an optional error message and an OK button. Submitting, by the button or by
 * the keyboard's Go action, asks the view model to rename the list and observes the returned
 * resource once. Loading disables the button, an error is stored and shown under the field, and
 * success calls onListRenamed. The text, the button's enabled flag and the last error are all held
 * with rememberSaveable.
 */
package com.mivetix.android.framework.market.customLists.ui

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.SQOutlinedTextField
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

@Composable
fun ColumnScope.RenameCustomList(
    listType: CustomListTypeEntity,
    customList: CustomListItem,
    customListsViewModel: CustomListsViewModel,
    onListRenamed: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on customList, so passing a different list resets the text to that list's name, while
    // edits to the same list survive recomposition.
    var listName by rememberSaveable(customList) { mutableStateOf(customList.name) }
    // Starts enabled. Only a Loading emission turns it off, and the next Error or Success turns it
    // back on.
    var isOkButtonEnabled by rememberSaveable { mutableStateOf(true) }
    // Only an Error result assigns this. No path here sets it back to null, so once set, the field
    // stays marked as an error and the message stays visible.
    var exception: Exception? by rememberSaveable { mutableStateOf(null) }

    // Each call starts a new rename request and a new one-time observation. The Go action calls
    // this directly and is not gated by isOkButtonEnabled, so only the button is blocked while a
    // request is loading.
    val onRenameList = {
        val renameResult = customListsViewModel.renameCustomList(customList, listName)
        renameResult.observeResourceOnce(lifecycleOwner) { renameResourceResult ->
            isOkButtonEnabled = renameResourceResult !is Resource.Loading
            when (renameResourceResult) {
                is Resource.Error -> {
                    exception = renameResourceResult.exception
                }

                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // Success only notifies the caller, and the field keeps the typed name.
                    onListRenamed()
                }
            }
        }
    }

    Text(
        text = stringResource(listType.renameListTitleRes),
        modifier = Modifier
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        style = SQTheme.typography.titleSmallRegular
    )
    // Input is capped at the list type's titleMaxLength. The field shows its error state for as
    // long as an exception is stored.
    SQOutlinedTextField(
        value = listName,
        onValueChange = { listName = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        label = { Text(stringResource(listType.renameListLabelRes)) },
        trailingIcon = {
            AnimatedVisibility(
                visible = listName.isNotEmpty(),
                enter = fadeIn() + scaleIn(),
                exit = scaleOut() + fadeOut()
            ) {
                // Clearing sets the name to an empty string, which also hides this button again
                // through the surrounding AnimatedVisibility.
                IconButton(
                    onClick = { listName = "" },
                    content = { Icon(painter = painterResource(R.drawable.ic_remove), contentDescription = null) }
                )
            }
        },
        isError = exception != null,
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Go
        ),
        keyboardActions = KeyboardActions(
            onGo = {
                onRenameList.invoke()
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        maxCharacters = listType.titleMaxLength
    )
    // The non-null assertion below depends on this check, because a delegated var cannot be smart
    // cast.
    if (exception != null) {
        ErrorMessage(
            exception = exception!!,
            modifier = Modifier
                .padding(start = SQTheme.spacings.xLarge)
                .padding(top = SQTheme.spacings.xSmall)
                .padding(end = SQTheme.spacings.baseline)
        )
    }
    // Runs the same onRenameList lambda as the keyboard's Go action, so both paths share the
    // result handling above.
    TextButton(
        onClick = onRenameList,
        modifier = Modifier
            .align(Alignment.End)
            .padding(top = SQTheme.spacings.small, end = SQTheme.spacings.baseline),
        enabled = isOkButtonEnabled,
        content = { Text(text = stringResource(R.string.common_okay)) }
    )
}
