/*
 * Renders a multi-line outlined text input with a label, an optional error message and a "count /
 * maxCount" caption beneath it. When a ScrollState is supplied, the caption row records its
 * absolute content position in shared remembered state, and gaining focus later scrolls the
 * container back to that stored position. The focus handler only reads that state, while the
 * positioning callback writes it, so any focus before the first layout pass targets position zero.
 * The preview shows the error and the counter together.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The count is displayed exactly as passed and is never derived from value, so the caller keeps it
 * in step with the text; maxCount is only shown, and longer input is not blocked here.
 */
@Composable
fun CounterOutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes labelStringRes: Int,
    isEnabled: Boolean = true,
    count: Int = 0,
    maxCount: Int,
    scrollState: ScrollState? = null,
    errorText: String? = null,
) {
    // Holds the caption row's offset in the scrollable content, not on screen: with scroll value
    // 300 and the row at y 450 in the root, it stores 750.
    val lastScrollPosition = remember { mutableStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    // Only the label fades when disabled; the input text colour below stays at full alpha in both
    // states.
    val labelTextColor = if (isEnabled) {
        colorResource(id = R.color.payments_core_02)
    } else {
        colorResource(id = R.color.payments_core_02).copy(alpha = ContentAlpha.disabled)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp, max = Dp.Infinity)
                .onFocusChanged {
                    // Only gaining focus triggers a scroll; losing focus, or a missing
                    // scrollState, does nothing.
                    if (scrollState != null && it.isFocused) {
                        coroutineScope.launch {
                            // The target is read after this wait, so it reflects any layout that
                            // happened during the 500 ms, not the value at the moment of focus.
                            delay(500)
                            // animateScrollTo moves to an absolute position, so the stored value
                            // is used as the target scroll position.
                            scrollState.animateScrollTo(lastScrollPosition.value.toInt())
                        }
                    }
                },
            enabled = isEnabled,
            textStyle = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.payments_core_02),
                fontSize = 17.sp,
            ),
            label = {
                Text(
                    text = stringResource(labelStringRes),
                    color = if (errorText != null) MaterialTheme.colors.error else labelTextColor,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
            },
            isError = errorText != null,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = if (isEnabled) colorResource(id = R.color.payments_container) else colorResource(
                    id = R.color.payments_core_06,
                ),
                unfocusedBorderColor = colorResource(id = R.color.payments_core_05),
            ),
        )

        Spacer(modifier = Modifier.height(4.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned(
                    onGloballyPositioned = remember(scrollState, lastScrollPosition) {
                        { coordinates ->
                            if (scrollState != null) {
                                // Adding the current scroll value turns the on-screen y into a
                                // content offset that stays valid after further scrolling.
                                lastScrollPosition.value =
                                    scrollState.value + coordinates.positionInRoot().y
                            }
                        }
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty errorText still turns the label red and sets isError, because those checks
            // test only for null, but no message text appears here.
            if (!errorText.isNullOrEmpty()) {
                Text(
                    text = errorText,
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }

            // The counter always renders, pinned to the end, while any error message sits at the
            // start of the same row.
            Text(
                text = "$count / $maxCount",
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                color = colorResource(id = R.color.payments_core_02),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CounterOutlinedTextFieldPreview() {
    // Count is left at its default of 0, so the preview caption reads "0 / 144" despite the sample
    // value.
    CounterOutlinedTextField(
        modifier = Modifier.padding(16.dp),
        value = "Test value",
        onValueChange = {},
        labelStringRes = R.string.payments_details_remittance_label,
        maxCount = 144,
        scrollState = rememberScrollState(),
        errorText = "Test error",
    )
}
