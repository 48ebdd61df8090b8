/*
 * Retrofit endpoints for investment themes: the category list, the whole theme collection, and a
 * single theme, each localised through the lang query parameter.
 */
package com.mivetix.android.framework.themes_trading.network;

import com.mivetix.android.framework.themes_trading.model.TradingCategory;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;
import com.mivetix.android.framework.themes_trading.model.TradingThemes;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ThemesTradingServices {
    @GET("service-investment-themes/api/service-investment-themes-v1/get-categories")
    Call<List<TradingCategory>> getTradingCategories(@Query("lang") String lang);

    @GET("service-investment-themes/api/service-investment-themes-v1/get-themes")
    Call<TradingThemes> getTradingThemes(@Query("lang") String lang);

    /**
     * Both themeId and lang are sent as query parameters, not as path segments.
     */
    @GET("service-investment-themes/api/service-investment-themes-v1/get-theme")
    Call<TradingTheme> getTradingTheme(@Query("themeId") String themeId, @Query("lang") String lang);
}
