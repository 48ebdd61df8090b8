package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterScreenItem
import com.mivetix.payments.presentation.ui.view.ErrorEnabledOutlinedTextField
import com.mivetix.payments.presentation.ui.view.SecondaryActionButton
import com.mivetix.payments.presentation.ui.view.SelectableTimeFilterRow
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * The payment list filter: preset periods, a custom start and end date, each opening a calendar,
 * and a button clearing the filter.
 */
@Composable
internal fun PaymentListFilterScreen(
    item: PaymentListFilterScreenItem,
    onDismiss: () -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.payments_container))
            .padding(bottom = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.payments_list_filter_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6,
            )
            Icon(
                painter = painterResource(id = R.drawable.payments_close),
                contentDescription = stringResource(id = R.string.payments_content_description_close),
                modifier = Modifier.clickable { onDismiss() },
                tint = colorResource(id = R.color.payments_core_01),
            )
        }

        item.filterList.forEach { filter ->
            SelectableTimeFilterRow(
                label = stringResource(id = filter.filterDateType.stringRes),
                isSelected = filter.isSelected,
                clickEvent = filter.onFilterSelected,
            )
        }

        Spacer(Modifier.height(24.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            DateField(
                modifier = Modifier.weight(1f),
                label = stringResource(id = R.string.payments_list_filter_start_date_label),
                value = item.startDateFormatted,
                onClick = onStartDateClick,
            )
            Spacer(Modifier.width(8.dp))
            DateField(
                modifier = Modifier.weight(1f),
                label = stringResource(id = R.string.payments_list_filter_end_date_label),
                value = item.endDateFormatted,
                onClick = onEndDateClick,
            )
        }

        Spacer(Modifier.height(24.dp))

        SecondaryActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            item = ActionButtonItem(
                textStringRes = R.string.payments_list_filter_clear_button,
                onClick = item.onClearClick,
            ),
            enabled = item.startDate != null || item.endDate != null,
        )
    }
}

/**
 * A read-only date field; a tap anywhere on it calls onClick.
 */
@Composable
private fun DateField(
    modifier: Modifier,
    label: String,
    value: String,
    onClick: () -> Unit,
) {
    ErrorEnabledOutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = modifier.clickable { onClick() },
        enabled = false,
        lookAsEnabled = true,
        isReadOnly = true,
        label = label,
        leadingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.payments_calendar),
                contentDescription = null,
                tint = colorResource(id = R.color.payments_core_02),
            )
        },
    )
}
