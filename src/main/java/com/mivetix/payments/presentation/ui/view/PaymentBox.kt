/*
 * Draws a rounded card with an 8dp corner radius, a 1dp border in the caller's color, and a fill
 * color taken from a resource. Inside the card, a 20dp icon sits at the top left beside a title
 * and optional body text. The caller supplies the icon resource, the strings and the border color.
 * The preview stacks two variants: an error card with only a title, and an info card with a title
 * and body text.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

@Composable
fun PaymentBox(
    modifier: Modifier = Modifier,
    borderColor: Color,
    iconRes: Int,
    titleString: String,
    contentString: String? = null
) {
    // The border and the background use the same 8dp shape, so the fill's corners follow the
    // outline's rounded corners.
    Box(
        modifier = modifier
            .border(1.dp, borderColor, shape = RoundedCornerShape(8.dp))
            .background(
                colorResource(id = R.color.payments_container),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center,
    ) {
        //Vertical margin
        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is marked decorative with a null contentDescription and is fixed at
            // 20x20dp, so it stays the same size whatever the text length.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .width(20.dp)
            )

            Spacer(Modifier.width(10.dp))

            // weight(1f) gives the text column all the width left after the 12dp padding on each
            // side, the 20dp icon and the 10dp gap. For example, a card 300dp wide leaves 300 - 24
            // - 30 = 246dp, and longer text wraps within that width.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline(), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Because the Row aligns its children to the top, this 1dp spacer moves the title
                // 1dp below the icon's top edge.
                Spacer(Modifier.height(1.dp))
                Text(
                    text = titleString,
                    color = colorResource(id = R.color.payments_core_02),
                    style = MaterialTheme.typography.body2
                )
                // A null contentString drops both the 4dp gap and the body text, so a title-only
                // card ends directly under the title.
                if (contentString != null) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = contentString,
                        color = colorResource(id = R.color.payments_core_02),
                        style = MaterialTheme.typography.body1.copy(fontSize = 14.sp)
                    )
                }
            }
        }
    }
}


/**
 * The preview places both variants in a column, 16dp apart.
 */
@Preview(showSystemUi = true)
@Composable
private fun PaymentBoxPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This error card passes no contentString, so it shows the title-only layout.
        PaymentBox(
            borderColor = MaterialTheme.colors.error,
            iconRes = R.drawable.payments_validation_error,
            titleString = stringResource(R.string.payments_details_error_credit_client_is_same)
        )
        Spacer(Modifier.height(16.dp))
        PaymentBox(
            borderColor = colorResource(id = R.color.payments_info),
            iconRes = R.drawable.payments_info,
            titleString = stringResource(R.string.payments_details_different_currencies_title),
            contentString = stringResource(R.string.payments_details_different_currencies_content)
        )
    }
}
