/*
 * Shows a dialog pinned to the bottom of the screen that lists crypto payment methods so the user
 * can pick one. SelectCryptoPaymentMethodDialog builds the dialog window and surface, then passes
 * all four arguments to CryptoPaymentMethodsListDetails. That function draws a titled header with
 * a close icon above a scrolling list of rows. Tapping a row sends that row's item to onSelect,
 * and tapping the close icon calls onDismiss, so the caller handles both outcomes.
 */
package com.mivetix.cards.presentation.ui.dialog

import android.view.Gravity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.crypto_payment_method.CryptoPaymentMethodItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDialog

/**
 * The selected method is not used here. It is passed unchanged to every row in the list.
 */
@Composable
public fun SelectCryptoPaymentMethodDialog(
    selectedCryptoPaymentMethod : CryptoPaymentMethodItem,
    cryptoPaymentMethods : List<CryptoPaymentMethodItem>,
    onSelect : (CryptoPaymentMethodItem) -> Unit,
    onDismiss : () -> Unit
) {
    // Turning off the platform default width lets the content span the whole screen, so
    // fillMaxWidth below reaches both edges.
    SQDialog(
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        gravity = Gravity.BOTTOM,
        onDismiss = onDismiss
    ) {
        // Anchor the dialog window to the bottom of the screen
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        // The cast requires this content to be hosted directly inside a dialog window, otherwise
        // it throws ClassCastException. It runs again on every recomposition.
        dialogWindowProvider.window.setGravity(Gravity.BOTTOM)

        // Only the top corners are rounded, which suits a panel rising from the bottom. The
        // transparent colour paints nothing beneath the header and list.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            color = Color.Transparent,
        ) {
            CryptoPaymentMethodsListDetails(
                selectedCryptoPaymentMethod,
                cryptoPaymentMethods,
                onSelect,
                onDismiss
            )
        }
    }
}

@Composable
private fun CryptoPaymentMethodsListDetails(
    selected : CryptoPaymentMethodItem,
    methods : List<CryptoPaymentMethodItem>,
    onSelected : (CryptoPaymentMethodItem) -> Unit,
    onDismiss : () -> Unit
) {
    // Stacks the header above the list.
    Column {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        Text(
            text = stringResource(R.string.cards_payment_settings_method_label),
            modifier = Modifier.align(Alignment.Center),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.headlineMedium
        )
        // The padding comes before clickable, so the 4dp end gap is outside the tap target. The
        // icon has no accessibility label.
        Icon(
            imageVector = SQTheme.icons.close,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 4.dp)
                .clickable(onClick = { onDismiss() }),
            tint = SQTheme.colors.core02
        )
    }
    // Each currency must be unique, because LazyColumn throws if two items share a key.
    LazyColumn {
        // Each row's onClick lambda captures its own method, so a tap reports that row's item.
        items(
            items = methods,
            key = { item -> item.currency }
        ) { method ->
            CryptoPaymentMethodsListItem(
                method = method,
                selected = selected,
                onClick = { onSelected(method) }
            )
        }
    }
    }
}
