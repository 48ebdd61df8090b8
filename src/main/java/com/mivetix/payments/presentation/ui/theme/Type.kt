/*
 * Builds the Material typography for the payments screens from bundled font files and color
 * resources. The result is a Typography whose text styles set size, weight, line height and, for
 * most styles, a color. It has to be called during composition, because the color lookups read the
 * current resources.
 */
package com.mivetix.payments.presentation.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R

/**
 * colorResource resolves against the current configuration, so the colors follow resource
 * qualifiers such as night mode and change on recomposition after a configuration change. Each
 * style builds its own FontFamily from a single Font file, so the weight and the chosen file are
 * set separately.
 */
@Composable
internal fun resolveTypography(): Typography {
    // Styles not passed here (h1 to h4 and overline) keep the Material defaults but take
    // defaultFontFamily. Caption sets no color, so Text draws it in the surrounding content color.
    // Button and subtitle2 set no line height, which leaves it to the font's metrics.
    return Typography(
            defaultFontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
            body1 = TextStyle(
                color = colorResource(id = R.color.payments_core_03),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                lineHeight = 20.sp
            ),
            body2 = TextStyle(
                color = colorResource(id = R.color.payments_core_03),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
                lineHeight = 20.sp
            ),
            button = TextStyle(
                color = colorResource(id = R.color.payments_core_08),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
            ),
            caption = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                lineHeight = 14.sp,
            ),
            h5 = TextStyle(
                color = colorResource(id = R.color.payments_core_02),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp
            ),
            h6 = TextStyle(
                color = colorResource(id = R.color.payments_core_02),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
                letterSpacing = 0.15.sp,
                lineHeight = 22.sp,
            ),
            subtitle1 = TextStyle(
                color = colorResource(id = R.color.payments_core_02),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                lineHeight = 21.sp,
            ),
            subtitle2 = TextStyle(
                color = colorResource(id = R.color.payments_core_02),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
            ),
        )
}
