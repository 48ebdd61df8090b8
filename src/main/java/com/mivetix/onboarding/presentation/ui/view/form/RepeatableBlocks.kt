package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.SecondaryActionButton

/**
 * A composable that allows you to display a list of repeatable blocks (identified by a number starting from 0) of the provided [content].
 *
 * You can customize the composable with the following parameters:
 * - [label]: an optional label to be displayed above the list of repeatable blocks
 * - [message]: an optional message to be displayed below the label
 * - [minBlocks]: the minimum number of blocks that must be present, if 0 (the default) then no block is required, a button to remove the block is displayed if the current number of block is greater than this number. Defaults to 0.
 * - [maxBlocks]: the maximum number of blocks that must be present, if [Int.MAX_VALUE] (the default) then there is no limit, a button to add a new block is displayed if the current number of block is lesser than this number. Defaults to [Int.MAX_VALUE].
 * - [addLabel]: the text to be displayed on the add button
 * - [removeLabel]: the text to be displayed on the remove button
 * - [validationError]: the text to be displayed below the repeatable block list if a validation rule was violated
 * - [onDelete]: action to perform to delete one repeatable item with its corresponding index
 * - [onAdd]: action to perform to add a new repeatable item
 * - [content] Composable for the displayed content with the given index to display
 *
 */
@Composable
fun RepeatableBlocks(
    modifier: Modifier = Modifier,
    label: String = "",
    message: String? = null,
    blockNumber: Int = 0,
    maxBlocks: Int = Int.MAX_VALUE,
    minBlocks: Int = 0,
    addLabel: String,
    removeLabel: String,
    validationError: String? = null,
    onDelete: (Int) -> Unit,
    onAdd: () -> Unit,
    content: @Composable (Int) -> Unit = { }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Label text
        if (label.isNotBlank()) {
            // A blank label, which is the default "", is skipped entirely.
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6
            )
        }

        // Message text
        if (!message.isNullOrBlank()) {
            // Top spacing applies only when the label is drawn, so the message sits flush at the
            // top when there is no label.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (label.isNotBlank()) 12.dp else 0.dp),
                style = MaterialTheme.typography.body1
            )
        }

        // Indices run from 0 to blockNumber - 1. A blockNumber of zero or less renders no blocks.
        for (index in 0 until blockNumber) {
            // Add the actual content
            content(index)

            // Add a remove button
            if (index >= minBlocks) {
                // Remove buttons go only on blocks whose index is at least minBlocks, so the first
                // minBlocks blocks can never be removed. With minBlocks = 2 and blockNumber = 4,
                // only blocks 2 and 3 get one. The click lambda is remembered per index and
                // onDelete, so it is rebuilt only when one of them changes.
                SecondaryActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    text = removeLabel,
                    startDrawableRes = R.drawable.onboarding_ic_delete,
                    color = colorResource(id = R.color.mivetix_error),
                    onClick = remember(onDelete, index) {
                        { onDelete(index) }
                    }
                )
            }
        }

        // Add an add button
        if (blockNumber < maxBlocks) {
            // The add button shows while blockNumber < maxBlocks. With the Int.MAX_VALUE default
            // it always shows.
            SecondaryActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 16.dp),
                text = addLabel,
                startDrawableRes = R.drawable.onboarding_ic_add,
                onClick = remember(onAdd) {
                    { onAdd() }
                },
            )
        }

        // And finally, display the validation error if it exists
        if (!validationError.isNullOrBlank()) {
            // Blank errors count as no error. The error is placed after the add button, so it ends
            // up at the bottom of the list.
            Text(
                text = validationError,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = MaterialTheme.colors.error
                )
            )
        }
    }
}
