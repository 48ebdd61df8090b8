/*
 * Builds the app's Compose button family on top of Material buttons, with colors, typography and
 * dimensions taken from SQTheme. Four of the variants (primary, secondary, outline and ghost)
 * share one content block: a ConstraintLayout that places an optional leading icon, optional text
 * and a trailing copy of the same icon in a row, and tints them by isEnabled. The rounded icon,
 * extended floating action and text buttons instead swap their content for a progress indicator
 * while isLoading is true. Two private previews at the end render the text button and the loading
 * floating action button.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Button
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.noElevation
import com.mivetix.cards.presentation.extension.noRippleClickable
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Filled full-width 48dp button with 8dp corners and no elevation. isLoading both disables the
 * Material button and replaces its content with a spinner, so a tap cannot fire twice during
 * loading. Only background colors go to buttonColors; icon and text colors are chosen explicitly
 * below from enabledTextColor and disabledTextColor.
 */
@Composable
fun SQPrimaryButton(
    modifier: Modifier = Modifier,
    iconButton: SQIconButton? = null,
    text: String = "",
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    enabledColor: Color = SQTheme.colors.core02,
    disabledColor: Color = SQTheme.colors.core04,
    enabledTextColor: Color = SQTheme.colors.core08,
    disabledTextColor: Color = SQTheme.colors.core08.copy(alpha = ContentAlpha.disabled),
    onClick: () -> Unit
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = isEnabled && !isLoading,
        shape = RoundedCornerShape(8.dp),
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = enabledColor,
            disabledBackgroundColor = disabledColor
        )
    ) {
        // While loading, the icon and text are not composed at all, so the 24dp spinner is the
        // only content and is centered by Button's own row.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = SQTheme.colors.core06,
                strokeWidth = 2.dp
            )
        } else {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // All three references are created even when the icon or text is absent; a
                // reference that no composable uses simply constrains nothing.
                val (startIcon, textRef, endIcon) = createRefs()
                // The leading icon is pinned to the start and centered vertically by its top and
                // bottom links.
                if (iconButton != null) {
                    Icon(
                        modifier = Modifier.constrainAs(startIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                        painter = painterResource(iconButton.iconId),
                        tint = if (isEnabled) enabledTextColor else disabledTextColor,
                        contentDescription = null
                    )
                }
                if (text.isNotEmpty()) {
                    Text(
                        modifier = Modifier.constrainAs(textRef) {
                            // The text follows the icon with a 12dp gap, or starts 12dp from the
                            // parent start when there is no icon. With a 24dp icon, for example,
                            // the text begins at 36dp.
                            start.linkTo(
                                if (iconButton != null) startIcon.end else parent.start,
                                margin = 12.dp
                            )
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                        text = text,
                        style = SQTheme.typography.bodyMedium,
                        color = if (isEnabled) enabledTextColor else disabledTextColor
                    )
                }
                // The same iconId is drawn a second time as a trailing icon. Its start is linked
                // to the text end with a 4dp margin and its end to the parent end, so
                // ConstraintLayout centers it between those anchors. If the text ends at 100dp in
                // a 300dp row, a 24dp icon sits centered in 104–300dp and starts at 190dp.
                if (iconButton != null) {
                    Icon(
                        modifier = Modifier.constrainAs(endIcon) {
                            start.linkTo(
                                if (text.isNotEmpty()) textRef.end else parent.start,
                                margin = 4.dp
                            )
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        },
                        painter = painterResource(iconButton.iconId),
                        contentDescription = null,
                        tint = if (isEnabled) enabledTextColor else disabledTextColor
                    )
                }
            }
        }
    }
}

/**
 * Secondary variant with the same size, shape and layout as the primary button but with no loading
 * state. Its background is fixed to core07, and content is tinted core02 when enabled and core04
 * when disabled.
 */
@Composable
fun SQSecondaryButton(
    modifier: Modifier = Modifier,
    iconButton: SQIconButton? = null,
    text: String = "",
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(8.dp),
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SQTheme.colors.core07
        )
    ) {
        // The layout rules match SQPrimaryButton's content block, so a change to spacing or icon
        // placement has to be repeated in every variant.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (startIcon, textRef, endIcon) = createRefs()
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(startIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    painter = painterResource(iconButton.iconId),
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04,
                    contentDescription = null
                )
            }
            if (text.isNotEmpty()) {
                Text(
                    modifier = Modifier.constrainAs(textRef) {
                        start.linkTo(
                            if (iconButton != null) startIcon.end else parent.start,
                            margin = 12.dp
                        )
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    text = text,
                    style = SQTheme.typography.bodyMedium,
                    color = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04
                )
            }
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(endIcon) {
                        // With no text, this icon spans from parent start plus 4dp to parent end,
                        // so it is centered across the row while the leading icon stays at the
                        // start.
                        start.linkTo(if (text.isNotEmpty()) textRef.end else parent.start, margin = 4.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                    painter = painterResource(iconButton.iconId),
                    contentDescription = null,
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04
                )
            }
        }
    }
}

