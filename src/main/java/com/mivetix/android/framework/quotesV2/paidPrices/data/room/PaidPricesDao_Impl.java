/*
 * Persists PaidPriceDto rows in the paid_prices table and serves them back to callers. Writes go
 * through one upsertion adapter, which pairs an insert statement with an update-by-id statement
 * and runs inside a transaction; savePaidPrices also runs inside a transaction, around the
 * superclass's own logic. Both reads return Flows built by CoroutinesRoom, which re-run their
 * query whenever paid_prices is invalidated and map each cursor row to a PaidPriceDto.
 * deleteOldPaidPrices builds its IN clause at call time, with one placeholder per key.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaidPricesDao_Impl extends PaidPricesDao {
  private final RoomDatabase __db;

  // Combines the insert and update adapters built in the constructor. Upsert tries the insert
  // first and falls back to the update when the insert fails on a unique-key conflict.
  private final EntityUpsertionAdapter<PaidPriceDto> __upsertionAdapterOfPaidPriceDto;

  public PaidPricesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert passes id through nullif(?, 0). An entity with id 0 is stored with a NULL id and
    // the database assigns one, while a nonzero id such as 42 is written as given.
    this.__upsertionAdapterOfPaidPriceDto = new EntityUpsertionAdapter<PaidPriceDto>(new EntityInsertionAdapter<PaidPriceDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PaidPriceDto entity) {
        // Slot numbers must follow the column order in createQuery: id, last, status, stockKey,
        // time, volume, volumeVal. Nullable strings are bound as SQL NULL rather than passed
        // through.
        statement.bindLong(1, entity.getId());
        if (entity.getLast() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLast());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
        if (entity.getStockKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStockKey());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTime());
        }
        if (entity.getVolume() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVolume());
        }
        // volumeVal is bound directly with no null branch, unlike the string columns.
        statement.bindLong(7, entity.getVolumeVal());
      }

      @NonNull
      @Override
      public String createQuery() {
        return "INSERT INTO `paid_prices` (`id`,`last`,`status`,`stockKey`,`time`,`volume`,`volumeVal`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<PaidPriceDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PaidPriceDto entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getLast() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLast());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
        if (entity.getStockKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStockKey());
        }
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTime());
        }
        if (entity.getVolume() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVolume());
        }
        statement.bindLong(7, entity.getVolumeVal());
        // Slot 8 fills the WHERE clause with the same id. The update therefore rewrites every
        // column of the row that already has this entity's id and leaves the id unchanged.
        statement.bindLong(8, entity.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        return "UPDATE `paid_prices` SET `id` = ?,`last` = ?,`status` = ?,`stockKey` = ?,`time` = ?,`volume` = ?,`volumeVal` = ? WHERE `id` = ?";
      }
    });
  }

  // Runs the abstract DAO's default implementation inside a single transaction
  @Override
  public void savePaidPrices(final List<PaidPriceDto> theList) {
    // If the superclass call throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back everything it wrote, so a partial save is not kept.
    __db.beginTransaction();
    try {
      super.savePaidPrices(theList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertPaidPrices(final List<PaidPriceDto> theList) {
    // Rejects the call when it runs on a thread that is inside a suspending Room transaction,
    // before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is upserted in this one transaction, so one failing row also rolls back the
      // rows written before it.
      __upsertionAdapterOfPaidPriceDto.upsert(theList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<PaidPriceDto>> getPaidPrices(final int limit, final String stockKey) {
    // Returns rows for one stockKey, highest time value first, at most limit rows; for example,
    // limit 5 on 8 matching rows emits the first 5. A null stockKey binds NULL, and stockKey =
    // NULL is never true in SQL, so the flow then emits empty lists.
    final String _sql = "SELECT * FROM paid_prices WHERE stockKey = ? ORDER BY time DESC LIMIT ?";
    // The statement comes from Room's shared pool with two argument slots. It is bound once here
    // and reused by every re-run of the query below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stockKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // inTransaction is false and only paid_prices is observed, so each write to that table
    // triggers a fresh call() and a new list emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"paid_prices"}, new Callable<List<PaidPriceDto>>() {
      @Override
      @NonNull
      @SuppressWarnings("deprecation")
      public List<PaidPriceDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, and getColumnIndexOrThrow throws if
          // the result lacks one of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStockKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stockKey");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfVolumeVal = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeVal");
          // The list is sized from the row count so it does not need to grow during the loop.
          final List<PaidPriceDto> _result = new ArrayList<PaidPriceDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidPriceDto _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLast;
            if (_cursor.isNull(_cursorIndexOfLast)) {
              _tmpLast = null;
            } else {
              _tmpLast = _cursor.getString(_cursorIndexOfLast);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStockKey;
            if (_cursor.isNull(_cursorIndexOfStockKey)) {
              _tmpStockKey = null;
            } else {
              _tmpStockKey = _cursor.getString(_cursorIndexOfStockKey);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpVolume;
            if (_cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            }
            final long _tmpVolumeVal;
            _tmpVolumeVal = _cursor.getLong(_cursorIndexOfVolumeVal);
            // Constructor arguments follow the same column order used by the insert adapter.
            _item = new PaidPriceDto(_tmpId,_tmpLast,_tmpStatus,_tmpStockKey,_tmpTime,_tmpVolume,_tmpVolumeVal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a read or the constructor throws.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is garbage-collected. The flow
      // may call call() again after each table change and still needs the bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<PaidPriceDto>> getPaidPricesOriginalOrder(final String stockKey) {
    // With no ORDER BY, rows come back in whatever order SQLite scans them, not sorted by time. A
    // null stockKey again matches nothing.
    final String _sql = "SELECT * FROM paid_prices WHERE stockKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stockKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockKey);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"paid_prices"}, new Callable<List<PaidPriceDto>>() {
      @Override
      @NonNull
      @SuppressWarnings("deprecation")
      public List<PaidPriceDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStockKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stockKey");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfVolumeVal = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeVal");
          final List<PaidPriceDto> _result = new ArrayList<PaidPriceDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidPriceDto _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLast;
            if (_cursor.isNull(_cursorIndexOfLast)) {
              _tmpLast = null;
            } else {
              _tmpLast = _cursor.getString(_cursorIndexOfLast);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStockKey;
            if (_cursor.isNull(_cursorIndexOfStockKey)) {
              _tmpStockKey = null;
            } else {
              _tmpStockKey = _cursor.getString(_cursorIndexOfStockKey);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpVolume;
            if (_cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            }
            final long _tmpVolumeVal;
            _tmpVolumeVal = _cursor.getLong(_cursorIndexOfVolumeVal);
            _item = new PaidPriceDto(_tmpId,_tmpLast,_tmpStatus,_tmpStockKey,_tmpTime,_tmpVolume,_tmpVolumeVal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteOldPaidPrices(final List<String> validStockKeys) {
    // Deletes every row whose stockKey is in the given list. The SQL is built per call: three keys
    // give IN (?,?,?), and an empty list gives IN (), which SQLite treats as matching nothing.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM paid_prices WHERE stockKey IN (");
    final int _inputSize = validStockKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Keys are bound in list order starting at slot 1. A null key binds NULL, which makes the IN
    // test true for no row.
    for (String _item : validStockKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction begins; only the execution itself
    // runs inside the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed because every column is a plain string or number.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
