/*
 * Fetches one theme's trading data from the network service, passing the theme id and language
 * through unchanged.
 */
package com.mivetix.android.framework.themesTrading.detail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.themesTrading.root.data.api.ThemesTradingServices
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto

import kotlinx.coroutines.flow.Flow

class ThemeTradingRemoteDataSource(
    private val themeTradingServices: ThemesTradingServices
) : ThemeTradingDataSource, RemoteDataSource {

    override fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingDto> {
        // The service request goes into a lambda handed to apiCall, which builds the returned
        // flow, so the service is called only when that helper runs the lambda.
        return apiCall(call = {
            themeTradingServices.getThemeTrading(themeId, lang)
        })
    }
}
