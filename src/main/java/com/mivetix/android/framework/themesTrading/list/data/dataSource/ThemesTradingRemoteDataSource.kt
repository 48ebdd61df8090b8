/*
 * Loads investment themes from the service and unwraps the response object to its list of themes.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.themesTrading.root.data.api.ThemesTradingServices
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto
import kotlinx.coroutines.flow.Flow

class ThemesTradingRemoteDataSource(
    private val themesTradingServices: ThemesTradingServices,
) : ThemesTradingDataSource, RemoteDataSource {
    /**
     * The mapper ignores its second argument and turns a null investmentThemes into an empty list,
     * so a response without themes gives an empty list rather than null.
     */
    override fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingDto>>> =
        apiCallResult(
            call = { themesTradingServices.getThemesTrading(lang) },
            mapper = { body, _ -> body.investmentThemes.orEmpty() },
        )
}
