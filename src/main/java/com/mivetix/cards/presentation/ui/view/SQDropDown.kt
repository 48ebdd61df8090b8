package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Dash and gap lengths for the single-item border; dashPathEffect reads them in pixels, not dp,
 * and equal values make dashes as long as the gaps.
 */
private const val DASH_INTERVAL = 10f
/**
 * Border thickness in dp, turned into pixels inside the Canvas draw scope.
 */
private const val STROKE_WIDTH = 1

/**
 * Picks one of two renderings. A list with exactly one entry shows that entry as fixed text in a
 * dashed box, with no menu, and ignores label, hint, error, loading, preSelectedItem and
 * onSelectValue. A null list, an empty list or a list of two or more entries goes to the
 * interactive dropdown. For example, listOf("A") shows "A" fixed, while emptyList() shows the
 * field with the hint but no menu.
 */
@Composable
fun SQDropdown(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    errorText: String? = null,
    preSelectedItem: String? = null,
    shape: Shape = RoundedCornerShape(4.dp),
    label: String,
    hint: String,
    listItems: List<String>?,
    content: @Composable (item: String) -> Unit,
    onSelectValue: (value: String) -> Unit
) {
    // Through the safe call a null list gives null, which is not equal to 1, so null falls through
    // to the dropdown branch.
    if (listItems?.size == 1) {
        SingleItemView(modifier, listItems.firstOrNull().orEmpty())
    } else {
        DropDownView(
            modifier = modifier,
            isEnabled = isEnabled,
            isLoading = isLoading,
            errorText = errorText,
            preSelectedItem = preSelectedItem,
            shape = shape,
            label = label,
            hint = hint,
            listItems = listItems,
            content = content,
            onSelectValue = onSelectValue
        )
    }
}

/**
 * The Box takes its height from the padded Text, and the Canvas fills the Box, so the dashed
 * outline follows the text size. Nothing here is clickable, so no selection is ever reported for a
 * lone item.
 */
@Suppress("UseComposableActions")
@Composable
private fun SingleItemView(
    modifier: Modifier = Modifier,
    text: String
) {
    Box(modifier = modifier.fillMaxWidth()) {
        val coreColor = SQTheme.colors.core05
        Canvas(modifier = Modifier.matchParentSize()) {
            val pathEffectStyle =
                Stroke(
                    width = STROKE_WIDTH.dp.toPx(),
                    cap = StrokeCap.Butt,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            DASH_INTERVAL,
                            DASH_INTERVAL
                        )
                    )
                )
            // Fixed at 4 dp here, because the caller's shape parameter is not passed to this view.
            val radius = 4.dp

            drawRoundRect(
                color = coreColor,
                style = pathEffectStyle,
                cornerRadius = CornerRadius(radius.toPx(), radius.toPx())
            )
        }

        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = 12.dp,
                vertical = 14.dp
            ),
            style = SQTheme.typography.headlineRegular,
            color = SQTheme.colors.core02
        )
    }
}

/**
 * Keeps three pieces of state: whether the menu is open, the chosen text and the measured field
 * size. A press on the read-only field opens the menu. Picking an item stores it, reports it and
 * closes the menu. The menu width copies the field width measured at layout.
 */
@Suppress("DestructuringDeclarationWithTooManyEntries")
@Composable
private fun DropDownView(
    modifier: Modifier,
    isEnabled: Boolean,
    isLoading: Boolean,
    errorText: String?,
    preSelectedItem: String?,
    shape: Shape,
    label: String,
    hint: String,
    listItems: List<String>?,
    content: @Composable (item: String) -> Unit,
    onSelectValue: (value: String) -> Unit
) {
    // Size in pixels, updated on each layout; it starts at zero, so the menu gets a 0 dp width
    // until the field has been positioned once.
    var fieldSize by remember { mutableStateOf(Size.Zero) }
    val interactionSource = remember { MutableInteractionSource() }
    var isExpanded by remember { mutableStateOf(false) }
    // Keyed on listItems, so passing a new list resets the shown text to preSelectedItem and drops
    // the user's pick. A change to preSelectedItem alone does not reset it.
    var textFieldValue by remember(listItems) { mutableStateOf(preSelectedItem) }
    val isError = errorText != null
    // A read-only field gives no click callback, so the press state from the shared interaction
    // source opens the menu. This only ever sets the flag to true. The menu closes through dismiss
    // or an item click.
    if (interactionSource.collectIsPressedAsState().value && isEnabled) {
        isExpanded = true
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {
        // With nothing chosen, the hint is shown as the field's value in the normal value style,
        // not as a placeholder.
        val displayString = textFieldValue ?: hint
        val textFieldColors =
            TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = SQTheme.colors.container,
                focusedBorderColor = SQTheme.colors.core05,
                unfocusedBorderColor = SQTheme.colors.core05,
                disabledBorderColor = SQTheme.colors.core05
            )

        val textStyle = SQTheme.typography.headlineRegular
            .copy(
                color = if (isEnabled) {
                    SQTheme.colors.core02
                } else {
                    SQTheme.colors.core04
                }
            )

        // onValueChange discards input; with readOnly, the shown text changes only through
        // textFieldValue.
        OutlinedTextField(
            value = displayString,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    // Records the laid-out size so the menu below can match the field width.
                    fieldSize = it.size.toSize()
                },
            enabled = isEnabled,
            readOnly = true,
            textStyle = textStyle,
            label = {
                Text(
                    label,
                    color = SQTheme.colors.core03,
                    overflow = TextOverflow.Ellipsis,
                    style = SQTheme.typography.footnoteRegular
                )
            },
            trailingIcon = {
                if (isLoading) {
                    // While loading, the spinner takes the arrow's place.
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp)
                    )
                } else {
                    Icon(
                        SQTheme.icons.arrowDropDown,
                        null,
                        modifier = Modifier.rotate(if (isExpanded && isEnabled) 180f else 360f),
                        tint = SQTheme.colors.core02
                    )
                }
            },
            isError = isError,
            singleLine = true,
            interactionSource = interactionSource,
            shape = shape,
            colors = textFieldColors
        )

        // The error line is hidden while loading, but the field border still shows the error state
        // through isError.
        if (!isLoading && isError) {
            Text(
                text = errorText ?: "",
                modifier = Modifier
                    .fillMaxWidth(),
                color = SQTheme.colors.error,
                style = SQTheme.typography.footnoteRegular
            )
        }

        // No menu is composed when the view is disabled or the list is null or empty. With an
        // empty enabled list, a press still sets isExpanded, but nothing appears.
        if (isEnabled && !listItems.isNullOrEmpty()) {
            // Turns the pixel width into dp with the current density; for example, 720 px at
            // density 2.0 gives 360 dp.
            val width = with(LocalDensity.current) { fieldSize.width.toDp() }
            val menuModifier = Modifier
                .width(width)
                .background(SQTheme.colors.container)
            DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false },
                modifier = menuModifier
            ) {
                // Each entry becomes a row. A click first stores the string so the field shows it,
                // then passes it to onSelectValue, then closes the menu.
                listItems.forEach { item ->
                    DropdownMenuItem(
                        onClick = {
                            textFieldValue = item
                            onSelectValue(item)
                            isExpanded = false
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Only the row's look comes from the caller; the stored and reported value
                        // is always the raw string.
                        content(item)
                    }
                }
            }
        }
    }
}
