/*
 * Room row for a theme listed as related to another theme, with converters to and from the domain
 * RelatedThemeEntity. The domain entity has no parent id, so fromEntity takes it as a separate
 * argument and toEntity drops it. Risk and term enums are stored as their ordinal Ints and rebuilt
 * with fromOrdinal when reading.
 */
package com.mivetix.android.framework.themesTrading.root.data.room.model

import androidx.room.Entity
import com.mivetix.android.framework.themesTrading.list.domain.model.RelatedThemeEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity
import java.util.Date

/**
 * The composite key lets the same themeId appear once under each parent. Inserting the pair (A, B)
 * twice replaces the row, while (C, B) adds a second row.
 */
@Entity(tableName = "RelatedThemes_Trading", primaryKeys = ["parentThemeId", "themeId"])
data class RelatedThemeDto(
    val available: Boolean,
    val color: String,
    val dailyPerformance: Double,
    val inceptionDate: Date,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val parentThemeId: String,
    val risk: Int,
    val slidingHalfyearPerformance: Double?,
    val slidingMonthPerformance: Double?,
    val slidingQuarterPerformance: Double?,
    val slidingYearPerformance: Double?,
    val status: Int,
    val term: Int,
    val themeId: String,
    val title: String
) {
    companion object {
        /**
         * Storing ordinals ties saved rows to the enum constant order. Reordering or inserting
         * constants in ThemeTradingRiskEntity or ThemeTradingTermEntity changes what
         * already-cached values mean.
         */
        fun fromEntity(entity: RelatedThemeEntity, parentThemeId: String) = RelatedThemeDto(
            entity.available,
            entity.color,
            entity.dailyPerformance,
            entity.inceptionDate,
            entity.modificationDate,
            entity.nameMainThemeCategory,
            entity.nameSecondThemeCategory,
            entity.nameThirdThemeCategory,
            entity.overallPerformance,
            parentThemeId,
            entity.risk.ordinal,
            entity.slidingHalfyearPerformance,
            entity.slidingMonthPerformance,
            entity.slidingQuarterPerformance,
            entity.slidingYearPerformance,
            entity.status,
            entity.term.ordinal,
            entity.themeId,
            entity.title,
        )
    }

    /**
     * Round trip: fromEntity(e, p).toEntity() keeps every field of e, with risk and term rebuilt
     * through fromOrdinal.
     */
    fun toEntity() = RelatedThemeEntity(
        available,
        color,
        dailyPerformance,
        inceptionDate,
        modificationDate,
        nameMainThemeCategory,
        nameSecondThemeCategory,
        nameThirdThemeCategory,
        overallPerformance,
        ThemeTradingRiskEntity.fromOrdinal(risk),
        slidingHalfyearPerformance,
        slidingMonthPerformance,
        slidingQuarterPerformance,
        slidingYearPerformance,
        status,
        ThemeTradingTermEntity.fromOrdinal(term),
        themeId,
        title,
    )
}
