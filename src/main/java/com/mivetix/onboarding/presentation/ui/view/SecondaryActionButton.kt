/*
 * Renders an outlined variant of ActionButton with a transparent background and a 1 dp border,
 * passing the caller's text, icon, state flags and click handler through unchanged. The three
 * previews show the enabled, disabled and loading states.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

/**
 * Callers can override only the content color; the loading icon tint, disabled color and border
 * width are always fixed here.
 */
@Composable
fun SecondaryActionButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes startDrawableRes: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    color: Color? = null,
    onClick: () -> Unit,
) {
    // The background stays transparent whether enabled or disabled, so disabling changes only the
    // content through disabledColor, not the fill.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent
    )
    ActionButton(
        modifier = modifier,
        text = text,
        startDrawableRes = startDrawableRes,
        enabled = enabled,
        isLoading = isLoading,
        buttonColors = buttonColors,
        color = color ?: colorResource(R.color.mivetix_core_01),
        loadingIconTint = colorResource(R.color.mivetix_core_05),
        disabledColor = colorResource(R.color.mivetix_core_02),
        borderWidth = 1.dp,
        onClick = onClick
    )
}

@Preview
@Composable
private fun SecondaryActionButtonPreview() {
    // The empty trailing lambda is the onClick handler, which a preview has no use for.
    SecondaryActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
    ) {

    }
}

@Preview
@Composable
private fun SecondaryActionButtonDisabledPreview() {
    SecondaryActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        enabled = false,
    ) {

    }
}

@Preview
@Composable
private fun SecondaryActionButtonLoadingPreview() {
    SecondaryActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        isLoading = true,
    ) {

    }
}
