/*
 * Maps each domain quote detail menu action one-to-one onto an overflow menu entry that carries
 * its label string resource.
 */
package com.mivetix.android.framework.market.detail.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.detail.domain.model.QuoteDetailMenuEntity

enum class QuoteDetailMenuItem(@StringRes val labelRes: Int) {
    ADD_TO_LIST(R.string.sq_add_to_list),
    CREATE_NEWS_ALERT(R.string.sq_create_news_alert),
    CREATE_PRICE_ALERT(R.string.sq_create_price_alert);

    companion object {
        /**
         * The when is exhaustive, so a new domain action must be mapped here before the code
         * compiles.
         */
        fun fromEntity(entity: QuoteDetailMenuEntity): QuoteDetailMenuItem = when (entity) {
            QuoteDetailMenuEntity.ADD_TO_LIST -> ADD_TO_LIST
            QuoteDetailMenuEntity.CREATE_NEWS_ALERT -> CREATE_NEWS_ALERT
            QuoteDetailMenuEntity.CREATE_PRICE_ALERT -> CREATE_PRICE_ALERT
        }
    }
}
