package com.mivetix.onboarding.presentation.ui.theme

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.mivetix.onboarding.presentation.R

/**
 * Returns the done color according to the current colors theme.
 */
val Colors.done: Color
    /**
     * Each getter branches on isLight; with resolveNewColors that flag is isDark.not(), so these
     * colors flip with the theme even though its resource colors are the same in both modes.
     */
    @Composable get() = if (isLight) Color(0xFF0E7C45) else Color(0xFF00B88F)

/**
 * Returns the info color according to the current colors theme.
 */
val Colors.info: Color
    /**
     * Both branches hold the same value, so this color does not change with the theme.
     */
    @Composable get() = if (isLight) Color(0xFF1B4498) else Color(0xFF1B4498)

/**
 * Returns the warning color according to the current colors theme.
 */
val Colors.warning: Color
    @Composable get() = if (isLight) Color(0xFFCA8A18) else Color(0xFFFAB335)


/**
 * Returns the done background color according to the current colors theme.
 */
val Colors.doneBackground: Color
    @Composable get() = if (isLight) Color(0xFFF3F8F6) else Color(0xFF0E332B)

/**
 * Returns the info background color according to the current colors theme.
 */
val Colors.infoBackground: Color
    @Composable get() = if (isLight) Color(0xFFF4F6FA) else Color(0xFF132638)

/**
 * Returns the error background color according to the current colors theme.
 */
val Colors.errorBackground: Color
    @Composable get() = if (isLight) Color(0xFFFBF3F3) else Color(0xFF331212)

/**
 * Returns the warning background color according to the current colors theme.
 */
val Colors.warningBackground: Color
    @Composable get() = if (isLight) Color(0xFFFFFCF5) else Color(0xFF483200)

/**
 * Returns the on error background color according to the current colors theme.
 */
val Colors.onErrorBackground: Color
    @Composable get() = if (isLight) Color(0xFF090909) else Color(0xFFFFFFFF)

/**
 * Returns the preview placeHolder color according to the current colors theme.
 */
val Colors.previewPlaceHolder: Color
    /**
     * Same value in both branches; the placeholder color does not change with the theme.
     */
    @Composable get() = if (isLight) Color(0xFF414136) else Color(0xFF414136)

/**
 * Returns the on preview placeHolder color according to the current colors theme.
 */
val Colors.onPreviewPlaceHolder: Color
    @Composable get() = if (isLight) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)

/**
 * Returns the light color of surface.
 */
val Colors.onSurfaceLight: Color
    @Composable get() = if (isLight) Color(0xFF636363) else Color(0xFF9C9C9C)

val Colors.focusBackground: Color
    /**
     * Ignores isLight, so it is the same in light and dark themes.
     */
    @Composable get() = Color(0xFF636363)

/**
 * Returns the standard link color.
 */
val Colors.link: Color
    /**
     * Resolved from a resource, not from isLight.
     */
    @Composable get() = colorResource(id = R.color.mivetix_brand_00)

/**
 * Creates a new [Colors] instance based on the current theme.
 *
 * @param isDark true if the theme is dark
 *
 * @return a new [Colors] instance that contains all the colors.
 */
@Composable
fun resolveColors(isDark: Boolean): Colors =
    if (isDark) {
        // Slots not passed here, such as background and surface, keep the Material dark defaults.
        darkColors(
            primary = colorResource(id = R.color.mivetix_primary),
            primaryVariant = colorResource(id = R.color.mivetix_primary_variant),
            secondary = colorResource(id = R.color.mivetix_secondary),
            secondaryVariant = colorResource(id = R.color.mivetix_secondary_variant),
            error = colorResource(id = R.color.mivetix_error),
            onPrimary = colorResource(id = R.color.mivetix_color_on_primary),
            onSecondary = colorResource(id = R.color.mivetix_color_on_secondary)
        )
    } else {
        // Slots not passed here keep the Material light defaults.
        lightColors(
            primary = colorResource(id = R.color.mivetix_primary),
            primaryVariant = colorResource(id = R.color.mivetix_primary_variant),
            secondary = colorResource(id = R.color.mivetix_secondary),
            secondaryVariant = colorResource(id = R.color.mivetix_secondary_variant),
            error = colorResource(id = R.color.mivetix_error),
            onPrimary = colorResource(id = R.color.mivetix_color_on_primary),
            onSecondary = colorResource(id = R.color.mivetix_color_on_secondary)
        )
    }

/**
 * Creates a new [Colors] instance based on the current theme.
 *
 * @param isDark true if the theme is dark
 * @return a new [Colors] instance that contains all the colors.
 */
