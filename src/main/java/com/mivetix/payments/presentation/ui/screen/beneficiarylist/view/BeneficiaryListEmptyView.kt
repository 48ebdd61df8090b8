/*
 * Draws a centred placeholder of an illustration, a headline and a body message stacked in a
 * full-width column, with a preview that renders it alone in the IDE.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun BeneficiaryListEmptyView() {
    // Full width lets CenterHorizontally centre the children across the screen, not within a
    // column shrunk to its widest child.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.payments_search_not_found),
            contentDescription = null
        )
        Spacer(Modifier.height(24.dp))
        // Both texts use 16 dp side padding and centred alignment so wrapped lines stay balanced
        // and clear of the edges.
        Text(
            text = stringResource(R.string.payments_beneficiary_selection_error_not_found_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.payments_beneficiary_selection_error_not_found_message),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // This closing 24 dp gap, paired with the 16 dp gap at the top, sets the view's overall
        // vertical margins.
        Spacer(Modifier.height(24.dp))
    }
}

@Preview
@Composable
fun BeneficiaryListEmptyPreview() {
    BeneficiaryListEmptyView()
}
