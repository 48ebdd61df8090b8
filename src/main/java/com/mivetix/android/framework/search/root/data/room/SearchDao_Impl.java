/*
 * Carries out the search history DAO on SQLite through Room. Rows are upserted by their (query,
 * productType) key, every order can be moved back by one, the table can be emptied, and the
 * history is read as a flow sorted by order. The two fixed statements are prepared once and
 * borrowed for each call. Each write opens its own transaction, and saveSearchHistory wraps the
 * parent class's save in one more.
 */
package com.mivetix.android.framework.search.root.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto;
import com.mivetix.android.framework.search.main.data.room.model.SearchTypeDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SearchDao against one RoomDatabase, on the search_history table
 * (`order` INTEGER, `productType` TEXT, `query` TEXT, primary key (query, productType)). The
 * product type is stored by constant name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl extends SearchDao {
  // The database that every statement, transaction and flow of this DAO runs against.
  private final RoomDatabase __db;

  // A shared statement is compiled once and reused, so each acquire must be paired with a release,
  // as the finally blocks below do.
  private final SharedSQLiteStatement __preparedStmtOfIncrementHistoryOrders;

  private final SharedSQLiteStatement __preparedStmtOfResetSearchHistory;

  private final EntityUpsertionAdapter<SearchHistoryDto> __upsertionAdapterOfSearchHistoryDto;

  public SearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Moves every row back by one to free order 0 for a new entry; for example, orders 0, 1 and 2
    // become 1, 2 and 3.
    this.__preparedStmtOfIncrementHistoryOrders = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE search_history SET `order` = `order` + 1";
      }
    };
    // Removes every row, whatever its product type.
    this.__preparedStmtOfResetSearchHistory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM search_history";
      }
    };
    // The upsert inserts first and falls back to the update when the (query, productType) key
    // already exists, so a repeated search only moves to the front.
    this.__upsertionAdapterOfSearchHistoryDto = new EntityUpsertionAdapter<SearchHistoryDto>(new EntityInsertionAdapter<SearchHistoryDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The insert has no conflict clause, so a key that already exists makes it fail, and that
        // failure is what sends the upsertion adapter to the update below.
        return "INSERT INTO `search_history` (`order`,`productType`,`query`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryDto entity) {
        // Binding positions start at 1 and follow the column order of the INSERT.
        statement.bindLong(1, entity.getOrder());
        statement.bindString(2, __SearchTypeDto_enumToString(entity.getProductType()));
        statement.bindString(3, entity.getQuery());
      }
    }, new EntityDeletionOrUpdateAdapter<SearchHistoryDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The key columns are rebound to the values they already hold, so in effect only `order`
        // changes on the matched row.
        return "UPDATE `search_history` SET `order` = ?,`productType` = ?,`query` = ? WHERE `query` = ? AND `productType` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryDto entity) {
        statement.bindLong(1, entity.getOrder());
        statement.bindString(2, __SearchTypeDto_enumToString(entity.getProductType()));
        statement.bindString(3, entity.getQuery());
        // Positions 4 and 5 fill the WHERE clause and match the row by its key.
        statement.bindString(4, entity.getQuery());
        statement.bindString(5, __SearchTypeDto_enumToString(entity.getProductType()));
      }
    });
  }

  // Runs the abstract DAO's implementation inside one transaction, so the bump and the upsert
  // commit together.
  @Override
  public void saveSearchHistory(final SearchHistoryDto searchHistory) {
    // Any transaction opened inside super.saveSearchHistory nests in this one and commits only
    // when this one ends successfully. An exception skips setTransactionSuccessful, so
    // endTransaction rolls everything back.
    __db.beginTransaction();
    try {
      super.saveSearchHistory(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertSearchHistory(final SearchHistoryDto searchHistory) {
    // Refuses to run inside a suspending Room transaction, because this blocking call cannot use
    // that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfSearchHistoryDto.upsert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementHistoryOrders() {
    __db.assertNotSuspendingTransaction();
    // Borrows the prepared UPDATE, and the outer finally returns it even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementHistoryOrders.acquire();
    try {
      __db.beginTransaction();
      try {
        // Touches every row, and the returned count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementHistoryOrders.release(_stmt);
    }
  }

  @Override
  public void resetSearchHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSearchHistory.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetSearchHistory.release(_stmt);
    }
  }

  @Override
  public Flow<List<SearchHistoryDto>> getSearchHistory() {
    // Ascending order puts order 0, the latest search, first.
    final String _sql = "SELECT * FROM search_history ORDER BY `order`";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call() runs once at collection and again on every change to search_history.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history"}, new Callable<List<SearchHistoryDto>>() {
      @Override
      @NonNull
      public List<SearchHistoryDto> call() throws Exception {
        // Runs outside any transaction, and the cursor is closed in finally even when a row fails
        // to map.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, and a missing column
          // throws.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final List<SearchHistoryDto> _result = new ArrayList<SearchHistoryDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            // A stored name that is not a SearchTypeDto constant makes valueOf throw, which fails
            // the whole emission.
            final SearchTypeDto _tmpProductType = __SearchTypeDto_stringToEnum(_cursor.getString(_cursorIndexOfProductType));
            final String _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            _result.add(new SearchHistoryDto(_tmpOrder, _tmpProductType, _tmpQuery));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's pool once the callable is no longer referenced, since
        // until then the flow may run call() again.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The product type is written and read by constant name here, so no type converter is needed.
    return Collections.emptyList();
  }

  // The reverse of the lookup below: names written here are read back with valueOf, so renaming a
  // constant leaves its stored rows unreadable.
  private String __SearchTypeDto_enumToString(@NonNull final SearchTypeDto _value) {
    return _value.name();
  }

  private SearchTypeDto __SearchTypeDto_stringToEnum(@NonNull final String _value) {
    return SearchTypeDto.valueOf(_value);
  }
}