/**
 * Outlined variant whose border width comes from the theme dimensions and whose border color is
 * always core02, whether enabled or not. Content colors follow the same core02/core04 rule as the
 * secondary button.
 */
@Composable
fun SQOutlineButton(
    modifier: Modifier = Modifier,
    iconButton: SQIconButton? = null,
    text: String = "",
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(SQTheme.dimensions.outlinedButtonStrokeWidth, SQTheme.colors.core02),
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = SQTheme.colors.core02
        )
    ) {
        // The icon, text and trailing icon placement is identical to the other variants. Only the
        // tint source differs between them.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (startIcon, textRef, endIcon) = createRefs()
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(startIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    painter = painterResource(iconButton.iconId),
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04,
                    contentDescription = null
                )
            }
            if (text.isNotEmpty()) {
                Text(
                    modifier = Modifier.constrainAs(textRef) {
                        start.linkTo(
                            if (iconButton != null) startIcon.end else parent.start,
                            margin = 12.dp
                        )
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    text = text,
                    style = SQTheme.typography.bodyMedium,
                    color = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04
                )
            }
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(endIcon) {
                        start.linkTo(if (text.isNotEmpty()) textRef.end else parent.start, margin = 4.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                    painter = painterResource(iconButton.iconId),
                    contentDescription = null,
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04
                )
            }
        }
    }
}

/**
 * Transparent-background variant whose text color and style can be overridden by the caller. The
 * icons still use the fixed core02/core04 tints, and disabled text always falls back to core04
 * instead of a dimmed textColor.
 */
@Composable
fun SQGhostButton(
    modifier: Modifier = Modifier,
    iconButton: SQIconButton? = null,
    text: String = "",
    textColor: Color = SQTheme.colors.core01,
    textStyle: TextStyle = SQTheme.typography.calloutMedium,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    // The caller's onClick reaches Material's Button through its onClick parameter. The lambda
    // given to noRippleClickable is empty and calls nothing.
    Button(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth().height(48.dp).noRippleClickable {  },
        enabled = isEnabled,
        shape = RoundedCornerShape(8.dp),
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        )
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (startIcon, textRef, endIcon) = createRefs()
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(startIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    painter = painterResource(iconButton.iconId),
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04,
                    contentDescription = null
                )
            }
            if (text.isNotEmpty()) {
                Text(
                    modifier = Modifier.constrainAs(textRef) {
                        start.linkTo(
                            if (iconButton != null) startIcon.end else parent.start,
                            margin = 12.dp
                        )
                        top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        // Linking the end to the parent end and then linking the start to the
                        // parent start again leaves the text centered across the whole row. The
                        // later start link takes effect over the icon-relative one above it.
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                    },
                    text = text,
                    style = textStyle,
                    color = if (isEnabled) textColor else SQTheme.colors.core04
                )
            }
            if (iconButton != null) {
                Icon(
                    modifier = Modifier.constrainAs(endIcon) {
                        start.linkTo(if (text.isNotEmpty()) textRef.end else parent.start, margin = 4.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                    painter = painterResource(iconButton.iconId),
                    contentDescription = null,
                    tint = if (isEnabled) SQTheme.colors.core02 else SQTheme.colors.core04
                )
            }
        }
    }
}

/**
 * Circular icon button of buttonSize, with an optional caption stacked beneath it in a Column that
 * the caller's modifier applies to. The OutlinedButton gets a zero-width transparent border and
 * zero content padding so the circle shows only buttonColors and the icon. Its enabled state
 * follows isEnable alone.
 */
@Composable
fun SQRoundedIconButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: Int,
    textStyle: TextStyle = SQTheme.typography.footnoteMedium,
    textMaxLines: Int = 1,
    buttonSize: Dp = 40.dp,
    isEnable: Boolean = true,
    isLoading: Boolean = false,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = SQTheme.colors.container,
        contentColor = SQTheme.colors.core02,
        disabledBackgroundColor = SQTheme.colors.container,
        disabledContentColor = SQTheme.colors.core04
    ),
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        OutlinedButton(
            onClick = { onClick() },
            modifier = Modifier.size(buttonSize),
            enabled = isEnable,
            shape = CircleShape,
            border = BorderStroke(0.dp, Color.Transparent),
            colors = buttonColors,
            contentPadding = PaddingValues(0.dp)
        ) {
            // While loading, the spinner fills the circle minus 12dp on each side. A 40dp button,
            // for example, gives a 16dp indicator.
            if (isLoading) {
                SQCircularProgressIndicator(modifier = Modifier.fillMaxSize().padding(12.dp))
            } else {
                // icon is a drawable resource id loaded through painterResource, and no content
                // description is given.
                Icon(painter = painterResource(icon), contentDescription = null)
            }
        }
        // The caption is drawn only for non-null, non-empty text. Its width is capped at 70dp, and
        // anything beyond textMaxLines lines is ellipsized.
        if (!text.isNullOrEmpty()) {
            Text(
                text = text,
                modifier = Modifier.padding(top = 8.dp).requiredWidthIn(max = 70.dp),
                color = if (isEnable) SQTheme.colors.core03 else SQTheme.colors.core04,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = textMaxLines,
                style = textStyle
            )
        }
    }
}

