package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto
import kotlinx.coroutines.flow.Flow

interface ThemesTradingLocalDataSource {
    /**
     * The stored themes that are available and published.
     */
    fun getThemesTrading(): Flow<Result<List<ThemeTradingDetailedDto>>>

    /**
     * Replaces every stored theme.
     */
    fun saveThemesTrading(themesTrading: List<ThemeTradingDetailedDto>): Flow<Result<Unit>>
}
