/*
 * Defines the SQLite schema for cards, their pending operations, buying power, replacement cards
 * and card transactions, and connects it to Room. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates the five tables at schema version 4, while the identity
 * hashes let Room detect a schema that changed without a version bump. onOpen hands each opened
 * connection to the invalidation tracker, which watches the same five tables so that observed
 * queries rerun after writes. The two DAOs are built lazily on first request and shared
 * afterwards. clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.mivetix.cards.data.datasource.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivetix.cards.data.datasource.local.database.dao.CardDao;
import com.mivetix.cards.data.datasource.local.database.dao.CardDao_Impl;
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao;
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of CardDatabase (schema version 4). The tables and columns are the ones
 * CardDao_Impl and TransactionDao_Impl read and write: card, replacement_card, buying_power,
 * card_pending_operations and transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDatabase_Impl extends CardDatabase {
  // Built on the first call to cardDao and reused after that; volatile, so a thread that reads it
  // without taking the lock sees a fully constructed instance.
  private volatile CardDao _cardDao;

  // Same lazy, shared scheme as _cardDao, filled by transactionDao.
  private volatile TransactionDao _transactionDao;

  // Room calls this while building the database. The returned helper opens the named file through
  // the configured factory, and its callback runs the delegate below on create, upgrade and open.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 4 is the schema version. A file stored at a lower version runs the migrations from
    // config; when none cover the gap, Room either throws or, if destructive fallback was enabled,
    // calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs for a new file or after a destructive drop. IF NOT EXISTS keeps it from failing on a
      // table that already exists. Backticks are needed because transaction and limit are SQL
      // keywords.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the only required column and every other card field may be null; a second row with
        // the same id conflicts with the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `card` (`id` INTEGER NOT NULL, `type` TEXT, `tag` TEXT, `portfolio_id` TEXT, `display_name` TEXT, `name` TEXT, `limited_pan` TEXT, `expiration` TEXT, `status` TEXT, `payment_card_configuration_id` INTEGER, `payment_card_type_name` TEXT, `creation_date` TEXT, `limit` INTEGER, `min_limit` INTEGER, `max_limit` INTEGER, `master_currency` TEXT, `available_amount` REAL, `spent_amount` REAL, `is_billable` INTEGER, PRIMARY KEY(`id`))");
        // The two-column key allows one row per card for each operation type. Different types for
        // one card can coexist, but the same pair twice conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `card_pending_operations` (`card_id` INTEGER NOT NULL, `operation_type` TEXT NOT NULL, PRIMARY KEY(`card_id`, `operation_type`))");
        // id is nullable with AUTOINCREMENT, so inserting null lets SQLite assign the next id. Ids
        // of deleted rows are not reused, because sqlite_sequence keeps the highest value handed
        // out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `buying_power` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `card_id` INTEGER NOT NULL, `currency` TEXT, `currency_display_name` TEXT, `currency_icon_link` TEXT, `value` REAL NOT NULL)");
        // The key pairs transaction_id with card_id, so one transaction_id may appear under two
        // different cards. card_id is TEXT here while card.id is INTEGER, and no foreign key links
        // the two tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transaction` (`transaction_id` TEXT NOT NULL, `card_id` TEXT NOT NULL, `merchant_name` TEXT, `merchant_address` TEXT, `merchant_category` TEXT, `amount` REAL, `currency` TEXT, `transaction_date` TEXT, `status` TEXT, `crypto_name` TEXT, `crypto_icon_url` TEXT, PRIMARY KEY(`transaction_id`, `card_id`))");
        // old_card_id is required but not unique, so several rows may name the same old card.
        db.execSQL("CREATE TABLE IF NOT EXISTS `replacement_card` (`id` INTEGER NOT NULL, `old_card_id` INTEGER NOT NULL, `status` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity hash in a single row with id 42. On later
        // opens RoomOpenHelper compares the stored hash with the hashes passed to its constructor
        // and refuses to open the file when neither matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed to RoomOpenHelper below. INSERT OR REPLACE
        // overwrites any existing row with id 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2f3c0a5d6e8471c9a1e4f7d2c8b6a30')");
      }

      // Used for destructive migration, so all stored data is lost. It drops the five tables and
      // then tells each registered callback through onDestructiveMigration. room_master_table is
      // left in place, and createAllTables rewrites its row afterwards.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `card`");
        db.execSQL("DROP TABLE IF EXISTS `card_pending_operations`");
        db.execSQL("DROP TABLE IF EXISTS `buying_power`");
        db.execSQL("DROP TABLE IF EXISTS `transaction`");
        db.execSQL("DROP TABLE IF EXISTS `replacement_card`");
        // mCallbacks may be null when no callbacks were registered, so it is copied to a local and
        // checked before the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables has run and the identity row is written,
      // so callbacks that seed data see the complete schema.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration. mDatabase is set first so the database
      // object works through this connection. The invalidation tracker is then set up on it, and
      // callbacks run last, once tracking is in place.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before migrations run, this drops any content-sync triggers Room keeps for FTS tables.
      // This schema declares no FTS tables, so it has none of its own to drop.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because, with no FTS tables, there are no sync triggers to restore after
      // migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table's live shape against the expected one, in the order card,
      // card_pending_operations, buying_power, transaction, replacement_card, and returns at the
      // first mismatch. RoomOpenHelper throws IllegalStateException on an invalid result, so a
      // change to a CREATE statement above needs the same change here, along with a new version
      // and hash.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, declared type, not-null flag, position in the primary
        // key (0 when the column is not part of it), default value and origin. The capacity of 19
        // matches the card table's column count.
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(19);
        _columnsCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("portfolio_id", new TableInfo.Column("portfolio_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("limited_pan", new TableInfo.Column("limited_pan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("expiration", new TableInfo.Column("expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("payment_card_configuration_id", new TableInfo.Column("payment_card_configuration_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("payment_card_type_name", new TableInfo.Column("payment_card_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("limit", new TableInfo.Column("limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("min_limit", new TableInfo.Column("min_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("max_limit", new TableInfo.Column("max_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("master_currency", new TableInfo.Column("master_currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("available_amount", new TableInfo.Column("available_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("spent_amount", new TableInfo.Column("spent_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("is_billable", new TableInfo.Column("is_billable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCard = new TableInfo("card", _columnsCard, _foreignKeysCard, _indicesCard);
        // TableInfo.read reads the live columns, foreign keys and indices from SQLite. equals
        // compares them as sets and maps, so column order does not matter, but a different type,
        // nullability or key position does.
        final TableInfo _existingCard = TableInfo.read(db, "card");
        if (!_infoCard.equals(_existingCard)) {
          // The message names the entity class mapped to the table and prints both the expected
          // and the found TableInfo, which end up in Room's exception.
          return new RoomOpenHelper.ValidationResult(false, "card(com.mivetix.cards.data.datasource.local.database.model.card.CardEntity).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        final HashMap<String, TableInfo.Column> _columnsCardPendingOperations = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 mirror PRIMARY KEY(card_id, operation_type). Reordering the key in
        // the CREATE statement without updating these positions fails validation.
        _columnsCardPendingOperations.put("card_id", new TableInfo.Column("card_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardPendingOperations.put("operation_type", new TableInfo.Column("operation_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardPendingOperations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardPendingOperations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardPendingOperations = new TableInfo("card_pending_operations", _columnsCardPendingOperations, _foreignKeysCardPendingOperations, _indicesCardPendingOperations);
        final TableInfo _existingCardPendingOperations = TableInfo.read(db, "card_pending_operations");
        if (!_infoCardPendingOperations.equals(_existingCardPendingOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "card_pending_operations(com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity).\n"
                  + " Expected:\n" + _infoCardPendingOperations + "\n"
                  + " Found:\n" + _existingCardPendingOperations);
        }
        final HashMap<String, TableInfo.Column> _columnsBuyingPower = new HashMap<String, TableInfo.Column>(6);
        // id is expected as nullable yet as primary key position 1, matching its declaration
        // without NOT NULL; value is the table's only non-null REAL column.
        _columnsBuyingPower.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuyingPower.put("card_id", new TableInfo.Column("card_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuyingPower.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuyingPower.put("currency_display_name", new TableInfo.Column("currency_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuyingPower.put("currency_icon_link", new TableInfo.Column("currency_icon_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuyingPower.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuyingPower = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuyingPower = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuyingPower = new TableInfo("buying_power", _columnsBuyingPower, _foreignKeysBuyingPower, _indicesBuyingPower);
        final TableInfo _existingBuyingPower = TableInfo.read(db, "buying_power");
        if (!_infoBuyingPower.equals(_existingBuyingPower)) {
          return new RoomOpenHelper.ValidationResult(false, "buying_power(com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity).\n"
                  + " Expected:\n" + _infoBuyingPower + "\n"
                  + " Found:\n" + _existingBuyingPower);
        }
        final HashMap<String, TableInfo.Column> _columnsTransaction = new HashMap<String, TableInfo.Column>(11);
        _columnsTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // card_id is expected as TEXT and as the second key column, as the transaction CREATE
        // statement declares it.
        _columnsTransaction.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("merchant_address", new TableInfo.Column("merchant_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("merchant_category", new TableInfo.Column("merchant_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("transaction_date", new TableInfo.Column("transaction_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("crypto_name", new TableInfo.Column("crypto_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("crypto_icon_url", new TableInfo.Column("crypto_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransaction = new TableInfo("transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final TableInfo _existingTransaction = TableInfo.read(db, "transaction");
        if (!_infoTransaction.equals(_existingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction(com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsReplacementCard = new HashMap<String, TableInfo.Column>(3);
        _columnsReplacementCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplacementCard.put("old_card_id", new TableInfo.Column("old_card_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplacementCard.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReplacementCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReplacementCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReplacementCard = new TableInfo("replacement_card", _columnsReplacementCard, _foreignKeysReplacementCard, _indicesReplacementCard);
        final TableInfo _existingReplacementCard = TableInfo.read(db, "replacement_card");
        if (!_infoReplacementCard.equals(_existingReplacementCard)) {
          return new RoomOpenHelper.ValidationResult(false, "replacement_card(com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity).\n"
                  + " Expected:\n" + _infoReplacementCard + "\n"
                  + " Found:\n" + _existingReplacementCard);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b2f3c0a5d6e8471c9a1e4f7d2c8b6a30", "5e0d8f1b7c3a49e2a6d4b9c1f0e7a853");
    // Builds the SQLite configuration from the context, the database name and the callback above;
    // the factory from config then creates the actual helper. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the five tables whose writes are tracked, so an observer of a query is notified when any
  // table that query reads changes. Both maps are empty because the schema has no FTS shadow
  // tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "card","card_pending_operations","buying_power","transaction","replacement_card");
  }

  // All deletions run in one transaction, so a failure partway rolls every one of them back. The
  // checkpoint and VACUUM in finally still run before the exception propagates.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `card`");
      _db.execSQL("DELETE FROM `card_pending_operations`");
      // DELETE leaves sqlite_sequence untouched, so new buying_power ids continue after the
      // highest id that was cleared.
      _db.execSQL("DELETE FROM `buying_power`");
      _db.execSQL("DELETE FROM `transaction`");
      _db.execSQL("DELETE FROM `replacement_card`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint first moves WAL content into the main file, so VACUUM then works on a file
      // that no longer holds the deleted rows.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller had an outer transaction open,
      // endTransaction above leaves it open and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. Room checks these
  // against the converters supplied to its builder and throws when one is missing.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardDao.class, CardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migrations are declared, so this set is empty and upgrades rely only on migrations
  // added to the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empty for the same reason: no auto-migration is declared.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. The unlocked read returns the cached DAO without contention. Inside
  // the lock, the second null check stops two threads that both saw null from each building one,
  // so every caller gets the same instance.
  @Override
  public CardDao cardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDao_Impl(this);
        }
        return _cardDao;
      }
    }
  }

  // Uses the same scheme as cardDao, applied to the transaction DAO.
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }
}
