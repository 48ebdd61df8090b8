/*
 * Stores a row's measured height in the shared list measurements each time the row is positioned.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.mivetix.android.framework.market.quotes.ui.model.QuoteListMeasurementsItem

internal class QuotesListOnPositioned(
    private val quoteListMeasurements: MutableState<QuoteListMeasurementsItem>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        // The copy keeps the other fields. A 168 px row sets itemHeight to 168, replacing any
        // earlier row's value.
        quoteListMeasurements.value = quoteListMeasurements.value.copy(
            itemHeight = coordinates.size.height
        )
    }
}
