/*
 * Shows an error message in a modal bottom sheet whose main content is empty, so only the sheet
 * itself is drawn. The caller passes in the ModalBottomSheetState and drives showing and hiding
 * through it. The sheet stacks an error icon, a title and a subtitle, each text falling back to a
 * string resource when null, and optionally a retry button that forwards to onClick.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQIconButton
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

/**
 * Error modal component.
 *
 * @param modifier [Modifier]
 * @param sheetState [ModalBottomSheetState]
 * @param title the optional title.
 * @param subtitle the optional subtitle.
 * @param textButton the optional button text
 * @param isButtonDisplayed to display the button or not
 * @param onClick the button click listener.
 */
@Composable
fun SQErrorModalComponent(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    title: String? = null,
    subtitle: String? = null,
    textButton: String = stringResource(id = R.string.cards_retry),
    isButtonDisplayed: Boolean = true,
    onClick: () -> Unit
) {
    // The sheet background is transparent, so the Column's container background is what colors the
    // sheet. The caller's modifier goes to this layout, not to the Column, which starts from a
    // fresh Modifier.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(SQTheme.colors.container),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.cards_ic_error),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        )
                        .size(100.dp)
                )
                // Only a null title triggers the fallback to cards_error_message_title; any
                // non-null string, even an empty one, is shown as given.
                Text(
                    text = title ?: stringResource(id = R.string.cards_error_message_title),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        ),
                    color = SQTheme.colors.core01,
                    style = SQTheme.typography.titleMediumMedium
                )
                // The 16.dp bottom padding separates the subtitle from the button, or from the
                // sheet's lower edge when the button is hidden.
                Text(
                    text = subtitle ?: stringResource(id = R.string.cards_error_message_message),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Center
                )
                // With isButtonDisplayed false, the sheet has no action and onClick is never
                // called, though textButton's default is still resolved from cards_retry.
                if (isButtonDisplayed) {
                    // The button always shows the refresh icon next to textButton, and each click
                    // calls onClick once through the wrapping lambda.
                    SQPrimaryButton(
                        modifier = Modifier.padding(16.dp),
                        iconButton = SQIconButton(
                            iconId = R.drawable.cards_ic_refresh
                        ),
                        text = textButton,
                        onClick = { onClick() }
                    )
                }
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}
