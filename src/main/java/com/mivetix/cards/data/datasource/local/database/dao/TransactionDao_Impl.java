/*
 * Stores and reads card transactions in the Room table `transaction`, turning each
 * CardTransactionEntity into one row of eleven columns and back. Writes go through an upsert
 * adapter or a shared DELETE statement, and each runs inside a database transaction. Reads bind a
 * card id, then either return a Flow that re-runs the query whenever the table changes or return a
 * paging source that loads the same rows one page at a time. updateTransactions runs the
 * interface's default body inside one transaction, so every call it makes back into this object
 * commits or rolls back together. All members share the one RoomDatabase given to the constructor.
 */
package com.mivetix.cards.data.datasource.local.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  // Database that every statement, query and transaction here runs against; it is assigned once in
  // the constructor.
  private final RoomDatabase __db;

  // Pairs the INSERT adapter with the UPDATE adapter. Each entity is inserted first, and if the
  // insert fails on a uniqueness constraint the UPDATE is run for that entity instead.
  private final EntityUpsertionAdapter<CardTransactionEntity> __upsertionAdapterOfCardTransactionEntity;

  // Holds the compiled DELETE for reuse. Every acquire() must be matched by a release(), or the
  // cached statement stays checked out and later calls compile fresh copies.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactionsByCardId;

  // Only builds the statement holders here; the SQL is compiled on first use, not in the
  // constructor.
  public TransactionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllTransactionsByCardId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null cardId binds NULL, and `card_id = NULL` is never true in SQL, so that call
        // deletes no rows.
        final String _query = "DELETE FROM `transaction` WHERE card_id = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfCardTransactionEntity = new EntityUpsertionAdapter<CardTransactionEntity>(new EntityInsertionAdapter<CardTransactionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key throws, which is what lets the
        // upsert wrapper switch to the UPDATE below.
        return "INSERT INTO `transaction` (`transaction_id`,`card_id`,`merchant_name`,`merchant_address`,`merchant_category`,`amount`,`currency`,`transaction_date`,`status`,`crypto_name`,`crypto_icon_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 11 must follow the column order in createQuery. Each nullable
      // getter binds NULL when empty, and amount is the only field bound as a double.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardTransactionEntity entity) {
        if (entity.getTransactionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionId());
        }
        if (entity.getCardId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCardId());
        }
        if (entity.getMerchantName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMerchantName());
        }
        if (entity.getMerchantAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantAddress());
        }
        if (entity.getMerchantCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMerchantCategory());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getAmount());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrency());
        }
        if (entity.getTransactionDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTransactionDate());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatus());
        }
        if (entity.getCryptoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCryptoName());
        }
        if (entity.getCryptoIconUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCryptoIconUrl());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CardTransactionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all eleven columns and finds the row by the pair transaction_id and card_id. For
        // example, an entity with id "t1" and card "c1" rewrites the row WHERE transaction_id =
        // 't1' AND card_id = 'c1'.
        return "UPDATE `transaction` SET `transaction_id` = ?,`card_id` = ?,`merchant_name` = ?,`merchant_address` = ?,`merchant_category` = ?,`amount` = ?,`currency` = ?,`transaction_date` = ?,`status` = ?,`crypto_name` = ?,`crypto_icon_url` = ? WHERE `transaction_id` = ? AND `card_id` = ?";
      }

      // Binds thirteen values. Positions 1 to 11 are the new column values, and 12 and 13 repeat
      // the entity's own id and card id for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardTransactionEntity entity) {
        if (entity.getTransactionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionId());
        }
        if (entity.getCardId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCardId());
        }
        if (entity.getMerchantName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMerchantName());
        }
        if (entity.getMerchantAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMerchantAddress());
        }
        if (entity.getMerchantCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMerchantCategory());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getAmount());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCurrency());
        }
        if (entity.getTransactionDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTransactionDate());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatus());
        }
        if (entity.getCryptoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCryptoName());
        }
        if (entity.getCryptoIconUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCryptoIconUrl());
        }
        // A null id or card id here binds NULL, which matches no row, so the update changes
        // nothing.
        if (entity.getTransactionId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTransactionId());
        }
        if (entity.getCardId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCardId());
        }
      }
    });
  }

  // Runs the default body from TransactionDao inside one transaction and passes this instance in,
  // so its calls reach the methods below. Their own beginTransaction calls nest inside this one.
  // If the body throws, setTransactionSuccessful is skipped and endTransaction rolls back all of
  // its writes.
  @Override
  public long[] updateTransactions(final String cardId,
      final List<CardTransactionEntity> newTransactions) {
    __db.beginTransaction();
    try {
      long[] _result = TransactionDao.DefaultImpls.updateTransactions(TransactionDao_Impl.this, cardId, newTransactions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTransactionsByCardId(final String cardId) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // active on another thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransactionsByCardId.acquire();
    int _argIndex = 1;
    if (cardId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardId);
    }
    // The outer finally returns the statement to its holder even when the delete or the
    // transaction throws.
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which this method discards.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTransactionsByCardId.release(_stmt);
    }
  }

  // Upserts the whole list in one transaction, so a failure on any entity rolls back the entities
  // already saved. The returned array is in list order, holding the new row id for each inserted
  // entity and -1 for each one that took the UPDATE path. For example, [new, existing] gives
  // [rowid, -1], and an empty list gives an empty array.
  @Override
  public long[] saveAll(final List<CardTransactionEntity> transactions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __upsertionAdapterOfCardTransactionEntity.upsertAndReturnIdsArray(transactions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The query and its binding are built once here and reused for every emission of the returned
  // Flow.
  @Override
  public Flow<List<CardTransactionEntity>> getAll(final String cardId) {
    final String _sql = "SELECT * FROM `transaction` WHERE card_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    // Watches the whole `transaction` table. A write for any card, not only cardId, re-runs the
    // callable and emits a complete new list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"transaction"}, new Callable<List<CardTransactionEntity>>() {
      @Override
      @NonNull
      public List<CardTransactionEntity> call() throws Exception {
        // Reads inside a transaction, as the true flag passed to createFlow requests.
        __db.beginTransaction();
        try {
          // Runs the bound query without copying the cursor and without a cancellation signal.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are looked up by name once, before the loop. If any expected column is
            // missing from the result, getColumnIndexOrThrow throws instead of returning -1.
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
            final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
            final int _cursorIndexOfMerchantAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_address");
            final int _cursorIndexOfMerchantCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_category");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_date");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCryptoName = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_name");
            final int _cursorIndexOfCryptoIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_icon_url");
            // Sized from the row count. No matching rows gives an empty list, never null.
            final List<CardTransactionEntity> _result = new ArrayList<CardTransactionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CardTransactionEntity _item;
              final String _tmpTransactionId;
              if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
              }
              final String _tmpCardId;
              if (_cursor.isNull(_cursorIndexOfCardId)) {
                _tmpCardId = null;
              } else {
                _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
              }
              final String _tmpMerchantName;
              if (_cursor.isNull(_cursorIndexOfMerchantName)) {
                _tmpMerchantName = null;
              } else {
                _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
              }
              final String _tmpMerchantAddress;
              if (_cursor.isNull(_cursorIndexOfMerchantAddress)) {
                _tmpMerchantAddress = null;
              } else {
                _tmpMerchantAddress = _cursor.getString(_cursorIndexOfMerchantAddress);
              }
              final String _tmpMerchantCategory;
              if (_cursor.isNull(_cursorIndexOfMerchantCategory)) {
                _tmpMerchantCategory = null;
              } else {
                _tmpMerchantCategory = _cursor.getString(_cursorIndexOfMerchantCategory);
              }
              // Read into a boxed Double so that an SQL NULL stays null instead of becoming 0.0.
              final Double _tmpAmount;
              if (_cursor.isNull(_cursorIndexOfAmount)) {
                _tmpAmount = null;
              } else {
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
              }
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpTransactionDate;
              if (_cursor.isNull(_cursorIndexOfTransactionDate)) {
                _tmpTransactionDate = null;
              } else {
                _tmpTransactionDate = _cursor.getString(_cursorIndexOfTransactionDate);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmpCryptoName;
              if (_cursor.isNull(_cursorIndexOfCryptoName)) {
                _tmpCryptoName = null;
              } else {
                _tmpCryptoName = _cursor.getString(_cursorIndexOfCryptoName);
              }
              final String _tmpCryptoIconUrl;
              if (_cursor.isNull(_cursorIndexOfCryptoIconUrl)) {
                _tmpCryptoIconUrl = null;
              } else {
                _tmpCryptoIconUrl = _cursor.getString(_cursorIndexOfCryptoIconUrl);
              }
              // The arguments must stay in the order of the entity's constructor parameters.
              // Swapping two String columns would compile but silently mix up the fields.
              _item = new CardTransactionEntity(_tmpTransactionId,_tmpCardId,_tmpMerchantName,_tmpMerchantAddress,_tmpMerchantCategory,_tmpAmount,_tmpCurrency,_tmpTransactionDate,_tmpStatus,_tmpCryptoName,_tmpCryptoIconUrl);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped. An exception during mapping skips
            // this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally ends the transaction.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because every
      // emission of the Flow reuses it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a LimitOffsetPagingSource that runs this SELECT with LIMIT and OFFSET for each page.
  // The source is invalidated when the `transaction` table changes, so the pager must then create
  // a new one.
  @Override
  public PagingSource<Integer, CardTransactionEntity> getTransactionsPaginated(final String cardId) {
    final String _sql = "SELECT * FROM `transaction` WHERE card_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    // The table name passed here is what the source watches for invalidation.
    return new LimitOffsetPagingSource<CardTransactionEntity>(_statement, __db, "transaction") {
      @Override
      @NonNull
      protected List<CardTransactionEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_id");
        final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "card_id");
        final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_name");
        final int _cursorIndexOfMerchantAddress = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_address");
        final int _cursorIndexOfMerchantCategory = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_category");
        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
        final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfCryptoName = CursorUtil.getColumnIndexOrThrow(cursor, "crypto_name");
        final int _cursorIndexOfCryptoIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "crypto_icon_url");
        // Sized to the rows in this page's cursor, not to the full result set.
        final List<CardTransactionEntity> _result = new ArrayList<CardTransactionEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CardTransactionEntity _item;
          final String _tmpTransactionId;
          if (cursor.isNull(_cursorIndexOfTransactionId)) {
            _tmpTransactionId = null;
          } else {
            _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
          }
          final String _tmpCardId;
          if (cursor.isNull(_cursorIndexOfCardId)) {
            _tmpCardId = null;
          } else {
            _tmpCardId = cursor.getString(_cursorIndexOfCardId);
          }
          final String _tmpMerchantName;
          if (cursor.isNull(_cursorIndexOfMerchantName)) {
            _tmpMerchantName = null;
          } else {
            _tmpMerchantName = cursor.getString(_cursorIndexOfMerchantName);
          }
          final String _tmpMerchantAddress;
          if (cursor.isNull(_cursorIndexOfMerchantAddress)) {
            _tmpMerchantAddress = null;
          } else {
            _tmpMerchantAddress = cursor.getString(_cursorIndexOfMerchantAddress);
          }
          final String _tmpMerchantCategory;
          if (cursor.isNull(_cursorIndexOfMerchantCategory)) {
            _tmpMerchantCategory = null;
          } else {
            _tmpMerchantCategory = cursor.getString(_cursorIndexOfMerchantCategory);
          }
          // Boxed Double again, so a NULL amount reaches the entity as null.
          final Double _tmpAmount;
          if (cursor.isNull(_cursorIndexOfAmount)) {
            _tmpAmount = null;
          } else {
            _tmpAmount = cursor.getDouble(_cursorIndexOfAmount);
          }
          final String _tmpCurrency;
          if (cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
          }
          final String _tmpTransactionDate;
          if (cursor.isNull(_cursorIndexOfTransactionDate)) {
            _tmpTransactionDate = null;
          } else {
            _tmpTransactionDate = cursor.getString(_cursorIndexOfTransactionDate);
          }
          final String _tmpStatus;
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
          }
          final String _tmpCryptoName;
          if (cursor.isNull(_cursorIndexOfCryptoName)) {
            _tmpCryptoName = null;
          } else {
            _tmpCryptoName = cursor.getString(_cursorIndexOfCryptoName);
          }
          final String _tmpCryptoIconUrl;
          if (cursor.isNull(_cursorIndexOfCryptoIconUrl)) {
            _tmpCryptoIconUrl = null;
          } else {
            _tmpCryptoIconUrl = cursor.getString(_cursorIndexOfCryptoIconUrl);
          }
          // The constructor argument order must match the one in getAll, or the same row would
          // produce different entities depending on how it is loaded.
          _item = new CardTransactionEntity(_tmpTransactionId,_tmpCardId,_tmpMerchantName,_tmpMerchantAddress,_tmpMerchantCategory,_tmpAmount,_tmpCurrency,_tmpTransactionDate,_tmpStatus,_tmpCryptoName,_tmpCryptoIconUrl);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Returns an empty list because every field binds directly as a string or double, so no type
  // converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
