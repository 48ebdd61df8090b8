package com.mivetix.android.framework.market.quotes.domain

import com.mivetix.android.framework.market.quotes.domain.model.QuotesPillEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QuotesTabUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {

    /**
     * Shares first, as the tab opens on them. Crypto currencies are traded at Mivetix only, so
     * other white labels get no crypto pill.
     */
    fun getPills(): Flow<List<QuotesPillEntity>> =
        whiteLabelUseCases.getWhiteLabel().map { whiteLabel ->
            buildList {
                add(QuotesPillEntity.SHARES)
                add(QuotesPillEntity.INDICES)
                add(QuotesPillEntity.COMPONENTS)
                add(QuotesPillEntity.CURRENCIES)
                if (whiteLabel == WhiteLabelEntity.MIVETIX) add(QuotesPillEntity.CRYPTO)
            }
        }
}
