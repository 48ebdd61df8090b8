/*
 * Persists theme-trading data in four SQLite tables through Room and reads it back as Kotlin
 * Flows. Writes go through upsertion adapters, each pairing an INSERT with an UPDATE matched on
 * the table's key columns, or through shared DELETE statements that empty a whole table. Every
 * write method opens a transaction, and the three save methods wrap the superclass logic in one.
 * Reads of themes_trading first collect each row's themeId, then batch-query themes_trading_stocks
 * and themes_trading_related_themes with IN lists and attach the matches to each row. Dates travel
 * as Long timestamps through one shared RoomConverters instance.
 */
package com.mivetix.android.framework.themesTrading.root.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.room.utils.RoomConverters;
import com.mivetix.android.framework.themesTrading.root.data.room.model.RelatedThemeDto;
import com.mivetix.android.framework.themesTrading.root.data.room.model.StockInfoDto;
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto;
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDto;
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements the DAO contract against a single RoomDatabase. Apart from the three save methods,
 * which defer to the superclass body, each query and write declared by ThemesTradingDao is
 * answered here with explicit SQL, statement binding and cursor mapping. The adapters and prepared
 * statements held below are tied to the database passed to the constructor, so an instance serves
 * that one database only.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemesTradingDao_Impl extends ThemesTradingDao {
  // Database that every statement, transaction and flow in this class runs against. The adapters
  // and shared DELETE statements below are created with it and compile their SQL on it.
  private final RoomDatabase __db;

  // Upserts category rows matched on id. The adapter tries the INSERT first and, when that fails
  // on a uniqueness conflict, runs the UPDATE instead. Saving a category whose id already exists
  // therefore overwrites its color and name instead of failing.
  private final EntityUpsertionAdapter<ThemesTradingCategoryDto> __upsertionAdapterOfThemesTradingCategoryDto;

  // One adapter serves index stocks, portfolio stocks and structured products alike, because all
  // three are StockInfoDto rows in themes_trading_stocks. The readers attach a row to whichever
  // theme its indexThemeId, portfolioThemeId or structuredProductThemeId names.
  private final EntityUpsertionAdapter<StockInfoDto> __upsertionAdapterOfStockInfoDto;

  // Upserts related themes matched on the pair parentThemeId and themeId. The same theme can
  // therefore be stored once under each parent it relates to.
  private final EntityUpsertionAdapter<RelatedThemeDto> __upsertionAdapterOfRelatedThemeDto;

  // Upserts theme rows matched on themeId alone. An upsert of an existing theme rewrites all 42 of
  // its columns.
  private final EntityUpsertionAdapter<ThemeTradingDto> __upsertionAdapterOfThemeTradingDto;

  // Compiled DELETE statements with no WHERE clause; each is compiled when acquired and reused
  // while not in use. Each delete method therefore empties its whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  // Clears related themes for every parent at once; this class has no delete limited to one
  // parent.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRelatedThemesTrading;

  // Empties themes_trading_stocks. That table holds index, portfolio and structured-product rows
  // together, so one call clears all three kinds.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStocksInfo;

  // Removes theme rows only; this statement touches no other table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllThemesTrading;

  // Shared by every bind and read below. dateToTimestamp turns a Date into the Long stored in a
  // column, and dateFromTimestamp turns a stored Long back into a Date.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Only stores the database and wires the adapter and statement objects. No SQL runs here: the
  // shared statements and adapters compile their createQuery text when they are first acquired.
  public ThemesTradingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM themes_trading_categories";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRelatedThemesTrading = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM themes_trading_related_themes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStocksInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM themes_trading_stocks";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllThemesTrading = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM themes_trading";
        return _query;
      }
    };
    // An EntityUpsertionAdapter joins an insertion adapter and an update adapter for the same
    // type. Each bind method fills the ? placeholders of its own createQuery by position. The bind
    // index of every column must therefore follow the column order in that SQL string, and adding
    // a column means changing both together.
    this.__upsertionAdapterOfThemesTradingCategoryDto = new EntityUpsertionAdapter<ThemesTradingCategoryDto>(new EntityInsertionAdapter<ThemesTradingCategoryDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThemesTradingCategoryDto entity) {
        // A null string is bound as SQL NULL because bindString does not accept null. Every
        // nullable field below is checked first for the same reason.
        if (entity.getColor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getColor());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `themes_trading_categories` (`color`,`id`,`name`) VALUES (?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<ThemesTradingCategoryDto>(__db) {
      // Binds the same three SET values as the insert, then binds id a fourth time for the WHERE
      // clause. Example: id "a", color "red" and name "X" become SET color='red', id='a', name='X'
      // WHERE id='a'.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThemesTradingCategoryDto entity) {
        if (entity.getColor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getColor());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `themes_trading_categories` SET `color` = ?,`id` = ?,`name` = ? WHERE `id` = ?";
      }
    });
    // stockExchange and weight are primitives and are bound directly. The five string columns are
    // null-checked and may be stored as NULL.
    this.__upsertionAdapterOfStockInfoDto = new EntityUpsertionAdapter<StockInfoDto>(new EntityInsertionAdapter<StockInfoDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final StockInfoDto entity) {
        if (entity.getCurrency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCurrency());
        }
        if (entity.getIndexThemeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIndexThemeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIsin());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getPortfolioThemeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPortfolioThemeId());
        }
        // stockExchange is an int column, bound through bindLong like every integer here.
        statement.bindLong(6, entity.getStockExchange());
        if (entity.getStructuredProductThemeId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStructuredProductThemeId());
        }
        statement.bindDouble(8, entity.getWeight());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `themes_trading_stocks` (`currency`,`indexThemeId`,`isin`,`name`,`portfolioThemeId`,`stockExchange`,`structuredProductThemeId`,`weight`) VALUES (?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<StockInfoDto>(__db) {
      // Indices 1 to 8 fill the SET part in column order. Indices 9 to 14 repeat six key columns
      // for the WHERE clause and leave out name and weight. An upsert with a new name or weight
      // updates the existing row. A stock whose key columns match no stored row is inserted as a
      // new row instead.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final StockInfoDto entity) {
        if (entity.getCurrency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCurrency());
        }
        if (entity.getIndexThemeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIndexThemeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIsin());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getPortfolioThemeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPortfolioThemeId());
        }
        statement.bindLong(6, entity.getStockExchange());
        if (entity.getStructuredProductThemeId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStructuredProductThemeId());
        }
        // weight appears only in SET, so it can change without changing which row is matched.
        statement.bindDouble(8, entity.getWeight());
        if (entity.getCurrency() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCurrency());
        }
        if (entity.getIndexThemeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIndexThemeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIsin());
        }
        if (entity.getPortfolioThemeId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPortfolioThemeId());
        }
        statement.bindLong(13, entity.getStockExchange());
        if (entity.getStructuredProductThemeId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStructuredProductThemeId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `themes_trading_stocks` SET `currency` = ?,`indexThemeId` = ?,`isin` = ?,`name` = ?,`portfolioThemeId` = ?,`stockExchange` = ?,`structuredProductThemeId` = ?,`weight` = ? WHERE `currency` = ? AND `indexThemeId` = ? AND `isin` = ? AND `portfolioThemeId` = ? AND `stockExchange` = ? AND `structuredProductThemeId` = ?";
      }
    });
    // available is stored as 1 or 0, and both dates pass through __roomConverters; a null
    // converter result binds NULL. The four sliding performances are nullable Doubles on this type
    // and bind NULL when absent, unlike dailyPerformance and overallPerformance, which are always
    // bound as numbers.
    this.__upsertionAdapterOfRelatedThemeDto = new EntityUpsertionAdapter<RelatedThemeDto>(new EntityInsertionAdapter<RelatedThemeDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final RelatedThemeDto entity) {
        statement.bindLong(1, entity.getAvailable() ? 1L : 0L);
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getColor());
        }
        statement.bindDouble(3, entity.getDailyPerformance());
        // The converter result is boxed, so the null check must come before bindLong, which takes
        // a primitive long.
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getInceptionDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getModificationDate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        if (entity.getNameMainThemeCategory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNameMainThemeCategory());
        }
        if (entity.getNameSecondThemeCategory() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNameSecondThemeCategory());
        }
        if (entity.getNameThirdThemeCategory() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNameThirdThemeCategory());
        }
        statement.bindDouble(9, entity.getOverallPerformance());
        if (entity.getParentThemeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getParentThemeId());
        }
        statement.bindLong(11, entity.getRisk());
        if (entity.getSlidingHalfyearPerformance() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getSlidingHalfyearPerformance());
        }
        if (entity.getSlidingMonthPerformance() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getSlidingMonthPerformance());
        }
        if (entity.getSlidingQuarterPerformance() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getSlidingQuarterPerformance());
        }
        if (entity.getSlidingYearPerformance() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getSlidingYearPerformance());
        }
        statement.bindLong(16, entity.getStatus());
        statement.bindLong(17, entity.getTerm());
        if (entity.getThemeId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getThemeId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getTitle());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `themes_trading_related_themes` (`available`,`color`,`dailyPerformance`,`inceptionDate`,`modificationDate`,`nameMainThemeCategory`,`nameSecondThemeCategory`,`nameThirdThemeCategory`,`overallPerformance`,`parentThemeId`,`risk`,`slidingHalfyearPerformance`,`slidingMonthPerformance`,`slidingQuarterPerformance`,`slidingYearPerformance`,`status`,`term`,`themeId`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<RelatedThemeDto>(__db) {
      // Binds the 19 SET values, then parentThemeId and themeId again at 20 and 21 for the WHERE
      // clause. Those last two follow the order of the WHERE text, parentThemeId first.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final RelatedThemeDto entity) {
        statement.bindLong(1, entity.getAvailable() ? 1L : 0L);
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getColor());
        }
        statement.bindDouble(3, entity.getDailyPerformance());
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getInceptionDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getModificationDate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        if (entity.getNameMainThemeCategory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNameMainThemeCategory());
        }
        if (entity.getNameSecondThemeCategory() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNameSecondThemeCategory());
        }
        if (entity.getNameThirdThemeCategory() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNameThirdThemeCategory());
        }
        statement.bindDouble(9, entity.getOverallPerformance());
        if (entity.getParentThemeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getParentThemeId());
        }
        statement.bindLong(11, entity.getRisk());
        if (entity.getSlidingHalfyearPerformance() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getSlidingHalfyearPerformance());
        }
        if (entity.getSlidingMonthPerformance() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getSlidingMonthPerformance());
        }
        if (entity.getSlidingQuarterPerformance() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getSlidingQuarterPerformance());
        }
        if (entity.getSlidingYearPerformance() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getSlidingYearPerformance());
        }
        statement.bindLong(16, entity.getStatus());
        statement.bindLong(17, entity.getTerm());
        if (entity.getThemeId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getThemeId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getTitle());
        }
        if (entity.getParentThemeId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getParentThemeId());
        }
        if (entity.getThemeId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getThemeId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `themes_trading_related_themes` SET `available` = ?,`color` = ?,`dailyPerformance` = ?,`inceptionDate` = ?,`modificationDate` = ?,`nameMainThemeCategory` = ?,`nameSecondThemeCategory` = ?,`nameThirdThemeCategory` = ?,`overallPerformance` = ?,`parentThemeId` = ?,`risk` = ?,`slidingHalfyearPerformance` = ?,`slidingMonthPerformance` = ?,`slidingQuarterPerformance` = ?,`slidingYearPerformance` = ?,`status` = ?,`term` = ?,`themeId` = ?,`title` = ? WHERE `parentThemeId` = ? AND `themeId` = ?";
      }
    });
    // Binds 42 columns in the order of the INSERT column list. creationDate, inceptionDate and
    // modificationDate go through the converter. available, eTradingWidget,
    // performanceBasedOnStructuredProduct and promoted are stored as 1 or 0. Of the sliding
    // performances, only slidingMonthPerformance is nullable on this type; the half-year, quarter
    // and year values are bound as plain doubles.
    this.__upsertionAdapterOfThemeTradingDto = new EntityUpsertionAdapter<ThemeTradingDto>(new EntityInsertionAdapter<ThemeTradingDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThemeTradingDto entity) {
        if (entity.getAuthor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAuthor());
        }
        statement.bindLong(2, entity.getAvailable() ? 1L : 0L);
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getCreationDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        statement.bindDouble(5, entity.getDailyPerformance());
        statement.bindDouble(6, entity.getDividendYield());
        statement.bindLong(7, entity.getETradingWidget() ? 1L : 0L);
        statement.bindLong(8, entity.getGeographicalZone());
        if (entity.getImageTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImageTitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageUrl());
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getInceptionDate());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        statement.bindLong(12, entity.getLargeTile());
        if (entity.getLongDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLongDescription());
        }
        if (entity.getMainThemeCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMainThemeCategory());
        }
        final Long _tmp_2 = __roomConverters.dateToTimestamp(entity.getModificationDate());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_2);
        }
        if (entity.getNameMainThemeCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNameMainThemeCategory());
        }
        if (entity.getNameSecondThemeCategory() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNameSecondThemeCategory());
        }
        if (entity.getNameThirdThemeCategory() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNameThirdThemeCategory());
        }
        statement.bindDouble(19, entity.getOverallPerformance());
        statement.bindLong(20, entity.getPerformanceBasedOnStructuredProduct() ? 1L : 0L);
        statement.bindLong(21, entity.getPromoted() ? 1L : 0L);
        if (entity.getPromotedImageTitle() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPromotedImageTitle());
        }
        if (entity.getPromotedImageUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPromotedImageUrl());
        }
        if (entity.getPublicUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getPublicUrl());
        }
        if (entity.getReferenceCurrency() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getReferenceCurrency());
        }
        statement.bindLong(26, entity.getRisk());
        if (entity.getSecondThemeCategory() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getSecondThemeCategory());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getShortDescription());
        }
        // Bound without a null check because this getter returns a primitive double;
        // slidingMonthPerformance just below is the boxed one.
        statement.bindDouble(29, entity.getSlidingHalfyearPerformance());
        if (entity.getSlidingMonthPerformance() == null) {
          statement.bindNull(30);
        } else {
          statement.bindDouble(30, entity.getSlidingMonthPerformance());
        }
        statement.bindDouble(31, entity.getSlidingQuarterPerformance());
        statement.bindDouble(32, entity.getSlidingYearPerformance());
        if (entity.getSmallImageTitle() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getSmallImageTitle());
        }
        if (entity.getSmallImageUrl() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getSmallImageUrl());
        }
        statement.bindLong(35, entity.getStatus());
        if (entity.getSuggestedImageTitle() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getSuggestedImageTitle());
        }
        if (entity.getSuggestedImageUrl() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSuggestedImageUrl());
        }
        statement.bindLong(38, entity.getTerm());
        if (entity.getThemeId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getThemeId());
        }
        if (entity.getThirdThemeCategory() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getThirdThemeCategory());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getTitle());
        }
        statement.bindLong(42, entity.getTrending());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `themes_trading` (`author`,`available`,`color`,`creationDate`,`dailyPerformance`,`dividendYield`,`eTradingWidget`,`geographicalZone`,`imageTitle`,`imageUrl`,`inceptionDate`,`largeTile`,`longDescription`,`mainThemeCategory`,`modificationDate`,`nameMainThemeCategory`,`nameSecondThemeCategory`,`nameThirdThemeCategory`,`overallPerformance`,`performanceBasedOnStructuredProduct`,`promoted`,`promotedImageTitle`,`promotedImageUrl`,`publicUrl`,`referenceCurrency`,`risk`,`secondThemeCategory`,`shortDescription`,`slidingHalfyearPerformance`,`slidingMonthPerformance`,`slidingQuarterPerformance`,`slidingYearPerformance`,`smallImageTitle`,`smallImageUrl`,`status`,`suggestedImageTitle`,`suggestedImageUrl`,`term`,`themeId`,`thirdThemeCategory`,`title`,`trending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<ThemeTradingDto>(__db) {
      // Same 42 bindings as the insert, with themeId bound again at 43 for WHERE themeId = ?.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThemeTradingDto entity) {
        if (entity.getAuthor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAuthor());
        }
        statement.bindLong(2, entity.getAvailable() ? 1L : 0L);
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getCreationDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        statement.bindDouble(5, entity.getDailyPerformance());
        statement.bindDouble(6, entity.getDividendYield());
        statement.bindLong(7, entity.getETradingWidget() ? 1L : 0L);
        statement.bindLong(8, entity.getGeographicalZone());
        if (entity.getImageTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImageTitle());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageUrl());
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getInceptionDate());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        statement.bindLong(12, entity.getLargeTile());
        if (entity.getLongDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLongDescription());
        }
        if (entity.getMainThemeCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMainThemeCategory());
        }
        final Long _tmp_2 = __roomConverters.dateToTimestamp(entity.getModificationDate());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_2);
        }
        if (entity.getNameMainThemeCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNameMainThemeCategory());
        }
        if (entity.getNameSecondThemeCategory() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNameSecondThemeCategory());
        }
        if (entity.getNameThirdThemeCategory() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNameThirdThemeCategory());
        }
        statement.bindDouble(19, entity.getOverallPerformance());
        statement.bindLong(20, entity.getPerformanceBasedOnStructuredProduct() ? 1L : 0L);
        statement.bindLong(21, entity.getPromoted() ? 1L : 0L);
        if (entity.getPromotedImageTitle() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPromotedImageTitle());
        }
        if (entity.getPromotedImageUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPromotedImageUrl());
        }
        if (entity.getPublicUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getPublicUrl());
        }
        if (entity.getReferenceCurrency() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getReferenceCurrency());
        }
        statement.bindLong(26, entity.getRisk());
        if (entity.getSecondThemeCategory() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getSecondThemeCategory());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getShortDescription());
        }
        statement.bindDouble(29, entity.getSlidingHalfyearPerformance());
        if (entity.getSlidingMonthPerformance() == null) {
          statement.bindNull(30);
        } else {
          statement.bindDouble(30, entity.getSlidingMonthPerformance());
        }
        statement.bindDouble(31, entity.getSlidingQuarterPerformance());
        statement.bindDouble(32, entity.getSlidingYearPerformance());
        if (entity.getSmallImageTitle() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getSmallImageTitle());
        }
        if (entity.getSmallImageUrl() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getSmallImageUrl());
        }
        statement.bindLong(35, entity.getStatus());
        if (entity.getSuggestedImageTitle() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getSuggestedImageTitle());
        }
        if (entity.getSuggestedImageUrl() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSuggestedImageUrl());
        }
        statement.bindLong(38, entity.getTerm());
        if (entity.getThemeId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getThemeId());
        }
        if (entity.getThirdThemeCategory() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getThirdThemeCategory());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getTitle());
        }
        statement.bindLong(42, entity.getTrending());
        if (entity.getThemeId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getThemeId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `themes_trading` SET `author` = ?,`available` = ?,`color` = ?,`creationDate` = ?,`dailyPerformance` = ?,`dividendYield` = ?,`eTradingWidget` = ?,`geographicalZone` = ?,`imageTitle` = ?,`imageUrl` = ?,`inceptionDate` = ?,`largeTile` = ?,`longDescription` = ?,`mainThemeCategory` = ?,`modificationDate` = ?,`nameMainThemeCategory` = ?,`nameSecondThemeCategory` = ?,`nameThirdThemeCategory` = ?,`overallPerformance` = ?,`performanceBasedOnStructuredProduct` = ?,`promoted` = ?,`promotedImageTitle` = ?,`promotedImageUrl` = ?,`publicUrl` = ?,`referenceCurrency` = ?,`risk` = ?,`secondThemeCategory` = ?,`shortDescription` = ?,`slidingHalfyearPerformance` = ?,`slidingMonthPerformance` = ?,`slidingQuarterPerformance` = ?,`slidingYearPerformance` = ?,`smallImageTitle` = ?,`smallImageUrl` = ?,`status` = ?,`suggestedImageTitle` = ?,`suggestedImageUrl` = ?,`term` = ?,`themeId` = ?,`thirdThemeCategory` = ?,`title` = ?,`trending` = ? WHERE `themeId` = ?";
      }
    });
  }

  // Runs the superclass save logic inside one transaction. setTransactionSuccessful is reached
  // only when that call returns normally, so an exception lets endTransaction roll back every
  // write made in between. Any of this class's write methods called during the save begin nested
  // transactions that join this one, so they commit together with it or not at all.
  @Override
  @Transaction
  public void saveCategories(@NonNull final List<ThemesTradingCategoryDto> categories) {
    __db.beginTransaction();
    try {
      ThemesTradingDao_Impl.super.saveCategories(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as saveCategories, around the superclass handling of a list of detailed themes.
  // Whatever is written for the whole list commits together or not at all.
  @Override
  @Transaction
  public void saveThemesTrading(
      @NonNull final List<ThemeTradingDetailedDto> themesTrading) {
    __db.beginTransaction();
    try {
      ThemesTradingDao_Impl.super.saveThemesTrading(themesTrading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-theme counterpart of saveThemesTrading, with the same all-or-nothing transaction.
  @Override
  @Transaction
  public void saveThemeTrading(
      @NonNull final ThemeTradingDetailedDto themeTrading) {
    __db.beginTransaction();
    try {
      ThemesTradingDao_Impl.super.saveThemeTrading(themeTrading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // assertNotSuspendingTransaction throws if this blocking call is made while a suspending Room
  // transaction is active. The whole list is upserted in one transaction, so an exception on any
  // row rolls back the rows written before it. An empty list just opens and commits an empty
  // transaction.
  @Override
  public void upsertCategories(final List<ThemesTradingCategoryDto> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfThemesTradingCategoryDto.upsert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The index, portfolio and structured-product writers all use __upsertionAdapterOfStockInfoDto.
  // They differ only in name, and every row lands in themes_trading_stocks.
  @Override
  public void upsertIndices(final List<StockInfoDto> indices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockInfoDto.upsert(indices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form. The insert attempt and any fallback update for this one entity still run
  // inside their own transaction.
  @Override
  public void upsertIndex(final StockInfoDto index) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockInfoDto.upsert(index);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same path as upsertIndices. Nothing here checks that the rows passed in have portfolioThemeId
  // set.
  @Override
  public void upsertPortfolios(final List<StockInfoDto> portfolios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockInfoDto.upsert(portfolios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertRelatedThemesTrading(final List<RelatedThemeDto> relatedThemeTrading) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfRelatedThemeDto.upsert(relatedThemeTrading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same path as upsertIndices. The rows show up as structured products on reads only through
  // their structuredProductThemeId.
  @Override
  public void upsertStructuredProducts(final List<StockInfoDto> structuredProducts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockInfoDto.upsert(structuredProducts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of upsertStructuredProducts.
  @Override
  public void upsertStructuredProduct(final StockInfoDto structuredProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockInfoDto.upsert(structuredProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only themes_trading rows. The stocks and related themes belonging to a detailed theme
  // are not written by this method.
  @Override
  public void upsertThemesTrading(final List<ThemeTradingDto> themesTrading) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfThemeTradingDto.upsert(themesTrading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of upsertThemesTrading, in its own transaction.
  @Override
  public void upsertThemeTrading(final ThemeTradingDto themeTrading) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfThemeTradingDto.upsert(themeTrading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is acquired before the transaction. It is released in the finally block
  // after endTransaction, so it returns to reuse whether the delete succeeds or throws. The
  // deleted-row count from executeUpdateDelete is discarded.
  @Override
  public void deleteAllCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCategories.release(_stmt);
    }
  }

  // After this, every detailed theme that is read gets an empty relatedThemes list until related
  // themes are written again.
  @Override
  public void deleteAllRelatedThemesTrading() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRelatedThemesTrading.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRelatedThemesTrading.release(_stmt);
    }
  }

  // Clears every stock-like row at once. Detailed themes read afterwards have no index stock, no
  // structured product and empty portfolio lists until stocks are written again.
  @Override
  public void deleteAllStocksInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStocksInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStocksInfo.release(_stmt);
    }
  }

  // The removed themes drop out of getThemesTrading and getThemeTrading results. Because
  // themes_trading is one of their observed tables, those flows re-run and emit again.
  @Override
  public void deleteAllThemesTrading() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllThemesTrading.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllThemesTrading.release(_stmt);
    }
  }

  // Returns a Flow that re-runs the query whenever Room reports a change to
  // themes_trading_categories and emits a fresh list each time. The false flag runs the query
  // without a transaction, which is enough for a read of one table.
  @Override
  public Flow<List<ThemesTradingCategoryDto>> getCategories() {
    final String _sql = "SELECT * FROM themes_trading_categories";
    // Takes a pooled query object with room for zero arguments. The Callable keeps it for the life
    // of the flow and hands it back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"themes_trading_categories"}, new Callable<List<ThemesTradingCategoryDto>>() {
      @Override
      @NonNull
      public List<ThemesTradingCategoryDto> call() throws Exception {
        // The false argument reads straight from the database cursor without asking Room to copy
        // it; this cursor is walked only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from getCount. An empty table yields an empty list, not null.
          final List<ThemesTradingCategoryDto> _result = new ArrayList<ThemesTradingCategoryDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ThemesTradingCategoryDto _item;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Null columns stay null in the constructed DTO; nothing here substitutes defaults.
            _item = new ThemesTradingCategoryDto(_tmpColor,_tmpId,_tmpName);
            _result.add(_item);
          }
          // The cursor is closed in finally, so it is released even when reading a row throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the Callable is garbage-collected. The flow may call
      // call() again after every table change and needs the statement until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the detailed themes whose available flag and status equal the arguments. It re-runs when
  // themes_trading, themes_trading_stocks or themes_trading_related_themes change. Example:
  // getThemesTrading(true, 2) binds 1 and 2 and returns each matching theme with its index stock,
  // portfolio stocks, related themes and structured product.
  @Override
  public Flow<List<ThemeTradingDetailedDto>> getThemesTrading(final boolean available,
      final int status) {
    final String _sql = "SELECT * FROM themes_trading WHERE available = ? AND status = ?";
    // Two arguments: available as 1 or 0 to match the stored form, then status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, available ? 1L : 0L);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    // The true flag plus the explicit transaction inside call() make the main query and the four
    // relation queries read the same state of the database.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"themes_trading_stocks",
        "themes_trading_related_themes",
        "themes_trading"}, new Callable<List<ThemeTradingDetailedDto>>() {
      @Override
      @NonNull
      public List<ThemeTradingDetailedDto> call() throws Exception {
        // setTransactionSuccessful is called only after the whole result is built, and
        // endTransaction always runs in the outer finally.
        __db.beginTransaction();
        try {
          // The true argument allows Room to copy the result into an in-memory cursor; the code
          // below walks this cursor twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Positions are looked up by name because the query is SELECT *. getColumnIndexOrThrow
            // fails at once if the table lacks one of the columns.
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfDailyPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyPerformance");
            final int _cursorIndexOfDividendYield = CursorUtil.getColumnIndexOrThrow(_cursor, "dividendYield");
            final int _cursorIndexOfETradingWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "eTradingWidget");
            final int _cursorIndexOfGeographicalZone = CursorUtil.getColumnIndexOrThrow(_cursor, "geographicalZone");
            final int _cursorIndexOfImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTitle");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfLargeTile = CursorUtil.getColumnIndexOrThrow(_cursor, "largeTile");
            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
            final int _cursorIndexOfMainThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainThemeCategory");
            final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
            final int _cursorIndexOfNameMainThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameMainThemeCategory");
            final int _cursorIndexOfNameSecondThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSecondThemeCategory");
            final int _cursorIndexOfNameThirdThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameThirdThemeCategory");
            final int _cursorIndexOfOverallPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "overallPerformance");
            final int _cursorIndexOfPerformanceBasedOnStructuredProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "performanceBasedOnStructuredProduct");
            final int _cursorIndexOfPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "promoted");
            final int _cursorIndexOfPromotedImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "promotedImageTitle");
            final int _cursorIndexOfPromotedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "promotedImageUrl");
            final int _cursorIndexOfPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "publicUrl");
            final int _cursorIndexOfReferenceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceCurrency");
            final int _cursorIndexOfRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "risk");
            final int _cursorIndexOfSecondThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "secondThemeCategory");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfSlidingHalfyearPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingHalfyearPerformance");
            final int _cursorIndexOfSlidingMonthPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingMonthPerformance");
            final int _cursorIndexOfSlidingQuarterPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingQuarterPerformance");
            final int _cursorIndexOfSlidingYearPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingYearPerformance");
            final int _cursorIndexOfSmallImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImageTitle");
            final int _cursorIndexOfSmallImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImageUrl");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSuggestedImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedImageTitle");
            final int _cursorIndexOfSuggestedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedImageUrl");
            final int _cursorIndexOfTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "term");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
            final int _cursorIndexOfThirdThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdThemeCategory");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "trending");
            // One map per relation, each keyed by themeId. The single-valued maps start with null
            // values and the list-valued maps start with empty lists. After fetching, a key with
            // no matching rows therefore still yields null or an empty list.
            final androidx.collection.ArrayMap<String, StockInfoDto> _collectionIndexStocks = new androidx.collection.ArrayMap<String, StockInfoDto>();
            final androidx.collection.ArrayMap<String, ArrayList<StockInfoDto>> _collectionPortfolioStocks = new androidx.collection.ArrayMap<String, ArrayList<StockInfoDto>>();
            final androidx.collection.ArrayMap<String, ArrayList<RelatedThemeDto>> _collectionRelatedThemes = new androidx.collection.ArrayMap<String, ArrayList<RelatedThemeDto>>();
            final androidx.collection.ArrayMap<String, StockInfoDto> _collectionStructuredProducts = new androidx.collection.ArrayMap<String, StockInfoDto>();
            // The first pass collects keys only. Rows with the same themeId share one entry: the
            // list maps check get(...) == null before inserting, and repeating put with null on
            // the single-value maps changes nothing.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfThemeId);
              _collectionIndexStocks.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfThemeId);
              if (_collectionPortfolioStocks.get(_tmpKey_1) == null) {
                _collectionPortfolioStocks.put(_tmpKey_1, new ArrayList<StockInfoDto>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfThemeId);
              if (_collectionRelatedThemes.get(_tmpKey_2) == null) {
                _collectionRelatedThemes.put(_tmpKey_2, new ArrayList<RelatedThemeDto>());
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfThemeId);
              _collectionStructuredProducts.put(_tmpKey_3, null);
            }
            // Rewinds to before the first row so that the second loop's moveToNext starts at row
            // zero again.
            _cursor.moveToPosition(-1);
            // Each fetch issues one IN query per batch of keys and fills its map in place. Index
            // stocks match on indexThemeId, portfolio stocks on portfolioThemeId, related themes
            // on parentThemeId and structured products on structuredProductThemeId.
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto(_collectionIndexStocks);
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_1(_collectionPortfolioStocks);
            __fetchRelationshipthemesTradingRelatedThemesAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelRelatedThemeDto(_collectionRelatedThemes);
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_2(_collectionStructuredProducts);
            // Sized from the row count of the main query, so the result holds one detailed theme
            // per themes_trading row.
            final List<ThemeTradingDetailedDto> _result = new ArrayList<ThemeTradingDetailedDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ThemeTradingDetailedDto _item;
              final ThemeTradingDto _tmpThemeTrading;
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              // Booleans come back as integers. Any nonzero value reads as true, matching the 1 or
              // 0 the adapter writes.
              final boolean _tmpAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAvailable);
              _tmpAvailable = _tmp != 0;
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              final Date _tmpCreationDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              // When the converter returns null, the row cannot be built. IllegalStateException is
              // thrown, the transaction ends without success and the flow fails. inceptionDate and
              // modificationDate follow the same rule.
              final Date _tmp_2 = __roomConverters.dateFromTimestamp(_tmp_1);
              if (_tmp_2 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpCreationDate = _tmp_2;
              }
              final double _tmpDailyPerformance;
              _tmpDailyPerformance = _cursor.getDouble(_cursorIndexOfDailyPerformance);
              final double _tmpDividendYield;
              _tmpDividendYield = _cursor.getDouble(_cursorIndexOfDividendYield);
              final boolean _tmpETradingWidget;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfETradingWidget);
              _tmpETradingWidget = _tmp_3 != 0;
              final int _tmpGeographicalZone;
              _tmpGeographicalZone = _cursor.getInt(_cursorIndexOfGeographicalZone);
              final String _tmpImageTitle;
              if (_cursor.isNull(_cursorIndexOfImageTitle)) {
                _tmpImageTitle = null;
              } else {
                _tmpImageTitle = _cursor.getString(_cursorIndexOfImageTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final Date _tmpInceptionDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              final Date _tmp_5 = __roomConverters.dateFromTimestamp(_tmp_4);
              if (_tmp_5 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpInceptionDate = _tmp_5;
              }
              final int _tmpLargeTile;
              _tmpLargeTile = _cursor.getInt(_cursorIndexOfLargeTile);
              final String _tmpLongDescription;
              if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                _tmpLongDescription = null;
              } else {
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
              }
              final String _tmpMainThemeCategory;
              if (_cursor.isNull(_cursorIndexOfMainThemeCategory)) {
                _tmpMainThemeCategory = null;
              } else {
                _tmpMainThemeCategory = _cursor.getString(_cursorIndexOfMainThemeCategory);
              }
              final Date _tmpModificationDate;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfModificationDate)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfModificationDate);
              }
              final Date _tmp_7 = __roomConverters.dateFromTimestamp(_tmp_6);
              if (_tmp_7 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpModificationDate = _tmp_7;
              }
              final String _tmpNameMainThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameMainThemeCategory)) {
                _tmpNameMainThemeCategory = null;
              } else {
                _tmpNameMainThemeCategory = _cursor.getString(_cursorIndexOfNameMainThemeCategory);
              }
              final String _tmpNameSecondThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameSecondThemeCategory)) {
                _tmpNameSecondThemeCategory = null;
              } else {
                _tmpNameSecondThemeCategory = _cursor.getString(_cursorIndexOfNameSecondThemeCategory);
              }
              final String _tmpNameThirdThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameThirdThemeCategory)) {
                _tmpNameThirdThemeCategory = null;
              } else {
                _tmpNameThirdThemeCategory = _cursor.getString(_cursorIndexOfNameThirdThemeCategory);
              }
              final double _tmpOverallPerformance;
              _tmpOverallPerformance = _cursor.getDouble(_cursorIndexOfOverallPerformance);
              final boolean _tmpPerformanceBasedOnStructuredProduct;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfPerformanceBasedOnStructuredProduct);
              _tmpPerformanceBasedOnStructuredProduct = _tmp_8 != 0;
              final boolean _tmpPromoted;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfPromoted);
              _tmpPromoted = _tmp_9 != 0;
              final String _tmpPromotedImageTitle;
              if (_cursor.isNull(_cursorIndexOfPromotedImageTitle)) {
                _tmpPromotedImageTitle = null;
              } else {
                _tmpPromotedImageTitle = _cursor.getString(_cursorIndexOfPromotedImageTitle);
              }
              final String _tmpPromotedImageUrl;
              if (_cursor.isNull(_cursorIndexOfPromotedImageUrl)) {
                _tmpPromotedImageUrl = null;
              } else {
                _tmpPromotedImageUrl = _cursor.getString(_cursorIndexOfPromotedImageUrl);
              }
              final String _tmpPublicUrl;
              if (_cursor.isNull(_cursorIndexOfPublicUrl)) {
                _tmpPublicUrl = null;
              } else {
                _tmpPublicUrl = _cursor.getString(_cursorIndexOfPublicUrl);
              }
              final String _tmpReferenceCurrency;
              if (_cursor.isNull(_cursorIndexOfReferenceCurrency)) {
                _tmpReferenceCurrency = null;
              } else {
                _tmpReferenceCurrency = _cursor.getString(_cursorIndexOfReferenceCurrency);
              }
              final int _tmpRisk;
              _tmpRisk = _cursor.getInt(_cursorIndexOfRisk);
              final String _tmpSecondThemeCategory;
              if (_cursor.isNull(_cursorIndexOfSecondThemeCategory)) {
                _tmpSecondThemeCategory = null;
              } else {
                _tmpSecondThemeCategory = _cursor.getString(_cursorIndexOfSecondThemeCategory);
              }
              final String _tmpShortDescription;
              if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                _tmpShortDescription = null;
              } else {
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              }
              // Half-year, quarter and year performances are read as plain doubles.
              // slidingMonthPerformance keeps SQL NULL as a null Double, mirroring how the adapter
              // binds these fields.
              final double _tmpSlidingHalfyearPerformance;
              _tmpSlidingHalfyearPerformance = _cursor.getDouble(_cursorIndexOfSlidingHalfyearPerformance);
              final Double _tmpSlidingMonthPerformance;
              if (_cursor.isNull(_cursorIndexOfSlidingMonthPerformance)) {
                _tmpSlidingMonthPerformance = null;
              } else {
                _tmpSlidingMonthPerformance = _cursor.getDouble(_cursorIndexOfSlidingMonthPerformance);
              }
              final double _tmpSlidingQuarterPerformance;
              _tmpSlidingQuarterPerformance = _cursor.getDouble(_cursorIndexOfSlidingQuarterPerformance);
              final double _tmpSlidingYearPerformance;
              _tmpSlidingYearPerformance = _cursor.getDouble(_cursorIndexOfSlidingYearPerformance);
              final String _tmpSmallImageTitle;
              if (_cursor.isNull(_cursorIndexOfSmallImageTitle)) {
                _tmpSmallImageTitle = null;
              } else {
                _tmpSmallImageTitle = _cursor.getString(_cursorIndexOfSmallImageTitle);
              }
              final String _tmpSmallImageUrl;
              if (_cursor.isNull(_cursorIndexOfSmallImageUrl)) {
                _tmpSmallImageUrl = null;
              } else {
                _tmpSmallImageUrl = _cursor.getString(_cursorIndexOfSmallImageUrl);
              }
              final int _tmpStatus;
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              final String _tmpSuggestedImageTitle;
              if (_cursor.isNull(_cursorIndexOfSuggestedImageTitle)) {
                _tmpSuggestedImageTitle = null;
              } else {
                _tmpSuggestedImageTitle = _cursor.getString(_cursorIndexOfSuggestedImageTitle);
              }
              final String _tmpSuggestedImageUrl;
              if (_cursor.isNull(_cursorIndexOfSuggestedImageUrl)) {
                _tmpSuggestedImageUrl = null;
              } else {
                _tmpSuggestedImageUrl = _cursor.getString(_cursorIndexOfSuggestedImageUrl);
              }
              final int _tmpTerm;
              _tmpTerm = _cursor.getInt(_cursorIndexOfTerm);
              final String _tmpThemeId;
              if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
              } else {
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
              }
              final String _tmpThirdThemeCategory;
              if (_cursor.isNull(_cursorIndexOfThirdThemeCategory)) {
                _tmpThirdThemeCategory = null;
              } else {
                _tmpThirdThemeCategory = _cursor.getString(_cursorIndexOfThirdThemeCategory);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final int _tmpTrending;
              _tmpTrending = _cursor.getInt(_cursorIndexOfTrending);
              // Arguments follow the column order of the INSERT list, so a new column has to be
              // added in the same place here, in both bind methods and in both SQL strings.
              _tmpThemeTrading = new ThemeTradingDto(_tmpAuthor,_tmpAvailable,_tmpColor,_tmpCreationDate,_tmpDailyPerformance,_tmpDividendYield,_tmpETradingWidget,_tmpGeographicalZone,_tmpImageTitle,_tmpImageUrl,_tmpInceptionDate,_tmpLargeTile,_tmpLongDescription,_tmpMainThemeCategory,_tmpModificationDate,_tmpNameMainThemeCategory,_tmpNameSecondThemeCategory,_tmpNameThirdThemeCategory,_tmpOverallPerformance,_tmpPerformanceBasedOnStructuredProduct,_tmpPromoted,_tmpPromotedImageTitle,_tmpPromotedImageUrl,_tmpPublicUrl,_tmpReferenceCurrency,_tmpRisk,_tmpSecondThemeCategory,_tmpShortDescription,_tmpSlidingHalfyearPerformance,_tmpSlidingMonthPerformance,_tmpSlidingQuarterPerformance,_tmpSlidingYearPerformance,_tmpSmallImageTitle,_tmpSmallImageUrl,_tmpStatus,_tmpSuggestedImageTitle,_tmpSuggestedImageUrl,_tmpTerm,_tmpThemeId,_tmpThirdThemeCategory,_tmpTitle,_tmpTrending);
              // Each relation is looked up with the same themeId key used in the first pass. A
              // missing index stock or structured product stays null. A missing list is replaced
              // by a new empty list, although the first pass already put one in place for every
              // key.
              final StockInfoDto _tmpIndexStock;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpIndexStock = _collectionIndexStocks.get(_tmpKey_4);
              final ArrayList<StockInfoDto> _tmpPortfolioStocksCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpPortfolioStocksCollection = _collectionPortfolioStocks.get(_tmpKey_5);
              final List<StockInfoDto> _tmpPortfolioStocks;
              if (_tmpPortfolioStocksCollection != null) {
                _tmpPortfolioStocks = _tmpPortfolioStocksCollection;
              } else {
                _tmpPortfolioStocks = new ArrayList<StockInfoDto>();
              }
              final ArrayList<RelatedThemeDto> _tmpRelatedThemesCollection;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpRelatedThemesCollection = _collectionRelatedThemes.get(_tmpKey_6);
              final List<RelatedThemeDto> _tmpRelatedThemes;
              if (_tmpRelatedThemesCollection != null) {
                _tmpRelatedThemes = _tmpRelatedThemesCollection;
              } else {
                _tmpRelatedThemes = new ArrayList<RelatedThemeDto>();
              }
              final StockInfoDto _tmpStructuredProduct;
              final String _tmpKey_7;
              _tmpKey_7 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpStructuredProduct = _collectionStructuredProducts.get(_tmpKey_7);
              _item = new ThemeTradingDetailedDto(_tmpThemeTrading,_tmpIndexStock,_tmpPortfolioStocks,_tmpRelatedThemes,_tmpStructuredProduct);
              _result.add(_item);
            }
            // Marks success only after every row is built. An exception in any row leaves
            // endTransaction to end the transaction without committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the detailed theme with the given themeId, or null when no row matches. It re-emits on
  // changes to the same three tables as getThemesTrading. A null themeId binds NULL, and because
  // themeId = NULL is never true in SQL, the flow then emits null.
  @Override
  public Flow<ThemeTradingDetailedDto> getThemeTrading(final String themeId) {
    final String _sql = "SELECT * FROM themes_trading WHERE themeId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (themeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, themeId);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"themes_trading_stocks",
        "themes_trading_related_themes",
        "themes_trading"}, new Callable<ThemeTradingDetailedDto>() {
      @Override
      @Nullable
      public ThemeTradingDetailedDto call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfDailyPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyPerformance");
            final int _cursorIndexOfDividendYield = CursorUtil.getColumnIndexOrThrow(_cursor, "dividendYield");
            final int _cursorIndexOfETradingWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "eTradingWidget");
            final int _cursorIndexOfGeographicalZone = CursorUtil.getColumnIndexOrThrow(_cursor, "geographicalZone");
            final int _cursorIndexOfImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTitle");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfLargeTile = CursorUtil.getColumnIndexOrThrow(_cursor, "largeTile");
            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
            final int _cursorIndexOfMainThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainThemeCategory");
            final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
            final int _cursorIndexOfNameMainThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameMainThemeCategory");
            final int _cursorIndexOfNameSecondThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSecondThemeCategory");
            final int _cursorIndexOfNameThirdThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameThirdThemeCategory");
            final int _cursorIndexOfOverallPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "overallPerformance");
            final int _cursorIndexOfPerformanceBasedOnStructuredProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "performanceBasedOnStructuredProduct");
            final int _cursorIndexOfPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "promoted");
            final int _cursorIndexOfPromotedImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "promotedImageTitle");
            final int _cursorIndexOfPromotedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "promotedImageUrl");
            final int _cursorIndexOfPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "publicUrl");
            final int _cursorIndexOfReferenceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceCurrency");
            final int _cursorIndexOfRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "risk");
            final int _cursorIndexOfSecondThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "secondThemeCategory");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfSlidingHalfyearPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingHalfyearPerformance");
            final int _cursorIndexOfSlidingMonthPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingMonthPerformance");
            final int _cursorIndexOfSlidingQuarterPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingQuarterPerformance");
            final int _cursorIndexOfSlidingYearPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "slidingYearPerformance");
            final int _cursorIndexOfSmallImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImageTitle");
            final int _cursorIndexOfSmallImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImageUrl");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSuggestedImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedImageTitle");
            final int _cursorIndexOfSuggestedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedImageUrl");
            final int _cursorIndexOfTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "term");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
            final int _cursorIndexOfThirdThemeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdThemeCategory");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "trending");
            final androidx.collection.ArrayMap<String, StockInfoDto> _collectionIndexStocks = new androidx.collection.ArrayMap<String, StockInfoDto>();
            final androidx.collection.ArrayMap<String, ArrayList<StockInfoDto>> _collectionPortfolioStocks = new androidx.collection.ArrayMap<String, ArrayList<StockInfoDto>>();
            final androidx.collection.ArrayMap<String, ArrayList<RelatedThemeDto>> _collectionRelatedThemes = new androidx.collection.ArrayMap<String, ArrayList<RelatedThemeDto>>();
            final androidx.collection.ArrayMap<String, StockInfoDto> _collectionStructuredProducts = new androidx.collection.ArrayMap<String, StockInfoDto>();
            // Same key and relation logic as getThemesTrading. With LIMIT 1 each map holds at most
            // one key, so each relation query binds a single argument.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfThemeId);
              _collectionIndexStocks.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfThemeId);
              if (_collectionPortfolioStocks.get(_tmpKey_1) == null) {
                _collectionPortfolioStocks.put(_tmpKey_1, new ArrayList<StockInfoDto>());
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfThemeId);
              if (_collectionRelatedThemes.get(_tmpKey_2) == null) {
                _collectionRelatedThemes.put(_tmpKey_2, new ArrayList<RelatedThemeDto>());
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfThemeId);
              _collectionStructuredProducts.put(_tmpKey_3, null);
            }
            // Rewinds so that moveToFirst below sees the single row again after the key pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto(_collectionIndexStocks);
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_1(_collectionPortfolioStocks);
            __fetchRelationshipthemesTradingRelatedThemesAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelRelatedThemeDto(_collectionRelatedThemes);
            __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_2(_collectionStructuredProducts);
            final ThemeTradingDetailedDto _result;
            // moveToFirst takes the place of the loop. It is false for an empty result, which
            // becomes the null emission.
            if (_cursor.moveToFirst()) {
              final ThemeTradingDto _tmpThemeTrading;
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              final boolean _tmpAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAvailable);
              _tmpAvailable = _tmp != 0;
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              final Date _tmpCreationDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              final Date _tmp_2 = __roomConverters.dateFromTimestamp(_tmp_1);
              if (_tmp_2 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpCreationDate = _tmp_2;
              }
              final double _tmpDailyPerformance;
              _tmpDailyPerformance = _cursor.getDouble(_cursorIndexOfDailyPerformance);
              final double _tmpDividendYield;
              _tmpDividendYield = _cursor.getDouble(_cursorIndexOfDividendYield);
              final boolean _tmpETradingWidget;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfETradingWidget);
              _tmpETradingWidget = _tmp_3 != 0;
              final int _tmpGeographicalZone;
              _tmpGeographicalZone = _cursor.getInt(_cursorIndexOfGeographicalZone);
              final String _tmpImageTitle;
              if (_cursor.isNull(_cursorIndexOfImageTitle)) {
                _tmpImageTitle = null;
              } else {
                _tmpImageTitle = _cursor.getString(_cursorIndexOfImageTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final Date _tmpInceptionDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              final Date _tmp_5 = __roomConverters.dateFromTimestamp(_tmp_4);
              if (_tmp_5 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpInceptionDate = _tmp_5;
              }
              final int _tmpLargeTile;
              _tmpLargeTile = _cursor.getInt(_cursorIndexOfLargeTile);
              final String _tmpLongDescription;
              if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                _tmpLongDescription = null;
              } else {
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
              }
              final String _tmpMainThemeCategory;
              if (_cursor.isNull(_cursorIndexOfMainThemeCategory)) {
                _tmpMainThemeCategory = null;
              } else {
                _tmpMainThemeCategory = _cursor.getString(_cursorIndexOfMainThemeCategory);
              }
              final Date _tmpModificationDate;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfModificationDate)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfModificationDate);
              }
              final Date _tmp_7 = __roomConverters.dateFromTimestamp(_tmp_6);
              if (_tmp_7 == null) {
                throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
              } else {
                _tmpModificationDate = _tmp_7;
              }
              final String _tmpNameMainThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameMainThemeCategory)) {
                _tmpNameMainThemeCategory = null;
              } else {
                _tmpNameMainThemeCategory = _cursor.getString(_cursorIndexOfNameMainThemeCategory);
              }
              final String _tmpNameSecondThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameSecondThemeCategory)) {
                _tmpNameSecondThemeCategory = null;
              } else {
                _tmpNameSecondThemeCategory = _cursor.getString(_cursorIndexOfNameSecondThemeCategory);
              }
              final String _tmpNameThirdThemeCategory;
              if (_cursor.isNull(_cursorIndexOfNameThirdThemeCategory)) {
                _tmpNameThirdThemeCategory = null;
              } else {
                _tmpNameThirdThemeCategory = _cursor.getString(_cursorIndexOfNameThirdThemeCategory);
              }
              final double _tmpOverallPerformance;
              _tmpOverallPerformance = _cursor.getDouble(_cursorIndexOfOverallPerformance);
              final boolean _tmpPerformanceBasedOnStructuredProduct;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfPerformanceBasedOnStructuredProduct);
              _tmpPerformanceBasedOnStructuredProduct = _tmp_8 != 0;
              final boolean _tmpPromoted;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfPromoted);
              _tmpPromoted = _tmp_9 != 0;
              final String _tmpPromotedImageTitle;
              if (_cursor.isNull(_cursorIndexOfPromotedImageTitle)) {
                _tmpPromotedImageTitle = null;
              } else {
                _tmpPromotedImageTitle = _cursor.getString(_cursorIndexOfPromotedImageTitle);
              }
              final String _tmpPromotedImageUrl;
              if (_cursor.isNull(_cursorIndexOfPromotedImageUrl)) {
                _tmpPromotedImageUrl = null;
              } else {
                _tmpPromotedImageUrl = _cursor.getString(_cursorIndexOfPromotedImageUrl);
              }
              final String _tmpPublicUrl;
              if (_cursor.isNull(_cursorIndexOfPublicUrl)) {
                _tmpPublicUrl = null;
              } else {
                _tmpPublicUrl = _cursor.getString(_cursorIndexOfPublicUrl);
              }
              final String _tmpReferenceCurrency;
              if (_cursor.isNull(_cursorIndexOfReferenceCurrency)) {
                _tmpReferenceCurrency = null;
              } else {
                _tmpReferenceCurrency = _cursor.getString(_cursorIndexOfReferenceCurrency);
              }
              final int _tmpRisk;
              _tmpRisk = _cursor.getInt(_cursorIndexOfRisk);
              final String _tmpSecondThemeCategory;
              if (_cursor.isNull(_cursorIndexOfSecondThemeCategory)) {
                _tmpSecondThemeCategory = null;
              } else {
                _tmpSecondThemeCategory = _cursor.getString(_cursorIndexOfSecondThemeCategory);
              }
              final String _tmpShortDescription;
              if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                _tmpShortDescription = null;
              } else {
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              }
              final double _tmpSlidingHalfyearPerformance;
              _tmpSlidingHalfyearPerformance = _cursor.getDouble(_cursorIndexOfSlidingHalfyearPerformance);
              final Double _tmpSlidingMonthPerformance;
              if (_cursor.isNull(_cursorIndexOfSlidingMonthPerformance)) {
                _tmpSlidingMonthPerformance = null;
              } else {
                _tmpSlidingMonthPerformance = _cursor.getDouble(_cursorIndexOfSlidingMonthPerformance);
              }
              final double _tmpSlidingQuarterPerformance;
              _tmpSlidingQuarterPerformance = _cursor.getDouble(_cursorIndexOfSlidingQuarterPerformance);
              final double _tmpSlidingYearPerformance;
              _tmpSlidingYearPerformance = _cursor.getDouble(_cursorIndexOfSlidingYearPerformance);
              final String _tmpSmallImageTitle;
              if (_cursor.isNull(_cursorIndexOfSmallImageTitle)) {
                _tmpSmallImageTitle = null;
              } else {
                _tmpSmallImageTitle = _cursor.getString(_cursorIndexOfSmallImageTitle);
              }
              final String _tmpSmallImageUrl;
              if (_cursor.isNull(_cursorIndexOfSmallImageUrl)) {
                _tmpSmallImageUrl = null;
              } else {
                _tmpSmallImageUrl = _cursor.getString(_cursorIndexOfSmallImageUrl);
              }
              final int _tmpStatus;
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              final String _tmpSuggestedImageTitle;
              if (_cursor.isNull(_cursorIndexOfSuggestedImageTitle)) {
                _tmpSuggestedImageTitle = null;
              } else {
                _tmpSuggestedImageTitle = _cursor.getString(_cursorIndexOfSuggestedImageTitle);
              }
              final String _tmpSuggestedImageUrl;
              if (_cursor.isNull(_cursorIndexOfSuggestedImageUrl)) {
                _tmpSuggestedImageUrl = null;
              } else {
                _tmpSuggestedImageUrl = _cursor.getString(_cursorIndexOfSuggestedImageUrl);
              }
              final int _tmpTerm;
              _tmpTerm = _cursor.getInt(_cursorIndexOfTerm);
              final String _tmpThemeId;
              if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
              } else {
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
              }
              final String _tmpThirdThemeCategory;
              if (_cursor.isNull(_cursorIndexOfThirdThemeCategory)) {
                _tmpThirdThemeCategory = null;
              } else {
                _tmpThirdThemeCategory = _cursor.getString(_cursorIndexOfThirdThemeCategory);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final int _tmpTrending;
              _tmpTrending = _cursor.getInt(_cursorIndexOfTrending);
              _tmpThemeTrading = new ThemeTradingDto(_tmpAuthor,_tmpAvailable,_tmpColor,_tmpCreationDate,_tmpDailyPerformance,_tmpDividendYield,_tmpETradingWidget,_tmpGeographicalZone,_tmpImageTitle,_tmpImageUrl,_tmpInceptionDate,_tmpLargeTile,_tmpLongDescription,_tmpMainThemeCategory,_tmpModificationDate,_tmpNameMainThemeCategory,_tmpNameSecondThemeCategory,_tmpNameThirdThemeCategory,_tmpOverallPerformance,_tmpPerformanceBasedOnStructuredProduct,_tmpPromoted,_tmpPromotedImageTitle,_tmpPromotedImageUrl,_tmpPublicUrl,_tmpReferenceCurrency,_tmpRisk,_tmpSecondThemeCategory,_tmpShortDescription,_tmpSlidingHalfyearPerformance,_tmpSlidingMonthPerformance,_tmpSlidingQuarterPerformance,_tmpSlidingYearPerformance,_tmpSmallImageTitle,_tmpSmallImageUrl,_tmpStatus,_tmpSuggestedImageTitle,_tmpSuggestedImageUrl,_tmpTerm,_tmpThemeId,_tmpThirdThemeCategory,_tmpTitle,_tmpTrending);
              final StockInfoDto _tmpIndexStock;
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpIndexStock = _collectionIndexStocks.get(_tmpKey_4);
              final ArrayList<StockInfoDto> _tmpPortfolioStocksCollection;
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpPortfolioStocksCollection = _collectionPortfolioStocks.get(_tmpKey_5);
              final List<StockInfoDto> _tmpPortfolioStocks;
              if (_tmpPortfolioStocksCollection != null) {
                _tmpPortfolioStocks = _tmpPortfolioStocksCollection;
              } else {
                _tmpPortfolioStocks = new ArrayList<StockInfoDto>();
              }
              final ArrayList<RelatedThemeDto> _tmpRelatedThemesCollection;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpRelatedThemesCollection = _collectionRelatedThemes.get(_tmpKey_6);
              final List<RelatedThemeDto> _tmpRelatedThemes;
              if (_tmpRelatedThemesCollection != null) {
                _tmpRelatedThemes = _tmpRelatedThemesCollection;
              } else {
                _tmpRelatedThemes = new ArrayList<RelatedThemeDto>();
              }
              final StockInfoDto _tmpStructuredProduct;
              final String _tmpKey_7;
              _tmpKey_7 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpStructuredProduct = _collectionStructuredProducts.get(_tmpKey_7);
              // Built exactly as one element of the getThemesTrading list, from the same maps and
              // with the same empty-list fallback.
              _result = new ThemeTradingDetailedDto(_tmpThemeTrading,_tmpIndexStock,_tmpPortfolioStocks,_tmpRelatedThemes,_tmpStructuredProduct);
            } else {
              _result = null;
            }
            // Success is marked for the null result too, so a missing theme is an ordinary
            // emission rather than a failure.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills _map, keyed by indexThemeId values, with one StockInfoDto per key. An empty map returns
  // without querying. If several stock rows share an indexThemeId, each put overwrites the one
  // before, so the last row SQLite returns wins: with rows A then B for key "t1", the map ends
  // with B.
  private void __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto(
      @NonNull final androidx.collection.ArrayMap<String, StockInfoDto> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the bind-parameter limit held in MAX_BIND_PARAMETER_CNT, one IN list cannot take every
    // key. RelationUtil.recursiveFetchArrayMap then splits the keys into smaller maps, calls this
    // method on each and copies the results back into _map. The false flag says the values are
    // single entities, not lists.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds SELECT ... WHERE indexThemeId IN (?,?,...) with one placeholder per key. Three keys
    // give IN (?,?,?) and a query with three arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency`,`indexThemeId`,`isin`,`name`,`portfolioThemeId`,`stockExchange`,`structuredProductThemeId`,`weight` FROM `themes_trading_stocks` WHERE `indexThemeId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in key-set iteration order, starting at index 1. A null key binds NULL, which IN
    // can never match, so that key keeps its null value.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means the index of indexThemeId in `_cursor`.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "indexThemeId");
      // getColumnIndex returns -1 instead of throwing. In that case the map is left as it was,
      // with its keys still mapped to null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT names its columns explicitly in this order;
      // reordering that list requires changing these numbers too.
      final int _cursorIndexOfCurrency = 0;
      final int _cursorIndexOfIndexThemeId = 1;
      final int _cursorIndexOfIsin = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfPortfolioThemeId = 4;
      final int _cursorIndexOfStockExchange = 5;
      final int _cursorIndexOfStructuredProductThemeId = 6;
      final int _cursorIndexOfWeight = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey is used rather than get because the values are still null before a match.
        // Rows whose key was not requested are skipped.
        if (_map.containsKey(_tmpKey)) {
          final StockInfoDto _item_1;
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final String _tmpIndexThemeId;
          if (_cursor.isNull(_cursorIndexOfIndexThemeId)) {
            _tmpIndexThemeId = null;
          } else {
            _tmpIndexThemeId = _cursor.getString(_cursorIndexOfIndexThemeId);
          }
          final String _tmpIsin;
          if (_cursor.isNull(_cursorIndexOfIsin)) {
            _tmpIsin = null;
          } else {
            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpPortfolioThemeId;
          if (_cursor.isNull(_cursorIndexOfPortfolioThemeId)) {
            _tmpPortfolioThemeId = null;
          } else {
            _tmpPortfolioThemeId = _cursor.getString(_cursorIndexOfPortfolioThemeId);
          }
          final int _tmpStockExchange;
          _tmpStockExchange = _cursor.getInt(_cursorIndexOfStockExchange);
          final String _tmpStructuredProductThemeId;
          if (_cursor.isNull(_cursorIndexOfStructuredProductThemeId)) {
            _tmpStructuredProductThemeId = null;
          } else {
            _tmpStructuredProductThemeId = _cursor.getString(_cursorIndexOfStructuredProductThemeId);
          }
          final double _tmpWeight;
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
          _item_1 = new StockInfoDto(_tmpCurrency,_tmpIndexThemeId,_tmpIsin,_tmpName,_tmpPortfolioThemeId,_tmpStockExchange,_tmpStructuredProductThemeId,_tmpWeight);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // List-valued counterpart. Every stock row whose portfolioThemeId is a requested key is appended
  // to that key's list, so a theme with five portfolio rows gets a list of five. The query has no
  // ORDER BY, so list order is whatever SQLite returns.
  private void __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_1(
      @NonNull final androidx.collection.ArrayMap<String, ArrayList<StockInfoDto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The true flag tells recursiveFetchArrayMap that the values are lists, which it must merge
      // back per key after the batches.
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_1(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency`,`indexThemeId`,`isin`,`name`,`portfolioThemeId`,`stockExchange`,`structuredProductThemeId`,`weight` FROM `themes_trading_stocks` WHERE `portfolioThemeId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means the index of portfolioThemeId in `_cursor`.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "portfolioThemeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCurrency = 0;
      final int _cursorIndexOfIndexThemeId = 1;
      final int _cursorIndexOfIsin = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfPortfolioThemeId = 4;
      final int _cursorIndexOfStockExchange = 5;
      final int _cursorIndexOfStructuredProductThemeId = 6;
      final int _cursorIndexOfWeight = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // get returns the list put in place before the fetch. A null result means the key was not
        // requested, and the row is skipped.
        final ArrayList<StockInfoDto> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final StockInfoDto _item_1;
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final String _tmpIndexThemeId;
          if (_cursor.isNull(_cursorIndexOfIndexThemeId)) {
            _tmpIndexThemeId = null;
          } else {
            _tmpIndexThemeId = _cursor.getString(_cursorIndexOfIndexThemeId);
          }
          final String _tmpIsin;
          if (_cursor.isNull(_cursorIndexOfIsin)) {
            _tmpIsin = null;
          } else {
            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpPortfolioThemeId;
          if (_cursor.isNull(_cursorIndexOfPortfolioThemeId)) {
            _tmpPortfolioThemeId = null;
          } else {
            _tmpPortfolioThemeId = _cursor.getString(_cursorIndexOfPortfolioThemeId);
          }
          final int _tmpStockExchange;
          _tmpStockExchange = _cursor.getInt(_cursorIndexOfStockExchange);
          final String _tmpStructuredProductThemeId;
          if (_cursor.isNull(_cursorIndexOfStructuredProductThemeId)) {
            _tmpStructuredProductThemeId = null;
          } else {
            _tmpStructuredProductThemeId = _cursor.getString(_cursorIndexOfStructuredProductThemeId);
          }
          final double _tmpWeight;
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
          _item_1 = new StockInfoDto(_tmpCurrency,_tmpIndexThemeId,_tmpIsin,_tmpName,_tmpPortfolioThemeId,_tmpStockExchange,_tmpStructuredProductThemeId,_tmpWeight);
          // Appends rather than replaces, so repeated calls with the same map would add each row
          // again; the callers build fresh maps each time.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends related themes to the list for their parentThemeId. All four sliding performances are
  // read as nullable Doubles here, matching RelatedThemeDto. Both dates still throw
  // IllegalStateException when the converter yields null, which aborts the whole emission of the
  // calling flow.
  private void __fetchRelationshipthemesTradingRelatedThemesAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelRelatedThemeDto(
      @NonNull final androidx.collection.ArrayMap<String, ArrayList<RelatedThemeDto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipthemesTradingRelatedThemesAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelRelatedThemeDto(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `available`,`color`,`dailyPerformance`,`inceptionDate`,`modificationDate`,`nameMainThemeCategory`,`nameSecondThemeCategory`,`nameThirdThemeCategory`,`overallPerformance`,`parentThemeId`,`risk`,`slidingHalfyearPerformance`,`slidingMonthPerformance`,`slidingQuarterPerformance`,`slidingYearPerformance`,`status`,`term`,`themeId`,`title` FROM `themes_trading_related_themes` WHERE `parentThemeId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means the index of parentThemeId in `_cursor`.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentThemeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the explicit SELECT list: available is 0, parentThemeId 9, themeId 17 and
      // title 18.
      final int _cursorIndexOfAvailable = 0;
      final int _cursorIndexOfColor = 1;
      final int _cursorIndexOfDailyPerformance = 2;
      final int _cursorIndexOfInceptionDate = 3;
      final int _cursorIndexOfModificationDate = 4;
      final int _cursorIndexOfNameMainThemeCategory = 5;
      final int _cursorIndexOfNameSecondThemeCategory = 6;
      final int _cursorIndexOfNameThirdThemeCategory = 7;
      final int _cursorIndexOfOverallPerformance = 8;
      final int _cursorIndexOfParentThemeId = 9;
      final int _cursorIndexOfRisk = 10;
      final int _cursorIndexOfSlidingHalfyearPerformance = 11;
      final int _cursorIndexOfSlidingMonthPerformance = 12;
      final int _cursorIndexOfSlidingQuarterPerformance = 13;
      final int _cursorIndexOfSlidingYearPerformance = 14;
      final int _cursorIndexOfStatus = 15;
      final int _cursorIndexOfTerm = 16;
      final int _cursorIndexOfThemeId = 17;
      final int _cursorIndexOfTitle = 18;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // The key is read from parentThemeId, not themeId: the related theme is filed under the
        // theme it belongs to.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<RelatedThemeDto> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RelatedThemeDto _item_1;
          final boolean _tmpAvailable;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
          _tmpAvailable = _tmp != 0;
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          final double _tmpDailyPerformance;
          _tmpDailyPerformance = _cursor.getDouble(_cursorIndexOfDailyPerformance);
          final Date _tmpInceptionDate;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfInceptionDate);
          }
          // A null converter result throws here as well, so one bad related-theme row fails the
          // whole emission.
          final Date _tmp_2 = __roomConverters.dateFromTimestamp(_tmp_1);
          if (_tmp_2 == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          } else {
            _tmpInceptionDate = _tmp_2;
          }
          final Date _tmpModificationDate;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfModificationDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfModificationDate);
          }
          final Date _tmp_4 = __roomConverters.dateFromTimestamp(_tmp_3);
          if (_tmp_4 == null) {
            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
          } else {
            _tmpModificationDate = _tmp_4;
          }
          final String _tmpNameMainThemeCategory;
          if (_cursor.isNull(_cursorIndexOfNameMainThemeCategory)) {
            _tmpNameMainThemeCategory = null;
          } else {
            _tmpNameMainThemeCategory = _cursor.getString(_cursorIndexOfNameMainThemeCategory);
          }
          final String _tmpNameSecondThemeCategory;
          if (_cursor.isNull(_cursorIndexOfNameSecondThemeCategory)) {
            _tmpNameSecondThemeCategory = null;
          } else {
            _tmpNameSecondThemeCategory = _cursor.getString(_cursorIndexOfNameSecondThemeCategory);
          }
          final String _tmpNameThirdThemeCategory;
          if (_cursor.isNull(_cursorIndexOfNameThirdThemeCategory)) {
            _tmpNameThirdThemeCategory = null;
          } else {
            _tmpNameThirdThemeCategory = _cursor.getString(_cursorIndexOfNameThirdThemeCategory);
          }
          final double _tmpOverallPerformance;
          _tmpOverallPerformance = _cursor.getDouble(_cursorIndexOfOverallPerformance);
          final String _tmpParentThemeId;
          if (_cursor.isNull(_cursorIndexOfParentThemeId)) {
            _tmpParentThemeId = null;
          } else {
            _tmpParentThemeId = _cursor.getString(_cursorIndexOfParentThemeId);
          }
          final int _tmpRisk;
          _tmpRisk = _cursor.getInt(_cursorIndexOfRisk);
          final Double _tmpSlidingHalfyearPerformance;
          if (_cursor.isNull(_cursorIndexOfSlidingHalfyearPerformance)) {
            _tmpSlidingHalfyearPerformance = null;
          } else {
            _tmpSlidingHalfyearPerformance = _cursor.getDouble(_cursorIndexOfSlidingHalfyearPerformance);
          }
          final Double _tmpSlidingMonthPerformance;
          if (_cursor.isNull(_cursorIndexOfSlidingMonthPerformance)) {
            _tmpSlidingMonthPerformance = null;
          } else {
            _tmpSlidingMonthPerformance = _cursor.getDouble(_cursorIndexOfSlidingMonthPerformance);
          }
          final Double _tmpSlidingQuarterPerformance;
          if (_cursor.isNull(_cursorIndexOfSlidingQuarterPerformance)) {
            _tmpSlidingQuarterPerformance = null;
          } else {
            _tmpSlidingQuarterPerformance = _cursor.getDouble(_cursorIndexOfSlidingQuarterPerformance);
          }
          final Double _tmpSlidingYearPerformance;
          if (_cursor.isNull(_cursorIndexOfSlidingYearPerformance)) {
            _tmpSlidingYearPerformance = null;
          } else {
            _tmpSlidingYearPerformance = _cursor.getDouble(_cursorIndexOfSlidingYearPerformance);
          }
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final int _tmpTerm;
          _tmpTerm = _cursor.getInt(_cursorIndexOfTerm);
          final String _tmpThemeId;
          if (_cursor.isNull(_cursorIndexOfThemeId)) {
            _tmpThemeId = null;
          } else {
            _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item_1 = new RelatedThemeDto(_tmpAvailable,_tmpColor,_tmpDailyPerformance,_tmpInceptionDate,_tmpModificationDate,_tmpNameMainThemeCategory,_tmpNameSecondThemeCategory,_tmpNameThirdThemeCategory,_tmpOverallPerformance,_tmpParentThemeId,_tmpRisk,_tmpSlidingHalfyearPerformance,_tmpSlidingMonthPerformance,_tmpSlidingQuarterPerformance,_tmpSlidingYearPerformance,_tmpStatus,_tmpTerm,_tmpThemeId,_tmpTitle);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same single-entity logic as the index-stock fetch, matched on structuredProductThemeId. The
  // last matching row per key wins.
  private void __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_2(
      @NonNull final androidx.collection.ArrayMap<String, StockInfoDto> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipthemesTradingStocksAscomMivetixAndroidFrameworkThemesTradingRootDataRoomModelStockInfoDto_2(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency`,`indexThemeId`,`isin`,`name`,`portfolioThemeId`,`stockExchange`,`structuredProductThemeId`,`weight` FROM `themes_trading_stocks` WHERE `structuredProductThemeId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means the index of structuredProductThemeId in `_cursor`.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "structuredProductThemeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCurrency = 0;
      final int _cursorIndexOfIndexThemeId = 1;
      final int _cursorIndexOfIsin = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfPortfolioThemeId = 4;
      final int _cursorIndexOfStockExchange = 5;
      final int _cursorIndexOfStructuredProductThemeId = 6;
      final int _cursorIndexOfWeight = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // As in the index fetch, containsKey is needed because every value starts as null.
        if (_map.containsKey(_tmpKey)) {
          final StockInfoDto _item_1;
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final String _tmpIndexThemeId;
          if (_cursor.isNull(_cursorIndexOfIndexThemeId)) {
            _tmpIndexThemeId = null;
          } else {
            _tmpIndexThemeId = _cursor.getString(_cursorIndexOfIndexThemeId);
          }
          final String _tmpIsin;
          if (_cursor.isNull(_cursorIndexOfIsin)) {
            _tmpIsin = null;
          } else {
            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpPortfolioThemeId;
          if (_cursor.isNull(_cursorIndexOfPortfolioThemeId)) {
            _tmpPortfolioThemeId = null;
          } else {
            _tmpPortfolioThemeId = _cursor.getString(_cursorIndexOfPortfolioThemeId);
          }
          final int _tmpStockExchange;
          _tmpStockExchange = _cursor.getInt(_cursorIndexOfStockExchange);
          final String _tmpStructuredProductThemeId;
          if (_cursor.isNull(_cursorIndexOfStructuredProductThemeId)) {
            _tmpStructuredProductThemeId = null;
          } else {
            _tmpStructuredProductThemeId = _cursor.getString(_cursorIndexOfStructuredProductThemeId);
          }
          final double _tmpWeight;
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
          _item_1 = new StockInfoDto(_tmpCurrency,_tmpIndexThemeId,_tmpIsin,_tmpName,_tmpPortfolioThemeId,_tmpStockExchange,_tmpStructuredProductThemeId,_tmpWeight);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns no converter classes. RoomConverters is constructed directly in this class, so the
  // database does not have to supply an instance of it.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
