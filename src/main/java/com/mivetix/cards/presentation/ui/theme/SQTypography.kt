package com.mivetix.cards.presentation.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivetix.cards.presentation.R

/**
 * Typography tokens.
 *
 * Usage mapping:
 *  - Medium 11px lh13 -> captionSmallMedium
 *  - Medium 12px lh16 -> captionMediumMedium
 *  - Regular 12px lh16 -> captionMediumRegular
 *  - Medium 13px lh18 ls -0.25 -> footnoteMedium
 *  - Regular 13px lh18 ls -0.25 -> footnoteRegular
 *  - Medium 15px lh20 ls -0.25 -> bodyMedium
 *  - Regular 15px lh20 ls -0.25 -> bodyRegular
 *  - 16px Medium lh22 ls -0.25 -> calloutMedium
 *  - 17px Medium lh22 ls -0.25 -> headlineMedium
 *  - 17px Regular lh22 ls -0.25 -> headlineRegular
 *  - Medium 20px lh24 -> titleSmallMedium
 *  - Regular 20px lh24 -> titleSmallRegular
 *  - 22px Medium lh28 -> titleMediumMedium
 */
data class SQTypography(
    val fontFamily: FontFamily = FontFamily(
        Font(R.font.mivetix_ct_regular, FontWeight.Normal),
        Font(R.font.mivetix_ct_medium, FontWeight.Medium)
    ),
    val bodyMedium: TextStyle = TextStyle(
        // Medium 15px lh20 ls -0.25
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 20.sp
    ),
    val bodyRegular: TextStyle = TextStyle(
        // Regular 15px lh20 ls -0.25
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 20.sp
    ),
    val calloutMedium: TextStyle = TextStyle(
        // 16px Medium lh22 ls -0.25
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 22.sp
    ),
    val captionMediumRegular: TextStyle = TextStyle(
        // Regular 12px lh16
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 16.sp
    ),
    val captionMediumMedium: TextStyle = TextStyle(
        // Medium 12px lh16
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 16.sp
    ),
    val captionSmallMedium: TextStyle = TextStyle(
        // Medium 11px lh13
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 13.sp
    ),
    val footnoteMedium: TextStyle = TextStyle(
        // Medium 13px lh18 ls -0.25
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 18.sp
    ),
    val footnoteRegular: TextStyle = TextStyle(
        // Regular 13px lh18 ls -0.25
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 18.sp
    ),
    val headlineMedium: TextStyle = TextStyle(
        // 17px Medium lh22 ls -0.25
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 22.sp
    ),
    val headlineRegular: TextStyle = TextStyle(
        // 17px Regular lh22 ls -0.25
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.25).sp,
        lineHeight = 22.sp
    ),
    val titleSmallMedium: TextStyle = TextStyle(
        // Medium 20px lh24
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    val titleSmallRegular: TextStyle = TextStyle(
        // Regular 20px lh24
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    val titleMediumMedium: TextStyle = TextStyle(
        // 22px Medium lh28
        fontSize = 22.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 28.sp
    )
) {
    // Material components that read MaterialTheme.typography get this font family but keep
    // Material's own sizes, weights, letter spacing and line heights, so their text does not match
    // these tokens; for example, Material's body1 stays at 16sp rather than the 15sp with 20sp
    // line height of bodyRegular. The family is read from the fontFamily property, while the token
    // styles took theirs when they were built. A copy(fontFamily = other) call keeps the earlier
    // styles with the old family, because copy passes the current style values rather than
    // rebuilding the defaults, yet this method then hands Material the new family. Building a
    // fresh instance through the constructor keeps both in step, since each default style reads
    // the fontFamily parameter given before it. Each call creates a new Typography object.
    fun toMaterialTypography(): androidx.compose.material.Typography {
        // Only the default font family is passed on; specific roles are accessed directly.
        return androidx.compose.material.Typography(
            defaultFontFamily = fontFamily
        )
    }
}
