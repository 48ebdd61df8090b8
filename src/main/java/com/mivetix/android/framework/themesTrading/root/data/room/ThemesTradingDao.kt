/*
 * Room DAO for cached theme-trading data: it reads themes and categories as Flows and writes rows
 * with insert-or-replace. The bulk save clears the related-theme, stock-info and theme tables,
 * then refills them in one transaction. The single-theme save merges into the existing rows and
 * deletes nothing. Categories are replaced as a whole set. Any observer of the read Flows sees a
 * save only as a single committed change.
 */
package com.mivetix.android.framework.themesTrading.root.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.mivetix.android.framework.themesTrading.root.data.room.model.RelatedThemeDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.StockInfoDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ThemesTradingDao {

    /**
     * Room stores the Boolean as an integer. With no wildcard in the bound values, LIKE works here
     * as an equality test on both columns.
     */
    @Query("SELECT * FROM Themes_Trading WHERE available LIKE :available AND status LIKE :status")
    abstract fun getThemesTrading(available: Boolean, status: Int): Flow<List<ThemeTradingDetailedDto>>

    @Query("SELECT * FROM Themes_Trading WHERE themeId LIKE :themeId")
    abstract fun getThemeTrading(themeId: String): Flow<ThemeTradingDetailedDto>

    @Query("SELECT * FROM Categories")
    abstract fun getCategories(): Flow<List<ThemesTradingCategoryDto>>

    /**
     * With REPLACE, a row whose primary key already exists is deleted and the new row is inserted
     * in its place, so every upsert method here overwrites rather than fails.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertPortfolios(portfolios: List<StockInfoDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertRelatedThemesTrading(relatedThemeTrading: List<RelatedThemeDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertIndices(indices: List<StockInfoDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertIndex(index: StockInfoDto)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertStructuredProducts(structuredProducts: List<StockInfoDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertStructuredProduct(structuredProduct: StockInfoDto)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertThemesTrading(themesTrading: List<ThemeTradingDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertThemeTrading(themeTrading: ThemeTradingDto)

    @Query("DELETE FROM Themes_Trading")
    abstract fun deleteAllThemesTrading()

    @Query("DELETE FROM Stocks_Info")
    abstract fun deleteAllStocksInfo()

    @Query("DELETE FROM RelatedThemes_Trading")
    abstract fun deleteAllRelatedThemesTrading()

    @Query("DELETE FROM Categories")
    abstract fun deleteAllCategories()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertCategories(categories: List<ThemesTradingCategoryDto>)

    /**
     * The delete and the insert share one transaction, so readers never see an empty table in
     * between. An empty list leaves the table empty.
     */
    @Transaction
    open fun saveCategories(categories: List<ThemesTradingCategoryDto>) {
        deleteAllCategories()
        upsertCategories(categories)
    }

    /**
     * Children are deleted before themes and inserted before themes. Indices, portfolios and
     * structured products all become StockInfoDto rows. Example: two themes, only one with an
     * index, holding 3 and 2 portfolio stocks, give 1 index row and 5 portfolio rows. A null index
     * or structured product is dropped by mapNotNull.
     */
    @Transaction
    open fun saveThemesTrading(themesTrading: List<ThemeTradingDetailedDto>) {
        deleteAllRelatedThemesTrading()
        deleteAllStocksInfo()
        deleteAllThemesTrading()
        upsertIndices(themesTrading.mapNotNull { it.index })
        upsertPortfolios(themesTrading.flatMap { it.portfolio })
        upsertRelatedThemesTrading(themesTrading.flatMap { it.relatedThemes })
        upsertStructuredProducts(themesTrading.mapNotNull { it.structuredProduct })
        upsertThemesTrading(themesTrading.map { it.theme })
    }

    /**
     * Nothing is deleted first. Stock or related-theme rows of this theme that are missing from
     * the new payload stay in the tables, and only matching keys are overwritten.
     */
    @Transaction
    open fun saveThemeTrading(themeTrading: ThemeTradingDetailedDto) {
        themeTrading.index?.let { upsertIndex(it) }
        upsertPortfolios(themeTrading.portfolio)
        upsertRelatedThemesTrading(themeTrading.relatedThemes)
        themeTrading.structuredProduct?.let { upsertStructuredProduct(it) }
        upsertThemeTrading(themeTrading.theme)
    }
}
