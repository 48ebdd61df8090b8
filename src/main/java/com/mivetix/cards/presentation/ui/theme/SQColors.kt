/*
 * Holds one full palette of named colors for a theme, with isLight telling a light palette from a
 * dark one, plus a list of risk colors. Properties in the class body derive semantic aliases from
 * the constructor colors. toMaterialColors adapts the palette to Material's Colors so standard
 * Material components can draw with it.
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

data class SQColors(
    val isLight: Boolean,
    val core01: Color,
    val core02: Color,
    val core03: Color,
    val core04: Color,
    val core05: Color,
    val core06: Color,
    val core07: Color,
    val core08: Color,
    val background: Color,
    val container: Color,
    val overlay: Color,
    val brand00: Color,
    val brand01: Color,
    val brand02: Color,
    val brand03: Color,
    val brand04: Color,
    val brand05: Color,
    val brand06: Color,
    val brand07: Color,
    val buy01: Color,
    val buy02: Color,
    val buy03: Color,
    val sell01: Color,
    val sell02: Color,
    val sell03: Color,
    val success: Color,
    val error: Color,
    val info: Color,
    val warning: Color,
    val alc01: Color,
    val alc02: Color,
    val alc03: Color,
    val alc04: Color,
    val alc05: Color,
    val alc06: Color,
    val alc07: Color,
    val orderbookHighlight: Color,
    val themeTradingTextIcon: Color,
    val feedbackToolVeryDissatisfied: Color,
    val feedbackToolDissatisfied: Color,
    val feedbackToolNeutral: Color,
    val feedbackToolSatisfied: Color,
    val feedbackToolVerySatisfied: Color,
    val portfolioTypeEPortfolio: Color,
    val portfolioTypeEPB: Color,
    val portfolioTypeForex: Color,
    val portfolioTypeSaving: Color,
    val portfolioTypeThirdPillar: Color,
    val portfolioTypeTrading: Color,
    val risk: List<Color>
) {
    /**
     * These aliases are declared in the class body, so they are not part of equals, hashCode,
     * toString or the copy parameters. Copy re-runs them, so they follow the new constructor
     * values.
     */
    val divider: Color = core06
    val semanticNeutral: Color = core03
    val semanticPositive = success
    val semanticNegative = error
    val productVariationNeutral = core06
    val productVariationNeutralText = core01
    val productVariationPositive = success
    /**
     * Text on positive and negative variation uses core08 in a light palette and core01 in a dark
     * one; for example, isLight = false gives core01.
     */
    val productVariationPositiveText = if (isLight) core08 else core01
    val productVariationNegative = error
    val productVariationNegativeText = if (isLight) core08 else core01

    fun toMaterialColors(): Colors {
        // Secondary repeats primary's brand00 and brand01, and surface comes from container. Every
        // on-color is core08 except onBackground and onSurface, which take core01.
        return Colors(
            primary = brand00,
            primaryVariant = brand01,
            onPrimary = core08,
            secondary = brand00,
            secondaryVariant = brand01,
            onSecondary = core08,
            background = background,
            surface = container,
            onBackground = core01,
            onSurface = core01,
            onError = core08,
            error = error,
            isLight = isLight
        )
    }
}
