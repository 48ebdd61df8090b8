/*
 * Renders a full-width card banner that shows how many global communication messages are
 * available, next to a "show" label, and passes taps to the caller. The banner reads only
 * numberOfMessages from the GlobalCommunicationsItem. It does not consult the messages list or the
 * showGlobalCommunications flag, so the caller decides whether to display it. Spacing, elevation
 * and typography come from SQTheme, and colours come from MaterialTheme and app resources.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.presentation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.model.GlobalCommunicationsItem
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun GlobalCommunicationsBanner(
    modifier: Modifier = Modifier,
    globalCommunications: GlobalCommunicationsItem,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied first, then full width and baseline padding, so the padding
    // lies outside the card surface.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(SQTheme.spacings.baseline),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = SQTheme.dimensions.globalCommunicationsBannerElevation,
    ) {
        // Taps are handled by the Row inside the card, so the outer padding is not clickable, and
        // each tap calls onClick with no arguments.
        Row(
            modifier = Modifier.clickable { onClick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // count picks the plural form and the same number is passed again as the format
            // argument. In English, for example, 1 selects the singular string and 3 the plural
            // one, each with the number filled in.
            Text(
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.titleSmallRegular,
                text = pluralStringResource(
                    id = R.plurals.sq_global_communications_available_messages,
                    count = globalCommunications.numberOfMessages,
                    globalCommunications.numberOfMessages,
                ),
            )

            // This label has no click handler of its own and responds only through the Row's
            // clickable.
            Text(
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.titleSmallRegular,
                text = stringResource(id = R.string.sq_show),
                color = colorResource(id = R.color.sq_brand00),
            )
        }
    }
}

@Preview
@Composable
private fun ProfileGlobalCommunicationsItemPreview() {
    // Only numberOfMessages reaches the rendered text, so the three-item list has no effect on
    // what the preview shows.
    GlobalCommunicationsBanner(
        globalCommunications = GlobalCommunicationsItem(
            messages = listOf("test", "test" ,"test"),
            numberOfMessages = 300000000,
            showGlobalCommunications = true,
        ),
        onClick = {},
    )
}
