/*
 * Declares the cache for detailed theme trading records, read by theme id and saved whole, both as
 * flows.
 */
package com.mivetix.android.framework.themesTrading.detail.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto

import kotlinx.coroutines.flow.Flow

interface ThemeTradingLocalDataSource {

    fun getThemeTrading(themeId: String): Flow<ThemeTradingDetailedDto?>

    fun saveThemeTrading(themeTrading: ThemeTradingDetailedDto): Flow<Unit>
}
