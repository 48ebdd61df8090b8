/*
 * Wraps ActionButton as an outlined variant with a transparent background, a 1.dp border and fixed
 * color resources for the enabled, disabled and loading-icon states. The three previews that
 * follow render it enabled, disabled and loading.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Passes modifier, item, enabled and isLoading straight through to ActionButton. Both background
 * colors are transparent, so the button has no fill whether enabled or disabled.
 */
@Composable
fun SecondaryActionButton(
    modifier: Modifier = Modifier,
    item: ActionButtonItem,
    enabled: Boolean = true,
    isLoading: Boolean = false
) = ActionButton(
    modifier = modifier,
    item = item,
    enabled = enabled,
    isLoading = isLoading,
    colors = ButtonDefaults.buttonColors(
        disabledBackgroundColor = Color.Transparent,
        backgroundColor = Color.Transparent
    ),
    enabledColor = R.color.payments_core_01,
    disabledColor = R.color.payments_core_05,
    loadingIconTint = R.color.payments_core_02,
    borderWidth = 1.dp
)

/**
 * Uses the defaults, enabled = true and isLoading = false. The click handler is empty.
 */
@Composable
@Preview
private fun SecondaryActionButtonPreview() = SecondaryActionButton(
    modifier = Modifier.padding(16.dp),
    item = ActionButtonItem(
        textStringRes = R.string.payments_date_warning_main_button_label,
        startDrawableRes = R.drawable.payments_calendar,
        onClick = { }
    )
)

/**
 * Differs from the first preview only by enabled = false.
 */
@Composable
@Preview
private fun SecondaryActionButtonDisabledPreview() = SecondaryActionButton(
    modifier = Modifier.padding(16.dp),
    item = ActionButtonItem(
        textStringRes = R.string.payments_date_warning_main_button_label,
        startDrawableRes = R.drawable.payments_calendar,
        onClick = { }
    ),
    enabled = false
)

/**
 * Width is applied before padding, so the total width stays 200.dp and the content gets 200 − 2×16
 * = 168.dp.
 */
@Composable
@Preview
private fun SecondaryActionButtonLoadingPreview() = SecondaryActionButton(
    modifier = Modifier
        .width(200.dp)
        .padding(16.dp),
    item = ActionButtonItem(
        textStringRes = R.string.payments_date_warning_main_button_label,
        startDrawableRes = R.drawable.payments_calendar,
        onClick = { }
    ),
    isLoading = true
)
