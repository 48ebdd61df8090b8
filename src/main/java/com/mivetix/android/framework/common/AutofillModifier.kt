/*
 * Hooks a composable into Compose autofill. It registers a node that carries the requested types
 * and a fill callback, keeps the node's window bounds up to date, and asks for or cancels autofill
 * as focus changes.
 */
package com.mivetix.android.framework.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: (String) -> Unit
): Modifier {
    return composed {
        val autofill = LocalAutofill.current
        val node = AutofillNode(autofillTypes = autofillTypes, onFill = onFill)
        // Registers the node in the autofill tree so the service can send values back through
        // onFill.
        LocalAutofillTree.current += node

        this@composed
            .onGloballyPositioned { node.boundingBox = it.boundsInWindow() }
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // LocalAutofill can be null, so the safe call skips the request when autofill
                    // isn't available.
                    autofill?.requestAutofillForNode(node)
                } else {
                    autofill?.cancelAutofillForNode(node)
                }
            }
    }
}

/**
 * Single-type shorthand that wraps the type in a one-element list.
 */
fun Modifier.autofill(
    autofillType: AutofillType,
    onFill: (String) -> Unit
): Modifier {
    return autofill(autofillTypes = listOf(autofillType), onFill = onFill)
}
