/*
 * Retrofit endpoints of the investment themes service. Each is a GET with query parameters, and
 * each returns a Response wrapper so that callers can inspect the HTTP result.
 */
package com.mivetix.android.framework.themesTrading.root.data.api

import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemeTradingDto
import com.mivetix.android.framework.themesTrading.root.data.api.model.ThemesTradingResponseDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Investment themes service; [lang] is the language of the texts.
 */
interface ThemesTradingServices {
    /**
     * The body is a bare JSON array of categories, decoded straight into the Room model DTO.
     */
    @GET("service-investment-themes/api/service-investment-themes-v1/get-categories")
    suspend fun getCategories(@Query("lang") lang: String): Response<List<ThemesTradingCategoryDto>>

    /**
     * Themes come wrapped in ThemesTradingResponseDto, whose investmentThemes list callers unwrap,
     * treating null as empty.
     */
    @GET("service-investment-themes/api/service-investment-themes-v1/get-themes")
    suspend fun getThemesTrading(@Query("lang") lang: String): Response<ThemesTradingResponseDto>

    @GET("service-investment-themes/api/service-investment-themes-v1/get-theme")
    suspend fun getThemeTrading(@Query("themeId") themeId: String, @Query("lang") lang: String): Response<ThemeTradingDto>
}
