/*
 * Maps a news alert both ways between this data form and the domain entity, copying fields
 * positionally, with the entity's language held here as lang.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertEntity

data class NewsAlertDto(
    val alertId: Long,
    val email: String?,
    val isin: String?,
    val lang: String,
    val title: String
) {

    companion object {
        fun fromEntity(entity: NewsAlertEntity): NewsAlertDto {
            return NewsAlertDto(entity.alertId, entity.email, entity.isin, entity.language, entity.title)
        }
    }

    fun toEntity(): NewsAlertEntity {
        return NewsAlertEntity(alertId, email, isin, lang, title)
    }
}
