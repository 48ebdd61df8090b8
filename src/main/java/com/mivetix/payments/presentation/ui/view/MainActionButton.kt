/*
 * Builds the primary-styled action button by forwarding its modifier, item, enabled and loading
 * flags to ActionButton along with a fixed color set. Colors are supplied twice: as resolved Color
 * values inside ButtonDefaults.buttonColors, and as raw color resource ids for enabledColor,
 * disabledColor and loadingIconTint. The ids match the content colors, so both sets stay in
 * agreement. Three previews show the default, disabled and loading states with the same item.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * enabled defaults to true and isLoading to false, so callers in the normal state pass only item
 * and, optionally, a modifier.
 */
@Composable
internal fun MainActionButton(
    modifier: Modifier = Modifier,
    item: ActionButtonItem,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // The content colors core_08 (enabled) and core_06 (disabled) appear again below as resource
    // ids. Changing one set without the other leaves them out of step.
    ActionButton(
        modifier = modifier,
        item = item,
        enabled = enabled,
        isLoading = isLoading,
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.payments_core_02),
                contentColor = colorResource(id = R.color.payments_core_08),
                disabledBackgroundColor = colorResource(id = R.color.payments_core_04),
                disabledContentColor = colorResource(id = R.color.payments_core_06)
            ),
        enabledColor = R.color.payments_core_08,
        disabledColor = R.color.payments_core_06,
        loadingIconTint = R.color.payments_core_08,
    )
}

@Preview(showBackground = true)
@Composable
private fun MainActionButtonPreview() {
    MainActionButton(
        modifier = Modifier.padding(16.dp),
        item =
            ActionButtonItem(
                textStringRes = R.string.payments_date_warning_main_button_label,
                startDrawableRes = R.drawable.payments_calendar,
                onClick = {},
            ),
    )
}

@Preview(showBackground = true)
@Composable
private fun MainActionButtonDisabledPreview() {
    // Uses the same item as the default preview with enabled = false, so it shows the disabled
    // pair: core_04 background and core_06 content.
    MainActionButton(
        modifier = Modifier.padding(16.dp),
        item =
            ActionButtonItem(
                textStringRes = R.string.payments_date_warning_main_button_label,
                startDrawableRes = R.drawable.payments_calendar,
                onClick = {},
            ),
        enabled = false,
    )
}

@Preview(showBackground = true)
@Composable
private fun MainActionButtonLoadingPreview() {
    // width is applied before padding, so the whole box is 200dp wide and the button inside gets
    // 200 − 2 × 16 = 168dp for the loading state.
    MainActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        item =
            ActionButtonItem(
                textStringRes = R.string.payments_date_warning_main_button_label,
                startDrawableRes = R.drawable.payments_calendar,
                onClick = {},
            ),
        isLoading = true,
    )
}
