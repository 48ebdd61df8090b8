package com.mivetix.cards.presentation.ui.screen.checkout.pin_code

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.cards.presentation.ui.component.pincode.SQPinCodeComponent

/**
 * First PIN entry: onPinCodeChange gets the PIN once complete and not on the invalid list, else
 * an empty string.
 */
@Composable
internal fun PinCodeInput(
    modifier: Modifier = Modifier,
    onPinCodeChange: (String) -> Unit,
) {
    SQPinCodeComponent(
        modifier = modifier,
        callback = onPinCodeChange,
    )
}
