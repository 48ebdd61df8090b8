/*
 * Draws the theme's drop-down arrow tinted core02, with a null content description so
 * accessibility services treat it as decorative.
 */
package com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun CryptoPaymentSettingsArrowDropDownIcon() {
    Icon(
        imageVector = SQTheme.icons.arrowDropDown,
        contentDescription = null,
        tint = SQTheme.colors.core02,
    )
}
