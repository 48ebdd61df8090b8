/*
 * Stands in for the network source by parsing a JSON file at a fixed path and ignoring both theme
 * id and language, so every request returns the same theme.
 */
package com.mivetix.android.framework.themesTrading.detail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class ThemeTradingFakeDataSource :
    ThemeTradingDataSource,
    FakeDataSource {

    override fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingDto> {
        return flow {
            // Nothing is read until the flow is collected, and the file is read again on each
            // collection.
            val json = loadFileAsJsonString("themesTrading/theme.json")
            // Parsing moves to Dispatchers.Default, but emit stays outside withContext, because
            // emitting from another context breaks flow's context-preservation rule and throws.
            emit(
                withContext(Dispatchers.Default) {
                    Services.gson.fromJson(
                        json,
                        ThemeTradingDto::class.java
                    )
                }
            )
        }
    }
}
