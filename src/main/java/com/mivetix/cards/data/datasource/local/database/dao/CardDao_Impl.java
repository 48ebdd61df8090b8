/*
 * Stores and reads payment cards and three kinds of per-card rows in a Room-managed SQLite
 * database: buying power, replacement card and pending operations. Each write method opens its own
 * transaction around an adapter or shared statement built once in the constructor, and each
 * blocking method first asserts it is not running inside a suspending transaction. getAll returns
 * a Flow that runs its query again whenever any of the four tables changes. It reads the card
 * rows, collects their ids, fills each card's related rows through three private fetch helpers
 * that issue batched IN queries, and only then builds CardDetailsEntity objects. Every adapter,
 * statement and query here works against the one RoomDatabase passed to the constructor.
 */
package com.mivetix.cards.data.datasource.local.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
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

import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity;
import com.mivetix.cards.data.datasource.local.database.model.card.CardDetailsEntity;
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity;
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity;
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDao_Impl implements CardDao {
  // The database that every adapter, shared statement and query in this class runs against; the
  // public methods open their transactions on this same object.
  private final RoomDatabase __db;

  // Writes buying power rows with INSERT OR REPLACE, so a row whose key collides with an existing
  // one replaces it instead of failing the insert.
  private final EntityInsertionAdapter<BuyingPowerEntity> __insertionAdapterOfBuyingPowerEntity;

  // Replace-on-conflict insert for replacement_card rows; used only by saveReplacementCardsInfo.
  private final EntityInsertionAdapter<ReplacementCardEntity> __insertionAdapterOfReplacementCardEntity;

  // Replace-on-conflict insert for card_pending_operations rows; only card_id and operation_type
  // are written.
  private final EntityInsertionAdapter<CardPendingOperationEntity> __insertionAdapterOfCardPendingOperationEntity;

  // Backs update(); matches the row by id and rewrites all nineteen card columns.
  private final EntityDeletionOrUpdateAdapter<CardEntity> __updateAdapterOfCardEntity;

  // Reusable DELETE statement with a single card_id parameter; callers acquire it, bind it,
  // execute it and then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCardBuyingPower;

  // Parameterless statement that empties the card table; this statement by itself issues no delete
  // against the other three tables.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs saveAll by pairing a plain INSERT adapter with an UPDATE adapter, so each card is
  // inserted when new and updated when its id already exists.
  private final EntityUpsertionAdapter<CardEntity> __upsertionAdapterOfCardEntity;

  // Builds each adapter and statement once. They hold only SQL text and binding logic, so no
  // database work happens until a DAO method runs.
  public CardDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuyingPowerEntity = new EntityInsertionAdapter<BuyingPowerEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Six placeholders, filled in order by bind below; if a column is added, the column list
        // and the parameter indices in bind must change together.
        return "INSERT OR REPLACE INTO `buying_power` (`id`,`card_id`,`currency`,`currency_display_name`,`currency_icon_link`,`value`) VALUES (?,?,?,?,?,?)";
      }

      // Maps one BuyingPowerEntity onto the six placeholders; the adapter calls this once per
      // entity in the list it is given.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BuyingPowerEntity entity) {
        // A null id is bound as SQL NULL rather than as a number, which leaves the choice of key
        // to the table.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // card_id and value are read as primitives, so they are always bound as numbers and never
        // as NULL.
        statement.bindLong(2, entity.getCardId());
        if (entity.getCurrency() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCurrency());
        }
        if (entity.getCurrencyDisplayName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCurrencyDisplayName());
        }
        if (entity.getCurrencyIconLink() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrencyIconLink());
        }
        statement.bindDouble(6, entity.getValue());
      }
    };
    this.__insertionAdapterOfReplacementCardEntity = new EntityInsertionAdapter<ReplacementCardEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `replacement_card` (`id`,`old_card_id`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReplacementCardEntity entity) {
        // id and old_card_id are bound unconditionally; only status can become NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOldCardId());
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStatus());
        }
      }
    };
    this.__insertionAdapterOfCardPendingOperationEntity = new EntityInsertionAdapter<CardPendingOperationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two columns only; a later row with the same key replaces the earlier one.
        return "INSERT OR REPLACE INTO `card_pending_operations` (`card_id`,`operation_type`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardPendingOperationEntity entity) {
        // card_id is always bound; a null operation type becomes SQL NULL.
        statement.bindLong(1, entity.getCardId());
        if (entity.getOperationType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOperationType());
        }
      }
    };
    this.__updateAdapterOfCardEntity = new EntityDeletionOrUpdateAdapter<CardEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR REPLACE, SQLite deletes a conflicting row instead of aborting when the
        // new values break a uniqueness constraint. Parameter 20 is the WHERE id and gets the same
        // id as parameter 1, so the row keeps its id.
        return "UPDATE OR REPLACE `card` SET `id` = ?,`type` = ?,`tag` = ?,`portfolio_id` = ?,`display_name` = ?,`name` = ?,`limited_pan` = ?,`expiration` = ?,`status` = ?,`payment_card_configuration_id` = ?,`payment_card_type_name` = ?,`creation_date` = ?,`limit` = ?,`min_limit` = ?,`max_limit` = ?,`master_currency` = ?,`available_amount` = ?,`spent_amount` = ?,`is_billable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardEntity entity) {
        // Parameters 1 to 19 follow the column order of the SET list; each getter that returns
        // null is bound as NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        if (entity.getPortfolioId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPortfolioId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDisplayName());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getLimitedPan() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLimitedPan());
        }
        if (entity.getExpiration() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExpiration());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatus());
        }
        if (entity.getPaymentCardConfigurationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPaymentCardConfigurationId());
        }
        if (entity.getPaymentCardTypeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPaymentCardTypeName());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreationDate());
        }
        if (entity.getLimit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLimit());
        }
        if (entity.getMinLimit() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getMinLimit());
        }
        if (entity.getMaxLimit() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMaxLimit());
        }
        if (entity.getMasterCurrency() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMasterCurrency());
        }
        if (entity.getAvailableAmount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getAvailableAmount());
        }
        if (entity.getSpentAmount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getSpentAmount());
        }
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL. getAll and getById reverse this mapping, treating any nonzero value as true.
        final Integer _tmp = entity.isBillable() == null ? null : (entity.isBillable() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp);
        }
        // Binds the WHERE id. Because parameters 1 and 20 carry the same id, the update never
        // moves the row to another key.
        statement.bindLong(20, entity.getId());
      }
    };
    // Shared statements are compiled once and reused across calls, unlike RoomSQLiteQuery objects,
    // which are taken from a pool per query.
    this.__preparedStmtOfDeleteCardBuyingPower = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every buying power row of one card; the card row itself is left in place.
        final String _query = "DELETE FROM buying_power WHERE card_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every card row is removed.
        final String _query = "DELETE FROM card";
        return _query;
      }
    };
    // Room's upsertion adapter tries the first adapter for each card and falls back to the second
    // one, a plain UPDATE without OR REPLACE, when the insert fails with a unique-constraint
    // conflict.
    this.__upsertionAdapterOfCardEntity = new EntityUpsertionAdapter<CardEntity>(new EntityInsertionAdapter<CardEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate id raises the constraint error that
        // the upsert fallback depends on.
        return "INSERT INTO `card` (`id`,`type`,`tag`,`portfolio_id`,`display_name`,`name`,`limited_pan`,`expiration`,`status`,`payment_card_configuration_id`,`payment_card_type_name`,`creation_date`,`limit`,`min_limit`,`max_limit`,`master_currency`,`available_amount`,`spent_amount`,`is_billable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        if (entity.getPortfolioId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPortfolioId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDisplayName());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getLimitedPan() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLimitedPan());
        }
        if (entity.getExpiration() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExpiration());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatus());
        }
        if (entity.getPaymentCardConfigurationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPaymentCardConfigurationId());
        }
        if (entity.getPaymentCardTypeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPaymentCardTypeName());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreationDate());
        }
        if (entity.getLimit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLimit());
        }
        if (entity.getMinLimit() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getMinLimit());
        }
        if (entity.getMaxLimit() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMaxLimit());
        }
        if (entity.getMasterCurrency() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMasterCurrency());
        }
        if (entity.getAvailableAmount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getAvailableAmount());
        }
        if (entity.getSpentAmount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getSpentAmount());
        }
        // Uses the same 1 / 0 / NULL mapping for isBillable as the update adapter.
        final Integer _tmp = entity.isBillable() == null ? null : (entity.isBillable() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CardEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Runs only as the upsert fallback. The ids bound at parameters 1 and 20 are equal, so the
        // existing row is rewritten in place.
        return "UPDATE `card` SET `id` = ?,`type` = ?,`tag` = ?,`portfolio_id` = ?,`display_name` = ?,`name` = ?,`limited_pan` = ?,`expiration` = ?,`status` = ?,`payment_card_configuration_id` = ?,`payment_card_type_name` = ?,`creation_date` = ?,`limit` = ?,`min_limit` = ?,`max_limit` = ?,`master_currency` = ?,`available_amount` = ?,`spent_amount` = ?,`is_billable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CardEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        if (entity.getPortfolioId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPortfolioId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDisplayName());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getLimitedPan() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLimitedPan());
        }
        if (entity.getExpiration() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExpiration());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatus());
        }
        if (entity.getPaymentCardConfigurationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPaymentCardConfigurationId());
        }
        if (entity.getPaymentCardTypeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPaymentCardTypeName());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreationDate());
        }
        if (entity.getLimit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLimit());
        }
        if (entity.getMinLimit() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getMinLimit());
        }
        if (entity.getMaxLimit() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMaxLimit());
        }
        if (entity.getMasterCurrency() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMasterCurrency());
        }
        if (entity.getAvailableAmount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getAvailableAmount());
        }
        if (entity.getSpentAmount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getSpentAmount());
        }
        final Integer _tmp = entity.isBillable() == null ? null : (entity.isBillable() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp);
        }
        statement.bindLong(20, entity.getId());
      }
    });
  }

  // Inserts the whole list in one transaction: either every row is written, or an insert throws
  // and endTransaction runs without success, rolling all of them back. An empty list commits
  // nothing.
  @Override
  public void saveCardBuyingPower(final List<BuyingPowerEntity> buyingPowerList) {
    // This method blocks, so it fails fast when called from a coroutine context inherited from a
    // suspending Room transaction rather than waiting on that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuyingPowerEntity.insert(buyingPowerList);
      // The transaction is marked successful only after every insert has returned; the finally
      // block then commits it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveReplacementCardsInfo(final List<ReplacementCardEntity> cardsInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order. When INSERT OR REPLACE replaces a row, the
      // id reported is that of the newly written row.
      final long[] _result = __insertionAdapterOfReplacementCardEntity.insertAndReturnIdsArray(cardsInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveCardsPendingOperations(final List<CardPendingOperationEntity> cardsInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like saveReplacementCardsInfo: ids come back in list order, and all inserts are
      // committed together or rolled back together.
      final long[] _result = __insertionAdapterOfCardPendingOperationEntity.insertAndReturnIdsArray(cardsInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CardEntity card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the card and runs the UPDATE. A card whose id matches no row changes nothing
      // and raises no error.
      __updateAdapterOfCardEntity.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCardBuyingPower(final long cardId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for exclusive use. It is released in finally so that later calls
    // can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardBuyingPower.acquire();
    int _argIndex = 1;
    // cardId is the only parameter, at index 1.
    _stmt.bindLong(_argIndex, cardId);
    // The delete runs in its own transaction, so Room's change tracking sees it as one write to
    // buying_power.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it is not reused while this
      // transaction is still open.
      __preparedStmtOfDeleteCardBuyingPower.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, execute, release pattern as deleteCardBuyingPower, with nothing to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public long[] saveAll(final List<CardEntity> cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure partway through leaves none of the
      // cards inserted or updated. The returned array has one entry per card, in list order.
      final long[] _result = __upsertionAdapterOfCardEntity.upsertAndReturnIdsArray(cards);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<CardDetailsEntity>> getAll() {
    // Reads every card row. Related rows come from separate queries below rather than from joins.
    final String _sql = "SELECT * FROM card";
    // Zero bind arguments. The statement is kept for the Flow's whole lifetime and released in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag runs each query inside a transaction. The table array lists every table the
    // result depends on, so a write to any of them makes the Flow call call() again and emit a
    // fresh list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"replacement_card",
        "buying_power",
        "card_pending_operations",
        "card"}, new Callable<List<CardDetailsEntity>>() {
      @Override
      @NonNull
      public List<CardDetailsEntity> call() throws Exception {
        // The card query and the three relation queries run in one transaction, so they see one
        // consistent state: a card and its buying power cannot come from different writes.
        __db.beginTransaction();
        try {
          // Passing true attaches a cancellation signal, so cancelling the collector can interrupt
          // a long-running query.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow throws if the card table lacks a named column, and that
            // exception surfaces as an error on the Flow.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolio_id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLimitedPan = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_pan");
            final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPaymentCardConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_configuration_id");
            final int _cursorIndexOfPaymentCardTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_name");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
            final int _cursorIndexOfMinLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "min_limit");
            final int _cursorIndexOfMaxLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "max_limit");
            final int _cursorIndexOfMasterCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "master_currency");
            final int _cursorIndexOfAvailableAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "available_amount");
            final int _cursorIndexOfSpentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_amount");
            final int _cursorIndexOfIsBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_billable");
            // Three maps keyed by card id. The replacement map holds one entity or null per card;
            // the other two hold lists that the fetch helpers fill in place.
            final LongSparseArray<ReplacementCardEntity> _collectionReplacementCard = new LongSparseArray<ReplacementCardEntity>();
            final LongSparseArray<ArrayList<BuyingPowerEntity>> _collectionBuyingPower = new LongSparseArray<ArrayList<BuyingPowerEntity>>();
            final LongSparseArray<ArrayList<CardPendingOperationEntity>> _collectionPendingOperation = new LongSparseArray<ArrayList<CardPendingOperationEntity>>();
            // First pass: register each card id in all three maps. The replacement entry starts as
            // null and stays null for a card with no replacement row. Each list map gets an empty
            // list unless the id is already present, so repeated ids share one list.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionReplacementCard.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BuyingPowerEntity> _tmpBuyingPowerCollection_1 = _collectionBuyingPower.get(_tmpKey_1);
              if (_tmpBuyingPowerCollection_1 == null) {
                _tmpBuyingPowerCollection_1 = new ArrayList<BuyingPowerEntity>();
                _collectionBuyingPower.put(_tmpKey_1, _tmpBuyingPowerCollection_1);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CardPendingOperationEntity> _tmpPendingOperationCollection_1 = _collectionPendingOperation.get(_tmpKey_2);
              if (_tmpPendingOperationCollection_1 == null) {
                _tmpPendingOperationCollection_1 = new ArrayList<CardPendingOperationEntity>();
                _collectionPendingOperation.put(_tmpKey_2, _tmpPendingOperationCollection_1);
              }
            }
            // Rewinds to before the first row so the second pass starts again at row one.
            _cursor.moveToPosition(-1);
            // Each helper sends one query per group of up to 999 ids and fills the map it is
            // given; an empty map returns at once.
            __fetchRelationshipReplacementCard(_collectionReplacementCard);
            __fetchRelationshipBuyingPower(_collectionBuyingPower);
            __fetchRelationshipCardPendingOperations(_collectionPendingOperation);
            // Sized to the row count, because exactly one CardDetailsEntity is added per card row.
            final List<CardDetailsEntity> _result = new ArrayList<CardDetailsEntity>(_cursor.getCount());
            // Second pass: rebuild each CardEntity from its columns and attach the related rows
            // gathered above.
            while (_cursor.moveToNext()) {
              final CardEntity _tmpCard;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              final String _tmpPortfolioId;
              if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
                _tmpPortfolioId = null;
              } else {
                _tmpPortfolioId = _cursor.getString(_cursorIndexOfPortfolioId);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpLimitedPan;
              if (_cursor.isNull(_cursorIndexOfLimitedPan)) {
                _tmpLimitedPan = null;
              } else {
                _tmpLimitedPan = _cursor.getString(_cursorIndexOfLimitedPan);
              }
              final String _tmpExpiration;
              if (_cursor.isNull(_cursorIndexOfExpiration)) {
                _tmpExpiration = null;
              } else {
                _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              // Each nullable column is tested with isNull first, because the primitive getters
              // such as getInt and getDouble cannot return null.
              final Integer _tmpPaymentCardConfigurationId;
              if (_cursor.isNull(_cursorIndexOfPaymentCardConfigurationId)) {
                _tmpPaymentCardConfigurationId = null;
              } else {
                _tmpPaymentCardConfigurationId = _cursor.getInt(_cursorIndexOfPaymentCardConfigurationId);
              }
              final String _tmpPaymentCardTypeName;
              if (_cursor.isNull(_cursorIndexOfPaymentCardTypeName)) {
                _tmpPaymentCardTypeName = null;
              } else {
                _tmpPaymentCardTypeName = _cursor.getString(_cursorIndexOfPaymentCardTypeName);
              }
              final String _tmpCreationDate;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmpCreationDate = null;
              } else {
                _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
              }
              final Integer _tmpLimit;
              if (_cursor.isNull(_cursorIndexOfLimit)) {
                _tmpLimit = null;
              } else {
                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
              }
              final Integer _tmpMinLimit;
              if (_cursor.isNull(_cursorIndexOfMinLimit)) {
                _tmpMinLimit = null;
              } else {
                _tmpMinLimit = _cursor.getInt(_cursorIndexOfMinLimit);
              }
              final Integer _tmpMaxLimit;
              if (_cursor.isNull(_cursorIndexOfMaxLimit)) {
                _tmpMaxLimit = null;
              } else {
                _tmpMaxLimit = _cursor.getInt(_cursorIndexOfMaxLimit);
              }
              final String _tmpMasterCurrency;
              if (_cursor.isNull(_cursorIndexOfMasterCurrency)) {
                _tmpMasterCurrency = null;
              } else {
                _tmpMasterCurrency = _cursor.getString(_cursorIndexOfMasterCurrency);
              }
              final Double _tmpAvailableAmount;
              if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
                _tmpAvailableAmount = null;
              } else {
                _tmpAvailableAmount = _cursor.getDouble(_cursorIndexOfAvailableAmount);
              }
              final Double _tmpSpentAmount;
              if (_cursor.isNull(_cursorIndexOfSpentAmount)) {
                _tmpSpentAmount = null;
              } else {
                _tmpSpentAmount = _cursor.getDouble(_cursorIndexOfSpentAmount);
              }
              // is_billable is read as a nullable Integer first, then turned into a Boolean on the
              // next step.
              final Boolean _tmpIsBillable;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsBillable)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsBillable);
              }
              // 0 becomes false, any other integer becomes true, and NULL stays null.
              _tmpIsBillable = _tmp == null ? null : _tmp != 0;
              // The CardEntity constructor takes isBillable before masterCurrency, availableAmount
              // and spentAmount, which differs from the column order; keep this argument order
              // matched to the constructor's parameters when editing.
              _tmpCard = new CardEntity(_tmpId,_tmpType,_tmpTag,_tmpPortfolioId,_tmpDisplayName,_tmpName,_tmpLimitedPan,_tmpExpiration,_tmpStatus,_tmpPaymentCardConfigurationId,_tmpPaymentCardTypeName,_tmpCreationDate,_tmpLimit,_tmpMinLimit,_tmpMaxLimit,_tmpIsBillable,_tmpMasterCurrency,_tmpAvailableAmount,_tmpSpentAmount);
              final ReplacementCardEntity _tmpReplacementCard;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              // Null when no replacement_card row has an old_card_id equal to this card's id.
              _tmpReplacementCard = _collectionReplacementCard.get(_tmpKey_3);
              final ArrayList<BuyingPowerEntity> _tmpBuyingPowerCollection = _collectionBuyingPower.get(_cursor.getLong(_cursorIndexOfId));
              // The first pass already created a list for every id, so this fallback only covers
              // an id missing from the map; callers never receive a null list.
              final ArrayList<BuyingPowerEntity> _tmpBuyingPower = _tmpBuyingPowerCollection != null ? _tmpBuyingPowerCollection : new ArrayList<BuyingPowerEntity>();
              final ArrayList<CardPendingOperationEntity> _tmpPendingOperationCollection = _collectionPendingOperation.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<CardPendingOperationEntity> _tmpPendingOperation = _tmpPendingOperationCollection != null ? _tmpPendingOperationCollection : new ArrayList<CardPendingOperationEntity>();
              // Example: for cards 7 and 9, where card 7 has two buying power rows and card 9 has
              // one pending operation, the result holds two items. The first is card 7 with its
              // replacement or null, two buying power rows and no operations; the second is card 9
              // with its replacement or null, no buying power and one operation.
              _result.add(new CardDetailsEntity(_tmpCard,_tmpReplacementCard,_tmpBuyingPower,_tmpPendingOperation));
            }
            // The commit is needed even though this is a read: without it, endTransaction would
            // roll back, and the transaction must be ended either way.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query statement once the Callable is garbage-collected. The Flow may
      // run call() many times, so the statement cannot be released after a single run.
      @Override
      protected void finalize() {
        // After release, the statement can be handed to another query by Room's pool, so it must
        // not be touched again here.
        _statement.release();
      }
    });
  }

  // Blocking single-row lookup that loads no related rows; returns null when no card has the given
  // id.
  @Override
  public CardEntity getById(final long cardId) {
    final String _sql = "SELECT * FROM card WHERE id = ? ";
    // One bind argument, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    __db.assertNotSuspendingTransaction();
    // Runs with no transaction and no cancellation signal, unlike getAll; this is a single plain
    // query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolio_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLimitedPan = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_pan");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPaymentCardConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_configuration_id");
      final int _cursorIndexOfPaymentCardTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_name");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfMinLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "min_limit");
      final int _cursorIndexOfMaxLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "max_limit");
      final int _cursorIndexOfMasterCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "master_currency");
      final int _cursorIndexOfAvailableAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "available_amount");
      final int _cursorIndexOfSpentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_amount");
      final int _cursorIndexOfIsBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_billable");
      final CardEntity _result;
      // Only the first row is read; the match is on id, so at most one row is expected.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpPortfolioId;
        if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
          _tmpPortfolioId = null;
        } else {
          _tmpPortfolioId = _cursor.getString(_cursorIndexOfPortfolioId);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLimitedPan;
        if (_cursor.isNull(_cursorIndexOfLimitedPan)) {
          _tmpLimitedPan = null;
        } else {
          _tmpLimitedPan = _cursor.getString(_cursorIndexOfLimitedPan);
        }
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Integer _tmpPaymentCardConfigurationId;
        if (_cursor.isNull(_cursorIndexOfPaymentCardConfigurationId)) {
          _tmpPaymentCardConfigurationId = null;
        } else {
          _tmpPaymentCardConfigurationId = _cursor.getInt(_cursorIndexOfPaymentCardConfigurationId);
        }
        final String _tmpPaymentCardTypeName;
        if (_cursor.isNull(_cursorIndexOfPaymentCardTypeName)) {
          _tmpPaymentCardTypeName = null;
        } else {
          _tmpPaymentCardTypeName = _cursor.getString(_cursorIndexOfPaymentCardTypeName);
        }
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        final Integer _tmpLimit;
        if (_cursor.isNull(_cursorIndexOfLimit)) {
          _tmpLimit = null;
        } else {
          _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        }
        final Integer _tmpMinLimit;
        if (_cursor.isNull(_cursorIndexOfMinLimit)) {
          _tmpMinLimit = null;
        } else {
          _tmpMinLimit = _cursor.getInt(_cursorIndexOfMinLimit);
        }
        final Integer _tmpMaxLimit;
        if (_cursor.isNull(_cursorIndexOfMaxLimit)) {
          _tmpMaxLimit = null;
        } else {
          _tmpMaxLimit = _cursor.getInt(_cursorIndexOfMaxLimit);
        }
        final String _tmpMasterCurrency;
        if (_cursor.isNull(_cursorIndexOfMasterCurrency)) {
          _tmpMasterCurrency = null;
        } else {
          _tmpMasterCurrency = _cursor.getString(_cursorIndexOfMasterCurrency);
        }
        final Double _tmpAvailableAmount;
        if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
          _tmpAvailableAmount = null;
        } else {
          _tmpAvailableAmount = _cursor.getDouble(_cursorIndexOfAvailableAmount);
        }
        final Double _tmpSpentAmount;
        if (_cursor.isNull(_cursorIndexOfSpentAmount)) {
          _tmpSpentAmount = null;
        } else {
          _tmpSpentAmount = _cursor.getDouble(_cursorIndexOfSpentAmount);
        }
        final Boolean _tmpIsBillable;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsBillable)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBillable);
        }
        _tmpIsBillable = _tmp_1 == null ? null : _tmp_1 != 0;
        // Uses the same argument order as getAll, with isBillable ahead of masterCurrency.
        _result = new CardEntity(_tmpId,_tmpType,_tmpTag,_tmpPortfolioId,_tmpDisplayName,_tmpName,_tmpLimitedPan,_tmpExpiration,_tmpStatus,_tmpPaymentCardConfigurationId,_tmpPaymentCardTypeName,_tmpCreationDate,_tmpLimit,_tmpMinLimit,_tmpMaxLimit,_tmpIsBillable,_tmpMasterCurrency,_tmpAvailableAmount,_tmpSpentAmount);
      } else {
        // Returns null instead of throwing when the cursor is empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's pool only after the cursor is closed.
      _statement.release();
    }
  }

  // Forwards to the interface's default implementation and passes this DAO, so that body can call
  // the other methods of this class.
  @Override
  public void updateCardBuyingPower(final long cardId, final List<BuyingPowerEntity> buyingPowerList) {
    CardDao.DefaultImpls.updateCardBuyingPower(this, cardId, buyingPowerList);
  }

  // Returns an empty list because every column here is a number or text mapped directly, so no
  // type converters are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // For each key, stores the replacement_card row whose old_card_id equals that key. Keys arrive
  // with null values, and keys with no matching row keep null.
  private void __fetchRelationshipReplacementCard(
      @NonNull final LongSparseArray<ReplacementCardEntity> _map) {
    // With no keys there is nothing to query, and an empty IN list would be invalid SQL.
    if (_map.isEmpty()) {
      return;
    }
    // large key sets are fetched in chunks of 999 keys
    if (_map.size() > 999) {
      // Each chunk is copied into a fresh map with null values. The recursive call fills it, then
      // putAll copies the found entities back into the caller's map, because values here are
      // replaced rather than changed in place.
      LongSparseArray<ReplacementCardEntity> _tmpInnerMap = new LongSparseArray<ReplacementCardEntity>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // Example: 2500 keys form chunks of 999, 999 and 502. The last chunk is handled after the
        // loop by the _tmpIndex > 0 check.
        if (_tmpIndex == 999) {
          __fetchRelationshipReplacementCard(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ReplacementCardEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk; when the size is an exact multiple of 999, _tmpIndex is 0
      // and nothing is left to flush.
      if (_tmpIndex > 0) {
        __fetchRelationshipReplacementCard(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns after chunking, so the single-query path below runs only for maps of 999 keys or
      // fewer.
      return;
    }
    // Builds an IN (?,?,...) clause with one placeholder per key, at most 999 after chunking,
    // which matches the long-standing SQLite default cap on bound parameters.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT `id`,`old_card_id`,`status` FROM `replacement_card` WHERE `old_card_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The argument count equals the key count; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order; order has no effect on an IN test.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No cancellation signal is passed; when called from getAll, this query runs inside that
    // method's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // index of "old_card_id", the column holding the map's key
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "old_card_id");
      // If the column is missing, the method returns without filling anything, so every card keeps
      // a null replacement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // let's iterate, and visit each entry.
      while (_cursor.moveToNext()) {
        // The remaining columns are read by fixed position 0, 1 and 2, matching the SELECT list
        // above.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final ReplacementCardEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(0);
          final long _tmpOldCardId;
          _tmpOldCardId = _cursor.getLong(1);
          final String _tmpStatus;
          if (_cursor.isNull(2)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(2);
          }
          _item_1 = new ReplacementCardEntity(_tmpId,_tmpOldCardId,_tmpStatus);
          // put overwrites, so if several replacement rows share one old_card_id, the last one the
          // cursor returns is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends buying_power rows to the list stored under their card_id. The lists are shared with
  // the caller, so rows added here appear directly in getAll's result.
  private void __fetchRelationshipBuyingPower(
      @NonNull final LongSparseArray<ArrayList<BuyingPowerEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // large key sets are fetched in chunks of 999 keys
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<BuyingPowerEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<BuyingPowerEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Each chunk map holds the same list objects as the caller's map, so unlike the
        // replacement helper it needs no putAll back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipBuyingPower(_tmpInnerMap);
          // A fresh map is made for each chunk; the previous chunk's lists stay reachable through
          // the caller's map.
          _tmpInnerMap = new LongSparseArray<ArrayList<BuyingPowerEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk, as in the replacement helper.
      if (_tmpIndex > 0) {
        __fetchRelationshipBuyingPower(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The chunking above guarantees at most 999 placeholders in this statement.
    _sb.append("SELECT `id`,`card_id`,`currency`,`currency_display_name`,`currency_icon_link`,`value` FROM `buying_power` WHERE `card_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // index of "card_id", the column holding the map's key
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "card_id");
      if (_itemKeyIndex == -1) {
        // Without a card_id column, every list stays empty and no error is raised.
        return;
      }
      // let's iterate, and visit each entry.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the row's card_id is not a key of this map, and the row is skipped.
        final ArrayList<BuyingPowerEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final BuyingPowerEntity _item_1;
          final Long _tmpId;
          // id is nullable and is read as null when the column is NULL.
          if (_cursor.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(0);
          }
          final long _tmpCardId;
          _tmpCardId = _cursor.getLong(1);
          final String _tmpCurrency;
          if (_cursor.isNull(2)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(2);
          }
          final String _tmpCurrencyDisplayName;
          if (_cursor.isNull(3)) {
            _tmpCurrencyDisplayName = null;
          } else {
            _tmpCurrencyDisplayName = _cursor.getString(3);
          }
          final String _tmpCurrencyIconLink;
          if (_cursor.isNull(4)) {
            _tmpCurrencyIconLink = null;
          } else {
            _tmpCurrencyIconLink = _cursor.getString(4);
          }
          final double _tmpValue;
          // value is read with getDouble without a null check, matching its primitive double type
          // in the constructor.
          _tmpValue = _cursor.getDouble(5);
          _item_1 = new BuyingPowerEntity(_tmpId,_tmpCardId,_tmpCurrency,_tmpCurrencyDisplayName,_tmpCurrencyIconLink,_tmpValue);
          // The row is added to the shared list in cursor order; there is no ORDER BY, so the
          // order within one card is not specified.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Uses the same chunk-and-query scheme as the buying power helper, appending
  // card_pending_operations rows to the shared per-card lists.
  private void __fetchRelationshipCardPendingOperations(
      @NonNull final LongSparseArray<ArrayList<CardPendingOperationEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // large key sets are fetched in chunks of 999 keys
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<CardPendingOperationEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<CardPendingOperationEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The chunk map shares the caller's list objects, so rows added by the recursive call land
        // in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipCardPendingOperations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CardPendingOperationEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipCardPendingOperations(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The query has no ORDER BY, so the order of operations within one card's list is not
    // guaranteed.
    _sb.append("SELECT `card_id`,`operation_type` FROM `card_pending_operations` WHERE `card_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // index of "card_id", the column holding the map's key
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "card_id");
      // Without a card_id column, every pending-operation list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // let's iterate, and visit each entry.
      while (_cursor.moveToNext()) {
        // card_id is column 0, the same position read again on the next lines.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<CardPendingOperationEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CardPendingOperationEntity _item_1;
          final long _tmpCardId;
          _tmpCardId = _cursor.getLong(0);
          final String _tmpOperationType;
          if (_cursor.isNull(1)) {
            _tmpOperationType = null;
          } else {
            _tmpOperationType = _cursor.getString(1);
          }
          // Every matching row is added, so repeated rows for one card each appear in its list.
          _item_1 = new CardPendingOperationEntity(_tmpCardId,_tmpOperationType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
