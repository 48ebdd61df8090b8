/*
 * Holds one fixed set of Compose text styles for the app, all built on a single font family given
 * as the first constructor argument. Kotlin evaluates default arguments in order, so each default
 * style picks up the family the caller passed unless that style is itself passed in. bodySmall is
 * set in the body from footnoteRegular, so it follows any footnoteRegular override but cannot be
 * set on its own. toMaterialTypography passes only the family on to Material.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As a data class, equals and copy cover constructor properties only, so bodySmall is left out of
 * them. copy does not re-run the defaults: SQTypography().copy(fontFamily =
 * FontFamily.Serif).bodyMedium still uses FontFamily.Default, so a new family needs a fresh
 * constructor call.
 */
data class SQTypography(
    val fontFamily: FontFamily = FontFamily.Default,
    val bodyMedium: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val bodyRegular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight(400), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val captionMedium: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight(500), letterSpacing = 0.sp, fontFamily = fontFamily),
    val captionRegular: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight(400), letterSpacing = 0.sp, fontFamily = fontFamily),
    val footnoteMedium: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val footnoteRegular: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight(400), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val titleLargeMedium: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 28.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val titleMediumRegular: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight(400), letterSpacing = 0.sp, fontFamily = fontFamily),
    val titleMediumSemiBold: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight(600), letterSpacing = 0.sp, fontFamily = fontFamily),
    val titleSmallMedium: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val titleSmallRegular: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight(400), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val captionBold: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight(700), letterSpacing = 0.sp, fontFamily = fontFamily),
    val buttonPrimary: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight(500), letterSpacing = 0.sp, fontFamily = fontFamily),
    val buttonLabelMedium: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val semiBold: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight(600), letterSpacing = (-0.5).sp, fontFamily = fontFamily),
    val calloutMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight(500), letterSpacing = (-0.25).sp, fontFamily = fontFamily),
    // A title in the blue of links, for messages that stand alone on a screen
    val titleBlue: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight(500), letterSpacing = (-0.5).sp, color = Color(0xFF1565C0), fontFamily = fontFamily),
){
    // The smallest body text, as used for hints under a field
    val bodySmall: TextStyle = footnoteRegular

    // Builds a new Material Typography on each call. Its sizes, weights and spacing come from
    // Material's own defaults, not from the styles above.
    fun toMaterialTypography(): Typography {
        // fontFamily fills Material's first parameter, the default family, which Material applies
        // to each of its styles.
        return Typography(
            fontFamily
        )
    }
}