/**
 * Extended floating action button that never receives an enabled flag. Taps are instead filtered
 * inside onClick, and the disabled look is produced by lowering the background alpha to
 * ContentAlpha.medium. isEnable defaults to false, so callers must pass true for taps to reach
 * onClick. Height comes from the theme's floatingActionButtonHeight.
 */
@Composable
fun SQExtendedFloatingActionButton(
    modifier: Modifier = Modifier,
    text: String,
    imageVector: ImageVector? = SQTheme.icons.arrowForward, // Icon Forward
    isEnable: Boolean = false,
    isLoading: Boolean = false,
    contentColor: Color = SQTheme.colors.core02,
    shape: Shape = RoundedCornerShape(32.dp),
    onClick: () -> Unit
) {
    ExtendedFloatingActionButton(
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The text uses core08 only when enabled and not loading; otherwise it uses
                // core06, the same color as the spinner.
                Text(
                    text = text,
                    color = if (isEnable && !isLoading) SQTheme.colors.core08 else SQTheme.colors.core06,
                    style = SQTheme.typography.calloutMedium
                )

                // The 12dp spacer appears whenever something follows the text. A loading button
                // with a null imageVector still gets the spacer before its spinner.
                if (isLoading || imageVector != null) {
                    Spacer(modifier = Modifier.width(12.dp))
                }

                // Loading takes priority over the icon, so the two are never shown together.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = SQTheme.colors.core06,
                        strokeWidth = 2.dp
                    )
                } else if (imageVector != null) {
                    // Inside this branch isLoading is already false, so the tint effectively
                    // depends on isEnable alone.
                    Icon(
                        imageVector = imageVector,
                        contentDescription = null,
                        tint = if (isEnable && !isLoading) SQTheme.colors.core08 else SQTheme.colors.core06
                    )
                }
            }
        },
        onClick = {
            if (isEnable && !isLoading) {
                // This guard is the only thing that blocks clicks while disabled or loading,
                // because the Material component itself stays clickable.
                onClick()
            }
        },
        modifier = modifier.height(SQTheme.dimensions.floatingActionButtonHeight),
        shape = shape,
        backgroundColor = SQTheme.colors.core02.copy(if (isEnable && !isLoading) 1f else ContentAlpha.medium),
        contentColor = contentColor,
        elevation = FloatingActionButtonDefaults.noElevation()
    )
}

/**
 * Text-only button that passes isEnabled straight to TextButton. isLoading only swaps the text for
 * a spinner and does not disable the button. The default colors are built from textColor, but the
 * Text also receives textColor directly, so its color stays the same when disabled or when a
 * custom colors value is passed.
 */
@Composable
fun SQTextButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    textColor: Color = SQTheme.colors.core01,
    textStyle: TextStyle = SQTheme.typography.calloutMedium,
    textAlign: TextAlign = TextAlign.Center,
    colors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = textColor
    ),
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        colors = colors,
        contentPadding = contentPadding
    ) {
        if (isLoading) {
            // requiredSize forces the spinner to exactly 24dp even if the surrounding constraints
            // are smaller than that.
            SQCircularProgressIndicator(
                modifier = Modifier.requiredSize(24.dp)
            )
        } else {
            Text(
                text = text,
                color = textColor,
                textAlign = textAlign,
                style = textStyle
            )
        }
    }
}

/**
 * Preview of the text button with a string resource label, core08 text and an empty click handler.
 */
@CombinedPreviewsWithBackground
@Composable
private fun SQTextButtonPreview() {
    SQTextButton(
        text = stringResource(R.string.cards_compare_screen_join_wait_list_button_text),
        textColor = SQTheme.colors.core08
    ) { }
}

/**
 * Renders the extended floating action button in its loading state, so it shows the text, the 12dp
 * spacer and the spinner. Because isEnable keeps its default of false, the background appears at
 * medium alpha.
 */
@CombinedPreviewsWithBackground
@Composable
private fun SQRoundedIconButtonPreview() {
    SQExtendedFloatingActionButton(
        text = "text",
        imageVector = SQTheme.icons.arrowForward,
        isLoading = true
    ) {}
}
