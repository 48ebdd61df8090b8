/*
 * Exposes the quotes tab pills as UI items, mapping each entity from QuotesTabUseCases in the
 * order the use cases give.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.market.quotes.domain.QuotesTabUseCases
import com.mivetix.android.framework.market.quotes.ui.model.QuotesPillItem
import kotlinx.coroutines.flow.Flow

class QuotesTabViewModel(
    quotesTabUseCases: QuotesTabUseCases,
) : ViewModel() {

    val pills: Flow<List<QuotesPillItem>> = quotesTabUseCases.getPills().mapList { QuotesPillItem.fromEntity(it) }
}
