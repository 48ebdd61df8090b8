/*
 * Two composables for the crypto payment method field. The label uses core03 when the method is
 * allowed and core04 when it is not. The leading icon is chosen from the load status and the
 * current method's icon link.
 */
package com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.crypto_payment_method.CryptoPaymentMethodInfoItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQAsyncImage
import com.mivetix.cards.presentation.ui.view.SQCircularProgressIndicator

/**
 * Label of the payment method field, greyed out while crypto payments are not allowed.
 */
@Composable
internal fun paymentMethodFieldLabel(isPaymentMethodAllowed: Boolean) {
    Text(
        text = stringResource(R.string.cards_payment_settings_method_label),
        color = if (isPaymentMethodAllowed) SQTheme.colors.core03 else SQTheme.colors.core04,
        style = SQTheme.typography.footnoteRegular,
    )
}

/**
 * Leading icon of the payment method field: a spinner while loading, then the current method's
 * icon.
 */
@Composable
internal fun paymentMethodLeadingIcon(
    paymentMethodStatus: Resource<CryptoPaymentMethodInfoItem>,
    paymentMethodInfo: CryptoPaymentMethodInfoItem?,
) {
    // Null when the info, its current method or that method's link is missing.
    val iconLink = paymentMethodInfo?.current?.iconLink
    // Loading takes priority, even when an icon link is already known. When not loading and no
    // link is available, including on Error, nothing is drawn in the slot.
    when {
        paymentMethodStatus is Resource.Loading -> SQCircularProgressIndicator(modifier = Modifier.size(24.dp))
        // Both the spinner and the image are 24dp, so the field keeps the same size when one
        // replaces the other.
        iconLink != null -> SQAsyncImage(
            modifier = Modifier.size(24.dp),
            imageUrl = iconLink,
            placeholder = R.drawable.cards_ic_crypto_placeholder,
        )
    }
}
