/*
 * A labeled checkbox row in Jetpack Compose. Tapping the row or the box reports the flipped state
 * through one callback. The caller keeps the checked value and passes it back in as isChecked.
 * Colors, text style and start spacing have resource-based defaults, and a preview shows the row
 * in light and dark themes.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

/**
 * Holds no state of its own. If onCheckChanged does not update isChecked, the box keeps its old
 * look. paddingStart is read as dp.
 */
@Composable
fun CheckBoxLabeled(
    modifier: Modifier,
    isChecked: Boolean,
    @StringRes textRes: Int,
    textStyle: TextStyle? = null,
    @ColorRes checkedColorRes: Int = R.color.payments_core_02,
    @ColorRes unCheckedColorRes: Int = R.color.payments_core_06,
    @ColorRes backgroundRes: Int = R.color.payments_container,
    paddingStart: Int = 12,
    onCheckChanged: (Boolean) -> Unit,
) {
    // A row tap sends the negated value, so isChecked = true reports false. With indication set to
    // null, the row shows no ripple.
    Row(
        modifier = modifier
            .background(colorResource(backgroundRes))
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { onCheckChanged(!isChecked) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With minimum touch target enforcement off, the Checkbox is not enlarged to the minimum
        // touch size. The row height therefore follows the box itself.
        CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
            // Passing onCheckChanged straight through means a tap on the box and a tap on the row
            // report the same new value.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckChanged,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(checkedColorRes),
                    uncheckedColor = colorResource(unCheckedColorRes)
                ),
            )
        }

        // A null textStyle falls back to body1, with the core_02 color and -0.25sp letter spacing.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .padding(start = paddingStart.dp),
            style = textStyle ?: MaterialTheme.typography.body1.copy(
                color = colorResource(R.color.payments_core_02),
                letterSpacing = (-0.25).sp
            )
        )
    }
}

@PreviewLightDark
@Composable
fun CheckBoxLabeledPreview() {
    // The callback does nothing here, so the preview always stays checked.
    CheckBoxLabeled(
        modifier = Modifier.fillMaxWidth(),
        isChecked = true,
        textRes = R.string.payments_ebill_terms_conditions_form_checkbox_prefix,
        onCheckChanged = {}
    )
}
