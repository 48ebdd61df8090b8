/*
 * Draws one selectable radio row per string label into the caller's layout and keeps the chosen
 * label in remembered state, reporting each click with its index and label. Selection is matched
 * by string equality, so duplicate labels show as selected together.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * The default items.first() throws when items is empty, so an empty list needs an explicit
 * itemSelectedByDefault.
 */
@Composable
fun SQRadioGroup(
  modifier: Modifier = Modifier,
  items: List<String>,
  itemSelectedByDefault: String = items.first(),
  onSelected: (Int, String) -> Unit
) {
  // Remembered without a key, so a later change to itemSelectedByDefault does not reset the
  // selection.
  var selectedItem by remember { mutableStateOf(itemSelectedByDefault) }
  items.forEachIndexed { position, item ->
    val selected = selectedItem == item
    // The same modifier goes on every row, so any size or padding passed in repeats per row.
    Row(
      modifier
        .selectable(
          selected = selected,
          role = Role.RadioButton,
          onClick = {
            selectedItem = item
            onSelected(position, item)
          }
        )
        .padding(8.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The whole row is selectable, so the button itself has no click handler
      RadioButton(
        selected = (selectedItem == item),
        onClick = null,
        colors = RadioButtonDefaults.colors(
          selectedColor = SQTheme.colors.core02,
          unselectedColor = SQTheme.colors.core06
        )
      )
      Text(text = item, modifier = Modifier.padding(start = 8.dp))
    }
  }
}
