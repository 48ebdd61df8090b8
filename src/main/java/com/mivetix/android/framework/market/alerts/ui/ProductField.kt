/*
 * Shows a read-only product text field for alert creation, driven by a UiState<CreateAlertItem?>.
 * The field holds the quote's name only when the state is Success with an Alertable item. An
 * exception comes either from a NotAllowed item or from an Error state. When there is an
 * exception, the field takes its error styling and an ErrorMessage appears beneath it.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem

/**
 * isIconVisible only toggles the trailing search icon; the field stays disabled either way.
 */
@Composable
fun ProductField(
    createAlertState: UiState<CreateAlertItem?>,
    isIconVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Loading, Error, NotAllowed and a null item all yield no quote, so the field then shows an
    // empty string.
    val quote = when (val state = createAlertState) {
        is UiState.Loading -> null
        is UiState.Success -> when (val item = state.data) {
            is CreateAlertItem.Alertable -> item.quote
            is CreateAlertItem.NotAllowed -> null
            else -> null
        }
        is UiState.Error -> null
    }

    val name = quote?.name

    // An Alertable item never produces an exception while every other case yields no quote, so
    // name and exception are never both set.
    val exception = when (createAlertState) {
        is UiState.Success ->
            when (val item = createAlertState.data) {
                is CreateAlertItem.NotAllowed -> item.exception
                is CreateAlertItem.Alertable -> null
                else -> null
            }
        is UiState.Error -> createAlertState.exception
        is UiState.Loading -> null
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Display-only field: disabled, so value changes are ignored
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = name ?: "",
            onValueChange = { },
            enabled = false,
            label = {
                Text(text = stringResource(R.string.sq_alerts_product))
            },
            singleLine = true,
            trailingIcon = {
                if (isIconVisible) {
                    // A null contentDescription leaves this icon without a label for accessibility
                    // services.
                    Icon(
                        painter = painterResource(R.drawable.sq_ic_search),
                        contentDescription = null,
                    )
                }
            },
            isError = exception != null
        )

        if (exception != null) {
            // The message is inset horizontally by the baseline spacing and pushed down by xSmall
            // so it sits under the field.
            ErrorMessage(
                exception,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.xSmall)
            )
        }
    }
}
