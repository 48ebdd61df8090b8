/*
 * Loads theme categories from the investment themes service by wrapping the suspend Retrofit call
 * in apiCallResult, so callers receive a flow of Result instead of a raw Response.
 */
package com.mivetix.android.framework.themesTrading.filters.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.themesTrading.root.data.api.ThemesTradingServices
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

class ThemesTradingFiltersRemoteDataSource(
    private val themesTradingServices: ThemesTradingServices,
) : ThemesTradingFiltersDataSource, RemoteDataSource {
    /**
     * [lang] goes straight into the query parameter, and no mapper is passed, unlike the themes
     * source.
     */
    override fun getCategories(lang: String): Flow<Result<List<ThemesTradingCategoryDto>>> =
        apiCallResult(call = { themesTradingServices.getCategories(lang) })
}
