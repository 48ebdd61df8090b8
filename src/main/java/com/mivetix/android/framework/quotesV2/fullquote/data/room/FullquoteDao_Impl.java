/*
 * Stores and reads cached quote data in a Room SQLite database across three tables: a per-stock
 * `fullquote` row holding a key and a serialized search map, the ordered `fullquote_field` rows
 * for that stock, and `quote` rows of string-valued market data. The constructor builds one
 * reusable DELETE statement and three upsert adapters, each pairing an INSERT with an UPDATE that
 * matches existing rows. Every write method wraps its work in a database transaction. The read
 * methods bind their arguments once and return Flows that rerun the query whenever their table
 * changes. One RoomConverters instance turns the map and range objects into strings and back.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.room;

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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteRangeDto;
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteDto;
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteFieldDto;
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto;
import com.mivetix.android.framework.room.utils.RoomConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so new code added here gets
 * no compiler warnings of either kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FullquoteDao_Impl extends FullquoteDao {
  // The database that every statement, transaction and Flow in this class runs against. It is
  // handed in once through the constructor and never replaced.
  private final RoomDatabase __db;

  // Holds the DELETE by stock key as one compiled statement. deleteFullquoteFields borrows it with
  // acquire and must hand it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFullquoteFields;

  // Writes `fullquote` rows through an insert-then-update pair, so saving an existing key replaces
  // its row instead of failing.
  private final EntityUpsertionAdapter<FullquoteDto> __upsertionAdapterOfFullquoteDto;

  // Writes `fullquote_field` rows, matching existing rows by fieldId, fieldLabel, stockKey and
  // index together.
  private final EntityUpsertionAdapter<FullquoteFieldDto> __upsertionAdapterOfFullquoteFieldDto;

  // Writes `quote` rows, matching an existing row by its `key` column alone.
  private final EntityUpsertionAdapter<QuoteDto> __upsertionAdapterOfQuoteDto;

  // One converter instance serves both directions: the binders in the constructor turn maps and
  // ranges into strings, and the Flow readers parse those strings back. Changing a converter's
  // format changes both sides at once, but rows already stored keep the old format.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Builds each statement helper up front against the given database, so the read and write
  // methods below only bind values and run them. No SQL runs here. Each insert adapter's column
  // list and binding order must stay in step with its update adapter.
  public FullquoteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Room compiles this statement lazily on first use and keeps it, so repeated deletes avoid
    // re-parsing the SQL.
    this.__preparedStmtOfDeleteFullquoteFields = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single `?` is filled by deleteFullquoteFields before each run. It removes every
        // field row of one stock in one statement.
        final String _query = "DELETE FROM fullquote_field WHERE stockKey = ?";
        return _query;
      }
    };
    // EntityUpsertionAdapter first runs the INSERT below. If that fails on a unique constraint, it
    // runs the UPDATE for the same entity instead. Any other failure is rethrown.
    this.__upsertionAdapterOfFullquoteDto = new EntityUpsertionAdapter<FullquoteDto>(new EntityInsertionAdapter<FullquoteDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Columns here are numbered from 1 in listed order: key is 1 and searchMap is 2. bind must
        // use exactly these positions.
        return "INSERT INTO `fullquote` (`key`,`searchMap`) VALUES (?,?)";
      }

      // Fills the two INSERT placeholders from one entity. A null getter value becomes SQL NULL
      // rather than a string.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FullquoteDto entity) {
        // A null key is bound as NULL. The row is then inserted with a NULL key, and no later `key
        // = ?` lookup can find it, because NULL never equals anything in SQL.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        // The search map is stored as one text column. Whatever mapToString returns is written,
        // and a null result is stored as NULL.
        final String _tmp = __roomConverters.mapToString(entity.getSearchMap());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<FullquoteDto>(__db) {
      // This UPDATE runs only when the INSERT above hit a unique constraint, so it rewrites the
      // row that already holds this key.
      @Override
      @NonNull
      public String createQuery() {
        // Sets both columns, then matches on the old key in a third placeholder. Because the key
        // being set and the key being matched come from the same entity, the key value itself
        // never changes.
        return "UPDATE `fullquote` SET `key` = ?,`searchMap` = ? WHERE `key` = ?";
      }

      // Binds three values: positions 1 and 2 are the new column values, and position 3 repeats
      // the key for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FullquoteDto entity) {
        // Same null rule as the insert: a null key becomes NULL in the SET part.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        // The map is converted again here because the update adapter binds on its own and does not
        // share the insert binder's temporary string.
        final String _tmp = __roomConverters.mapToString(entity.getSearchMap());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Binding the key a second time at position 3 is what makes the WHERE clause pick this
        // entity's row. With a null key, `key = NULL` matches no row, so the update changes
        // nothing.
        if (entity.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKey());
        }
      }
    });
    // Upserts the detail rows. An existing row is one whose four identifying columns (fieldId,
    // fieldLabel, stockKey, index) already clash on insert.
    this.__upsertionAdapterOfFullquoteFieldDto = new EntityUpsertionAdapter<FullquoteFieldDto>(new EntityInsertionAdapter<FullquoteFieldDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Ten columns, numbered 1 to 10 in this order. `index` is backtick-quoted because INDEX is
        // an SQL keyword.
        return "INSERT INTO `fullquote_field` (`displayableValue`,`fieldId`,`fieldLabel`,`fieldType`,`index`,`pairOrder`,`quoteKey`,`range`,`stockKey`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all ten columns in the INSERT order. Text fields map null to NULL, and the two int
      // fields are always bound as numbers.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FullquoteFieldDto entity) {
        if (entity.getDisplayableValue() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDisplayableValue());
        }
        if (entity.getFieldId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFieldId());
        }
        if (entity.getFieldLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFieldLabel());
        }
        if (entity.getFieldType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFieldType());
        }
        // index and pairOrder are primitives, so they are never NULL. bindLong widens each int to
        // a 64-bit value, for example index 3 is stored as integer 3.
        statement.bindLong(5, entity.getIndex());
        statement.bindLong(6, entity.getPairOrder());
        if (entity.getQuoteKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getQuoteKey());
        }
        // The range object is stored as text. A null range, or a null converter result, is stored
        // as NULL.
        final String _tmp = __roomConverters.fullquoteRangeToString(entity.getRange());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getStockKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStockKey());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUrl());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<FullquoteFieldDto>(__db) {
      // Runs after an INSERT conflict and rewrites all ten columns of the clashing row.
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE clause uses four columns: fieldId, fieldLabel, stockKey and index. Positions
        // 11 to 14 carry them, after the ten SET values at positions 1 to 10.
        return "UPDATE `fullquote_field` SET `displayableValue` = ?,`fieldId` = ?,`fieldLabel` = ?,`fieldType` = ?,`index` = ?,`pairOrder` = ?,`quoteKey` = ?,`range` = ?,`stockKey` = ?,`url` = ? WHERE `fieldId` = ? AND `fieldLabel` = ? AND `stockKey` = ? AND `index` = ?";
      }

      // Binds 14 values. Positions 1 to 10 repeat the insert binding, and positions 11 to 14
      // repeat four of those fields for matching.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FullquoteFieldDto entity) {
        if (entity.getDisplayableValue() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDisplayableValue());
        }
        if (entity.getFieldId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFieldId());
        }
        if (entity.getFieldLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFieldLabel());
        }
        if (entity.getFieldType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFieldType());
        }
        // These repeat positions 5 and 6 of the insert binding, so index and pairOrder get the
        // same numeric encoding in both statements.
        statement.bindLong(5, entity.getIndex());
        statement.bindLong(6, entity.getPairOrder());
        if (entity.getQuoteKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getQuoteKey());
        }
        // The range is converted again for the update statement, with the same null-to-NULL rule
        // as the insert.
        final String _tmp = __roomConverters.fullquoteRangeToString(entity.getRange());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getStockKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStockKey());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUrl());
        }
        // From here the four key columns are bound again for the WHERE clause. If fieldId,
        // fieldLabel or stockKey is null, its `= NULL` comparison matches no row, so the update
        // touches nothing.
        if (entity.getFieldId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFieldId());
        }
        if (entity.getFieldLabel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFieldLabel());
        }
        if (entity.getStockKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStockKey());
        }
        // The index is the last WHERE value. For example, an entity with index 2 only updates the
        // stored row whose index is 2, even when the other three keys match more rows.
        statement.bindLong(14, entity.getIndex());
      }
    });
    // Upserts `quote` rows keyed by `key`. All 47 columns are bound as text or NULL.
    this.__upsertionAdapterOfQuoteDto = new EntityUpsertionAdapter<QuoteDto>(new EntityInsertionAdapter<QuoteDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are 47 columns and 47 placeholders, and `key` sits at position 19. Adding a column
        // means changing this list, both binders and the reader in getQuotes together.
        return "INSERT INTO `quote` (`analyseIt`,`ask`,`askSize`,`bid`,`bidSize`,`close`,`currency`,`description`,`delayed`,`estimatedPrice`,`estimates`,`exchange`,`exchangeId`,`high`,`high52`,`icon`,`industryName`,`isin`,`key`,`last`,`lastChange`,`lastChangePercent`,`lastDate`,`lastTime`,`low`,`low52`,`name`,`news`,`newsAlertable`,`open`,`orderbook`,`paidPrices`,`priceAlertable`,`readableLastChangePercent`,`readableLastTimeOrDate`,`sectorName`,`sharable`,`stopTrading`,`symbol`,`tradable`,`typeId`,`variationColor`,`volume`,`partOfSqx`,`minQuoteIncrement`,`minBaseIncrement`,`isFullquoteAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every QuoteDto getter as a string in column order. Any null becomes SQL NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuoteDto entity) {
        // Each block below uses the same pattern: test the getter for null, then either bindNull
        // or bindString at that column's fixed position.
        if (entity.getAnalyseIt() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAnalyseIt());
        }
        if (entity.getAsk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAsk());
        }
        if (entity.getAskSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAskSize());
        }
        if (entity.getBid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBid());
        }
        if (entity.getBidSize() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBidSize());
        }
        if (entity.getClose() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getClose());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrency());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getDelayed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDelayed());
        }
        if (entity.getEstimatedPrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEstimatedPrice());
        }
        if (entity.getEstimates() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEstimates());
        }
        if (entity.getExchange() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getExchange());
        }
        if (entity.getExchangeId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getExchangeId());
        }
        if (entity.getHigh() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getHigh());
        }
        if (entity.getHigh52() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHigh52());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getIcon());
        }
        if (entity.getIndustryName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getIndustryName());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIsin());
        }
        if (entity.getKey() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getKey());
        }
        if (entity.getLast() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLast());
        }
        if (entity.getLastChange() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastChange());
        }
        if (entity.getLastChangePercent() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastChangePercent());
        }
        if (entity.getLastDate() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLastDate());
        }
        if (entity.getLastTime() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLastTime());
        }
        if (entity.getLow() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLow());
        }
        if (entity.getLow52() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLow52());
        }
        if (entity.getName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getName());
        }
        if (entity.getNews() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getNews());
        }
        if (entity.getNewsAlertable() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getNewsAlertable());
        }
        if (entity.getOpen() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getOpen());
        }
        if (entity.getOrderbook() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getOrderbook());
        }
        if (entity.getPaidPrices() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getPaidPrices());
        }
        if (entity.getPriceAlertable() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getPriceAlertable());
        }
        if (entity.getReadableLastChangePercent() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getReadableLastChangePercent());
        }
        if (entity.getReadableLastTimeOrDate() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getReadableLastTimeOrDate());
        }
        if (entity.getSectorName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getSectorName());
        }
        if (entity.getSharable() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSharable());
        }
        if (entity.getStopTrading() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getStopTrading());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getSymbol());
        }
        if (entity.getTradable() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getTradable());
        }
        if (entity.getTypeId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getTypeId());
        }
        if (entity.getVariationColor() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getVariationColor());
        }
        if (entity.getVolume() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getVolume());
        }
        if (entity.getPartOfSqx() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPartOfSqx());
        }
        if (entity.getMinQuoteIncrement() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getMinQuoteIncrement());
        }
        if (entity.getMinBaseIncrement() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getMinBaseIncrement());
        }
        // Even the availability flag is bound as a string, so whatever text the entity holds is
        // stored as it stands.
        if (entity.isFullquoteAvailable() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.isFullquoteAvailable());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<QuoteDto>(__db) {
      // Runs only when the INSERT clashes on an existing key, and overwrites every column of that
      // quote row.
      @Override
      @NonNull
      public String createQuery() {
        // All 47 columns are set, including `key`, and then the row is matched by `key` at
        // placeholder 48.
        return "UPDATE `quote` SET `analyseIt` = ?,`ask` = ?,`askSize` = ?,`bid` = ?,`bidSize` = ?,`close` = ?,`currency` = ?,`description` = ?,`delayed` = ?,`estimatedPrice` = ?,`estimates` = ?,`exchange` = ?,`exchangeId` = ?,`high` = ?,`high52` = ?,`icon` = ?,`industryName` = ?,`isin` = ?,`key` = ?,`last` = ?,`lastChange` = ?,`lastChangePercent` = ?,`lastDate` = ?,`lastTime` = ?,`low` = ?,`low52` = ?,`name` = ?,`news` = ?,`newsAlertable` = ?,`open` = ?,`orderbook` = ?,`paidPrices` = ?,`priceAlertable` = ?,`readableLastChangePercent` = ?,`readableLastTimeOrDate` = ?,`sectorName` = ?,`sharable` = ?,`stopTrading` = ?,`symbol` = ?,`tradable` = ?,`typeId` = ?,`variationColor` = ?,`volume` = ?,`partOfSqx` = ?,`minQuoteIncrement` = ?,`minBaseIncrement` = ?,`isFullquoteAvailable` = ? WHERE `key` = ?";
      }

      // Binds positions 1 to 47 exactly as the insert does, then repeats the key at position 48
      // for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuoteDto entity) {
        if (entity.getAnalyseIt() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAnalyseIt());
        }
        if (entity.getAsk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAsk());
        }
        if (entity.getAskSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAskSize());
        }
        if (entity.getBid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBid());
        }
        if (entity.getBidSize() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBidSize());
        }
        if (entity.getClose() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getClose());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrency());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getDelayed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDelayed());
        }
        if (entity.getEstimatedPrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEstimatedPrice());
        }
        if (entity.getEstimates() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEstimates());
        }
        if (entity.getExchange() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getExchange());
        }
        if (entity.getExchangeId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getExchangeId());
        }
        if (entity.getHigh() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getHigh());
        }
        if (entity.getHigh52() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHigh52());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getIcon());
        }
        if (entity.getIndustryName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getIndustryName());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIsin());
        }
        if (entity.getKey() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getKey());
        }
        if (entity.getLast() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLast());
        }
        if (entity.getLastChange() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastChange());
        }
        if (entity.getLastChangePercent() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastChangePercent());
        }
        if (entity.getLastDate() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLastDate());
        }
        if (entity.getLastTime() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLastTime());
        }
        if (entity.getLow() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLow());
        }
        if (entity.getLow52() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLow52());
        }
        if (entity.getName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getName());
        }
        if (entity.getNews() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getNews());
        }
        if (entity.getNewsAlertable() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getNewsAlertable());
        }
        if (entity.getOpen() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getOpen());
        }
        if (entity.getOrderbook() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getOrderbook());
        }
        if (entity.getPaidPrices() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getPaidPrices());
        }
        if (entity.getPriceAlertable() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getPriceAlertable());
        }
        if (entity.getReadableLastChangePercent() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getReadableLastChangePercent());
        }
        if (entity.getReadableLastTimeOrDate() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getReadableLastTimeOrDate());
        }
        if (entity.getSectorName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getSectorName());
        }
        if (entity.getSharable() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSharable());
        }
        if (entity.getStopTrading() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getStopTrading());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getSymbol());
        }
        if (entity.getTradable() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getTradable());
        }
        if (entity.getTypeId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getTypeId());
        }
        if (entity.getVariationColor() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getVariationColor());
        }
        if (entity.getVolume() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getVolume());
        }
        if (entity.getPartOfSqx() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPartOfSqx());
        }
        if (entity.getMinQuoteIncrement() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getMinQuoteIncrement());
        }
        if (entity.getMinBaseIncrement() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getMinBaseIncrement());
        }
        if (entity.isFullquoteAvailable() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.isFullquoteAvailable());
        }
        // The key at position 48 chooses the row to update. A null key matches nothing, so the
        // update is a no-op.
        if (entity.getKey() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getKey());
        }
      }
    });
  }

  // Runs the parent's saveFullquote inside one transaction, so all its writes to this database
  // commit together or roll back together. Its parameter is the data.model FullquoteDto, not the
  // room.model type used by the other methods.
  @Override
  public void saveFullquote(final com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto fullquote) {
    // Opens the outer transaction. If the parent calls the upsert or delete methods of this class,
    // their own begin/end pairs nest inside this one, and nothing is committed until this method's
    // endTransaction runs.
    __db.beginTransaction();
    try {
      // Any exception thrown here skips setTransactionSuccessful, so the finally block rolls the
      // whole save back and the exception reaches the caller.
      super.saveFullquote(fullquote);
      __db.setTransactionSuccessful();
    } finally {
      // This always runs: it commits if the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Deletes every `fullquote_field` row for one stock. It borrows the shared statement, binds the
  // key, runs it in a transaction and returns the statement to the pool.
  @Override
  public void deleteFullquoteFields(final String stockKey) {
    // Throws if called from a coroutine context that inherited a suspending Room transaction but
    // is not inside it on this thread. This stops writes from slipping outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the cached compiled DELETE. If another caller currently holds it, Room hands back a
    // new statement instead, so concurrent calls do not share bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFullquoteFields.acquire();
    int _argIndex = 1;
    // A null stockKey is bound as NULL, and `stockKey = NULL` is never true, so nothing is
    // deleted.
    if (stockKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stockKey);
    }
    // Binding happens before the transaction opens. Only the execution needs to be inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and this method ignores it. Zero
      // matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement is not put back
      // into use while its transaction is still open.
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws. Without it, every
      // later call would have to compile a fresh statement.
      __preparedStmtOfDeleteFullquoteFields.release(_stmt);
    }
  }

  // Inserts or replaces the single `fullquote` row for this entity's key, in its own transaction.
  @Override
  public void upsertFullquote(final FullquoteDto fullquote) {
    // Guards against being called from a coroutine that inherited a suspending transaction it does
    // not run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter tries the INSERT first and falls back to the UPDATE when the key already
      // exists. Either way, an invalidation of `fullquote` follows the commit, which re-emits
      // getFullquoteCore.
      __upsertionAdapterOfFullquoteDto.upsert(fullquote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts a whole list of field rows in one transaction, so observers of `fullquote_field` see
  // either all of them or none.
  @Override
  public void upsertFullquoteFields(final List<FullquoteFieldDto> fields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element gets its own insert-or-update in list order. Two elements with the same four
      // key columns leave the later one stored. An empty list does nothing but still opens and
      // commits a transaction.
      __upsertionAdapterOfFullquoteFieldDto.upsert(fields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts many quotes atomically. A failure on any element rolls back the ones already written
  // in this call.
  @Override
  public void upsertQuotes(final List<QuoteDto> quotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are processed one by one. A repeated key makes the later element overwrite the
      // earlier one within the same transaction.
      __upsertionAdapterOfQuoteDto.upsert(quotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow of the `fullquote` row for one stock key. It emits the current row on
  // collection and again after each committed change to that table. When no row matches, it emits
  // null.
  @Override
  @NonNull
  public Flow<FullquoteDto> getFullquoteCore(final String stockKey) {
    // Selects all columns, so the reader below looks up key and searchMap by name rather than by
    // position.
    final String _sql = "SELECT * FROM fullquote WHERE `key` = ?";
    // Takes a pooled query object with room for one argument. It is bound once here, and that same
    // bound query is reused on every re-run of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockKey);
    }
    // The `false` means each run is not wrapped in a transaction. The table list makes only
    // `fullquote` changes trigger a re-run, so writes to other tables never re-emit this Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fullquote"}, new Callable<FullquoteDto>() {
      @Override
      @Nullable
      public FullquoteDto call() throws Exception {
        // Runs on Room's query executor each time the Flow needs a value. The cursor is closed in
        // finally, whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Finds each column index by name. If a column is missing, for example after a schema
          // change, getColumnIndexOrThrow throws and the Flow fails.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfSearchMap = CursorUtil.getColumnIndexOrThrow(_cursor, "searchMap");
          final FullquoteDto _result;
          // Only the first row is read. Any further rows with the same key are ignored, and no
          // rows yields a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSearchMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSearchMap);
            }
            final Map<String, String> _tmpSearchMap;
            // Parses the stored text back into a map. The converter receives null when the column
            // is NULL.
            _tmpSearchMap = __roomConverters.stringToMap(_tmp);
            // FullquoteDto requires a non-null map. If the converter returns null, the Flow fails
            // with this IllegalStateException rather than emitting a partial object.
            if (_tmpSearchMap == null) {
              throw new IllegalStateException("Expected non-null java.util.Map<java.lang.String, java.lang.String>, but it was null.");
            }
            // Builds the entity from the key (which may be null) and the parsed map.
            _result = new FullquoteDto(_tmpKey,_tmpSearchMap);
          } else {
            // A missing row is reported as a null emission, so collectors must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when the converter check throws.
          _cursor.close();
        }
      }

      // Returns the pooled query object once the Callable is garbage-collected. The query must
      // outlive every re-run of the Flow, so it cannot be released after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of all field rows for one stock, sorted. It re-emits after each committed
  // change to `fullquote_field`, including the deletes and upserts in this class.
  @Override
  @NonNull
  public Flow<List<FullquoteFieldDto>> getFullquoteFields(final String stockKey) {
    // Sorts by index, then by pairOrder. For example, rows (index 1, pair 0), (0, 1) and (0, 0)
    // come out as (0,0), (0,1), (1,0). A null stockKey matches nothing, so the Flow emits empty
    // lists.
    final String _sql = "SELECT * FROM fullquote_field WHERE stockKey = ? ORDER BY `index`, pairOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockKey);
    }
    // Only `fullquote_field` is watched, so upserting a `fullquote` row alone does not re-emit
    // this list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fullquote_field"}, new Callable<List<FullquoteFieldDto>>() {
      @Override
      @NonNull
      public List<FullquoteFieldDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDisplayableValue = CursorUtil.getColumnIndexOrThrow(_cursor, "displayableValue");
          final int _cursorIndexOfFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldId");
          final int _cursorIndexOfFieldLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldLabel");
          final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldType");
          // index and pairOrder are looked up like the text columns but read with getInt below,
          // because they map to int constructor parameters.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfPairOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pairOrder");
          final int _cursorIndexOfQuoteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteKey");
          final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
          final int _cursorIndexOfStockKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stockKey");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // The list is pre-sized to the row count. With no matching rows, it stays empty and an
          // empty list is emitted, never null.
          final List<FullquoteFieldDto> _result = new ArrayList<FullquoteFieldDto>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits each row once in query
          // order.
          while (_cursor.moveToNext()) {
            final FullquoteFieldDto _item;
            final String _tmpDisplayableValue;
            if (_cursor.isNull(_cursorIndexOfDisplayableValue)) {
              _tmpDisplayableValue = null;
            } else {
              _tmpDisplayableValue = _cursor.getString(_cursorIndexOfDisplayableValue);
            }
            final String _tmpFieldId;
            if (_cursor.isNull(_cursorIndexOfFieldId)) {
              _tmpFieldId = null;
            } else {
              _tmpFieldId = _cursor.getString(_cursorIndexOfFieldId);
            }
            final String _tmpFieldLabel;
            if (_cursor.isNull(_cursorIndexOfFieldLabel)) {
              _tmpFieldLabel = null;
            } else {
              _tmpFieldLabel = _cursor.getString(_cursorIndexOfFieldLabel);
            }
            final String _tmpFieldType;
            if (_cursor.isNull(_cursorIndexOfFieldType)) {
              _tmpFieldType = null;
            } else {
              _tmpFieldType = _cursor.getString(_cursorIndexOfFieldType);
            }
            final int _tmpIndex;
            // Read straight as ints with no null test, matching their primitive type in the
            // entity.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final int _tmpPairOrder;
            _tmpPairOrder = _cursor.getInt(_cursorIndexOfPairOrder);
            final String _tmpQuoteKey;
            if (_cursor.isNull(_cursorIndexOfQuoteKey)) {
              _tmpQuoteKey = null;
            } else {
              _tmpQuoteKey = _cursor.getString(_cursorIndexOfQuoteKey);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRange)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRange);
            }
            final FullquoteRangeDto _tmpRange;
            // Unlike searchMap in getFullquoteCore, a null range is accepted here and passed to
            // the entity as it is.
            _tmpRange = __roomConverters.stringToFullquoteRange(_tmp);
            final String _tmpStockKey;
            if (_cursor.isNull(_cursorIndexOfStockKey)) {
              _tmpStockKey = null;
            } else {
              _tmpStockKey = _cursor.getString(_cursorIndexOfStockKey);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // Constructor arguments follow the entity's declared parameter order, which is
            // alphabetical here just like the column list. Reordering the entity's constructor
            // would need this call changed to match.
            _item = new FullquoteFieldDto(_tmpDisplayableValue,_tmpFieldId,_tmpFieldLabel,_tmpFieldType,_tmpIndex,_tmpPairOrder,_tmpQuoteKey,_tmpRange,_tmpStockKey,_tmpUrl);
            _result.add(_item);
          }
          // Rows are returned in the ORDER BY order from the query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the bound query back to Room's pool when this reader object is finalized, after the
      // Flow is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of the `quote` rows whose key is in the given list. The SQL is built for this
  // exact list size, so the set of keys is fixed for the life of the Flow.
  @Override
  @NonNull
  public Flow<List<QuoteDto>> getQuotes(final List<String> stockKeys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is filled by the placeholder step below. Each key gets its own bound argument
    // rather than being pasted into the SQL text.
    _stringBuilder.append("SELECT * FROM quote WHERE `key` IN (");
    // A null list throws NullPointerException here, before any query exists.
    final int _inputSize = stockKeys.size();
    // Adds one `?` per key, comma-separated. For three keys the SQL becomes `SELECT * FROM quote
    // WHERE key IN (?,?,?)`. For zero keys the list is `()`, which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no other arguments, so three keys give an argument count of 3.
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query sized for exactly that many arguments. It must not be bound past
    // _argCount.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys at positions 1 upward in list order. For ["A", null, "B"], "A" goes to 1, NULL to
    // 2 and "B" to 3. The NULL never matches, and a repeated key returns its row only once.
    for (String _item : stockKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-runs whenever `quote` changes. The query has no ORDER BY, so the order of the emitted
    // rows is not tied to the order of stockKeys.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"quote"}, new Callable<List<QuoteDto>>() {
      @Override
      @NonNull
      public List<QuoteDto> call() throws Exception {
        // Each run reads a fresh cursor and closes it in finally. Column indexes are looked up
        // again every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAnalyseIt = CursorUtil.getColumnIndexOrThrow(_cursor, "analyseIt");
          final int _cursorIndexOfAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "ask");
          final int _cursorIndexOfAskSize = CursorUtil.getColumnIndexOrThrow(_cursor, "askSize");
          final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
          final int _cursorIndexOfBidSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bidSize");
          final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDelayed = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed");
          final int _cursorIndexOfEstimatedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPrice");
          final int _cursorIndexOfEstimates = CursorUtil.getColumnIndexOrThrow(_cursor, "estimates");
          final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
          final int _cursorIndexOfExchangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeId");
          final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
          final int _cursorIndexOfHigh52 = CursorUtil.getColumnIndexOrThrow(_cursor, "high52");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIndustryName = CursorUtil.getColumnIndexOrThrow(_cursor, "industryName");
          final int _cursorIndexOfIsin = CursorUtil.getColumnIndexOrThrow(_cursor, "isin");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangePercent");
          final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
          final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
          final int _cursorIndexOfLow52 = CursorUtil.getColumnIndexOrThrow(_cursor, "low52");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
          final int _cursorIndexOfNewsAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "newsAlertable");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfOrderbook = CursorUtil.getColumnIndexOrThrow(_cursor, "orderbook");
          final int _cursorIndexOfPaidPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "paidPrices");
          final int _cursorIndexOfPriceAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAlertable");
          final int _cursorIndexOfReadableLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastChangePercent");
          final int _cursorIndexOfReadableLastTimeOrDate = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastTimeOrDate");
          final int _cursorIndexOfSectorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorName");
          final int _cursorIndexOfSharable = CursorUtil.getColumnIndexOrThrow(_cursor, "sharable");
          final int _cursorIndexOfStopTrading = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTrading");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfTradable = CursorUtil.getColumnIndexOrThrow(_cursor, "tradable");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfVariationColor = CursorUtil.getColumnIndexOrThrow(_cursor, "variationColor");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPartOfSqx = CursorUtil.getColumnIndexOrThrow(_cursor, "partOfSqx");
          final int _cursorIndexOfMinQuoteIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuoteIncrement");
          final int _cursorIndexOfMinBaseIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minBaseIncrement");
          final int _cursorIndexOfIsFullquoteAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullquoteAvailable");
          // Pre-sized to the number of matching rows. An empty key list or no matches gives an
          // empty list.
          final List<QuoteDto> _result = new ArrayList<QuoteDto>(_cursor.getCount());
          // Every one of the 47 columns is read as a nullable string below, mirroring the
          // all-string binding used when quotes are written.
          while (_cursor.moveToNext()) {
            final QuoteDto _item_1;
            final String _tmpAnalyseIt;
            if (_cursor.isNull(_cursorIndexOfAnalyseIt)) {
              _tmpAnalyseIt = null;
            } else {
              _tmpAnalyseIt = _cursor.getString(_cursorIndexOfAnalyseIt);
            }
            final String _tmpAsk;
            if (_cursor.isNull(_cursorIndexOfAsk)) {
              _tmpAsk = null;
            } else {
              _tmpAsk = _cursor.getString(_cursorIndexOfAsk);
            }
            final String _tmpAskSize;
            if (_cursor.isNull(_cursorIndexOfAskSize)) {
              _tmpAskSize = null;
            } else {
              _tmpAskSize = _cursor.getString(_cursorIndexOfAskSize);
            }
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpBidSize;
            if (_cursor.isNull(_cursorIndexOfBidSize)) {
              _tmpBidSize = null;
            } else {
              _tmpBidSize = _cursor.getString(_cursorIndexOfBidSize);
            }
            final String _tmpClose;
            if (_cursor.isNull(_cursorIndexOfClose)) {
              _tmpClose = null;
            } else {
              _tmpClose = _cursor.getString(_cursorIndexOfClose);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDelayed;
            if (_cursor.isNull(_cursorIndexOfDelayed)) {
              _tmpDelayed = null;
            } else {
              _tmpDelayed = _cursor.getString(_cursorIndexOfDelayed);
            }
            final String _tmpEstimatedPrice;
            if (_cursor.isNull(_cursorIndexOfEstimatedPrice)) {
              _tmpEstimatedPrice = null;
            } else {
              _tmpEstimatedPrice = _cursor.getString(_cursorIndexOfEstimatedPrice);
            }
            final String _tmpEstimates;
            if (_cursor.isNull(_cursorIndexOfEstimates)) {
              _tmpEstimates = null;
            } else {
              _tmpEstimates = _cursor.getString(_cursorIndexOfEstimates);
            }
            final String _tmpExchange;
            if (_cursor.isNull(_cursorIndexOfExchange)) {
              _tmpExchange = null;
            } else {
              _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
            }
            final String _tmpExchangeId;
            if (_cursor.isNull(_cursorIndexOfExchangeId)) {
              _tmpExchangeId = null;
            } else {
              _tmpExchangeId = _cursor.getString(_cursorIndexOfExchangeId);
            }
            final String _tmpHigh;
            if (_cursor.isNull(_cursorIndexOfHigh)) {
              _tmpHigh = null;
            } else {
              _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
            }
            final String _tmpHigh52;
            if (_cursor.isNull(_cursorIndexOfHigh52)) {
              _tmpHigh52 = null;
            } else {
              _tmpHigh52 = _cursor.getString(_cursorIndexOfHigh52);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpIndustryName;
            if (_cursor.isNull(_cursorIndexOfIndustryName)) {
              _tmpIndustryName = null;
            } else {
              _tmpIndustryName = _cursor.getString(_cursorIndexOfIndustryName);
            }
            final String _tmpIsin;
            if (_cursor.isNull(_cursorIndexOfIsin)) {
              _tmpIsin = null;
            } else {
              _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpLast;
            if (_cursor.isNull(_cursorIndexOfLast)) {
              _tmpLast = null;
            } else {
              _tmpLast = _cursor.getString(_cursorIndexOfLast);
            }
            final String _tmpLastChange;
            if (_cursor.isNull(_cursorIndexOfLastChange)) {
              _tmpLastChange = null;
            } else {
              _tmpLastChange = _cursor.getString(_cursorIndexOfLastChange);
            }
            final String _tmpLastChangePercent;
            if (_cursor.isNull(_cursorIndexOfLastChangePercent)) {
              _tmpLastChangePercent = null;
            } else {
              _tmpLastChangePercent = _cursor.getString(_cursorIndexOfLastChangePercent);
            }
            final String _tmpLastDate;
            if (_cursor.isNull(_cursorIndexOfLastDate)) {
              _tmpLastDate = null;
            } else {
              _tmpLastDate = _cursor.getString(_cursorIndexOfLastDate);
            }
            final String _tmpLastTime;
            if (_cursor.isNull(_cursorIndexOfLastTime)) {
              _tmpLastTime = null;
            } else {
              _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
            }
            final String _tmpLow;
            if (_cursor.isNull(_cursorIndexOfLow)) {
              _tmpLow = null;
            } else {
              _tmpLow = _cursor.getString(_cursorIndexOfLow);
            }
            final String _tmpLow52;
            if (_cursor.isNull(_cursorIndexOfLow52)) {
              _tmpLow52 = null;
            } else {
              _tmpLow52 = _cursor.getString(_cursorIndexOfLow52);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNews;
            if (_cursor.isNull(_cursorIndexOfNews)) {
              _tmpNews = null;
            } else {
              _tmpNews = _cursor.getString(_cursorIndexOfNews);
            }
            final String _tmpNewsAlertable;
            if (_cursor.isNull(_cursorIndexOfNewsAlertable)) {
              _tmpNewsAlertable = null;
            } else {
              _tmpNewsAlertable = _cursor.getString(_cursorIndexOfNewsAlertable);
            }
            final String _tmpOpen;
            if (_cursor.isNull(_cursorIndexOfOpen)) {
              _tmpOpen = null;
            } else {
              _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
            }
            final String _tmpOrderbook;
            if (_cursor.isNull(_cursorIndexOfOrderbook)) {
              _tmpOrderbook = null;
            } else {
              _tmpOrderbook = _cursor.getString(_cursorIndexOfOrderbook);
            }
            final String _tmpPaidPrices;
            if (_cursor.isNull(_cursorIndexOfPaidPrices)) {
              _tmpPaidPrices = null;
            } else {
              _tmpPaidPrices = _cursor.getString(_cursorIndexOfPaidPrices);
            }
            final String _tmpPriceAlertable;
            if (_cursor.isNull(_cursorIndexOfPriceAlertable)) {
              _tmpPriceAlertable = null;
            } else {
              _tmpPriceAlertable = _cursor.getString(_cursorIndexOfPriceAlertable);
            }
            final String _tmpReadableLastChangePercent;
            if (_cursor.isNull(_cursorIndexOfReadableLastChangePercent)) {
              _tmpReadableLastChangePercent = null;
            } else {
              _tmpReadableLastChangePercent = _cursor.getString(_cursorIndexOfReadableLastChangePercent);
            }
            final String _tmpReadableLastTimeOrDate;
            if (_cursor.isNull(_cursorIndexOfReadableLastTimeOrDate)) {
              _tmpReadableLastTimeOrDate = null;
            } else {
              _tmpReadableLastTimeOrDate = _cursor.getString(_cursorIndexOfReadableLastTimeOrDate);
            }
            final String _tmpSectorName;
            if (_cursor.isNull(_cursorIndexOfSectorName)) {
              _tmpSectorName = null;
            } else {
              _tmpSectorName = _cursor.getString(_cursorIndexOfSectorName);
            }
            final String _tmpSharable;
            if (_cursor.isNull(_cursorIndexOfSharable)) {
              _tmpSharable = null;
            } else {
              _tmpSharable = _cursor.getString(_cursorIndexOfSharable);
            }
            final String _tmpStopTrading;
            if (_cursor.isNull(_cursorIndexOfStopTrading)) {
              _tmpStopTrading = null;
            } else {
              _tmpStopTrading = _cursor.getString(_cursorIndexOfStopTrading);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final String _tmpTradable;
            if (_cursor.isNull(_cursorIndexOfTradable)) {
              _tmpTradable = null;
            } else {
              _tmpTradable = _cursor.getString(_cursorIndexOfTradable);
            }
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpVariationColor;
            if (_cursor.isNull(_cursorIndexOfVariationColor)) {
              _tmpVariationColor = null;
            } else {
              _tmpVariationColor = _cursor.getString(_cursorIndexOfVariationColor);
            }
            final String _tmpVolume;
            if (_cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            }
            final String _tmpPartOfSqx;
            if (_cursor.isNull(_cursorIndexOfPartOfSqx)) {
              _tmpPartOfSqx = null;
            } else {
              _tmpPartOfSqx = _cursor.getString(_cursorIndexOfPartOfSqx);
            }
            final String _tmpMinQuoteIncrement;
            if (_cursor.isNull(_cursorIndexOfMinQuoteIncrement)) {
              _tmpMinQuoteIncrement = null;
            } else {
              _tmpMinQuoteIncrement = _cursor.getString(_cursorIndexOfMinQuoteIncrement);
            }
            final String _tmpMinBaseIncrement;
            if (_cursor.isNull(_cursorIndexOfMinBaseIncrement)) {
              _tmpMinBaseIncrement = null;
            } else {
              _tmpMinBaseIncrement = _cursor.getString(_cursorIndexOfMinBaseIncrement);
            }
            // The availability column is read as text, so callers get back exactly the string that
            // upsertQuotes stored.
            final String _tmpIsFullquoteAvailable;
            if (_cursor.isNull(_cursorIndexOfIsFullquoteAvailable)) {
              _tmpIsFullquoteAvailable = null;
            } else {
              _tmpIsFullquoteAvailable = _cursor.getString(_cursorIndexOfIsFullquoteAvailable);
            }
            // Arguments follow QuoteDto's constructor order, which is the same column order as the
            // INSERT, with `key` 19th.
            _item_1 = new QuoteDto(_tmpAnalyseIt,_tmpAsk,_tmpAskSize,_tmpBid,_tmpBidSize,_tmpClose,_tmpCurrency,_tmpDescription,_tmpDelayed,_tmpEstimatedPrice,_tmpEstimates,_tmpExchange,_tmpExchangeId,_tmpHigh,_tmpHigh52,_tmpIcon,_tmpIndustryName,_tmpIsin,_tmpKey,_tmpLast,_tmpLastChange,_tmpLastChangePercent,_tmpLastDate,_tmpLastTime,_tmpLow,_tmpLow52,_tmpName,_tmpNews,_tmpNewsAlertable,_tmpOpen,_tmpOrderbook,_tmpPaidPrices,_tmpPriceAlertable,_tmpReadableLastChangePercent,_tmpReadableLastTimeOrDate,_tmpSectorName,_tmpSharable,_tmpStopTrading,_tmpSymbol,_tmpTradable,_tmpTypeId,_tmpVariationColor,_tmpVolume,_tmpPartOfSqx,_tmpMinQuoteIncrement,_tmpMinBaseIncrement,_tmpIsFullquoteAvailable);
            _result.add(_item_1);
          }
          // Returns the complete list for this emission. The next table change produces a new list
          // instead of changing this one.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled IN query once the reader is finalized. The query was sized for this
      // call's key count and stays bound to those keys until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that this DAO needs no converter instances supplied from outside. The RoomConverters
  // it uses is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
