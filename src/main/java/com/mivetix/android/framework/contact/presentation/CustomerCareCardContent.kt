/*
 * Lays out the customer-care part of a contact card: a title, an opening-hours label, the hours
 * text from the entity, then one tappable row per phone number. Tapping a row passes that entry's
 * raw phoneNumber, not its label, to onPhoneNumberClick, so what happens next is up to the caller.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ContactInfoRow
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity

@Composable
internal fun ColumnScope.CustomerCareCardContent(
    customerCareInformation: CustomerCareInformationEntity,
    onPhoneNumberClick: (String) -> Unit,
) {
    // The nested Column fills the width and stacks its children from the top, aligned to the start
    // edge.
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.sq_contact_customer_care),
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.footnoteRegular,
        )
        Text(
            text = stringResource(id = R.string.sq_contact_customer_care_opening_hours),
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.captionRegular,
        )
        // The hours text is shown exactly as the entity gives it. Its small top padding keeps it
        // closer to its label than the baseline-padded headings are to each other.
        Text(
            text = customerCareInformation.openingHours,
            modifier = Modifier
                .padding(top = SQTheme.spacings.small)
                .padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.captionRegular,
        )
        Spacer(Modifier.height(SQTheme.spacings.baseline))
        // An empty phoneNumbers list draws no rows and no dividers, leaving only the texts and the
        // spacer.
        customerCareInformation.phoneNumbers.forEachIndexed { index, phone ->
            ContactInfoRow(
                icon = painterResource(id = R.drawable.sq_ic_company_phone),
                text = phone.label,
                onClick = { onPhoneNumberClick(phone.phoneNumber) },
            )

            // Dividers go only between rows. With three numbers, indices 0 and 1 get a divider,
            // and index 2, the lastIndex, does not.
            if (index < customerCareInformation.phoneNumbers.lastIndex) {
                SQDivider()
            }
        }
    }
}
