/*
 * Holds the eight news-alert filter groups of the data layer and turns them into the domain
 * NewsAlertsFiltersEntity. toEntity hands each field to NewsAlertsFilterDto.toEntity and passes
 * the result to the entity parameter of the same name. Adding a filter group therefore needs a
 * field here, a parameter in the entity and a line in toEntity.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFiltersEntity

data class NewsAlertsFiltersDto(
        val companyLanguage: NewsAlertsFilterDto,
        val companySubject: NewsAlertsFilterDto,
        val macroeconomicCountry: NewsAlertsFilterDto,
        val macroeconomicLanguage: NewsAlertsFilterDto,
        val macroeconomicSubject: NewsAlertsFilterDto,
        val sector: NewsAlertsFilterDto,
        val sectorLanguage: NewsAlertsFilterDto,
        val sectorSubject: NewsAlertsFilterDto
) {

    /**
     * Every field is non-null and converted separately, so each of the eight groups must be
     * present before the entity can be built.
     */
    fun toEntity(): NewsAlertsFiltersEntity {
        return NewsAlertsFiltersEntity(
                companyLanguage = companyLanguage.toEntity(),
                companySubject = companySubject.toEntity(),
                macroeconomicCountry = macroeconomicCountry.toEntity(),
                macroeconomicLanguage = macroeconomicLanguage.toEntity(),
                macroeconomicSubject = macroeconomicSubject.toEntity(),
                sector = sector.toEntity(),
                sectorLanguage = sectorLanguage.toEntity(),
                sectorSubject = sectorSubject.toEntity()
        )
    }
}
