/*
 * Holds three composable lambdas that are built once in init and then shared. The first is a
 * back-arrow icon. The other two are row contents, each an accent-tinted phone icon followed by a
 * body1 text line. Because they take a RowScope receiver, they can only be invoked inside a
 * Row-scoped slot. Each text fills a call-prompt format string with a phone number: one pair of
 * string resources for calling from CH, the other for calling from abroad. Apart from those
 * resources, the two row lambdas are identical, so any styling change to one has to be repeated in
 * the other.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

internal object `ComposableSingletons$DaoCallCustomerCareScreenKt` {
    lateinit var `lambda-1`: @Composable () -> Unit
    lateinit var `lambda-2`: @Composable RowScope.() -> Unit
    lateinit var `lambda-3`: @Composable RowScope.() -> Unit

    init {
        `lambda-1` = composableLambdaInstance(2037800005, false, @Composable {
            Icon(Icons.Default.ArrowBack, stringResource(id = R.string.onboarding_content_description_back))
        }) as @Composable () -> Unit
        `lambda-2` = composableLambdaInstance(1811731298, false, @Composable { _: RowScope ->
            val modifier = Modifier.padding(horizontal = 10.dp)
            // With a null content description, accessibility services get nothing for the icon and
            // rely on the adjacent text.
            Icon(painterResource(id = R.drawable.onboarding_phone), null, modifier,
                    colorResource(id = R.color.mivetix_accent))
            // String.format fills the first placeholder with the number, for example "Call %s"
            // with "123" gives "Call 123". Surplus arguments are ignored, and a second placeholder
            // throws MissingFormatArgumentException.
            Text(String.format(stringResource(id = R.string.onboarding_call_customer_care_call_from_ch),
                    stringResource(id = R.string.onboarding_call_customer_care_number_from_ch)),
                    style = MaterialTheme.typography.body1)
        }) as @Composable RowScope.() -> Unit
        // Same layout as lambda-2, built from the from-abroad prompt and number resources.
        `lambda-3` = composableLambdaInstance(1262281803, false, @Composable { _: RowScope ->
            val modifier = Modifier.padding(horizontal = 10.dp)
            Icon(painterResource(id = R.drawable.onboarding_phone), null, modifier,
                    colorResource(id = R.color.mivetix_accent))
            Text(String.format(stringResource(id = R.string.onboarding_call_customer_care_call_from_abroad),
                    stringResource(id = R.string.onboarding_call_customer_care_number_from_abroad)),
                    style = MaterialTheme.typography.body1)
        }) as @Composable RowScope.() -> Unit
    }
}
