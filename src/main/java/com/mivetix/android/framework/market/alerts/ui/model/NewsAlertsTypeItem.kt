/*
 * Lists the news alert types shown in the UI, each tied to a string resource for its label, and
 * converts them to and from the domain type.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsTypeEntity

enum class NewsAlertsTypeItem(@StringRes val labelRes: Int) {
    COMPANY(R.string.sq_product),
    MACROECONOMY(R.string.sq_macroeconomic),
    SECTOR(R.string.sq_sector);

    /**
     * Both directions match constants by name, so each constant needs a same-named counterpart in
     * NewsAlertsTypeEntity or valueOf throws IllegalArgumentException.
     */
    fun toEntity(): NewsAlertsTypeEntity {
        return NewsAlertsTypeEntity.valueOf(this.name)
    }

    companion object {
        fun fromEntity(entity: NewsAlertsTypeEntity): NewsAlertsTypeItem {
            return NewsAlertsTypeItem.valueOf(entity.name)
        }
    }
}
