/*
 * Renders one tappable country row with a round flag, the country label filling the remaining
 * width, and a tinted check icon shown only when the row's code equals selectedCountryCode. A tap
 * anywhere on the row reports the item's code through the optional callback. The caller owns the
 * selection and passes it back in, which is what moves the check mark.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem
import com.mivetix.onboarding.presentation.ui.view.countrylist.RoundedFlagView

/**
 * Side in dp of the square flag; the padding is applied before size, so it sits outside these 38
 * dp.
 */
private const val FLAG_DIMEN = 38

@Composable
fun CountryListItemScreen(
    item: CountryItem = CountryItem("ch", "Switzerland"),
    selectedCountryCode: String? = null,
    onItemSelected: ((String) -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemSelected?.invoke(item.code) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoundedFlagView(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 12.dp)
                .size(FLAG_DIMEN.dp),
            flagCode = item.code
        )

        Text(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(weight = 1f),
            text = item.label,
            style = MaterialTheme.typography.body1
        )

        // Plain string equality, so both codes must match in case; the view model lowercases codes
        // built from form options.
        if (selectedCountryCode == item.code) {
            val successColor = colorResource(R.color.mivetix_success)
            Icon(
                modifier = Modifier.padding(8.dp),
                painter = painterResource(R.drawable.onboarding_ic_selected),
                contentDescription = stringResource(R.string.onboarding_content_description_icon_selected),
                tint = successColor
            )
        }
    }
}
