/*
 * Builds the light and dark SQColors palettes, each from a Boolean flag, thirty-eight Color values
 * and a list of six colors, all passed by position. Both functions use the same argument order, so
 * a value at a given position in one function goes to the same SQColors parameter as the value at
 * that position in the other. Inserting or reordering a value in only one function shifts every
 * argument after it.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.ui.graphics.Color

/**
 * Passes true as the flag, and its first eight colors run from black to white; the final six-color
 * list is identical to the dark palette's.
 */
fun lightSqColors() = SQColors(
    true,
    Color(0xFF000000),
    Color(0xFF323232),
    Color(0xFF6D6E78),
    Color(0xFFA4A5B2),
    Color(0xFFC5C6D6),
    Color(0xFFDCDEEA),
    Color(0xFFF2F4FA),
    Color(0xFFFFFFFF),
    Color(0xFFF0F4FA),
    Color(0xFFFFFFFF),
    Color(0x80000000),
    Color(0xFFFA5B35),
    Color(0xFF541C0D),
    Color(0xFFAE3B1B),
    Color(0xFFFB7C5D),
    Color(0xFFFC9D85),
    Color(0xFFFDBDAE),
    Color(0xFFFEDED6),
    Color(0xFFFFEFEB),
    Color(0xFF4791DB),
    Color(0xFF1976D2),
    Color(0xFF145EA8),
    Color(0xFFFF5454),
    Color(0xFFFF7676),
    Color(0xFFCC4343),
    Color(0xFF00875A),
    Color(0xFFE10E00),
    Color(0xFF146AF0),
    Color(0xFFF7BC46),
    Color(0xFFDE1E5D),
    Color(0xFF009588),
    Color(0xFF5859CE),
    Color(0xFFF2A000),
    Color(0xFFA35AD7),
    Color(0xFFA0B428),
    Color(0xFF13B1C1),
    Color(0xFFFFEFEB),
    Color(0xFFFFFFFF),
    listOf(
        Color(0xFF2FBE17),
        Color(0xFF9CD538),
        Color(0xFFFDFF54),
        Color(0xFFFEC63F),
        Color(0xFFF87040),
        Color(0xFFFE0000)
    )
)

/**
 * Passes false and reverses the first eight grayscale values so they run from white to black,
 * while the half-transparent black, the three blue entries and the three red entries are the same
 * as in the light palette.
 */
fun darkSqColors() = SQColors(
    false,
    Color(0xFFFFFFFF),
    Color(0xFFF2F4FA),
    Color(0xFFDCDEEA),
    Color(0xFFC5C6D6),
    Color(0xFFA4A5B2),
    Color(0xFF6D6E78),
    Color(0xFF323232),
    Color(0xFF000000),
    Color(0xFF211324),
    Color(0xFF332736),
    Color(0x80000000),
    Color(0xFFFA5B35),
    Color(0xFFFFEFEB),
    Color(0xFFFEDED6),
    Color(0xFFFDBDAE),
    Color(0xFFFC9D85),
    Color(0xFFFB7C5D),
    Color(0xFFAE3B1B),
    Color(0xFF541C0D),
    Color(0xFF4791DB),
    Color(0xFF1976D2),
    Color(0xFF145EA8),
    Color(0xFFFF5454),
    Color(0xFFFF7676),
    Color(0xFFCC4343),
    Color(0xFF00BA7C),
    Color(0xFFFF6958),
    Color(0xFF5094FF),
    Color(0xFFFFC94C),
    Color(0xFFEA0D56),
    Color(0xFF00AB9C),
    Color(0xFF5E5FDE),
    Color(0xFFFFAD4C),
    Color(0xFFB263EA),
    Color(0xFFDDE46E),
    Color(0xFF3CC8D6),
    Color(0xFFAE3B1B),
    Color(0xFFFFFFFF),
    listOf(
        Color(0xFF2FBE17),
        Color(0xFF9CD538),
        Color(0xFFFDFF54),
        Color(0xFFFEC63F),
        Color(0xFFF87040),
        Color(0xFFFE0000)
    )
)
