/*
 * Declares the Room database behind the app's cache: the 21 listed entity classes become its
 * tables, and each of the nine abstract accessors hands out one DAO. Room compares the entities
 * with the schema stored at the given version. Changing any listed class without raising version
 * therefore makes opening fail. exportSchema false stops Room from writing a schema file, so no
 * past schema is kept on record for migrations.
 */
package com.mivetix.android.framework.room.data.dataSource

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mivetix.android.framework.news.root.data.room.NewsDao
import com.mivetix.android.framework.news.root.data.room.model.NewsDto
import com.mivetix.android.framework.news.root.data.room.model.NewsImageDto
import com.mivetix.android.framework.news.root.data.room.model.NewsRegionDto
import com.mivetix.android.framework.news.root.data.room.model.NewsStockKeyDto
import com.mivetix.android.framework.news.root.data.room.model.NewsSubjectDto
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao
import com.mivetix.android.framework.newsroom.root.data.room.model.BenchmarkDto
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDto
import com.mivetix.android.framework.newsroom.root.data.room.model.StockKeyDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CalendarEntryDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.ContactDetailDto
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteFieldDto
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import com.mivetix.android.framework.ratingPrompt.data.room.RatingPromptDao
import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto
import com.mivetix.android.framework.search.root.data.room.SearchDao
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao
import com.mivetix.android.framework.themesTrading.root.data.room.model.RelatedThemeDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.StockInfoDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDto
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto

/**
 * The app's cache database (schema version 14, implemented by MivetixDatabase_Impl). Type
 * conversions are done by RoomConverters inside the DAOs.
 */
@Database(
    entities = [
        CompanyDescriptionDto::class,
        ContactDetailDto::class,
        CalendarEntryDto::class,
        FullquoteDto::class,
        FullquoteFieldDto::class,
        NewsDto::class,
        NewsImageDto::class,
        NewsRegionDto::class,
        NewsStockKeyDto::class,
        NewsSubjectDto::class,
        BenchmarkDto::class,
        NewsroomDto::class,
        StockKeyDto::class,
        PaidPriceDto::class,
        QuoteDto::class,
        RatingPromptEventDto::class,
        SearchHistoryDto::class,
        RelatedThemeDto::class,
        StockInfoDto::class,
        ThemesTradingCategoryDto::class,
        ThemeTradingDto::class,
    ],
    version = 14,
    exportSchema = false,
)
/**
 * Room builds the concrete subclass, so instances come from Room.databaseBuilder, as roomModule
 * does once per app, and not from a constructor; internal keeps the class inside this module.
 */
internal abstract class MivetixDatabase : RoomDatabase() {

    /**
     * Room implements each accessor below, and every DAO they return runs on this database's
     * connection and transactions.
     */
    abstract fun companyDescriptionDao(): CompanyDescriptionDao

    abstract fun fullquoteDao(): FullquoteDao

    abstract fun newsDao(): NewsDao

    abstract fun newsroomDao(): NewsroomDao

    abstract fun paidPricesDao(): PaidPricesDao

    abstract fun quotesDao(): QuotesDao

    abstract fun ratingPromptDao(): RatingPromptDao

    /**
     * SearchDao_Impl, shown below, is the implementation behind this accessor and works on the
     * search_history table.
     */
    abstract fun searchDao(): SearchDao

    abstract fun themesTradingDao(): ThemesTradingDao

    companion object {
        /**
         * The file name Room opens on the device; changing it opens a new, empty database and
         * leaves the old file where it is.
         */
        const val NAME = "mivetix.db"
    }
}
