/*
 * Builds the theme's text styles: resolveTypography returns a Material Typography that
 * OnboardingTheme passes to MaterialTheme, drawing every style from two font resources, one
 * regular and one medium.
 */
package com.mivetix.onboarding.presentation.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivetix.onboarding.presentation.R

/**
 * Only eight slots are set; h1 to h4 and overline keep the Typography constructor's defaults.
 * FontWeight.Medium appears only with the medium font file (body2, h6), while all other styles
 * pair Normal with the regular file. Sizes run from 12 sp for caption to 20 sp for h5; button and
 * subtitle2 give no lineHeight, so theirs stays unspecified. Each call builds fresh FontFamily
 * objects, since nothing here is remembered.
 */
@Composable
fun resolveTypography() = Typography(
    caption = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 14.sp
    ),
    button = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 20.sp,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
        fontWeight = FontWeight.Medium,
        fontSize = 15.sp,
        lineHeight = 20.sp,
    ),
    h5 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.15.sp
    ),
    h6 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
        fontWeight = FontWeight.Medium,
        fontSize = 17.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.15.sp
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 21.sp
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
    ),
)
