/*
 * Defines the concrete SQLite schema behind MivetixDatabase and hands out one lazily built DAO per
 * feature area. createOpenHelper wires a RoomOpenHelper delegate that creates all 21 tables on
 * first open, drops them on destructive migration, enables foreign keys on each open and checks on
 * open that every table on disk matches the expected columns, keys and indices.
 * createInvalidationTracker registers the same 21 tables for change observation, and
 * clearAllTables empties them inside one transaction before checkpointing and vacuuming. Each DAO
 * accessor uses a volatile field plus a synchronized block, so every DAO type is constructed once
 * per database instance and shared.
 */
package com.mivetix.android.framework.room.data.dataSource;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivetix.android.framework.news.root.data.room.NewsDao;
import com.mivetix.android.framework.news.root.data.room.NewsDao_Impl;
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao;
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao_Impl;
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao;
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao_Impl;
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao;
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao_Impl;
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao;
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao_Impl;
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao;
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao_Impl;
import com.mivetix.android.framework.ratingPrompt.data.room.RatingPromptDao;
import com.mivetix.android.framework.ratingPrompt.data.room.RatingPromptDao_Impl;
import com.mivetix.android.framework.search.root.data.room.SearchDao;
import com.mivetix.android.framework.search.root.data.room.SearchDao_Impl;
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao;
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked and deprecation warnings are silenced for the raw collections and the older Room
 * helper APIs used below. Every cached DAO field is written only inside a synchronized(this) block
 * in its accessor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MivetixDatabase_Impl extends MivetixDatabase {
  // Cached CompanyDescriptionDao, null until companyDescriptionDao() first runs. volatile makes
  // the instance assigned under the lock visible to threads that take the lock-free fast path in
  // the accessor.
  private volatile CompanyDescriptionDao _companyDescriptionDao;

  // Cached FullquoteDao, filled on the first call to fullquoteDao() and reused after that.
  private volatile FullquoteDao _fullquoteDao;

  // Cached NewsDao, filled on the first call to newsDao() and reused after that.
  private volatile NewsDao _newsDao;

  // Cached NewsroomDao, filled on the first call to newsroomDao() and reused after that.
  private volatile NewsroomDao _newsroomDao;

  // Cached PaidPricesDao, filled on the first call to paidPricesDao() and reused after that.
  private volatile PaidPricesDao _paidPricesDao;

  // Cached QuotesDao, filled on the first call to quotesDao() and reused after that.
  private volatile QuotesDao _quotesDao;

  // Cached RatingPromptDao, filled on the first call to ratingPromptDao() and reused after that.
  private volatile RatingPromptDao _ratingPromptDao;

  // Cached SearchDao, filled on the first call to searchDao() and reused after that.
  private volatile SearchDao _searchDao;

  // Cached ThemesTradingDao, filled on the first call to themesTradingDao() and reused after that.
  private volatile ThemesTradingDao _themesTradingDao;

  // Builds the SQLite open helper for this database. The RoomOpenHelper callback takes the schema
  // version, the create, drop and validate logic and two identity hashes. The helper then comes
  // from the factory in the supplied configuration, so the file name and the SQLite implementation
  // both come from that configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version handed to RoomOpenHelper. When the version on disk differs, the
    // helper runs the configured migrations or, if destructive fallback applies, calls
    // dropAllTables and then createAllTables before validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs only for a fresh database, with no tables yet. Every statement uses IF NOT EXISTS, so
      // running it twice does not fail. Any column, key or index added here must also be added to
      // onValidateSchema below, or the first open after creation reports a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // stockKey is the single primary key. company_contacts and company_events point at it, so
        // deleting a description here cascades to its contacts and events while foreign keys are
        // on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company_descriptions` (`city` TEXT NOT NULL, `country` TEXT NOT NULL, `description` TEXT NOT NULL, `faxNumber` TEXT NOT NULL, `issuerName` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `state` TEXT NOT NULL, `stockKey` TEXT NOT NULL, `streetAddress` TEXT NOT NULL, `type` TEXT NOT NULL, `website` TEXT NOT NULL, PRIMARY KEY(`stockKey`))");
        // The composite key (name, title, stockKey) lets one company list the same person under
        // different titles. ON DELETE CASCADE removes contacts with their parent description, and
        // ON UPDATE NO ACTION leaves key changes to the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company_contacts` (`name` TEXT NOT NULL, `stockKey` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`name`, `title`, `stockKey`), FOREIGN KEY(`stockKey`) REFERENCES `company_descriptions`(`stockKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A non-unique index on the foreign-key column keeps cascade deletes and per-company
        // lookups from scanning the whole table. onValidateSchema expects this exact index name
        // and column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_company_contacts_stockKey` ON `company_contacts` (`stockKey`)");
        // The four-column key (name, timestamp, date, stockKey) allows the same event name at
        // different times for one company. Rows cascade away with their company_descriptions
        // parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company_events` (`date` TEXT NOT NULL, `name` TEXT NOT NULL, `stockKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `typeDesc` TEXT NOT NULL, PRIMARY KEY(`name`, `timestamp`, `date`, `stockKey`), FOREIGN KEY(`stockKey`) REFERENCES `company_descriptions`(`stockKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column the same way as company_contacts, and onValidateSchema
        // checks it under this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_company_events_stockKey` ON `company_events` (`stockKey`)");
        // One row per key, with searchMap held as a single non-null TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fullquote` (`key` TEXT NOT NULL, `searchMap` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // Has no foreign key to fullquote, so rows here are not removed when a fullquote row is
        // deleted. The key (fieldId, fieldLabel, stockKey, index) lets one field repeat at
        // different index positions for the same stock. index and range are quoted because they
        // are SQL keywords.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fullquote_field` (`displayableValue` TEXT NOT NULL, `fieldId` TEXT NOT NULL, `fieldLabel` TEXT NOT NULL, `fieldType` TEXT NOT NULL, `index` INTEGER NOT NULL, `pairOrder` INTEGER NOT NULL, `quoteKey` TEXT, `range` TEXT, `stockKey` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`fieldId`, `fieldLabel`, `stockKey`, `index`))");
        // isRead is the only column in the schema with a DEFAULT. Inserts that omit it get the
        // literal default, and onValidateSchema compares that default text exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`body` TEXT, `headline` TEXT NOT NULL, `isRead` INTEGER NOT NULL DEFAULT false, `language` TEXT NOT NULL, `newsId` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `provider` TEXT NOT NULL, `providerLogo` TEXT NOT NULL, `section` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`newsId`))");
        // Image names per article. The key (imageName, newsId) blocks duplicate images for one
        // article, and rows cascade away when the news row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_images` (`imageName` TEXT NOT NULL, `newsId` INTEGER NOT NULL, PRIMARY KEY(`imageName`, `newsId`), FOREIGN KEY(`newsId`) REFERENCES `news`(`newsId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Regions per article, keyed (newsId, region), and deleted with their news row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_regions` (`newsId` INTEGER NOT NULL, `region` TEXT NOT NULL, PRIMARY KEY(`newsId`, `region`), FOREIGN KEY(`newsId`) REFERENCES `news`(`newsId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Stock keys an article refers to, keyed (newsId, stockKey). These rows are not linked to
        // company_descriptions, only to news.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_stock_keys` (`newsId` INTEGER NOT NULL, `stockKey` TEXT NOT NULL, PRIMARY KEY(`newsId`, `stockKey`), FOREIGN KEY(`newsId`) REFERENCES `news`(`newsId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Subjects per article, keyed (newsId, subject), and cascade-deleted with the news row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_subjects` (`newsId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`newsId`, `subject`), FOREIGN KEY(`newsId`) REFERENCES `news`(`newsId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // References newsroom_news, which is created by the next statement. SQLite accepts a
        // foreign key to a table that does not exist yet and checks it only when rows change, so
        // the order here does not matter. The key (category, name, newsroomId) allows one
        // benchmark name per category for each newsroom item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsroom_benchmarks` (`category` TEXT NOT NULL, `changeText` TEXT NOT NULL, `changeValue` REAL NOT NULL, `name` TEXT NOT NULL, `newsroomId` TEXT NOT NULL, `spotPriceText` TEXT NOT NULL, `spotPriceValue` REAL NOT NULL, `stockKey` TEXT, PRIMARY KEY(`category`, `name`, `newsroomId`), FOREIGN KEY(`newsroomId`) REFERENCES `newsroom_news`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // id is TEXT, unlike news.newsId, which is INTEGER. The benchmark and stock-key tables
        // join on this text id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsroom_news` (`author` TEXT, `dateText` TEXT NOT NULL, `dateValue` INTEGER NOT NULL, `html` TEXT, `id` TEXT NOT NULL, `pdfUrl` TEXT, `section` TEXT NOT NULL, `shortVersion` TEXT, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Every column is part of the key, so the table is a set of (currency, exchangeId, isin)
        // triples per newsroom item, removed with that item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsroom_stock_keys` (`currency` TEXT NOT NULL, `exchangeId` TEXT NOT NULL, `isin` TEXT NOT NULL, `newsroomId` TEXT NOT NULL, PRIMARY KEY(`currency`, `exchangeId`, `isin`, `newsroomId`), FOREIGN KEY(`newsroomId`) REFERENCES `newsroom_news`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The only tables with a surrogate AUTOINCREMENT key are this one and
        // rating_prompt_events. Identical price rows can therefore be stored more than once, each
        // with a new id that is never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paid_prices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last` TEXT NOT NULL, `status` TEXT NOT NULL, `stockKey` TEXT NOT NULL, `time` TEXT NOT NULL, `volume` TEXT NOT NULL, `volumeVal` INTEGER NOT NULL)");
        // Holds 47 columns, all stored as TEXT, including values that look numeric or boolean,
        // with key as the primary key. Nullable columns here must stay nullable in the validation
        // map, or the schema check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quote` (`analyseIt` TEXT NOT NULL, `ask` TEXT, `askSize` TEXT, `bid` TEXT, `bidSize` TEXT, `close` TEXT, `currency` TEXT NOT NULL, `description` TEXT NOT NULL, `delayed` TEXT, `estimatedPrice` TEXT, `estimates` TEXT NOT NULL, `exchange` TEXT NOT NULL, `exchangeId` TEXT NOT NULL, `high` TEXT, `high52` TEXT, `icon` TEXT, `industryName` TEXT, `isin` TEXT NOT NULL, `key` TEXT NOT NULL, `last` TEXT NOT NULL, `lastChange` TEXT, `lastChangePercent` TEXT, `lastDate` TEXT, `lastTime` TEXT, `low` TEXT, `low52` TEXT, `name` TEXT NOT NULL, `news` TEXT NOT NULL, `newsAlertable` TEXT NOT NULL, `open` TEXT, `orderbook` TEXT NOT NULL, `paidPrices` TEXT NOT NULL, `priceAlertable` TEXT NOT NULL, `readableLastChangePercent` TEXT, `readableLastTimeOrDate` TEXT, `sectorName` TEXT, `sharable` TEXT NOT NULL, `stopTrading` TEXT, `symbol` TEXT NOT NULL, `tradable` TEXT NOT NULL, `typeId` TEXT, `variationColor` TEXT, `volume` TEXT, `partOfSqx` TEXT, `minQuoteIncrement` TEXT, `minBaseIncrement` TEXT, `isFullquoteAvailable` TEXT, PRIMARY KEY(`key`))");
        // Event log with an autoincrement id. time is an INTEGER and type is free TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rating_prompt_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL)");
        // The key (query, productType) keeps one history entry per query and product type. order
        // is quoted because it is a keyword and is a plain column, not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`order` INTEGER NOT NULL, `productType` TEXT NOT NULL, `query` TEXT NOT NULL, PRIMARY KEY(`query`, `productType`))");
        // Related themes keyed by (parentThemeId, themeId), so one theme can be related to many
        // parents. No foreign key ties this table to themes_trading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `themes_trading_related_themes` (`available` INTEGER NOT NULL, `color` TEXT NOT NULL, `dailyPerformance` REAL NOT NULL, `inceptionDate` INTEGER NOT NULL, `modificationDate` INTEGER NOT NULL, `nameMainThemeCategory` TEXT NOT NULL, `nameSecondThemeCategory` TEXT, `nameThirdThemeCategory` TEXT, `overallPerformance` REAL NOT NULL, `parentThemeId` TEXT NOT NULL, `risk` INTEGER NOT NULL, `slidingHalfyearPerformance` REAL, `slidingMonthPerformance` REAL, `slidingQuarterPerformance` REAL, `slidingYearPerformance` REAL, `status` INTEGER NOT NULL, `term` INTEGER NOT NULL, `themeId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`parentThemeId`, `themeId`))");
        // Six-column key so that the same ISIN can appear under different theme ids, exchanges and
        // currencies. weight and the optional name are the only columns outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `themes_trading_stocks` (`currency` TEXT NOT NULL, `indexThemeId` TEXT NOT NULL, `isin` TEXT NOT NULL, `name` TEXT, `portfolioThemeId` TEXT NOT NULL, `stockExchange` INTEGER NOT NULL, `structuredProductThemeId` TEXT NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`currency`, `indexThemeId`, `isin`, `portfolioThemeId`, `stockExchange`, `structuredProductThemeId`))");
        // Flat lookup of categories by text id, with color and name both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `themes_trading_categories` (`color` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Main theme table keyed by themeId. Unlike themes_trading_related_themes, three of the
        // four sliding performance columns here are NOT NULL and only slidingMonthPerformance may
        // be null. Validation enforces that difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `themes_trading` (`author` TEXT NOT NULL, `available` INTEGER NOT NULL, `color` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `dailyPerformance` REAL NOT NULL, `dividendYield` REAL NOT NULL, `eTradingWidget` INTEGER NOT NULL, `geographicalZone` INTEGER NOT NULL, `imageTitle` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `inceptionDate` INTEGER NOT NULL, `largeTile` INTEGER NOT NULL, `longDescription` TEXT NOT NULL, `mainThemeCategory` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, `nameMainThemeCategory` TEXT NOT NULL, `nameSecondThemeCategory` TEXT, `nameThirdThemeCategory` TEXT, `overallPerformance` REAL NOT NULL, `performanceBasedOnStructuredProduct` INTEGER NOT NULL, `promoted` INTEGER NOT NULL, `promotedImageTitle` TEXT NOT NULL, `promotedImageUrl` TEXT NOT NULL, `publicUrl` TEXT, `referenceCurrency` TEXT, `risk` INTEGER NOT NULL, `secondThemeCategory` TEXT, `shortDescription` TEXT NOT NULL, `slidingHalfyearPerformance` REAL NOT NULL, `slidingMonthPerformance` REAL, `slidingQuarterPerformance` REAL NOT NULL, `slidingYearPerformance` REAL NOT NULL, `smallImageTitle` TEXT NOT NULL, `smallImageUrl` TEXT NOT NULL, `status` INTEGER NOT NULL, `suggestedImageTitle` TEXT NOT NULL, `suggestedImageUrl` TEXT NOT NULL, `term` INTEGER NOT NULL, `themeId` TEXT NOT NULL, `thirdThemeCategory` TEXT, `title` TEXT NOT NULL, `trending` INTEGER NOT NULL, PRIMARY KEY(`themeId`))");
        // Room's bookkeeping table. It holds the identity hash that later opens compare against
        // the hash compiled into this class to detect schema changes without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row and overwrites it if it is already present.
        // The hash text must equal the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c350684385e7a793a49217455d062de5')");
      }

      // Runs during destructive migration, before createAllTables rebuilds the schema. Each table
      // is dropped with IF EXISTS, so tables missing from an older schema do not cause a failure.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `company_descriptions`");
        _db.execSQL("DROP TABLE IF EXISTS `company_contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `company_events`");
        _db.execSQL("DROP TABLE IF EXISTS `fullquote`");
        _db.execSQL("DROP TABLE IF EXISTS `fullquote_field`");
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `news_images`");
        _db.execSQL("DROP TABLE IF EXISTS `news_regions`");
        _db.execSQL("DROP TABLE IF EXISTS `news_stock_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `news_subjects`");
        _db.execSQL("DROP TABLE IF EXISTS `newsroom_benchmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `newsroom_news`");
        _db.execSQL("DROP TABLE IF EXISTS `newsroom_stock_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `paid_prices`");
        _db.execSQL("DROP TABLE IF EXISTS `quote`");
        _db.execSQL("DROP TABLE IF EXISTS `rating_prompt_events`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `themes_trading_related_themes`");
        _db.execSQL("DROP TABLE IF EXISTS `themes_trading_stocks`");
        _db.execSQL("DROP TABLE IF EXISTS `themes_trading_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `themes_trading`");
        // Registered callbacks are told about the destructive migration only after all drops, so
        // they see an empty schema. A null callback list skips the notice.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Fires once, right after createAllTables on a new database. It only forwards the event to
      // the registered callbacks in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step and after validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class. The invalidation tracker and DAO queries
        // rely on mDatabase being set from here on.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the change-tracking setup on this connection so that observers of the tables
        // listed in createInvalidationTracker are notified after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // User callbacks run last, after foreign keys and tracking are active, so any queries
          // they issue behave like normal app queries.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes full-text-search sync triggers through DBUtil. No FTS
      // table is declared in this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration, since no FTS triggers are recreated for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn by building the expected TableInfo and comparing it with
      // TableInfo.read from the open database. It returns a failed result naming the entity at the
      // first table that differs and stops there. A success result is returned only if all 21
      // tables match. Each Column takes name, type, notNull, primary-key position (0 when not in
      // the key) and default text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Initial capacity 12 equals this table's column count. The same sizing rule holds for
        // every column map below.
        final HashMap<String, TableInfo.Column> _columnsCompanyDescriptions = new HashMap<String, TableInfo.Column>(12);
        _columnsCompanyDescriptions.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("faxNumber", new TableInfo.Column("faxNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("issuerName", new TableInfo.Column("issuerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("postalCode", new TableInfo.Column("postalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks stockKey as the first and only primary-key column.
        _columnsCompanyDescriptions.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("streetAddress", new TableInfo.Column("streetAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDescriptions.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that this table must have no foreign keys and no indices. An extra
        // index added by hand would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyDescriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyDescriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyDescriptions = new TableInfo("company_descriptions", _columnsCompanyDescriptions, _foreignKeysCompanyDescriptions, _indicesCompanyDescriptions);
        // Reads the live columns, foreign keys and indices of the table as the database reports
        // them.
        final TableInfo _existingCompanyDescriptions = TableInfo.read(_db, "company_descriptions");
        // Any difference in type, nullability, key position, default, foreign key or index fails
        // the open. The message prints both descriptions so the mismatch can be diffed.
        if (!_infoCompanyDescriptions.equals(_existingCompanyDescriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "company_descriptions(com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDto).\n"
                  + " Expected:\n" + _infoCompanyDescriptions + "\n"
                  + " Found:\n" + _existingCompanyDescriptions);
        }
        // Primary-key positions follow PRIMARY KEY(name, title, stockKey): name 1, title 2,
        // stockKey 3, even though the map is filled in alphabetical order.
        final HashMap<String, TableInfo.Column> _columnsCompanyContacts = new HashMap<String, TableInfo.Column>(3);
        _columnsCompanyContacts.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyContacts.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyContacts.put("title", new TableInfo.Column("title", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyContacts = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are parent table, ON DELETE action, ON UPDATE action, local columns and
        // parent columns. They must read CASCADE and NO ACTION to match the CREATE TABLE text.
        _foreignKeysCompanyContacts.add(new TableInfo.ForeignKey("company_descriptions", "CASCADE", "NO ACTION",Arrays.asList("stockKey"), Arrays.asList("stockKey")));
        final HashSet<TableInfo.Index> _indicesCompanyContacts = new HashSet<TableInfo.Index>(1);
        // Expects the non-unique index from the CREATE INDEX statement, with stockKey ascending.
        // Renaming that index in one place only would break validation.
        _indicesCompanyContacts.add(new TableInfo.Index("index_company_contacts_stockKey", false, Arrays.asList("stockKey"), Arrays.asList("ASC")));
        final TableInfo _infoCompanyContacts = new TableInfo("company_contacts", _columnsCompanyContacts, _foreignKeysCompanyContacts, _indicesCompanyContacts);
        final TableInfo _existingCompanyContacts = TableInfo.read(_db, "company_contacts");
        if (!_infoCompanyContacts.equals(_existingCompanyContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "company_contacts(com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.ContactDetailDto).\n"
                  + " Expected:\n" + _infoCompanyContacts + "\n"
                  + " Found:\n" + _existingCompanyContacts);
        }
        // Key positions follow PRIMARY KEY(name, timestamp, date, stockKey): name 1, timestamp 2,
        // date 3, stockKey 4. type and typeDesc are 0.
        final HashMap<String, TableInfo.Column> _columnsCompanyEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsCompanyEvents.put("date", new TableInfo.Column("date", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyEvents.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyEvents.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyEvents.put("typeDesc", new TableInfo.Column("typeDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyEvents = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade link to company_descriptions on stockKey as company_contacts.
        _foreignKeysCompanyEvents.add(new TableInfo.ForeignKey("company_descriptions", "CASCADE", "NO ACTION",Arrays.asList("stockKey"), Arrays.asList("stockKey")));
        final HashSet<TableInfo.Index> _indicesCompanyEvents = new HashSet<TableInfo.Index>(1);
        // Matches index_company_events_stockKey from createAllTables.
        _indicesCompanyEvents.add(new TableInfo.Index("index_company_events_stockKey", false, Arrays.asList("stockKey"), Arrays.asList("ASC")));
        final TableInfo _infoCompanyEvents = new TableInfo("company_events", _columnsCompanyEvents, _foreignKeysCompanyEvents, _indicesCompanyEvents);
        final TableInfo _existingCompanyEvents = TableInfo.read(_db, "company_events");
        if (!_infoCompanyEvents.equals(_existingCompanyEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "company_events(com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CalendarEntryDto).\n"
                  + " Expected:\n" + _infoCompanyEvents + "\n"
                  + " Found:\n" + _existingCompanyEvents);
        }
        // Two columns, with key as the sole primary key and searchMap required.
        final HashMap<String, TableInfo.Column> _columnsFullquote = new HashMap<String, TableInfo.Column>(2);
        _columnsFullquote.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquote.put("searchMap", new TableInfo.Column("searchMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFullquote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFullquote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFullquote = new TableInfo("fullquote", _columnsFullquote, _foreignKeysFullquote, _indicesFullquote);
        final TableInfo _existingFullquote = TableInfo.read(_db, "fullquote");
        if (!_infoFullquote.equals(_existingFullquote)) {
          return new RoomOpenHelper.ValidationResult(false, "fullquote(com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteDto).\n"
                  + " Expected:\n" + _infoFullquote + "\n"
                  + " Found:\n" + _existingFullquote);
        }
        // fieldId 1, fieldLabel 2, stockKey 3 and index 4 mirror the PRIMARY KEY order. quoteKey,
        // range and url are the nullable columns.
        final HashMap<String, TableInfo.Column> _columnsFullquoteField = new HashMap<String, TableInfo.Column>(10);
        _columnsFullquoteField.put("displayableValue", new TableInfo.Column("displayableValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("fieldId", new TableInfo.Column("fieldId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("fieldLabel", new TableInfo.Column("fieldLabel", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("fieldType", new TableInfo.Column("fieldType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("index", new TableInfo.Column("index", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("pairOrder", new TableInfo.Column("pairOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("quoteKey", new TableInfo.Column("quoteKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("range", new TableInfo.Column("range", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullquoteField.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFullquoteField = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFullquoteField = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFullquoteField = new TableInfo("fullquote_field", _columnsFullquoteField, _foreignKeysFullquoteField, _indicesFullquoteField);
        final TableInfo _existingFullquoteField = TableInfo.read(_db, "fullquote_field");
        if (!_infoFullquoteField.equals(_existingFullquoteField)) {
          return new RoomOpenHelper.ValidationResult(false, "fullquote_field(com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteFieldDto).\n"
                  + " Expected:\n" + _infoFullquoteField + "\n"
                  + " Found:\n" + _existingFullquoteField);
        }
        // isRead carries the default "false", the same text as DEFAULT false in the CREATE TABLE.
        // body is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(10);
        _columnsNews.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("providerLogo", new TableInfo.Column("providerLogo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(com.mivetix.android.framework.news.root.data.room.model.NewsDto).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // imageName has key position 1 and newsId position 2, following PRIMARY KEY(imageName,
        // newsId).
        final HashMap<String, TableInfo.Column> _columnsNewsImages = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsImages.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsImages.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsImages = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade link from news_images.newsId to news.newsId. The same shape repeats for the
        // regions, stock-keys and subjects tables.
        _foreignKeysNewsImages.add(new TableInfo.ForeignKey("news", "CASCADE", "NO ACTION",Arrays.asList("newsId"), Arrays.asList("newsId")));
        final HashSet<TableInfo.Index> _indicesNewsImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsImages = new TableInfo("news_images", _columnsNewsImages, _foreignKeysNewsImages, _indicesNewsImages);
        final TableInfo _existingNewsImages = TableInfo.read(_db, "news_images");
        if (!_infoNewsImages.equals(_existingNewsImages)) {
          return new RoomOpenHelper.ValidationResult(false, "news_images(com.mivetix.android.framework.news.root.data.room.model.NewsImageDto).\n"
                  + " Expected:\n" + _infoNewsImages + "\n"
                  + " Found:\n" + _existingNewsImages);
        }
        // newsId is key position 1 and region 2, as in PRIMARY KEY(newsId, region).
        final HashMap<String, TableInfo.Column> _columnsNewsRegions = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsRegions.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsRegions.put("region", new TableInfo.Column("region", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsRegions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNewsRegions.add(new TableInfo.ForeignKey("news", "CASCADE", "NO ACTION",Arrays.asList("newsId"), Arrays.asList("newsId")));
        final HashSet<TableInfo.Index> _indicesNewsRegions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsRegions = new TableInfo("news_regions", _columnsNewsRegions, _foreignKeysNewsRegions, _indicesNewsRegions);
        final TableInfo _existingNewsRegions = TableInfo.read(_db, "news_regions");
        if (!_infoNewsRegions.equals(_existingNewsRegions)) {
          return new RoomOpenHelper.ValidationResult(false, "news_regions(com.mivetix.android.framework.news.root.data.room.model.NewsRegionDto).\n"
                  + " Expected:\n" + _infoNewsRegions + "\n"
                  + " Found:\n" + _existingNewsRegions);
        }
        // newsId is key position 1 and stockKey 2. stockKey here is only part of the key and has
        // no link to other tables.
        final HashMap<String, TableInfo.Column> _columnsNewsStockKeys = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsStockKeys.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsStockKeys.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsStockKeys = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNewsStockKeys.add(new TableInfo.ForeignKey("news", "CASCADE", "NO ACTION",Arrays.asList("newsId"), Arrays.asList("newsId")));
        final HashSet<TableInfo.Index> _indicesNewsStockKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsStockKeys = new TableInfo("news_stock_keys", _columnsNewsStockKeys, _foreignKeysNewsStockKeys, _indicesNewsStockKeys);
        final TableInfo _existingNewsStockKeys = TableInfo.read(_db, "news_stock_keys");
        if (!_infoNewsStockKeys.equals(_existingNewsStockKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "news_stock_keys(com.mivetix.android.framework.news.root.data.room.model.NewsStockKeyDto).\n"
                  + " Expected:\n" + _infoNewsStockKeys + "\n"
                  + " Found:\n" + _existingNewsStockKeys);
        }
        // newsId is key position 1 and subject 2, with a cascade to news.
        final HashMap<String, TableInfo.Column> _columnsNewsSubjects = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsSubjects.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsSubjects.put("subject", new TableInfo.Column("subject", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsSubjects = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNewsSubjects.add(new TableInfo.ForeignKey("news", "CASCADE", "NO ACTION",Arrays.asList("newsId"), Arrays.asList("newsId")));
        final HashSet<TableInfo.Index> _indicesNewsSubjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsSubjects = new TableInfo("news_subjects", _columnsNewsSubjects, _foreignKeysNewsSubjects, _indicesNewsSubjects);
        final TableInfo _existingNewsSubjects = TableInfo.read(_db, "news_subjects");
        if (!_infoNewsSubjects.equals(_existingNewsSubjects)) {
          return new RoomOpenHelper.ValidationResult(false, "news_subjects(com.mivetix.android.framework.news.root.data.room.model.NewsSubjectDto).\n"
                  + " Expected:\n" + _infoNewsSubjects + "\n"
                  + " Found:\n" + _existingNewsSubjects);
        }
        // category 1, name 2 and newsroomId 3 follow the key order. stockKey is the one nullable
        // column.
        final HashMap<String, TableInfo.Column> _columnsNewsroomBenchmarks = new HashMap<String, TableInfo.Column>(8);
        _columnsNewsroomBenchmarks.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("changeText", new TableInfo.Column("changeText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("changeValue", new TableInfo.Column("changeValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("newsroomId", new TableInfo.Column("newsroomId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("spotPriceText", new TableInfo.Column("spotPriceText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("spotPriceValue", new TableInfo.Column("spotPriceValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomBenchmarks.put("stockKey", new TableInfo.Column("stockKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsroomBenchmarks = new HashSet<TableInfo.ForeignKey>(1);
        // The local column newsroomId maps to the parent column id in newsroom_news, so the two
        // lists differ in name.
        _foreignKeysNewsroomBenchmarks.add(new TableInfo.ForeignKey("newsroom_news", "CASCADE", "NO ACTION",Arrays.asList("newsroomId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNewsroomBenchmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsroomBenchmarks = new TableInfo("newsroom_benchmarks", _columnsNewsroomBenchmarks, _foreignKeysNewsroomBenchmarks, _indicesNewsroomBenchmarks);
        final TableInfo _existingNewsroomBenchmarks = TableInfo.read(_db, "newsroom_benchmarks");
        if (!_infoNewsroomBenchmarks.equals(_existingNewsroomBenchmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "newsroom_benchmarks(com.mivetix.android.framework.newsroom.root.data.room.model.BenchmarkDto).\n"
                  + " Expected:\n" + _infoNewsroomBenchmarks + "\n"
                  + " Found:\n" + _existingNewsroomBenchmarks);
        }
        // id is the only key column. author, html, pdfUrl and shortVersion may be null.
        final HashMap<String, TableInfo.Column> _columnsNewsroomNews = new HashMap<String, TableInfo.Column>(9);
        _columnsNewsroomNews.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("dateText", new TableInfo.Column("dateText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("dateValue", new TableInfo.Column("dateValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("pdfUrl", new TableInfo.Column("pdfUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("shortVersion", new TableInfo.Column("shortVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomNews.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsroomNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsroomNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsroomNews = new TableInfo("newsroom_news", _columnsNewsroomNews, _foreignKeysNewsroomNews, _indicesNewsroomNews);
        final TableInfo _existingNewsroomNews = TableInfo.read(_db, "newsroom_news");
        if (!_infoNewsroomNews.equals(_existingNewsroomNews)) {
          return new RoomOpenHelper.ValidationResult(false, "newsroom_news(com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDto).\n"
                  + " Expected:\n" + _infoNewsroomNews + "\n"
                  + " Found:\n" + _existingNewsroomNews);
        }
        // All four columns are in the key, in declaration order: currency 1, exchangeId 2, isin 3,
        // newsroomId 4.
        final HashMap<String, TableInfo.Column> _columnsNewsroomStockKeys = new HashMap<String, TableInfo.Column>(4);
        _columnsNewsroomStockKeys.put("currency", new TableInfo.Column("currency", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomStockKeys.put("exchangeId", new TableInfo.Column("exchangeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomStockKeys.put("isin", new TableInfo.Column("isin", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsroomStockKeys.put("newsroomId", new TableInfo.Column("newsroomId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsroomStockKeys = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade link from newsroom_stock_keys.newsroomId to newsroom_news.id.
        _foreignKeysNewsroomStockKeys.add(new TableInfo.ForeignKey("newsroom_news", "CASCADE", "NO ACTION",Arrays.asList("newsroomId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNewsroomStockKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsroomStockKeys = new TableInfo("newsroom_stock_keys", _columnsNewsroomStockKeys, _foreignKeysNewsroomStockKeys, _indicesNewsroomStockKeys);
        final TableInfo _existingNewsroomStockKeys = TableInfo.read(_db, "newsroom_stock_keys");
        if (!_infoNewsroomStockKeys.equals(_existingNewsroomStockKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "newsroom_stock_keys(com.mivetix.android.framework.newsroom.root.data.room.model.StockKeyDto).\n"
                  + " Expected:\n" + _infoNewsroomStockKeys + "\n"
                  + " Found:\n" + _existingNewsroomStockKeys);
        }
        // id is key position 1. SQLite does not report AUTOINCREMENT as a column property, so it
        // is not part of this comparison.
        final HashMap<String, TableInfo.Column> _columnsPaidPrices = new HashMap<String, TableInfo.Column>(7);
        _columnsPaidPrices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("last", new TableInfo.Column("last", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("stockKey", new TableInfo.Column("stockKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("volume", new TableInfo.Column("volume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidPrices.put("volumeVal", new TableInfo.Column("volumeVal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidPrices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidPrices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaidPrices = new TableInfo("paid_prices", _columnsPaidPrices, _foreignKeysPaidPrices, _indicesPaidPrices);
        final TableInfo _existingPaidPrices = TableInfo.read(_db, "paid_prices");
        if (!_infoPaidPrices.equals(_existingPaidPrices)) {
          return new RoomOpenHelper.ValidationResult(false, "paid_prices(com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto).\n"
                  + " Expected:\n" + _infoPaidPrices + "\n"
                  + " Found:\n" + _existingPaidPrices);
        }
        // Holds 47 entries, matching the 47 columns in the CREATE TABLE. key is the only
        // primary-key column, and no foreign keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsQuote = new HashMap<String, TableInfo.Column>(47);
        _columnsQuote.put("analyseIt", new TableInfo.Column("analyseIt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("ask", new TableInfo.Column("ask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("askSize", new TableInfo.Column("askSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("bidSize", new TableInfo.Column("bidSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("close", new TableInfo.Column("close", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("delayed", new TableInfo.Column("delayed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("estimatedPrice", new TableInfo.Column("estimatedPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("estimates", new TableInfo.Column("estimates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("exchange", new TableInfo.Column("exchange", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("exchangeId", new TableInfo.Column("exchangeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("high", new TableInfo.Column("high", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("high52", new TableInfo.Column("high52", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("industryName", new TableInfo.Column("industryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("isin", new TableInfo.Column("isin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("last", new TableInfo.Column("last", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("lastChange", new TableInfo.Column("lastChange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("lastChangePercent", new TableInfo.Column("lastChangePercent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("lastDate", new TableInfo.Column("lastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("lastTime", new TableInfo.Column("lastTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("low", new TableInfo.Column("low", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("low52", new TableInfo.Column("low52", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("news", new TableInfo.Column("news", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("newsAlertable", new TableInfo.Column("newsAlertable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("open", new TableInfo.Column("open", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("orderbook", new TableInfo.Column("orderbook", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("paidPrices", new TableInfo.Column("paidPrices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("priceAlertable", new TableInfo.Column("priceAlertable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("readableLastChangePercent", new TableInfo.Column("readableLastChangePercent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("readableLastTimeOrDate", new TableInfo.Column("readableLastTimeOrDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("sectorName", new TableInfo.Column("sectorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("sharable", new TableInfo.Column("sharable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("stopTrading", new TableInfo.Column("stopTrading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("tradable", new TableInfo.Column("tradable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("variationColor", new TableInfo.Column("variationColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("partOfSqx", new TableInfo.Column("partOfSqx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("minQuoteIncrement", new TableInfo.Column("minQuoteIncrement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("minBaseIncrement", new TableInfo.Column("minBaseIncrement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuote.put("isFullquoteAvailable", new TableInfo.Column("isFullquoteAvailable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuote = new TableInfo("quote", _columnsQuote, _foreignKeysQuote, _indicesQuote);
        final TableInfo _existingQuote = TableInfo.read(_db, "quote");
        if (!_infoQuote.equals(_existingQuote)) {
          return new RoomOpenHelper.ValidationResult(false, "quote(com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto).\n"
                  + " Expected:\n" + _infoQuote + "\n"
                  + " Found:\n" + _existingQuote);
        }
        // id is key position 1, with time and type required.
        final HashMap<String, TableInfo.Column> _columnsRatingPromptEvents = new HashMap<String, TableInfo.Column>(3);
        _columnsRatingPromptEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatingPromptEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatingPromptEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatingPromptEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatingPromptEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRatingPromptEvents = new TableInfo("rating_prompt_events", _columnsRatingPromptEvents, _foreignKeysRatingPromptEvents, _indicesRatingPromptEvents);
        final TableInfo _existingRatingPromptEvents = TableInfo.read(_db, "rating_prompt_events");
        if (!_infoRatingPromptEvents.equals(_existingRatingPromptEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "rating_prompt_events(com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto).\n"
                  + " Expected:\n" + _infoRatingPromptEvents + "\n"
                  + " Found:\n" + _existingRatingPromptEvents);
        }
        // query is key position 1 and productType position 2 because PRIMARY KEY lists query
        // first. order is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("productType", new TableInfo.Column("productType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Holds 19 columns. parentThemeId is key position 1 and themeId position 2. All four
        // sliding performance columns are nullable here.
        final HashMap<String, TableInfo.Column> _columnsThemesTradingRelatedThemes = new HashMap<String, TableInfo.Column>(19);
        _columnsThemesTradingRelatedThemes.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("dailyPerformance", new TableInfo.Column("dailyPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("inceptionDate", new TableInfo.Column("inceptionDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("nameMainThemeCategory", new TableInfo.Column("nameMainThemeCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("nameSecondThemeCategory", new TableInfo.Column("nameSecondThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("nameThirdThemeCategory", new TableInfo.Column("nameThirdThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("overallPerformance", new TableInfo.Column("overallPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("parentThemeId", new TableInfo.Column("parentThemeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("risk", new TableInfo.Column("risk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("slidingHalfyearPerformance", new TableInfo.Column("slidingHalfyearPerformance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("slidingMonthPerformance", new TableInfo.Column("slidingMonthPerformance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("slidingQuarterPerformance", new TableInfo.Column("slidingQuarterPerformance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("slidingYearPerformance", new TableInfo.Column("slidingYearPerformance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("term", new TableInfo.Column("term", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("themeId", new TableInfo.Column("themeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingRelatedThemes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemesTradingRelatedThemes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemesTradingRelatedThemes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemesTradingRelatedThemes = new TableInfo("themes_trading_related_themes", _columnsThemesTradingRelatedThemes, _foreignKeysThemesTradingRelatedThemes, _indicesThemesTradingRelatedThemes);
        final TableInfo _existingThemesTradingRelatedThemes = TableInfo.read(_db, "themes_trading_related_themes");
        if (!_infoThemesTradingRelatedThemes.equals(_existingThemesTradingRelatedThemes)) {
          return new RoomOpenHelper.ValidationResult(false, "themes_trading_related_themes(com.mivetix.android.framework.themesTrading.root.data.room.model.RelatedThemeDto).\n"
                  + " Expected:\n" + _infoThemesTradingRelatedThemes + "\n"
                  + " Found:\n" + _existingThemesTradingRelatedThemes);
        }
        // Six key columns in PRIMARY KEY order: currency, indexThemeId, isin, portfolioThemeId,
        // stockExchange, structuredProductThemeId. name is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsThemesTradingStocks = new HashMap<String, TableInfo.Column>(8);
        _columnsThemesTradingStocks.put("currency", new TableInfo.Column("currency", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("indexThemeId", new TableInfo.Column("indexThemeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("isin", new TableInfo.Column("isin", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("portfolioThemeId", new TableInfo.Column("portfolioThemeId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("stockExchange", new TableInfo.Column("stockExchange", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("structuredProductThemeId", new TableInfo.Column("structuredProductThemeId", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingStocks.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemesTradingStocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemesTradingStocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemesTradingStocks = new TableInfo("themes_trading_stocks", _columnsThemesTradingStocks, _foreignKeysThemesTradingStocks, _indicesThemesTradingStocks);
        final TableInfo _existingThemesTradingStocks = TableInfo.read(_db, "themes_trading_stocks");
        if (!_infoThemesTradingStocks.equals(_existingThemesTradingStocks)) {
          return new RoomOpenHelper.ValidationResult(false, "themes_trading_stocks(com.mivetix.android.framework.themesTrading.root.data.room.model.StockInfoDto).\n"
                  + " Expected:\n" + _infoThemesTradingStocks + "\n"
                  + " Found:\n" + _existingThemesTradingStocks);
        }
        // id is the only key column, and every column is required.
        final HashMap<String, TableInfo.Column> _columnsThemesTradingCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsThemesTradingCategories.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTradingCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemesTradingCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemesTradingCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemesTradingCategories = new TableInfo("themes_trading_categories", _columnsThemesTradingCategories, _foreignKeysThemesTradingCategories, _indicesThemesTradingCategories);
        final TableInfo _existingThemesTradingCategories = TableInfo.read(_db, "themes_trading_categories");
        if (!_infoThemesTradingCategories.equals(_existingThemesTradingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "themes_trading_categories(com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto).\n"
                  + " Expected:\n" + _infoThemesTradingCategories + "\n"
                  + " Found:\n" + _existingThemesTradingCategories);
        }
        // Holds 42 columns with themeId as the key. Only slidingMonthPerformance among the sliding
        // performance columns is nullable, unlike in the related-themes table.
        final HashMap<String, TableInfo.Column> _columnsThemesTrading = new HashMap<String, TableInfo.Column>(42);
        _columnsThemesTrading.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("dailyPerformance", new TableInfo.Column("dailyPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("dividendYield", new TableInfo.Column("dividendYield", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("eTradingWidget", new TableInfo.Column("eTradingWidget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("geographicalZone", new TableInfo.Column("geographicalZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("imageTitle", new TableInfo.Column("imageTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("inceptionDate", new TableInfo.Column("inceptionDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("largeTile", new TableInfo.Column("largeTile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("longDescription", new TableInfo.Column("longDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("mainThemeCategory", new TableInfo.Column("mainThemeCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("nameMainThemeCategory", new TableInfo.Column("nameMainThemeCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("nameSecondThemeCategory", new TableInfo.Column("nameSecondThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("nameThirdThemeCategory", new TableInfo.Column("nameThirdThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("overallPerformance", new TableInfo.Column("overallPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("performanceBasedOnStructuredProduct", new TableInfo.Column("performanceBasedOnStructuredProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("promoted", new TableInfo.Column("promoted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("promotedImageTitle", new TableInfo.Column("promotedImageTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("promotedImageUrl", new TableInfo.Column("promotedImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("publicUrl", new TableInfo.Column("publicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("referenceCurrency", new TableInfo.Column("referenceCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("risk", new TableInfo.Column("risk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("secondThemeCategory", new TableInfo.Column("secondThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("slidingHalfyearPerformance", new TableInfo.Column("slidingHalfyearPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("slidingMonthPerformance", new TableInfo.Column("slidingMonthPerformance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("slidingQuarterPerformance", new TableInfo.Column("slidingQuarterPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("slidingYearPerformance", new TableInfo.Column("slidingYearPerformance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("smallImageTitle", new TableInfo.Column("smallImageTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("smallImageUrl", new TableInfo.Column("smallImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("suggestedImageTitle", new TableInfo.Column("suggestedImageTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("suggestedImageUrl", new TableInfo.Column("suggestedImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("term", new TableInfo.Column("term", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("themeId", new TableInfo.Column("themeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("thirdThemeCategory", new TableInfo.Column("thirdThemeCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemesTrading.put("trending", new TableInfo.Column("trending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemesTrading = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemesTrading = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemesTrading = new TableInfo("themes_trading", _columnsThemesTrading, _foreignKeysThemesTrading, _indicesThemesTrading);
        final TableInfo _existingThemesTrading = TableInfo.read(_db, "themes_trading");
        if (!_infoThemesTrading.equals(_existingThemesTrading)) {
          return new RoomOpenHelper.ValidationResult(false, "themes_trading(com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDto).\n"
                  + " Expected:\n" + _infoThemesTrading + "\n"
                  + " Found:\n" + _existingThemesTrading);
        }
        // Reached only when every table matched. Opening then continues to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c350684385e7a793a49217455d062de5", "01210038539a9e386089c6d6b7bd9853");
    // Combines the app context and database name from the caller's configuration with the callback
    // built above. A null name is passed through unchanged.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite helper backs the database.
    // The helper opens the file lazily, so the callbacks above run on first use, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. The empty maps mean there are no FTS shadow
  // tables and no views. A table added to the schema but not to this list would not trigger
  // observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "company_descriptions","company_contacts","company_events","fullquote","fullquote_field","news","news_images","news_regions","news_stock_keys","news_subjects","newsroom_benchmarks","newsroom_news","newsroom_stock_keys","paid_prices","quote","rating_prompt_events","search_history","themes_trading_related_themes","themes_trading_stocks","themes_trading_categories","themes_trading");
  }

  // Deletes every row from all 21 tables in one transaction. It then forces a WAL checkpoint and,
  // if possible, a VACUUM, so the freed pages are written out and the file shrinks.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries are allowed in the
    // configuration. The work below blocks on disk I/O.
    super.assertNotMainThread();
    // Opening the writable database may itself trigger create, migrate and validation on first
    // use.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class so that invalidation tracking sees the transaction and
      // notifies observers for all cleared tables when it ends.
      super.beginTransaction();
      // Delays foreign-key checks to commit time. Tables can then be emptied in any order, for
      // example company_descriptions before company_contacts, and the check at the end passes
      // because every child table is also empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting company_descriptions here also cascades to its contacts and events rows, since
      // foreign keys are on. The explicit deletes that follow then find nothing left.
      _db.execSQL("DELETE FROM `company_descriptions`");
      _db.execSQL("DELETE FROM `company_contacts`");
      _db.execSQL("DELETE FROM `company_events`");
      _db.execSQL("DELETE FROM `fullquote`");
      _db.execSQL("DELETE FROM `fullquote_field`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `news_images`");
      _db.execSQL("DELETE FROM `news_regions`");
      _db.execSQL("DELETE FROM `news_stock_keys`");
      _db.execSQL("DELETE FROM `news_subjects`");
      _db.execSQL("DELETE FROM `newsroom_benchmarks`");
      _db.execSQL("DELETE FROM `newsroom_news`");
      _db.execSQL("DELETE FROM `newsroom_stock_keys`");
      _db.execSQL("DELETE FROM `paid_prices`");
      _db.execSQL("DELETE FROM `quote`");
      _db.execSQL("DELETE FROM `rating_prompt_events`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `themes_trading_related_themes`");
      _db.execSQL("DELETE FROM `themes_trading_stocks`");
      _db.execSQL("DELETE FROM `themes_trading_categories`");
      _db.execSQL("DELETE FROM `themes_trading`");
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE throws. A failed run rolls back, and the checkpoint and VACUUM steps
      // below still run.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file. The query result is
      // closed at once because only its side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller is inside an outer transaction,
      // inTransaction stays true after endTransaction and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs, as reported by
  // the implementation's static getRequiredConverters. The base class uses this to check that all
  // needed converters were supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompanyDescriptionDao.class, CompanyDescriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FullquoteDao.class, FullquoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsroomDao.class, NewsroomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaidPricesDao.class, PaidPricesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuotesDao.class, QuotesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RatingPromptDao.class, RatingPromptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThemesTradingDao.class, ThemesTradingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so the list is empty. Arrays.asList over an empty array gives a
  // fixed-size list that cannot be added to.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The spec map argument is not read, since there is nothing to configure.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy init. The fast path returns the cached DAO without locking. Otherwise the
  // field is checked again under the lock, so two threads that race here still share one
  // CompanyDescriptionDao_Impl built with this database.
  @Override
  public CompanyDescriptionDao companyDescriptionDao() {
    if (_companyDescriptionDao != null) {
      return _companyDescriptionDao;
    } else {
      synchronized(this) {
        if(_companyDescriptionDao == null) {
          _companyDescriptionDao = new CompanyDescriptionDao_Impl(this);
        }
        return _companyDescriptionDao;
      }
    }
  }

  // Same lock-guarded lazy creation for the fullquote DAO, with the instance cached in
  // _fullquoteDao.
  @Override
  public FullquoteDao fullquoteDao() {
    if (_fullquoteDao != null) {
      return _fullquoteDao;
    } else {
      synchronized(this) {
        if(_fullquoteDao == null) {
          _fullquoteDao = new FullquoteDao_Impl(this);
        }
        return _fullquoteDao;
      }
    }
  }

  // Same pattern for the news DAO. The first caller builds NewsDao_Impl, and every later caller
  // gets that same instance.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Same pattern for the newsroom DAO, cached in _newsroomDao.
  @Override
  public NewsroomDao newsroomDao() {
    if (_newsroomDao != null) {
      return _newsroomDao;
    } else {
      synchronized(this) {
        if(_newsroomDao == null) {
          _newsroomDao = new NewsroomDao_Impl(this);
        }
        return _newsroomDao;
      }
    }
  }

  // Same pattern for the paid-prices DAO, cached in _paidPricesDao.
  @Override
  public PaidPricesDao paidPricesDao() {
    if (_paidPricesDao != null) {
      return _paidPricesDao;
    } else {
      synchronized(this) {
        if(_paidPricesDao == null) {
          _paidPricesDao = new PaidPricesDao_Impl(this);
        }
        return _paidPricesDao;
      }
    }
  }

  // Same pattern for the quotes DAO, cached in _quotesDao.
  @Override
  public QuotesDao quotesDao() {
    if (_quotesDao != null) {
      return _quotesDao;
    } else {
      synchronized(this) {
        if(_quotesDao == null) {
          _quotesDao = new QuotesDao_Impl(this);
        }
        return _quotesDao;
      }
    }
  }

  // Same pattern for the rating-prompt DAO, cached in _ratingPromptDao.
  @Override
  public RatingPromptDao ratingPromptDao() {
    if (_ratingPromptDao != null) {
      return _ratingPromptDao;
    } else {
      synchronized(this) {
        if(_ratingPromptDao == null) {
          _ratingPromptDao = new RatingPromptDao_Impl(this);
        }
        return _ratingPromptDao;
      }
    }
  }

  // Same pattern for the search DAO, cached in _searchDao.
  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  // Same pattern for the themes-trading DAO, cached in _themesTradingDao. It locks on this
  // database, like the other accessors, so first calls to different DAOs wait on each other
  // briefly.
  @Override
  public ThemesTradingDao themesTradingDao() {
    if (_themesTradingDao != null) {
      return _themesTradingDao;
    } else {
      synchronized(this) {
        if(_themesTradingDao == null) {
          _themesTradingDao = new ThemesTradingDao_Impl(this);
        }
        return _themesTradingDao;
      }
    }
  }
}
