/*
 * Defines the app's Material typography from two bundled font resources. The medium face is used
 * for h6, and the regular face is used for the other six styles set here.
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivetix.cards.presentation.R

/**
 * Slots that are not passed, such as h1 to h5 and overline, keep Material's default styles.
 * subtitle1 and subtitle2 differ only in subtitle1's 21.sp line height. body1 and body2 differ
 * only in body2's 24.sp line height. Nothing is remembered, so each call builds fresh FontFamily
 * and TextStyle objects.
 */
@Composable
fun resolveTypography(): Typography = Typography(
    h6 = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_medium),
        ),
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.15.sp,
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 21.sp,
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
    caption = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.mivetix_ct_regular),
        ),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
    ),
)
