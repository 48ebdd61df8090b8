/*
 * Renders one row of the crypto payment method picker. Taps anywhere on the row go to onClick. The
 * texts come straight from the method item. Whether the row is marked is decided by comparing it
 * with the selected item passed in, not by any state kept here.
 */
package com.mivetix.cards.presentation.ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.crypto_payment_method.CryptoPaymentMethodItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQAsyncImage

/**
 * One payment method in the selection list: icon, name, balance and its value; the selected one
 * carries a check mark.
 */
@Composable
internal fun CryptoPaymentMethodsListItem(
    method: CryptoPaymentMethodItem,
    selected: CryptoPaymentMethodItem,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the touch area also covers the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SQAsyncImage(
            modifier = Modifier.size(32.dp),
            imageUrl = method.iconLink,
            placeholder = R.drawable.cards_ic_crypto_placeholder,
        )
        // weight(1f) gives the texts all the width the icon and the check mark leave, which keeps
        // the mark at the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
        ) {
            Text(
                text = method.displayName,
                color = SQTheme.colors.core01,
                style = SQTheme.typography.bodyMedium,
            )
            // With quantity 0.5 and currency BTC, this line starts "0.5 BTC · " and ends with
            // fiatAmountWithCurrency as given.
            Text(
                text = "${method.quantity} ${method.currency} · ${method.fiatAmountWithCurrency}",
                color = SQTheme.colors.core03,
                style = SQTheme.typography.footnoteRegular,
            )
        }
        // Only currency is compared, not the whole item. A method whose other fields changed still
        // shows as selected, and every method sharing the selected currency would be marked.
        if (method.currency == selected.currency) {
            // A null contentDescription makes the mark decorative to accessibility services.
            Icon(
                imageVector = SQTheme.icons.check,
                contentDescription = null,
                tint = SQTheme.colors.brand00,
            )
        }
    }
}