@Composable
fun resolveNewColors(isDark: Boolean): Colors =
    Colors(
        primary = colorResource(R.color.mivetix_core_03),
        primaryVariant = colorResource(R.color.mivetix_core_03),
        secondary = colorResource(R.color.mivetix_brand_00),
        secondaryVariant = colorResource(R.color.mivetix_brand_01),
        background = colorResource(R.color.mivetix_background),
        surface = colorResource(R.color.mivetix_container),
        error = colorResource(R.color.mivetix_error),
        onPrimary = colorResource(R.color.mivetix_core_08),
        onSecondary = colorResource(R.color.mivetix_core_08),
        onBackground = colorResource(R.color.mivetix_core_01),
        onSurface = colorResource(R.color.mivetix_core_01),
        onError = colorResource(R.color.mivetix_core_08),
        isLight = isDark.not()
    )


/**
 * Sq based default common text color selector.
 * @param enabled whether the field is editable
 */
@Composable
internal fun textColor(
    enabled: Boolean = true,
): Color =
    if (enabled) {
            colorResource(R.color.mivetix_core_02)
        }
        else {
            // Same base color as the enabled case, only faded with the standard disabled content
            // alpha.
            colorResource(R.color.mivetix_core_02).copy(alpha = ContentAlpha.disabled)
        }


/**
 * An error tints both the selected and the unselected state; disabledColor ignores isError.
 */
@Composable
internal fun radioColor(
    isError: Boolean = false
) : RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = if(isError) {
        MaterialTheme.colors.error
    } else {
        colorResource(R.color.mivetix_core_03)
    },
    unselectedColor = if(isError) {
        MaterialTheme.colors.error
    } else {
        colorResource(R.color.mivetix_core_03)
    },
    disabledColor =  colorResource(R.color.mivetix_core_06)
)


/**
 * An error tints both the checked and the unchecked state; disabledColor ignores isError.
 */
@Composable
internal fun checkBoxColor(
    isError: Boolean = false
) : CheckboxColors = CheckboxDefaults.colors(
    checkedColor = if(isError) {
        MaterialTheme.colors.error
    } else {
        colorResource(R.color.mivetix_core_03)
    },
    uncheckedColor = if(isError) {
        MaterialTheme.colors.error
    } else {
        colorResource(R.color.mivetix_core_03)
    },
    disabledColor =  colorResource(R.color.mivetix_core_06)

)

/**
 * Creates a SQ based [TextFieldColors] that represents
 * the text field colors used in an outlined TextField
 * @param enabled whether the field is editable
 * @param isError whether the field is in error state
 */
@Composable
internal fun outlinedTextFieldColors(
    enabled: Boolean = true,
    isError: Boolean = false
) : TextFieldColors {
    // This flag only chooses the palette; whether the field is editable is decided by the
    // TextField that receives these colors.
    return if(enabled) {
        val backgroundColor = colorResource(R.color.mivetix_container)
        // Reads the filled-field defaults, not the outlined ones, and takes the enabled-state
        // value; disabledPlaceholderColor below is built the same way.
        val placeholderColor = TextFieldDefaults.textFieldColors().placeholderColor(true).value
        val disabledPlaceholderColor = TextFieldDefaults.textFieldColors().placeholderColor(true).value
        val textColor = TextFieldDefaults.textFieldColors().textColor(true).value

        // Follows isError, so an error field's trailing icon keeps its error tint even when drawn
        // disabled.
        val trailingIconColor = TextFieldDefaults.textFieldColors().trailingIconColor(true, isError).value
        // Each disabled slot gets the enabled-state value, so a field drawn disabled with these
        // colors looks like an editable one.
        TextFieldDefaults.outlinedTextFieldColors(
            disabledTextColor = textColor,
            backgroundColor = backgroundColor,
            disabledBorderColor = if(isError) {
                // Comes from the enclosing MaterialTheme, so the error tint follows whichever
                // Colors instance is in scope.
                MaterialTheme.colors.error
            } else {
                colorResource(R.color.mivetix_core_05)
            },
            unfocusedBorderColor = if(isError) {
                MaterialTheme.colors.error
            } else {
                colorResource(R.color.mivetix_core_05)
            },
            disabledTrailingIconColor = trailingIconColor,
            disabledLabelColor = placeholderColor,
            disabledPlaceholderColor = disabledPlaceholderColor
        )
    } else {
        // Only background and unfocused border are overridden here, and isError is not used; every
        // other slot keeps the outlined defaults.
        TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = colorResource(R.color.mivetix_core_06),
            unfocusedBorderColor = colorResource(R.color.mivetix_core_05)
        )
    }
}
