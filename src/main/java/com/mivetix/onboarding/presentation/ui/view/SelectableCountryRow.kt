/*
 * Draws one tappable country row: a rounded flag, a label that fills the middle, and a check icon
 * only when isSelected is true. Callers set isFirst and isLast so stacked rows join into one card
 * with rounded outer corners. The row holds no state of its own and reports a tap through
 * clickEvent. Two private functions render fixed sample rows, one selected and one not.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.COUNTRY_CORNER_RADIUS
import com.mivetix.onboarding.presentation.ui.theme.COUNTRY_FLAG_DEFAULT
import com.mivetix.onboarding.presentation.ui.view.countrylist.RoundedFlagView

@Composable
fun SelectableCountryRow(
    modifier: Modifier = Modifier,
    flagCode: String,
    label: String,
    isSelected: Boolean,
    clickEvent: () -> Unit = {},
    isFirst: Boolean = false,
    isLast: Boolean = false,
) {
    // The shape follows the row's place in the list. A lone row (both flags true) rounds all four
    // corners, a first row rounds only the top, a last row only the bottom, and a middle row none.
    // For three rows this gives top-rounded, rectangle and bottom-rounded, which meet without
    // gaps.
    val shape =
        if (isFirst && isLast) {
            RoundedCornerShape(COUNTRY_CORNER_RADIUS.dp)
        } else if (isFirst) {
            RoundedCornerShape(
                topStart = COUNTRY_CORNER_RADIUS.dp,
                topEnd = COUNTRY_CORNER_RADIUS.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp,
            )
        } else if (isLast) {
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = COUNTRY_CORNER_RADIUS.dp,
                bottomStart = COUNTRY_CORNER_RADIUS.dp,
            )
        } else {
            RectangleShape
        }

    // The caller's modifier comes first, so any padding it adds, as in the samples, lies outside
    // both the background and the click area. Placing clickable after background makes the whole
    // shaped box the tap target.
    Row(
        modifier = modifier
            .background(
                color = colorResource(R.color.mivetix_container),
                shape = shape,
            )
            .clickable(onClick = clickEvent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The flag has a 17dp start inset against 12dp on its other sides, and a fixed size of
        // COUNTRY_FLAG_DEFAULT dp.
        RoundedFlagView(
            modifier = Modifier
                .padding(start = 17.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .size(COUNTRY_FLAG_DEFAULT.dp),
            flagCode = flagCode,
        )
        // weight(1f) gives the label all width left over by the flag and the icon, which keeps the
        // icon at the end edge. The start padding is zero because the flag's end padding already
        // makes the gap.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .weight(1f),
            style =
            MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
            ),
        )
        // No space is kept for the icon when the row is unselected, so the label reaches the row
        // end, less its 12dp end padding.
        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.onboarding_ic_selected),
                contentDescription = stringResource(R.string.onboarding_content_description_icon_selected),
                modifier = Modifier.padding(16.dp),
                tint = colorResource(R.color.mivetix_core_01),
            )
        }
    }
}

@Composable
private fun CountryListItemSelectedPreview() {
    // Sample row in the selected state, so the check icon shows.
    SelectableCountryRow(
        modifier = Modifier.padding(16.dp),
        flagCode = "ch",
        label = "Switzerland",
        isSelected = true,
    )
}

@Composable
private fun CountryListItemUnselectedPreview() {
    // Sample row in the unselected state, with no icon.
    SelectableCountryRow(
        modifier = Modifier.padding(16.dp),
        flagCode = "fr",
        label = "France",
        isSelected = false,
    )
}
