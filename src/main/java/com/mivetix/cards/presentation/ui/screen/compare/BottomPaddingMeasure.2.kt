package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BottomPaddingMeasure(
    private val density: Density,
    private val bottomPadding: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Keeps content clear of the measured view plus a 16 dp gap: a 56 px tall view at density
        // 2 gives 28 dp + 16 dp = 44 dp.
        bottomPadding.value = with(density) {
            coordinates.size.height.toDp() + 16.dp
        }
    }
}
