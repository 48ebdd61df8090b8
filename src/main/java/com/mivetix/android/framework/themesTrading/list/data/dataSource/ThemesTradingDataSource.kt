/*
 * Contract for a source of investment themes in a requested language, returned as service DTOs.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto
import kotlinx.coroutines.flow.Flow

interface ThemesTradingDataSource {
    fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingDto>>>
}
