/*
 * Stores newsroom articles with their related benchmarks and stock keys in SQLite through Room,
 * and reads them back as flows that query again whenever any of the three tables changes. Writes
 * go through three upsert adapters, each pairing an INSERT with an UPDATE keyed on that table's
 * key columns, and each write method runs inside a database transaction. Reads query
 * newsroom_news, collect article ids in a first pass over the cursor, load the child rows for
 * those ids through two helper methods, then build the combined objects in a second pass. Section
 * enums are stored as their constant names, both when reading and when deleting.
 */
package com.mivetix.android.framework.newsroom.root.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity;
import com.mivetix.android.framework.newsroom.root.data.room.model.BenchmarkDto;
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto;
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDto;
import com.mivetix.android.framework.newsroom.root.data.room.model.StockKeyDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The suppressed warnings cover the unchecked generic adapter and map types and the deprecated
 * Room calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsroomDao_Impl extends NewsroomDao {
  // Database handle shared by every adapter and query in this class; all transactions and cursors
  // are opened through it.
  private final RoomDatabase __db;

  // Upsert for newsroom_news rows. It tries the INSERT first and falls back to the UPDATE matched
  // on id when the insert hits a uniqueness conflict.
  private final EntityUpsertionAdapter<NewsroomDto> __upsertionAdapterOfNewsroomDto;

  // Upsert for newsroom_stock_keys rows. Its UPDATE matches on all four columns, so these four
  // columns together identify a row.
  private final EntityUpsertionAdapter<StockKeyDto> __upsertionAdapterOfStockKeyDto;

  // Upsert for newsroom_benchmarks rows. Its UPDATE matches on category, name and newsroomId, so
  // those three columns identify a benchmark.
  private final EntityUpsertionAdapter<BenchmarkDto> __upsertionAdapterOfBenchmarkDto;

  // Builds all three adapters once, so every upsert reuses the same SQL text and bind logic. Each
  // adapter's bind method must put values in exactly the order of the columns in its createQuery
  // string.
  public NewsroomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert half of the article upsert. Slots 1 to 9 follow the column list of the INSERT below.
    this.__upsertionAdapterOfNewsroomDto = new EntityUpsertionAdapter<NewsroomDto>(new EntityInsertionAdapter<NewsroomDto>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NewsroomDto entity) {
        // Each nullable string is bound as SQL NULL when missing, because bindString rejects a
        // null value.
        if (entity.getAuthor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAuthor());
        }
        if (entity.getDateText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDateText());
        }
        // dateValue is a primitive long, so it is always bound and never stored as NULL.
        statement.bindLong(3, entity.getDateValue());
        if (entity.getHtml() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHtml());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
        if (entity.getPdfUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPdfUrl());
        }
        if (entity.getSection() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSection());
        }
        if (entity.getShortVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShortVersion());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
      }

      // Plain INSERT with no conflict clause, so a duplicate key raises a constraint error. The
      // upsert adapter relies on that error to switch to the update path.
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `newsroom_news` (`author`,`dateText`,`dateValue`,`html`,`id`,`pdfUrl`,`section`,`shortVersion`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<NewsroomDto>(__db) {
      // Update half of the article upsert. Slots 1 to 9 set every column, and slot 10 fills the
      // WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NewsroomDto entity) {
        if (entity.getAuthor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAuthor());
        }
        if (entity.getDateText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDateText());
        }
        statement.bindLong(3, entity.getDateValue());
        if (entity.getHtml() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHtml());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
        if (entity.getPdfUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPdfUrl());
        }
        if (entity.getSection() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSection());
        }
        if (entity.getShortVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShortVersion());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        // The id is bound a second time, for the WHERE clause. Slot 5 writes the same id back, so
        // the key does not change. With a null id, `id` = NULL matches no row.
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `newsroom_news` SET `author` = ?,`dateText` = ?,`dateValue` = ?,`html` = ?,`id` = ?,`pdfUrl` = ?,`section` = ?,`shortVersion` = ?,`title` = ? WHERE `id` = ?";
      }
    });
    // Insert half of the stock-key upsert, binding the four key columns in declaration order.
    this.__upsertionAdapterOfStockKeyDto = new EntityUpsertionAdapter<StockKeyDto>(new EntityInsertionAdapter<StockKeyDto>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StockKeyDto entity) {
        if (entity.getCurrency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCurrency());
        }
        if (entity.getExchangeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExchangeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIsin());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNewsroomId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `newsroom_stock_keys` (`currency`,`exchangeId`,`isin`,`newsroomId`) VALUES (?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<StockKeyDto>(__db) {
      // Update half of the stock-key upsert. Slots 1 to 4 set the columns and slots 5 to 8 repeat
      // the same four values for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StockKeyDto entity) {
        if (entity.getCurrency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCurrency());
        }
        if (entity.getExchangeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExchangeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIsin());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNewsroomId());
        }
        // Every column is also a match column, so a matched row is rewritten with the values it
        // already holds. In effect a duplicate stock key leaves the table unchanged.
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        if (entity.getExchangeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExchangeId());
        }
        if (entity.getIsin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIsin());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNewsroomId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A NULL key value in the WHERE clause compares as unknown in SQL, so a stock key with any
        // null field never matches an existing row here.
        return "UPDATE `newsroom_stock_keys` SET `currency` = ?,`exchangeId` = ?,`isin` = ?,`newsroomId` = ? WHERE `currency` = ? AND `exchangeId` = ? AND `isin` = ? AND `newsroomId` = ?";
      }
    });
    // Insert half of the benchmark upsert. Slots 1 to 8 follow the INSERT column list, with the
    // two numeric columns bound as doubles.
    this.__upsertionAdapterOfBenchmarkDto = new EntityUpsertionAdapter<BenchmarkDto>(new EntityInsertionAdapter<BenchmarkDto>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BenchmarkDto entity) {
        if (entity.getCategory() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCategory());
        }
        if (entity.getChangeText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getChangeText());
        }
        // changeValue and spotPriceValue are primitive doubles, so they are always bound. A
        // missing value reaches the table as whatever default the model holds, never as NULL.
        statement.bindDouble(3, entity.getChangeValue());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNewsroomId());
        }
        if (entity.getSpotPriceText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSpotPriceText());
        }
        statement.bindDouble(7, entity.getSpotPriceValue());
        if (entity.getStockKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStockKey());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `newsroom_benchmarks` (`category`,`changeText`,`changeValue`,`name`,`newsroomId`,`spotPriceText`,`spotPriceValue`,`stockKey`) VALUES (?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<BenchmarkDto>(__db) {
      // Update half of the benchmark upsert. Slots 1 to 8 set every column; slots 9 to 11 repeat
      // category, name and newsroomId for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BenchmarkDto entity) {
        if (entity.getCategory() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCategory());
        }
        if (entity.getChangeText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getChangeText());
        }
        statement.bindDouble(3, entity.getChangeValue());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNewsroomId());
        }
        if (entity.getSpotPriceText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSpotPriceText());
        }
        statement.bindDouble(7, entity.getSpotPriceValue());
        if (entity.getStockKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStockKey());
        }
        // These three rebinds must stay in the same order as the WHERE clause: category, then
        // name, then newsroomId.
        if (entity.getCategory() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategory());
        }
        if (entity.getName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getName());
        }
        if (entity.getNewsroomId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNewsroomId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `newsroom_benchmarks` SET `category` = ?,`changeText` = ?,`changeValue` = ?,`name` = ?,`newsroomId` = ?,`spotPriceText` = ?,`spotPriceValue` = ?,`stockKey` = ? WHERE `category` = ? AND `name` = ? AND `newsroomId` = ?";
      }
    });
  }

  // Runs the parent class's list-and-section save inside one transaction, so all the writes it
  // makes commit together or roll back together if any of them throws.
  @Override
  public void saveNews(final List<NewsroomDetailedDto> news,
      final NewsroomSectionEntity section) {
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached.
    // An exception from the parent call skips it and rolls everything back.
    __db.beginTransaction();
    try {
      super.saveNews(news, section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-article variant of the save. It wraps the parent's implementation in a transaction in
  // the same way, so its writes are applied as one unit.
  @Override
  public void saveNews(final NewsroomDetailedDto news) {
    __db.beginTransaction();
    try {
      super.saveNews(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts a batch of articles. Either every article in the list is written, or none are if one
  // upsert throws.
  @Override
  public void upsertNews(final List<NewsroomDto> news) {
    // Fails fast when called from a thread that holds a coroutine-suspending transaction, where
    // this blocking transaction would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfNewsroomDto.upsert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts stock keys in one transaction. Because every column is part of the match key,
  // re-sending an existing key adds no second row.
  @Override
  public void upsertRelatedStockKeys(final List<StockKeyDto> stockKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfStockKeyDto.upsert(stockKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts benchmarks in one transaction. A benchmark with the same category, name and newsroomId
  // as a stored one replaces its other fields.
  @Override
  public void upsertRelatedBenchmarks(final List<BenchmarkDto> benchmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfBenchmarkDto.upsert(benchmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a flow of every article in the given section, each with its benchmarks and stock keys.
  // The flow is re-queried whenever any of the three tables changes.
  @Override
  public Flow<List<NewsroomDetailedDto>> getNewsBySection(
      final NewsroomSectionEntity section) {
    final String _sql = "SELECT * FROM newsroom_news WHERE section = ?";
    // The statement is acquired and bound once, outside the Callable, and reused for every
    // emission of the flow. That is why it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null section binds NULL. Since section = NULL is never true in SQL, the flow then emits
    // empty lists.
    if (section == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __NewsroomSectionEntity_enumToString(section));
    }
    // The table list sets which writes trigger a new emission. The child tables are included so
    // that changing only a benchmark or stock key still refreshes the articles. The true flag runs
    // the Callable in a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"newsroom_benchmarks",
        "newsroom_stock_keys","newsroom_news"}, new Callable<List<NewsroomDetailedDto>>() {
      @Override
      @NonNull
      public List<NewsroomDetailedDto> call() throws Exception {
        // The main query and both child queries run in one transaction, so they all see the same
        // database state and children cannot drift from their articles between reads.
        __db.beginTransaction();
        try {
          // The true flag lets the library copy the result into memory when needed. This keeps the
          // two passes over the cursor working on large results.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfDateText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateText");
            final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
            final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrl");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfShortVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "shortVersion");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // Maps from article id to the list that will hold its children. The helper methods
            // fill these same list objects in place, and the second pass hands them to the
            // results.
            final ArrayMap<String, ArrayList<BenchmarkDto>> _collectionBenchmarks = new ArrayMap<String, ArrayList<BenchmarkDto>>();
            final ArrayMap<String, ArrayList<StockKeyDto>> _collectionStockKeys = new ArrayMap<String, ArrayList<StockKeyDto>>();
            // First pass: register an empty child list for each article id. A repeated id finds
            // its existing list, so rows with the same id share one list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<BenchmarkDto> _tmpBenchmarksCollection = _collectionBenchmarks.get(_tmpKey);
              if (_tmpBenchmarksCollection == null) {
                _tmpBenchmarksCollection = new ArrayList<BenchmarkDto>();
                _collectionBenchmarks.put(_tmpKey, _tmpBenchmarksCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<StockKeyDto> _tmpStockKeysCollection = _collectionStockKeys.get(_tmpKey_1);
              if (_tmpStockKeysCollection == null) {
                _tmpStockKeysCollection = new ArrayList<StockKeyDto>();
                _collectionStockKeys.put(_tmpKey_1, _tmpStockKeysCollection);
              }
            }
            // Rewinds to before the first row, so the next moveToNext starts the second pass at
            // row 0.
            _cursor.moveToPosition(-1);
            // Loads all child rows for the collected ids with one IN query per chunk. Both helpers
            // must finish before the second pass reads the lists.
            __fetchRelationshipnewsroomBenchmarksAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelBenchmarkDto(_collectionBenchmarks);
            __fetchRelationshipnewsroomStockKeysAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelStockKeyDto(_collectionStockKeys);
            // Sized by row count, since the second pass adds exactly one detailed object per row.
            final List<NewsroomDetailedDto> _result = new ArrayList<NewsroomDetailedDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NewsroomDto _item;
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              final String _tmpDateText;
              if (_cursor.isNull(_cursorIndexOfDateText)) {
                _tmpDateText = null;
              } else {
                _tmpDateText = _cursor.getString(_cursorIndexOfDateText);
              }
              final long _tmpDateValue;
              // getLong on a NULL dateValue returns 0, so a missing date reads back as 0 rather
              // than failing.
              _tmpDateValue = _cursor.getLong(_cursorIndexOfDateValue);
              final String _tmpHtml;
              if (_cursor.isNull(_cursorIndexOfHtml)) {
                _tmpHtml = null;
              } else {
                _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
              }
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpPdfUrl;
              if (_cursor.isNull(_cursorIndexOfPdfUrl)) {
                _tmpPdfUrl = null;
              } else {
                _tmpPdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
              }
              final String _tmpSection;
              if (_cursor.isNull(_cursorIndexOfSection)) {
                _tmpSection = null;
              } else {
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
              }
              final String _tmpShortVersion;
              if (_cursor.isNull(_cursorIndexOfShortVersion)) {
                _tmpShortVersion = null;
              } else {
                _tmpShortVersion = _cursor.getString(_cursorIndexOfShortVersion);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              // Constructor arguments follow the table's column order, matching the INSERT binding
              // above.
              _item = new NewsroomDto(_tmpAuthor,_tmpDateText,_tmpDateValue,_tmpHtml,_tmpId,_tmpPdfUrl,_tmpSection,_tmpShortVersion,_tmpTitle);
              // The first pass put every id into the map, so this lookup finds the filled list.
              // The empty-list fallback only covers a lookup that misses.
              final ArrayList<BenchmarkDto> _tmpBenchmarksCollection_1 = _collectionBenchmarks.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<BenchmarkDto> _tmpBenchmarks = _tmpBenchmarksCollection_1 != null ? _tmpBenchmarksCollection_1 : new ArrayList<BenchmarkDto>();
              final ArrayList<StockKeyDto> _tmpStockKeysCollection_1 = _collectionStockKeys.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<StockKeyDto> _tmpStockKeys = _tmpStockKeysCollection_1 != null ? _tmpStockKeysCollection_1 : new ArrayList<StockKeyDto>();
              final NewsroomDetailedDto _tmpItem = new NewsroomDetailedDto(_item,_tmpBenchmarks,_tmpStockKeys);
              _result.add(_tmpItem);
            }
            // The transaction only reads, so marking it successful just lets it end normally. No
            // data changes depend on it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the shared statement to Room's pool once the Callable is garbage-collected.
      // Releasing it after each call would break the flow's later re-queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a flow of one article and its children by id, emitting null while no such article
  // exists. It re-queries on changes to any of the three tables.
  @Override
  public Flow<NewsroomDetailedDto> getNewsById(final String newsId) {
    // LIMIT 1 caps the cursor at one row, so each child map holds at most one key.
    final String _sql = "SELECT * FROM newsroom_news WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newsId);
    }
    // Watches the same three tables as the section query, so a change to this article's benchmarks
    // or stock keys re-emits it.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"newsroom_benchmarks",
        "newsroom_stock_keys","newsroom_news"}, new Callable<NewsroomDetailedDto>() {
      @Override
      @Nullable
      public NewsroomDetailedDto call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfDateText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateText");
            final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
            final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrl");
            final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
            final int _cursorIndexOfShortVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "shortVersion");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final ArrayMap<String, ArrayList<BenchmarkDto>> _collectionBenchmarks = new ArrayMap<String, ArrayList<BenchmarkDto>>();
            final ArrayMap<String, ArrayList<StockKeyDto>> _collectionStockKeys = new ArrayMap<String, ArrayList<StockKeyDto>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<BenchmarkDto> _tmpBenchmarksCollection = _collectionBenchmarks.get(_tmpKey);
              if (_tmpBenchmarksCollection == null) {
                _tmpBenchmarksCollection = new ArrayList<BenchmarkDto>();
                _collectionBenchmarks.put(_tmpKey, _tmpBenchmarksCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<StockKeyDto> _tmpStockKeysCollection = _collectionStockKeys.get(_tmpKey_1);
              if (_tmpStockKeysCollection == null) {
                _tmpStockKeysCollection = new ArrayList<StockKeyDto>();
                _collectionStockKeys.put(_tmpKey_1, _tmpStockKeysCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipnewsroomBenchmarksAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelBenchmarkDto(_collectionBenchmarks);
            __fetchRelationshipnewsroomStockKeysAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelStockKeyDto(_collectionStockKeys);
            final NewsroomDetailedDto _result;
            // moveToFirst is false when no article has this id. The flow then emits null, and the
            // child maps were left empty, so the helpers returned without querying.
            if (_cursor.moveToFirst()) {
              final NewsroomDto _item;
              final String _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              }
              final String _tmpDateText;
              if (_cursor.isNull(_cursorIndexOfDateText)) {
                _tmpDateText = null;
              } else {
                _tmpDateText = _cursor.getString(_cursorIndexOfDateText);
              }
              final long _tmpDateValue;
              _tmpDateValue = _cursor.getLong(_cursorIndexOfDateValue);
              final String _tmpHtml;
              if (_cursor.isNull(_cursorIndexOfHtml)) {
                _tmpHtml = null;
              } else {
                _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
              }
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpPdfUrl;
              if (_cursor.isNull(_cursorIndexOfPdfUrl)) {
                _tmpPdfUrl = null;
              } else {
                _tmpPdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
              }
              final String _tmpSection;
              if (_cursor.isNull(_cursorIndexOfSection)) {
                _tmpSection = null;
              } else {
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
              }
              final String _tmpShortVersion;
              if (_cursor.isNull(_cursorIndexOfShortVersion)) {
                _tmpShortVersion = null;
              } else {
                _tmpShortVersion = _cursor.getString(_cursorIndexOfShortVersion);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              _item = new NewsroomDto(_tmpAuthor,_tmpDateText,_tmpDateValue,_tmpHtml,_tmpId,_tmpPdfUrl,_tmpSection,_tmpShortVersion,_tmpTitle);
              final ArrayList<BenchmarkDto> _tmpBenchmarksCollection_1 = _collectionBenchmarks.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<BenchmarkDto> _tmpBenchmarks = _tmpBenchmarksCollection_1 != null ? _tmpBenchmarksCollection_1 : new ArrayList<BenchmarkDto>();
              final ArrayList<StockKeyDto> _tmpStockKeysCollection_1 = _collectionStockKeys.get(_cursor.getString(_cursorIndexOfId));
              final ArrayList<StockKeyDto> _tmpStockKeys = _tmpStockKeysCollection_1 != null ? _tmpStockKeysCollection_1 : new ArrayList<StockKeyDto>();
              _result = new NewsroomDetailedDto(_item,_tmpBenchmarks,_tmpStockKeys);
            } else {
              _result = null;
            }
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

  // Deletes every article in the given section whose id is not in newsToKeep, leaving other
  // sections untouched. newsToKeep must not be null, since its size is read directly.
  @Override
  public void deleteOldNewsInSection(final NewsroomSectionEntity section,
      final List<String> newsToKeep) {
    // The SQL is built at runtime because the number of placeholders depends on the list size. For
    // example, three ids give "section = ? AND id NOT IN (?,?,?)", which has four parameters.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM newsroom_news WHERE section = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN (");
    // With an empty list the clause becomes NOT IN (). SQLite treats that as true, so every
    // article in the section is deleted.
    final int _inputSize = newsToKeep.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The section takes parameter 1. A null section binds NULL, which matches no row, so nothing
    // is deleted.
    if (section == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __NewsroomSectionEntity_enumToString(section));
    }
    // The ids take parameters 2 onward in list order. A null id binds NULL, and NOT IN with a NULL
    // in the list is never true, so that call deletes nothing.
    _argIndex = 2;
    for (String _item : newsToKeep) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution is wrapped in the transaction. Building and binding the statement
    // beforehand does not touch table data.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every column here is a string, long or double that SQLite stores
  // directly, so no type converters are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Converts a section to the text stored in the section column, using the constant's own name.
  private String __NewsroomSectionEntity_enumToString(
      final NewsroomSectionEntity _value) {
    // Null maps to null so callers can bind SQL NULL. The two query methods check for null before
    // calling, though, so only a direct null input reaches this branch.
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case MORNING_NEWS: return "MORNING_NEWS";
      case LIVE_ANALYSIS: return "LIVE_ANALYSIS";
      // Any constant other than the two mapped above cannot be stored, so it throws instead of
      // writing an unmatched string.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Fills each list in the map with the benchmarks whose newsroomId equals that list's key.
  // Results go straight into the caller's list objects, so nothing is returned.
  private void __fetchRelationshipnewsroomBenchmarksAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelBenchmarkDto(
      @NonNull final ArrayMap<String, ArrayList<BenchmarkDto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means no query. An empty IN list would fetch nothing anyway.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement's bind limit are split into chunks and handled by recursive
    // calls. With a limit of 999 and 2000 ids, the calls get 999, 999 and 2 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<BenchmarkDto>> _tmpInnerMap = new ArrayMap<String, ArrayList<BenchmarkDto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk shares the caller's list objects instead of copying them, so benchmarks added
        // during the recursive call land in the original map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is flushed at once and a new map is started, so no recursive call ever
        // takes more keys than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipnewsroomBenchmarksAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelBenchmarkDto(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<BenchmarkDto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last, partly filled chunk. In the 2000-id example this is the 2-key call.
      if (_tmpIndex > 0) {
        __fetchRelationshipnewsroomBenchmarksAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelBenchmarkDto(_tmpInnerMap);
      }
      return;
    }
    // Selects the columns explicitly in a fixed order, which lets the column indexes below be
    // hard-coded as 0 to 7.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `category`,`changeText`,`changeValue`,`name`,`newsroomId`,`spotPriceText`,`spotPriceValue`,`stockKey` FROM `newsroom_benchmarks` WHERE `newsroomId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only parameters are the ids, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The false flag skips the in-memory copy, because this cursor is read in a single forward
    // pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up the key column by name. If it is not found the lists stay empty, and the finally
      // block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsroomId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes match the order of the SELECT list above, so reordering that column list
      // means renumbering them.
      final int _cursorIndexOfCategory = 0;
      final int _cursorIndexOfChangeText = 1;
      final int _cursorIndexOfChangeValue = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfNewsroomId = 4;
      final int _cursorIndexOfSpotPriceText = 5;
      final int _cursorIndexOfSpotPriceValue = 6;
      final int _cursorIndexOfStockKey = 7;
      // Each benchmark row is appended to the list of its article. Order within a list follows the
      // order SQLite returns the rows in.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<BenchmarkDto> _tmpRelation = _map.get(_tmpKey);
        // Rows whose newsroomId has no entry in the map are skipped rather than added to a new
        // list.
        if (_tmpRelation != null) {
          final BenchmarkDto _item_1;
          final String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          }
          final String _tmpChangeText;
          if (_cursor.isNull(_cursorIndexOfChangeText)) {
            _tmpChangeText = null;
          } else {
            _tmpChangeText = _cursor.getString(_cursorIndexOfChangeText);
          }
          final double _tmpChangeValue;
          // A NULL numeric column reads back as 0.0 through getDouble.
          _tmpChangeValue = _cursor.getDouble(_cursorIndexOfChangeValue);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpNewsroomId;
          if (_cursor.isNull(_cursorIndexOfNewsroomId)) {
            _tmpNewsroomId = null;
          } else {
            _tmpNewsroomId = _cursor.getString(_cursorIndexOfNewsroomId);
          }
          final String _tmpSpotPriceText;
          if (_cursor.isNull(_cursorIndexOfSpotPriceText)) {
            _tmpSpotPriceText = null;
          } else {
            _tmpSpotPriceText = _cursor.getString(_cursorIndexOfSpotPriceText);
          }
          final double _tmpSpotPriceValue;
          _tmpSpotPriceValue = _cursor.getDouble(_cursorIndexOfSpotPriceValue);
          final String _tmpStockKey;
          if (_cursor.isNull(_cursorIndexOfStockKey)) {
            _tmpStockKey = null;
          } else {
            _tmpStockKey = _cursor.getString(_cursorIndexOfStockKey);
          }
          _item_1 = new BenchmarkDto(_tmpCategory,_tmpChangeText,_tmpChangeValue,_tmpName,_tmpNewsroomId,_tmpSpotPriceText,_tmpSpotPriceValue,_tmpStockKey);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in the map with the stock keys whose newsroomId equals that key. It uses the
  // same empty check, chunking and single-pass cursor read as the benchmark loader.
  private void __fetchRelationshipnewsroomStockKeysAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelStockKeyDto(
      @NonNull final ArrayMap<String, ArrayList<StockKeyDto>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits the ids into chunks no larger than the bind limit and recurses on each, writing into
    // the same shared list objects.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<StockKeyDto>> _tmpInnerMap = new ArrayMap<String, ArrayList<StockKeyDto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipnewsroomStockKeysAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelStockKeyDto(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StockKeyDto>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipnewsroomStockKeysAscomMivetixAndroidFrameworkNewsroomRootDataRoomModelStockKeyDto(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column order fixes the cursor indexes at 0 to 3 used below.
    _stringBuilder.append("SELECT `currency`,`exchangeId`,`isin`,`newsroomId` FROM `newsroom_stock_keys` WHERE `newsroomId` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the newsroomId column is missing, the method returns with the lists unfilled, and the
      // cursor is still closed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsroomId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes follow the SELECT order currency, exchangeId, isin, newsroomId, and must
      // change along with it.
      final int _cursorIndexOfCurrency = 0;
      final int _cursorIndexOfExchangeId = 1;
      final int _cursorIndexOfIsin = 2;
      final int _cursorIndexOfNewsroomId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Stock keys are appended only to lists already in the map, so rows for other articles are
        // ignored.
        final ArrayList<StockKeyDto> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final StockKeyDto _item_1;
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final String _tmpExchangeId;
          if (_cursor.isNull(_cursorIndexOfExchangeId)) {
            _tmpExchangeId = null;
          } else {
            _tmpExchangeId = _cursor.getString(_cursorIndexOfExchangeId);
          }
          final String _tmpIsin;
          if (_cursor.isNull(_cursorIndexOfIsin)) {
            _tmpIsin = null;
          } else {
            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
          }
          final String _tmpNewsroomId;
          if (_cursor.isNull(_cursorIndexOfNewsroomId)) {
            _tmpNewsroomId = null;
          } else {
            _tmpNewsroomId = _cursor.getString(_cursorIndexOfNewsroomId);
          }
          _item_1 = new StockKeyDto(_tmpCurrency,_tmpExchangeId,_tmpIsin,_tmpNewsroomId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
