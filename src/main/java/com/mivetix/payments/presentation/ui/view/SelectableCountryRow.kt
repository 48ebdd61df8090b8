/*
 * Draws one tappable row of a country list: a round flag, the country name and, when selected, a
 * check icon. It sits on a container background whose corners depend on the row's place in the
 * list. Two previews render it selected and unselected.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

/**
 * Callers mark the list position with isFirst and isLast; clickEvent defaults to doing nothing, so
 * a row without an action still reacts to taps.
 */
@Composable
fun SelectableCountryRow(
    modifier: Modifier = Modifier,
    flagCode: String,
    label: String,
    isSelected: Boolean,
    clickEvent: () -> Unit = {},
    isFirst: Boolean = false,
    isLast: Boolean = false
) {
    // Round only the outer corners of the first and last rows of a list
    val shape = when {
        // This case is checked first so a one-row list gets all four corners rounded; if the
        // isFirst branch came first, such a row would get only the top two.
        isFirst && isLast -> RoundedCornerShape(12.dp)
        isFirst -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        isLast -> RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
        else -> RectangleShape
    }

    // The caller's modifier comes first, so any padding it adds sits outside the background, as in
    // the previews.
    Row(
        modifier = modifier
            .background(colorResource(R.color.payments_container), shape)
            .clickable { clickEvent() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoundedFlagView(
            modifier = Modifier
                .padding(start = 17.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .size(28.dp),
            flagCode = flagCode
        )
        // Weight 1 gives the label all the width left after the flag and icon, which keeps the
        // check at the far end.
        Text(
            modifier = Modifier
                .padding(top = 12.dp, end = 12.dp, bottom = 12.dp)
                .weight(1f),
            text = label,
            style = MaterialTheme.typography.h6.copy(
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                fontWeight = FontWeight.Normal
            )
        )
        // Unselected rows draw no icon, so the label's weighted width grows by the icon's size.
        if (isSelected) {
            Icon(
                modifier = Modifier
                    .padding(16.dp),
                painter = painterResource(R.drawable.payments_check_selected),
                contentDescription = stringResource(R.string.payments_content_description_item_selected),
                tint = colorResource(id = R.color.payments_core_01)
            )
        }
    }
}

/**
 * isFirst and isLast keep their false defaults, so both previews show the square-cornered
 * middle-row shape.
 */
@Composable
@Preview
private fun CountryListItemSelectedPreview() {
    SelectableCountryRow(
        modifier = Modifier.padding(16.dp),
        flagCode = "ch",
        label = "Switzerland",
        isSelected = true
    )
}

@Composable
@Preview
private fun CountryListItemUnselectedPreview() {
    SelectableCountryRow(
        modifier = Modifier.padding(16.dp),
        flagCode = "fr",
        label = "France",
        isSelected = false
    )
}
