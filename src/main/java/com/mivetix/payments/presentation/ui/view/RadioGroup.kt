/*
 * Draws an optional titled column of radio options, one row per option, and keeps no selection
 * state of its own. A row shows as selected when its option equals selectedOption by ==, and a tap
 * on the row or its button passes that option to onSelectOption. The caller must store the chosen
 * value and pass it back as selectedOption so the mark moves on the next recomposition. The String
 * overload forwards to the generic one and uses each string as its own label.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

/**
 * Labels come from the composable optionToString, so they can be read from resources. With a null
 * selectedOption, no row is marked unless T is nullable and options contains null.
 */
@Composable
fun <T> RadioGroup(
    modifier: Modifier = Modifier,
    options: List<T>,
    onSelectOption: (T) -> Unit,
    selectedOption: T? = null,
    optionToString: @Composable (T) -> String,
    @ColorRes selectedColor: Int = R.color.payments_core_02,
    @ColorRes defaultColor: Int = R.color.payments_core_06,
    title: String = ""
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The title Text is drawn even when title is empty, so its 12dp bottom padding still takes
        // space above the first row.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.payments_core_02))
        )
        // Each row's selection is worked out on its own, so if options holds two equal values that
        // match selectedOption, both rows show as selected.
        options.forEach { option ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .selectable(
                        selected = (option == selectedOption),
                        onClick = { onSelectOption(option) }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = CenterVertically
            ) {
                // A 20dp circle in the container color sits behind the button, so the button is
                // drawn on that fill.
                Surface(
                    modifier = Modifier.requiredSize(20.dp),
                    shape = CircleShape,
                    color = colorResource(id = R.color.payments_container)
                ) {
                    // The button also calls onSelectOption, so a tap on the button or on the rest
                    // of the row reports the same option.
                    RadioButton(
                        selected = (option == selectedOption),
                        onClick = { onSelectOption(option) },
                        modifier = Modifier
                            .requiredSize(20.dp)
                            .align(CenterVertically),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorResource(id = selectedColor),
                            unselectedColor = colorResource(id = defaultColor)
                        )
                    )
                }
                // The label keeps the same color whether or not the row is selected. Only the
                // button switches between selectedColor and defaultColor.
                Text(
                    text = optionToString(option),
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.payments_core_02), fontSize = 14.sp)
                )
            }
        }
    }
}

/**
 * Rows are matched to selectedOption by string equality.
 */
@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    options: List<String>,
    onSelectOption: (String) -> Unit,
    selectedOption: String = "",
    @ColorRes selectedColor: Int = R.color.payments_core_02,
    @ColorRes defaultColor: Int = R.color.payments_core_06,
    title: String = ""
) {
    RadioGroup(
        modifier = modifier,
        options = options,
        onSelectOption = onSelectOption,
        selectedOption = selectedOption,
        optionToString = { it },
        selectedColor = selectedColor,
        defaultColor = defaultColor,
        title = title
    )
}
