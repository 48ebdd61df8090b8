/*
 * Holds fixed color ints for each toast kind. The hex strings are parsed once, when the enum class
 * is first loaded, and Color.parseColor throws IllegalArgumentException at that point for a
 * malformed string.
 */
package com.mivetix.cards.presentation.ui.view

import android.graphics.Color

/**
 * Kind of SQToast, with its background and text colors (ARGB) for each mode.
 */
enum class SQToastType(
    val bkgColorInLightMode: Int,
    val textColorInLightMode: Int,
    val bkgColorInDarkMode: Int,
    val textColorInDarkMode: Int,
) {
    /**
     * Dark mode pairs its background with black text instead of white.
     */
    SUCCESS(
        bkgColorInLightMode = Color.parseColor("#00875A"),
        textColorInLightMode = Color.WHITE,
        bkgColorInDarkMode = Color.parseColor("#00BA7C"),
        textColorInDarkMode = Color.BLACK,
    ),
    ERROR(
        bkgColorInLightMode = Color.parseColor("#E10E00"),
        textColorInLightMode = Color.WHITE,
        bkgColorInDarkMode = Color.parseColor("#FF6958"),
        textColorInDarkMode = Color.BLACK,
    ),
}
