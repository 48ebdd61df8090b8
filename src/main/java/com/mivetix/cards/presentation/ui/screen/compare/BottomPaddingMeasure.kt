/*
 * Converts a measured height in pixels to Dp and stores it plus 32 dp as the shared bottom
 * padding.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal class BottomPaddingMeasure(
    private val density: Density,
    private val bottomPadding: MutableState<Dp>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // For example, 200 px at density 2 is 100 dp, which is stored as 132 dp.
        bottomPadding.value = with(density) { size.height.toDp() } + 32.dp
    }
}
