/*
 * Supplies investment themes from a bundled JSON asset shaped like the service's response object,
 * and unwraps it the same way the remote source does.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemesTradingResponseDto
import kotlinx.coroutines.flow.Flow

/**
 * The themes exist in one language only.
 */
class ThemesTradingFakeDataSource : ThemesTradingDataSource, FakeDataSource {
    /**
     * [lang] goes unused. A missing investmentThemes list in the asset becomes an empty list
     * rather than an error.
     */
    override fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingDto>>> =
        loadJsonObjectResult<ThemesTradingResponseDto>("themesTrading/themes.json")
            .mapResult { it.investmentThemes.orEmpty() }
}
