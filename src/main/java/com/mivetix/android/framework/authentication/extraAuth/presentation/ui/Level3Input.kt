/*
 * Renders a stateless, rounded-card prompt for a level-3 code: a fixed instruction line, then the
 * caller's cardInfo and requestedCode, then a MaskedTextField. No state is kept here. The caller
 * owns the entered text, receives each edit through onLevel3Input, and must pass the new text back
 * as value for the field to change.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * value is handed straight to the field and never checked here. level3Length is forwarded as
 * inputLength, and isValidationError (false by default) is forwarded as isError, so any error
 * display depends on the caller.
 */
@Composable
fun Level3Input(
    modifier: Modifier = Modifier,
    cardInfo: String,
    requestedCode: String,
    value: String,
    onLevel3Input: (String) -> Unit,
    level3Length: Int,
    isValidationError: Boolean = false,
) {
    // Clipping comes before background so the colour fills only the rounded shape. Padding comes
    // last so it insets the content inside the coloured area.
    Column(
        modifier = modifier
            .clip(SQTheme.shapes.mediumRoundedCornerShape)
            .background(SQTheme.colors.background)
            .padding(
                horizontal = SQTheme.spacings.large,
                vertical = SQTheme.spacings.baseline,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The instruction comes from a string resource and follows the device locale, while
        // cardInfo and requestedCode are shown exactly as supplied.
        Text(
            stringResource(R.string.sq_otp_l3_enter_code),
            modifier = Modifier.fillMaxWidth(),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
            textAlign = TextAlign.Start,
        )
        Spacer(Modifier.height(SQTheme.spacings.small))
        // The theme title style is overridden here to 22sp at weight 700.
        Text(
            cardInfo,
            modifier = Modifier.fillMaxWidth(),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.titleLargeMedium.copy(fontSize = 22.sp, fontWeight = FontWeight.W700),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(SQTheme.spacings.small))
        Text(
            requestedCode,
            modifier = Modifier.fillMaxWidth(),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.captionRegular,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(SQTheme.spacings.small))
        // This composable passes each change reported by MaskedTextField unchanged to
        // onLevel3Input.
        MaskedTextField(
            Modifier.fillMaxWidth(),
            value = value,
            onValueChange = onLevel3Input,
            inputLength = level3Length,
            isError = isValidationError,
        )
    }
}

@Composable
private fun Level3InputPreview() {
    // Sample call with two of four characters entered and isValidationError left at its false
    // default.
    Level3Input(
        cardInfo = "Account xxxx111  - Card n\u00b02",
        requestedCode = "G2",
        value = "12",
        onLevel3Input = {},
        level3Length = 4,
    )
}
