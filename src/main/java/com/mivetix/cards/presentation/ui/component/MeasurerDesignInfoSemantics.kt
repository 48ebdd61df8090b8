/*
 * Semantics block that exposes a ConstraintLayout Measurer as the designInfoProvider property; the
 * file-wide suppression lets it reach those library-internal declarations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // refers to ConstraintLayout internals

package com.mivetix.cards.presentation.ui.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class MeasurerDesignInfoSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The cast requires measurer to implement DesignInfoProvider; otherwise it throws
        // ClassCastException when the semantics block runs.
        semantics.designInfoProvider = measurer as DesignInfoProvider
    }
}
