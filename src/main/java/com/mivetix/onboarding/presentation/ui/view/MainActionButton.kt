/*
 * Binds the shared ActionButton to one fixed set of color resources, so callers pass only the
 * text, an optional start icon, the enabled and loading flags, and a click handler. The three
 * previews below differ only in those flags and in width.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

/**
 * An action button with a specification color.
 */
@Composable
internal fun MainActionButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes startDrawableRes: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // The content color, the text color and the loading icon tint all use core_08, and the
    // disabled content color and disabledColor both use core_06, so text, icon and spinner match
    // the button's content color whether it is enabled or disabled.
    ActionButton(
        modifier = modifier,
        text = text,
        startDrawableRes = startDrawableRes,
        enabled = enabled,
        isLoading = isLoading,
        buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.mivetix_core_02),
            contentColor = colorResource(id = R.color.mivetix_core_08),
            disabledBackgroundColor = colorResource(id = R.color.mivetix_core_04),
            disabledContentColor = colorResource(id = R.color.mivetix_core_06)
        ),
        color = colorResource(id = R.color.mivetix_core_08),
        disabledColor = colorResource(id = R.color.mivetix_core_06),
        loadingIconTint = colorResource(id = R.color.mivetix_core_08),
        onClick = onClick
    )
}


/**
 * Relies on the defaults enabled = true and isLoading = false.
 */
@Preview
@Composable
private fun MainActionButtonPreview() {
    MainActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        onClick = {}
    )
}


/**
 * Only enabled differs from the previous preview, so this one shows the disabled background and
 * content colors.
 */
@Preview
@Composable
private fun MainActionButtonDisabledPreview() {
    MainActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        enabled = false,
        onClick = {}
    )
}


/**
 * Width comes before padding in the modifier chain, so the button takes 200 dp in all and its
 * content gets 200 − 2 × 16 = 168 dp.
 */
@Preview
@Composable
private fun MainActionButtonLoadingPreview() {
    MainActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        isLoading = true,
        onClick = {}
    )
}
