/*
 * Draws a beneficiary's initials centred in a filled circle, in a large or small size. The isSmall
 * flag picks the text style and the circle diameter together, so they always change as a pair.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

@Composable
fun BeneficiaryInitialsView(initials: String, modifier: Modifier = Modifier, isSmall: Boolean = false) {
    // Both styles use the brand colour. Small keeps body2's own sizes, while large overrides h6 to
    // 22sp text on a 28sp line height.
    val textStyle = if (isSmall) MaterialTheme.typography.body2.copy(
        color = colorResource(id = R.color.payments_brand_00)
    ) else MaterialTheme.typography.h6.copy(
        color = colorResource(id = R.color.payments_brand_00), fontSize = 22.sp, lineHeight = 28.sp
    )

    // The caller's modifier comes before the size, so in the preview the 16dp padding sits outside
    // a 56dp or 36dp circle.
    Surface(
        shape = CircleShape, modifier = modifier.size(
            if (isSmall) 36.dp else 56.dp
        ), color = colorResource(id = R.color.payments_background)
    ) {
        // The box fills the whole circle so that centre alignment places the initials in its
        // middle.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = initials, style = textStyle)
        }
    }
}

@Preview
@Composable
private fun BeneficiaryInitialsViewPreview() {
    // Stacks the large view above the small one for side-by-side comparison.
    Column(verticalArrangement = Arrangement.Top) {
        BeneficiaryInitialsView(initials = "GG", modifier = Modifier.padding(16.dp), isSmall = false)
        BeneficiaryInitialsView(initials = "GG", modifier = Modifier.padding(16.dp), isSmall = true)
    }
}
