package com.mivetix.android.framework.themesTrading.detail.domain

import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import kotlinx.coroutines.flow.Flow

interface ThemeTradingRepositoryInterface {
    /**
     * The stored theme first, when there is one, then the one loaded in [lang].
     */
    fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingEntity>
}
