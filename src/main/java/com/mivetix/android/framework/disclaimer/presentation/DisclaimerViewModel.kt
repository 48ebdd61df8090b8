/*
 * Holds the disclaimer items in a private state flow, and each input edit swaps in an updated copy
 * of the matching editable item. The screen reads the flow, asks for the position of the first
 * error to scroll to, and collects the answers as an id-to-value map.
 */
package com.mivetix.android.framework.disclaimer.presentation

import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Suppress("RedundantVisibilityModifier")
class DisclaimerViewModel(
    content: List<DisclaimerItem>
) : ViewModel() {

    private val _content = MutableStateFlow(content.map { it.getUpdatedError() })
    public val content: StateFlow<List<DisclaimerItem>> = _content

    fun onInputChange(id: String, value: String?) {
        _content.update { originalContent ->
            originalContent.map { disclaimerItem ->
                if (disclaimerItem is DisclaimerItem.EditableDisclaimerItem && disclaimerItem.id == id) {
                    disclaimerItem.getUpdatedInput(value)
                } else {
                    disclaimerItem
                }
            }
        }
    }

    /**
     * Returns the index to scroll to. That is the last section title before the first editable
     * item with an error, or the item itself when no title comes before it, or null when no item
     * has an error. Example: for [title, paragraph, text with error], index 2 has the error and
     * the title at 0 is returned.
     */
    fun getFirstErrorSectionIndex(): Int? {
        val content = _content.value
        val firstErrorIndex =
            content.indexOfFirst { it is DisclaimerItem.EditableDisclaimerItem && it.error != null }
        if (firstErrorIndex == -1) return null
        val sectionTitleIndex =
            content.take(firstErrorIndex).indexOfLast { it is DisclaimerItem.SectionTitle }
        return if (sectionTitleIndex != -1) sectionTitleIndex else firstErrorIndex
    }

    fun areInputsValid() = _content.value
        .all { it.isValid() }

    fun getInputs() = _content.value.mapNotNull { it.getResult() }.toMap()
}
