/*
 * Supplies a theme's trading detail as a Flow of entities by passing loadData three lambdas: a
 * local read by theme id, a remote fetch by theme id and language, and a local save of an entity.
 */
package com.mivetix.android.framework.themesTrading.detail.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadData
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingDataSource
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingLocalDataSource
import com.mivetix.android.framework.themesTrading.detail.domain.ThemeTradingRepositoryInterface
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class ThemeTradingRepository(
    private val themeTradingDataSource: ThemeTradingDataSource,
    private val themeTradingLocalDataSource: ThemeTradingLocalDataSource,
) : ThemeTradingRepositoryInterface, CachedRepository {
    override fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingEntity> =
        loadData(
            {
                // A null local result is dropped by mapNotNull, so a missing stored theme emits
                // nothing here instead of a null entity.
                themeTradingLocalDataSource.getThemeTrading(themeId).mapNotNull { it?.toEntity() }
            },
            {
                // Only this remote call uses lang; the local read and save do not.
                themeTradingDataSource.getThemeTrading(themeId, lang).map { it.toEntity() }
            },
            {
                // saveThemeTrading takes a DTO, so the entity is converted with fromEntity first.
                themeTradingLocalDataSource.saveThemeTrading(ThemeTradingDetailedDto.fromEntity(it))
            },
        )
}
