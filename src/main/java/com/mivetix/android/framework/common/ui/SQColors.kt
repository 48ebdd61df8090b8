/*
 * Holds a theme's raw color slots, derives named aliases from them, and maps a subset onto Compose
 * Material Colors. The aliases are fixed at construction from the constructor values, and copy()
 * rebuilds them. isLight is the only flag that changes which slot an alias takes.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Only constructor parameters count in equals, hashCode, toString and copy, so two palettes
 * differing only in derived aliases cannot exist.
 */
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

    // Themes specific
    val orderbookHighlight: Color,
    val themeTradingTextIcon: Color,
    val risk: List<Color>

) {

    // Design system colors
    val divider = core06

    // Tertiary text of list items
    val textItemTertiary = core03

    // Grey ramp alias and text on core02/brand fills (as onPrimary)
    val grey03 = core03
    val backgroundInverted = core08

    // Accent of the themes trading screens
    val themeTradingColorAccent = brand00

    // Semantic colors
    val semanticNegative = error
    val semanticNeutral = core03
    val semanticPositive = success
    val positive = success

    // Product variation colors
    val productVariationNegative = error
    /**
     * A light palette gets core08 here and a dark one core01; positive text follows the same rule,
     * while neutral text is always core01.
     */
    val productVariationNegativeText = if (isLight) core08 else core01
    val productVariationNeutral = core06
    val productVariationNeutralText = core01
    val productVariationPositive = success
    val productVariationPositiveText = if (isLight) core08 else core01

    /**
     * Primary and secondary both take brand00 and their variants brand01, and surface takes
     * container. On-colors are core08 over filled colors and core01 over background and surface.
     */
    fun toMaterialColors() = Colors(
        primary = brand00,
        primaryVariant = brand01,
        secondary = brand00,
        secondaryVariant = brand01,
        background = background,
        surface = container,
        error = error,
        onPrimary = core08,
        onSecondary = core08,
        onBackground = core01,
        onSurface = core01,
        onError = core08,
        isLight = isLight
    )
}
