/*
 * Declares the source of one theme's trading data, requested by theme id and language, delivered
 * as a flow.
 */
package com.mivetix.android.framework.themesTrading.detail.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto

import kotlinx.coroutines.flow.Flow

interface ThemeTradingDataSource {

    fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingDto>
}
