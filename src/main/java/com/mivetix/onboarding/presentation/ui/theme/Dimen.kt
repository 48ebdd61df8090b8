package com.mivetix.onboarding.presentation.ui.theme

// Padding
internal const val PADDING_64 = 64
/**
 * These values carry no unit; the unit is attached where each one is used.
 */
internal const val PADDING_48 = 48
internal const val PADDING_32 = 32
internal const val PADDING_24 = 24
internal const val PADDING_16 = 16
internal const val PADDING_12 = 12
internal const val PADDING_8 = 8
internal const val PADDING_4 = 4
internal const val PADDING_2 = 2

// Stroke lines
internal const val STROKE_LINE_SIZE_3 = 3
/**
 * This is a Double, unlike the Int values around it, so callers need the Double conversion for it.
 */
internal const val STROKE_LINE_SIZE_2 = 1.5
internal const val STROKE_LINE_SIZE_1 = 1

// Elevation
internal const val ELEVATION_18 = 18
internal const val ELEVATION_8 = 8

// Logo
internal const val LOGO_HEIGHT = 141

// Progress indicator
internal const val PROGRESS_SIZE = 24
internal const val PROGRESS_STROKE_WIDTH = 2

// Icon size
internal const val ICON_SIZE_36 = 36
internal const val ICON_SIZE_32 = 32

// Icon padding
internal const val ICON_PADDING_10 = 10
internal const val ICON_PADDING_8 = 8

// Icon tile
internal const val ICON_TILE_SIZE = 18

// Radio Button
internal const val RADIO_BUTTON_SIZE = 32

// Corner
internal const val ARROW_PADDING = 8
/**
 * Declared under the Corner header but also grouped with the outlined button values below.
 */
internal const val OUTLINED_BUTTON_CORNER_RADIUS = 20

// Outlined button
internal const val OUTLINED_BUTTON_BORDER_WIDTH = 2

// Default height of divider
internal const val HORIZONTAL_LINE_HEIGHT = 1

// Width of default flag image
internal const val COUNTRY_FLAG_DEFAULT = 28

// Width of big flag image
internal const val COUNTRY_FLAG_BIG = 90

// Corner
internal const val COUNTRY_CORNER_RADIUS = 12

// Corner
internal const val SEARCH_TEXT_FIELD_CORNER_RADIUS = 80

// Top app bar
internal const val TOP_APP_BAR_ELEVATION = 0
